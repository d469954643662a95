package cn.melvonor.carrepair.stock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.activity.ActivityAccessoriesManager;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the stock tests: a tall screen (the lists show several rows), rows, dialogs, the store. */
@Config(qualifiers = "w360dp-h1600dp")
abstract class StockScreens extends AppTest {

    /** Opens the purchaser's parts pages the way the purchaser grid does ("flag": the page). */
    ActivityAccessoriesManager parts(int flag) throws Exception {
        loginAs("buyer");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAccessoriesManager.class).putExtra("flag", flag);
        ActivityAccessoriesManager screen = launch(ActivityAccessoriesManager.class, intent);
        shown();
        return screen;
    }

    /** Starts a screen with the intent the app asked for. */
    static <T extends Activity> T follow(Class<T> screen) {
        Intent intent = awaitStart(screen);
        return launch(screen, intent);
    }

    /**
     * Lets replies arrive and the screen draw them: layout passes wait for the next frame, and lists
     * reload 0.5-1.5 s after a change.
     */
    void shown() {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The list row (a child of a list) that shows the text, or null. */
    static View row(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            View v = root;
            while (v.getParent() instanceof View && !(v.getParent() instanceof AdapterView) && !(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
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

    static View row(Activity a, String text) {
        return row(a.getWindow().getDecorView(), text);
    }

    /** Clicks the view with that id in the list row showing the text. */
    static void clickIn(Activity a, String rowText, int id) {
        row(a, rowText).findViewById(id).performClick();
    }

    /** The newest dialog still on screen (loading dialogs close when their reply came). */
    static Dialog dialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    JsonObject stored(String table, String field, Object value) {
        return server.store.find(table, field, value);
    }

    int stock(String name) {
        return stored("accessories", "name", name).get("stock").getAsInt();
    }
}
