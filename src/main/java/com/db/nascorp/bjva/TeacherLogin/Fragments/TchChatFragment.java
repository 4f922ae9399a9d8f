/*
 * Shows either the inbox or the outbox of chat messages in one tab. The LIST_FOR argument picks
 * TchChatActivity's static mChatInBox when it is 1 and mChatOutbox otherwise. The chosen list goes
 * to AdapterForInbox along with that flag and the activity's mFromStudentOrTeacher value. The
 * compose button appears only on the inbox tab and replaces the current activity with the compose
 * screen.
 */
package com.db.nascorp.bjva.TeacherLogin.Fragments;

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
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.StudentChat;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForInbox;
import com.db.nascorp.bjva.TeacherLogin.Activities.EmployeeChat.TchChatActivity;
import com.db.nascorp.bjva.TeacherLogin.Activities.EmployeeChat.TchChatComposeActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class TchChatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tch_chat, container, false);
        LinearLayout ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        RecyclerView rv_chat = (RecyclerView) view.findViewById(R.id.rv_chat);
        FloatingActionButton fab_compose = (FloatingActionButton) view.findViewById(R.id.fab_compose);
        // A missing argument bundle or a missing key both default to 1, the inbox; for example,
        // LIST_FOR 2 selects the outbox.
        int mListFor = getArguments() != null ? getArguments().getInt("LIST_FOR", 1) : 1;
        StudentChat mChat = mListFor == 1 ? TchChatActivity.mChatInBox : TchChatActivity.mChatOutbox;

        // A null response, null data or an empty list all fall through to the no_data background.
        if (mChat != null && mChat.getData() != null && mChat.getData().size() > 0) {
            rv_chat.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv_chat.setItemAnimator(new DefaultItemAnimator());
            rv_chat.setAdapter(new AdapterForInbox(getActivity(), mChat.getData(), mListFor, TchChatActivity.mFromStudentOrTeacher));
        } else {
            ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
        }

        // The button is visible only for LIST_FOR 1, though its listener is set either way.
        fab_compose.setVisibility(mListFor == 1 ? View.VISIBLE : View.GONE);
        fab_compose.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), TchChatComposeActivity.class));
            // finish() closes the hosting activity after compose is launched, so leaving compose
            // does not return to this list.
            getActivity().finish();
        });
        return view;
    }
}
