/*
 * Shows the images of one gallery album in a three-column grid through AdapterForInsideImage. The
 * images arrive as a serialized ArrayList<InsideImages> under "ImageGallery". No network call is
 * made here; if the extra is missing, the grid gets no adapter and stays empty.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Entity.ImageGallery.InsideImages;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForInsideImage;

import java.util.ArrayList;

public class ImageGalleryShowPicActivity extends AppCompatActivity {
    private RecyclerView rv_inside_images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery_show_pic);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rv_inside_images = (RecyclerView) findViewById(R.id.rv_inside_images);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.image_gallery));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The cast is unchecked, so the element type is only relied on once the adapter reads the
        // items.
        ArrayList<InsideImages> mList = (ArrayList<InsideImages>) getIntent().getSerializableExtra("ImageGallery");
        if (mList != null) {
            // Three columns here against two on the album list, since these are single images
            // rather than album covers.
            rv_inside_images.setLayoutManager(new GridLayoutManager(this, 3));
            rv_inside_images.setItemAnimator(new DefaultItemAnimator());
            rv_inside_images.setAdapter(new AdapterForInsideImage(this, mList));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts as back, and every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
