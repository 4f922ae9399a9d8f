/*
 * Shows the pictures inside one album, each as an image loaded by Picasso. Tapping a picture opens
 * ShowIndividualImageGalleryActivity with the whole list, the tapped URL and its index.
 * onCreateViewHolder inflates each row once and caches its ImageView in MyViewHolder.
 * onBindViewHolder then loads the picture for that position and sets the tap handler.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Activities.ShowIndividualImageGalleryActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.ImageGallery.InsideImages;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterForInsideImage extends RecyclerView.Adapter<AdapterForInsideImage.MyViewHolder> {

    private Context mContext;
    /**
     * Held as the caller's reference and sent whole in every tap's intent. It must not be null,
     * since getItemCount reads its size directly.
     */
    private ArrayList<InsideImages> mList;

    public AdapterForInsideImage(Context mContext, ArrayList<InsideImages> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public AdapterForInsideImage.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //To Inflate The Custom Row Layout From "layout_for_image_inside" xml layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_image_inside, parent, false);
        //Then Return Each Inflated Layout To The Each Position of RecyclerView
        return new AdapterForInsideImage.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterForInsideImage.MyViewHolder holder, final int position) {

        try {
            if (mList != null && mList.size() > 0) {
                // A missing or empty URL clears the image view, with no placeholder.
                if (mList.get(position).getUrl() != null && !mList.get(position).getUrl().equalsIgnoreCase("")) {
                    Picasso.with(mContext).load(mList.get(position).getUrl()).into(holder.iv_inside);
                } else {
                    // Cancelling first keeps a load still pending for the row's previous item from
                    // landing after the view has been cleared.
                    Picasso.with(mContext).cancelRequest(holder.iv_inside);
                    holder.iv_inside.setImageDrawable(null);
                }
                // The listener is on the image view itself, and it captures the position at bind
                // time.
                holder.iv_inside.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ShowIndividualImageGalleryActivity.class);
                        // An ArrayList goes through the Serializable extra overload, so every
                        // InsideImages element must also be serializable for the intent to be
                        // delivered.
                        intent.putExtra("ImageGalleryPic", mList);
                        intent.putExtra("imageURL", mList.get(position).getUrl());
                        // The index is zero-based: tapping the third picture sends 2, alongside
                        // that picture's URL.
                        intent.putExtra("imagePosition", position);
                        mContext.startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while binding is printed and the row keeps whatever it showed before.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_inside;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_inside = itemView.findViewById(R.id.iv_inside);
        }
    }
}
