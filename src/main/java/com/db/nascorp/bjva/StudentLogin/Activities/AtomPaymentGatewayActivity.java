/*
 * Runs a fee payment through the Razorpay Checkout screen, then reports the outcome to the school
 * server. onCreate reads the stored login credentials and the payment fields passed as intent
 * extras. startPayment packs those fields into the checkout options and opens Checkout with this
 * activity as the result listener. Checkout then calls onPaymentSuccess or onPaymentError, and
 * each posts the result to the URL in mUrl. When the server answers with status "1", its data
 * string is shown as an HTML page behind a success or failure dialog.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.gson.JsonObject;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import org.json.JSONObject;

import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing PaymentResultWithDataListener lets Checkout.open(this, ...) deliver its outcome to
 * the two callbacks below on this same instance.
 */
public class AtomPaymentGatewayActivity extends AppCompatActivity implements PaymentResultWithDataListener {
    /**
     * Each payment field is copied from the intent extra of the same name, and stays null when the
     * bundle is absent or lacks that key. They are read again after checkout, so the server report
     * carries the same values that were given to Checkout.
     */
    private String date, txnscamt, ru, clientcode, pass, signature, udf1, udf2, udf3, udf4, udf9, udf10,
            encdata, amt, txncurr, prodid, login, custacc, ttype, gateway, txnid, mUrl;
    /**
     * These are the stored login credentials, defaulting to empty strings. They authenticate the
     * result report and are handed to mGetLoginDetails on back navigation.
     */
    private String mUsername, mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atom_payment_gateway);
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
        // With no extras every payment field stays null, yet startPayment below still runs.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            date = b.getString("date");
            txnscamt = b.getString("txnscamt");
            ru = b.getString("ru");
            clientcode = b.getString("clientcode");
            pass = b.getString("pass");
            signature = b.getString("signature");
            udf1 = b.getString("udf1");
            udf2 = b.getString("udf2");
            udf3 = b.getString("udf3");
            udf4 = b.getString("udf4");
            udf9 = b.getString("udf9");
            udf10 = b.getString("udf10");
            encdata = b.getString("encdata");
            amt = b.getString("amt");
            txncurr = b.getString("txncurr");
            prodid = b.getString("prodid");
            login = b.getString("login");
            custacc = b.getString("custacc");
            ttype = b.getString("ttype");
            gateway = b.getString("gateway");
            txnid = b.getString("txnid");
            mUrl = b.getString("mUrl");
        }
        startPayment();
    }

    private void startPayment() {
        try {
            JSONObject options = new JSONObject();
            // Android's org.json put removes the key when the value is null, so a missing extra is
            // left out of the options rather than sent as null.
            options.put("login", login);
            options.put("pass", pass);
            options.put("ttype", ttype);
            options.put("prodid", prodid);
            options.put("amt", amt);
            options.put("txncurr", txncurr);
            options.put("txnscamt", txnscamt);
            options.put("clientcode", clientcode);
            options.put("txnid", txnid);
            // The transaction id is sent twice, under its own name and as order_id, so both keys
            // carry the same value.
            options.put("order_id", txnid);
            options.put("date", date);
            options.put("custacc", custacc);
            options.put("udf1", udf1);
            options.put("udf2", udf2);
            options.put("udf3", udf3);
            options.put("udf4", udf4);
            options.put("udf9", udf9);
            options.put("udf10", udf10);
            options.put("encdata", encdata);
            options.put("ru", ru);
            options.put("signature", signature);
            options.put("gateway", gateway);
            Checkout checkout = new Checkout();
            // The key id given to Checkout is the login extra, the same value placed in options
            // under "login".
            checkout.setKeyID(login);
            checkout.open(this, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String paymentId, PaymentData data) {
        // Success reports f_code "Ok" with the payment id as the description, and flag 1 selects
        // the success dialog later.
        sendPaymentResponseToServer(data, "Ok", paymentId, 1);
        Toast.makeText(this, "Payment Success !", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPaymentError(int i, String description, PaymentData data) {
        // Failure reports f_code "F" with the error description and flag 2. The error code i is
        // not forwarded.
        sendPaymentResponseToServer(data, "F", description, 2);
        Toast.makeText(this, "Payment Failed !", Toast.LENGTH_LONG).show();
    }

    /**
     * Posts one result to mUrl with the stored credentials and the saved payment fields, passing
     * null for every slot this screen has no value for. The parameters are positional, so their
     * order must match mSendAtomPaymentResponse exactly. mPaymentSucessOrFailed is only carried
     * through to mShowPaymentInvoiceOnPage.
     */
    private void sendPaymentResponseToServer(PaymentData data, String f_code, String desc, int mPaymentSucessOrFailed) {
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                        .mSendAtomPaymentResponse(mUrl, mUsername, mPassword, date, null, txnscamt, clientcode, null,
                                signature, amt, login, txnid, f_code, null, null, null, prodid,
                                data.getPaymentId(), null, null, desc, udf1, udf2, udf3, udf4, null, null,
                                null, null, null, null, null)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                // A response with no body ends here and shows no message.
                                if (response.body() != null) {
                                    // Every check must pass, as in
                                    // {"status":"1","data":"<html>…"}. A status of "0", or a
                                    // missing or JSON-null data field, falls to the no-data toast.
                                    if (response.body().has("status") && !response.body().get("status").isJsonNull() && response.body().get("status").getAsString().equalsIgnoreCase("1") && response.body().get("data") != null && !response.body().get("data").isJsonNull()) {
                                        mShowPaymentInvoiceOnPage(response.body().get("data").getAsString(), mPaymentSucessOrFailed);
                                    } else {
                                        Toast.makeText(AtomPaymentGatewayActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                Toast.makeText(AtomPaymentGatewayActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When offline, the result is neither sent nor retried; the user sees only the toast
            // and the error dialog.
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    private void mShowPaymentInvoiceOnPage(String data, int mPaymentSucessOrFailed) {
        // Flag 1 picks the success dialog and strings; any other value, 2 here, picks the error
        // versions.
        SweetAlertDialog dialogResult = new SweetAlertDialog(this, mPaymentSucessOrFailed == 1 ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE);
        dialogResult.setTitleText(getResources().getString(mPaymentSucessOrFailed == 1 ? R.string.PaymentSuccess : R.string.PaymentFailed));
        dialogResult.setContentText(mPaymentSucessOrFailed == 1 ? "Fee Deposited !" : "Please Try Again !");
        // The dialog cannot be cancelled, so OK is the only way out, and it goes through the
        // overridden onBackPressed.
        dialogResult.setCancelable(false);
        dialogResult.show();
        dialogResult.setConfirmText("OK !").setConfirmClickListener(sDialog -> {
            dialogResult.dismissWithAnimation();
            onBackPressed();
        });
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
            // URLEncoder uses form encoding, which turns spaces into '+', and a data: URI would
            // show those as literal plus signs. Replacing them with %20 keeps the spaces, so "Fee
            // paid" becomes "Fee%20paid".
            intent.setData(Uri.parse("data:text/html," + URLEncoder.encode(data, "UTF-8").replaceAll("\\+", "%20")));
            // resolveActivity returns null when that browser component is not installed. The HTML
            // is then rendered in a WebView that replaces this screen's layout, with the dialog
            // still shown above it.
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                startActivity(intent);
            } else {
                WebView webView = new WebView(this);
                webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                setContentView(webView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same path as the back key, and every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            // Instead of closing this screen, back hands the stored credentials to
            // MySharedPefrences.mGetLoginDetails. super.onBackPressed runs only when that call
            // throws.
            MySharedPefrences.mGetLoginDetails(AtomPaymentGatewayActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
