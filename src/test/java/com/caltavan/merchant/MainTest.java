/*
 * Drives the main order screen under Robolectric against the harness server. Each test starts the
 * server with a seed callback that changes nothing and a logged-in session, then builds
 * MainActivity and waits until the business-status label has text before acting. Tests change
 * server state directly or through taps. They then assert on tab titles, dialogs, the timer
 * service, media players or started intents. Checks that depend on data loaded after network
 * replies go through waitFor and are not asserted at once.
 */
package com.caltavan.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.biz.main.MainActivity;
import com.caltavan.merchant.service.MerchantTimerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import manager.OrderReminderManager;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppHarness {
    /**
     * Shared order payload that the other test classes reuse. They derive variants with
     * String.replace on exact substrings such as the readyMinutes field or the items key. If the
     * spacing or field order here changes, those replacements quietly do nothing. It holds one
     * item with count 1 at price 28.00 and readyMinutes 15.
     */
    static final String ORDER = "{\"orderSn\":\"#8\",\"readyMinutes\":15,\"remark\":\"少辣\",\"createTime\":\"12:00\","
            + "\"customer\":{\"name\":\"张三\",\"phoneNumber\":\"13900000000\",\"phoneNumberOfOrder\":\"13900000000\"},"
            + "\"items\":[{\"name\":\"宫保鸡丁\",\"count\":1,\"price\":\"28.00\"}]}";

    /**
     * Runs before every test, so each test sees a freshly started server with no seeded changes
     * and a logged-in session.
     */
    @Before
    public void start() throws Exception {
        startServer(seed -> {
        });
        loggedIn();
    }

    private MainActivity main() {
        // setup() runs the activity through create, start and resume. A filled business-status
        // label then serves as the sign that the first load finished.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.mViewBinding.merchantBusiness.getText().length() > 0);
        return main;
    }

    /**
     * Reads a tab title by index. The counts test expects titles to end with the count in
     * parentheses.
     */
    private String tab(MainActivity main, int index) {
        return main.mViewBinding.orderTabLayout.getTabAt(index).getText().toString();
    }

    @Test
    public void tabsShowTheCounts() throws Exception {
        // Two identical orders are placed before the activity exists, so the first tab's title
        // must reach (2) after the first load.
        placeOrder(ORDER);
        placeOrder(ORDER);
        MainActivity main = main();
        waitFor(() -> tab(main, 0).endsWith("(2)"));
        // Five tabs are expected. Tab 1 is compared to the bare string resource, so with no
        // preparing orders its title carries no count suffix.
        assertEquals(5, main.mViewBinding.orderTabLayout.getTabCount());
        assertEquals(main.getString(R.string.main_string_order_list_preparing), tab(main, 1));
    }

    @Test
    public void businessStatusClosesAndReopens() {
        MainActivity main = main();
        // The default server status is open, so the label starts with the on text.
        assertEquals(main.getString(R.string.main_string_business_on), main.mViewBinding.merchantBusiness.getText().toString());

        main.mViewBinding.merchantBusiness.performClick();
        // Sheet item 1 is the close choice. Its confirm text is checked before confirming, and the
        // server must then record businessState Closed and show a closing alert.
        clickListItem(dialogView(R.id.zw_b_sheet_list), 1);
        assertEquals(main.getString(R.string.main_string_change_business_off_tip), ((TextView) dialogView(R.id.zw_b_confirm_content)).getText().toString());
        dialogView(R.id.zw_b_confirm_confirm).performClick();
        waitFor(() -> main.mViewBinding.merchantBusiness.getText().toString().equals(main.getString(R.string.main_string_business_off)));
        assertEquals("Closed", server.state().getAsJsonObject("status").get("businessState").getAsString());
        assertEquals("店铺已打烊", ((TextView) dialogView(R.id.zw_b_alert_content)).getText().toString());

        main.mViewBinding.merchantBusiness.performClick();
        // Sheet item 0 reopens. Here only the label's return to the on text is checked.
        clickListItem(dialogView(R.id.zw_b_sheet_list), 0);
        dialogView(R.id.zw_b_confirm_confirm).performClick();
        waitFor(() -> main.mViewBinding.merchantBusiness.getText().toString().equals(main.getString(R.string.main_string_business_on)));
    }

    @Test
    public void overdueOrderReachesTheTipBarAndTheReminderSheet() throws Exception {
        // With readyMinutes 0 and state Preparing, the order is already overdue. The reminder
        // manager's timeout count should therefore reach 1 once the screen loads.
        String orderId = placeOrder(ORDER.replace("\"readyMinutes\":15", "\"readyMinutes\":0"));
        server.order(orderId).addProperty("state", "Preparing");
        MainActivity main = main();
        waitFor(() -> OrderReminderManager.getInstance().getTimeoutCount() == 1);
        // refreshOrderTip(false) is called by hand so the tip bar text is rebuilt from that count
        // before the assertion. The format argument is the string "1", not an int.
        main.refreshOrderTip(false);
        assertEquals(String.format(main.getString(R.string.main_string_order_tip_only_reminder_order), "1"), main.mViewBinding.orderTip.getText().toString());

        // Tapping the tip bar opens the reminder sheet. Choosing the timeout filter must show a
        // count of 1 and a list adapter with exactly one row.
        main.mViewBinding.orderTip.performClick();
        ((RadioButton) dialogView(R.id.zw_reminder_order_timeout)).setChecked(true);
        assertEquals(String.format(main.getString(R.string.main_string_reminder_timeout_num), "1"), ((TextView) dialogView(R.id.zw_reminder_order_num)).getText().toString());
        assertEquals(1, ((RecyclerView) dialogView(R.id.zw_reminder_list)).getAdapter().getItemCount());
    }

    @Test
    public void serviceTickRefreshesTheBusinessStatus() {
        MainActivity main = main();
        // The server switches to Closed only after the screen has loaded. Only a poll made by the
        // service can bring the label to the off text.
        server.state().getAsJsonObject("status").addProperty("businessState", "Closed");
        // create() starts the service without any start command. The test expects its polling
        // alone to update the screen, and expects foreground notification id 404.
        org.robolectric.android.controller.ServiceController<MerchantTimerService> controller = Robolectric.buildService(MerchantTimerService.class).create();
        MerchantTimerService service = controller.get();
        waitFor(() -> main.mViewBinding.merchantBusiness.getText().toString().equals(main.getString(R.string.main_string_business_off)));
        assertEquals(404, shadowOf(service).getLastForegroundNotificationId());
        // a destroyed service polls no more
        controller.destroy();
        waitFor(() -> !service.pollThread.isAlive());
    }

    @Test
    public void backgroundTickRingsForNewOrders() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the shadow creates is collected. The default notification sound is
        // registered with a 1000 ms duration and no preparation delay so the shadow can prepare
        // and play it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // One new order is placed. onTick is then called twice on a service built with new,
        // outside Robolectric, so no lifecycle callback runs. The first created player must end up
        // playing in a loop.
        placeOrder(ORDER);
        MerchantTimerService service = new MerchantTimerService();
        service.onTick();
        service.onTick();
        waitFor(() -> !players.isEmpty() && players.get(0).isPlaying() && players.get(0).isLooping());
    }

    @Test
    public void pushIntentIsRouted() {
        // An intent with the push action and a search deep link must be routed at startup to
        // SearchOrderActivity. The wait covers routing that finishes after setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction("com.baijia.waimaibiz.PUSH").setData(Uri.parse("zwan.merchant://app/order/search"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        assertTrue(shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName().endsWith("SearchOrderActivity"));
    }

    @Test
    public void bluetoothTurnedOffAsksToCheckThePrinter() {
        MainActivity main = main();
        // A Bluetooth STATE_OFF broadcast sent to the application must make the main screen open
        // the confirm dialog asking to check the printer.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(main.getString(R.string.main_string_bill_pls_check_bluetooth), ((TextView) dialogView(R.id.zw_b_confirm_content)).getText().toString());
    }

    @Test
    public void searchAndCenterButtonsRoute() {
        MainActivity main = main();
        // The started intents are checked only by the suffix of their class name, in the order the
        // two buttons were tapped.
        main.mViewBinding.searchOrder.performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName().endsWith("SearchOrderActivity"));
        main.mViewBinding.merchantCenter.performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName().endsWith("MerchantCenterActivity"));
    }

    @Test
    public void backKeyAsksThenExits() {
        MainActivity main = main();
        // The back key does not exit at once. A confirm dialog with the exit message comes first,
        // and confirming it finishes the activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.dialog_exit_msg), ((TextView) dialogView(R.id.zw_b_confirm_content)).getText().toString());
        dialogView(R.id.zw_b_confirm_confirm).performClick();
        assertTrue(main.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() != null);
    }
}
