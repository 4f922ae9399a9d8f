/*
 * Shows the inbox list that StudentChatActivity keeps in static fields, so those fields must be
 * set before this view is created; the fragment makes no request itself. When there is something
 * to show, the list is bound to AdapterForInbox. Otherwise the parent layout gets the no-data
 * drawable. A floating button opens the compose screen and finishes the host, unless the shared
 * mode value is 4.
 */
package com.db.nascorp.bjva.StudentLogin.Fragments;

import android.content.Intent;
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
import com.db.nascorp.bjva.StudentLogin.Activities.Chat.ChatComposeActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.Chat.StudentChatActivity;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForInbox;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class InboxFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox, container, false);
        LinearLayout ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        RecyclerView rv_inbox = (RecyclerView) view.findViewById(R.id.rv_inbox);
        FloatingActionButton fab_compose = (FloatingActionButton) view.findViewById(R.id.fab_compose);

        // The list is read once, when the view is created. A null holder, a null list and an empty
        // list all lead to the no-data background and leave the RecyclerView without an adapter.
        if (StudentChatActivity.mChatInBox != null && StudentChatActivity.mChatInBox.getData() != null && StudentChatActivity.mChatInBox.getData().size() > 0) {
            rv_inbox.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv_inbox.setItemAnimator(new DefaultItemAnimator());
            // Passes 1 where OutboxFragment passes 2 to the same adapter, along with the shared
            // mode value.
            rv_inbox.setAdapter(new AdapterForInbox(getActivity(), StudentChatActivity.mChatInBox.getData(), 1, StudentChatActivity.mFromStudentOrTeacher));
        } else {
            ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
        }

        if (StudentChatActivity.mFromStudentOrTeacher == 4) {
            fab_compose.setVisibility(View.GONE);
        }
        // The host is finished right after the compose screen starts, so leaving compose does not
        // come back to this list.
        fab_compose.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), ChatComposeActivity.class));
            getActivity().finish();
        });
        return view;
    }
}
