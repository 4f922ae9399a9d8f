/*
 * Checks the student fee screens against the shared server's fee data: dues and receipts with a
 * printable receipt, and the pay screen's fee type, month and session pickers with its refusal
 * rules. It also covers the hand-off from Pay to the configured gateway screen. Each pay tap that
 * passes the checks adds an order to the server's feeOrders list, which lastOrder reads back.
 * payScreen waits for the pay screen's two loads before a test touches its pickers. The gateway
 * test changes the shared gateway setting and restores it in a finally block.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import static com.db.nascorp.bjva.TeacherLogin.Activities.Pickers.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FeeTest extends ServerTestSupport {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** PayOnlineActivity once its first load and the session spinner's own reload have come. */
    private static PayOnlineActivity payScreen() {
        PayOnlineActivity pay = openFromDashboard(loginAs("student", "student123"), "payOnline", PayOnlineActivity.class);
        // A dialog's context wraps the activity, so getBaseContext picks out this screen's
        // dialogs. Exactly two of them, with the latest closed, means both loads have ended.
        assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> ((ContextWrapper) d.getContext()).getBaseContext() == pay).count() == 2 && !ShadowDialog.getLatestDialog().isShowing()));
        return pay;
    }

    private static void payAndExpectToast(PayOnlineActivity pay, String toast) {
        // Waits for this exact toast text after the tap.
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
    }

    private static JsonObject lastOrder() {
        JsonArray orders = server.list("feeOrders");
        // With no orders an empty JsonObject comes back, so the has checks in unpaid return false
        // instead of throwing.
        return orders.size() == 0 ? new JsonObject() : orders.get(orders.size() - 1).getAsJsonObject();
    }

    private static boolean unpaid() {
        // True only when the newest order has a status and that status is "unpaid".
        return lastOrder().has("status") && lastOrder().get("status").getAsString().equals("unpaid");
    }

    @Test
    public void studentSeesDuesAndReceiptsAndPrintsOne() {
        StudentFeeActivity fee = openFromDashboard(loginAs("student", "student123"), "feeDep", StudentFeeActivity.class);
        ListView receipts = fee.findViewById(R.id.lv_receipts);
        // The receipts adapter is awaited before any totals or receipts are read.
        assertTrue(waitFor(() -> receipts.getAdapter() != null));
        assertEquals("Rs 2500", text(fee, R.id.tv_total_due));
        assertEquals("10 September", text(fee, R.id.tv_due_date));
        assertEquals(2, receipts.getAdapter().getCount());
        // A receipt row joins the receipt number, date and amount with three spaces.
        assertEquals("GV/24/0377   09-07-2024   Rs 5000", receipts.getAdapter().getItem(1));
        // Tapping a receipt shows an alert whose view is a WebView, and its loaded HTML carries
        // that receipt's number.
        shadowOf(receipts).performItemClick(1);
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        WebView receipt = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertTrue(shadowOf(receipt).getLastLoadDataWithBaseURL().data.contains("Fee receipt GV/24/0377"));

        StudentFeeActivity none = openFromDashboard(loginAs("student2", "student123"), "feeDep", StudentFeeActivity.class);
        // student2 has no receipts, so the parent layout gets the no_data drawable as background;
        // the total due still shows.
        assertTrue(waitFor(() -> none.findViewById(R.id.ll_parent).getBackground() != null));
        assertEquals(R.drawable.no_data, shadowOf(none.findViewById(R.id.ll_parent).getBackground()).getCreatedFromResId());
        assertEquals("Rs 15000", text(none, R.id.tv_total_due));
    }

    @Test
    public void payingOpensTheGatewayWhoseUnpaidResultIsShownAndStored() {
        PayOnlineActivity pay = payScreen();
        // The pay screen opens on the same Rs 2500 due that the fee screen shows, with the email
        // field already filled.
        assertEquals("Rs 2500", text(pay, R.id.tv_total_due));
        assertEquals("vikram.sharma@mail.example", text(pay, R.id.et_email));
        pay.findViewById(R.id.btn_pay).performClick();
        // With the default razorpayHDFC setting, Pay opens RazorpayHDFC_VASActivity.
        RazorpayHDFC_VASActivity gateway = openNext(pay, RazorpayHDFC_VASActivity.class);

        // The stored order carries the full 2500 and ends up unpaid, and the screen shows both the
        // failure toast and the failure dialog.
        assertTrue(waitFor(FeeTest::unpaid));
        assertEquals(2500, lastOrder().get("amount").getAsInt());
        assertEquals("Payment Failed !", ShadowToast.getTextOfLatestToast());
        String failed = gateway.getString(R.string.PaymentFailed);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && failed.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText())));
    }

    @Test
    public void feeTypesMonthsSessionsAndPayChecks() {
        PayOnlineActivity pay = payScreen();
        Spinner months = pay.findViewById(R.id.spin_months);
        // Monthly lists 13 entries and quarterly lists 5; each switch rebuilds the list.
        assertEquals(13, months.getAdapter().getCount());
        pay.findViewById(R.id.RB_Quarterly).performClick();
        assertEquals(5, months.getAdapter().getCount());
        pay.findViewById(R.id.RB_Monthly).performClick();
        assertEquals(13, months.getAdapter().getCount());
        pay.findViewById(R.id.RB_Quarterly).performClick();
        assertEquals(5, months.getAdapter().getCount());
        select(months, 3);
        // Choosing quarterly entry 3 raises the total due to Rs 10000.
        assertTrue(waitFor(() -> "Rs 10000".equals(text(pay, R.id.tv_total_due))));

        EditText email = pay.findViewById(R.id.et_email);
        email.setText("");
        // The order count is taken before the three refused taps; the last assertion checks that
        // none of them added an order.
        int orders = server.list("feeOrders").size();
        pay.findViewById(R.id.btn_pay).performClick();
        // An empty email is refused with a field error and no order is made.
        assertEquals("Please enter e-mail !", email.getError().toString());
        email.setText("vikram.sharma@mail.example");

        select(pay.findViewById(R.id.spin_Session), 0);
        // Session 0 has no dues, so Pay is refused with the no-dues toast.
        assertTrue(waitFor(() -> "Rs 0".equals(text(pay, R.id.tv_total_due))));
        payAndExpectToast(pay, "There are no dues to pay");
        ((EditText) pay.findViewById(R.id.et_subject)).setText("100");
        // 100 typed into et_subject is refused as below the 500 minimum.
        payAndExpectToast(pay, "Minimum amount is 500");
        assertEquals(orders, server.list("feeOrders").size());
    }

    @Test
    public void goingBackToTheCurrentPeriodShowsAndPaysItsDues() {
        PayOnlineActivity pay = payScreen();
        Spinner months = pay.findViewById(R.id.spin_months);
        pay.findViewById(R.id.RB_Quarterly).performClick();
        select(months, 3);
        assertTrue(waitFor(() -> "Rs 10000".equals(text(pay, R.id.tv_total_due))));
        // Going back to entry 0 restores Rs 2500. The order made on Pay follows the current
        // choice, not the earlier Rs 10000.
        select(months, 0);
        assertTrue(waitFor(() -> "Rs 2500".equals(text(pay, R.id.tv_total_due))));
        pay.findViewById(R.id.btn_pay).performClick();
        openNext(pay, RazorpayHDFC_VASActivity.class);
        assertEquals(2500, lastOrder().get("amount").getAsInt());
    }

    @Test
    public void aServerErrorClosesTheWaitDialogOnBothFeeScreens() {
        // One failing path breaks the loads on both screens. ShadowToast.reset between them means
        // the second check needs a toast of its own.
        whileFailing("/gw/mob/stuFee", () -> {
            StudentFeeActivity fee = openFromDashboard(loginAs("student", "student123"), "feeDep", StudentFeeActivity.class);
            String wrong = fee.getString(R.string.somethingwentwrong);
            assertTrue(waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing()));
            ShadowToast.reset();
            openFromDashboard(loginAs("student", "student123"), "payOnline", PayOnlineActivity.class);
            assertTrue(waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing()));
        });
    }

    @Test
    public void eachGatewayOpensItsScreenAndTheCheckoutsReportUnpaid() {
        JsonObject settings = server.data.getAsJsonObject("feeSettings");
        // Each pair holds the gateway key written to feeSettings and the screen class Pay must
        // open for that key.
        Object[][] gateways = {{"razorpay", RazorPayActivity.class}, {"atom", AtomPaymentGatewayActivity.class},
                {"hdfc", HDFC_Pay_Activity.class}, {"freecharge", FreeChargePaymentGatewayActivity.class}};
        try {
            for (Object[] g : gateways) {
                settings.addProperty("gateway", (String) g[0]);
                // Each key gets a new login and pay screen, so the screen reads the setting just
                // written.
                PayOnlineActivity pay = payScreen();
                pay.findViewById(R.id.btn_pay).performClick();
                @SuppressWarnings("unchecked")
                Activity screen = openNext(pay, (Class<Activity>) g[1]);
                // The new order records which gateway key it went through.
                assertEquals(g[0], lastOrder().get("gateway").getAsString());
                if (screen instanceof RazorPayActivity || screen instanceof AtomPaymentGatewayActivity) {
                    assertTrue(waitFor(FeeTest::unpaid));
                }
                if (screen instanceof RazorPayActivity) {
                    // This checkout screen goes on to start a further activity.
                    assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
                }
                if (screen instanceof AtomPaymentGatewayActivity) {
                    // there is no stock browser here, so the invoice shows on the screen itself
                    String order = "Order " + lastOrder().get("orderId").getAsString();
                    // The invoice must carry the order id, read from the first child of the
                    // content view.
                    assertTrue(waitFor(() -> ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0) instanceof WebView
                            && shadowOf((WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0))
                            .getLastLoadDataWithBaseURL().data.contains(order)));
                }
                if (screen instanceof FreeChargePaymentGatewayActivity) {
                    String form = shadowOf((WebView) screen.findViewById(R.id.payment_webview)).getLastLoadDataWithBaseURL().data;
                    // The payment page form posts to the server's pay page and carries the order
                    // id as a value.
                    assertTrue(form.contains("action='" + server.url("/gw/pay/page") + "'"));
                    assertTrue(form.contains("value='" + lastOrder().get("orderId").getAsString() + "'"));
                }
            }
        } finally {
            // Restores razorpayHDFC, the key the
            // payingOpensTheGatewayWhoseUnpaidResultIsShownAndStored test relies on.
            settings.addProperty("gateway", "razorpayHDFC");
        }
    }
}
