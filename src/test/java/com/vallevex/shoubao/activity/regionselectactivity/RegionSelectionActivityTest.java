/*
 * Checks the city picker reached from the consumption tab's location text. Choosing a hot city
 * loads its areas, and tapping the chosen city's label closes the picker and sets the tab's city,
 * after which the trade lists show that city's stores. Until a city is chosen the label reads
 * 请选择城市 and tapping it leaves the picker open, also after a tap on the city list's header row. The
 * chosen city is kept in the Single instance, so the @After hook clears it between tests.
 */
package com.vallevex.shoubao.activity.regionselectactivity;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.ShopScreens;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.activity.SecondaryActivity;
import com.vallevex.shoubao.entity.Single;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegionSelectionActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** The search screen keeps the chosen city for the run; later tests start from the member's. */
    @After
    public void forgetCity() {
        // Runs after each test whatever the order, so cityTextIsIgnoredUntilACityIsChosen sees 深圳市
        // rather than a city chosen before it.
        Single.newInstance().setDataCity(null);
    }

    @Test
    public void chosenCityBecomesTheTabsCityAndItsListsFollow() {
        MainActivity main = ShopScreens.consumptionTab("13800000001", "123456");
        main.findViewById(R.id.fragment_index_location).performClick();
        RegionSelectionActivity region = ShopScreens.next(main);
        GridView hot = (GridView) region.findViewById(R.id.activity_region_select_hot);
        GridView areas = (GridView) region.findViewById(R.id.activity_region_select_select);

        // A hot city, then its areas from the server.
        hot.performItemClick(null, 0, 0);
        // The areas grid gets its adapter only when the server's areas arrive.
        Await.until("the areas of 北京市", () -> areas.getAdapter() != null);
        assertEquals("北京市", ShopScreens.text(region, R.id.region_select_city));
        assertEquals(3, areas.getAdapter().getCount());
        assertTrue(ShopScreens.texts(areas.getAdapter().getView(0, null, areas)).contains("东城区"));

        // With a city chosen, tapping its label finishes the picker and writes the city into the
        // tab's location text.
        region.findViewById(R.id.region_select_city).performClick();
        assertTrue(region.isFinishing());
        assertEquals("北京市", ShopScreens.text(main, R.id.fragment_index_location));

        // The trades now list the stores of 北京市.
        View trades = main.xiaofeiFragment.getView().findViewById(R.id.fragment_index_frag1_contianner);
        // The trade cells reload for the new city; waiting for 美食 makes sure the cell is there to
        // tap.
        Await.until("the trades", () -> ShopScreens.texts(trades).contains("美食"));
        ShopScreens.tap(trades, "美食");
        SecondaryActivity trade = ShopScreens.next(main);
        ListView stores = (ListView) trade.findViewById(R.id.activity_secondary_ptr);
        Await.until("the stores of 北京市", () -> stores.getAdapter() != null);
        // Both stores listed are from 北京市, none from the member's own city.
        assertEquals(2, ShopScreens.rows(stores).getCount());
        assertTrue(ShopScreens.row(stores, 0).contains("京味火锅"));
        assertTrue(ShopScreens.row(stores, 1).contains("北京烤串"));
    }

    @Test
    public void cityTextIsIgnoredUntilACityIsChosen() {
        MainActivity main = ShopScreens.consumptionTab("13800000001", "123456");
        main.findViewById(R.id.fragment_index_location).performClick();
        RegionSelectionActivity region = ShopScreens.next(main);

        // Tapped before any city is chosen.
        region.findViewById(R.id.region_select_city).performClick();

        assertFalse(region.isFinishing());
        assertEquals("深圳市", ShopScreens.text(main, R.id.fragment_index_location));
    }

    @Test
    public void tappingTheCityListsHeaderChoosesNoCity() {
        // The header row (hot cities, chosen city) sits above the cities: tapping it chooses none.
        MainActivity main = ShopScreens.consumptionTab("13800000001", "123456");
        main.findViewById(R.id.fragment_index_location).performClick();
        RegionSelectionActivity region = ShopScreens.next(main);
        ListView cities = (ListView) region.findViewById(R.id.country_lvcountry);
        assertTrue(ShopScreens.rows(cities).getCount() > 0);

        cities.performItemClick(cities.getAdapter().getView(0, null, cities), 0, 0);

        // The label still reads 请选择城市, so no city was taken from the header.
        assertEquals("请选择城市", ShopScreens.text(region, R.id.region_select_city));
        region.findViewById(R.id.region_select_city).performClick();
        assertFalse(region.isFinishing());
    }
}
