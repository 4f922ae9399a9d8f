package com.db.nascorp.bjva.TeacherLogin.Activities;

import static com.db.nascorp.bjva.ServerTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Reads what the teacher screens' lists show. */
final class Rows {

    /** The row at position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position));
        list.scrollToPosition(position);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of view id in every row of the list. */
    static List<String> texts(RecyclerView list, int id) {
        assertTrue(waitFor(() -> list.getAdapter() != null));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Whether view id of the activity shows the no_data background. */
    static boolean noData(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v.getBackground() != null && v.getBackground().getConstantState()
                .equals(activity.getDrawable(com.db.nascorp.bjva.R.drawable.no_data).getConstantState());
    }
}
