/*
 * Exercises the wallet's bank flows against the fake server: opening an account, viewing and
 * unbinding cards, adding a card, changing the payment password and setting a main card. Each flow
 * fills a native form and submits it. The test then checks that PayBankActivity starts with
 * payData beginning with the expected txnType, and checks what the server's wallet rows hold. The
 * helpers wallet and fillOpening log in and reach the screens. cardForm starts
 * SetMainBankCardActivity directly with its isChange extra, since no other screen opens it.
 */
package cn.melvonor.carrepair.money;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.BankAddCardActivity;
import cn.melvonor.carrepair.activity.BankCardDetailActivity;
import cn.melvonor.carrepair.activity.BankCardWalletActivity;
import cn.melvonor.carrepair.activity.BankOpenActivity;
import cn.melvonor.carrepair.activity.PayBankActivity;
import cn.melvonor.carrepair.activity.SetMainBankCardActivity;
import cn.melvonor.carrepair.activity.WalletActivity;
import cn.melvonor.carrepair.activity.WalletPasswordActivity;

import static cn.melvonor.carrepair.staff.EmployeeTest.fromMine;
import static cn.melvonor.carrepair.staff.EmployeeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Opening the wallet account, its bank cards and its payment password go to the bank's page. */
public class BankAccountTest extends AppTest {

    /**
     * Logs in as the boss and opens the wallet from the Mine page.
     */
    private WalletActivity wallet() throws Exception {
        loginAs("boss");
        return fromMine(R.id.tv_wallet, WalletActivity.class);
    }

    private BankOpenActivity fillOpening(WalletActivity wallet) {
        // Clicks only after the open-account section is shown, which this helper expects after the
        // wallet rows were cleared.
        idleUntil(() -> wallet.findViewById(R.id.ll_b_open).isShown());
        wallet.findViewById(R.id.tv_request_open).performClick();
        BankOpenActivity open = launch(BankOpenActivity.class, awaitStart(BankOpenActivity.class));
        // Every field but the card number is filled, so the first submit can show the
        // incomplete-details message.
        type(open, R.id.et_user_name, "王老板");
        type(open, R.id.et_user_id, "330106198001010011");
        type(open, R.id.et_phone, "13800000001");
        return open;
    }

    @Test
    public void aShopWithoutAnAccountOpensOneWithACard() throws Exception {
        // Emptying the wallet table leaves the shop with no account.
        server.store.rows("wallet").clear();
        BankOpenActivity open = fillOpening(wallet());
        open.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写完整的开户信息", dialogText());
        type(open, R.id.et_bank_card, "6222020000000099");
        open.findViewById(R.id.tv_submit).performClick();
        Intent toBank = awaitStart(PayBankActivity.class);
        // The opening goes to the bank page as txnType=open, and the server stores the name and
        // the card as the first entry of cards.
        assertTrue(toBank.getStringExtra("payData").startsWith("txnType=open&"));
        JsonObject w = server.store.rows("wallet").get(0);
        assertEquals("王老板", w.get("realNm").getAsString());
        assertEquals("6222020000000099", w.getAsJsonArray("cards").get(0).getAsJsonObject().get("account").getAsString());
    }

