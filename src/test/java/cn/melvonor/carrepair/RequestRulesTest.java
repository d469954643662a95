/*
 * Checks how RequestUtils passes replies to a RequestCallback. Each callback call is recorded in
 * calls as "success <type> <data>" or "fail <type> <msg>", so a test waits until the list is
 * non-empty and compares its first entry. Requests are made from an AboutUSActivity opened before
 * each test. The cases are a successful reply, a refused login, a token the backend no longer
 * knows, a failed connection, and a request that outlives another screen being closed.
 */
package cn.melvonor.carrepair;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.melvonor.carrepair.activity.AboutUSActivity;
import cn.melvonor.carrepair.activity.ActivityLogin;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.ReceptionMineFragment;
import cn.melvonor.carrepair.http.RequestUtils;
import server.CarServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The reply rules every screen rests on (RequestUtils over OkGo against the backend stand-in). */
public class RequestRulesTest extends AppTest {
    /**
     * An empty list after a request means neither success nor fail ran; the tests compare only the
     * first entry.
     */
    private final List<String> calls = new ArrayList<>();
    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void success(int type, String data) {
            calls.add("success " + type + " " + data);
        }

        @Override
        public void fail(int type, String data, String msg) {
            calls.add("fail " + type + " " + msg);
        }
    };
    private AboutUSActivity screen;

    @Before
    public void openScreen() {
        screen = launch(AboutUSActivity.class);
    }

    @Test
    public void dataOfASuccessfulReplyGoesToSuccess() throws Exception {
        loginAs("boss");
        RequestUtils.getInstance().get(screen, CarApi.getAuthValidateUrl(), new HashMap<>(), 7, callback);
        idleUntil(() -> !calls.isEmpty());
        // The type 7 given to get comes back unchanged, and true is the data of the validate
        // reply.
        assertEquals("success 7 true", calls.get(0));
    }

    @Test
    public void aRefusalGoesToFailWithTheServersMessage() {
        Map<String, String> form = new HashMap<>();
        form.put("Username", "boss");
        form.put("PasswordHash", "wrong");
        RequestUtils.getInstance().post(screen, CarApi.getAuthUrl(), form, 1002, callback);
        idleUntil(() -> !calls.isEmpty());
        // A refusal reaches fail with the request's type 1002 and the message text from the
        // server's reply.
        assertEquals("fail 1002 用户名或密码错误", calls.get(0));
    }

    @Test
    public void anExpiredLoginSendsTheUserToLoginInsteadOfTheCallback() throws Exception {
        loginAs("boss");
        server.stop();
        server = CarServer.start(0); // a restarted backend no longer knows the token
        CarApi.setBaseUrl(server.baseUrl());
        RequestUtils.getInstance().get(screen, CarApi.getAuthValidateUrl(), new HashMap<>(), 7, callback);
        // Instead of a callback, the app opens the login screen with loginOut set and clears the
        // token, and calls stays empty.
        Intent login = awaitStart(ActivityLogin.class);
        assertTrue(login.getBooleanExtra("loginOut", false));
        assertTrue(calls.isEmpty());
        assertEquals("", CarApplication.getInstance().getToken());
    }

    @Test
    public void aFailedConnectionGoesToFail() {
        CarApi.setBaseUrl("http://127.0.0.1:1/"); // nothing listens there: the request fails
        RequestUtils.getInstance().get(screen, CarApi.getAuthValidateUrl(), new HashMap<>(), 7, callback);
        idleUntil(() -> !calls.isEmpty());
        // A connection that fails reaches fail with the message error, because there is no server
        // message.
        assertEquals("fail 7 error", calls.get(0));
    }

    @Test
    public void closingAnotherScreenOrPageLeavesThisScreensRequestRunning() throws Exception {
        loginAs("boss");
        CountDownLatch closed = new CountDownLatch(1);
        // The handler holds the reply on the latch for up to ten seconds, so the other screen and
        // its fragment are destroyed while this request is still in flight.
        server.on("api/auth/validate", r -> closed.await(10, TimeUnit.SECONDS)); // the reply waits until the other screen is closed
        ActivityController<AboutUSActivity> other = Robolectric.buildActivity(AboutUSActivity.class).setup();
        // The fragment is attached so that destroying the other screen also destroys a page, which
        // is the second case in the test name.
        other.get().getSupportFragmentManager().beginTransaction().add(new ReceptionMineFragment(), null).commitNow();
        RequestUtils.getInstance().get(screen, CarApi.getAuthValidateUrl(), new HashMap<>(), 7, callback);
        other.destroy();
        closed.countDown();
        idleUntil(() -> !calls.isEmpty());
        assertEquals("success 7 true", calls.get(0));
    }
}
