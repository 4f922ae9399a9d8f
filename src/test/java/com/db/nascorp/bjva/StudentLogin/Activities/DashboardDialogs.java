package com.db.nascorp.bjva.StudentLogin.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** What the start and dashboard tests do with the dashboard's dialogs, lists and drawer. */
public class DashboardDialogs {

    /** The latest shown dialog that holds a view with this id. */
    public static Dialog dialogWith(int viewId) {
        assertTrue("no dialog with view " + viewId, ServerTestSupport.waitFor(() -> find(viewId) != null));
        return find(viewId);
    }

    private static Dialog find(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Presses "Yes" on the showing confirmation (SweetAlertDialog). */
    public static void confirm() {
        dialogWith(cn.pedant.SweetAlert.R.id.confirm_button).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** The row view at this position of a list, once it is laid out. */
    public static View row(RecyclerView list, int position) {
        assertTrue("no row " + position, ServerTestSupport.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        }));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Chooses a drawer item as a tap on it does. */
    public static void drawer(DashboardActivity dashboard, int itemId) {
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        assertNotNull(nav.getMenu().findItem(itemId));
        nav.getMenu().performIdentifierAction(itemId, 0);
    }

    /** Lets the progress dialogs finish their closing animation. */
    public static void settle() {
        ServerTestSupport.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof SweetAlertDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }
}
