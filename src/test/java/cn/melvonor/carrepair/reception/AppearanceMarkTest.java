/*
 * These tests check the mark screen's save button (tv_edit). In the first, a picture marked in the
 * graffiti editor is uploaded once, and the server's url is handed back to the caller. In the
 * second, nothing was marked, so save only shows a toast and sends no request. Robolectric does
 * not run an activity that another activity starts. The test therefore builds GraffitiActivity
 * itself from the captured intent and feeds its result back to the mark screen with receiveResult.
 */
package cn.melvonor.carrepair.reception;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.AppearanceMarkActivity;
import cn.melvonor.carrepair.graffiti.GraffitiActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Marking body damage on the car picture and keeping the marked picture. */
public class AppearanceMarkTest extends ReceptionTest {

    @Test
    public void aMarkedPictureIsUploadedAndHandedBack() throws Exception {
        loginAs("reception");
        AppearanceMarkActivity mark = launch(AppearanceMarkActivity.class);
        // The picture is laid out before it is clicked.
        draw();
        mark.findViewById(R.id.iv_out_image).performClick();
        Intent editor = awaitStart(GraffitiActivity.class);
        // setup() takes the editor through create, start and resume, so its save button is live.
        GraffitiActivity graffiti = Robolectric.buildActivity(GraffitiActivity.class, editor).setup().get();
        clickText(graffiti.getWindow().getDecorView(), "保存");
        assertEquals(Activity.RESULT_OK, shadowOf(graffiti).getResultCode());
        // This delivers the editor's result to the mark screen as if the editor had returned to
        // it.
        shadowOf(mark).receiveResult(editor, Activity.RESULT_OK, shadowOf(graffiti).getResultIntent());

        mark.findViewById(R.id.tv_edit).performClick();
        settle();
        // One marked picture gives exactly one stored file.
        assertEquals(1, server.store.rows("files").size());
        // The mark screen finishes with result code 802. Its result intent carries the names of
        // the saved pictures.
        assertEquals(802, shadowOf(mark).getResultCode());
        List<?> names = (List<?>) shadowOf(mark).getResultIntent().getSerializableExtra("carImageNameList");
        // The name handed back is the url that the server stored for the upload, not a local path.
        assertEquals(server.store.rows("files").get(0).get("url").getAsString(), names.get(0));
        assertTrue(mark.isFinishing());
    }

    @Test
    public void nothingMarkedIsNothingToSave() throws Exception {
        loginAs("reception");
        AppearanceMarkActivity mark = launch(AppearanceMarkActivity.class);
        // The request log size is taken before the click. An unchanged size afterwards shows that
        // nothing was sent.
        int before = server.log.size();
        mark.findViewById(R.id.tv_edit).performClick();
        assertEquals("未更改，无需保存", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.log.size());
    }
}
