/*
 * Tests the settings flows against the test server: changing the password, clearing the cache, the
 * update check, logging out, and the price settings request. For the password it checks the stored
 * value, the forced new login, that neither password appears in any request URL, and the refusals
 * for a mismatch and a wrong old password. changePassword goes from SettingActivity to the change
 * screen and submits without waiting for the reply. bossSavesHisRecord logs in again and saves the
 * boss's employee record, which shows that the save keeps the new password. Effects are read
 * straight from the server's store and request log.
 */
package cn.melvonor.carrepair.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityChangePassword;
import cn.melvonor.carrepair.activity.ActivityEmployeeDetail;
import cn.melvonor.carrepair.activity.ActivityLogin;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.activity.SettingActivity;
import cn.melvonor.carrepair.activity.SettingPriceActivity;
import cn.melvonor.carrepair.application.CarApplication;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings screen - change password, clear cache, check for updates, log out; price settings. */
public class SettingsTest extends AppTest {

    /**
     * Each call starts a new SettingActivity and waits for the change screen it opens. Only the
     * submit happens here, so callers wait for the result themselves.
     */
    private ActivityChangePassword changePassword(String old, String fresh, String again) {
        launch(SettingActivity.class).findViewById(R.id.tv_change_password).performClick();
        ActivityChangePassword screen = launch(ActivityChangePassword.class, awaitStart(ActivityChangePassword.class));
        type(screen, R.id.edit_old_password, old);
        type(screen, R.id.edit_new_password, fresh);
        type(screen, R.id.edit_new_password_again, again);
        screen.findViewById(R.id.tv_confirm).performClick();
        return screen;
    }

    /**
     * Text of the newest showing dialog that has tv_dialog_content. If none is showing, dialogWith
     * returns null and this call fails, so callers wait for the dialog first.
     */
    private static String openDialogText() {
        return text(Ui.dialogWith(R.id.tv_dialog_content).getWindow().getDecorView(), R.id.tv_dialog_content);
    }

    /** Signed in again with the new password, the boss saves his own record in 员工详情 (it sends the record's password back). */
    static void bossSavesHisRecord(ActivityLogin login, String password) {
        type(login, R.id.edit_account, "boss");
        type(login, R.id.edit_password, password);
        login.findViewById(R.id.btn_login).performClick();
        // Waiting for the main screen confirms that the login with the given password worked.
        awaitStart(MainActivity.class);
        // Record "1" is the boss's employee record in the test data; its name is checked below.
        ActivityEmployeeDetail detail = launch(ActivityEmployeeDetail.class,
                new Intent(login, ActivityEmployeeDetail.class).putExtra("employeeModelId", "1"));
        // Waits until the fetched record is shown, so the save sends the loaded record.
        idleUntil(() -> text(detail, R.id.edit_employee_name).equals("王老板"));
        detail.findViewById(R.id.tv_employee_save).performClick();
        // The screen finishes once the save has gone through.
        idleUntil(detail::isFinishing);
    }

    @Test
    public void aNewPasswordIsStoredAndTheUserMustLogInAgain() throws Exception {
        loginAs("boss");
        changePassword("123456", "abc888", "abc888");
        // A successful change opens the login screen; that screen is used for the next login.
        ActivityLogin login = launch(ActivityLogin.class, awaitStart(ActivityLogin.class));
        assertEquals("修改密码成功,请重新登陆", ShadowToast.getTextOfLatestToast());
        assertEquals("abc888", Store.text(server.store.find("users", "account", "boss").get("password")));
        // The change also clears the stored token.
        assertTrue(CarApplication.getInstance().getToken().isEmpty());
        bossSavesHisRecord(login, "abc888");
        // After the record save the password is still the new one, not the one from before.
        assertEquals("abc888", Store.text(server.store.find("users", "account", "boss").get("password")));
    }

    @Test
    public void theOldAndNewPasswordsAreSentOutsideTheUrl() throws Exception {
        loginAs("boss");
        // A CopyOnWriteArrayList, because the interceptor can add URLs from network threads while
        // the test reads the list.
        List<String> urls = new CopyOnWriteArrayList<>();
        // Records each request's URL, then sends the request on unchanged.
        intercept(chain -> {
            urls.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        });
        changePassword("123456", "abc888", "abc888");
        awaitStart(ActivityLogin.class);
        assertEquals("abc888", Store.text(server.store.find("users", "account", "boss").get("password")));
        assertTrue(urls.toString(), urls.toString().contains("api/change/password"));
        // The list's text is both the message and the subject: no URL carries either password.
        assertFalse(urls.toString(), urls.toString().contains("123456") || urls.toString().contains("abc888"));
    }

    @Test
    public void aMismatchOrAWrongOldPasswordIsRefused() throws Exception {
        loginAs("boss");
        // Mismatched new passwords are refused on the device with a toast.
        changePassword("123456", "abc888", "abc889");
        assertEquals("两次新密码不匹配!\r\n请输入相同的新密码再提交", ShadowToast.getTextOfLatestToast());
        // A wrong old password reaches the server; the refusal shows in a dialog, and the screen
        // stays open.
        ActivityChangePassword screen = changePassword("654321", "abc888", "abc888");
        idleUntil(() -> Ui.dialogWith(R.id.tv_dialog_content) != null);
        assertEquals(screen.getString(R.string.password_fail), openDialogText());
        assertFalse(screen.isFinishing());
        // The stored password is unchanged.
        assertEquals("123456", Store.text(server.store.find("users", "account", "boss").get("password")));
    }

    @Test
    public void clearCacheUpdateCheckAndLogOut() throws Exception {
        loginAs("boss");
        SettingActivity screen = launch(SettingActivity.class);
        screen.findViewById(R.id.rl_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the cache size reads 0KB.
        assertEquals("0KB", ((TextView) screen.findViewById(R.id.tv_cache_count)).getText().toString());

        // Lets the looper run so the next tap is not ignored.
        idleUntil(() -> true);
        screen.findViewById(R.id.tv_update).performClick();
        idleUntil(() -> "当前已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
        // With only the update flag set, the answer stays "latest version". The toast count is
        // taken first because a second toast would carry the same text.
        server.store.rows("appVersions").get(0).addProperty("update", true);
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.tv_update).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("当前已是最新版本!", ShadowToast.getTextOfLatestToast());
        // Once version_code is 2, the tap makes the app fetch the apk, which the server log shows.
        server.store.rows("appVersions").get(0).addProperty("version_code", 2);
        screen.findViewById(R.id.tv_update).performClick();
        idleUntil(() -> server.log.contains("GET app/carrepair.apk"));

        screen.findViewById(R.id.tv_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // Logging out opens the login screen with loginOut true, finishes settings and clears the
        // token.
        assertTrue(awaitStart(ActivityLogin.class).getBooleanExtra("loginOut", false));
        assertTrue(screen.isFinishing());
        assertTrue(CarApplication.getInstance().getToken().isEmpty());

        // The price settings screen (opened by nothing) asks for the shop's settings and shows nothing of them.
        loginAs("boss");
        launch(SettingPriceActivity.class);
        // The screen asks the server for the price settings.
        idleUntil(() -> server.log.contains("GET api/price/setting"));
    }
}
