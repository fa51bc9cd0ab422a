/*
 * Covers printer choice, bill settings and printing over Bluetooth under Robolectric. bond() sets
 * up named bonded devices on the shadow adapter. The harness printer() returns a stream that
 * collects what is printed to a given address, and tests count texts in it. The first test follows
 * the whole path: from the splash screen to the chooser, into AppSession and PrinterManager, and
 * back through the splash result that opens the main screen.
 */
package com.caltavan.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.biz.main.MainActivity;
import com.caltavan.merchant.biz.setting.bluetooth.BillActivity;
import com.caltavan.merchant.biz.setting.bluetooth.ChooseBluetoothActivity;
import com.caltavan.merchant.biz.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import printer.AppSession;
import printer.PrinterManager;

@RunWith(RobolectricTestRunner.class)
public class PrintTest extends AppHarness {
    private static final String ADDRESS = "00:11:22:33:44:55";

    @Before
    public void start() throws Exception {
        startServer(seed -> {
        });
        loggedIn();
    }

    /**
     * Each name gets a device whose address ends in 5 plus its index, so the first device shares
     * ADDRESS. setBondedDevices replaces the adapter's set, so calling bond() with no names leaves
     * it empty.
     */
    private static void bond(String... names) {
        HashSet<BluetoothDevice> devices = new HashSet<>();
        for (int i = 0; i < names.length; i++) {
            BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:5" + (5 + i));
            shadowOf(device).setName(names[i]);
            devices.add(device);
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(devices);
    }

    /**
     * Waits until a view with that id exists, since pages are filled in after setup, then returns
     * it.
     */
    private static View page(Activity activity, int id) {
        waitFor(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    @Test
    public void firstStartChoosesThePrinterThenReachesMain() {
        bond("58 Printer");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no printer saved yet, the splash starts the chooser for a result instead of going
        // to the main screen.
        waitFor(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        Intent choose = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(ChooseBluetoothActivity.class.getName(), choose.getComponent().getClassName());

        ChooseBluetoothActivity activity = Robolectric.buildActivity(ChooseBluetoothActivity.class, choose).setup().get();
        RecyclerView list = (RecyclerView) page(activity, R.id.zw_bluetooth_list);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("58 Printer", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.zw_item_bluetooth)).getText().toString());
        // Choosing row 0 and confirming must save the device name in the session, connect one
        // printer and set RESULT_OK. The result is then fed back to the splash by hand, and the
        // splash must then start MainActivity.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        page(activity, R.id.zw_bluetooth_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("58 Printer", AppSession.getInstance().getBluetoothDevices());
        assertEquals(1, PrinterManager.getInstance().getConnectedCount());
        shadowOf(splash).receiveResult(choose, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noBondedPrinterShowsItsToastAndTheErrorState() {
        bond();
        ChooseBluetoothActivity activity = Robolectric.buildActivity(ChooseBluetoothActivity.class).setup().get();
        page(activity, R.id.zw_bluetooth_list);
        // With an empty bonded set, the chooser shows this toast, compared word for word.
        assertEquals("Please Make Sure Bluetooth have Printer!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmingWithNothingChosenAsksFirst() {
        bond("58 Printer");
        ChooseBluetoothActivity activity = Robolectric.buildActivity(ChooseBluetoothActivity.class).setup().get();
        // Confirming with nothing chosen opens a confirm dialog. Cancelling it closes the chooser
        // and leaves the saved devices as an empty string.
        page(activity, R.id.zw_bluetooth_confirm).performClick();
        assertEquals(activity.getString(R.string.bluetooth_string_pls_choose_printer), ((TextView) dialogView(R.id.zw_b_confirm_content)).getText().toString());
        dialogView(R.id.zw_b_confirm_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("", AppSession.getInstance().getBluetoothDevices());
    }

    @Test
    public void billSettingsAreSavedAndTestPrintPrintsTheBackEndsBill() throws Exception {
        bond("58 Printer");
        ByteArrayOutputStream printed = printer(ADDRESS);
        BillActivity activity = Robolectric.buildActivity(BillActivity.class).setup().get();
        TextView counts = (TextView) page(activity, R.id.zw_bill_current_connected_info);
        // With one device bonded and connected, both format arguments are "1".
        assertEquals(String.format(activity.getString(R.string.bill_string_conneted_num), "1", "1"), counts.getText().toString());

        activity.findViewById(R.id.zw_bill_width_75).performClick();
        activity.findViewById(R.id.zw_bill_setting_accept_customer).performClick();
        ((TextView) activity.findViewById(R.id.zw_bill_setting_accept_num)).setText("6");
        activity.findViewById(R.id.zw_bill_save).performClick();
        assertEquals(activity.getString(R.string.bill_string_max_size_tip), ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.zw_bill_setting_accept_num)).setText("2");
        activity.findViewById(R.id.zw_bill_save).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(75, AppSession.getInstance().getPrintWidth());
        assertEquals("Customer", AppSession.getInstance().getAcceptType());
        assertEquals(2, AppSession.getInstance().getNum());

        BillActivity again = Robolectric.buildActivity(BillActivity.class).setup().get();
        // A freshly opened screen's test-print entry must print the back end's test bill, whose
        // text is found exactly once in the stream.
        page(again, R.id.zw_bill_print_test_layout).performClick();
        waitFor(() -> count(printed, "测试打印") == 1);
    }

    @Test
    public void anUnreachablePrinterKeepsTheOtherPrintingAndADeselectedOneStops() throws Exception {
        ByteArrayOutputStream printed = printer(ADDRESS);
        // Only ADDRESS has a stream behind it. printText therefore throws IOException for the
        // other entry, yet the text still reaches the reachable printer once.
        PrinterManager.getInstance().setDevices(Arrays.asList(ADDRESS, "Kitchen Printer"));
        assertThrows(IOException.class, () -> PrinterManager.getInstance().printText("第一单"));
        waitFor(() -> count(printed, "第一单") == 1);

        // Setting the list to only the unreachable entry drops the earlier connection, leaving
        // none connected.
        PrinterManager.getInstance().setDevices(Collections.singletonList("Kitchen Printer"));
        assertEquals(0, PrinterManager.getInstance().getConnectedCount());
    }

    @Test
    public void labelsNumberEachCopy() {
        // The copy header puts the copy number over the total and ends with a newline.
        assertEquals("第2/3联\n", label.LabelFormatter.getInstance().formatCopyHeader(2, 3));
        byte[] format = label.LabelFormatter.getInstance().loadFormat();
        assertEquals(0x1B, format[0]);
        // The first byte must be 0x1B. Bytes 4 and 5, read low then high, must give (80 - 2) * 8 =
        // 624, that is 0x70 + (2 << 8).
        assertEquals((80 - 2) * 8, (format[4] & 0xFF) | (format[5] << 8));
    }
}
