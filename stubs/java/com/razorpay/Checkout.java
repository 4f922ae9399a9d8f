// Stand-in for Razorpay's Checkout (a billing service's SDK): no payment is taken; open() answers the activity
// (a PaymentResultWithDataListener) on the main thread, unpaid through onPaymentError.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    static boolean answerPaid;

    public void setKeyID(String keyId) { }

    public void open(Activity activity, JSONObject options) {
        PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
        String orderId = options.optString("order_id", null);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answerPaid) {
                String paymentId = "pay_" + System.currentTimeMillis();
                listener.onPaymentSuccess(paymentId, new PaymentData(paymentId, orderId, "sig_" + paymentId));
            } else {
                listener.onPaymentError(0, "Payment not completed", new PaymentData(null, orderId, null));
            }
        });
    }
}
