package cn.melvonor.carrepair.stock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAccessoriesManager;
import cn.melvonor.carrepair.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J32-J36: the purchaser's parts pages (inventory, stock in / out, low stock, records). */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
public class InventoryTest extends AppTest {

    /** Opens the parts pages as the purchaser grid does (the extra "flag" picks the page). */
    private ActivityAccessoriesManager open(int flag) throws Exception {
        loginAs("buyer");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAccessoriesManager.class).putExtra("flag", flag);
        ActivityAccessoriesManager screen = launch(ActivityAccessoriesManager.class, intent);
        shown();
        return screen;
    }

    /**
     * Lets replies arrive and the screen draw them: layout passes wait for the next frame, and lists
     * reload 0.5-1.5 s after a change.
     */
    void shown() {
        settle();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        settle();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** The row (a child of a list) that shows the text. */
    static View row(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            View v = root;
            while (v.getParent() instanceof View && !(v.getParent() instanceof android.widget.AdapterView)
                    && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = row(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    static void dump(View v, String ind) {
        String extra = v instanceof android.support.v7.widget.RecyclerView ? " items=" + ((android.support.v7.widget.RecyclerView) v).getAdapter() + "/" + (((android.support.v7.widget.RecyclerView) v).getAdapter() == null ? -1 : ((android.support.v7.widget.RecyclerView) v).getAdapter().getItemCount()) : "";
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + extra + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    static View row(Activity a, String text) {
        return row(a.getWindow().getDecorView(), text);
    }

    static JsonObject part(AppTest t, String id) {
        return null;
    }

    @Test
    public void theInventoryListsThePartsAndDeletesOne() throws Exception {
        ActivityAccessoriesManager screen = open(3);
        assertTrue(screenText(screen).contains("全合成机油 5W-30"));
        row(screen, "轮胎 205/55R16").findViewById(R.id.tv_code).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否删除配件“轮胎 205/55R16”?", ((TextView) confirm.findViewById(R.id.tv_dialog_content)).getText().toString());
        confirm.findViewById(R.id.tv_dialog_confirm).performClick();
        idleUntil(() -> "删除配件 “轮胎 205/55R16” 成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.store.find("accessories", "name", "轮胎 205/55R16"));
        shown();
        assertNull(row(screen, "轮胎 205/55R16"));
    }
}
