/*
 * Lists StdGroup entries as cards that show an avatar, a name and a description, and opens
 * GroupCommunicationListActivity for the tapped group. Binding loads the image URL with Picasso,
 * or restores the placeholder taken from the layout when the URL is missing. An empty name or
 * description is shown as the "na" string. The mFromWhere value given to the constructor is passed
 * on unchanged as the "mFromStudentOrTeacher" extra.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Activities.GroupCommunicationListActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.Groups.StdGroup;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class AdapterForGroupComm extends RecyclerView.Adapter<AdapterForGroupComm.MyViewHolder> {

    private Context mContext;
    private List<StdGroup> mList;
    /**
     * It is not read by this adapter; it is only forwarded in the Intent.
     */
    private int mFromWhere = 0;


    public AdapterForGroupComm(Context mContext, List<StdGroup> mList, int mFromWhere) {
        this.mContext = mContext;
        this.mList = mList;
        this.mFromWhere = mFromWhere;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_group_comm, parent, false);

        return new MyViewHolder(itemView);


    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            if (mList != null && mList.size() > 0) {
                // A null or empty URL falls through to the placeholder branch.
                if (mList.get(position).getImage() != null && !mList.get(position).getImage().equalsIgnoreCase("")) {
                    Picasso.with(mContext).load(mList.get(position).getImage()).into(holder.iv_CircularImageViewChat);

                } else {
                    // Any pending load for this recycled holder is cancelled so that it cannot
                    // later overwrite the placeholder.
                    Picasso.with(mContext).cancelRequest(holder.iv_CircularImageViewChat);
                    holder.iv_CircularImageViewChat.setImageDrawable(holder.mDefaultImage);
                }
                if (mList.get(position).getName() != null && !mList.get(position).getName().equalsIgnoreCase("")) {
                    holder.tv_name.setText(mList.get(position).getName());
                } else {
                    holder.tv_name.setText(mContext.getResources().getString(R.string.na));

                }
                if (mList.get(position).getDesc() != null && !mList.get(position).getDesc().equalsIgnoreCase("")) {
                    holder.tv_desc.setText(mList.get(position).getDesc());
                } else {
                    holder.tv_desc.setText(mContext.getResources().getString(R.string.na));

                }


                holder.cv_groups.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, GroupCommunicationListActivity.class);
                        // The cast requires StdGroup to implement Serializable. It runs at tap
                        // time, outside the binding try block.
                        intent.putExtra("GroupDetails", (Serializable) mList.get(position));
                        intent.putExtra("mFromStudentOrTeacher", mFromWhere);

                        mContext.startActivity(intent);
                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Throws if the list is null, so the constructor must receive a non-null list.
        return mList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_desc;
        private CircularImageView iv_CircularImageViewChat;
        private CardView cv_groups;
        private Drawable mDefaultImage;

        public MyViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            iv_CircularImageViewChat = (CircularImageView) view.findViewById(R.id.iv_CircularImageViewChat);
            // The layout's initial drawable is captured here, before Picasso replaces it, and
            // reused for rows without an image.
            mDefaultImage = iv_CircularImageViewChat.getDrawable();
            cv_groups = (CardView) view.findViewById(R.id.cv_groups);

        }
    }
}
