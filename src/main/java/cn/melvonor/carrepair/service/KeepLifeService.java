/*
 * Keeps itself in the foreground with a notification from UmengNotify and starts a new instance of
 * itself when destroyed. onCreate caches the ActivityManager that getProcessName reads, so
 * getProcessName gives a name only after onCreate has run. onStartCommand promotes the service on
 * every start. isRunningProcess is a static check of any process name against the running-process
 * list.
 */
package cn.melvonor.carrepair.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import cn.melvonor.carrepair.utills.UmengNotify;

import java.util.List;

public class KeepLifeService extends Service {
    private static final String TAG = "KeepLifeService";

    private ActivityManager mActivityManager;


    public KeepLifeService() {
    }


    /**
     * 服务创建的时候调用
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // 获取ActivityManager
        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Used only for the log line below.
        String mProcess = getProcessName();

        Log.e("KeepLifeService", "packName----" + getPackageName() + "--process="
                + mProcess + "----pid-----" + android.os.Process.myPid());
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("-------keepLife----","onStartCommand--service");
        // This runs on each start command, which the platform needs on API 26+ for services
        // started with startForegroundService.
        startForeground(120, UmengNotify.show(getApplicationContext()));
        super.onStartCommand(intent, flags, startId);
        // The system does not recreate the service by itself after it kills the process.
        return Service.START_NOT_STICKY;
    }

    /**
     * Returns the name of the entry whose pid equals this process's pid. Returns null when no
     * entry matches or the lookup throws, for example when mActivityManager is still null because
     * onCreate has not run.
     */
    public String getProcessName() {
        try {
            List<ActivityManager.RunningAppProcessInfo> list =
                    mActivityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : list) {
                if (process.pid == android.os.Process.myPid()) {
                    return process.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断进程是否正在运行
     */
    public static boolean isRunningProcess(ActivityManager am, String processName) {
        // 获取正在运行程序的列表,
        if (null == am) {
            return false;
        }
        // This list can be null, hence the guard before the loop.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (null != runningAppProcesses) {
            for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                // TextUtils.equals treats two nulls as equal, so a null processName matches an
                // entry whose name is null.
                if (TextUtils.equals(info.processName, processName)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public IBinder onBind(Intent intent) {
        //do nothing
        return null;
    }


    /**
     * onDestroy方法, 当服务销毁时执行的方法
     */
    @Override
    public void onDestroy() {
        // Removes the foreground notification before the restart; the new instance posts it again
        // in onStartCommand.
        stopForeground(true);
        stopSelf();
        super.onDestroy();
        Log.e("-------keepLife----","onDestroy--service");
        // 重新启动本服务，API 26 起需以前台服务方式启动
        if (Build.VERSION.SDK_INT < 26) {
            startService(new Intent(this, KeepLifeService.class));
        } else{
            startForegroundService(new Intent(this, KeepLifeService.class));
        }
    }


}
