package com.weldavia.ck;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.res.LoginNewResponseObject;
import com.weldavia.ck.net.res.UserResponseObject;
import com.weldavia.ck.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.ApiServer;

/** The API server of stubs/server on the port of ck.api.url (set by the build), shared by all tests. */
public final class Backend {
    public static final ApiServer SERVER =
            ApiServer.start(URI.create(System.getProperty("ck.api.url", "http://127.0.0.1:18480")).getPort());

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
        long end = System.currentTimeMillis() + 250;
        idleUntil(() -> System.currentTimeMillis() > end);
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
