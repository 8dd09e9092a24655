package com.vallevex.shoubao;

import android.os.Looper;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for the server stand-in that Maven starts beside the tests, and for the app's answers,
 * which NetworkUtil hands to the main looper.
 */
public final class Await {

    private Await() {
    }

    public static void server() throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            try (Socket socket = new Socket()) {
                // The 500 ms connect timeout bounds each attempt.
                socket.connect(new InetSocketAddress("127.0.0.1", 443), 500);
                return;
            } catch (Exception e) {
                Thread.sleep(200);
            }
        }
        fail("the server stand-in does not listen on 127.0.0.1:443");
    }

    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Running the queued main-looper tasks first lets posted results take effect before
            // the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
