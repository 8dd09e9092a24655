/*
 * Robolectric tests of the consumption tab. Once signed in, the tab loads three things
 * asynchronously: trade categories, a horizontal list of the city's best-selling goods, and a list
 * of the city's stores. The first test waits for all three, checks their contents and order for
 * 深圳, then checks that a goods item and a store row each open their detail screens. The second
 * test checks that searching with empty text shows a toast and starts no screen.
 */
package com.vallevex.shoubao.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.ShopScreens;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.activity.detailpage.DetailPageActivity;
import com.vallevex.shoubao.activity.detailpage.StoreDetailpageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XiaoFeiFragmentTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        // Runs once before the tests, so the tab's loading requests start only after
        // Await.server() has returned.
        Await.server();
    }

    @Test
    public void tabShowsTradesGoodsAndStoresOfTheCityAndOpensThem() {
        MainActivity main = ShopScreens.consumptionTab("13800000001", "123456");
        View tab = main.xiaofeiFragment.getView();
        RecyclerView goods = (RecyclerView) tab.findViewById(R.id.HotProductRecyc);
        ListView stores = (ListView) tab.findViewById(R.id.fragment_xiaofei_listview);
        // The three parts load separately, so the wait checks each of them; the trade labels are
        // filled in later, and 丽人 appearing shows that they have arrived.
        Await.until("the trades, goods and stores", () -> goods.getAdapter() != null && stores.getAdapter() != null
                && ShopScreens.texts(tab.findViewById(R.id.fragment_index_frag1_contianner)).contains("丽人"));

        String trades = ShopScreens.texts(tab.findViewById(R.id.fragment_index_frag1_contianner));
        // Passing the labels as the message shows the actual trade text whenever the check fails.
        assertTrue(trades, trades.contains("美食") && trades.contains("休闲娱乐") && trades.contains("酒店"));
        // The best sellers of 深圳 first; goods of 北京's stores are not among them.
        assertEquals(10, goods.getAdapter().getItemCount());
        // A RecyclerView creates its child views only during layout; without this step, getChildAt
        // below finds no children.
        ShopScreens.layout(goods);
        assertEquals("100元代金券", ((TextView) goods.getChildAt(0).findViewById(R.id.item_hot_goods_Name_tv)).getText().toString());
        // The order is checked for the first two goods, best seller first.
        assertEquals("烧烤双人餐", ((TextView) goods.getChildAt(1).findViewById(R.id.item_hot_goods_Name_tv)).getText().toString());
        // Guess-you-like: the stores of 深圳, the most praised first.
        assertEquals(8, stores.getAdapter().getCount());
        assertTrue(ShopScreens.row(stores, 0).contains("老张火锅"));
        assertTrue(ShopScreens.row(stores, 1).contains("好味烧烤"));

        // Clicking the second goods item must open a detail page for that same goods, whose name
        // loads asynchronously.
        goods.getChildAt(1).performClick();
        DetailPageActivity detail = ShopScreens.next(main);
        Await.until("the goods", () -> "烧烤双人餐".equals(ShopScreens.text(detail, R.id.frag_activity_detailpage_goods_product_name)));

        ShopScreens.click(stores, 0);
        StoreDetailpageActivity store = ShopScreens.next(main);
        Await.until("the store", () -> "老张火锅".equals(ShopScreens.text(store, R.id.activity_storedetail_store_name)));
    }

    @Test
    public void emptySearchTextOpensNoSearch() {
        MainActivity main = ShopScreens.consumptionTab("13800000001", "123456");
        TextView search = (TextView) main.findViewById(R.id.fragment_index_search);
        // Setting empty text stops the tap below at the input check instead of opening the search
        // screen.
        search.setText("");
        main.findViewById(R.id.fragment_index_search_tv).performClick();

        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // No activity may be started: the toast is the only response.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
