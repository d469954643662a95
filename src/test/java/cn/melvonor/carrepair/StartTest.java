package cn.melvonor.carrepair;

import android.content.Intent;

import org.junit.Test;

import cn.melvonor.carrepair.activity.ActivityLogin;
import cn.melvonor.carrepair.activity.ActivityReception;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J01: the launcher screen routes by the stored login and role. */
public class StartTest extends AppTest {

    private Intent routeFromSplash() {
        launch(SplashActivity.class);
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    @Test
    public void withoutLoginTheSplashOpensLoginOnce() {
        Intent next = routeFromSplash();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void aStoredBossGoesToTheMainScreen() throws Exception {
        loginAs("boss");
        assertEquals(MainActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void aStoredWorkerGoesToTheWorkerHome() throws Exception {
        loginAs("worker");
        Intent next = routeFromSplash();
        assertEquals(ActivityReception.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("splash", false));
    }
}
