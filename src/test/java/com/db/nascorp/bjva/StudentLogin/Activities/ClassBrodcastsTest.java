/*
 * Checks the class broadcast list as each role sees it, against the shared test server's data. A
 * one-time setup adds fourteen notices so the lists run past one page. The first test follows one
 * student's read from the detail screen through to the teacher's read count, so its steps must
 * stay in that order. The other tests cover the admin's paging, a student with no broadcasts and a
 * failing broadcasts request.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClassBrodcastsTest extends StudentInfoTestSupport {

    /**
     * Runs once for the whole class and changes the shared server list, so every test here sees
     * the fourteen extra notices.
     */
    @BeforeClass
    public static void addOlderBroadcasts() {
        for (int n = 1; n <= 14; n++) { // VI-A's 21 fill a page of 20 and one more; all 22 two pages
            // deepCopy keeps the new id and title off broadcast 2 itself, while the copies keep
            // its other fields. Each insert goes to index 0, so the later copy comes first and ids
            // 114 down to 101 now lead the server list.
            JsonObject b = server.find("broadcasts", "id", 2).deepCopy();
            b.addProperty("id", 100 + n);
            b.addProperty("title", "Notice " + n);
            server.list("broadcasts").asList().add(0, b);
        }
    }

    @Test
    public void studentReadsABroadcastPagesToTheEndAndTheTeacherSeesTheReadCount() {
        ClassBrodcastsActivity screen = openFromDashboard(loginAs("student", "student123"), "clsBrd", ClassBrodcastsActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_class_broadcast);
        // The first load shows one page of 20 rows.
        waitForRows(list, 20);
        assertEquals("Sports practice", text(list, 0, R.id.tv_title));
        assertEquals("18\nJuly", text(list, 0, R.id.tv_Date));
        // A student's row hides the sections line, while the teacher's and the admin's rows below
        // show it.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_sections).getVisibility());
        row(list, 0).findViewById(R.id.cv_class_broadcast).performClick();
        ClassBrodcastsDetailsActivity details = openNext(screen, ClassBrodcastsDetailsActivity.class);
        assertEquals("By : Meera Iyer", text(details.findViewById(R.id.tv_created_by)));
        // Opening the details records a read on the server; the teacher's count later reports it
        // as 1 of 3.
        assertTrue(waitFor(() -> readBy("broadcasts", 7, 101)));

        list.scrollToPosition(19); // binding the last row adds the next page below the first
        waitForRows(list, 21);
        assertEquals("Notice 14", text(list, 20, R.id.tv_title));
        // Only one more row arrived and the toast reports the end. Row 0 still reading the first
        // title shows the page was added below, not swapped in.
        assertEquals("No more record !!", ShadowToast.getTextOfLatestToast());
        assertEquals("Sports practice", text(list, 0, R.id.tv_title));

        ClassBrodcastsActivity teacher = openFromDashboard(loginAs("teacher", "teacher123"), "clsBrd", ClassBrodcastsActivity.class);
        RecyclerView own = teacher.findViewById(R.id.rv_class_broadcast);
        // This runs in the same test on the same server state, so the read made above is the one
        // this row counts.
        waitForRows(own, 4);
        assertEquals("( Read : 1 / 3 )", text(own, 0, R.id.tv_read_count));
        assertEquals("Sec : VI-A", text(own, 0, R.id.tv_sections));
    }

    @Test
    public void adminPagesThroughAllBroadcasts() {
        ClassBrodcastsActivity screen = openFromDashboard(loginAs("admin", "admin123"), "clsBrd", ClassBrodcastsActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_class_broadcast);
        // The admin's list holds all 22 broadcasts: 20 on the first page.
        waitForRows(list, 20);
        assertEquals("Field trip", text(list, 0, R.id.tv_title));
        assertEquals("Sec : VII-A", text(list, 0, R.id.tv_sections));
        assertEquals("Unit test syllabus", text(list, 5, R.id.tv_title));
        assertEquals(View.VISIBLE, row(list, 5).findViewById(R.id.tv_down).getVisibility());
        list.scrollToPosition(19);
        // The second page adds the remaining 2, which gives 22 rows.
        waitForRows(list, 22);
        assertEquals("Notice 13", text(list, 20, R.id.tv_title));
    }

    @Test
    public void studentWithoutBroadcastsSeesNoData() {
        ClassBrodcastsActivity screen = openFromDashboard(loginAs("student2", "student123"), "clsBrd", ClassBrodcastsActivity.class);
        // A student with no broadcasts gets the no-data state on the parent layout instead of
        // rows.
        assertTrue(waitFor(() -> noData(screen.findViewById(R.id.ll_parent))));
    }

    @Test
    public void anHttpErrorClosesTheProgressDialogWithAMessage() {
        // Only this endpoint path fails inside the block. The test passes once the error toast is
        // shown and the latest dialog is closed.
        whileFailing("/gw/mob/stuClsBrdMessages", () -> {
            ClassBrodcastsActivity screen = openFromDashboard(loginAs("student", "student123"), "clsBrd", ClassBrodcastsActivity.class);
            assertTrue(waitFor(() -> screen.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())
                    && !ShadowDialog.getLatestDialog().isShowing()));
        });
    }
}
