/*
 * Tops up member cards in two places, the recharge screen and the card screen's third tab. Each
 * test checks the balances, recharge rows, cash-book rows and charges in the server's store.
 * payThousand logs in as cashier, opens the screen and stores it in the screen field that
 * payThousandAgain reuses, so payThousandAgain works only after payThousand. Both pick tile 1,
 * which opens a payment sheet for ¥1000, and splitOverChequeOtherAndCredit settles such a sheet
 * from either place. The balances after top-up imply 800 on V1001 (13900000001) and 500 on V1002
 * (13900000002) before it.
 */
package cn.melvonor.carrepair.clients;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAllVIPManager;
import cn.melvonor.carrepair.activity.ActivityRecharge;
import cn.melvonor.carrepair.fragment.FragmentVipRecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Topping up a member card (会员充值) from the service grid. */
public class RechargeTest extends AppTest {

    /**
     * Set by payThousand and reused by payThousandAgain for a second top-up on the same screen.
     */
    private ActivityRecharge screen;

    /** The recharge screen with the member's number and the 1000 tile chosen, its payment sheet open. */
    private Dialog payThousand(String member) throws Exception {
        loginAs("cashier");
        screen = launch(ActivityRecharge.class);
        return payThousandAgain(member);
    }

    /** The same screen's payment sheet for the member's number and the 1000 tile. */
    private Dialog payThousandAgain(String member) {
        ((EditText) screen.findViewById(R.id.tv_vip_number)).setText(member);
        GridView tiles = screen.findViewById(R.id.gv_money);
        // Tile 1 is the 1000 amount; the click goes to the tile's tv_plate child, not to the grid
        // item.
        tiles.getAdapter().getView(1, null, tiles).findViewById(R.id.tv_plate).performClick();
        screen.findViewById(R.id.tv_submit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The sheet shows the amount with a leading space and the yen sign.
        assertEquals(" ¥1000", ((TextView) pay.findViewById(R.id.tv_recharge)).getText().toString());
        return pay;
    }

    @Test
    public void aTopUpPaidInCashAndWechatRaisesTheBalance() throws Exception {
        Dialog pay = payThousand("13900000001");
        // With nothing on account yet, the on-account unit field is not shown.
        assertFalse(pay.findViewById(R.id.edit_oweUnit).isShown());
        ((EditText) pay.findViewById(R.id.edit_cash)).setText("600");
        ((EditText) pay.findViewById(R.id.edit_wechat)).setText("400");
        // 600 cash + 400 WeChat = 1000, the full amount.
        pay.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("充值成功!", dialogText());
        // 800 + 1000 = 1800.
        assertEquals(1800, server.store.find("vips", "id", "V1001").get("balacne").getAsInt());
        assertEquals(1000, server.store.rows("vipRecharges").get(0).get("amount").getAsInt());
        JsonObject booked = server.store.rows("cashBook").get(0);
        assertEquals("会员充值", booked.get("billTypeStr").getAsString());
        // The cash-book row records each payment method separately.
        assertEquals(600, booked.getAsJsonObject("pay").get("现金").getAsInt());
        assertEquals(400, booked.getAsJsonObject("pay").get("微信").getAsInt());

        // A second top-up on the same screen for another member: V1002 goes from 500 to 1500.
        pay = payThousandAgain("13900000002");
        ((EditText) pay.findViewById(R.id.edit_cash)).setText("1000");
        pay.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals(1500, server.store.find("vips", "id", "V1002").get("balacne").getAsInt());
    }

    /** Settles the sheet's 1000 as cash 500, cheque 200, other 100 and 200 on account, and checks all of it was recorded. */
    private void splitOverChequeOtherAndCredit(Dialog pay) {
        ((EditText) pay.findViewById(R.id.edit_cash)).setText("500");
        ((EditText) pay.findViewById(R.id.edit_check)).setText("200");
        ((EditText) pay.findViewById(R.id.edit_other)).setText("100");
        ((EditText) pay.findViewById(R.id.edit_owe)).setText("200");
        ((EditText) pay.findViewById(R.id.edit_oweUnit)).setText("宏达车队");
        ((EditText) pay.findViewById(R.id.edit_oweUnit_phone)).setText("13800000009");
        // 500 + 200 + 100 + 200 = 1000.
        pay.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("充值成功!", dialogText());
        // The balance rises by the full 1000, on-account part included: 800 → 1800.
        assertEquals(1800, server.store.find("vips", "id", "V1001").get("balacne").getAsInt());
        JsonObject booked = server.store.rows("cashBook").get(0).getAsJsonObject("pay");
        assertEquals(200, booked.get("支票").getAsInt());
        assertEquals(100, booked.get("其他").getAsInt());
        JsonObject owed = server.store.rows("charges").get(0);
        // The on-account 200 becomes a charges row with the unit's name and phone from the two
        // fields above; the three values are joined so they are compared at once.
        assertEquals("宏达车队 13800000009 200", owed.get("holder").getAsString() + " " + owed.get("phone").getAsString()
                + " " + owed.get("amount").getAsString());
    }

    @Test
    public void chequeOtherAndCreditPartsOfATopUpAreSent() throws Exception {
        splitOverChequeOtherAndCredit(payThousand("13900000001"));
    }

    @Test
    public void aPhoneWithoutACardIsRefused() throws Exception {
        // 13900000003 has no card; the refusal shows only after confirm, not when the sheet opens.
        Dialog pay = payThousand("13900000003");
        ((EditText) pay.findViewById(R.id.edit_cash)).setText("1000");
        pay.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("充值失败,手机号未办理会员!", dialogText());
    }

    @Test
    public void noAmountChosenAsksForOne() throws Exception {
        loginAs("cashier");
        ActivityRecharge screen = launch(ActivityRecharge.class);
        ((EditText) screen.findViewById(R.id.tv_vip_number)).setText("13900000001");
        // Submitting without picking a tile asks for an amount.
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择要充值的金额", dialogText());
    }

    /** The card screen's 会员充值 page (ActivityAllVIPManager's third tab), with the phone typed above it. */
    private View rechargeTab(String phone) throws Exception {
        loginAs("cashier");
        // Opened without a plate extra; the phone is typed into the field above the pager.
        ActivityAllVIPManager screen = launch(ActivityAllVIPManager.class);
        ((EditText) screen.findViewById(R.id.edit_vip_phone)).setText(phone);
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(2);
        settle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentVipRecharge) return f.getView();
        }
        throw new AssertionError("no recharge tab");
    }

    @Test
    public void theCardScreensRechargeTabTopsUpTheTypedPhonesCard() throws Exception {
        View tab = rechargeTab("13900000001");
        GridView tiles = tab.findViewById(R.id.gv_money);
        tiles.getAdapter().getView(1, null, tiles).findViewById(R.id.tv_plate).performClick();
        tab.findViewById(R.id.tv_submit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals(" ¥1000", ((TextView) pay.findViewById(R.id.tv_recharge)).getText().toString());
        ((EditText) pay.findViewById(R.id.edit_cash)).setText("600");
        ((EditText) pay.findViewById(R.id.edit_wechat)).setText("400");
        pay.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("充值成功!", dialogText());
        assertEquals(1800, server.store.find("vips", "id", "V1001").get("balacne").getAsInt());

        ((EditText) tab.getRootView().findViewById(R.id.edit_vip_phone)).setText("13900000002");
        tiles.getAdapter().getView(1, null, tiles).findViewById(R.id.tv_plate).performClick();
        tab.findViewById(R.id.tv_submit).performClick();
        pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.edit_cash)).setText("1000");
        pay.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals(1500, server.store.find("vips", "id", "V1002").get("balacne").getAsInt());
    }

    @Test
    public void theRechargeTabSendsChequeOtherAndCreditParts() throws Exception {
        View tab = rechargeTab("13900000001");
        GridView tiles = tab.findViewById(R.id.gv_money);
        tiles.getAdapter().getView(1, null, tiles).findViewById(R.id.tv_plate).performClick();
        tab.findViewById(R.id.tv_submit).performClick();
        // The tab's sheet is settled by the same split helper as the recharge screen's.
        splitOverChequeOtherAndCredit(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theRechargeTabNeedsThePhoneFirst() throws Exception {
        View tab = rechargeTab("");
        GridView tiles = tab.findViewById(R.id.gv_money);
        // Picks tile 0, then submits with no phone typed.
        tiles.getAdapter().getView(0, null, tiles).findViewById(R.id.tv_plate).performClick();
        tab.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入会员卡号或手机号", dialogText());
    }
}
