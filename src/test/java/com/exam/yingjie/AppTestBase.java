/*
 * Tests call post and loginAs to reach the stub the way the app does, waitFor to run main-thread
 * work until answers land, and the start, row, text and toast helpers to drive and read the UI.
 */
package com.exam.yingjie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.yingjie.model.UserBean;
import com.exam.yingjie.utils.ToolsUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the server stand-in on the port of the server_base_url setting and gives each test a
 * fresh state: seed data, no stored member.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @Before
    public void setUpServer() throws IOException {
        // The server is static and started only once, since JUnit makes a new instance per test;
        // stopServer nulls it so the next class starts its own.
        if (server == null) {
            server = StubServer.start(Uri.parse(baseUrl()).getPort());
        }
        server.reset();
        // ToolsUtil is a process-wide singleton, so its cached member and flag would otherwise
        // carry into the next test.
        ToolsUtil.getInstance().clearUerBean(RuntimeEnvironment.getApplication());
        ToolsUtil.getInstance().setVisibleAntiFake(0);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    protected static String baseUrl() {
        return RuntimeEnvironment.getApplication().getString(R.string.server_base_url);
    }

    /** Logs in as the app does (SMS code, then phone login) and stores the member through ToolsUtil. */
    protected static void loginAs(String mobile) throws IOException {
        // This must precede the login, since sentCode reads the code the stub issued for this
        // number. Bodies are built by joining strings, so the mobile must contain no quotes.
        post("getVerifyCode", "{\"mobile\":\"" + mobile + "\"}");
        JsonObject answer = post("getPhoneLogin", "{\"mobile\":\"" + mobile + "\",\"code\":\"" + server.sentCode(mobile) + "\"}");
        UserBean user = new Gson().fromJson(answer.get("data"), UserBean.class);
        // Stored in memory and in preferences, so later post calls send this member's token.
        ToolsUtil.getInstance().setUerBean(RuntimeEnvironment.getApplication(), user);
    }

    protected static JsonObject post(String api, String body) throws IOException {
        // server_base_url must end with a slash, giving base + api/ + getPhoneLogin.
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + "api/" + api).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", ToolsUtil.getInstance().getMembertoken());
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // An HTTP error status makes getInputStream throw, so a failing call ends the test with an
        // IOException.
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs tasks posted to the main looper, such as Handler posts and main-thread
            // deliveries, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met in the last round
            // still passes; at most about 500 rounds fit in ten seconds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // A null intent becomes a plain explicit one for cls; setup then runs the activity through
        // create, start and resume.
        return Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent).setup().get();
    }

    protected static Intent nextStarted(Activity activity) {
        // Takes the next recorded start, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        // A null latest toast keeps the wait going; an equal toast already shown in this test ends
        // it at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The row at position, laid out. */
    protected static View row(RecyclerView rv, int position) {
        // The list is exactly 1080 wide and at most 4000 tall; only rows laid out within that
        // height exist, so a later position returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.getLayoutManager().findViewByPosition(position);
    }
}
