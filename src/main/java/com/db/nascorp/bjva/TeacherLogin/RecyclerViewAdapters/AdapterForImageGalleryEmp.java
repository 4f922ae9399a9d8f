/*
 * Shows photo albums as tiles: a cover image that Picasso loads from the album's URL, and the
 * album name. A missing URL clears the image and shows a placeholder background, and a missing
 * name shows the "na" string. Tapping a tile opens TchImageGalleryShowPicActivity with that
 * album's image list, or shows a "no data found" Toast when the album has no images. Binding runs
 * inside a try block, so an exception only prints a stack trace and leaves the tile partly bound.
 */
package com.db.nascorp.bjva.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Entity.ImageGallery.GalleryPics;
import com.db.nascorp.bjva.TeacherLogin.Activities.TchImageGalleryShowPicActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterForImageGalleryEmp extends RecyclerView.Adapter<AdapterForImageGalleryEmp.MyViewHolder> {

    private Context mContext;
    private ArrayList<GalleryPics> mList;

    public AdapterForImageGalleryEmp(Context mContext, ArrayList<GalleryPics> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_image_gallery, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            if (mList != null && mList.size() > 0) {
                // Both a null and an empty URL count as missing; only a non-empty URL starts a
                // load.
                if (mList.get(position).getUrl() != null && !mList.get(position).getUrl().equalsIgnoreCase("")) {
                    Picasso.with(mContext).load(mList.get(position).getUrl()).into(holder.iv_gallery);
                } else {
                    // Cancelling first stops a load still pending for this reused view, so an
                    // earlier album's picture cannot arrive after the clear. The view is then
                    // emptied and the placeholder set as its background.
                    Picasso.with(mContext).cancelRequest(holder.iv_gallery);
                    holder.iv_gallery.setImageDrawable(null);
                    holder.iv_gallery.setBackground(mContext.getResources().getDrawable(R.drawable.dummy_user));
                }
                // A null or empty name falls back to the "na" string resource, so the label never
                // shows a recycled tile's old name.
                if (mList.get(position).getName() != null && !mList.get(position).getName().equalsIgnoreCase("")) {
                    holder.tv_image_name.setText(mList.get(position).getName());
                } else {
                    holder.tv_image_name.setText(mContext.getResources().getString(R.string.na));
                }
                holder.ll_parent.setOnClickListener(new View.OnClickListener() {
                    /**
                     * Opens the album's pictures only if it has images,
                     * else shows a Toast
                     */
                    @Override
                    public void onClick(View v) {
                        if (mList.get(position).getImages() != null && mList.get(position).getImages().size() > 0) {
                            Intent intent = new Intent(mContext, TchImageGalleryShowPicActivity.class);
                            // The album's image list travels under the key "ImageGallery", which
                            // the picture activity reads.
                            intent.putExtra("ImageGallery", mList.get(position).getImages());
                            mContext.startActivity(intent);
                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();

                        }

                    }
                });
            }

        } catch (Exception e) {
            // Exceptions while binding are printed and swallowed, so one bad album does not stop
            // the list from showing.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count is read straight from mList, so the list must not be null.
        return mList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_image_name;
        private ImageView iv_gallery;
        private LinearLayout ll_parent;

        public MyViewHolder(View view) {
            super(view);

            tv_image_name = view.findViewById(R.id.tv_image_name);
            iv_gallery = view.findViewById(R.id.iv_gallery);
            ll_parent = view.findViewById(R.id.ll_parent);

        }
    }


}
