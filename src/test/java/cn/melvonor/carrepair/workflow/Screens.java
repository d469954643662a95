package cn.melvonor.carrepair.workflow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.ProjectModelExpanda;

import static org.robolectric.Shadows.shadowOf;

/** Small helpers of the workflow tests. */
public final class Screens {
    private Screens() {
    }

    /** The screen's intent with the order's id, as the service lists put it. */
    public static Intent forOrder(Class<? extends Activity> screen, int serviceId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("serviceId", String.valueOf(serviceId));
    }

    /** Lets the next frames pass, so lists lay out the rows their adapters got. */
    static void draw() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The project names of the screen's project list (groups of its expandable list). */
    static List<String> projects(Activity screen) {
        List<String> names = new ArrayList<>();
        for (ProjectModelExpanda project : models(screen)) names.add(project.getProjectName());
        return names;
    }

    /** The projects of the screen's project list. */
    public static List<ProjectModelExpanda> models(Activity screen) {
        ExpandableListAdapter list = ((ExpandableListView) screen.findViewById(R.id.expandable_list_view)).getExpandableListAdapter();
        List<ProjectModelExpanda> models = new ArrayList<>();
        for (int i = 0; i < list.getGroupCount(); i++) models.add((ProjectModelExpanda) list.getGroup(i));
        return models;
    }

    /** Writes the first project's reason through its row's edit dialog, then binds the row again: the reason it shows. */
    public static String reasonRedrawn(ExpandableListAdapter adapter, ViewGroup parent, String reason) {
        View row = adapter.getGroupView(0, false, null, parent);
        row.findViewById(R.id.tv_beWrite).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.et_content)).setText(reason);
        edit.findViewById(R.id.tv_confirm).performClick();
        return ((TextView) adapter.getGroupView(0, false, row, parent).findViewById(R.id.tv_beWrite)).getText().toString();
    }
}
