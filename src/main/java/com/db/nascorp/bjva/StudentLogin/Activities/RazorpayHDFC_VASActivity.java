/*
 * Runs an in-app payment with the Razorpay Checkout library as soon as the screen opens, then
 * reports the outcome to a server and shows the returned invoice. onCreate reads the saved login
 * name and password and the payment details from the intent extras, then calls startPayment.
 * Checkout reports back through onPaymentSuccess or onPaymentError. Each passes the PaymentData to
 * sendPaymentResponseToServer with a flag: 1 for success, 2 for failure. When the server replies
 * with status "1" and non-empty data, mShowPaymentInvoiceOnPage opens that HTML in a browser and
 * shows a success or failure dialog chosen by the flag.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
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

public class RazorpayHDFC_VASActivity extends
        AppCompatActivity implements
        PaymentResultWithDataListener {

    /**
     * Payment details copied from the intent extras in onCreate. Each stays null when there is no
     * extras bundle or its key is absent.
     */
    private String mAmount, mRetUrl, name, mkey, mDesc,
            mOrderId, mPhone, mEmail, mStudentName,
            mClass, mSection, mAdmNo;
    private Toolbar toolbar;
    private WebView webview,mWebView;
    private String mURL = "";
    /**
     * Login credentials from the "LoginDetails" preferences. They are sent with the server report
     * and passed again to mGetLoginDetails when a result dialog is confirmed.
     */
    private String mUsername, mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_razorpay_h_d_f_c__v_a_s);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.Pay));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().hide();
        // Both credentials default to empty strings when nothing is stored under their keys.
        SharedPreferences preferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = preferences.getString("Username", "");
        mPassword = preferences.getString("Password", "");


        try {
            // A missing key reads as null. startPayment still runs, and a null value leaves that
            // option out of the checkout JSON, because JSONObject.put with a null value removes
            // the key.
            Bundle b = getIntent().getExtras();
            if (b != null) {
                mRetUrl = b.getString("retUrl");
                mkey = b.getString("key");
                mDesc = b.getString("desc");
                mAmount = b.getString("amount");

                mOrderId = b.getString("orderId");
                mEmail = b.getString("email");
                mPhone = b.getString("phone");
                mClass = b.getString("class");
                mStudentName = b.getString("studentName");
                mAdmNo = b.getString("admNo");
                mSection = b.getString("section");
                name = b.getString("name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Payment opens straight away with no user action. The result arrives later through the
        // PaymentResultWithDataListener methods below.
        startPayment(mRetUrl, mkey, mDesc, mAmount, mOrderId, mEmail, mPhone, mClass, mStudentName, mAdmNo, mSection, name);
    }

    private void findViewByIds() {
        //web view for payment gateway
        webview = (WebView) findViewById(R.id.payment_webview);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        webview.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the checkout options as nested JSON. "prefill" carries email and contact, and "notes"
     * carries class, section, studentName and admNo. The amount goes in as the same string the
     * caller passed, and the currency is fixed to INR. Any exception is only printed, so no
     * checkout appears.
     */
    public void startPayment(String mURL, String key, String desc, String amount, String orderId,
                             String email, String phone, String mClass,
                             String mStudentName, String mAdmNo, String mSection, String name) {
        try {
            Checkout checkout = new Checkout();
            checkout.setKeyID(key);
            JSONObject prefill = new JSONObject();
            prefill.put("email", email);
            prefill.put("contact", phone);
            JSONObject notes = new JSONObject();
            notes.put("class", mClass);
            notes.put("section", mSection);
            notes.put("studentName", mStudentName);
            notes.put("admNo", mAdmNo);
            JSONObject options = new JSONObject();
            options.put("name", name);
            options.put("description", desc);
            options.put("order_id", orderId);
            options.put("amount", amount);
            options.put("currency", "INR");
            options.put("prefill", prefill);
            options.put("notes", notes);
            // Checkout delivers its result to this activity, because the activity implements
            // PaymentResultWithDataListener.
            checkout.open(this, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads order id, payment id and signature from PaymentData and sends them, together with the
     * separately passed payment id, in one request. mPaymentSucessOrFailed is carried through to
     * the invoice step unchanged. With no connection, only a toast and an error dialog appear, and
     * nothing is sent or queued for later.
     */
    private void sendPaymentResponseToServer(PaymentData data, String razorpayPaymentId, int mPaymentSucessOrFailed) {
        try {
            String mOrderId = data.getOrderId();
            String mPaymentID = data.getPaymentId();
            String mSignature = data.getSignature();
            if (AndroidUtils.isInternetConnected(this)) {

                try {
                    /**
                     * Retrofit Call Object to call Send Razer Pay Response API call
                     * */
                    Call<RezarPayResponse> mCall = Api.getRetrofitInstanceForAfterLogin()
                            .create(ApiInterface.class).mSendRazerPayResponse(mRetUrl,//URL Here
                                    mUsername,
                                    mPassword,
                                    mOrderId,
                                    mPaymentID,
                                    mSignature,
                                    razorpayPaymentId, "");

                    // enqueue runs the request asynchronously, and Retrofit on Android delivers
                    // these callbacks on the main thread. That is why the toasts and dialogs can
                    // be shown directly from them.
                    mCall.enqueue(new Callback<RezarPayResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<RezarPayResponse> call, @NonNull Response<RezarPayResponse> response) {
                            if (response.body() != null) {
                                if (response.body() != null) {
                                    // Status is compared case-insensitively with "1". Status "1"
                                    // with null or empty data shows nothing. Any other status
                                    // shows the no-data toast, and a null body shows nothing.
                                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                                        RezarPayResponse rezarPayResponse = response.body();
                                        if (rezarPayResponse.getData() != null && !rezarPayResponse.getData().equalsIgnoreCase("")) {
                                            mShowPaymentInvoiceOnPage(rezarPayResponse.getData(), mPaymentSucessOrFailed);// show invoice of the payment
                                        }
                                    } else {
                                        Toast.makeText(RazorpayHDFC_VASActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<RezarPayResponse> call, @NonNull Throwable t) {
                            // Network or parsing failures only show a toast. The payment result is
                            // not reported again.
                            Toast.makeText(RazorpayHDFC_VASActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, this.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the server's HTML into a data: URI and opens it in a browser, then shows a result
     * dialog. URLEncoder writes spaces as "+", which a data URI would keep literally, so they are
     * changed to "%20". For example, "<b>Paid ok</b>" becomes "%3Cb%3EPaid%20ok%3C%2Fb%3E".
     */
    private void mShowPaymentInvoiceOnPage(String data, int mPaymentSucessOrFailed) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("data:text/html," + URLEncoder.encode(data, "UTF-8").replaceAll("\\+", "%20")));
            // The stock browser component is tried first. If nothing resolves it, the component is
            // cleared so that any app handling ACTION_VIEW for the URI can open it.
            if (getPackageManager().resolveActivity(intent, 0) == null) {
                intent.setComponent(null);
            }
            // A failure to start the browser is caught here, so the result dialog below is still
            // shown.
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Flag 1 shows a success dialog and flag 2 shows an error dialog; any other value
            // shows neither. Both dialogs are not cancelable, so only OK closes them. OK then
            // calls mGetLoginDetails with the stored credentials.
            if (mPaymentSucessOrFailed == 1){
                SweetAlertDialog dialogSuccess = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
                dialogSuccess.setTitleText(getResources().getString(R.string.PaymentSuccess));
                dialogSuccess.setContentText("Fee Deposited !");
                dialogSuccess.setCancelable(false);
                dialogSuccess.show();
                // The confirm text and listener are attached after show(), on the dialog that is
                // already visible.
                dialogSuccess.setConfirmText("OK !")
                        .setConfirmClickListener(sDialog -> {
                            dialogSuccess.dismissWithAnimation();
                            try {
                                MySharedPefrences.mGetLoginDetails(RazorpayHDFC_VASActivity.this,mUsername,mPassword);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        });
            }else if (mPaymentSucessOrFailed == 2){
                SweetAlertDialog dialogSuccess = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
                dialogSuccess.setTitleText(getResources().getString(R.string.PaymentFailed));
                dialogSuccess.setContentText("Please Try Again !");
                dialogSuccess.setCancelable(false);
                dialogSuccess.show();
                dialogSuccess.setConfirmText("OK !")
                        .setConfirmClickListener(sDialog -> {
                            dialogSuccess.dismissWithAnimation();
                            try {
                                MySharedPefrences.mGetLoginDetails(RazorpayHDFC_VASActivity.this,mUsername,mPassword);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData data) {
        Log.e("TAG", "onPaymentSuccess: " + data.getPaymentId());
        Log.e("TAG", "getOrderId: " + data.getOrderId());
        Log.e("TAG", "getSignature: " + data.getSignature());
        try {
            String mPaymentId = razorpayPaymentId;
            sendPaymentResponseToServer(data, mPaymentId, 1);
            Toast.makeText(this, "Payment Success !", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPaymentError(int i, String razorpayPaymentId, PaymentData data) {
        Log.e("TAG", "onPaymentFailed: " + data.getPaymentId());
        Log.e("TAG", "getOrderIdFailed: " + data.getOrderId());
        Log.e("TAG", "getSignatureFailed: " + data.getSignature());
        try {
            String mPaymentId = razorpayPaymentId;
            sendPaymentResponseToServer(data, mPaymentId, 2);
            Toast.makeText(this, "Payment Failed !", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
