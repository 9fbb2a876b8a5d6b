package com.weldavia.ck;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.URI;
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
}
