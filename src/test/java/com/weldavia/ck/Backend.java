package com.weldavia.ck;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.res.LoginNewResponseObject;
import com.weldavia.ck.net.res.UserResponseObject;
import com.weldavia.ck.utils.Tools;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import backend.ApiServer;

/** The API server of stubs/server on the port of ck.api.url (set by the build), shared by all tests. */
public final class Backend {
    public static final ApiServer SERVER =
            ApiServer.start(URI.create(System.getProperty("ck.api.url", "http://127.0.0.1:18480")).getPort());

    private static final List<Activity> screens = new ArrayList<>();

    private Backend() {
    }

    /** Runs the main looper, where loopj answers from its own threads, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets the answers to requests that a previous test left in flight reach the main looper while
     * its state still stands, so that they don't land in the next test.
     */
    public static void drain() {
        settle();
        oneRequestAtATime();
        screens.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                screens.add(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * loopj 1.4.9 gives all requests of a client one shared HttpContext, so that a request may read
     * the connection of another one that has just been released, and fail with "Connection has been
     * shut down". The tests send the app's requests one at a time, so that no job fails on that.
     */
    private static void oneRequestAtATime() {
        try {
            Field shared = sharedClient();
            if (shared.get(null) == null) {
                AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
                client.setThreadPool(Executors.newSingleThreadExecutor());
                shared.set(null, client);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** HttpRequest's client, which all the app's requests share. */
    private static Field sharedClient() throws ReflectiveOperationException {
        Field shared = HttpRequest.class.getDeclaredField("asynchttpClient");
        shared.setAccessible(true);
        return shared;
    }

    private static ExecutorService requestThread() throws Exception {
        return ((AsyncHttpClient) sharedClient().get(null)).getThreadPool();
    }

    /** Keeps the app's requests waiting in its request thread until the returned latch is counted down. */
    public static CountDownLatch holdRequests() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        requestThread().submit(() -> {
            release.await();
            return null;
        });
        return release;
    }

    /** Waits until the app's requests sent so far are answered, and runs their answers. */
    public static void finishRequests() throws Exception {
        requestThread().submit(() -> null).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a quarter of a second, as long as a user takes to look at a screen. */
    public static void settle() {
        long end = System.currentTimeMillis() + 250;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Lets the answers the test's screens still wait for arrive, then stops the timers (banner
     * carousels) of those screens: a test ends no activity, and a timer that fires while the next
     * test is being set up would run on the main looper then.
     */
    public static void closeScreens() throws Exception {
        settle();
        for (Activity screen : screens) {
            stopTimers(screen.getWindow().getDecorView());
            if (screen instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                    stopTimers(fragment);
                }
            }
        }
    }

    private static void stopTimers(Object owner) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == Timer.class) {
                    field.setAccessible(true);
                    ((Timer) field.get(owner)).cancel();
                }
            }
        }
        if (owner instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) owner).getChildCount(); i++) {
                stopTimers(((ViewGroup) owner).getChildAt(i));
            }
        }
    }

    /** Calls the server as a plain HTTP client: GET with a query, or a form POST; keys and values alternate. */
    public static String call(String method, String path, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        boolean get = method.equals("GET");
        HttpURLConnection http = (HttpURLConnection) new URL(SERVER.baseUrl() + path + (get ? "?" + form : "")).openConnection();
        http.setRequestMethod(method);
        if (!get) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString("UTF-8");
        }
    }

    /** Registers the phone through the SMS code, with the password encoded as the app sends it. */
    public static void register(String mobile, String password) throws Exception {
        call("GET", "/Api/Sms/send", "mobile", mobile, "type", "reg");
        call("POST", "/Home/Userapi/register", "type", "mobile", "mobile", mobile,
                "password", Tools.encode("12345678", password), "code", SERVER.lastSmsCode(mobile));
    }

    /** Registers the phone and logs it in as LoginFragment does: the login and the profile stored through UserService. */
    public static String logIn(Context context, String mobile) throws Exception {
        register(mobile, "secret1");
        LoginNewResponseObject login = JSON.parseObject(call("POST", "/Home/Userapi/login", "type", "mobile",
                "username", mobile, "password", Tools.encode("12345678", "secret1")), LoginNewResponseObject.class);
        UserService users = UserService.get(context);
        users.loginSuccess(login);
        users.updateUser(JSON.parseObject(call("POST", "/Home/Userapi/info", "uid", login.data.uid), UserResponseObject.class));
        return login.data.uid;
    }

    /** The "data" of a server answer. */
    public static Object data(String answer) {
        return JSONObject.parseObject(answer).get("data");
    }
}
