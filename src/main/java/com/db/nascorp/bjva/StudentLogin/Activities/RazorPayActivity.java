package com.db.nascorp.bjva.StudentLogin.Activities;

/**
 * The plain Razorpay gateway: the same checkout and result report as RazorpayHDFC_VASActivity, with the school's
 * name from the extra "schName" that PayOnlineActivity puts for this gateway.
 */
public class RazorPayActivity extends RazorpayHDFC_VASActivity {

    @Override
    public void startPayment(String mURL, String key, String desc, String amount, String orderId,
                             String email, String phone, String mClass,
                             String mStudentName, String mAdmNo, String mSection, String name) {
        super.startPayment(mURL, key, desc, amount, orderId, email, phone, mClass, mStudentName, mAdmNo, mSection,
                getIntent().getStringExtra("schName"));
    }
}
