/*
 * Checks the construction and QC screens, each opened with Screens.forOrder and then settled, by
 * the order status the store holds after each button. Order 2 is walked from construction finished
 * through QC to complete; a quick-wash extra skips QC; order 1 is sent back to the quote. A new
 * adapter over a screen's models checks that a typed reason survives a row being drawn again.
 */
package cn.melvonor.carrepair.workflow;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityHoldConstruction;
import cn.melvonor.carrepair.activity.ActivityHoldConstructionDetails;
import cn.melvonor.carrepair.activity.ActivityHoldQualityIns;
import cn.melvonor.carrepair.activity.ActivityHoldQuote;
import cn.melvonor.carrepair.adapter.projectAdapter.ConsProjectItemListNewAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Construction (ActivityHoldConstruction, ActivityHoldConstructionDetails) and QC (ActivityHoldQualityIns):
 * screens opened by nothing reachable, started with the extras their code reads (serviceId, serviceStatus).
 */
@Config(qualifiers = "w360dp-h1400dp")
public class ConstructionQcTest extends AppTest {

    /**
     * Reads the status fresh from the store each time, so it reflects the request just settled.
     */
    private int status(int id) {
        return server.store.find("serviceOrders", "serviceOrderId", id).get("status").getAsInt();
    }

    @Test
    public void finishedConstructionWaitsForQcAndQcCompletesTheOrder() throws Exception {
        loginAs("worker");
        ActivityHoldConstruction work = launch(ActivityHoldConstruction.class, Screens.forOrder(ActivityHoldConstruction.class, 2));
        settle();
        assertTrue(screenText(work).contains("浙A8K888"));
        assertEquals("[更换前刹车片]", Screens.projects(work).toString());
        // Finishing construction shows a toast, moves order 2 to status 80, and closes the screen.
        work.findViewById(R.id.tv_finish_cons).performClick();
        settle();
        assertEquals("施工完成,已更新到待质检阶段!", ShadowToast.getTextOfLatestToast());
        assertEquals(80, status(2));
        assertTrue(work.isFinishing());

        loginAs("qc");
        ActivityHoldQualityIns qc = launch(ActivityHoldQualityIns.class, Screens.forOrder(ActivityHoldQualityIns.class, 2));
        settle();
        assertTrue(screenText(qc).contains("待质检"));
        // Submitting QC moves the same order on to status 100 and closes that screen.
        qc.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("服务单已更新到完成阶段", ShadowToast.getTextOfLatestToast());
        assertEquals(100, status(2));
        assertTrue(qc.isFinishing());
    }

    @Test
    public void aReasonWrittenOnAConstructionProjectStaysWhenItsRowIsDrawnAgain() throws Exception {
        loginAs("worker");
        ActivityHoldConstruction work = launch(ActivityHoldConstruction.class, Screens.forOrder(ActivityHoldConstruction.class, 2));
        settle();
        ConsProjectItemListNewAdapter adapter = new ConsProjectItemListNewAdapter(work, Screens.models(work), work.serviceId);
        assertEquals("刹车片磨损", Screens.reasonRedrawn(adapter, work.findViewById(R.id.expandable_list_view), "刹车片磨损"));
    }

    @Test
    public void aQuickWashBillSkipsQcAndConstructionCanGoBackToTheQuote() throws Exception {
        loginAs("worker");
        // serviceStatus 1 makes tv_submit move the order straight to 100, with no QC step in
        // between.
        Intent wash = Screens.forOrder(ActivityHoldConstruction.class, 2).putExtra("serviceStatus", 1);
        ActivityHoldConstruction work = launch(ActivityHoldConstruction.class, wash);
        settle();
        work.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals(100, status(2));

        // Order 1 is put at status 60 first; going back to the quote sets it to 40.
        server.store.find("serviceOrders", "serviceOrderId", 1).addProperty("status", 60);
        work = launch(ActivityHoldConstruction.class, Screens.forOrder(ActivityHoldConstruction.class, 1));
        settle();
        work.findViewById(R.id.tv_return_quote).performClick();
        settle();
        assertEquals("返回成功,已提交到报价阶段!", ShadowToast.getTextOfLatestToast());
        assertEquals(40, status(1));
        // The quote screen is asked for with serviceId "1" as a string, as Screens.forOrder puts
        // it.
        assertEquals("1", awaitStart(ActivityHoldQuote.class).getStringExtra("serviceId"));
    }

    @Test
    public void theConstructionDetailsShowTheOrderReadOnly() throws Exception {
        // A price with a decimal part, to show the total keeps the .5 rather than rounding it.
        server.store.find("serviceOrders", "serviceOrderId", 2).getAsJsonArray("projects").get(0).getAsJsonObject().addProperty("hourPrice", 150.5);
        loginAs("worker");
        ActivityHoldConstructionDetails details = launch(ActivityHoldConstructionDetails.class,
                Screens.forOrder(ActivityHoldConstructionDetails.class, 2));
        settle();
        assertTrue(screenText(details).contains("S20261215002"));
        assertEquals("[更换前刹车片]", Screens.projects(details).toString());
        assertEquals("150.5", text(details, R.id.tv_total_pay));
        // tv_out closes the details screen.
        details.findViewById(R.id.tv_out).performClick();
        assertTrue(details.isFinishing());
    }
}
