/*
 * Launches the splash screen with no stored login, then as a stored boss and as a stored worker,
 * and checks which screen it starts: the login screen, the main screen, or the reception screen
 * with the splash flag set.
 */
package cn.melvonor.carrepair;

import org.junit.Test;

import cn.melvonor.carrepair.activity.ActivityLogin;
import cn.melvonor.carrepair.activity.ActivityReception;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.activity.SplashActivity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The launcher screen routes by the stored login and role. */
public class StartTest extends AppTest {

    @Test
    public void withoutLoginTheSplashOpensLoginOnce() {
        launch(SplashActivity.class);
        awaitStart(ActivityLogin.class);
        // No second start may follow, so the splash screen routes to login exactly once.
        assertNull(nextStarted());
    }

    @Test
    public void aStoredBossGoesToTheMainScreen() throws Exception {
        loginAs("boss");
        launch(SplashActivity.class);
        awaitStart(MainActivity.class);
    }

    @Test
    public void aStoredWorkerGoesToTheWorkerHome() throws Exception {
        loginAs("worker");
        launch(SplashActivity.class);
        assertTrue(awaitStart(ActivityReception.class).getBooleanExtra("splash", false));
    }
}
