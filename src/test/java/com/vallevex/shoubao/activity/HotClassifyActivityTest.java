/*
 * Signs a member in on the consumption tab, taps each hot-class picture and then the first
 * new-user offer, and checks the store rows on each screen that opens. The shared helper stores()
 * handles every case. It clicks a view on the main screen and takes the screen that click started
 * through ShopScreens.next. It then polls until that screen's list has an adapter with at least
 * one row, so the assertions never read a list that is still empty. Await.server runs once for the
 * class before the test.
 */
package com.vallevex.shoubao.activity;

import android.widget.ListView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.ShopScreens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HotClassifyActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** Opens the screen a picture of the tab leads to and waits for its stores. */
    static ListView stores(MainActivity main, int picture, int list) {
        main.findViewById(picture).performClick();
        BaseActivity screen = ShopScreens.next(main);
        ListView stores = (ListView) screen.findViewById(list);
        // The adapter check comes first, so rows() is only asked about a list that already has an
        // adapter. A count above zero is what ends the wait.
        Await.until("the stores", () -> stores.getAdapter() != null && ShopScreens.rows(stores).getCount() > 0);
        return stores;
    }

    @Test
    public void hotClassesAndNewUserOffersListTheirStores() {
        // Each later call to stores() clicks on this same main screen, so every picture is tapped
        // from the tab this call opened.
        MainActivity main = ShopScreens.consumptionTab("13800000001", "123456");

        // 美食, 酒店 and 足疗按摩 of the hot classes: the stores of those trades in 深圳.
        ListView food = stores(main, R.id.fragmetn_index_frag4_hots_item_left, R.id.HotClassifyListView);
        assertEquals(2, ShopScreens.rows(food).getCount());
        assertTrue(ShopScreens.row(food, 0).contains("老张火锅"));
        assertTrue(ShopScreens.row(food, 1).contains("好味烧烤"));
        ListView hotels = stores(main, R.id.fragmetn_index_frag4_hots_item_right_top, R.id.HotClassifyListView);
        assertTrue(ShopScreens.row(hotels, 0).contains("海景酒店"));
        assertTrue(ShopScreens.row(hotels, 1).contains("福田商务酒店"));
        ListView massage = stores(main, R.id.fragmetn_index_frag4_hots_item_right_bottom, R.id.HotClassifyListView);
        assertEquals(2, ShopScreens.rows(massage).getCount());
        assertTrue(ShopScreens.row(massage, 0).contains("悦足堂"));
        assertTrue(ShopScreens.row(massage, 1).contains("康体按摩中心"));

        // The first new-user offer: its trade's stores nearest first, in the member's city.
        ListView offers = stores(main, R.id.XiaoFei_NewUser1, R.id.NewUserListView);
        assertEquals(2, ShopScreens.rows(offers).getCount());
        assertTrue(ShopScreens.row(offers, 0).contains("好味烧烤"));
        assertTrue(ShopScreens.row(offers, 1).contains("老张火锅"));
    }
}
