/*
 * Checks the online events screen reached from the main screen's index tab. The list holds only
 * the events of the member's city, tapping the first trade label filters the list, a row opens the
 * event detail, and the list footer appends a further page. The events helper signs in and opens
 * the screen. Each test polls with Await.until because rows and labels arrive asynchronously. The
 * two tests sign in members of different cities, one in 深圳 and one in 北京, which decides the events
 * shown.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.ShopScreens;
import com.vallevex.shoubao.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OnLineIntegralActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** Opens 在线活动 from the index tab of the member signed in. */
    static OnLineIntegralActivity events(String account, String password) {
        MainActivity main = Screens.signedInMain(account, password);
        main.findViewById(R.id.fragment_adiv_wdsc).performClick();
        return Screens.next(main);
    }

    @Test
    public void theEventsOfTheCityAreFilteredByTradeAndOpenTheirDetails() {
        OnLineIntegralActivity online = events("13800000001", "123456");
        ListView list = (ListView) online.findViewById(R.id.OnLineIntegral_ListView);
        // The test waits for both the adapter and the first label's text, since the filter tap
        // below needs the label loaded.
        Await.until("the events and trades", () -> ShopScreens.rows(list) != null && "美食".equals(ShopScreens.text(online, R.id.OnLine_LabelOne)));
        // 深圳's four events that have not ended; 北京's and an ended one are not shown.
        assertEquals(4, ShopScreens.rows(list).getCount());

        online.findViewById(R.id.OnLine_LabelOne).performClick();
        // Three of the four shown events belong to the trade of the first label.
        Await.until("the events of 美食", () -> ShopScreens.rows(list).getCount() == 3);
        // Each row's text is compared as its fields in order, one per line: the bracketed trade,
        // then the title, then the summary.
        assertEquals("【火锅】\n老张火锅 晒图有礼\n到店用餐晒图，送十元代金券\n", ShopScreens.row(list, 0));
        assertTrue(ShopScreens.row(list, 1).startsWith("【烧烤】\n好味烧烤 线上点评送积分"));
        assertTrue(ShopScreens.row(list, 2).startsWith("【火锅】\n老张火锅 会员日"));

        ShopScreens.rowView(list, 0).performClick();
        EventDetailsActivity detail = Screens.next(online);
        assertEquals("老张火锅 晒图有礼", ShopScreens.text(detail, R.id.event_detail_title));
        assertEquals("活动期间到店用餐并在朋友圈晒图，凭截图领取十元代金券，每桌限一张。", ShopScreens.text(detail, R.id.event_detail_content));
        // The detail's pager holds two pages for this event.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.event_detail_viewpager)).getAdapter().getCount());

        // Nothing opens the other detail screen; started directly, it shows its title.
        assertEquals("在线活动", ShopScreens.text(Robolectric.setupActivity(OnlineIntegralDetailActivity.class), R.id.activity_common_title));
    }

    @Test
    public void theNextPageIsAddedBelowTheFirst() {
        OnLineIntegralActivity online = events("13900000003", "abc123");
        ListView list = (ListView) online.findViewById(R.id.OnLineIntegral_ListView);
        // The first load shows ten rows, so an eleventh can only come from the next page.
        Await.until("北京's first ten events", () -> ShopScreens.rows(list) != null && ShopScreens.rows(list).getCount() == 10);
        String first = ShopScreens.row(list, 0);

        // The list's footer asks for the next page: 北京's eleventh event.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Await.until("the eleventh event", () -> ShopScreens.rows(list).getCount() == 11);
        // Row 0 is unchanged, which shows the new page was appended below the first rather than
        // swapped in.
        assertEquals(first, ShopScreens.row(list, 0));
    }
}
