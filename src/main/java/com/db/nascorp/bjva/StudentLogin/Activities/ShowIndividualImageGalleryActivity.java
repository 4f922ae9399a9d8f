/*
 * Shows gallery images passed in the Intent as swipeable pages. onCreate reads the serialized list
 * under "ImageGalleryPic" and wraps it in an inline PagerAdapter, which builds one ImageView per
 * page and loads that page's URL with Picasso. It then opens the page given by "imagePosition".
 * When the extra is missing, no adapter is set and the pager shows nothing.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Entity.ImageGallery.InsideImages;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShowIndividualImageGalleryActivity extends AppCompatActivity {
    private ViewPager vp_images;
    private ArrayList<InsideImages> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_individual_image_gallery);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        vp_images = (ViewPager) findViewById(R.id.vp_images);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.image_gallery));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The extra must be an ArrayList for this cast to succeed; its element type is not checked
        // here.
        mList = (ArrayList<InsideImages>) getIntent().getSerializableExtra("ImageGalleryPic");
        if (mList != null) {
            vp_images.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return mList.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    // instantiateItem returns the ImageView itself as the page key, so identity
                    // comparison is enough to match a view to its page.
                    return view == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    ImageView imageView = new ImageView(ShowIndividualImageGalleryActivity.this);
                    // A null or empty URL still adds a page; its ImageView is left blank.
                    if (mList.get(position).getUrl() != null && !mList.get(position).getUrl().equalsIgnoreCase("")) {
                        Picasso.with(ShowIndividualImageGalleryActivity.this).load(mList.get(position).getUrl()).into(imageView);
                    }
                    container.addView(imageView);
                    return imageView;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    // The object is the ImageView returned by instantiateItem, so removing it
                    // detaches exactly that page.
                    container.removeView((View) object);
                }
            });
            // This runs after setAdapter because ViewPager ignores setCurrentItem while it has no
            // items. An index past the end is clamped: "imagePosition" 5 with three images opens
            // index 2, and a missing extra opens the first page.
            vp_images.setCurrentItem(getIntent().getIntExtra("imagePosition", 0));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
