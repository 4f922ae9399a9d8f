/*
 * Opens a payment page inside a WebView by POSTing form fields taken from the intent. onCreate
 * reads the target "PostUrl" and the merchant_id, encRequest and access_code extras. It
 * URL-encodes each value as UTF-8, joins them as key=value pairs with "&", and posts the bytes to
 * the URL with JavaScript enabled.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.db.nascorp.bjva.R;

import java.net.URLEncoder;

public class HDFC_Pay_Activity extends AppCompatActivity {
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdfc_pay);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        webview = (WebView) findViewById(R.id.payment_webview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.Pay));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        try {
            Bundle b = getIntent().getExtras();
            String mPostUrl = b.getString("PostUrl");
            // Encoding keeps characters such as "+", "/" and "=" in the values from breaking the
            // form body; a missing extra makes encode throw, the catch below takes it, and nothing
            // is loaded.
            String mParams = "merchant_id=" + URLEncoder.encode(b.getString("merchant_id"), "UTF-8")
                    + "&encRequest=" + URLEncoder.encode(b.getString("encRequest"), "UTF-8")
                    + "&access_code=" + URLEncoder.encode(b.getString("access_code"), "UTF-8");
            webview.getSettings().setJavaScriptEnabled(true);
            // Setting a plain WebViewClient keeps page navigation and redirects inside this
            // WebView.
            webview.setWebViewClient(new WebViewClient());
            webview.postUrl(mPostUrl, mParams.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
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
