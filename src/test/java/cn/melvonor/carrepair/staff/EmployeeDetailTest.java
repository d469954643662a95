/*
 * Tests ActivityEmployeeDetail, started directly with an employeeModelId extra. open() logs in as
 * the boss, starts the screen for an id and waits until the name field shows the expected name, so
 * every edit is made on loaded data. The tests check a save against the stored record: new salary
 * and job kept, sex and group unchanged, the password kept out of the request URL, and an empty
 * salary refused before any request goes out.
 */
package cn.melvonor.carrepair.staff;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityEmployeeDetail;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The employee detail screen (edit one employee). Nothing in the app opens it, so it is
 * started with the extra its code reads (employeeModelId).
 */
public class EmployeeDetailTest extends AppTest {

    private ActivityEmployeeDetail open(String id, String name) throws Exception {
        loginAs("boss");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityEmployeeDetail.class).putExtra("employeeModelId", id);
        ActivityEmployeeDetail detail = launch(ActivityEmployeeDetail.class, intent);
        // Waiting for the name ensures the employee's details have arrived before any field is
        // changed.
        idleUntil(() -> name.equals(((TextView) detail.findViewById(R.id.edit_employee_name)).getText().toString()));
        settle();
        return detail;
    }

    @Test
    public void anEditedEmployeeGetsTheNewSalaryAndJobAndKeepsSexAndGroup() throws Exception {
        // Sex is set to 0 in the store first, so the save has to keep that value rather than reset
        // it.
        server.store.find("employees", "id", "2").addProperty("sex", 0);
        ActivityEmployeeDetail detail = open("2", "李接待");
        type(detail, R.id.edit_employee_salary, "6800");
        detail.findViewById(R.id.tv_choose_job).performClick();
        ListView roles = detail.findViewById(R.id.popup_list);
        // Picking the fourth data row, after any headers, must choose the role stored at index 3.
        roles.performItemClick(null, roles.getHeaderViewsCount() + 3, 3);
        String role = Store.text(server.store.rows("roles").get(3).get("roleName"));
        assertEquals(role, ((TextView) detail.findViewById(R.id.tv_choose_job)).getText().toString());
        detail.findViewById(R.id.tv_employee_save).performClick();
        // The screen finishing marks a completed save.
        idleUntil(detail::isFinishing);
        assertEquals("员工信息更新成功", ShadowToast.getTextOfLatestToast());
        JsonObject e = server.store.find("employees", "id", "2");
        assertEquals("6800", Store.text(e.get("salary")));
        assertEquals(role, Store.text(e.get("job")));
        assertEquals(0, e.get("sex").getAsInt());
        assertEquals("前台组", Store.text(e.get("groupName")));
    }

    @Test
    public void aSaveSendsTheRecordsPasswordOutsideTheUrl() throws Exception {
        ActivityEmployeeDetail detail = open("2", "李接待");
        // A copy-on-write list is used because the interceptor runs on the HTTP client's thread
        // while the test thread reads it.
        List<String> urls = new CopyOnWriteArrayList<>();
        intercept(chain -> {
            urls.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        });
        detail.findViewById(R.id.tv_employee_save).performClick();
        idleUntil(detail::isFinishing);
        // The first request is the update to employee 2, and its URL must not contain the stored
        // password 123456.
        assertTrue(urls.toString(), urls.get(0).contains("api/employee/2"));
        assertFalse(urls.toString(), urls.get(0).contains("123456"));
    }

    @Test
    public void anEmptySalaryIsRefusedBeforeAnythingIsSent() throws Exception {
        ActivityEmployeeDetail detail = open("2", "李接待");
        // An empty salary is refused by the screen itself: it shows a toast, stays open and leaves
        // the stored 6000 alone.
        type(detail, R.id.edit_employee_salary, "");
        detail.findViewById(R.id.tv_employee_save).performClick();
        settle();
        assertEquals("请输入员工薪资", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertEquals("6000", Store.text(server.store.find("employees", "id", "2").get("salary")));
        type(detail, R.id.edit_employee_salary, "6500");
        detail.findViewById(R.id.tv_employee_save).performClick();
        idleUntil(detail::isFinishing);
        // The later, valid save keeps the stored role.
        assertEquals("接待员", Store.text(server.store.find("employees", "id", "2").get("role")));
    }
}
