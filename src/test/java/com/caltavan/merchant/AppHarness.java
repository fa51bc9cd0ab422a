/*
 * Gives Robolectric tests a shared base that runs the app against a local MerchantServer. Before
 * each test it empties the app's singletons and managers so nothing carries over from the previous
 * test. A subclass then calls startServer, which starts the server from an edited seed and points
 * the app's base URL at it, and usually loggedIn, which stores a session token. Other helpers
 * place orders on the server, connect a shadow Bluetooth printer whose output is collected, lay
 * out dialogs and windows, and run the main looper until a condition holds. After each test the
 * app status is set to recycle and the server is stopped.
 */
package com.caltavan.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavan.stub.server.MerchantServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.util.Collections;
import java.util.Map;
import java.net.HttpURLConnection;
import java.net.URL;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.caltavan.merchant.biz.base.control.AppStatusManager;
import com.caltavan.merchant.model.request.LoginRequest;

import appstack.AppStackManager;
import common.StorageManager;
import session.SessionManager;
import component.AppComponent;
import label.LabelFormatter;
import manager.OrderReminderManager;
import printer.PrinterManager;

/**
 * Starts the back-end stand-in, points the app's base-URL setting at it and lets the main looper run
 * while the app talks to it.
 */
public abstract class AppHarness {
    /**
     * Set by startServer and read by placeOrder and stopServer. It stays null in a test that never
     * starts a server, and stopServer checks for that.
     */
    protected MerchantServer server;

