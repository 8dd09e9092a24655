/*
 * Opens the two rankings from the main screen's index tab and checks what each row shows and where
 * a tap leads. In the best ranking, a row opens the like-testing pager at that row's position. In
 * the named ranking, a row opens the like screen for its ad and business. The open helper checks
 * the screen title and waits for at least two laid-out rows. The fixed 360×800 dp screen gives
 * room for the rows that getChildAt reads.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RankListActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** The text of a view of the list's row. */
    static String text(ListView list, int row, int id) {
        // This reads laid-out children, so row must be a visible position, not an adapter index
        // off screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Opens a ranking from the index tab and waits for two rows or more. */
    static ListView open(MainActivity main, int entry, String title) {
        main.findViewById(entry).performClick();
        RankListActivity rank = Screens.next(main);
        assertEquals(title, ((TextView) rank.findViewById(R.id.activity_common_title)).getText().toString());
        ListView list = (ListView) rank.findViewById(R.id.lv_rank_listview);
        // Two rows are needed because the callers read rows 0 and 1.
        Await.until("the ranking's rows", () -> list.getChildCount() >= 2);
        return list;
    }

    @Test
    public void bothRankingsShowTheServersAdsAndOpenTheAdTapped() {
        MainActivity main = Screens.signedInMain("13800000001", "123456");

        ListView best = open(main, R.id.fragment_ad_jfph, "最佳排行");
        assertEquals("TOP1", text(best, 0, R.id.rank_top));
        assertEquals("金额：0.8", text(best, 0, R.id.rank_click_num));
        assertEquals("金额：0.5", text(best, 1, R.id.rank_click_num));
        // Tapping the second row opens a pager with one page per ranking row, starting on page 1,
        // the tapped row.
        best.getChildAt(1).performClick();
        // The ranking screen is the list's context, so the started activity is taken from it.
        TestIntegralActivity like = Screens.next((android.app.Activity) best.getContext());
        ViewPager pages = (ViewPager) like.findViewById(R.id.test_integral_vp);
        assertEquals(best.getCount(), pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());

        ListView named = open(main, R.id.fragment_ad_qz, "榜上有名");
        assertEquals("TOP2", text(named, 1, R.id.rank_top));
        assertTrue(text(named, 0, R.id.rank_click_num).startsWith("点击数："));
        named.getChildAt(0).performClick();
        DianZanActivity ad = Screens.next((android.app.Activity) named.getContext());
        // The first row of the named ranking is ad 401 of business 201.
        assertEquals("401", ad.getIntent().getStringExtra("adId"));
        assertEquals("201", ad.getIntent().getStringExtra("businessId"));
    }
}
