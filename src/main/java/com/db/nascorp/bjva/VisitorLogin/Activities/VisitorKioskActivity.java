/*
 * Locks the screen to portrait, reads the saved credentials from "LoginDetails", and places
 * WelcomeFragment in ll_parent only on first creation. Back pops the fragment back stack while
 * steps remain. With an empty stack it logs in again through MySharedPefrences.mGetLoginDetails,
 * which opens the dashboard and finishes this activity.
 */
package com.db.nascorp.bjva.VisitorLogin.Activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.db.nascorp.bjva.VisitorLogin.Fragments.WelcomeFragment;

/**
 * Self check-in: hosts WelcomeFragment and the visitor steps, which replace each other in ll_parent.
 */
public class VisitorKioskActivity extends AppCompatActivity {

    private String mUsername, mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_kiosk);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        SharedPreferences mSharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = mSharedPreferences.getString("Username", "");
        mPassword = mSharedPreferences.getString("Password", "");
        // On recreation the fragment manager restores the fragments itself, so adding
        // WelcomeFragment again would stack a second copy.
        if (savedInstanceState == null) {
            WelcomeFragment fragment = new WelcomeFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ll_parent, fragment, fragment.getClass().getSimpleName())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // After Welcome, then First, then Second, each back press pops one step; at Welcome the
        // count is 0.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        try {
            MySharedPefrences.mGetLoginDetails(VisitorKioskActivity.this, mUsername, mPassword);
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
        }
    }
}
