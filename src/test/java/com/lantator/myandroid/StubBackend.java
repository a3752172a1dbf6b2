/*
 * Keeps one StubServer on the port from the myandroid.server property, serving files from the
 * stub.data directory. start rewrites that data on every call, so each test sets its own
 * backend.properties and begins with no registered devices. await and settle pump the main looper,
 * where the app receives its answers.
 */
package com.lantator.myandroid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The stand-in server (stubs/server) on the port that the app's setting names in tests (pom.xml),
 * with the data each test gives it.
 */
public class StubBackend {
    /**
     * Paths.get throws NullPointerException when stub.data is not set, which fails class
     * initialisation.
     */
    public static final Path DATA = Paths.get(System.getProperty("stub.data"));
    private static StubServer server;

    /** Starts the server, unless it runs, with this backend.properties and no registered device. */
    public static void start(String backendProperties) throws IOException {
        Files.createDirectories(DATA);
        Files.write(DATA.resolve("backend.properties"), backendProperties.getBytes());
        Files.deleteIfExists(DATA.resolve("registered-devices.txt"));
        // The files are written before this check, so a server that is already running sees the
        // new data.
        if (server != null) return;
        try {
            server = new StubServer(URI.create(System.getProperty("myandroid.server")).getPort(), DATA);
        } catch (BindException runningInAnotherSandbox) {
            // the same server, started by another Robolectric sandbox of this JVM
        }
    }

    public static void stop() {
        // server stays null when another sandbox owns the port; stop then does nothing and that
        // server keeps running.
        if (server != null) server.stop();
        server = null;
    }

    /** Idles the main looper, where the answers arrive, until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each wait, so a condition that already holds returns at
        // once.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer from the stand-in server", condition.getAsBoolean());
    }

    /** Idles the main looper for a while, for an answer that must not change anything. */
    public static void settle() throws InterruptedException {
        // A fixed 20 rounds of 50 ms, about one second, with no condition to end early.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
