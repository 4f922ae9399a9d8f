/*
 * Tests the visitor kiosk, a step-by-step check-in whose steps are fragments on the back stack,
 * moved through with Next and Previous. The first test walks every step and checks the empty-field
 * errors, then checks that Next on the summary saves one entry and that a summary left alone is
 * saved by its timer. The second test recreates the activity while the save request is held, and
 * checks that the app keeps running and the entry is stored once. tap clicks and then idles the
 * main looper, so the next step is shown before it is read.
 */
package com.db.nascorp.bjva.VisitorLogin.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.db.nascorp.bjva.VisitorLogin.Entity.VisitorsGlobleData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VisitorKioskTest extends ServerTestSupport {

    /**
     * The activity the helpers act on; the second test points it at a directly built instance so
     * that it can be recreated.
     */
    private VisitorKioskActivity kiosk;

    @Test
    public void visitorChecksInStepByStepAndIsSavedOnce() throws Exception {
        kiosk = openFromDashboard(loginAs("visitor", "visitor123"), "kiosk", VisitorKioskActivity.class);
        JsonArray entries = server.list("visitorEntries");
        int before = entries.size();
        tap(R.id.cv_checkIn);
        tap(R.id.btn_next);
        // Next with an empty mobile number sets an error on the field; the name step's error text
        // differs by having no "!".
        assertEquals("Empty !", field(R.id.et_mobile_no).getError());
        field(R.id.et_mobile_no).setText("5550488");
        tap(R.id.btn_next);
        tap(R.id.btn_next);
        assertEquals("Empty", field(R.id.et_name).getError());
        field(R.id.et_name).setText("Leela Menon");
        AddNewVisitorTest.pickPhoto(kiosk);
        tap(R.id.btn_next);
        // Picks Official as the purpose; the summary below shows it again.
        tap(R.id.tv_official);
        tap(R.id.btn_next);
        tap(R.id.btn_next);
        assertEquals("Empty !", field(R.id.et_address).getError());
        field(R.id.et_address).setText("9 Hill Street");
        tap(R.id.btn_next);
        assertEquals("Leela Menon", text(R.id.tv_name));
        assertEquals("5550488", text(R.id.tv_Mobile_No));
        assertEquals("Official", text(R.id.tv_purpose));

        kiosk.findViewById(R.id.btn_next).performClick();  // saves at once, before its five-second timer comes due
        // Idling past five seconds lets the timer come due after the manual save, so the count
        // below can show that the entry was saved only once.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        String saved = kiosk.getString(R.string.saveSuccessfully);
        assertTrue(waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull(kiosk.findViewById(R.id.cv_checkIn));  // back to the welcome screen
        // The real-time sleep gives a late request from the timer time to arrive before the
        // entries are counted.
        Thread.sleep(1000);
        assertEquals(before + 1, entries.size());  // saved once
        // The entry's vid links it to the stored person record, whose photo URL ends with the
        // uploaded file name.
        JsonObject person = server.find("visitorPersons", "id", entries.get(before).getAsJsonObject().get("vid").getAsInt());
        assertEquals("Leela Menon", person.get("name").getAsString());
        assertEquals("9 Hill Street", entries.get(before).getAsJsonObject().get("address").getAsString());
        assertEquals("Official", entries.get(before).getAsJsonObject().get("reason").getAsString());
        assertTrue(person.getAsJsonObject("image").get("servingUrl").getAsString().endsWith("visitor.png"));

        // a visitor who does not tap Next on the summary is saved by the timer
        tap(R.id.cv_checkIn);
        field(R.id.et_mobile_no).setText("5550489");
        tap(R.id.btn_next);
        field(R.id.et_name).setText("Tom Joseph");
        tap(R.id.btn_next);
        // The back-stack depth at the name step is recorded, so Previous followed by Next can be
        // shown to return to the same depth.
        int steps = kiosk.getSupportFragmentManager().getBackStackEntryCount();
        tap(R.id.btn_previous);  // back to the name step and on again: no step is stacked twice
        tap(R.id.btn_next);
        assertEquals(steps, kiosk.getSupportFragmentManager().getBackStackEntryCount());
        tap(R.id.btn_next);  // no purpose tapped: the ticked Sales is kept
        field(R.id.et_address).setText("2 Park Road");
        tap(R.id.btn_next);
        // With no Next on the summary, idling five seconds lets the timer save; the wait confirms
        // the second entry.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(waitFor(() -> entries.size() == before + 2));
        assertEquals("Sales", entries.get(before + 1).getAsJsonObject().get("reason").getAsString());
    }

    @Test
    public void turningTheScreenWhileTheSummarySavesKeepsTheAppRunning() {
        VisitorKioskActivity opened = openFromDashboard(loginAs("visitor", "visitor123"), "kiosk", VisitorKioskActivity.class);
        // A controller built from the dashboard's intent lets the test recreate this activity, and
        // the helpers act on its instance.
        ActivityController<VisitorKioskActivity> screen = Robolectric.buildActivity(VisitorKioskActivity.class, opened.getIntent()).setup();
        kiosk = screen.get();
        JsonArray entries = server.list("visitorEntries");
        int before = entries.size();
        tap(R.id.cv_checkIn);
        field(R.id.et_mobile_no).setText("5550490");
        tap(R.id.btn_next);
        field(R.id.et_name).setText("Asha Rao");
        tap(R.id.btn_next);
        tap(R.id.btn_next);
        field(R.id.et_address).setText("4 Lake View");
        tap(R.id.btn_next);
        // While the save request is held, Next starts the save and recreate turns the screen
        // before the request is answered; the count afterwards shows one stored entry.
        whileHeld("/gw/mob/addVisitorEnt", () -> {
            tap(R.id.btn_next);
            screen.recreate();
        });
        assertEquals(before + 1, entries.size());
        // the summary shown again after the turn still holds this visitor: the other test starts from an empty form
        VisitorsGlobleData.name = VisitorsGlobleData.contactNo = VisitorsGlobleData.mAddress = VisitorsGlobleData.purpose = null;
    }

    private void tap(int id) {
        // Idling after each click lets fragment transactions and posted work finish before the
        // next assertion.
        kiosk.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private EditText field(int id) {
        return kiosk.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) kiosk.findViewById(id)).getText().toString();
    }
}
