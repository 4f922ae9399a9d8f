/*
 * Tests the library screen's three tabs under Robolectric against the test server: issued books,
 * issue history and book search. The search test first grows the server's book list so that
 * results span two pages. It then checks that scrolling to the last row appends the next page and
 * shows a toast when nothing remains, and that a search term narrows the list. Other tests cover
 * student2's empty lists, a teacher's own issued book, and the error toast when the issued-books
 * endpoint fails.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends StudentInfoTestSupport {

    @Test
    public void studentSeesIssuedBooksHistoryAndPagesThroughTheSearch() {
        for (int n = 1; n <= 14; n++) { // 21 books: a page of 20 and one more
            // Each copy is taken from the fifth seeded book, so its other fields carry over and
            // only accession number and title change: n = 1 gives "B-2011" and "Science Reader,
            // Part 1", n = 14 gives "B-2024" and "Part 14". deepCopy keeps the seeded book itself
            // unchanged.
            JsonObject book = server.list("libraryBooks").get(4).getAsJsonObject().deepCopy();
            book.addProperty("accessionNo", "B-20" + (10 + n));
            book.addProperty("title", "Science Reader, Part " + n);
            server.list("libraryBooks").add(book);
        }
        LibraryActivity screen = openFromDashboard(loginAs("student", "student123"), "lib", LibraryActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_library);
        // The screen opens on the issued tab, where this student has one book.
        waitForRows(list, 1);
        assertEquals("The Jungle Book", text(list, 0, R.id.tv_book_name));
        assertEquals("16/Jul/2024", text(list, 0, R.id.tv_due_date));

        TabLayout tabs = screen.findViewById(R.id.tab_library);
        tabs.getTabAt(1).select();
        // The history tab lists three issues; a returned book shows "Returned" in place of a due
        // date.
        waitForRows(list, 3);
        assertEquals("Returned", text(list, 1, R.id.tv_due_date));
        assertEquals("20/Jun/2024", text(list, 1, R.id.tv_issue_date));
        assertEquals("Wings of Fire", text(list, 2, R.id.tv_book_name));

        tabs.getTabAt(2).select();
        // Searching with an empty field returns the first page of 20.
        screen.findViewById(R.id.btn_search).performClick();
        waitForRows(list, 20);
        assertEquals("Book Title : The Jungle Book", text(list, 0, R.id.tv_book_name));
        assertEquals("Status : Issued", text(list, 0, R.id.tv_status));
        assertEquals("Status : Available", text(list, 1, R.id.tv_status));
        list.scrollToPosition(19); // binding the last row adds the next page below the first
        waitForRows(list, 21);
        assertEquals("Book Title : Science Reader, Part 14", text(list, 20, R.id.tv_book_name));
        // The toast shows that the second page was the last.
        assertEquals("No more record !!", ShadowToast.getTextOfLatestToast());
        // The first row is unchanged, so the page was appended below, not swapped in.
        assertEquals("Book Title : The Jungle Book", text(list, 0, R.id.tv_book_name));

        ((EditText) screen.findViewById(R.id.et_search)).setText("poems");
        // A new search with "poems" replaces the list with its one match.
        screen.findViewById(R.id.btn_search).performClick();
        waitForRows(list, 1);
        assertEquals("Book Title : A Child's Book of Poems", text(list, 0, R.id.tv_book_name));
    }

    @Test
    public void emptyListsShowNoDataAndTeacherSeesHisOwnBooks() {
        LibraryActivity screen = openFromDashboard(loginAs("student2", "student123"), "lib", LibraryActivity.class);
        // student2 has no issued books, so the screen shows the no-data state straight away.
        assertTrue(waitFor(() -> noData(screen.findViewById(R.id.ll_parent))));
        ((TabLayout) screen.findViewById(R.id.tab_library)).getTabAt(2).select();
        ((EditText) screen.findViewById(R.id.et_search)).setText("dictionary");
        screen.findViewById(R.id.btn_search).performClick();
        // A search with no match gives both the toast and the no-data state.
        assertTrue(waitFor(() -> screen.getString(R.string.no_data_found).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(noData(screen.findViewById(R.id.ll_parent)));

        // The teacher's issued tab lists the teacher's own book.
        LibraryActivity teacher = openFromDashboard(loginAs("teacher", "teacher123"), "lib", LibraryActivity.class);
        RecyclerView list = teacher.findViewById(R.id.rv_library);
        waitForRows(list, 1);
        assertEquals("Malgudi Days", text(list, 0, R.id.tv_book_name));
    }

    @Test
    public void anHttpErrorClosesTheProgressDialogWithAMessage() {
        // The issued-books request runs inside whileFailing, so the failure hits the first tab as
        // the screen opens.
        whileFailing("/gw/mob/stuLibIssued", () -> {
            LibraryActivity screen = openFromDashboard(loginAs("student", "student123"), "lib", LibraryActivity.class);
            assertTrue(waitFor(() -> screen.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())
                    && !ShadowDialog.getLatestDialog().isShowing()));
        });
    }
}
