/*
 * Tests the teacher image gallery against the shared test server. The first test opens the gallery
 * from the dashboard, tries an empty album, then goes from a full album to a single picture and
 * fetches that picture's URL. The second test checks that a failing gallery request closes the
 * progress dialog and shows the error toast.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import static android.os.Looper.getMainLooper;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Rows.row;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Rows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.db.nascorp.bjva.StudentLogin.Activities.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TchImageGalleryEmpActivityTest extends ServerTestSupport {

    @Test
    public void teacherOpensAnAlbumAndItsSecondPictureButAnEmptyAlbumOnlySaysSo() throws Exception {
        TchImageGalleryEmpActivity gallery = openFromDashboard(loginAs("teacher", "teacher123"), "gallery", TchImageGalleryEmpActivity.class);
        RecyclerView albums = gallery.findViewById(R.id.rv_image_gallery);
        assertEquals(List.of("Annual Day", "VI-A class trip", "Sports Day"), texts(albums, R.id.tv_image_name));

        // The first album has no pictures, so tapping it shows a toast and starts no activity.
        row(albums, 0).findViewById(R.id.ll_parent).performClick();
        assertEquals(gallery.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null here, which proves no album screen was launched.
        assertNull(shadowOf(gallery).getNextStartedActivity());

        row(albums, 2).findViewById(R.id.ll_parent).performClick();
        TchImageGalleryShowPicActivity album = openNext(gallery, TchImageGalleryShowPicActivity.class);
        // Tapping the picture at position 1 opens the pager on that same index.
        row(album.findViewById(R.id.rv_inside_images), 1).findViewById(R.id.iv_inside).performClick();
        TchShowIndividualImageGalleryActivity picture = openNext(album, TchShowIndividualImageGalleryActivity.class);
        ViewPager pager = picture.findViewById(R.id.vp_images);
        // The pager holds every picture of the album, three in this case, not only the tapped one.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        String url = picture.getIntent().getStringExtra("imageURL");
        assertEquals(server.url("/files/sports-day-2.png"), url);
        // A real HTTP request to the passed URL must return 200, so the link the screen receives
        // points at a file the server actually serves.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void aServerErrorClosesTheProgressDialog() {
        // Logs in before the failure window, so only the gallery load runs while its endpoint
        // fails.
        DashboardActivity dashboard = loginAs("teacher", "teacher123");
        whileFailing("/gw/mob/empImgGallery", () -> {
            TchImageGalleryEmpActivity screen = openFromDashboard(dashboard, "gallery", TchImageGalleryEmpActivity.class);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(waitFor(() -> {
                // Advances the main looper 50 ms per poll so the failure callback can close the
                // dialog.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
                return !loading.isShowing();
            }));
            assertEquals(screen.getString(R.string.somethingwentwrong), ShadowToast.getTextOfLatestToast());
        });
    }
}
