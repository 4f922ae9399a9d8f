package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.RezarPayResponse;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import org.json.JSONObject;

import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RazorPayActivity extends AppCompatActivity implements PaymentResultWithDataListener {
    private String mRetUrl, mKey, mDesc, mAmount, mOrderId, mEmail, mSchName, mPhone, mStudentName;
    private String mUsername, mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_razor_pay);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.Pay));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences preferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = preferences.getString("Username", "");
        mPassword = preferences.getString("Password", "");
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mRetUrl = b.getString("retUrl");
            mKey = b.getString("key");
            mDesc = b.getString("desc");
            mAmount = b.getString("amount");
            mOrderId = b.getString("orderId");
            mEmail = b.getString("email");
            mSchName = b.getString("schName");
            mPhone = b.getString("phone");
            mStudentName = b.getString("studentName");
        }
        startPayment();
    }

    private void startPayment() {
        try {
            Checkout checkout = new Checkout();
            checkout.setKeyID(mKey);
            JSONObject prefill = new JSONObject();
            prefill.put("email", mEmail);
            prefill.put("contact", mPhone);
            JSONObject notes = new JSONObject();
            notes.put("studentName", mStudentName);
            JSONObject options = new JSONObject();
            options.put("name", mSchName);
            options.put("description", mDesc);
            options.put("order_id", mOrderId);
            options.put("amount", mAmount);
            options.put("currency", "INR");
            options.put("prefill", prefill);
            options.put("notes", notes);
            checkout.open(this, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData data) {
        sendPaymentResponseToServer(data, razorpayPaymentId, 1);
        Toast.makeText(this, "Payment Success !", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPaymentError(int i, String razorpayPaymentId, PaymentData data) {
        sendPaymentResponseToServer(data, razorpayPaymentId, 2);
        Toast.makeText(this, "Payment Failed !", Toast.LENGTH_LONG).show();
    }

    private void sendPaymentResponseToServer(PaymentData data, String code, int mPaymentSucessOrFailed) {
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                        .mSendRazerPayResponse(mRetUrl, mUsername, mPassword, data.getOrderId(), data.getPaymentId(), data.getSignature(), code, "")
                        .enqueue(new Callback<RezarPayResponse>() {
                            @Override
                            public void onResponse(@NonNull Call<RezarPayResponse> call, @NonNull Response<RezarPayResponse> response) {
                                if (response.body() != null) {
                                    if (response.body().getStatus().equalsIgnoreCase("1") && response.body().getData() != null && !response.body().getData().equalsIgnoreCase("")) {
                                        mShowPaymentInvoiceOnPage(response.body().getData(), mPaymentSucessOrFailed);
                                    } else {
                                        Toast.makeText(RazorPayActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<RezarPayResponse> call, @NonNull Throwable t) {
                                Toast.makeText(RazorPayActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    private void mShowPaymentInvoiceOnPage(String data, int mPaymentSucessOrFailed) {
        SweetAlertDialog dialogResult = new SweetAlertDialog(this, mPaymentSucessOrFailed == 1 ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE);
        dialogResult.setTitleText(getResources().getString(mPaymentSucessOrFailed == 1 ? R.string.PaymentSuccess : R.string.PaymentFailed));
        dialogResult.setContentText(mPaymentSucessOrFailed == 1 ? "Fee Deposited !" : "Please Try Again !");
        dialogResult.setCancelable(false);
        dialogResult.show();
        dialogResult.setConfirmText("OK !").setConfirmClickListener(sDialog -> {
            dialogResult.dismissWithAnimation();
            onBackPressed();
        });
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
            intent.setData(Uri.parse("data:text/html," + URLEncoder.encode(data, "UTF-8").replaceAll("\\+", "%20")));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            MySharedPefrences.mGetLoginDetails(RazorPayActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
