/*
 * Keeps a store from its detail page, then checks 我的收藏 for a member with existing kept items. It
 * checks the counts on the print ad, video ad and goods pages, that a goods row opens its detail,
 * the order of the stores page, the industry filter, and cancelling a store with a long press.
 * collection() opens the screen and waits until all four pages have rows. list() and view() reach
 * a page's list by finding the fragment of the given class in the support fragment manager. The
 * cancel at the end undoes the keep, so reopening the screen shows only the two stores kept
 * before.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.ShopScreens;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.activity.detailpage.DetailPageActivity;
import com.vallevex.shoubao.activity.detailpage.StoreDetailpageActivity;
import com.vallevex.shoubao.fragment.CollectionFragment.BusinessFragment;
import com.vallevex.shoubao.fragment.CollectionFragment.PrintAdsFragment;
import com.vallevex.shoubao.fragment.CollectionFragment.ProductFragment;
import com.vallevex.shoubao.fragment.CollectionFragment.VideoAdsFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member 171 (林收藏, 深圳) keeps 好味烧烤 and 欢唱KTV, two goods and two ads of each kind; no other test reads that member. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** 我的收藏 from the index tab, once each of its four pages shows its rows. */
    static MyCollectionActivity collection(MainActivity main) {
        // Selects the index tab first, because the collection entry is there and the caller may
        // have left the consumption tab showing.
        main.findViewById(R.id.activity_main_table_index).performClick();
        main.findViewById(R.id.fragment_my_collection).performClick();
        MyCollectionActivity collection = Screens.next(main);
        // A page's fragment may not exist yet; list() then returns 0, so the wait keeps polling
        // instead of throwing.
        Await.until("the four pages", () -> list(collection, PrintAdsFragment.class, R.id.my_collection_plane) > 0
                && list(collection, VideoAdsFragment.class, R.id.my_collection_video) > 0
                && list(collection, ProductFragment.class, R.id.ProductGridView) > 0
                && list(collection, BusinessFragment.class, R.id.my_collection_shop) > 0);
        return collection;
    }

    /** How many rows a page's list shows (0 until it has them). */
    static int list(MyCollectionActivity collection, Class<? extends Fragment> page, int id) {
        AdapterView<?> list = view(collection, page, id);
        // Returns 0 while the page has no view, the list is absent or it has no adapter. Otherwise
        // it returns the adapter count, which includes rows not laid out.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static <T extends AdapterView<?>> T view(MyCollectionActivity collection, Class<? extends Fragment> page, int id) {
        // Returns the list of the first fragment of the class that has a view; fragments without a
        // view are skipped, and null comes back if none matches.
        for (Fragment fragment : collection.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && fragment.getView() != null) {
                // Unchecked cast to the caller's type; a mismatched view type fails with
                // ClassCastException where the caller uses it.
                return (T) fragment.getView().findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void aStoreKeptOnItsScreenIsListedFilteredByTradeAndCancelled() {
        MainActivity main = ShopScreens.consumptionTab("13600000171", "171171");
        ListView stores = (ListView) main.findViewById(R.id.fragment_xiaofei_listview);
        Await.until("the stores", () -> stores.getAdapter() != null);
        ShopScreens.click(stores, "老张火锅");
        StoreDetailpageActivity store = ShopScreens.next(main);
        Await.until("the store", () -> "老张火锅".equals(ShopScreens.text(store, R.id.activity_storedetail_store_name)));
        store.findViewById(R.id.activity_storedetail_titlebar_collection).performClick();
        // The store screen confirms with a dialog, whose message is polled.
        Await.until("the favourite", () -> "收藏成功".equals(Screens.dialogMessage()));

        MyCollectionActivity collection = collection(main);
        assertEquals(2, list(collection, PrintAdsFragment.class, R.id.my_collection_plane));
        assertEquals(2, list(collection, VideoAdsFragment.class, R.id.my_collection_video));
        assertEquals(2, list(collection, ProductFragment.class, R.id.ProductGridView));
        AdapterView<?> goods = view(collection, ProductFragment.class, R.id.ProductGridView);
        // getView builds a fresh row for position 0 outside the grid's layout, and the click goes
        // to that row view itself.
        goods.getAdapter().getView(0, null, goods).performClick();
        Intent shown = shadowOf(collection).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), shown.getComponent().getClassName());
        // The goods id arrives as an int extra; 0 is what a missing extra would give.
        assertEquals(305, shown.getIntExtra("productId", 0));

        // 商家: the store just kept comes first, then those kept before.
        collection.findViewById(R.id.rl_collection_shop).performClick();
        ListView shops = view(collection, BusinessFragment.class, R.id.my_collection_shop);
        // Polls on the count, because the stores page fills after its tab is tapped.
        Await.until("the stores kept", () -> shops.getAdapter().getCount() == 3);
        assertTrue(ShopScreens.row(shops, 0).startsWith("老张火锅\n"));
        assertTrue(ShopScreens.row(shops, 1).startsWith("好味烧烤\n"));
        assertTrue(ShopScreens.row(shops, 2).startsWith("欢唱KTV\n"));
        ShopScreens.click(shops, 2);
        // The third row's store id is passed as a string extra.
        assertEquals("203", shadowOf(collection).getNextStartedActivity().getStringExtra("id"));

        // 全行业 → 美食 → 火锅 keeps 老张火锅 alone.
        collection.findViewById(R.id.ll_industry).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView industries = (ListView) popup.getContentView().findViewById(R.id.popupwindow_window_lv_left);
        assertEquals(4, industries.getAdapter().getCount());
        ShopScreens.click(industries, "美食");
        ListView trades = (ListView) popup.getContentView().findViewById(R.id.popupwindow_window_lv_right);
        // The right column fills once an industry is picked, so it is polled before a trade is
        // clicked.
        Await.until("the trades of 美食", () -> trades.getAdapter() != null && ShopScreens.row(trades, 0).contains("火锅"));
        ShopScreens.click(trades, "火锅");
        // The stores page's own list narrows to the one 火锅 store.
        Await.until("the stores of 火锅", () -> shops.getAdapter().getCount() == 1);
        assertTrue(ShopScreens.row(shops, 0).startsWith("老张火锅\n"));

        // A long press cancels it: it leaves the list, and the server's collection.
        ShopScreens.rowView(shops, 0).performLongClick();
        // The filter still shows only 火锅, whose one store is now gone, so zero rows remain.
        Await.until("the cancel", () -> shops.getAdapter().getCount() == 0);
        // A newly opened collection screen reads the member's kept stores again, so the removal is
        // checked beyond the old list.
        MyCollectionActivity again = collection(main);
        again.findViewById(R.id.rl_collection_shop).performClick();
        ListView kept = view(again, BusinessFragment.class, R.id.my_collection_shop);
        // Two rows remain, with no filter applied on the new screen.
        Await.until("the stores kept", () -> kept.getAdapter().getCount() == 2);
        assertTrue(ShopScreens.row(kept, 0).startsWith("好味烧烤\n"));
    }
}
