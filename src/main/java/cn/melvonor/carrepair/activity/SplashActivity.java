/*
 * Launch screen that waits one second and then routes the user. A logged-in user whose cached
 * roles string contains any of the listed role names goes to MainActivity, and any other logged-in
 * user goes to ActivityReception with a "splash" flag. A user who is not logged in is handed to
 * AppCacheUtils.login. The one-second timer is the only state; onDestroy cancels it so no routing
 * happens after the screen is gone.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends AppCompatActivity {

    /**
     * Null when onCreate finished early because the activity was not the task root, hence the null
     * check in onDestroy.
     */
    private Subscription mTimerSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // When this launch joins a task that already has activities below it, the splash closes at
        // once, without starting the timer or routing again.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        TTUIStatusBarHelper.translucent(this);  //设置全屏透明
        initData();
    }

    protected void initData() {
        // The timer's callback is observed on the main thread, because it starts activities and
        // finishes this one.
        mTimerSubscription = Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (AppCacheUtils.isLogin()) {
                // A missing roles entry reads as "", which matches no role name and so sends a
                // logged-in user to ActivityReception.
                String roles = (String) AppCacheUtils.get(SplashActivity.this, "roles", "");
                // The single | still evaluates both contains calls, but for booleans it gives the
                // same result as ||. For example, a roles string containing only the cashier name
                // still selects MainActivity.
                if(roles.contains("老板")||roles.contains("接待员")||(roles.contains("收银员")|roles.contains("财务"))||roles.contains("采购员")){
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }else {
                    Intent intent = new Intent(SplashActivity.this, ActivityReception.class);
                    intent.putExtra("splash", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            } else {
                AppCacheUtils.login(SplashActivity.this);

            }
            // This finish also covers the not-logged-in branch, which has no finish of its own.
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a pending timer from routing after the splash is destroyed, for
        // example when it is closed within the first second.
        if (mTimerSubscription != null && !mTimerSubscription.isUnsubscribed()) {
            mTimerSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