    /**
     * Each test has a new Application: the app's singletons start anew with it.
     */
    @Before
    public void resetSingletons() throws Exception {
        // Each listed class must declare a static field named instance, and this loop sets it to
        // null. A wrong class or field name throws ClassNotFoundException or NoSuchFieldException,
        // which fails every test.
        for (String name : new String[]{"session.SessionManager", "component.AppComponent", "common.StorageManager",
                "printer.AppSession", "store.PushTokenStore", "manager.MerchantManager"}) {
            Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // AppStackManager keeps its instance, so only its private startedCount is put back to
        // zero.
        Field started = AppStackManager.class.getDeclaredField("startedCount");
        started.setAccessible(true);
        started.set(AppStackManager.getInstance(), 0);
        // PrinterManager and OrderReminderManager also keep their instances, so their connections,
        // device list and reminder lists are emptied through their own methods.
        PrinterManager.getInstance().disconnectAll();
        PrinterManager.getInstance().setDevices(new ArrayList<>());
        OrderReminderManager.getInstance().clearPreparing();
        OrderReminderManager.getInstance().clearTimeout();
        OrderReminderManager.getInstance().clear();
    }

    /**
     * Reads /seed.json from the test classpath and passes the parsed object to seedEdit, which may
     * change it before the server sees it. The resource must hold a JSON object, or
     * getAsJsonObject throws.
     */
    protected MerchantServer startServer(Consumer<JsonObject> seedEdit) throws Exception {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        seedEdit.accept(seed);
        // The edited seed is written back out as UTF-8 bytes because startWithSeed takes a stream.
        server = MerchantServer.startWithSeed(new ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8)));
        // The server URL goes into both stored settings and AppComponent, so code that reads
        // either one reaches this server.
        StorageManager.getInstance().put("ZW_Merchant_Base_Url", server.baseUrl());
        AppComponent.getInstance().setBaseUrl(server.baseUrl());
        // The Bluetooth permissions are granted up front, so any code that checks them finds them
        // granted when a printer is connected.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        return server;
    }

    /**
     * Logs the seed's account in through the app's own API and session, as the login screen does.
     */
    protected void loggedIn() throws Exception {
        // Uses the seed's account. execute runs the login call synchronously, so the token is
        // saved before this method returns.
        LoginRequest request = new LoginRequest();
        request.loginName = "shop001";
        request.password = "123456";
        SessionManager.getInstance().saveToken(AppComponent.getInstance().getApi().login(request).execute().body().token);
        // The normal status set here is what stopServer later replaces with STATUS_RECYCLE.
        AppStatusManager.getInstance().setStatus(AppStatusManager.AppStatus.STATUS_NORMAL);
    }

    /**
     * Places an order through the stand-in's stub-only path (the customer app's stand-in).
     */
    protected String placeOrder(String json) throws Exception {
        // Needs startServer to have run first. The path is appended to baseUrl with no separator,
        // the same way other requests built from baseUrl are formed.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "stub/orders").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Writing the body sends the POST. getInputStream then reads the reply, and the orderId
        // field of that reply is returned.
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("orderId").getAsString();
    }

    /**
     * A Bluetooth printer chosen and connected as the printer screen does; returns what it receives.
     */
    @SuppressWarnings("unchecked")
    protected ByteArrayOutputStream printer(String address) throws Exception {
        // The single address becomes the whole device list before connecting, using the label
        // format from LabelFormatter.
        PrinterManager.getInstance().setDevices(new ArrayList<>(Collections.singletonList(address)));
        PrinterManager.getInstance().connect(LabelFormatter.getInstance().getLabel());
        // PrinterManager keeps its sockets in a private map keyed by device address, read here
        // through reflection.
        Field sockets = PrinterManager.class.getDeclaredField("sockets");
        sockets.setAccessible(true);
        BluetoothSocket socket = ((Map<String, BluetoothSocket>) sockets.get(PrinterManager.getInstance())).get(address);
        // The shadow socket exposes everything the app writes as a pipe. A pipe blocks its writer
        // once its buffer is full, so a background thread keeps draining it into printed.
        PipedInputStream sink = shadowOf(socket).getOutputStreamSink();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[4096];
            try {
                // read returns -1 when the pipe is closed, which ends the loop.
                for (int n; (n = sink.read(buffer)) > 0; ) {
                    // Both this write and count lock on printed, so count never copies a buffer
                    // while it is being written.
                    synchronized (printed) {
                        printed.write(buffer, 0, n);
                    }
                }
            } catch (IOException ignored) {
                // the printer was disconnected
            }
        });
        // Marked as a daemon, so a reader still blocked on the pipe does not keep the JVM running
        // after the tests end.
        reader.setDaemon(true);
        reader.start();
        return printed;
    }

    /**
     * Decodes everything printed so far as GBK and counts the non-overlapping matches of text.
     * Pattern.quote makes characters such as '.' or '#' literal, and limit -1 keeps trailing empty
     * parts so a match at the very end still counts. Example: "A#1B#1" split on "#1" gives ["A",
     * "B", ""], three parts, so the result is 2.
     */
    protected static int count(ByteArrayOutputStream printed, String text) {
        String all;
        synchronized (printed) {
            all = new String(printed.toByteArray(), java.nio.charset.Charset.forName("GBK"));
        }
        return all.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    @After
    public void stopServer() {
        // ends the polling service's loop of this test
        AppStatusManager.getInstance().setStatus(AppStatusManager.AppStatus.STATUS_RECYCLE);
        // server is still null when startServer was never called or threw before it assigned the
        // field.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * A view of the dialog shown last (popups show their layout in a Dialog), laid out on a phone-sized screen.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T dialogView(int id) {
        // The decor view is measured and laid out before the lookup, so the returned view has a
        // real size and position; answerConsent depends on this for its height check.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layout(root);
        // Unchecked cast: the caller's type T must match the view with that id, or the caller's
        // assignment throws ClassCastException.
        return (T) root.findViewById(id);
    }

    /**
     * Lays a window out on a phone-sized screen.
     */
    protected static void layout(View root) {
        // Forces an exact 1080 by 1920 pixel size, so views get non-zero sizes and list holders
        // are created.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    protected static void clickListItem(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds a holder that is laid out, so the list must
        // be laid out before this is called.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Runs the main looper until the condition holds (the app's network answers arrive on it).
     */
    public static void waitFor(BooleanSupplier condition) {
        // Sets a deadline 10,000 ms away. Because the looper is idled before the first check, a
        // condition that holds after one idle returns at once.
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
                // The 20 ms pause gives background threads, such as the HTTP client, time to post
                // their answers to the main looper before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
