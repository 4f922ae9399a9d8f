/*
 * Launches the app the way a launcher would, through the package manager's launch intent, against
 * the test school server. It waits for the first screen's list to load and for its first image to
 * appear. It then prints the screen's class and every visible non-empty TextView, renders the
 * window's decor view to a PNG, and prints the demo accounts from the server data. layout, find
 * and collect measure the decor at display size and walk its view tree.
 */
package com.db.nascorp.bjva;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command, `mvn -q test -Dtest=StartApp`: starts the school server stand-in, launches the manifest's
 * MAIN/LAUNCHER activity under Robolectric, prints what its screen shows and saves it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ServerTestSupport {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest has no MAIN/LAUNCHER activity", launch);
        // The class comes from the launch intent, so the test follows whichever activity the
        // manifest marks as launcher.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        View decor = activity.getWindow().getDecorView();

        // The first RecyclerView found depth-first is taken as the school list, and the assertion
        // waits until its adapter holds items.
        RecyclerView list = find(decor, RecyclerView.class);
        assertTrue("the school list did not load", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        // Each poll measures and lays out the decor so the list can create child views; the result
        // of this wait is not asserted.
        waitFor(() -> {
            layout(decor);
            return list.getChildCount() > 0;
        });
        // find returns null when no row holds an ImageView, and then the image wait is skipped.
        ImageView logo = find(list, ImageView.class);
        if (logo != null) {
            // Picasso hands its images over in batches after a short delay on Robolectric's clock, then fades them in
            waitFor(() -> {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
                return logo.getDrawable() != null;
            });
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        }

        System.out.println("Server: " + server.baseUrl());
        System.out.println("Screen: " + cls.getSimpleName());
        List<TextView> texts = new ArrayList<>();
        collect(decor, TextView.class, texts);
        for (TextView tv : texts) {
            // isShown leaves out views that are hidden themselves or sit inside hidden parents,
            // and newlines become " / " so each text prints on one line.
            if (tv.isShown() && tv.getText().length() > 0) {
                System.out.println("  " + tv.getText().toString().replace("\n", " / "));
            }
        }

        // Laying out again right before drawing makes the bitmap's size match the display, e.g.
        // 720 by 1280 pixels for w360dp-h640dp at xhdpi's 2x density.
        layout(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative, so the file lands under target in the working directory.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        // Prints the type, username and password fields of each user in the server data.
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            System.out.println("Demo " + u.get("type").getAsString() + ": " + u.get("un").getAsString() + " / " + u.get("pwd").getAsString());
        }
    }

    private static void layout(View decor) {
        // Both sizes come from the display metrics and are passed as EXACTLY specs, so the decor
        // fills the whole screen.
        int w = decor.getResources().getDisplayMetrics().widthPixels;
        int h = decor.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
    }

    /**
     * Returns the first match in depth-first, parent-before-children order, or null when there is
     * none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        // v itself is added before its children are visited, so results come out in pre-order.
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }
}
