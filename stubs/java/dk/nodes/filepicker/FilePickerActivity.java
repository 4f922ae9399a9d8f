// Stand-in for dk.nodes.filepicker's FilePickerActivity (not served by the registries): asks the system for a file
// ("FILE", optionally "MULTIPLE_TYPES") or a camera photo ("CAMERA") and returns RESULT_OK with the file's Uri.
package dk.nodes.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

import dk.nodes.filepicker.uriHelper.FilePickerUriHelper;

public class FilePickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent intent;
        if (getIntent().getBooleanExtra("CAMERA", false)) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            String[] types = getIntent().getStringArrayExtra("MULTIPLE_TYPES");
            if (types != null) intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Uri uri = null;
            if (resultCode == RESULT_OK && data != null) {
                Bitmap photo = data.getParcelableExtra("data");
                if (data.getData() != null) {
                    uri = Uri.fromFile(FilePickerUriHelper.getFile(this, data));
                } else if (photo != null) {
                    File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    uri = Uri.fromFile(file);
                }
            }
            setResult(uri != null ? RESULT_OK : RESULT_CANCELED, new Intent().setData(uri).setPackage(getPackageName()));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
