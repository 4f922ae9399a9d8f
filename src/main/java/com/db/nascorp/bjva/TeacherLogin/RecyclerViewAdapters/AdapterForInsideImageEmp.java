/*
 * Shows the images of one album as image tiles that Picasso loads from each image's URL. Tapping a
 * tile opens TchShowIndividualImageGalleryActivity with the whole image list, the tapped image's
 * URL and its position, so the viewer can start at that image. Any exception while binding is
 * caught and printed.
 */
package com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Entity.ImageGallery.InsideImages;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchShowIndividualImageGalleryActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterForInsideImageEmp extends RecyclerView.Adapter<AdapterForInsideImageEmp.MyViewHolder> {

    private Context mContext;
    private ArrayList<InsideImages> mList;

    public AdapterForInsideImageEmp(Context mContext, ArrayList<InsideImages> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_image_inside, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            if (mList != null && mList.size() > 0) {
                // No load starts for a null or empty URL; the image view is cleared instead.
                if (mList.get(position).getUrl() != null && !mList.get(position).getUrl().equalsIgnoreCase("")) {
                    Picasso.with(mContext).load(mList.get(position).getUrl()).into(holder.iv_inside);
                } else {
                    // Cancels any load still pending for this reused view before clearing it, so a
                    // previous image cannot fill the tile afterwards.
                    Picasso.with(mContext).cancelRequest(holder.iv_inside);
                    holder.iv_inside.setImageDrawable(null);
                }
                holder.iv_inside.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole list goes with every tap, under "ImageGalleryPic", with the
                        // tapped image's URL under "imageURL".
                        Intent intent = new Intent(mContext, TchShowIndividualImageGalleryActivity.class);
                        intent.putExtra("ImageGalleryPic", mList);
                        intent.putExtra("imageURL", mList.get(position).getUrl());
                        // The position is the one captured at bind time; the viewer receives it
                        // under "imagePosition" as the starting index into the passed list.
                        intent.putExtra("imagePosition", position);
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
        // The count is read straight from mList, so the list must not be null.
        return mList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_inside;

        public MyViewHolder(View view) {
            super(view);

            iv_inside = view.findViewById(R.id.iv_inside);

        }
    }


}
