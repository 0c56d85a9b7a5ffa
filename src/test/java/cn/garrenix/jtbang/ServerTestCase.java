package cn.garrenix.jtbang;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.base.LoginNotifier;
import cn.garrenix.jtbang.base.LoginTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import qaserver.QaServer;

/**
 * Base of the screen tests: the Q&A server stand-in runs in this JVM, and the app's host names resolve to it
 * (stubs/hosts). The app's requests run on real threads and post their results to the paused main looper.
 */
public abstract class ServerTestCase {
    protected static final String SITE = "http://www.trafficqa.example";
    /** The site over TLS, which the server asks for where a password is sent. */
    protected static final String SECURE_SITE = "https://www.trafficqa.example";
    protected static final String PASSWORD = "secret123";
    private static final AtomicInteger COUNTER = new AtomicInteger();

    @BeforeClass
    public static void startServer() {
        QaServer.start();
    }

    /** A name no other test has used, so that tests share the server without meeting. */
    protected static String unique(String prefix) {
        return prefix + (System.currentTimeMillis() % 100000) + COUNTER.incrementAndGet();
    }

    protected interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the main looper until the condition holds, or fails after twenty seconds. */
    protected static void waitUntil(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Starts the app as the launcher does, at the splash; returns the screen it goes on to. */
    protected static Intent nextScreenAfterSplash() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ShadowActivity splash = shadowOf(main);
        waitUntil(() -> splash.peekNextStartedActivity() != null);
        return splash.getNextStartedActivity();
    }

    /** Sends a form straight to the server over TLS (for what another user does); returns the answer's text. */
    protected static String post(String path, String form, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SECURE_SITE + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        String setCookie = c.getHeaderField("Set-Cookie");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return setCookie != null ? setCookie.split(";")[0] : body.toString("UTF-8");
    }

    /** Registers a new user on the server with PASSWORD; returns the name. */
    protected static String register(String prefix) throws Exception {
        String name = unique(prefix);
        post("/account/ajax/register_process/", "user_name=" + name + "&password=" + PASSWORD + "&email=" + name
                + "%40mail.example&agreement_chk=1", null);
        return name;
    }

    /** Logs a user in on the server, outside the app; returns the session cookie ("name=value"). */
    protected static String sessionOf(String name) throws Exception {
        return post("/account/ajax/login_process/", "user_name=" + name + "&password=" + PASSWORD, null);
    }

    /** Logs the app in as a user through its own LoginTask, as its login screen does. */
    protected static void logIn(String name) throws Exception {
        JTBApplication.settings.userName = name;
        JTBApplication.settings.password = PASSWORD;
        final LoginTask task = new LoginTask(RuntimeEnvironment.getApplication(), SECURE_SITE + "/account/ajax/login_process/", false);
        task.setUserName(name);
        task.setPassword(PASSWORD);
        task.setCallback(new LoginNotifier(RuntimeEnvironment.getApplication()));
        task.execute();
        waitUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED && JTBApplication.loggedIn);
    }
}
