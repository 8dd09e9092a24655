/*
 * Follows the 美食 trade from the consumption tab and checks the trade screen's title, banner pages,
 * sub-trade labels and store list. It then narrows the list by district through a popup and opens
 * a sub-trade's list and a store's page. Every list that is filled later is polled with
 * Await.until before anything reads it. popup() returns the popup window the app showed most
 * recently, which is how the district list is reached after the area button is tapped. The same
 * stores ListView is read before and after filtering.
 */
package com.vallevex.shoubao.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.ShopScreens;
import com.vallevex.shoubao.activity.detailpage.StoreDetailpageActivity;
import com.vallevex.shoubao.activity.list.MerchantListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecondaryActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    static PopupWindow popup() {
        // This reads the latest popup of the whole application, so it has to be called right after
        // the tap that shows the wanted popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void tradeShowsItsBannerSubTradesAndStoresNarrowedByArea() {
        MainActivity main = ShopScreens.consumptionTab("13800000001", "123456");
        View trades = main.xiaofeiFragment.getView().findViewById(R.id.fragment_index_frag1_contianner);
        // Polls until the trade labels are present, since the tap below looks for the 美食 text.
        Await.until("the trades", () -> ShopScreens.texts(trades).contains("美食"));
        ShopScreens.tap(trades, "美食");
        SecondaryActivity trade = ShopScreens.next(main);
        ListView stores = (ListView) trade.findViewById(R.id.activity_secondary_ptr);
        ViewPager banner = (ViewPager) trade.findViewById(R.id.activity_secondary_banner_vp);
        // The assertions below read all three, so one wait covers the store adapter, the banner
        // adapter and the sub-trade labels together.
        Await.until("the stores, banner and sub-trades", () -> stores.getAdapter() != null && banner.getAdapter() != null
                && ShopScreens.texts(trade.findViewById(R.id.activity_secondary_vp)).contains("烧烤"));

        assertEquals("美食", ShopScreens.text(trade, R.id.activity_common_title));
        // The running trade banners of 深圳's stores; the sub-trades 火锅 and 烧烤; their stores in 深圳.
        assertEquals(2, banner.getAdapter().getCount());
        assertTrue(ShopScreens.texts(trade.findViewById(R.id.activity_secondary_vp)).contains("火锅"));
        assertEquals(2, ShopScreens.rows(stores).getCount());
        assertTrue(ShopScreens.row(stores, 0).contains("老张火锅"));
        assertTrue(ShopScreens.row(stores, 1).contains("好味烧烤"));

        trade.findViewById(R.id.activity_secondary_pw_allcity).performClick();
        ShopScreens.click((ListView) popup().getContentView().findViewById(R.id.secondry_pw_2_listview), "罗湖区");
        // Waits for exactly one row: the district filter keeps one of the two stores.
        Await.until("the stores of 罗湖区", () -> ShopScreens.rows(stores).getCount() == 1);
        assertTrue(ShopScreens.row(stores, 0).contains("老张火锅"));
        // Once a district is chosen, the area button shows its name.
        assertEquals("罗湖区", ShopScreens.text(trade, R.id.activity_secondary_pw_allcity));

        ShopScreens.tap(trade.findViewById(R.id.activity_secondary_vp), "烧烤");
        // next(trade) takes the screen started from the trade screen, not from the main screen.
        MerchantListActivity list = ShopScreens.next(trade);
        assertEquals("烧烤", ShopScreens.text(list, R.id.activity_common_title));

        // Row 0 of the list narrowed to one district is still the hot-pot store.
        ShopScreens.click(stores, 0);
        StoreDetailpageActivity store = ShopScreens.next(trade);
        Await.until("the store", () -> "老张火锅".equals(ShopScreens.text(store, R.id.activity_storedetail_store_name)));
    }
}
