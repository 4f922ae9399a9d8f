/*
 * Shows a single notification whose title, message and sent date arrive as intent extras, then
 * reports it as read to the server. The read call is sent only when the extras carry a nonzero
 * "NoteID" and a "Read" value of 0. Its response is ignored, so only a failed request or a missing
 * connection produces a toast. Up navigation uses the default back behaviour.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllNotificationsDetailsActivity extends AppCompatActivity {
    private TextView tv_subject, tv_date, tv_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_notifications_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.notificationDetails));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Only the username and password are read here; they are passed straight to the read call
        // and not kept in fields.
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        String mUsername = sharedPreferences.getString("Username", "");
        String mPassword = sharedPreferences.getString("Password", "");
        try {
            // A missing int extra defaults to 0, so an intent without "NoteID" never triggers the
            // server call. A missing string extra makes setText receive null, which TextView shows
            // as empty.
            int mNoteId = getIntent().getIntExtra("NoteID", 0);
            int mRead = getIntent().getIntExtra("Read", 0);
            tv_subject.setText(getIntent().getStringExtra("Title"));
            tv_desc.setText(getIntent().getStringExtra("Message"));
            tv_date.setText(getIntent().getStringExtra("sentOn"));

            // Example: NoteID 42 with Read 0 sends the read call. NoteID 42 with Read 1, or NoteID
            // 0, does not.
            if (mNoteId != 0 && mRead == 0) {
                if (AndroidUtils.isInternetConnected(AllNotificationsDetailsActivity.this)) {
                    ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    apiInterface.mReadNotificationLeave(mUsername, mPassword, mNoteId).enqueue(new Callback<JsonObject>() {
                        // Every response, success or error, is ignored, because the screen content
                        // was already set from the extras.
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Toast.makeText(AllNotificationsDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(AllNotificationsDetailsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                    AndroidUtils.errorDialogShow(AllNotificationsDetailsActivity.this);
                }
            }
        } catch (Exception e) {
            // Any exception while reading the extras or starting the call is only logged; text
            // already set on the views stays as it is.
            e.printStackTrace();
        }
    }

    private void findViewByIds() {
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so the menu event is always treated as handled.
        return true;
    }
}
