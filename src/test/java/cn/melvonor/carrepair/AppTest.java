package cn.melvonor.carrepair;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.LoginModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.CarServer;

import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the backend stand-in on a free port of this machine, and the host's main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected CarServer server;

    @Before
    public void startServer() throws IOException {
        Schedulers.start();
        server = CarServer.start(0);
        CarApi.setBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        // this JVM runs test after test: timers and requests of this test's screens must not reach the next one
        Schedulers.shutdown();
        com.lzy.okgo.OkGo.getInstance().cancelAll();
        server.stop();
        CarApi.setBaseUrl(null);
    }

    /**
     * Runs the main looper until the condition holds (replies come in on OkHttp's threads); fails after 10 s.
     * The looper's clock moves on with the real one, so frames (layout) and short delays run as on a device.
     */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting on the main looper");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Puts the interceptor in the app's HTTP client, to see or hold back the app's requests. */
    protected static void intercept(Interceptor interceptor) {
        com.lzy.okgo.OkGo.getInstance().setOkHttpClient(com.lzy.okgo.OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(interceptor).build());
    }

    /** Lets pending replies arrive: the looper runs until the backend has been quiet for a moment. */
    protected void settle() {
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = server.log.size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in through the backend and keeps the account the way the login screen does. */
    protected LoginModel loginAs(String account) throws IOException {
        Request request = new Request.Builder().url(CarApi.getAuthUrl())
                .post(new FormBody.Builder().add("Username", account).add("PasswordHash", "123456").build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        LoginModel lm = GsonUtils.fromJson(GsonUtils.toJson(GsonUtils.fromJson(body, com.google.gson.JsonObject.class).get("data")), LoginModel.class);
        lm.setAccount(account);
        lm.setPwd("123456");
        AppCacheUtils.saveToken(RuntimeEnvironment.getApplication(), lm, true);
        return lm;
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next screen the app asked to start, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the looper until the app asks to start the given screen (other starts are passed over). */
    protected static Intent awaitStart(Class<? extends Activity> screen) {
        Intent[] hit = new Intent[1];
        idleUntil(() -> {
            for (Intent i; (i = nextStarted()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    hit[0] = i;
                    return true;
                }
            }
            return false;
        });
        return hit[0];
    }

    /** All text the screen shows, one view a line. */
    protected static String screenText(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    /** All text the view and those inside it show, one view a line. */
    protected static String screenText(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    /** Sets the text of the field with the id. */
    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Sets the text of the screen's field with the id. */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The text of the view with the id. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the screen's view with the id. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first text view (shown or not) whose text is the text, or null. */
    protected static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = withText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The first shown text view, not an input field, whose text is the text, or null. */
    protected static View label(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = label(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The first view of the type in the tree, or null. */
    protected static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T hit = first(((ViewGroup) v).getChildAt(i), type);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The message of the latest prompt dialog shown (one with tv_dialog_content), or null. */
    protected static String dialogText() {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView t = shown.get(i).findViewById(R.id.tv_dialog_content);
            if (t != null) return t.getText().toString();
        }
        return null;
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
