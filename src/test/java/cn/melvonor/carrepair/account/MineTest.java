/*
 * Exercises the Mine tab of the main screen for two roles. mine logs in, launches the main screen,
 * switches to the tab by its tag and settles, so the tab's requests have run before anything is
 * read. The boss test reads the profile text and the parts-order counters, then changes the avatar
 * through the photo picker using a small JPEG written to the pictures folder. It follows the new
 * avatar path into the store and into the employee list's requests. Other tests open the QR code
 * and about screens, and check that the cashier sees the wallet but no order counters.
 */
package cn.melvonor.carrepair.account;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import com.luck.picture.lib.ui.PictureSelectorActivity;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.AboutUSActivity;
import cn.melvonor.carrepair.activity.ActivityEmployeeList;
import cn.melvonor.carrepair.activity.ActivityQRCode;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.staff.EmployeeTest;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Mine tab - who I am, parts-shop order counters, avatar, shop QR code, about. */
public class MineTest extends AppTest {

    private MainActivity mine(String account) throws IOException {
        loginAs(account);
        MainActivity main = launch(MainActivity.class);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("我的");
        settle();
        return main;
    }

    @Test
    public void theBossSeesProfileAndCountersAndChangesTheAvatar() throws IOException {
        // With order O1002 moved to status 3, the counters read to pay 1, to send 0, to receive 1.
        server.store.find("shopOrders", "id", "O1002").addProperty("status", 3); // shipped
        MainActivity main = mine("boss");
        String shown = screenText(main);
        assertTrue(shown, shown.contains("王老板\n(老板)\n13800000001\n"));
        GridView orders = main.findViewById(R.id.gv_orders);
        // to pay 1, to send 0 (no number shown), to receive 1
        assertEquals("1", text(orders.getChildAt(0), R.id.tv_count_num));
        // A zero count hides the number instead of showing 0.
        assertEquals(View.GONE, orders.getChildAt(1).findViewById(R.id.tv_count_num).getVisibility());
        assertEquals("1", text(orders.getChildAt(2), R.id.tv_count_num));

        // An 8x8 JPEG in the public pictures folder gives the picture selector one image to show
        // at list position 0.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, "me.jpg"));
        main.findViewById(R.id.sim_avatar).performClick();
        Ui.dialogWith(R.id.tv_choose_photo).findViewById(R.id.tv_choose_photo).performClick();
        PictureSelectorActivity picker = launch(PictureSelectorActivity.class, awaitStart(PictureSelectorActivity.class));
        first(picker.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        idleUntil(() -> Ui.dialogWith(R.id.tv_dialog_content) != null);
        assertEquals("头像修改成功", text(Ui.dialogWith(R.id.tv_dialog_content).getWindow().getDecorView(), R.id.tv_dialog_content));
        String avatar = Store.text(server.store.find("employees", "id", "1").get("avatar"));
        // The uploaded avatar is stored as a path containing /files/; the same path is looked for
        // below.
        assertTrue(avatar.contains("/files/"));
        // 员工管理 shows the new avatar (the list loads each employee's avatarUrl)
        EmployeeTest.fromHome(R.id.grid_view_index_boss, 0, ActivityEmployeeList.class);
        // The log holds GET followed by the path from files/ onward, without the leading slash.
        idleUntil(() -> server.log.contains("GET " + avatar.substring(avatar.indexOf("files/"))));
    }

    @Test
    public void theShopQrCodeAndAboutOpenFromTheTab() throws IOException {
        MainActivity main = mine("boss");
        main.findViewById(R.id.tv_qrcode).performClick();
        ActivityQRCode qr = launch(ActivityQRCode.class, awaitStart(ActivityQRCode.class));
        assertEquals("平安汽修厂", text(qr.getWindow().getDecorView(), R.id.tv_factory_name));
        // The QR image must hold a real bitmap, not merely a drawable.
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_my_qrcode)).getDrawable()).getBitmap());

        main.findViewById(R.id.about_us).performClick();
        AboutUSActivity about = launch(AboutUSActivity.class, awaitStart(AboutUSActivity.class));
        assertTrue(text(about.getWindow().getDecorView(), R.id.tv_about_version).contains(" V"));
    }

    @Test
    public void theCashierSeesTheWalletButNoPartsOrders() throws IOException {
        MainActivity main = mine("cashier");
        assertTrue(screenText(main).contains("(收银员)"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_wallet).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_check_order).getVisibility());
        // No request may end with the order-count endpoint, so the counters are never fetched for
        // this role.
        assertTrue(server.log.stream().noneMatch(l -> l.endsWith("api/order/count")));
    }
}
