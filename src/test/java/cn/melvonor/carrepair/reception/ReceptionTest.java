package cn.melvonor.carrepair.reception;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.model.IndexModel;
import io.dcloud.feature.sdk.DCUniMPSDK;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the reception tests: the home grids, list rows, dialogs and the mini program's pages. */
abstract class ReceptionTest extends AppTest {

    @Before
    public void forgetMiniProgramLaunches() {
        DCUniMPSDK.clearRecords();
    }

    /** Signs in and opens the home screen. */
    MainActivity home(String account) throws Exception {
        loginAs(account);
        MainActivity main = launch(MainActivity.class);
        settle();
        return main;
    }

    /** Taps the home grid's item with the given label. */
    static void tapGrid(Activity main, int gridId, String label) {
        GridView grid = main.findViewById(gridId);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(((IndexModel) grid.getAdapter().getItem(i)).getName())) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        fail("no " + label + " on the home grid");
    }

    /** Lets the next frames pass, so lists lay out the rows their adapters got. */
    static void draw() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Clicks the nearest clickable view holding the shown text (a list row, a button). */
    static void clickText(View root, String text) {
        draw();
        View v = label(root, text);
        assertNotNull("nothing shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        draw();
    }

    /** The newest dialog that shows the text, or null. */
    static View dialogWith(String text) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View decor = shown.get(i).getWindow().getDecorView();
            if (screenText(decor).contains(text)) return decor;
        }
        return null;
    }

    /** The page the app last asked the mini program to open, or null. */
    static String miniProgramPage() throws Exception {
        DCUniMPSDK.Launch l = DCUniMPSDK.getLastLaunch();
        return l == null ? null : l.arguments.getString("path");
    }
}
