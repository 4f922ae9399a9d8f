/*
 * Shows a payment page whose HTML arrives as the Intent extra mHtmlData, rendered in a WebView
 * with JavaScript turned on. The stored username and password are read only so that the back
 * handler can pass them on.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.Utils.MySharedPefrences;

public class FreeChargePaymentGatewayActivity extends AppCompatActivity {
    private WebView webview;
    private String mUsername, mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_charge_payment_gateway);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        webview = (WebView) findViewById(R.id.payment_webview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.Pay));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences preferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = preferences.getString("Username", "");
        mPassword = preferences.getString("Password", "");
        webview.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link and redirect navigation inside this WebView instead
        // of handing it to an external browser.
        webview.setWebViewClient(new WebViewClient());
        // The HTML is loaded as data rather than fetched from a URL. A null base URL makes WebView
        // use about:blank as the page's base.
        webview.loadDataWithBaseURL(null, getIntent().getStringExtra("mHtmlData"), "text/html", "UTF-8", null);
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
        // Back is handed to mGetLoginDetails with the stored credentials. The default back runs
        // only if that call throws.
        try {
            MySharedPefrences.mGetLoginDetails(FreeChargePaymentGatewayActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
