/*
 * Exercises the order detail screen and the cancel screen it leads to. Before each test the server
 * holds one order taken from the shared payload, with two of its dish and one fee that carries an
 * explanation, already moved to Preparing. detail() opens that order through its route and waits
 * until the pickup number shows. Tests then tap actions and check the printer stream, the server's
 * order fields, dialogs and toasts.
 */
package com.caltavan.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.biz.main.CancelOrderActivity;
import com.caltavan.merchant.biz.main.CancelOrderFragment;
import com.caltavan.merchant.biz.order.OrderDetailActivity;
import com.caltavan.merchant.design.kit.statelayout.ZwStatelayout;
import com.didi.drouter.api.DRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import printer.AppSession;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends AppHarness {
    /**
     * Id the server returned for the order placed in setup. Every test reaches the order through
     * it.
     */
    private String orderId;

    @Before
    public void start() throws Exception {
        startServer(seed -> {
        });
        loggedIn();
        // Count 1 becomes 2, and a fee array is inserted before the items key. The print checks
        // below therefore add up a 28.00 item twice plus a 5.00 fee.
        orderId = placeOrder(MainTest.ORDER.replace("\"count\":1", "\"count\":2")
                .replace("\"items\"", "\"fees\":[{\"name\":\"配送费\",\"value\":\"5.00\",\"tips\":\"按距离计算\"}],\"items\""));
        // Moved to Preparing so the detail offers the order-is-ready action.
        server.order(orderId).addProperty("state", "Preparing");
    }

    /**
     * Opens the detail through its route, as the lists and push links do.
     */
    private OrderDetailActivity detail() {
        DRouter.build("zwan.merchant://app/order/detail?orderId=" + orderId).start(RuntimeEnvironment.getApplication());
        // Robolectric does not launch started activities. The intent DRouter produced, carrying
        // the orderId query, is taken from the application shadow and built into an activity by
        // hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // A non-empty pickup number is the sign that the detail has loaded.
        waitFor(() -> detail.mViewBinding.orderContent.pickNum.getText().length() > 0);
        return detail;
    }

    @Test
    public void detailShowsTheOrderAndReadiesIt() throws Exception {
        ByteArrayOutputStream printed = printer("00:11:22:33:44:55");
        // The food accept type and copy count decide how many copies print when the order is
        // readied. Two copies are expected here.
        AppSession.getInstance().setFoodAcceptType("Merchant");
        AppSession.getInstance().setFoodNum(2);
        OrderDetailActivity detail = detail();
        assertEquals("#8", detail.mViewBinding.orderContent.pickNum.getText().toString());
        assertEquals(detail.getString(R.string.order_option_string_order_is_ready), detail.mViewBinding.orderOption.getText().toString());

        // Tapping the ready action must print both copies and move the server order to Delivering.
        detail.mViewBinding.orderOption.performClick();
        waitFor(() -> count(printed, "商家联") == 2);
        assertEquals("Delivering", server.order(orderId).get("state").getAsString());
    }

    @Test
    public void actionShowsAgainWhenTheReloadedOrderHasOne() {
        // Starting in Delivering, the detail is expected to hide its action button.
        server.order(orderId).addProperty("state", "Delivering");
        DRouter.build("zwan.merchant://app/order/detail?orderId=" + orderId).start(RuntimeEnvironment.getApplication());
        ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        OrderDetailActivity detail = controller.get();
        waitFor(() -> detail.mViewBinding.orderContent.pickNum.getText().length() > 0);
        assertEquals(View.GONE, detail.mViewBinding.orderOption.getVisibility());
        // the merchant looks at the cancel choices and comes back to an order that is preparing again
        server.order(orderId).addProperty("state", "Preparing");
        detail.mViewBinding.cancelOrder.performClick();
        // Pause then resume imitates returning to the screen. The order must be reloaded on resume
        // for the action to reappear, now that the server says Preparing.
        controller.pause().resume();
        waitFor(() -> detail.mViewBinding.orderOption.getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.order_option_string_order_is_ready), detail.mViewBinding.orderOption.getText().toString());
    }

    @Test
    public void printAgainPrintsTheChosenCopy() throws Exception {
        ByteArrayOutputStream printed = printer("00:11:22:33:44:55");
        OrderDetailActivity detail = detail();
        detail.mViewBinding.printAgain.performClick();
        // Sheet item 1 picks the copy that is checked for. The stream must then hold one line for
        // two dishes at 56.00, and a total of 61.00, which is 2 × 28.00 plus the 5.00 fee.
        clickListItem(dialogView(R.id.zw_b_sheet_list), 1);
        waitFor(() -> count(printed, "顾客联") == 1);
        assertEquals(1, count(printed, "宫保鸡丁 x2  56.00"));
        assertEquals(1, count(printed, "合计 61.00"));
    }

    @Test
    public void delayMovesTheReadyTime() {
        OrderDetailActivity detail = detail();
        // Tapping the ready-time text opens the delay dialog. Choosing 10 minutes and confirming
        // must raise the server's readyMinutes from 15 to 25.
        detail.mViewBinding.orderContent.prepareDesc.performClick();
        ((RadioButton) dialogView(R.id.zw_delay_10min)).setChecked(true);
        dialogView(R.id.zw_delay_confirm).performClick();
        waitFor(() -> server.order(orderId).get("readyMinutes").getAsInt() == 25);
    }

    @Test
    public void feeRowExplainsTheFee() {
        OrderDetailActivity detail = detail();
        RecyclerView fees = detail.findViewById(R.id.zw_order_fee_list);
        // A layout pass is forced so the fee RecyclerView binds its first row before its holder is
        // looked up.
        layout(detail.getWindow().getDecorView());
        waitFor(() -> fees.findViewHolderForAdapterPosition(0) != null);
        fees.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("按距离计算", ((TextView) dialogView(R.id.zw_order_fee_content)).getText().toString());
    }

    @Test
    public void cancelRoutesToTheCancelScreenWhichCancelsWithTheChosenReason() {
        OrderDetailActivity detail = detail();
        detail.mViewBinding.cancelOrder.performClick();
        // Refund option 0 must start CancelOrderActivity. The recorded intent is then used to
        // build that screen.
        clickListItem(dialogView(R.id.zw_refund_option_list), 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CancelOrderActivity.class.getName(), intent.getComponent().getClassName());

        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();
        // The wait on an always-true condition serves only as a pause so the screen can settle
        // before the reason picker is tapped.
        waitFor(() -> true);
        cancel.findViewById(R.id.zw_cancel_reason_layout).performClick();
        clickListItem(dialogView(R.id.zw_b_sheet_list), 0);
        cancel.findViewById(R.id.zw_cancel_order).performClick();
        waitFor(cancel::isFinishing);
        assertEquals("Cancelled", server.order(orderId).get("state").getAsString());
        // Reason 0 of the sheet must be stored as the order's cancelReason, and the screen must
        // finish.
        assertEquals("商品已售完", server.order(orderId).get("cancelReason").getAsString());
    }

    @Test
    public void cancelRefusedByTheBackEndLeavesTheScreenUsable() {
        OrderDetailActivity detail = detail();
        detail.mViewBinding.cancelOrder.performClick();
        clickListItem(dialogView(R.id.zw_refund_option_list), 0);
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitFor(() -> true);
        cancel.findViewById(R.id.zw_cancel_reason_layout).performClick();
        clickListItem(dialogView(R.id.zw_b_sheet_list), 0);
        // cancelled meanwhile on another device
        server.order(orderId).addProperty("state", "Cancelled");
        // The server now refuses the cancel. The screen must show the state-changed toast, stay
        // open, and hide its loading view so it stays usable.
        cancel.findViewById(R.id.zw_cancel_order).performClick();
        waitFor(() -> "订单状态已变更，请刷新".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(cancel.isFinishing());
        // The status view is reached through the first fragment attached to the cancel activity.
        ZwStatelayout state = (ZwStatelayout) ((CancelOrderFragment) cancel.getSupportFragmentManager().getFragments().get(0)).getStatusView();
        assertFalse(state.loadingView.isShown());
    }

    @Test
    public void contactServiceAsksForHelp() {
        OrderDetailActivity detail = detail();
        detail.mViewBinding.contactService.performClick();
        // Sheet item 1 of the contact menu asks for help. The alert that follows must mention the
        // order number #8.
        clickListItem(dialogView(R.id.zw_b_sheet_list), 1);
        waitFor(() -> dialogView(R.id.zw_b_alert_content) != null);
        assertTrue(((TextView) dialogView(R.id.zw_b_alert_content)).getText().toString().contains("#8"));
    }
}
