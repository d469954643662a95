/*
 * Drives shop registration through the real screens, starting from the login screen's register
 * link. The helpers fill every field, upload six pictures through the photo dialog and the picture
 * picker, choose an area in a two-list dialog and ask for an SMS code. Each step waits by polling
 * the test server's store (a new "files" row, an "smsCodes" row) instead of waiting a fixed time.
 * The success test reads the stored code back, registers, logs in with the new phone and checks
 * that the boss's contacts list the new user and open a chat with him. The failure test checks the
 * gap messages and the server's refusal of a wrong code.
 */
package cn.melvonor.carrepair.account;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.ui.PictureSelectorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import java.io.IOException;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.activity.ActivityLogin;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.activity.RegisterActivity;
import cn.melvonor.carrepair.chat.ChatActivity;
import cn.melvonor.carrepair.chat.fragment.MainFriendsFragment;
import cn.melvonor.carrepair.comms.ChatTest;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Registering a repair shop from the login screen. */
public class RegisterTest extends AppTest {
    /**
     * Used as the admin phone on the form, as the key for finding the SMS code row, as the new
     * login, and as the tail of the chat target id.
     */
    private static final String PHONE = "13912345678";

    /**
     * Set by open(); every helper below acts on it, so open() must run first.
     */
    private RegisterActivity screen;

    /** The register screen as the login screen opens it. */
    private void open() {
        // The register screen is reached through the login link so that awaitStart hands back the
        // intent the app itself built, and launch starts the screen from that intent.
        launch(ActivityLogin.class).findViewById(R.id.tv_register_account).performClick();
        screen = launch(RegisterActivity.class, awaitStart(RegisterActivity.class));
    }

    /** A click on a bound view; the looper then runs, as ButterKnife takes one click per frame. */
    private void tap(int id) {
        screen.findViewById(id).performClick();
        idleUntil(() -> true);
    }

    /**
     * Sets the text straight on the view, without focus or key events.
     */
    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Picks a picture for an image slot through the photo dialog and the picker, and waits for its upload. */
    private void pick(int slot) throws IOException {
        // A real 8x8 JPEG is written to the public pictures directory for the picker to offer;
        // mkdirs creates the directory if it is missing.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, "shop.jpg"));
        // The count before the pick: with 2 rows already stored, the wait below ends only when a
        // third row appears, that is, once the upload has reached the server.
        int before = server.store.rows("files").size();
        tap(slot);
        // The slot tap shows a dialog, and its choose-photo option starts the picker activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_photo).performClick();
        PictureSelectorActivity picker = launch(PictureSelectorActivity.class, awaitStart(PictureSelectorActivity.class));
        // Clicks position 0 of the first ListView found in the picker window.
        first(picker.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        idleUntil(() -> server.store.rows("files").size() > before);
        settle();
    }


    /** Fills the whole form (pictures, area from the area dialog, a code asked for by SMS). */
    private void fillForm() throws IOException {
        // The six image slots. The failure test shows that the logo is the first field checked.
        for (int slot : new int[]{R.id.iv_logo, R.id.iv_factory_inside, R.id.iv_legalIdentity, R.id.iv_business,
                R.id.iv_id_positive, R.id.iv_id_back}) {
            pick(slot);
        }
        type(R.id.et_reg_edit_name, "顺风汽修");
        tap(R.id.tv_reg_area);
        // dialogWith returns null until a showing dialog holds lv_area, so this wait ends when the
        // area dialog is up.
        idleUntil(() -> areaDialog() != null);
        Dialog areas = areaDialog();
        ListView provinces = areas.findViewById(R.id.lv_area);
        // Province at position 0 and city at position 1 of the test data; the stored address later
        // begins with "浙江省 宁波市".
        provinces.performItemClick(null, 0, 0);
        ListView cities = areas.findViewById(R.id.lv_city);
        cities.performItemClick(null, 1, 1);
        type(R.id.et_reg_address, "中山路 8 号");
        type(R.id.et_reg_cont, "周老板");
        type(R.id.et_reg_phone, "0574-88880000");
        type(R.id.et_reg_u_name, "周某");
        type(R.id.et_reg_g_phone, PHONE);
        type(R.id.et_reg_u_pwd, "123456");
        tap(R.id.tv_rg_code);
        // No SMS is actually received, so the test waits until the server has stored a code for
        // PHONE and reads it back later.
        idleUntil(() -> server.store.find("smsCodes", "phone", PHONE) != null);
    }

    private static Dialog areaDialog() {
        return Ui.dialogWith(R.id.lv_area);
    }

    @Test
    public void aFilledFormRegistersTheShopAndItsBossCanLogIn() throws IOException {
        open();
        fillForm();
        // The code is taken from the server's own row, so it always matches.
        type(R.id.et_code, Store.text(server.store.find("smsCodes", "phone", PHONE).get("code")));
        tap(R.id.btn_register);
        // The screen finishes only on success, so this wait also covers the registration request.
        idleUntil(screen::isFinishing);
        assertEquals("注册成功!请耐心等待审核...", ShadowToast.getTextOfLatestToast());
        JsonObject shop = server.store.find("shops", "name", "顺风汽修");
        // The area text ("province city") is joined to the street with no separator.
        assertEquals("浙江省 宁波市中山路 8 号", Store.text(shop.get("address")));
        assertTrue(Store.text(shop.get("logoImage")).contains("/files/"));
        // A token for the new phone shows that the registered account can log in.
        assertNotNull(loginAs(PHONE).getToken());
        // the shop's colleagues list the new boss, and a chat with him can be opened
        loginAs("boss");
        MainActivity main = ChatTest.chatTab();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        settle();
        ByRecyclerView contacts = main.findViewById(R.id.rv_friend);
        // Eight contacts; the new boss is the last one, at position 7.
        assertEquals(8, contacts.getOriginalAdapter().getItemCount());
        // MainFriendsFragment sits in a child fragment manager of one of the activity's fragments,
        // so both levels are searched.
        for (Fragment tab : main.getSupportFragmentManager().getFragments())
            for (Fragment page : tab.getChildFragmentManager().getFragments())
                if (page instanceof MainFriendsFragment) ((MainFriendsFragment) page).onClick(null, 7);
        // The target id is "u", the shop code, "_" and the phone: shop code 12 gives
        // "u12_13912345678".
        assertEquals("u" + Store.text(shop.get("code")) + "_" + PHONE, awaitStart(ChatActivity.class).getStringExtra("targetId"));
    }

    @Test
    public void theFormStopsAtTheFirstGapAndTheServersRefusalIsShown() throws IOException {
        open();
        // On an empty form the first missing item, the logo, is reported.
        tap(R.id.btn_register);
        assertEquals("请上传门店LOGO!", ShadowToast.getTextOfLatestToast());
        // Asking for a code without an admin phone is refused on the device.
        tap(R.id.tv_rg_code);
        assertEquals("请输入管理员手机号!", ShadowToast.getTextOfLatestToast());

        fillForm();
        // A code that cannot match the stored one, so the server refuses it.
        type(R.id.et_code, "000000x");
        tap(R.id.btn_register);
        // the login screen's agreement dialog has the same content view: wait for the refusal's
        idleUntil(() -> "验证码错误".equals(text(Ui.dialogWith(R.id.tv_dialog_content).getWindow().getDecorView(),
                R.id.tv_dialog_content)));
        // The refusal left no shop row behind.
        assertEquals(null, server.store.find("shops", "name", "顺风汽修"));
    }
}
