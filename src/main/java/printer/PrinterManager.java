/*
 * Manages Bluetooth RFCOMM connections to the selected printers and sends print data to all of
 * them. setDevices picks printers by address or bonded name. connect opens sockets for any printer
 * not yet connected and sends the saved format. print first reconnects missing printers, then
 * writes the same bytes to every socket. The instance lock guards all socket state. A failure on
 * one printer does not stop the others, and the last failure is rethrown once the rest are done.
 */
package printer;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 蓝牙打印机：通过 RFCOMM 连接已选的打印机，发送 ESC/POS 数据
 */
@SuppressLint("MissingPermission")
public class PrinterManager {
    /**
     * Service UUID used to open each RFCOMM socket.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final PrinterManager instance = new PrinterManager();
    private final List<String> devices = new ArrayList<>();
    /**
     * Open sockets keyed by the device string given to setDevices; a printer counts as connected
     * exactly when it has an entry here.
     */
    private final Map<String, BluetoothSocket> sockets = new LinkedHashMap<>();
    /**
     * The last format sent. It is resent to each printer when it connects, including reconnects
     * inside print.
     */
    private byte[] format;

    public static PrinterManager getInstance() {
        return instance;
    }

    /**
     * Copies the list. Printers no longer listed are disconnected, and newly listed ones connect
     * on the next connect or print.
     */
    public synchronized void setDevices(List<String> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        // 取消选择的打印机断开
        for (Iterator<Map.Entry<String, BluetoothSocket>> it = sockets.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, BluetoothSocket> entry = it.next();
            if (!devices.contains(entry.getKey())) {
                close(entry.getValue());
                it.remove();
            }
        }
    }

    /**
     * 打印格式（初始化指令），连接时及设置时发给打印机
     */
    public synchronized void setFormat(byte[] format) throws IOException {
        this.format = format;
        // An IOException on one socket stops the loop and propagates, so later printers do not get
        // the new format.
        for (BluetoothSocket socket : sockets.values()) {
            socket.getOutputStream().write(format);
        }
    }

    public synchronized void connect(byte[] format) throws IOException {
        this.format = format;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        IOException failure = null;
        for (String device : devices) {
            // Already-connected printers are skipped, and without a Bluetooth adapter nothing
            // connects.
            if (sockets.containsKey(device) || adapter == null) {
                continue;
            }
            BluetoothSocket socket = null;
            try {
                // findDevice throws IllegalArgumentException for an unknown name, which is caught
                // below as a RuntimeException.
                socket = findDevice(adapter, device).createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                if (format != null) {
                    socket.getOutputStream().write(format);
                }
                // Added only after the format write succeeds, so a half-set-up socket is never
                // kept.
                sockets.put(device, socket);
            } catch (IOException | RuntimeException e) {
                close(socket);
                // The loop keeps going. Only the last failure is rethrown, wrapped in an
                // IOException when it was a runtime error.
                failure = e instanceof IOException ? (IOException) e : new IOException(e);
            }
        }
        if (failure != null) {
            throw failure;
        }
    }

    private static BluetoothDevice findDevice(BluetoothAdapter adapter, String device) {
        // A string in Bluetooth address form is used directly. Anything else is matched against
        // bonded device names, and the first match wins.
        if (BluetoothAdapter.checkBluetoothAddress(device)) {
            return adapter.getRemoteDevice(device);
        }
        for (BluetoothDevice bonded : adapter.getBondedDevices()) {
            if (device.equals(bonded.getName())) {
                return bonded;
            }
        }
        throw new IllegalArgumentException("printer not bonded: " + device);
    }

    public synchronized void print(byte[] data) throws IOException {
        // 连不上的打印机不影响已连接的打印机，打印后再报错
        IOException failure = null;
        try {
            // Reconnects printers that dropped earlier or were newly selected. Its failure is held
            // until the connected printers have printed.
            connect(format);
        } catch (IOException e) {
            failure = e;
        }
        // Fails only when no printer at all is connected, for example 0 of 2.
        if (sockets.isEmpty()) {
            throw failure != null ? failure : new IOException("no printer connected");
        }
        for (Iterator<BluetoothSocket> it = sockets.values().iterator(); it.hasNext(); ) {
            BluetoothSocket socket = it.next();
            try {
                // Every connected printer receives the same bytes, so two printers produce two
                // copies.
                socket.getOutputStream().write(data);
                socket.getOutputStream().flush();
            } catch (IOException e) {
                // 已断开的打印机下次打印时重新连接
                close(socket);
                // Removing through the iterator avoids a ConcurrentModificationException.
                it.remove();
                failure = e;
            }
        }
        if (failure != null) {
            throw failure;
        }
    }

    /**
     * Accepts null because connect calls it even when socket creation failed before assignment.
     */
    private static void close(BluetoothSocket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void printBytes(byte[] data) throws IOException {
        print(data);
    }

    public void printText(String text) throws IOException {
        // Encoded as GBK, matching the header text from LabelFormatter.
        print(text.getBytes(Charset.forName("GBK")));
    }

    public synchronized int getConnectedCount() {
        // Connected printers out of the getTotalCount selected, for example 1 of 2.
        return sockets.size();
    }

    public synchronized int getTotalCount() {
        return devices.size();
    }

    /**
     * The selected devices stay listed, so the next print reconnects them.
     */
    public synchronized void disconnectAll() {
        for (BluetoothSocket socket : sockets.values()) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        sockets.clear();
    }
}
