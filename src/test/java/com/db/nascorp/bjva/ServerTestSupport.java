package com.db.nascorp.bjva;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.LoginActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.DesktopIcon;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.bjva.server.SchoolServer;
import com.google.gson.JsonObject;

import org.conscrypt.OpenSSLProvider;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Security;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Base of the job tests: the school server stand-in runs once per test class, Api's central URL points at it. */
public abstract class ServerTestSupport {

    protected static SchoolServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Robolectric puts Conscrypt first as each test starts, and the JDK's own TLS can no longer set itself up
        // after that (its EC groups fail under Conscrypt); so the server and Api's client, made here, use it too.
        if (Security.getProvider("Conscrypt") == null) {
            Security.insertProviderAt(new OpenSSLProvider(), 1);
        }
        server = SchoolServer.start();
        Api.BASE_URL = server.baseUrl();
    }

    /**
     * Lets the answers still on their way land in this test: one that reached the main looper while the next test
     * sets up would run before Robolectric has its ActivityThread again, and fail that test.
     */
    @After
    public void settle() {
        Dispatcher calls = ((OkHttpClient) Api.getRetrofitInstance().callFactory()).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds or about 10 s have passed; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** An 8 by 8 picture called name in the activity's cache. */
    public static File picture(Activity host, String name) throws IOException {
        File photo = new File(host.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** Answers the file picker that host started with file and waits until the upload's progress dialog closes. */
    public static void upload(Activity host, Intent picker, File file) {
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Dialog uploading = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            return !uploading.isShowing();
        }));
    }

    /** Runs body while the stand-in answers path with an HTTP error, then puts the path's handler back. */
    public static void whileFailing(String path, Runnable body) {
        SchoolServer.Handler old = server.route(path, r -> {
            throw new IllegalStateException("down");
        });
        try {
            body.run();
        } finally {
            server.route(path, old);
        }
    }

    /** Runs body while the stand-in holds back its answers to path, then lets them go and waits until they have landed. */
    public void whileHeld(String path, Runnable body) {
        CountDownLatch held = new CountDownLatch(1);
        SchoolServer.Handler[] handler = new SchoolServer.Handler[1];
        handler[0] = server.route(path, r -> {
            held.await();
            return handler[0].handle(r);
        });
        try {
            body.run();
        } finally {
            held.countDown();
            server.route(path, handler[0]);
        }
        settle();
    }

    /** Waits for the activity that `from` starts, checks its class, and creates it from that intent. */
    public static <T extends Activity> T openNext(Activity from, Class<T> cls) {
        ShadowActivity shadow = shadowOf(from);
        assertTrue("no activity started from " + from, waitFor(() -> shadow.peekNextStartedActivity() != null));
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** LoginActivity for the stand-in's school, chosen as the school list does it (prefs LoginDetails_BaseUrl). */
    public static LoginActivity loginScreen() {
        JsonObject school = server.data.getAsJsonObject("school");
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("LoginDetails_BaseUrl", Context.MODE_PRIVATE).edit()
                .putString("BaseURL", server.host())
                .putString("ImageURL", server.url("/files/logo.png"))
                .putString("SchoolName", school.get("name").getAsString())
                .putString("Town", school.get("town").getAsString())
                .commit();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the credentials into LoginActivity and presses its login button. */
    public static void enterCredentials(LoginActivity login, String user, String pwd) {
        ShadowActivity shadow = shadowOf(login);
        while (shadow.getNextStartedActivity() != null) {
            // screens opened earlier in the same test are not what this login starts
        }
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Logs in through LoginActivity and returns the DashboardActivity it starts. */
    public static DashboardActivity loginAs(String user, String pwd) {
        LoginActivity login = loginScreen();
        enterCredentials(login, user, pwd);
        return openNext(login, DashboardActivity.class);
    }

    /** Taps the dashboard grid's icon with this key (as a user would) and opens the screen it starts. */
    public static <T extends Activity> T openFromDashboard(DashboardActivity dashboard, String key, Class<T> cls) {
        LoginDetails details = (LoginDetails) dashboard.getIntent().getSerializableExtra("LoginDetails");
        int position = -1;
        for (int i = 0; i < details.getData().getdIcons().size(); i++) {
            DesktopIcon icon = details.getData().getdIcons().get(i);
            if (key.equals(icon.getKey())) {
                position = i;
            }
        }
        assertTrue("no dashboard icon " + key, position >= 0);
        RecyclerView grid = dashboard.findViewById(R.id.rv_forDashboardIcons);
        grid.scrollToPosition(position);
        final int at = position;
        assertTrue(waitFor(() -> grid.findViewHolderForAdapterPosition(at) != null));
        grid.findViewHolderForAdapterPosition(at).itemView.performClick();
        return openNext(dashboard, cls);
    }
}
