package cn.melvonor.carrepair;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.melvonor.carrepair.activity.SplashActivity;

import static org.junit.Assert.assertNotNull;

/**
 * The start command's host: with the backend stand-in running, it launches the launcher screen as Android
 * would, starts each screen the app asks for, and prints what each one shows. With -Dhost.account=boss (or
 * reception, cashier, buyer, worker, qc) that account is signed in first, as a previous session leaves it.
 */
public class HostExample extends AppTest {

    @Test
    public void start() throws Exception {
        String account = System.getProperty("host.account", "");
        if (!account.isEmpty()) loginAs(account);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity shown = null;
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(screen, intent).setup().get();
            Intent[] next = new Intent[1];
            try {
                idleUntil(() -> (next[0] = nextStarted()) != null);
            } catch (AssertionError quiet) {
                settle();
            }
            System.out.println("== " + screen.getSimpleName() + " ==\n" + screenText(shown));
            intent = next[0];
        }
        assertNotNull(shown);
    }
}
