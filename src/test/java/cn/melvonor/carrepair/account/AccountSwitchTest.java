/*
 * Walks through account management as a user would: log in on the login screen, open the account
 * list from settings, then add, switch to or delete saved accounts. After each step the test
 * checks the token, the stored LoginModel rows and the chat user. rows reads the account rows off
 * the RecyclerView and skips children that lack the phone field. The tests expect the rows in the
 * order in which the accounts were first logged in. Each logIn waits for the expected home screen,
 * so the saved accounts build up one at a time.
 */
package cn.melvonor.carrepair.account;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityLogin;
import cn.melvonor.carrepair.activity.ActivityReception;
import cn.melvonor.carrepair.activity.AddAccountActivity;
import cn.melvonor.carrepair.activity.ChangeAccountActivity;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.activity.SettingActivity;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.model.LoginModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Switching between saved accounts and adding one (Mine -> settings -> account management). */
public class AccountSwitchTest extends AppTest {

    /** Logs in on the login screen, as the app keeps its current account there. */
    private void logIn(String account, Class<? extends Activity> home) {
        ActivityLogin login = launch(ActivityLogin.class);
        type(login, R.id.edit_account, account);
        type(login, R.id.edit_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        awaitStart(home);
    }

    /**
     * The settings click only asks for the list screen to start; the list screen is then launched
     * with that intent, so it sees what the app passed.
     */
    private ChangeAccountActivity accounts() {
        launch(SettingActivity.class).findViewById(R.id.tv_change_account).performClick();
        return launch(ChangeAccountActivity.class, awaitStart(ChangeAccountActivity.class));
    }

    /** The account rows shown, in order. */
    static List<View> rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.rv_change_account);
        List<View> out = new ArrayList<>();
        // Only the children the RecyclerView has laid out are visited, so rows outside its visible
        // area are not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_a_phone) != null) out.add(list.getChildAt(i));
        }
        return out;
    }

    private static String phoneOf(View row) {
        return ((TextView) row.findViewById(R.id.tv_a_phone)).getText().toString();
    }

    private static String token() {
        return CarApplication.getInstance().getToken();
    }

    @Test
    public void anAddedAccountCanBeSwitchedBackFrom() {
        logIn("boss", MainActivity.class);
        String bossToken = token();
        ChangeAccountActivity list = accounts();
        list.findViewById(R.id.tv_add_account).performClick();
        AddAccountActivity add = launch(AddAccountActivity.class, awaitStart(AddAccountActivity.class));
        type(add, R.id.edit_account, "cashier");
        type(add, R.id.edit_password, "123456");
        add.findViewById(R.id.btn_login).performClick();
        awaitStart(MainActivity.class);
        // Two stored rows show that the added account was saved next to the first one and did not
        // replace it.
        assertEquals(2, LitePal.findAll(LoginModel.class).size());
        assertFalse(token().equals(bossToken));
        // The chat client is signed in as the added account as well.
        assertEquals("u8001_cashier", JMessageClient.getMyInfo().getUserName());

        List<View> rows = rows(accounts());
        // The first row is the boss account, unchecked; the second is the cashier just added,
        // checked because it is current.
        assertEquals("王老板  13800000001", phoneOf(rows.get(0)));
        assertFalse(((CheckBox) rows.get(0).findViewById(R.id.ck_a_ck)).isChecked());
        assertTrue(((CheckBox) rows.get(1).findViewById(R.id.ck_a_ck)).isChecked());
        rows.get(0).performClick();
        awaitStart(MainActivity.class);
        assertEquals("账号已切换", ShadowToast.getTextOfLatestToast());
        // Switching back must restore the boss's earlier token and chat user instead of logging in
        // afresh.
        assertEquals(bossToken, token());
        assertEquals("u8001_boss", JMessageClient.getMyInfo().getUserName());

        // logged out, the other saved account signs in on the login screen: it is listed once
        launch(SettingActivity.class).findViewById(R.id.tv_login).performClick();
        // Confirming the logout dialog ends the session, and the app then starts the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        awaitStart(ActivityLogin.class);
        logIn("cashier", MainActivity.class);
        // Logging in again with an account that is already saved must not add a second row for it.
        assertEquals(1, rows(accounts()).size());
    }

    @Test
    public void aWorkerGoesToTheWorkshopHomeAndOnlyOtherAccountsCanBeDeleted() {
        logIn("worker", ActivityReception.class);
        logIn("cashier", MainActivity.class);
        logIn("boss", MainActivity.class);
        ChangeAccountActivity list = accounts();
        // Row 2 is the boss, the account logged in last, so clicking it only shows the toast
        // saying that no switch is needed.
        rows(list).get(2).performClick();
        assertEquals("当前登录的是该账号,无需切换", ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.tv_edit).performClick();
        idleUntil(() -> true);
        // In edit mode the current account's row hides its delete icon, so only other accounts can
        // be deleted.
        assertEquals(View.GONE, rows(list).get(2).findViewById(R.id.iv_delete_account).getVisibility());
        // Deleting row 1, the cashier, must leave two listed rows and two stored LoginModel rows.
        rows(list).get(1).findViewById(R.id.iv_delete_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        idleUntil(() -> rows(list).size() == 2);
        assertEquals(2, LitePal.findAll(LoginModel.class).size());

        rows(list).get(0).performClick();
        // Row 0 is still the worker, and switching to it opens the reception screen with the
        // splash flag, the same way a splash start does for a stored worker.
        assertTrue(awaitStart(ActivityReception.class).getBooleanExtra("splash", false));
    }
}
