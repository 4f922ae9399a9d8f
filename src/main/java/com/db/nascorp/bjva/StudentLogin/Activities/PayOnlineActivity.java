/*
 * Shows a student's fee due, lets the user choose a session, period, fee type, template and an
 * optional custom amount, then requests a payment order and passes the server's gateway parameters
 * to a gateway-specific screen. onCreate reads the stored login and starts the first fee fetch
 * with the origin PayOnline. Each fetch parses its reply into Fee and hands it to setPayData,
 * which fills the labels and rebinds spinners, the radio group and the amount watcher. Those
 * listeners write the selection fields (mAyId, mId, tempId, mPayTypeId and the indexes) and start
 * new fetches. The pay button sends the same fields plus email and phone, and both requests share
 * the single dialog field for their progress indicator.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import com.db.nascorp.bjva.StudentLogin.Entity.Fee.Months;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayOnlineActivity extends AppCompatActivity {

    /**
     * Summary labels filled by setPayData: the due date, the total due with a currency prefix, and
     * the as-on date, each falling back to the not-available string.
     */
    private TextView tv_due_date,tv_total_due,tv_date_as_on;
    private Button btn_pay;

    /**
     * Session, period and template pickers. Their listeners turn the selected display name into an
     * id through the matching name-to-id map, store it in a selection field and then refetch.
     */
    private Spinner spin_Session,spin_months,spin_template;
    /**
     * Credentials and the two ids below are read once in onCreate and sent unchanged with every
     * fee and payment request. Missing preferences give empty strings and 0.
     */
    private String mUsername, mPassword;
    private int sid=0,pid=0;
    /**
     * Index of the last session flagged active. It keeps its previous value, 0 at first, when no
     * session is active, so the first session is then preselected.
     */
    private int mSessionIsActive = 0;
    private LinearLayout ll_session,ll_amount,ll_template;
    /**
     * Request parameters where null means not chosen: amount is the typed custom amount, mId the
     * selected period id, tempId the selected template id. Each keeps its last value until a
     * listener or a parse overwrites or clears it.
     */
    private Integer amount = null,mId = null,tempId = null;
    private TextInputEditText et_subject;
    private TextInputLayout textInputLayout;
    /**
     * Selected session id. It stays null until the session spinner reports a selection, so the
     * first fetch goes out without a session.
     */
    private Long mAyId = null;
    /**
     * Name-to-id maps for the three spinners, keyed by display name, so when two entries share a
     * name the later id wins for both. Only the month map is cleared before rebinding.
     */
    private final HashMap<String, String> mHashMapForSession = new HashMap<>();
    private final HashMap<String, String> mHashMapForMonth = new HashMap<>();
    private final HashMap<String, String> mHashMapForTemplate = new HashMap<>();
    /**
     * Positions last acted on by the month and template spinners. Their listeners compare the
     * newly selected position against these to decide whether a refetch is needed.
     */
    private int mMonthIndex = 0,mTemplateIndex =0;

    private LinearLayout ll_Fee_type;
    private RadioGroup RG_FeeType;
    /**
     * Fee type sent with the payment request: 1 monthly, 2 quarterly, 3 half-yearly, 4 yearly, set
     * by the radio group listener. It stays null until a radio button is checked.
     */
    private Integer mPayTypeId = null;
    private TextInputEditText et_email,et_phone;
    /**
     * Kept so each setPayData call can remove the previous watcher before adding a new one;
     * without that, one watcher per fetch would pile up, each checking the minimum from an older
     * reply.
     */
    private TextWatcher mAmountWatcher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViewByIds must run before the pay listener is attached, because that listener is set
        // on the btn_pay field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_online);
        // Fixed to portrait, so turning the device does not recreate the activity and lose the
        // selection fields held in memory.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        findViewByIds();

        final Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar is present; setSupportActionBar on the line
        // before installs the toolbar as one.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText(getResources().getString(R.string.pay_online));
        // The built-in title is hidden because the toolbar's own text view shows the screen title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Login details saved elsewhere in the app under these keys; the defaults apply when a key
        // is missing.
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails",MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username","");
        mPassword = sharedPreferences.getString("Password","");
        sid = sharedPreferences.getInt("sid",0);
        pid = sharedPreferences.getInt("pid",0);


        // Checks email, then phone; the first empty field gets an error and focus and nothing is
        // sent. Otherwise it requests a payment order built from the current selection fields.
        btn_pay.setOnClickListener(view -> {
            try {
                if (et_email == null || et_email.getText().toString().equalsIgnoreCase("")) {
                    et_email.setError("Please enter e-mail !");
                    et_email.requestFocus();
                } else if (et_phone == null || et_phone.getText().toString().equalsIgnoreCase("")) {
                    et_phone.setError("Please enter Phone Number !");
                    et_phone.requestFocus();
                } else {

                    // A fresh progress dialog replaces the field's reference. The callbacks below
                    // read the field when they run, so they dismiss whichever dialog was stored
                    // last.
                    dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                    dialog.setCancelable(false);
                    dialog.show();

                    // An empty amount field leaves amount at its previous value, which is null
                    // when no custom amount was ever parsed.
                    if (!et_subject.getText().toString().equalsIgnoreCase("")) {
                        amount = Integer.parseInt(et_subject.getText().toString());
                    }

                    // Trimmed values are sent, so surrounding spaces in the contact fields do not
                    // reach the server.
                    String email = et_email.getText().toString().trim();
                    String phone = et_phone.getText().toString().trim();


                    // Without a connection the dialog closes at once, a toast appears and the
                    // shared error dialog is shown; no request is queued.
                    if (AndroidUtils.isInternetConnected(this)) {
                        try {
                            // Sends credentials, ids, selections and contact details; Retrofit on
                            // Android delivers the callback on the main thread, so the view and
                            // activity calls inside are made there.
                            Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                                    .getPayOnline(mUsername,mPassword, sid,pid,mAyId,amount,mId,tempId,mPayTypeId,email,phone)
                                    .enqueue(new Callback<JsonObject>() {
                                        @Override
                                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                            // A null body, as Retrofit gives for a non-success
                                            // HTTP reply, goes to the generic error toast in the
                                            // else branch.
                                            if (response.body() != null) {
                                                if (dialog.isShowing()) dialog.dismissWithAnimation();

                                                // The status is read with getAsString, so a numeric
                                                // 1 and a string "1" both match; any other status
                                                // shows the server's err text.
                                                if (response.body() != null && response.body().get("status").getAsString().equalsIgnoreCase("1")) {

                                                    // Dispatch is on data.param.gateway, and each
                                                    // recognised value opens its own screen with the
                                                    // fields that screen reads. An unrecognised value
                                                    // leaves the user here with the dialog already
                                                    // closed.
                                                    if (response.body().get("data").getAsJsonObject() != null && response.body().get("data").getAsJsonObject().get("param").getAsJsonObject() != null) {

                                                        // This branch and the next build identical extras
                                                        // for the same activity: postUrl from data and three
                                                        // values from param. Neither finishes this screen,
                                                        // so it stays on the back stack beneath the payment
                                                        // screen.
                                                        if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("hdfc")) {

                                                            String postUrl = response.body().get("data").getAsJsonObject().get("postUrl").getAsString();
                                                            String merchant_id = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("merchant_id").getAsString();
                                                            String encRequest = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("encRequest").getAsString();
                                                            String access_code = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("access_code").getAsString();

                                                            Intent intent = new Intent(PayOnlineActivity.this, HDFC_Pay_Activity.class);
                                                            intent.putExtra("PostUrl", postUrl);
                                                            intent.putExtra("merchant_id", merchant_id);
                                                            intent.putExtra("encRequest", encRequest);
                                                            intent.putExtra("access_code", access_code);
                                                            PayOnlineActivity.this.startActivity(intent);

                                                        } else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("hdfc_dir")) {
                                                            String postUrl = response.body().get("data").getAsJsonObject().get("postUrl").getAsString();
                                                            String merchant_id = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("merchant_id").getAsString();
                                                            String encRequest = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("encRequest").getAsString();
                                                            String access_code = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("access_code").getAsString();

                                                            Intent intent = new Intent(PayOnlineActivity.this, HDFC_Pay_Activity.class);
                                                            intent.putExtra("PostUrl", postUrl);
                                                            intent.putExtra("merchant_id", merchant_id);
                                                            intent.putExtra("encRequest", encRequest);
                                                            intent.putExtra("access_code", access_code);
                                                            PayOnlineActivity.this.startActivity(intent);
                                                        } else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("razorpayHDFC")) {
                                                            // Param keys such as prefill[email] and notes[class]
                                                            // are literal JSON key names, read as they stand and
                                                            // passed on under plain extra names.
                                                            String retUrl = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("retUrl").getAsString();
                                                            String key = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("key_id").getAsString();
                                                            String desc = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("description").getAsString();
                                                            // This local string shadows the amount field, so the
                                                            // field itself is not changed by the response.
                                                            String amount = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("amount").getAsString();
                                                            String orderId = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("order_id").getAsString();
                                                            String email = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("prefill[email]").getAsString();
                                                            String phone = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("prefill[contact]").getAsString();
                                                            String clas = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("notes[class]").getAsString();
                                                            String section = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("notes[section]").getAsString();
                                                            String stuName = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("notes[studentName]").getAsString();
                                                            String admNo = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("notes[admNo]").getAsString();
                                                            String name = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("name").getAsString();

                                                            // The extras carry order, customer and note values
                                                            // the next screen reads by these exact names.
                                                            Intent intent = new Intent(PayOnlineActivity.this, RazorpayHDFC_VASActivity.class);
                                                            intent.putExtra("retUrl", retUrl);
                                                            intent.putExtra("key", key);
                                                            intent.putExtra("desc", desc);
                                                            intent.putExtra("amount", amount);
                                                            intent.putExtra("orderId", orderId);
                                                            intent.putExtra("email", email);
                                                            intent.putExtra("section", section);
                                                            intent.putExtra("phone", phone);
                                                            intent.putExtra("class", clas);
                                                            intent.putExtra("studentName", stuName);
                                                            intent.putExtra("admNo", admNo);
                                                            intent.putExtra("name", name);
                                                            PayOnlineActivity.this.startActivity(intent);
                                                            // Finished after launching, so leaving the payment
                                                            // screen does not return to this one.
                                                            PayOnlineActivity.this.finish();
                                                        }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("razorpay")) {
                                                            String retUrl = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("retUrl").getAsString();
                                                            // This gateway value uses different param key names
                                                            // from the branch above (key, desc, orderId, email,
                                                            // phone) and adds school and student names.
                                                            String key = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("key").getAsString();
                                                            String desc = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("desc").getAsString();
                                                            String amount = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("amount").getAsString();
                                                            String orderId = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("orderId").getAsString();
                                                            String email = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("email").getAsString();
                                                            String phone = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("phone").getAsString();
                                                            String schName = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("schName").getAsString();
                                                            String stuName = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("stuName").getAsString();

                                                            // Extras are renamed on the way: stuName travels as
                                                            // studentName, the rest keep their key names.
                                                            Intent intent = new Intent(PayOnlineActivity.this, RazorPayActivity.class);
                                                            intent.putExtra("retUrl", retUrl);
                                                            intent.putExtra("key", key);
                                                            intent.putExtra("desc", desc);
                                                            intent.putExtra("amount", amount);
                                                            intent.putExtra("orderId", orderId);
                                                            intent.putExtra("email", email);
                                                            intent.putExtra("schName", schName);
                                                            intent.putExtra("phone", phone);
                                                            intent.putExtra("studentName", stuName);
                                                            PayOnlineActivity.this.startActivity(intent);
                                                            PayOnlineActivity.this.finish();
                                                        } else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("atom")) {
                                                            // Each value below must be present in param as a
                                                            // JSON primitive; a missing key makes get return
                                                            // null, so getAsString throws inside this callback.
                                                            String date = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("date").getAsString();
                                                            String txnscamt = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("txnscamt").getAsString();
                                                            String ru = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("ru").getAsString();
                                                            String clientcode = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("clientcode").getAsString();
                                                            String pass = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("pass").getAsString();
                                                            String signature = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("signature").getAsString();
                                                            String udf1 = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf1").getAsString();
                                                            String udf2 = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf2").getAsString();
                                                            String udf3 = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf3").getAsString();
                                                            String udf4 = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf4").getAsString();
                                                            String udf9 = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf9").getAsString();
                                                            String udf10 = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf10").getAsString();
                                                            String encdata = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("encdata").getAsString();
                                                            String amt = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("amt").getAsString();
                                                            String txncurr = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("txncurr").getAsString();
                                                            String prodid = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("prodid").getAsString();
                                                            String login = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("login").getAsString();
                                                            String custacc = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("custacc").getAsString();
                                                            String ttype = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("ttype").getAsString();
                                                            // The gateway value is passed on here, unlike the
                                                            // form-building branch further down, which leaves it
                                                            // out of the form.
                                                            String gateway = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString();
                                                            String txnid = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("txnid").getAsString();
                                                            // returnUrl comes from data rather than param and
                                                            // travels under the extra name mUrl.
                                                            String returnUrl = response.body().get("data").getAsJsonObject().get("returnUrl").getAsString();

                                                            // Twenty-two string extras, one per value read
                                                            // above, named as in param except returnUrl.
                                                            Intent atomIntent = new Intent(PayOnlineActivity.this, AtomPaymentGatewayActivity.class);
                                                            atomIntent.putExtra("date", date);
                                                            atomIntent.putExtra("txnscamt", txnscamt);
                                                            atomIntent.putExtra("ru", ru);
                                                            atomIntent.putExtra("clientcode", clientcode);
                                                            atomIntent.putExtra("pass", pass);
                                                            atomIntent.putExtra("signature", signature);
                                                            atomIntent.putExtra("udf1", udf1);
                                                            atomIntent.putExtra("udf2", udf2);
                                                            atomIntent.putExtra("udf3", udf3);
                                                            atomIntent.putExtra("udf4", udf4);
                                                            atomIntent.putExtra("udf9", udf9);
                                                            atomIntent.putExtra("udf10", udf10);
                                                            atomIntent.putExtra("encdata", encdata);
                                                            atomIntent.putExtra("amt", amt);
                                                            atomIntent.putExtra("txncurr", txncurr);
                                                            atomIntent.putExtra("prodid", prodid);
                                                            atomIntent.putExtra("login", login);
                                                            atomIntent.putExtra("custacc", custacc);
                                                            atomIntent.putExtra("ttype", ttype);
                                                            atomIntent.putExtra("gateway", gateway);
                                                            atomIntent.putExtra("txnid", txnid);
                                                            atomIntent.putExtra("mUrl", returnUrl);

                                                            startActivity(atomIntent);
                                                            finish();
                                                        } else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("freecharge")) {
                                                            try {
                                                                // postUrl is taken from data, the fields from the
                                                                // param object.
                                                                String postUrl = response.body().get("data").getAsJsonObject().get("postUrl").getAsString();
                                                                JsonObject jsonObject = response.body().get("data").getAsJsonObject().getAsJsonObject("param");

                                                                // Auto-submitting form that posts every param except "gateway" to the gateway URL
                                                                StringBuffer mStringBuffer = new StringBuffer();
                                                                // The generated page submits its form on load, so
                                                                // the next screen posts straight to postUrl.
                                                                // htmlEncode escapes quotes, ampersands and angle
                                                                // brackets, keeping the URL, names and values inside
                                                                // their single-quoted attributes.
                                                                mStringBuffer.append("<html> <head> <title>Online Payment</title> </head> <body  onload='document.form.submit()'> <form id='form' name='form' action='" + TextUtils.htmlEncode(postUrl) + "' method='POST'>");
                                                                // Example: param {gateway:"x", a:"1", b:"p&q"}
                                                                // yields two hidden inputs, a with value 1 and b
                                                                // with value p&amp;q. A value that is an object or
                                                                // array makes getAsString throw, and the catch below
                                                                // then skips the launch.
                                                                for (String key : jsonObject.keySet()) {
                                                                    if (!key.equalsIgnoreCase("gateway")) {
                                                                        mStringBuffer.append("<input type='hidden' name='" + TextUtils.htmlEncode(key) + "' value='" + TextUtils.htmlEncode(jsonObject.get(key).getAsString()) + "'>");
                                                                    }
                                                                }
                                                                mStringBuffer.append("</form> </body> </html>");

                                                                Intent intent = new Intent(PayOnlineActivity.this, FreeChargePaymentGatewayActivity.class);
                                                                // The whole page travels as one string extra named
                                                                // mHtmlData.
                                                                intent.putExtra("mHtmlData", mStringBuffer.toString());
                                                                startActivity(intent);
                                                                finish();

                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // A status other than 1 shows the server's err text;
                                                    // this screen stays open with its selections
                                                    // unchanged.
                                                    Toast.makeText(PayOnlineActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                // Both failure paths close the dialog first so the
                                                // screen is not left behind a non-cancelable
                                                // progress view.
                                                if (dialog.isShowing()) dialog.dismissWithAnimation();
                                                Toast.makeText(PayOnlineActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<JsonObject> call, Throwable t) {
                                            // Network or response-conversion failure: the dialog
                                            // closes and a generic message appears.
                                            if (dialog.isShowing()) dialog.dismissWithAnimation();
                                            Toast.makeText(PayOnlineActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        } catch (Exception e) {
                            // Covers exceptions while building or queuing the call only;
                            // exceptions inside the callbacks happen later and are not caught
                            // here.
                            if (dialog.isShowing()) dialog.dismissWithAnimation();
                            e.printStackTrace();
                        }
                    } else {
                        if (dialog.isShowing()) dialog.dismissWithAnimation();
                        Toast.makeText(PayOnlineActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                        AndroidUtils.errorDialogShow(this);
                    }
                }
            }catch (Exception e){
                // Catches anything thrown directly in the click handler, such as parseInt on
                // non-numeric amount text, and closes the dialog so the screen is not left
                // blocked.
                if (dialog.isShowing()) dialog.dismissWithAnimation();
                e.printStackTrace();
            }
        });

        // Initial fetch. PayOnline is the only origin for which setPayData builds the session
        // spinner.
        mGetDataFromServer("PayOnline");
    }

    /**
     * Binds every view field used by the listeners and by setPayData; it must run before either
     * touches them.
     */
    private void findViewByIds() {
        tv_total_due = findViewById(R.id.tv_total_due);
        tv_date_as_on = findViewById(R.id.tv_date_as_on);
        tv_due_date = findViewById(R.id.tv_due_date);
        btn_pay= findViewById(R.id.btn_pay);
        spin_Session= findViewById(R.id.spin_Session);
        ll_session= findViewById(R.id.ll_session);
        ll_amount= findViewById(R.id.ll_ammount);
        spin_months= findViewById(R.id.spin_months);
        et_subject= findViewById(R.id.et_subject);
        textInputLayout= findViewById(R.id.textInputLayout);
        spin_template= findViewById(R.id.spin_templets);
        ll_template= findViewById(R.id.ll_templet);

        ll_Fee_type= findViewById(R.id.ll_Fee_type);
        RG_FeeType= findViewById(R.id.RG_FeeType);

        et_email= findViewById(R.id.et_email);
        et_phone= findViewById(R.id.et_phone);
    }

    /**
     * Shared progress dialog, reassigned by each fetch and by the pay button; the callbacks of
     * both requests dismiss through this field.
     */
    SweetAlertDialog dialog;
    /**
     * Fetches the fee summary for the current selection fields and passes the parsed Fee to
     * setPayData with mFromWhere, which decides what is rebuilt: PayOnline builds sessions and
     * periods, Session rebuilds periods, and months rebuilds neither.
     */
    private void mGetDataFromServer(String mFromWhere){
        dialog = new  SweetAlertDialog(PayOnlineActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        // The custom amount is parsed before each fetch, so the fee summary and the later payment
        // request use the same amount field.
        if(et_subject.getText().toString()!=null && !et_subject.getText().toString().equalsIgnoreCase("")){
            try {
                amount = Integer.parseInt(et_subject.getText().toString());
            } catch (NumberFormatException e) {
                // Non-numeric text, including a number too large for an int, marks the field and
                // keeps the old amount, but the fetch still goes out.
                et_subject.setError("Please enter a valid amount !");
            }
        }

        if (AndroidUtils.isInternetConnected(this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                        .getStudentFeeForPay(mUsername,mPassword,sid,pid,mAyId,amount,mId,tempId)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.body() != null) {
                                    // The dialog closes before the status is checked, so it is
                                    // gone whether the reply succeeds or reports an error.
                                    if (dialog.isShowing()) dialog.dismissWithAnimation();

                                    if (response.body() != null && response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                        try {
                                            // Gson maps the whole body onto Fee; a parsing failure
                                            // is printed and the screen keeps the values from the
                                            // previous reply.
                                            Fee mFee = new Gson().fromJson(response.body(),Fee.class);
                                            if(mFee != null){
                                                if(mFee.getData() !=null){
                                                    setPayData(mFee,mFromWhere);
                                                }
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(PayOnlineActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    // A null body gives only the generic message; the fields and
                                    // spinners stay as they were.
                                    if (dialog.isShowing()) dialog.dismissWithAnimation();
                                    Toast.makeText(PayOnlineActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (dialog.isShowing()) dialog.dismissWithAnimation();
                                Toast.makeText(PayOnlineActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (Exception e) {
                if (dialog.isShowing()) dialog.dismissWithAnimation();
                e.printStackTrace();
            }
        } else {
            // Offline: no request is made and the previous screen contents stay.
            if (dialog.isShowing()) dialog.dismissWithAnimation();
            Toast.makeText(PayOnlineActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * The toolbar home arrow goes through the custom back logic below; every item is reported as
     * handled by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    /**
     * Back calls the shared-preferences helper with the stored credentials instead of the default;
     * the platform back behaviour runs only if that helper throws.
     */
    @Override
    public void onBackPressed() {
        try {
            MySharedPefrences.mGetLoginDetails(PayOnlineActivity.this,mUsername,mPassword);
        }catch (Exception e){
            PayOnlineActivity.super.onBackPressed();
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the period spinner from mList with a leading Current Period entry; a null or empty
     * list leaves the spinner as it was. Example: periods A (id 7) and B (id 9) give Current
     * Period, A, B and the map A to 7, B to 9; choosing B sets mId 9 and mMonthIndex 2 and
     * refetches.
     */
    private void mSpinMonthsDataBind(List<Months> mList, String fromWhere){
        if(mList != null && mList.size() > 0){
            try {
                // Cleared so ids from a previous fee type or session do not linger under names
                // absent from the new list.
                mHashMapForMonth.clear();
                String[] monName = new String[mList.size()+1];

                monName[0]= "Current Period";

                for(int i = 0; i<mList.size(); i++) {
                    monName[i + 1] = mList.get(i).getName();
                    mHashMapForMonth.put(mList.get(i).getName(), String.valueOf(mList.get(i).getId()));
                }

                ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, monName);
                stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_months.setAdapter(stringArrayAdapter);
                // Restores the stored position after rebinding; callers that switch lists reset
                // mMonthIndex to 0 first, so the new list starts at Current Period.
                spin_months.setSelection(mMonthIndex);
                spin_months.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position 0 is the "Current Period" entry; returning to it clears mId and
                        // reloads. A
                        // position equal to mMonthIndex is treated as already loaded. This guard
                        // also swallows the callback the spinner reports for the selection
                        // restored by setSelection(mMonthIndex) right after binding.
                        if(spin_months.getSelectedItemPosition()!=0 && spin_months.getSelectedItemPosition()!=mMonthIndex) {
                            // The id is looked up by the displayed name and becomes the period
                            // sent with later fetches and payments.
                            mId = Integer.parseInt(mHashMapForMonth.get(spin_months.getSelectedItem().toString()));
                            mMonthIndex = spin_months.getSelectedItemPosition();
                            mGetDataFromServer("months");
                        } else if(spin_months.getSelectedItemPosition()==0 && mMonthIndex!=0) {
                            mId = null;
                            mMonthIndex = 0;
                            mGetDataFromServer("months");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies one fetch result to the screen. Labels and section visibility update on every call;
     * the session spinner is built only for the PayOnline origin and the period spinner for
     * PayOnline or Session, while the radio listener, amount watcher and template spinner are
     * reattached each time so they use this Fee.
     */
    private void setPayData(Fee mFee, String fromWhere) {
        if(mFee.getData() != null) {

            if (mFee.getData().getAsOn() != null && !mFee.getData().getAsOn().equalsIgnoreCase("")) {
                // A missing or empty as-on value shows not-available rather than leaving the
                // previous text.
                tv_date_as_on.setText(mFee.getData().getAsOn());
            } else {
                tv_date_as_on.setText(getResources().getString(R.string.na));
            }

            // The total is written only when a due date is present. Otherwise the total also
            // shows not-available.
            if (mFee.getData().getDue() != null && mFee.getData().getDue().getDueDate() != null && !mFee.getData().getDue().getDueDate().equalsIgnoreCase("")) {
                tv_due_date.setText(mFee.getData().getDue().getDueDate());

                if (mFee.getData().getDue().getTotal() != null && !mFee.getData().getDue().getTotal().equalsIgnoreCase("")) {
                    // When a due date is present but the total is empty, the total label keeps
                    // whatever it showed before.
                    tv_total_due.setText(getResources().getString(R.string.Rs)+" "+mFee.getData().getDue().getTotal());
                }
            } else {
                tv_due_date.setText(getResources().getString(R.string.na));
                tv_total_due.setText(getResources().getString(R.string.na));
            }

            // These sections are only ever made visible here; a later reply with the flag off
            // leaves them showing.
            if(mFee.getData().isCustAmt()){
                ll_amount.setVisibility(View.VISIBLE);
            }

            if(mFee.getData().getShowPayType()){
                ll_Fee_type.setVisibility(View.VISIBLE);
            }

            // Only the first load builds the session spinner, so later refetches do not reset the
            // user's session choice.
            if (fromWhere != null && fromWhere.equalsIgnoreCase("PayOnline")) {
                if (mFee.getData().isMulSession()) {
                    ll_session.setVisibility(View.VISIBLE);

                    // When multiple sessions are allowed but the list is null or empty, the
                    // session section shows with no spinner entries.
                    if (mFee.getData().getMultiSessions() != null && mFee.getData().getMultiSessions().size() > 0) {
                        try {
                            String[] mSession = new String[mFee.getData().getMultiSessions().size()];

                            for (int i = 0; i < mFee.getData().getMultiSessions().size(); i++) {
                                mSession[i] = mFee.getData().getMultiSessions().get(i).getName();
                                mHashMapForSession.put(mFee.getData().getMultiSessions().get(i).getName(), String.valueOf(mFee.getData().getMultiSessions().get(i).getId()));

                                // With several active sessions the last one wins; the selection
                                // below uses that index.
                                if (mFee.getData().getMultiSessions().get(i).isActive()) {
                                    mSessionIsActive = i;
                                }
                            }
                            ArrayAdapter<String> sessionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mSession);
                            sessionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spin_Session.setAdapter(sessionAdapter);
                            spin_Session.setSelection(mSessionIsActive);

                            // This listener has no position guard, so each reported selection,
                            // including the one for the preselected session, sets mAyId and
                            // refetches.
                            spin_Session.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // A session change resets the period to Current Period before
                                    // fetching, so a period id from the old session is not sent.
                                    mAyId = Long.valueOf(mHashMapForSession.get(spin_Session.getSelectedItem().toString()));
                                    mMonthIndex = 0;
                                    mId = null;
                                    spin_months.setSelection(0);
                                    mGetDataFromServer("Session");
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    ll_session.setVisibility(View.GONE);
                }
            }

            // Replaced on every setPayData call so the lambda reads the latest Fee. Each button
            // clears the period, stores its pay type id and rebinds the period list for that
            // frequency; e.g. Quarterly sets mPayTypeId 2 and lists getQtrMonths. No fetch
            // follows, since rebinding selects position 0 while mMonthIndex is 0, which the period
            // listener ignores.
            RG_FeeType.setOnCheckedChangeListener((radioGroup, id) -> {
                mId = null;
                if(id == R.id.RB_Monthly){
                    mMonthIndex = 0;
                    mPayTypeId = 1;
                    mSpinMonthsDataBind(mFee.getData().getMonMonths(),"");
                }else if(id == R.id.RB_Quarterly){
                    mMonthIndex = 0;
                    mPayTypeId = 2;
                    mSpinMonthsDataBind(mFee.getData().getQtrMonths(),"");
                }else if(id == R.id.RB_HalfYearly){
                    mMonthIndex = 0;
                    mPayTypeId = 3;
                    mSpinMonthsDataBind(mFee.getData().getHyMonths(),"");
                }else if(id == R.id.RB_Yearly){
                    mMonthIndex = 0;
                    mPayTypeId = 4;
                    mSpinMonthsDataBind(mFee.getData().getAnnMonths(),"");
                }
            });

            // Session from the session listener matches here case-insensitively, so a session
            // change rebuilds the periods; months-origin refetches from the period and template
            // pickers keep the current list.
            if (fromWhere.equalsIgnoreCase("PayOnline") || fromWhere.equalsIgnoreCase("session")) {
                mSpinMonthsDataBind(mFee.getData().getMonths(),"months");
            }

            // A minimum of 0 means no minimum: the hint keeps its layout value and the watcher
            // skips its check.
            if (mFee.getData().getMinCustAmt() != 0) {
                textInputLayout.setHint("Enter Amount (Min " + mFee.getData().getMinCustAmt() + ")");
            }

            // Removing the old watcher first keeps exactly one active across refetches.
            if (mAmountWatcher != null) et_subject.removeTextChangedListener(mAmountWatcher);
            mAmountWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // Example: with minimum 500, typing 45 marks the field with Min amount is
                        // :500, while 500 or more leaves no error. The check only marks the field
                        // and does not disable the pay button; non-numeric text makes parseInt
                        // throw and is caught below.
                        if (mFee.getData().getMinCustAmt() != 0) {
                            int MIN = mFee.getData().getMinCustAmt();
                            if (editable != null && !editable.toString().equalsIgnoreCase("")) {
                                if (Integer.parseInt(editable.toString()) < MIN) {
                                    et_subject.setError("Min amount is :" + MIN);
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };
            et_subject.addTextChangedListener(mAmountWatcher);



            // Position 0 is the --select-- placeholder, so templates occupy positions 1 to n,
            // matching the stored mTemplateIndex.
            if (mFee.getData().getTemplates() != null && mFee.getData().getTemplates().size() > 0) {
                ll_template.setVisibility(View.VISIBLE);

                try {
                    String[] mSession = new String[mFee.getData().getTemplates().size()+1];

                    mSession[0]= "--select--";

                    for (int i = 0; i < mFee.getData().getTemplates().size(); i++) {
                        mSession[i+1] = mFee.getData().getTemplates().get(i).getName();
                        // This map is not cleared between calls; entries from earlier replies
                        // remain, and a repeated name takes the newest id.
                        mHashMapForTemplate.put(mFee.getData().getTemplates().get(i).getName(), String.valueOf(mFee.getData().getTemplates().get(i).getId()));
                    }
                    ArrayAdapter<String> sessionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mSession);
                    sessionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin_template.setAdapter(sessionAdapter);
                    // Restores the last chosen template position across refetches, which assumes
                    // the template list keeps its order.
                    spin_template.setSelection(mTemplateIndex);

                    spin_template.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Position 0 and the already chosen position are ignored, so selecting
                            // --select-- again keeps the previous tempId.
                            if(spin_template.getSelectedItemPosition()!=0 && spin_template.getSelectedItemPosition()!=mTemplateIndex) {
                                tempId =Integer.parseInt(mHashMapForTemplate.get(spin_template.getSelectedItem().toString()));
                                mTemplateIndex = spin_template.getSelectedItemPosition();
                                // Refetches with the months origin, so neither the session nor the
                                // period list is rebuilt.
                                mGetDataFromServer("months");
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // No templates in this reply hides the section, but tempId keeps any earlier
                // choice and is still sent.
                ll_template.setVisibility(View.GONE);
            }

            // Email and phone are filled from the server only when it sends a non-empty value;
            // otherwise what the user typed stays, and each reply with a value overwrites the
            // field.
            if (mFee.getData().getEmail() != null && !mFee.getData().getEmail().equalsIgnoreCase("")) {
                et_email.setText(mFee.getData().getEmail());
            }

            if (mFee.getData().getMob() != null && !mFee.getData().getMob().equalsIgnoreCase("")) {
                et_phone.setText(mFee.getData().getMob());
            }
        }
    }
}
