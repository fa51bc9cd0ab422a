package com.caltavan.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.caltavan.stub.server.MerchantServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import common.StorageManager;
import component.AppComponent;
import manager.OrderReminderManager;
import printer.PrinterManager;

/**
 * Starts the back-end stand-in, points the app's base-URL setting at it and lets the main looper run
 * while the app talks to it.
 */
public abstract class AppHarness {
    protected MerchantServer server;

    /**
     * Each test has a new Application: the app's singletons start anew with it.
     */
    @Before
    public void resetSingletons() throws Exception {
        for (String name : new String[]{"session.SessionManager", "component.AppComponent", "common.StorageManager",
                "printer.AppSession", "store.PushTokenStore", "manager.MerchantManager"}) {
            Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        PrinterManager.getInstance().disconnectAll();
        PrinterManager.getInstance().setDevices(new ArrayList<>());
        OrderReminderManager.getInstance().clearPreparing();
        OrderReminderManager.getInstance().clearTimeout();
    }

    protected MerchantServer startServer(Consumer<JsonObject> seedEdit) throws Exception {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        seedEdit.accept(seed);
        server = MerchantServer.startWithSeed(new ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8)));
        StorageManager.getInstance().put("ZW_Merchant_Base_Url", server.baseUrl());
        AppComponent.getInstance().setBaseUrl(server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        return server;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Runs the main looper until the condition holds (the app's network answers arrive on it).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
