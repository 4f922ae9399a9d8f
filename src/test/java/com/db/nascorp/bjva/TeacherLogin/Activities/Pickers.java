package com.db.nascorp.bjva.TeacherLogin.Activities;

import static android.os.Looper.getMainLooper;
import static com.db.nascorp.bjva.ServerTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.db.nascorp.bjva.Utils.MultiSelectionSpinner;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Test input through the app's own pickers: spinners, multi-select dialogs; and the Snackbar a screen shows. */
public final class Pickers {

    /** Opens a multi-select spinner (the app's or multispinnerfilter's), ticks these rows and presses OK. */
    public static void pick(Spinner spinner, int... rows) {
        spinner.performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        for (int row : rows) {
            list.performItemClick(list.getChildAt(row), row, row);
        }
        View ok = spinner instanceof MultiSelectionSpinner ? ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        ok.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Selects a row of a plain spinner and lets its listener run once, as a tap does (Robolectric's setSelection(row)
     *  calls the listener at once as well as after layout). */
    public static void select(Spinner spinner, int row) {
        spinner.setSelection(row, false);
        shadowOf(getMainLooper()).idle();
    }

    /** The text of the Snackbar the activity shows, or null; it is let go, so that the next one shows at once, not queued behind it. */
    public static String snackbar(Activity activity) {
        shadowOf(getMainLooper()).idle();
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (text == null) {
            return null;
        }
        assertTrue(waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) == null;
        }));
        return text.getText().toString();
    }

    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
