/*
 * Tests the five order-list tabs of the main screen against the harness server. TABS gives their
 * index order: new, preparing, delivering, booking, cancelled. Helpers find a tab's fragment by
 * class, switch the ViewPager to it, and either read its adapter's data or tap a view in a row.
 * Tests can therefore follow an order as it moves between tabs after an action. Most tests also
 * check the server's order state. Those that print compare copy labels in the printer stream with
 * the session's print settings.
 */
package com.caltavan.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.biz.main.BookingOrderListFragment;
import com.caltavan.merchant.biz.main.CancelOrderListFragment;
import com.caltavan.merchant.biz.main.DeliveringOrderListFragment;
import com.caltavan.merchant.biz.main.MainActivity;
import com.caltavan.merchant.biz.main.NewOrderListFragment;
import com.caltavan.merchant.biz.main.PrepareOrderListFragment;
import com.caltavan.merchant.design.kit.statelayout.ZwStatelayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

import common.EventBus;
import manager.MerchantManager;
import printer.AppSession;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends AppHarness {
    /**
     * Booking variant made by inserting booking true before the readyMinutes key. It relies on
     * that key appearing exactly as in the shared payload.
     */
    private static final String BOOKING = MainTest.ORDER.replace("\"readyMinutes\"", "\"booking\":true,\"readyMinutes\"");

    @Before
    public void start() throws Exception {
        startServer(seed -> {
        });
        loggedIn();
    }

    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The screen counts as ready when all five list fragments are attached, which does not
        // mean their data has loaded.
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() == 5);
        return main;
    }

    /**
     * Maps a tab index to its fragment class. The same index is passed to the ViewPager in list(),
     * so the two orders must agree.
     */
    private static final Class<?>[] TABS = {NewOrderListFragment.class, PrepareOrderListFragment.class,
            DeliveringOrderListFragment.class, BookingOrderListFragment.class, CancelOrderListFragment.class};

    private static View tab(MainActivity main, int tab) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The class must match exactly. If no attached fragment matches, the test fails with
            // the tab number.
            if (fragment.getClass() == TABS[tab]) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static RecyclerView list(MainActivity main, int tab) {
        // Switches pages without smooth scrolling, then uses an always-true wait as a pause so the
        // newly shown page can settle before its list is read.
        if (main.mViewBinding.orderViewPager.getCurrentItem() != tab) {
            main.mViewBinding.orderViewPager.setCurrentItem(tab, false);
            waitFor(() -> true);
        }
        return tab(main, tab).findViewById(R.id.zw_order_list);
    }

    private static int size(MainActivity main, int tab) {
        // Counts the adapter's data list rather than the views on screen, so orders count even
        // when their rows are not laid out.
        return ((BaseQuickAdapter<?, ?>) list(main, tab).getAdapter()).getData().size();
    }

    /**
     * A viewId of 0 taps the whole row; any other value taps the child with that id. The wait
     * holds until the row at that position is bound.
     */
    private static void click(MainActivity main, int tab, int position, int viewId) {
        RecyclerView list = list(main, tab);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
    }

    private String state(String orderId) {
        return server.order(orderId).get("state").getAsString();
    }

    @Test
    public void acceptedNewOrderMovesToPreparingAndPrintsEachCopy() throws Exception {
        ByteArrayOutputStream printed = printer("00:11:22:33:44:55");
        // Merchant accept type with a copy count of 2 should print two copies on accepting, each
        // with the one dish line.
        AppSession.getInstance().setAcceptType("Merchant");
        AppSession.getInstance().setNum(2);
        String orderId = placeOrder(MainTest.ORDER);
        MainActivity main = main();
        waitFor(() -> size(main, 0) == 1);

        // The countdown button in the row accepts the order. The order must leave tab 0 for tab 1
        // and turn Preparing on the server.
        click(main, 0, 0, R.id.zw_item_accept_countdown);
        waitFor(() -> size(main, 0) == 0 && size(main, 1) == 1);
        assertEquals("Preparing", state(orderId));
        waitFor(() -> count(printed, "商家联") == 2);
        // The two header counts are summed, so this check passes for any split between them that
        // adds up to two.
        assertEquals(2, count(printed, "第1/2联") + count(printed, "第2/2联"));
        assertEquals(2, count(printed, "宫保鸡丁"));
    }

    @Test
    public void acceptedBookingOrderGoesToBookingWithItsDialog() throws Exception {
        String orderId = placeOrder(BOOKING);
        MainActivity main = main();
        waitFor(() -> size(main, 0) == 1);
        click(main, 0, 0, R.id.zw_item_accept_countdown);
        waitFor(() -> size(main, 3) == 1);
        assertEquals("Booking", state(orderId));
        // Dialogs stay in the shadow's shown list after closing, so each one is checked for
        // isShowing as well as for the accept-confirm view.
        boolean shown = false;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown |= dialog.isShowing() && dialog.findViewById(R.id.zw_accept_confirm) != null;
        }
        assertTrue(shown);
    }

    @Test
    public void autoAcceptAcceptsPolledOrdersAndTurnsOffWhenRefused() throws Exception {
        MainActivity main = main();
        // Auto accept is switched on in the manager with a reason text. The banner on the
        // new-orders tab must show before any order arrives.
        MerchantManager.getInstance().setAutoAccept(true, "商家手动开启自动接单");
        View banner = tab(main, 0).findViewById(R.id.zw_auto_accept_layout);
        waitFor(banner::isShown);
        String orderId = placeOrder(MainTest.ORDER);
        // Event code 1 is posted to trigger the poll. With auto accept on, the new order must
        // become Preparing without a tap.
        EventBus.getDefault().post(new EventBus.EventMessage(1));
        waitFor(() -> "Preparing".equals(state(orderId)));

        // Once the server config forbids auto accept, the next poll must clear the manager's flag
        // and hide the banner.
        server.state().getAsJsonObject("config").addProperty("allowAutoAcceptOrder", false);
        EventBus.getDefault().post(new EventBus.EventMessage(1));
        waitFor(() -> !MerchantManager.getInstance().isAutoAccept() && !banner.isShown());
    }

    @Test
    public void preparingOrderIsReadiedAndPrintedAsTheFoodSettingSays() throws Exception {
        ByteArrayOutputStream printed = printer("00:11:22:33:44:55");
        // Food accept type Customer with one copy: readying the order must print exactly one copy
        // with the customer label.
        AppSession.getInstance().setFoodAcceptType("Customer");
        AppSession.getInstance().setFoodNum(1);
        String orderId = placeOrder(MainTest.ORDER);
        server.order(orderId).addProperty("state", "Preparing");
        MainActivity main = main();
        waitFor(() -> size(main, 1) == 1);
        // The option button in a preparing row readies it, so the order moves from tab 1 to tab 2
        // and turns Delivering.
        click(main, 1, 0, R.id.zw_order_option);
        waitFor(() -> size(main, 1) == 0 && size(main, 2) == 1);
        assertEquals("Delivering", state(orderId));
        waitFor(() -> count(printed, "顾客联") == 1);
    }

    @Test
    public void needHelpShowsTheBackEndsAnswer() throws Exception {
        String orderId = placeOrder(MainTest.ORDER);
        server.order(orderId).addProperty("state", "Delivering");
        server.order(orderId).addProperty("isReady", true);
        MainActivity main = main();
        waitFor(() -> size(main, 2) == 1);
        // The order is Delivering and marked ready. Tapping its option button and then sheet item
        // 1 must show an alert whose text is the server's answer with the order number.
        click(main, 2, 0, R.id.zw_order_option);
        clickListItem(dialogView(R.id.zw_b_sheet_list), 1);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.zw_b_alert_content) != null);
        assertEquals("已通知客服，客服将尽快联系您处理订单 #8", ((TextView) dialogView(R.id.zw_b_alert_content)).getText().toString());
    }

    @Test
    public void bookingOrderStartsPreparingAndPrints() throws Exception {
        ByteArrayOutputStream printed = printer("00:11:22:33:44:55");
        AppSession.getInstance().setAcceptType("Merchant");
        AppSession.getInstance().setNum(1);
        String orderId = placeOrder(BOOKING);
        server.order(orderId).addProperty("state", "Booking");
        MainActivity main = main();
        waitFor(() -> size(main, 3) == 1);
        // The option button of a Booking row starts preparation. The order moves from tab 3 to tab
        // 1, and one copy prints according to the accept settings.
        click(main, 3, 0, R.id.zw_order_option);
        waitFor(() -> size(main, 3) == 0 && size(main, 1) == 1);
        assertEquals("Preparing", state(orderId));
        waitFor(() -> count(printed, "商家联") == 1);
    }

    @Test
    public void cancelledOrdersAreListedAndAnEmptyListShowsTheEmptyState() throws Exception {
        String orderId = placeOrder(MainTest.ORDER);
        JsonObject order = server.order(orderId);
        order.addProperty("state", "Cancelled");
        order.addProperty("cancelReason", "商品已售完");
        MainActivity main = main();
        // The cancelled order must appear on tab 4. Tab 2 holds nothing, so its state layout must
        // show the empty view.
        waitFor(() -> size(main, 4) == 1);
        assertEquals(0, size(main, 2));
        ZwStatelayout state = tab(main, 2).findViewById(R.id.zw_state_layout);
        waitFor(() -> state.emptyView.isShown());
    }

    @Test
    public void feeRowExplainsTheFeeOfTheOrderItNowShows() throws Exception {
        String first = placeOrder(MainTest.ORDER.replace("\"items\"", "\"fees\":[{\"name\":\"配送费\",\"value\":\"5.00\",\"tips\":\"按距离计算\"}],\"items\""));
        MainActivity main = main();
        waitFor(() -> size(main, 0) == 1);
        // the first order is taken elsewhere and another arrives in its row
        server.order(first).addProperty("state", "Preparing");
        // The second order carries a different fee. After the poll event, the first row's data
        // must be the second order, checked by its fee value 2.00, so the dialog must explain the
        // new fee rather than the old one.
        placeOrder(MainTest.ORDER.replace("\"items\"", "\"fees\":[{\"name\":\"打包费\",\"value\":\"2.00\",\"tips\":\"每单收取\"}],\"items\""));
        EventBus.getDefault().post(new EventBus.EventMessage(1));
        waitFor(() -> "2.00".equals(String.valueOf(((com.caltavan.merchant.model.response.order.NewOrderDetail)
                ((BaseQuickAdapter<?, ?>) list(main, 0).getAdapter()).getData().get(0)).feeDetail.get(0).value)));
        // A layout pass is forced so both the order row and its nested fee list get bound.
        layout(main.getWindow().getDecorView());
        RecyclerView fees = list(main, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.zw_order_fee_list);
        waitFor(() -> fees.findViewHolderForAdapterPosition(0) != null);
        fees.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("每单收取", ((TextView) dialogView(R.id.zw_order_fee_content)).getText().toString());
    }

    @Test
    public void cancelButtonOffersTheOrdersRefundOptions() throws Exception {
        String orderId = placeOrder(MainTest.ORDER);
        MainActivity main = main();
        waitFor(() -> size(main, 0) == 1);
        // The row's cancel button offers refund options. Option 0 must start a screen whose
        // BUNDLE_ORDER_ID extra is this order's id.
        click(main, 0, 0, R.id.zw_item_cancel_order);
        clickListItem(dialogView(R.id.zw_refund_option_list), 0);
        assertEquals(orderId, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("BUNDLE_ORDER_ID"));
    }
}
