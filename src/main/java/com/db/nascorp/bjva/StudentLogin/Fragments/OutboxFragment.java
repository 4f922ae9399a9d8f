/*
 * Shows the outbox list that StudentChatActivity keeps in static fields, so those fields must be
 * set before this view is created; the fragment makes no request itself. A null holder, a null
 * list or an empty list leaves the RecyclerView without an adapter and puts the no-data drawable
 * on the parent layout.
 */
package com.db.nascorp.bjva.StudentLogin.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Activities.Chat.StudentChatActivity;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForInbox;

public class OutboxFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outbox, container, false);
        LinearLayout ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        RecyclerView rv_outbox = (RecyclerView) view.findViewById(R.id.rv_outbox);

        if (StudentChatActivity.mChatOutbox != null && StudentChatActivity.mChatOutbox.getData() != null && StudentChatActivity.mChatOutbox.getData().size() > 0) {
            rv_outbox.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv_outbox.setItemAnimator(new DefaultItemAnimator());
            // Uses the same adapter as InboxFragment but passes 2 where the inbox passes 1, along
            // with the shared mode value.
            rv_outbox.setAdapter(new AdapterForInbox(getActivity(), StudentChatActivity.mChatOutbox.getData(), 2, StudentChatActivity.mFromStudentOrTeacher));
        } else {
            ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
        }
        return view;
    }
}
