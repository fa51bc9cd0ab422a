/*
 * Robolectric tests of the merchant center screen and the order search screen against a
 * MerchantServer. The seed is given one menu row linking to a web page and one ad linking to the
 * app's order search. Each test logs in first, then builds the activity and waits until the
 * server's answers have filled it. It then checks the texts, the activities started by clicks, and
 * the auto-accept setting kept in MerchantManager.
 */
package com.caltavan.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.biz.center.MerchantCenterActivity;
import com.caltavan.merchant.biz.order.SearchOrderActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import manager.MerchantManager;

@RunWith(RobolectricTestRunner.class)
public class CenterTest extends AppHarness {

    @Before
    public void start() throws Exception {
        // The menuData row and the ad's in-app link give showsTheMerchantAndRoutesItsRows a web
        // link and an app link whose routing it can check.
        startServer(seed -> {
            JsonObject merchant = seed.getAsJsonObject("merchant");
            merchant.add("menuData", JsonParser.parseString("[{\"name\":\"店铺公告\",\"value\":\"\",\"url\":\"https://merchant.example/notice\"}]"));
            seed.add("ads", JsonParser.parseString("[{\"advName\":\"新店开业\",\"advId\":\"1\",\"image\":\"\",\"url\":\"zwan.merchant://app/order/search\"}]"));
        });
        loggedIn();
    }

    private MerchantCenterActivity center() {
        MerchantCenterActivity center = Robolectric.buildActivity(MerchantCenterActivity.class).setup().get();
        // Waits until the name text is filled and the switch is enabled, both of which depend on
        // server answers. The layout after that creates the list holders that clickListItem needs.
        waitFor(() -> center.mViewBinding.tvName.getText().length() > 0 && center.mViewBinding.switchAutoAccept.isEnabled());
        layout(center.getWindow().getDecorView());
        return center;
    }

    private static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns from the queue, so each call checks
        // the activity started by the click just before it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheMerchantAndRoutesItsRows() {
        MerchantCenterActivity center = center();
        assertEquals("百家小馆", center.mViewBinding.tvName.getText().toString());
        assertEquals(String.format(center.getString(R.string.center_string_account), "shop001"), center.mViewBinding.tvAccount.getText().toString());
        assertEquals("10:00-22:00", center.mViewBinding.tvTodayBusinessTime.getText().toString());

        center.mViewBinding.tvTodayBusinessTime.performClick();
        assertTrue(nextStarted().getComponent().getClassName().endsWith("ZwMerchantWebActivity"));
        center.mViewBinding.ivSettings.performClick();
        assertTrue(nextStarted().getComponent().getClassName().endsWith("SettingActivity"));
        clickListItem(center.mViewBinding.rvOptions, 0);
        // The url extra is decoded before comparing, because it arrives encoded.
        assertEquals("https://merchant.example/notice", android.net.Uri.decode(nextStarted().getStringExtra("url")));
        // The banner gets its adapter only after the ads answer arrives, so the window is laid out
        // again to create the ad's view.
        waitFor(() -> center.mViewBinding.banner.getAdapter() != null);
        layout(center.getWindow().getDecorView());
        // The banner's ViewPager2 holds a RecyclerView as its first child; that list's first child
        // is the ad on show.
        View ad = ((androidx.recyclerview.widget.RecyclerView) center.mViewBinding.banner.getViewPager2().getChildAt(0)).getChildAt(0);
        ad.performClick();
        assertTrue(nextStarted().getComponent().getClassName().endsWith("SearchOrderActivity"));
    }

    @Test
    public void autoAcceptSwitchAsksThenTurnsOnAndOff() {
        MerchantCenterActivity center = center();
        center.mViewBinding.switchAutoAccept.setChecked(true);
        // Checking the switch only opens a confirm dialog; the setting stays off until confirm is
        // tapped.
        assertFalse(MerchantManager.getInstance().isAutoAccept());
        dialogView(R.id.zw_b_alert_confirm).performClick();
        assertTrue(MerchantManager.getInstance().isAutoAccept());
        // Unchecking turns the setting off at once with no dialog.
        center.mViewBinding.switchAutoAccept.setChecked(false);
        assertFalse(MerchantManager.getInstance().isAutoAccept());
    }

    @Test
    public void autoAcceptUnavailableShowsTheTipAndTurnsItOff() {
        // The server's config is changed before the activity is built, so the screen reads
        // allowAutoAcceptOrder as false. Auto-accept, turned on just before, must then end up off.
        server.state().getAsJsonObject("config").addProperty("allowAutoAcceptOrder", false);
        MerchantManager.getInstance().setAutoAccept(true, "test");
        MerchantCenterActivity center = Robolectric.buildActivity(MerchantCenterActivity.class).setup().get();
        waitFor(() -> center.mViewBinding.autoAcceptUnavailableTip.getVisibility() == View.VISIBLE);
        assertFalse(MerchantManager.getInstance().isAutoAccept());
    }

    @Test
    public void searchTextShowsTheClearButtonWhichClearsIt() {
        SearchOrderActivity search = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        android.widget.EditText text = search.findViewById(R.id.zw_search_text);
        // Any text makes the booking button visible and hides the tip; tapping the button empties
        // the field.
        text.setText("1001");
        assertEquals(View.VISIBLE, search.findViewById(R.id.zw_search_booking).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.zw_search_tip).getVisibility());
        search.findViewById(R.id.zw_search_booking).performClick();
        assertEquals("", text.getText().toString());
    }
}
