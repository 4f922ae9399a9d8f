/*
 * Robolectric tests for the start screen. Choosing the first school row opens the login screen
 * with that school's name and town, and stores the test server's host under BaseURL in the
 * LoginDetails_BaseUrl preferences. A user who has already signed in is sent straight to the
 * dashboard, and the school list is never given an adapter.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import static com.db.nascorp.bjva.StudentLogin.Activities.DashboardDialogs.row;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeforeLoginActivityTest extends ServerTestSupport {

    @Test
    public void pickingTheSchoolOpensItsLoginScreen() {
        BeforeLoginActivity start = Robolectric.buildActivity(BeforeLoginActivity.class).setup().get();
        View school = row(start.findViewById(R.id.rv_schools), 0);
        // The row shows name and town on two lines; the login screen below shows them in separate
        // fields.
        assertEquals("Green Valley Public School\nSpringfield", ((TextView) school.findViewById(R.id.tv_schoolName)).getText().toString());

        school.findViewById(R.id.ll_oneSchool).performClick();
        LoginActivity login = openNext(start, LoginActivity.class);
        assertEquals("Green Valley Public School", ((TextView) login.findViewById(R.id.tv_loginTitle)).getText().toString());
        assertEquals("Springfield", ((TextView) login.findViewById(R.id.tv_town)).getText().toString());
        // The stored base URL must equal the test server's host; the empty default would fail this
        // check.
        assertEquals(server.host(), login.getSharedPreferences("LoginDetails_BaseUrl", Context.MODE_PRIVATE).getString("BaseURL", ""));
    }

    @Test
    public void aSignedInUserStartsOnTheDashboard() {
        // Signs in before the start screen is built, so that the screen is created with a session
        // present.
        loginAs("teacher", "teacher123");
        BeforeLoginActivity start = Robolectric.buildActivity(BeforeLoginActivity.class).setup().get();
        DashboardActivity dashboard = openNext(start, DashboardActivity.class);
        assertEquals("Meera Iyer", ((TextView) dashboard.findViewById(R.id.tv_ProfileName)).getText().toString());
        // A null adapter shows the school list was never filled on this path.
        assertEquals(null, ((RecyclerView) start.findViewById(R.id.rv_schools)).getAdapter());
    }
}
