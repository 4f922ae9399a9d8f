/*
 * Shows gallery albums as rows, each with a cover picture loaded by Picasso and a caption, and
 * opens the album's pictures in ImageGalleryShowPicActivity when a row is tapped. RecyclerView
 * calls onCreateViewHolder to inflate a row and cache its views in MyViewHolder, then
 * onBindViewHolder to fill that row from the GalleryPics at the same index. The adapter keeps the
 * list reference the caller passed in, so getItemCount and every bind read that list's current
 * contents.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Activities.ImageGalleryShowPicActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.ImageGallery.GalleryPics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterForImageGallery extends RecyclerView.Adapter<AdapterForImageGallery.MyViewHolder> {

    /**
     * Used for Picasso loads, resource lookups and starting the album screen.
     */
    private Context mContext;
    /**
     * Must not be null, because getItemCount reads its size with no check.
     */
    private ArrayList<GalleryPics> mList;

    public AdapterForImageGallery(Context mContext, ArrayList<GalleryPics> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public AdapterForImageGallery.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //To Inflate The Custom Row Layout From "layout_for_image_gallery" xml layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_image_gallery, parent, false);
        //Then Return Each Inflated Layout To The Each Position of RecyclerView
        return new AdapterForImageGallery.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterForImageGallery.MyViewHolder holder, final int position) {
        try {
            if (mList != null && mList.size() > 0) {
                // A null or empty URL is treated as no cover.
                if (mList.get(position).getUrl() != null && !mList.get(position).getUrl().equalsIgnoreCase("")) {
                    Picasso.with(mContext).load(mList.get(position).getUrl()).into(holder.iv_gallery);
                } else {
                    // Cancelling the pending load keeps a recycled row from later receiving the
                    // cover of the item it showed before. The drawable is then cleared so the
                    // placeholder background can show through.
                    Picasso.with(mContext).cancelRequest(holder.iv_gallery);
                    holder.iv_gallery.setImageDrawable(null);
                    holder.iv_gallery.setBackground(mContext.getResources().getDrawable(R.drawable.dummy_user));
                }
                // A null or empty name shows the "na" string instead.
                if (mList.get(position).getName() != null && !mList.get(position).getName().equalsIgnoreCase("")) {
                    holder.tv_image_name.setText(mList.get(position).getName());
                } else {
                    holder.tv_image_name.setText(mContext.getResources().getString(R.string.na));
                }

                // The listener captures the position at bind time. It checks the album's image
                // list only when tapped, not when bound.
                holder.ll_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only a non-empty image list opens the viewer. A null or empty list shows
                        // a short no-data toast and stays on this screen.
                        if(mList.get(position).getImages() != null && mList.get(position).getImages().size() > 0){
                            Intent intent = new Intent(mContext, ImageGalleryShowPicActivity.class);
                            intent.putExtra("ImageGallery", mList.get(position).getImages());
                            mContext.startActivity(intent);
                        }else{
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while binding is printed, and the row keeps whatever it was showing
            // when the exception was thrown.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the three row views once per inflated layout, so that binds reuse them instead of
     * searching the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_image_name;
        private ImageView iv_gallery;
        private LinearLayout ll_parent;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_image_name = itemView.findViewById(R.id.tv_image_name);
            iv_gallery = itemView.findViewById(R.id.iv_gallery);
            ll_parent = itemView.findViewById(R.id.ll_parent);
        }
    }
}
