/*
 * Runs MyDataSource over Robolectric's application context to check the stored user accounts. Rows
 * come back in insertion order and one uid can be fetched on its own. The active flag can be
 * cleared on every row and then set on one uid, and rows can be deleted by uid or by username.
 * user builds a UserDetails row, and names renders a list as name plus active flag, e.g. "teacher1
 * student0".
 */
package com.db.nascorp.bjva.MyDatabase;

import static org.junit.Assert.assertEquals;

import com.db.nascorp.bjva.MyDatabase.Entity.UserDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDataSourceTest {

    private static UserDetails user(int uid, String username, int active) {
        UserDetails u = new UserDetails();
        u.setUid(uid);
        u.setUsername(username);
        u.setIs_active(active);
        return u;
    }

    private static String names(List<UserDetails> list) {
        StringBuilder b = new StringBuilder();
        for (UserDetails u : list) {
            b.append(u.getUsername()).append(u.getIs_active()).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void storedAccountsKeepTheirOrderAndOneIsActive() {
        // open comes before any insert or query, and close ends the test.
        MyDataSource db = new MyDataSource(RuntimeEnvironment.getApplication());
        db.open();
        // Uids go in out of order (3, 1, 4), so the expected string shows that the order follows
        // insertion, not uid.
        db.insertUserDetailsData(user(3, "teacher", 1));
        db.insertUserDetailsData(user(1, "student", 0));
        db.insertUserDetailsData(user(4, "admin", 0));
        assertEquals("teacher1 student0 admin0", names(db.getAllUserDetailsData()));
        assertEquals("student0", names(db.getAllUserDetailsDataByUID(1)));

        // switching: every row inactive, then the chosen uid active
        db.mUpdateIsActiveZero();
        // Here the uid is passed as a String, while user() sets it as an int.
        db.mUpdateIsActiveByUid("4", 1);
        assertEquals("teacher0 student0 admin1", names(db.getAllUserDetailsData()));

        // removing one account by uid (and another by username) keeps the rest in order
        db.deleteRowByUid("1");
        assertEquals("teacher0 admin1", names(db.getAllUserDetailsData()));
        db.deleteRowByUsername("teacher");
        assertEquals("admin1", names(db.getAllUserDetailsData()));
        db.close();
    }
}