    @Test
    public void theOnlyCardCannotBeUnboundAndAnotherIsAddedOnTheBankPage() throws Exception {
        wallet().findViewById(R.id.tv_bank_card).performClick();
        BankCardWalletActivity cards = launch(BankCardWalletActivity.class, awaitStart(BankCardWalletActivity.class));
        // Waits for the seeded card, ending in 0001, to appear in the list.
        idleUntil(() -> screenText(cards).contains("工商银行 尾号0001"));
        row(cards, R.id.rv_bank_card, 0).performClick();
        BankCardDetailActivity card = launch(BankCardDetailActivity.class, awaitStart(BankCardDetailActivity.class));
        // The detail screen shows the full card number.
        assertEquals("6222020000000001", text(card, R.id.tv_bank_card_num));
        // Unbinding the only card must be refused with the keep-at-least-one-card dialog.
        card.findViewById(R.id.tv_unbind).performClick();
        idleUntil(() -> "解绑失败至少保留一张银行卡".equals(dialogText()));

        // Back on the card list, the add form is submitted without a card number and still goes to
        // the bank page, as txnType=bind.
        cards.findViewById(R.id.tv_add_card).performClick();
        BankAddCardActivity add = launch(BankAddCardActivity.class, awaitStart(BankAddCardActivity.class));
        type(add, R.id.et_user_name, "王老板");
        type(add, R.id.et_user_id, "330106198001010011");
        type(add, R.id.et_phone, "13800000001");
        add.findViewById(R.id.tv_submit).performClick();
        assertTrue(awaitStart(PayBankActivity.class).getStringExtra("payData").startsWith("txnType=bind&"));
    }

    @Test
    public void changingThePasswordGoesToTheBankPage() throws Exception {
        wallet().findViewById(R.id.tv_bank_password).performClick();
        WalletPasswordActivity pwd = launch(WalletPasswordActivity.class, awaitStart(WalletPasswordActivity.class));
        pwd.findViewById(R.id.tv_c_pwd).performClick();
        Intent toBank = awaitStart(PayBankActivity.class);
        // The bank page gets its title from the intent, and payData carries txnType=changePwd.
        assertEquals("修改密码", toBank.getStringExtra("title"));
        assertTrue(toBank.getStringExtra("payData").startsWith("txnType=changePwd&"));
    }

    /** Nothing in the app opens this form: it is started with the one extra it reads ("isChange", 3 = unbind). */
    private SetMainBankCardActivity cardForm(int isChange, String card) throws Exception {
        // Logs in first, then opens the form with isChange as its only extra.
        loginAs("boss");
        SetMainBankCardActivity form = launch(SetMainBankCardActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SetMainBankCardActivity.class).putExtra("isChange", isChange));
        type(form, R.id.et_user_name, "王老板");
        type(form, R.id.et_user_id, "330106198001010011");
        type(form, R.id.et_phone, "13800000001");
        // The card number may be "" to check the empty-field rule.
        type(form, R.id.et_bank_card, card);
        return form;
    }

    @Test
    public void aCardTypedOnTheFormBecomesTheMainCardOnTheBankPage() throws Exception {
        // Submitting with isChange 4 goes to the bank page as txnType=primary.
        cardForm(4, "6222020000000099").findViewById(R.id.tv_submit).performClick();
        Intent toBank = awaitStart(PayBankActivity.class);
        assertEquals("设置为主卡", toBank.getStringExtra("title"));
        assertTrue(toBank.getStringExtra("payData").startsWith("txnType=primary&"));
        // Afterwards isAcFlg is 1 only on the typed card and 0 on every other card.
        for (com.google.gson.JsonElement c : server.store.rows("wallet").get(0).getAsJsonArray("cards")) {
            JsonObject card = c.getAsJsonObject();
            assertEquals(card.get("account").getAsString().equals("6222020000000099") ? 1 : 0, card.get("isAcFlg").getAsInt());
        }
    }

    @Test
    public void theFormSendsNothingWithAFieldEmptyAndCannotUnbindTheOnlyCard() throws Exception {
        SetMainBankCardActivity form = cardForm(3, "");
        // Comparing the server log size before and after shows that an empty field sends no
        // request at all.
        int asked = server.log.size();
        form.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals(asked, server.log.size());
        // With isChange 3, unbinding the only card is refused and the wallet still holds one card.
        type(form, R.id.et_bank_card, "6222020000000001");
        form.findViewById(R.id.tv_submit).performClick();
        idleUntil(() -> "解绑失败至少保留一张银行卡".equals(dialogText()));
        assertEquals(1, server.store.rows("wallet").get(0).getAsJsonArray("cards").size());
    }
}
