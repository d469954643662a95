package cn.melvonor.carrepair.clients;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityClientDetail;
import cn.melvonor.carrepair.activity.ActivityClientList;
import cn.melvonor.carrepair.activity.ActivityTypeClientList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J43: browsing clients (all, by search, new / lost) and calling one. */
public class ClientListTest extends AppTest {

    /** The recycler laid out, its row at the adapter position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of every row of the recycler, laid out tall enough to hold them all. */
    static String rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) collect(list.getChildAt(i), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    @Test
    public void theListShowsClientsAndCountsAndARowCallsTheOwner() throws Exception {
        loginAs("boss");
        ActivityClientList screen = launch(ActivityClientList.class);
        settle();
        String text = rows(screen.findViewById(R.id.lv_client));
        assertTrue(text, text.contains("张三") && text.contains("浙A12345") && text.contains("李四"));
        assertEquals("3", ((TextView) screen.findViewById(R.id.tv_count_client)).getText().toString());

        RecyclerView list = screen.findViewById(R.id.lv_client);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(list, 0).findViewById(R.id.tv_client_phone).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("13900000001", ((TextView) call.findViewById(R.id.tv_dialog_content)).getText().toString());
        call.findViewById(R.id.tv_dialog_confirm).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        row(list, 1).performClick();
        Intent detail = awaitStart(ActivityClientDetail.class);
        assertTrue(detail.hasExtra("client"));
    }

    @Test
    public void searchingByNameOrPlateNarrowsTheList() throws Exception {
        loginAs("boss");
        ActivityClientList screen = launch(ActivityClientList.class);
        settle();
        ((EditText) screen.findViewById(R.id.et_car_search)).setText("李四");
        settle();
        String text = rows(screen.findViewById(R.id.lv_client));
        assertTrue(text, text.contains("李四") && !text.contains("张三"));
        ((EditText) screen.findViewById(R.id.et_car_search)).setText("浙B24680");
        settle();
        text = rows(screen.findViewById(R.id.lv_client));
        assertTrue(text, text.contains("王五") && !text.contains("李四"));
    }

    @Test
    public void theNewAndLostRowsOpenTheTypedListsWithTheirCounts() throws Exception {
        loginAs("boss");
        long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
        server.store.find("clients", "name", "李四").addProperty("lastVisit", now - 200 * day);
        server.store.find("clients", "name", "王五").addProperty("lastVisit", now - day);
        server.store.find("clients", "name", "张三").addProperty("lastVisit", now - 100 * day);
        ActivityClientList screen = launch(ActivityClientList.class);
        settle();
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_lea_client)).getText().toString());
        screen.findViewById(R.id.ll_lees_client).performClick();
        Intent lost = awaitStart(ActivityTypeClientList.class);
        assertEquals(2, lost.getIntExtra("type", 0));
        ActivityTypeClientList typed = launch(ActivityTypeClientList.class, lost);
        settle();
        String text = rows(typed.findViewById(R.id.lv_client));
        assertTrue(text, text.contains("李四") && text.contains("张三") && !text.contains("王五"));
    }
}
