package com.db.nascorp.bjva.StudentLogin.Activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** List and calendar helpers of the S10-S19 job tests. */
public abstract class StudentInfoTestSupport extends ServerTestSupport {

    /** Waits until the list shows count rows. */
    static void waitForRows(RecyclerView list, int count) {
        assertTrue("rows: " + count, waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count));
    }

    /** The row at position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Whether the screen shows the no_data background. */
    static boolean noData(View screenRoot) {
        return screenRoot.getBackground() != null && shadowOf(screenRoot.getBackground()).getCreatedFromResId() == R.drawable.no_data;
    }

    /** Presses Yes on the "Do you want to download" dialog. */
    static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** The address of the latest download handed to the DownloadManager, or null. */
    static String lastDownload() {
        ShadowDownloadManager manager = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        int count = manager.getRequestCount();
        return count == 0 ? null : shadowOf(manager.getRequest(count - 1)).getUri().toString();
    }

    /** Whether the record of the server's list key with this id holds sid in its reads. */
    static boolean readBy(String key, int id, int sid) {
        JsonElement reads = server.find(key, "id", id).get("reads");
        return reads != null && reads.getAsJsonArray().contains(new JsonPrimitive(sid));
    }

    /** Taps a day on the calendar as a user does (through the day's accessibility node, which TalkBack taps too). */
    static void pickDay(CalendarView calendar, int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        date.set(year, month - 1, day);
        calendar.setDate(date.getTimeInMillis(), false, true);
        waitFor(() -> true);
        String name = new SimpleDateFormat("MMMM yyyy").format(date.getTime());
        assertTrue("no month view for " + name, clickDay(calendar, name, day));
        waitFor(() -> true);
    }

    private static boolean clickDay(View view, String month, int day) {
        AccessibilityNodeProvider provider = view.getAccessibilityNodeProvider();
        if (provider != null) {
            AccessibilityNodeInfo node = provider.createAccessibilityNodeInfo(day);
            if (node != null && String.valueOf(node.getContentDescription()).contains(month)) {
                return provider.performAction(day, AccessibilityNodeInfo.ACTION_CLICK, null);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickDay(((ViewGroup) view).getChildAt(i), month, day)) {
                    return true;
                }
            }
        }
        return false;
    }
}
