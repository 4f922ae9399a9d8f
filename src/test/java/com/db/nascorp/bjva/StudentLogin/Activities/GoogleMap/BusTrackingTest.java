/*
 * Drives the bus-tracking map screen under Robolectric against the test server, each test opening
 * it from the dashboard after a login. The helpers fetch the GoogleMap from the map fragment's
 * async callback and turn marker, camera and polyline points into "lat,lng" strings for
 * comparison. The activity is destroyed at the end of each test. One test follows the student's
 * bus through two position requests, checking the marker, its title, the camera target and the
 * growing route. The others check the no-data toast for student2 and that the wait dialog closes
 * while the track-URL endpoint runs inside whileFailing.
 */
package com.db.nascorp.bjva.StudentLogin.Activities.GoogleMap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BusTrackingTest extends ServerTestSupport {

    /**
     * getMapAsync hands the map to a callback, so a one-element array carries it out of the lambda
     * and waitFor polls until it is set; the assertion fails the test if the callback never runs.
     */
    private static GoogleMap map(GoogleMapsActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        assertTrue(waitFor(() -> map[0] != null));
        return map[0];
    }

    /**
     * Uses Java's double-to-string form, so latitude 12.9716 and longitude 77.5946 give
     * "12.9716,77.5946", the form the expected strings are written in.
     */
    private static String at(LatLng p) {
        return p.latitude + "," + p.longitude;
    }

    /**
     * Reads only the first polyline, so the route checks rely on the activity keeping its route in
     * a single line; get(0) throws if no polyline was added yet.
     */
    private static List<String> route(GoogleMap map) {
        return map.getPolylines().get(0).getPoints().stream().map(BusTrackingTest::at).collect(Collectors.toList());
    }

    /** Leaving the screen stops the position requests. */
    private static void leave(GoogleMapsActivity activity) {
        // callActivityOnDestroy runs onDestroy at once within the test rather than waiting for a
        // finish to be processed.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
    }

    @Test
    public void theStudentsBusIsMarkedAndItsRouteGrowsWithEachPosition() {
        GoogleMapsActivity activity = openFromDashboard(loginAs("student", "student123"), "track", GoogleMapsActivity.class);
        GoogleMap map = map(activity);
        // The marker exists only once the first position has been handled, so the test waits for
        // exactly one before reading it.
        assertTrue(waitFor(() -> map.getMarkers().size() == 1));
        String first = "12.9716,77.5946", second = "12.9731,77.5968";
        assertEquals(first, at(map.getMarkers().get(0).getPosition()));
        assertEquals(activity.getString(R.string.driver_potion), map.getMarkers().get(0).getTitle());
        assertEquals(first, at(map.getCameraTarget()));
        // After a single position the route holds just that one point.
        assertEquals(List.of(first), route(map));

        // a tap on the bus icon (drawn just above the camera target, the view's centre) reaches onMarkerClick
        View view = activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and one point, 10 px above the view's centre, so the map
        // sees a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f - 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f - 10, 0));
        assertEquals("GPS Location", ShadowToast.getTextOfLatestToast());

        // a back press not followed by a second one within 2 s leaves the map following the bus
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.backpresstoexit), ShadowToast.getTextOfLatestToast());
        // Advancing the main looper by 2 s lets the back-press window run out, so the activity
        // stays open for the next position.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        // the next request, 10 s on, moves the marker and draws the route through both positions
        assertTrue(waitFor(() -> second.equals(at(map.getMarkers().get(0).getPosition())))
                || waitFor(() -> second.equals(at(map.getMarkers().get(0).getPosition()))));
        // The existing marker moves rather than a second one being added.
        assertEquals(1, map.getMarkers().size());
        assertEquals(List.of(first, second), route(map));
        // On the server side, the first record of the "gps" list must now hold 2 in its "at"
        // field, after both positions were served.
        assertEquals(2, server.list("gps").get(0).getAsJsonObject().get("at").getAsInt());
        leave(activity);
    }

    @Test
    public void aBusWithoutAGpsDeviceGivesNoDataFound() {
        GoogleMapsActivity activity = openFromDashboard(loginAs("student2", "student123"), "track", GoogleMapsActivity.class);
        String noData = activity.getString(R.string.no_data_found);
        // For student2 the only signal is the no-data toast; the map must also carry no marker.
        assertTrue(waitFor(() -> noData.equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(map(activity).getMarkers().isEmpty());
        leave(activity);
    }

    @Test
    public void aServerErrorClosesTheWaitDialog() {
        whileFailing("/gw/mob/getTrackUrl", () -> {
            GoogleMapsActivity activity = openFromDashboard(loginAs("student", "student123"), "track", GoogleMapsActivity.class);
            // Taken right after opening, so it is the dialog shown while the track request is
            // pending; it must stop showing once that request fails.
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(waitFor(() -> !wait.isShowing()));
            leave(activity);
        });
    }
}
