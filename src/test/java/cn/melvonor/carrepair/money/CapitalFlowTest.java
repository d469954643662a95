/*
 * Checks two capital-flow screens. The current one is filled from bills booked today by
 * ReportTest.bookToday; its test waits for the totals, then taps a row and expects a mini program
 * launch whose path ends with the bill's id. The older screen is launched directly and checked for
 * its tabs and row count.
 */
package cn.melvonor.carrepair.money;

import org.junit.Test;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityCapitalFlow;
import cn.melvonor.carrepair.activity.ActivityCapitalFlowOnlyAllActivity;
import io.dcloud.feature.sdk.DCUniMPSDK;

import static cn.melvonor.carrepair.staff.EmployeeTest.fromHome;
import static cn.melvonor.carrepair.staff.EmployeeTest.later;
import static cn.melvonor.carrepair.staff.EmployeeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The capital flow lists money in and out with the period's totals; a row opens its bill. */
public class CapitalFlowTest extends AppTest {

    @Test
    public void todaysFlowShowsTotalsAndOpensABillsDetails() throws Exception {
        // Clearing the launch records after booking means getLastLaunch can only come from the row
        // tap.
        ReportTest.bookToday(server);
        loginAs("finance");
        DCUniMPSDK.clearRecords();
        // Opens the money grid's third tile (index 2).
        ActivityCapitalFlowOnlyAllActivity flow = fromHome(R.id.grid_view_index_money, 2, ActivityCapitalFlowOnlyAllActivity.class);
        later(500);
        idleUntil(() -> screenText(flow).contains("380元"));
        String shown = screenText(flow);
        assertTrue(shown, shown.contains("500元") && shown.contains("120元") && shown.contains("+ 500"));
        row(flow, R.id.lv_flow, 0).performClick();
        // The first row is bill 5, passed as id in the path's query.
        assertTrue(DCUniMPSDK.getLastLaunch().arguments.getString("path").endsWith("?id=5"));
    }

    /** The old capital flow (deprecated, opened by nothing, reads no extras): a pie, three tabs, placeholder rows. */
    @Test
    public void theOldCapitalFlowShowsItsTabsAndPlaceholderRows() throws Exception {
        loginAs("boss");
        ActivityCapitalFlow flow = launch(ActivityCapitalFlow.class);
        later(100);
        String shown = screenText(flow);
        assertTrue(shown, shown.contains("资金流水") && shown.contains("全部") && shown.contains("收人") && shown.contains("支出"));
        android.widget.ListView rows = flow.findViewById(R.id.lv_data_capital_flow);
        // ListView.getAdapter wraps the list's adapter when headers or footers are added, so the
        // count is the 7 placeholder rows plus those views.
        assertEquals(7 + rows.getHeaderViewsCount() + rows.getFooterViewsCount(), rows.getAdapter().getCount());
    }
}
