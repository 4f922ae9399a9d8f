/*
 * Exercises the image gallery flow under Robolectric against the test server: album list, then the
 * picture grid of one album, then a pager over that album's pictures. It checks that an album with
 * no pictures only shows the no-data toast and starts no screen. It also checks that the pager
 * opens on the tapped picture with the right URL passed in the intent. A final test covers the
 * error toast and closed dialog when the gallery endpoint fails.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.db.nascorp.bjva.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageGalleryTest extends StudentInfoTestSupport {

    @Test
    public void studentOpensAnAlbumAndOnePictureOfIt() {
        ImageGalleryActivity screen = openFromDashboard(loginAs("student", "student123"), "gallery", ImageGalleryActivity.class);
        RecyclerView albums = screen.findViewById(R.id.rv_image_gallery);
        waitForRows(albums, 3);
        assertEquals("Annual Day", text(albums, 0, R.id.tv_image_name));
        // Tapping the first album ("Annual Day") is handled on the list screen itself: a toast,
        // and no activity started.
        row(albums, 0).findViewById(R.id.ll_parent).performClick();
        assertEquals(screen.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        assertEquals("Sports Day", text(albums, 2, R.id.tv_image_name));
        row(albums, 2).findViewById(R.id.ll_parent).performClick();
        ImageGalleryShowPicActivity pictures = openNext(screen, ImageGalleryShowPicActivity.class);
        RecyclerView grid = pictures.findViewById(R.id.rv_inside_images);
        waitForRows(grid, 3);
        // Tapping the second picture (index 1) must open the pager at index 1 over all 3 pictures.
        row(grid, 1).findViewById(R.id.iv_inside).performClick();
        ShowIndividualImageGalleryActivity picture = openNext(pictures, ShowIndividualImageGalleryActivity.class);
        ViewPager pager = picture.findViewById(R.id.vp_images);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The tapped picture's server URL travels to the pager screen as the "imageURL" intent
        // extra.
        assertEquals(server.url("/files/sports-day-2.png"), picture.getIntent().getStringExtra("imageURL"));
    }

    @Test
    public void anHttpErrorClosesTheProgressDialogWithAMessage() {
        whileFailing("/gw/mob/stuImgGallery", () -> {
            ImageGalleryActivity screen = openFromDashboard(loginAs("student", "student123"), "gallery", ImageGalleryActivity.class);
            assertTrue(waitFor(() -> screen.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())
                    && !ShadowDialog.getLatestDialog().isShowing()));
        });
    }
}
