// Stand-in for Razorpay's PaymentResultWithDataListener (a billing service's SDK): the checkout's answer.
package com.razorpay;

public interface PaymentResultWithDataListener {
    void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData);

    void onPaymentError(int code, String description, PaymentData paymentData);
}
