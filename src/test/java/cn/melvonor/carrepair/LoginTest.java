package cn.melvonor.carrepair;

import android.widget.EditText;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.activity.ActivityLogin;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.model.LoginModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Logging in on the login screen. */
public class LoginTest extends AppTest {

    /**
     * Opens a fresh login screen on each call and returns it after the click, because the reply
     * comes later and each caller waits for its effect.
     */
    private ActivityLogin fill(String account, String password) {
        ActivityLogin screen = launch(ActivityLogin.class);
        ((EditText) screen.findViewById(R.id.edit_account)).setText(account);
        ((EditText) screen.findViewById(R.id.edit_password)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    @Test
    public void theRightPasswordOpensTheMainScreenAndKeepsTheAccount() {
        ActivityLogin screen = fill("boss", "123456");
        awaitStart(MainActivity.class);
        assertTrue(screen.isFinishing());
        assertFalse(CarApplication.getInstance().getToken().isEmpty());
        assertEquals("boss", LitePal.findAll(LoginModel.class).get(0).getAccount());
    }

    @Test
    public void aWrongPasswordShowsTheFailureAndStays() {
        ActivityLogin screen = fill("boss", "wrong");
        idleUntil(() -> ShadowToast.showedToast(screen.getString(R.string.login_fail)));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theScreenDownloadsOnlyAnUpdateTheStoreHolds() {
        launch(ActivityLogin.class);
        idleUntil(() -> server.log.contains("GET api/check/version"));
        // Settling after the version check means a download, had one been started, would already
        // be in the log that the next line reads.
        settle();
        assertFalse(server.log.contains("GET app/carrepair.apk"));
        // Raising the stored version_code to 2 and marking the row as an update is what makes the
        // second launch fetch the package.
        server.store.rows("appVersions").get(0).addProperty("version_code", 2);
        server.store.rows("appVersions").get(0).addProperty("update", true);
        launch(ActivityLogin.class);
        idleUntil(() -> server.log.contains("GET app/carrepair.apk"));
    }
}
