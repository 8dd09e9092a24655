/*
 * A single Robolectric test follows a trade without sub-trades from the consumption tab into its
 * store list. It narrows that list through the screening, area and sort popups, then opens a
 * store's detail. Each popup is read through popup(), which returns the content of the
 * application's latest popup window, so it is called right after the tap that shows it. Rows are
 * read through ShopScreens, and every change is waited for because each menu choice reloads the
 * list.
 */
package com.vallevex.shoubao.activity.list;

import android.view.View;
import android.widget.ListView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.ShopScreens;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.activity.detailpage.StoreDetailpageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MerchantListActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /**
     * Only meaningful right after a tap that shows a popup, since it returns whichever popup
     * window the application opened last.
     */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void tradeWithoutSubTradesListsItsStoresScreenedByTheMenus() {
        MainActivity main = ShopScreens.consumptionTab("13800000001", "123456");
        View trades = main.xiaofeiFragment.getView().findViewById(R.id.fragment_index_frag1_contianner);
        // The trade grid is filled from the server, so the test waits for the 酒店 label before
        // tapping it.
        Await.until("the trades", () -> ShopScreens.texts(trades).contains("酒店"));
        ShopScreens.tap(trades, "酒店");
        MerchantListActivity hotels = ShopScreens.next(main);
        ListView stores = (ListView) hotels.findViewById(R.id.activity_merchantlist_listview);
        // The adapter is null until the first answer arrives; two hotels are expected before any
        // screening.
        Await.until("the hotels of 深圳", () -> stores.getAdapter() != null && ShopScreens.rows(stores).getCount() == 2);
        assertTrue(ShopScreens.row(stores, 0).contains("海景酒店"));
        assertTrue(ShopScreens.row(stores, 1).contains("福田商务酒店"));

        // 筛选 代金券: only the hotel that sells vouchers.
        hotels.findViewById(R.id.activity_merchantlist_screen_selection).performClick();
        popup().findViewById(R.id.popupwindow_window4_voucher).performClick();
        // The voucher choice reloads the list, leaving one row.
        Await.until("the hotels with vouchers", () -> ShopScreens.rows(stores).getCount() == 1);
        assertTrue(ShopScreens.row(stores, 0).contains("200元房券"));

        // 地区 福田区: the hotel of that area.
        hotels.findViewById(R.id.activity_merchantlist_screen_address).performClick();
        ShopScreens.click((ListView) popup().findViewById(R.id.popupwindow2_area_listview), "福田区");
        // The wait is on the first row's name rather than the count, because the count is already
        // 1 from the voucher screening and would pass before the reload.
        Await.until("the hotels of 福田区", () -> ShopScreens.row(stores, 0).contains("福田商务酒店"));
        assertEquals(1, ShopScreens.rows(stores).getCount());

        // 离我最近, still screened for vouchers: the hotels near by of any area.
        hotels.findViewById(R.id.activity_merchantlist_screen_auto).performClick();
        popup().findViewById(R.id.popupwindpw_window3_nearby).performClick();
        // Sorting by distance drops the area choice but keeps the voucher screening, so one hotel
        // is left, this time the one from before the area choice.
        Await.until("the hotels near by", () -> ShopScreens.row(stores, 0).contains("海景酒店"));
        assertEquals(1, ShopScreens.rows(stores).getCount());
        // The sort tab's label takes the chosen option's text.
        assertEquals("离我最近", ShopScreens.text(hotels, R.id.activity_merchantlist_screen_auto));

        ShopScreens.click(stores, 0);
        StoreDetailpageActivity store = ShopScreens.next(hotels);
        // The store name is filled from the server's answer, so it is waited for.
        Await.until("the store", () -> "海景酒店".equals(ShopScreens.text(store, R.id.activity_storedetail_store_name)));
    }
}
