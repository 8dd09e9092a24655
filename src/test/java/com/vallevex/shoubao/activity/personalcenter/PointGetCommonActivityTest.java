/*
 * Opens 收入明细 for 张三 and follows three of its income kinds into the same screen class: likes,
 * events and shares. The screen changes its title and rows according to the kind tapped. Each test
 * checks the total and rows against his figures. The likes list is also refreshed by a pull, which
 * must give back the same rows and total. The shares screen switches between tabs A and B, each
 * replacing the shown rows and total with its own.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.view.View;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.view.listview.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 收入明细's rows of 张三's own likes, events and his friends' shares. */
@RunWith(RobolectricTestRunner.class)
public class PointGetCommonActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    @Test
    public void likesListTheirPointsNewestFirst() {
        PointDetailActivity detail = Wallet.incomeDetail("13800000001", "123456");
        Wallet.shows(detail, R.id.tv_dianzan_get, "¥9.0元");
        detail.findViewById(R.id.ll_dianzan_get).performClick();
        PointGetCommonActivity likes = Screens.next(detail);

        List<String> rows = Wallet.rows(likes, R.id.listview_dianzan_point, 4);
        assertEquals("点赞所得", Wallet.text(likes, R.id.activity_common_title));
        // The likes total appears twice: as ¥9.0元 in all_point_, and as ¥9.0 without 元 in
        // all_dianzan_point.
        assertEquals("¥9.0元", Wallet.text(likes, R.id.all_point_));
        assertEquals("¥9.0", Wallet.text(likes, R.id.all_dianzan_point));
        // Rows run newest first: the first is ¥2.5 and the fourth ¥2.0.
        assertTrue(rows.get(0), rows.get(0).contains("¥2.5"));
        assertTrue(rows.get(3), rows.get(3).contains("¥2.0"));
    }

    /** Pulling the likes down to refresh shows the same 4 rows and total again, not more or none. */
    @Test
    public void likesRefreshToTheSameRows() {
        PointDetailActivity detail = Wallet.incomeDetail("13800000001", "123456");
        detail.findViewById(R.id.ll_dianzan_get).performClick();
        PointGetCommonActivity likes = Screens.next(detail);
        // These rows from before the refresh are kept for the comparison at the end.
        List<String> rows = Wallet.rows(likes, R.id.listview_dianzan_point, 4);

        XListView list = (XListView) likes.findViewById(R.id.listview_dianzan_point);
        // The same pull the consumption records test uses: one touch gesture dragged 390 pixels
        // down and released.
        RecordsOfConsumptionActivityTest.pull(list);
        View spinner = likes.findViewById(R.id.xlistview_header_progressbar);
        // The spinner must show right after the pull, which proves a refresh started; its hiding
        // then marks the refresh's end.
        assertEquals("refreshing", View.VISIBLE, spinner.getVisibility());
        Await.until("the refresh to end", () -> spinner.getVisibility() != View.VISIBLE);

        // Equal lists mean the refresh replaced the rows instead of adding to them or clearing
        // them.
        assertEquals(rows, Wallet.rows(likes, R.id.listview_dianzan_point, 4));
        assertEquals("¥9.0", Wallet.text(likes, R.id.all_dianzan_point));
    }

    @Test
    public void eventsListTheirStores() {
        PointDetailActivity detail = Wallet.incomeDetail("13800000001", "123456");
        detail.findViewById(R.id.ll_qiangzan_get).performClick();
        PointGetCommonActivity events = Screens.next(detail);

        // Event rows start with the store's name, and their amounts add up to the total: 5.0 + 4.0
        // = 9.0.
        List<String> rows = Wallet.rows(events, R.id.listview_dianzan_point, 2);
        assertEquals("抢赞所得", Wallet.text(events, R.id.activity_common_title));
        assertEquals("¥9.0", Wallet.text(events, R.id.all_dianzan_point));
        assertTrue(rows.get(0), rows.get(0).startsWith("老张火锅") && rows.get(0).contains("¥5.0"));
        assertTrue(rows.get(1), rows.get(1).startsWith("欢唱KTV") && rows.get(1).contains("¥4.0"));
    }

    /** This month's shares: of 李四 and 王小五 (his invitees, tab A), then of their invitees (tab B). */
    @Test
    public void sharesListEachTabsFriends() {
        PointDetailActivity detail = Wallet.incomeDetail("13800000001", "123456");
        detail.findViewById(R.id.ll_shared_get).performClick();
        PointGetCommonActivity shares = Screens.next(detail);
        assertEquals("分享所得", Wallet.text(shares, R.id.activity_common_title));

        shares.findViewById(R.id.activity_point_share_frienda).performClick();
        // After each tab tap the total is awaited before the rows are read; for A, 1.0 + 1.5 =
        // 2.5.
        Wallet.shows(shares, R.id.all_dianzan_point, "¥2.5");
        List<String> rows = Wallet.rows(shares, R.id.listview_dianzan_point, 2);
        assertTrue(rows.get(0), rows.get(0).contains("账号：13800000002") && rows.get(0).contains("¥1.0"));
        assertTrue(rows.get(1), rows.get(1).contains("账号：13900000003") && rows.get(1).contains("¥1.5"));

        shares.findViewById(R.id.activity_point_share_friendb).performClick();
        // Tab B's total is ¥1.0; only the accounts of its two rows are checked.
        Wallet.shows(shares, R.id.all_dianzan_point, "¥1.0");
        rows = Wallet.rows(shares, R.id.listview_dianzan_point, 2);
        assertTrue(rows.get(0), rows.get(0).contains("账号：13700001180"));
        assertTrue(rows.get(1), rows.get(1).contains("账号：13700001181"));
    }
}
