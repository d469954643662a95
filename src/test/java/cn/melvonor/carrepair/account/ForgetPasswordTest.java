/*
 * Drives the forgotten-password screens end to end against the test server, reading the server's
 * store both to fetch the SMS code it issued and to check the stored password. codeScreen opens
 * the login screen, taps the forgot-password link, fills the boss phone and a shop number on the
 * first step and returns the code step. It keeps the login screen in a field so a test can check
 * it is still open afterwards. sentCode waits until the store holds a code for that phone and
 * returns it. One test completes a reset; the other shows a wrong shop blocking the code request
 * and a wrong code being refused only at the final step.
 */
package cn.melvonor.carrepair.account;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityLogin;
import cn.melvonor.carrepair.activity.ForgetPasswordActivity;
import cn.melvonor.carrepair.activity.ForgetPasswordCodeActivity;
import cn.melvonor.carrepair.activity.ForgetPasswordNewActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Resetting a forgotten password with an SMS code (login -> phone & shop -> code -> new password). */
public class ForgetPasswordTest extends AppTest {
    /**
     * The SMS record is looked up by this same number, so the phone typed on the first step and
     * the one sentCode searches for must stay equal.
     */
    private static final String BOSS_PHONE = "13800000001";

    /**
     * Reassigned by every codeScreen call, so after the second call in the refusal test it holds
     * the newer login screen.
     */
    private ActivityLogin login;

    private ForgetPasswordCodeActivity codeScreen(String shop) {
        login = launch(ActivityLogin.class);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPasswordActivity first = launch(ForgetPasswordActivity.class, awaitStart(ForgetPasswordActivity.class));
        type(first, R.id.edit_account, BOSS_PHONE);
        type(first, R.id.edit_account_numbers, shop);
        first.findViewById(R.id.btn_next).performClick();
        return launch(ForgetPasswordCodeActivity.class, awaitStart(ForgetPasswordCodeActivity.class));
    }

    private String sentCode() {
        // The code arrives asynchronously, so the test polls until a row exists; without the wait
        // find would return null and the get below would throw.
        idleUntil(() -> server.store.find("smsCodes", "phone", BOSS_PHONE) != null);
        return Store.text(server.store.find("smsCodes", "phone", BOSS_PHONE).get("code"));
    }

    @Test
    public void theSmsCodeLetsTheBossSetANewPassword() {
        ForgetPasswordCodeActivity code = codeScreen("8001");
        code.findViewById(R.id.btn_code).performClick();
        type(code, R.id.edit_code, sentCode());
        // Waits for the code button to turn disabled before pressing Next.
        idleUntil(() -> !code.findViewById(R.id.btn_code).isEnabled());
        code.findViewById(R.id.btn_next).performClick();
        ForgetPasswordNewActivity last = launch(ForgetPasswordNewActivity.class, awaitStart(ForgetPasswordNewActivity.class));
        type(last, R.id.edit_pwd, "newpass88");
        last.findViewById(R.id.btn_next).performClick();
        // A successful reset closes both the new-password screen and the code screen, while the
        // login screen stays open.
        idleUntil(() -> last.isFinishing() && code.isFinishing());
        assertEquals("重置密码成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("newpass88", Store.text(server.store.find("users", "account", "boss").get("password")));
        // Runs another test's helper on the same login screen with the new password; the password
        // is read again afterwards and must still be the new one.
        SettingsTest.bossSavesHisRecord(login, "newpass88");
        assertEquals("newpass88", Store.text(server.store.find("users", "account", "boss").get("password")));
    }

    @Test
    public void aWrongShopOrCodeIsRefusedWithTheServersWords() {
        ForgetPasswordCodeActivity code = codeScreen("9999");
        code.findViewById(R.id.btn_code).performClick();
        // Shop 9999 has no account for this phone, so the request is refused with the server's
        // text and no code is stored; Next then asks for a code first.
        idleUntil(() -> "提示:该维修厂下没有此手机号的账号".equals(ShadowToast.getTextOfLatestToast()));
        code.findViewById(R.id.btn_next).performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        ForgetPasswordCodeActivity again = codeScreen("8001");
        again.findViewById(R.id.btn_code).performClick();
        // Called only to wait until a real code exists; its value is dropped and a wrong one is
        // typed instead.
        sentCode();
        idleUntil(() -> !again.findViewById(R.id.btn_code).isEnabled());
        type(again, R.id.edit_code, "000000x");
        // The wrong code still passes this step; the server refuses it only when the new password
        // is sent, so the seeded password stays and the last screen stays open.
        again.findViewById(R.id.btn_next).performClick();
        ForgetPasswordNewActivity last = launch(ForgetPasswordNewActivity.class, awaitStart(ForgetPasswordNewActivity.class));
        type(last, R.id.edit_pwd, "newpass88");
        last.findViewById(R.id.btn_next).performClick();
        idleUntil(() -> "提示:验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", Store.text(server.store.find("users", "account", "boss").get("password")));
        assertFalse(last.isFinishing());
    }
}
