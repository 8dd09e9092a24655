/*
 * Robolectric tests of the store search screen. Words typed on the consumption tab's search box
 * open the search screen with those words. The screen then lists the stores of the current city
 * that match, either by store name or by goods name, with each matching goods shown. Editing the
 * search field re-runs the search without another click, switching between the list and a
 * no-result view. The city comes from the location the phone reports, falling back to 深圳 when none
 * is known. Tapping a row opens that store's detail page.
 */
package com.vallevex.shoubao.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.ShopScreens;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.activity.detailpage.StoreDetailpageActivity;
import com.vallevex.shoubao.entity.Single;
import com.vallevex.shoubao.fragment.AdFragmentTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        // Runs once before both tests, which rely on whatever Await.server() has prepared before
        // they start.
        Await.server();
    }

    @Test
    public void wordsFindTheStoresOfTheCityByTheirNamesAndGoods() {
        // Clears any city an earlier test left in the shared singleton, so the city is decided
        // afresh for this run.
        Single.newInstance().setDataCity(null);
        MainActivity main = ShopScreens.consumptionTab("13800000001", "123456");
        ((EditText) main.findViewById(R.id.fragment_index_search)).setText("代金券");
        main.findViewById(R.id.fragment_index_search_tv).performClick();
        SearchActivity search = ShopScreens.next(main);
        ListView found = (ListView) search.findViewById(R.id.activity_search_listview);
        // Results arrive asynchronously; the list has no adapter until the first answer is bound.
        Await.until("the stores found", () -> found.getAdapter() != null);

        // The stores of 深圳 whose goods are called so, each with those goods.
        assertEquals("代金券", ShopScreens.text(search, R.id.activity_search_searchview));
        // Exactly two 深圳 stores sell goods named 代金券, and each row must show its store name
        // together with the goods that matched.
        assertEquals(2, found.getAdapter().getCount());
        assertTrue(ShopScreens.row(found, 0).contains("老张火锅") && ShopScreens.row(found, 0).contains("100元代金券"));
        assertTrue(ShopScreens.row(found, 1).contains("好味烧烤") && ShopScreens.row(found, 1).contains("50元代金券"));

        ((EditText) search.findViewById(R.id.activity_search_searchview)).setText("京味");
        // Only the text changes here; the screen must search again by itself, and with no 深圳 match
        // it shows the no-result view and hides the list.
        Await.until("no store found", () -> search.findViewById(R.id.activity_search_noresult).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, found.getVisibility());

        ((EditText) search.findViewById(R.id.activity_search_searchview)).setText("火锅");
        // The list becomes visible again once a match is found; 火锅 matches one store by its name
        // rather than by goods.
        Await.until("the store found by its name", () -> found.getVisibility() == View.VISIBLE);
        assertEquals(1, found.getAdapter().getCount());
        ShopScreens.click(found, 0);
        StoreDetailpageActivity store = ShopScreens.next(search);
        // The detail page loads its store asynchronously, so the test waits for the name instead
        // of reading it at once.
        Await.until("the store", () -> "老张火锅".equals(ShopScreens.text(store, R.id.activity_storedetail_store_name)));
    }

    @Test
    @Config(shadows = AdFragmentTest.HostGeocoder.class)
    public void wordsFindTheStoresOfTheCityThePhoneIsIn() {
        // Located in 北京市, 火锅 finds 北京's 京味火锅, not 老张火锅 of the default city 深圳.
        Single.newInstance().setDataCity(null);
        // Gives the location service a Beijing fix; together with the HostGeocoder shadow on this
        // test, the city resolves to 北京市.
        AdFragmentTest.phoneInBeijing();
        MainActivity main = ShopScreens.consumptionTab("13900000003", "abc123");
        ((EditText) main.findViewById(R.id.fragment_index_search)).setText("火锅");
        main.findViewById(R.id.fragment_index_search_tv).performClick();
        SearchActivity search = ShopScreens.next(main);
        ListView found = (ListView) search.findViewById(R.id.activity_search_listview);
        // Waiting for an adapter alone would not be enough, so the wait ends only once the first
        // row names the Beijing store.
        Await.until("the stores of 北京", () -> found.getAdapter() != null && ShopScreens.row(found, 0).contains("京味火锅"));
        assertEquals(1, found.getAdapter().getCount());
        assertFalse(ShopScreens.row(found, 0).contains("老张火锅"));
    }
}
