/*
 * Walks the income detail down to one recommended store's points, through the real screens against
 * the server that Await.server waits for. The income screen's recommended-store total opens the
 * list of stores, whose two amounts (23.0 + 7.0) make the 30.0 shown at its top, and tapping the
 * first store opens its detail screen. On that screen the ad, event and consumption tabs each list
 * rows, and the week, month and three-month buttons narrow them. Every Wallet.rows call waits for
 * an exact row count, so a wrong count times out instead of passing.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.widget.ListView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 推荐商户收入: the stores 张三 recommended, and what one brought him by ads, events and orders in each span. */
@RunWith(RobolectricTestRunner.class)
public class ShopPointDetailActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    @Test
    public void recommendedStoreShowsItsPointsByKindAndSpan() {
        PointDetailActivity detail = Wallet.incomeDetail("13800000001", "123456");
        Wallet.shows(detail, R.id.tv_tjsh_get, "¥30.0元");
        detail.findViewById(R.id.ll_tjsh_get).performClick();
        RecommendedMerchantPointActivity stores = Screens.next(detail);
        List<String> rows = Wallet.rows(stores, R.id.listview_recommended_merchant, 2);
        assertEquals("¥30.0元", Wallet.text(stores, R.id.all_exchange));
        assertTrue(rows.get(0), rows.get(0).startsWith("好味烧烤") && rows.get(0).contains("¥23.0"));
        assertTrue(rows.get(1), rows.get(1).startsWith("欢唱KTV") && rows.get(1).contains("¥7.0"));

        Wallet.tapRow((ListView) stores.findViewById(R.id.listview_recommended_merchant), "好味烧烤");
        ShopPointDetailActivity store = Screens.next(stores);
        assertEquals("好味烧烤", Wallet.text(store, R.id.activity_common_title));
        rows = Wallet.rows(store, R.id.listview_shop_point, 5);
        // The total view holds the bare number, so the yen sign is added here before comparing;
        // the consumption total below is compared without it.
        assertEquals("¥4.5", "¥" + Wallet.text(store, R.id.all_shop_point2));
        assertTrue(rows.get(0), rows.get(0).startsWith("广告标题：好味烧烤周末特惠") && rows.get(0).contains("¥0.5"));
        // Ads: 5 rows on opening, then 2 for a week, 3 for a month and 4 for three months.
        store.findViewById(R.id.activity_shop_point_detail_week).performClick();
        Wallet.rows(store, R.id.listview_shop_point, 2);
        store.findViewById(R.id.activity_shop_point_detail_month).performClick();
        Wallet.rows(store, R.id.listview_shop_point, 3);
        store.findViewById(R.id.activity_shop_point_detail_3month).performClick();
        Wallet.rows(store, R.id.listview_shop_point, 4);

        store.findViewById(R.id.rl_activity_point).performClick();
        rows = Wallet.rows(store, R.id.listview_shop_point, 3);
        assertTrue(rows.get(0), rows.get(0).startsWith("活动标题：烧烤节抢赞") && rows.get(0).contains("¥2.0"));
        store.findViewById(R.id.activity_shop_point_detail_week).performClick();
        Wallet.rows(store, R.id.listview_shop_point, 1);

        // The consumption total, 14.0, replaces the ad total of 4.5 in the same view.
        store.findViewById(R.id.rl_consumption_point).performClick();
        rows = Wallet.rows(store, R.id.listview_shop_point, 3);
        assertEquals("14.0", Wallet.text(store, R.id.all_shop_point2));
        assertTrue(rows.get(0), rows.get(0).startsWith("消费数量：2") && rows.get(0).contains("¥5.0"));
        store.findViewById(R.id.activity_shop_point_detail_month).performClick();
        Wallet.rows(store, R.id.listview_shop_point, 2);
    }
}
