/*
 * Shows a student's fee summary and receipt list, and opens a printable receipt when a row is
 * tapped. onCreate binds the views, reads the stored username, password, sid and pid from the
 * "LoginDetails" preferences, then calls getDataFromServer. That method sends the fee request
 * through Retrofit and passes a successful parsed Fee to setFeeData. setFeeData fills in the as-on
 * date, due date and total, and builds one text row per receipt. Tapping a row calls printReceipt
 * with that receipt's id, which fetches an Invoice and shows its HTML in a WebView dialog. Both
 * requests share the single progress dialog field, which showProgress replaces before each call
 * and the callbacks dismiss.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.Fee.Fee;
import com.db.nascorp.bjva.StudentLogin.Entity.Fee.FeeReceipt;
import com.db.nascorp.bjva.StudentLogin.Entity.Fee.Invoice;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentFeeActivity extends AppCompatActivity {
    private TextView tv_date_as_on, tv_due_date, tv_total_due;
    private ListView lv_receipts;
    private Button btn_pay_online;
    private LinearLayout ll_parent;
    /**
     * Progress dialog shared by both requests; showProgress overwrites it each time, so a callback
     * dismisses whichever dialog was shown last.
     */
    private SweetAlertDialog dialog;
    /**
     * Credentials and ids are loaded once in onCreate and sent with every request; they stay ""
     * and 0 when the preferences lack them.
     */
    private String mUsername, mPassword;
    private int sid = 0, pid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_fee);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enables the toolbar up arrow, whose android.R.id.home click onOptionsItemSelected routes
        // to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.fee));
        // The default title is hidden because the screen title is written into the toolbar's own
        // toolbar_title view just above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        sid = sharedPreferences.getInt("sid", 0);
        pid = sharedPreferences.getInt("pid", 0);

        // Opening the online payment screen also finishes this activity, so leaving the payment
        // screen does not return to this fee list.
        btn_pay_online.setOnClickListener(view -> {
            startActivity(new Intent(StudentFeeActivity.this, PayOnlineActivity.class));
            finish();
        });
        // Runs only after the credentials and ids are read, because the request sends them.
        getDataFromServer();
    }

    private void findViewByIds() {
        tv_date_as_on = (TextView) findViewById(R.id.tv_date_as_on);
        tv_due_date = (TextView) findViewById(R.id.tv_due_date);
        tv_total_due = (TextView) findViewById(R.id.tv_total_due);
        lv_receipts = (ListView) findViewById(R.id.lv_receipts);
        btn_pay_online = (Button) findViewById(R.id.btn_pay_online);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
    }

    private void showProgress() {
        // A new dialog is built on every call and stored in the field, so the callbacks of the
        // request that follows can dismiss it.
        dialog = new SweetAlertDialog(StudentFeeActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows progress first, then either enqueues the fee request or, with no connection, dismisses
     * the dialog at once and shows a toast and the error dialog.
     */
    private void getDataFromServer() {
        showProgress();
        if (AndroidUtils.isInternetConnected(StudentFeeActivity.this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // The result arrives asynchronously; Retrofit on Android delivers these callbacks
                // on the main thread, so they update views directly.
                apiInterface.getStudentFee(mUsername, mPassword, sid, pid, null, null).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            // Checked before dismissing so a dialog that is already closed is not
                            // dismissed again.
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // getAsString accepts the status as either the JSON number 1 or the
                            // string "1"; any other value shows the server's "err" text instead.
                            if (response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                // The whole body is parsed again into Fee by Gson, and nothing is
                                // drawn when its data part is missing.
                                Fee mFee = new Gson().fromJson(response.body(), Fee.class);
                                if (mFee.getData() != null) {
                                    setFeeData(mFee);
                                }
                            } else {
                                Toast.makeText(StudentFeeActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // A null body covers non-2xx responses as well as bodies that could
                            // not be converted to JSON.
                            Toast.makeText(StudentFeeActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(StudentFeeActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(StudentFeeActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(StudentFeeActivity.this);
        }
    }

    private void setFeeData(Fee mFee) {
        // Each missing text value falls back to the R.string.na text.
        tv_date_as_on.setText(mFee.getData().getAsOn() != null ? mFee.getData().getAsOn() : getResources().getString(R.string.na));
        // The total is written only when a due date exists; with no due block, the total view
        // keeps its layout text.
        if (mFee.getData().getDue() != null && mFee.getData().getDue().getDueDate() != null) {
            tv_due_date.setText(mFee.getData().getDue().getDueDate());
            if (mFee.getData().getDue().getTotal() != null) {
                tv_total_due.setText(getResources().getString(R.string.Rs) + " " + mFee.getData().getDue().getTotal());
            }
        } else {
            tv_due_date.setText(getResources().getString(R.string.na));
        }
        List<FeeReceipt> mReceipts = mFee.getData().getReceipts();
        // Receipts are flattened into strings for a simple_list_item_1 adapter. For example,
        // receipt number 7 with date D and amount 500 gives "7   D   " followed by the R.string.Rs
        // text and " 500".
        if (mReceipts != null && mReceipts.size() > 0) {
            String[] mRows = new String[mReceipts.size()];
            for (int i = 0; i < mReceipts.size(); i++) {
                mRows[i] = mReceipts.get(i).getRctNo() + "   " + mReceipts.get(i).getDate() + "   "
                        + getResources().getString(R.string.Rs) + " " + mReceipts.get(i).getAmount();
            }
            lv_receipts.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mRows));
            // The click position indexes mReceipts directly. This holds because mRows was built in
            // the same order, with exactly one row per receipt.
            lv_receipts.setOnItemClickListener((adapterView, view, i, l) -> printReceipt(mReceipts.get(i).getId()));
        } else {
            // With no receipts, the list gets no adapter and the parent shows the no_data drawable
            // as its background.
            ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
        }
    }

    /**
     * Follows the same flow as getDataFromServer but parses the body straight into Invoice; it
     * sends sid, the tapped receipt id and 1, and no pid.
     */
    private void printReceipt(int mReceiptId) {
        showProgress();
        if (AndroidUtils.isInternetConnected(StudentFeeActivity.this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                apiInterface.PrintInvoice(mUsername, mPassword, sid, mReceiptId, 1).enqueue(new Callback<Invoice>() {
                    @Override
                    public void onResponse(Call<Invoice> call, Response<Invoice> response) {
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // The status must equal "1" in any case and data must be present;
                            // otherwise the Invoice err text is shown as a toast.
                            if (response.body().getStatus().equalsIgnoreCase("1") && response.body().getData() != null) {
                                WebView webView = new WebView(StudentFeeActivity.this);
                                // The invoice data is treated as an HTML string and rendered in a
                                // new WebView with no base URL.
                                webView.loadDataWithBaseURL(null, response.body().getData(), "text/html", "UTF-8", null);
                                // The Close button has no listener, so pressing it only dismisses
                                // the dialog.
                                new AlertDialog.Builder(StudentFeeActivity.this).setView(webView)
                                        .setPositiveButton(getResources().getString(R.string.Close), null).show();
                            } else {
                                Toast.makeText(StudentFeeActivity.this, response.body().getErr(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(StudentFeeActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Invoice> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(StudentFeeActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            Toast.makeText(StudentFeeActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(StudentFeeActivity.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, but only the home arrow does anything: it runs the same back
        // logic as the hardware back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back hands the stored username and password to MySharedPefrences.mGetLoginDetails in
        // place of the default back; super.onBackPressed runs only if that call throws.
        try {
            MySharedPefrences.mGetLoginDetails(StudentFeeActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
