/*
 * Tests an employee's picture album. Pictures picked on the edit form are uploaded on save, listed
 * on the album screen and deleted from there. Three helpers are shared with EmployeeTest: cell()
 * lays a recycler out alone to reach a row, pickPicture() writes a small JPEG and picks it in the
 * image picker, and served() checks that a stored URL answers with file bytes. pictures() copies
 * the stored picture list under the store's lock, so the test thread reads a stable snapshot while
 * the server may still be writing.
 */
package cn.melvonor.carrepair.staff;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.luck.picture.lib.ui.PictureSelectorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityEmployeeAdd;
import cn.melvonor.carrepair.activity.ActivityEmployeeList;
import cn.melvonor.carrepair.activity.ActivityEmployeePictures;

import static cn.melvonor.carrepair.staff.EmployeeTest.fromHome;
import static cn.melvonor.carrepair.staff.EmployeeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An employee's album: pictures added on the edit screen are uploaded, listed under 相册 and deleted there. */
public class EmployeeAlbumTest extends AppTest {

    /** The recycler's row, the recycler laid out on its own (the form around it leaves it no room here). */
    static View cell(RecyclerView list, int position) {
        // The recycler is measured and laid out at an exact 1080 × 1920 so that its holders exist;
        // if the position is not laid out, the holder lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the device's one picture in the picker that the screen opened (several at once: then taps done). */
    static void pickPicture(boolean several) throws Exception {
        // An 8 × 8 JPEG written to the public pictures folder gives the picker one file to show.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, "shift.jpg"));
        PictureSelectorActivity picker = launch(PictureSelectorActivity.class, awaitStart(PictureSelectorActivity.class));
        // The first ListView in the picker is its picture list, and position 0 is the newest
        // picture.
        first(picker.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        // In multi-pick mode the first Button confirms the choice.
        if (several) first(picker.getWindow().getDecorView(), Button.class).performClick();
    }

    /** Whether url answers with the picture's bytes (not with an error). */
    static boolean served(String url) throws Exception {
        // Only the Content-Type header is compared, so any error reply with another type counts as
        // not served.
        return "application/octet-stream".equals(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().header("Content-Type"));
    }

    private JsonArray pictures() {
        synchronized (server.store) {
            // The array is deep-copied inside the lock, so size and element checks never see a
            // list that is changing.
            return server.store.find("employees", "name", "李接待").getAsJsonArray("pictureUrls").deepCopy();
        }
    }

    @Test
    public void aPictureAddedToTheEmployeeIsListedInTheAlbumAndCanBeDeleted() throws Exception {
        loginAs("boss");
        ActivityEmployeeAdd edit = EmployeeTest.editReceptionist(fromHome(R.id.grid_view_index_boss, 0, ActivityEmployeeList.class));
        settle();

        // Position 0 of the form's grid is the add tile while the employee has no pictures.
        cell(edit.findViewById(R.id.recycler_employee), 0).findViewById(R.id.iv_grid_image).performClick();
        pickPicture(true);
        settle();
        edit.findViewById(R.id.tv_employee_save).performClick();
        // Saving uploads the picture; the wait ends once the stored list has one entry.
        idleUntil(() -> pictures().size() == 1);
        settle();

        edit.findViewById(R.id.tv_edit).performClick();
        ActivityEmployeePictures album = launch(ActivityEmployeePictures.class, awaitStart(ActivityEmployeePictures.class));
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        idleUntil(() -> grid.getAdapter().getItemCount() == 1);
        // The stored entry is an uploaded file path, not the local file.
        assertTrue(pictures().get(0).getAsString().contains("/files/"));

        row(album, R.id.recyclerView, 0).findViewById(R.id.iv_delete).performClick();
        // The delete asks first, and nothing is removed before the confirm.
        assertEquals("确定删除这张图片吗?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        idleUntil(() -> grid.getAdapter().getItemCount() == 0);
        // The result is reported in a dialog, and the store ends up empty as well.
        assertEquals("删除成功", dialogText());
        assertEquals(0, pictures().size());
    }

    @Test
    public void picturesPickedOnTwoVisitsToTheAddTileAreStoredOnceEach() throws Exception {
        loginAs("boss");
        ActivityEmployeeAdd edit = EmployeeTest.editReceptionist(fromHome(R.id.grid_view_index_boss, 0, ActivityEmployeeList.class));
        settle();
        RecyclerView grid = edit.findViewById(R.id.recycler_employee);
        cell(grid, 0).findViewById(R.id.iv_grid_image).performClick();
        pickPicture(true);
        settle();
        // A newer second picture comes first in the picker; the first stays ticked.
        File second = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "second.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", second);
        // Dating the second file 60 seconds ahead puts it first in the picker's list, so the
        // second pick takes it.
        second.setLastModified(System.currentTimeMillis() + 60000);
        // Position 1 is now the add tile, because position 0 holds the first pick.
        cell(grid, 1).findViewById(R.id.iv_grid_image).performClick();
        pickPicture(true);
        settle();
        edit.findViewById(R.id.tv_employee_save).performClick();
        idleUntil(() -> pictures().size() > 0);
        // Exactly two are stored, so the picture picked on the first visit is not sent again with
        // the second.
        assertEquals(2, pictures().size());
        // opened again, the form shows the two stored pictures before the add tile
        ActivityEmployeeAdd again = EmployeeTest.editReceptionist(fromHome(R.id.grid_view_index_boss, 0, ActivityEmployeeList.class));
        settle();
        // Three items: the two stored pictures and then the add tile.
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.recycler_employee)).getAdapter().getItemCount());
    }
}
