/*
 * Uses one member to like print ads for points. In the first test, a card chosen in 积分赚取 opens the
 * liking screen, and a like takes that ad off the day's list. In the second test, the same
 * member's ranking opens an ad whose second like is refused. printAds() opens the earning screen
 * from the main screen, checks its title, and waits until the ad pager has an adapter and a
 * laid-out page. The first test calls printAds() twice to compare the count before and after the
 * like.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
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

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member 499 (赵六, 深圳) earns points here; no other area's tests read that member. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class EarnPointsActivityTest {

    static final String ACCOUNT = "13700000499";
    static final String PASSWORD = "499499";

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** Opens 积分赚取 from the index tab and waits for its print ads. */
    static ViewPager printAds(MainActivity main) {
        main.findViewById(R.id.fragment_adiv_zjf).performClick();
        EarnPointsActivity earn = Screens.next(main);
        assertEquals("赚呗", ((TextView) earn.findViewById(R.id.activity_common_title)).getText().toString());
        ViewPager ads = (ViewPager) earn.findViewById(R.id.earnpoint_switcher_ad);
        // Both conditions are needed: an adapter alone does not mean a page is laid out, and
        // callers click getChildAt(0).
        Await.until("the print ads", () -> ads.getAdapter() != null && ads.getChildCount() > 0);
        return ads;
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void likingAPrintAdEarnsItsPointsAndTakesItOffTheDaysList() {
        MainActivity main = Screens.signedInMain(ACCOUNT, PASSWORD);
        ViewPager ads = printAds(main);
        int count = ads.getAdapter().getCount();
        // printAds waits for a laid-out page, so at least one ad must remain after the like, or
        // the second wait would not be met.
        assertTrue(count >= 2);

        // A touch on the strip of cards: when it settles, the card in its middle is the ad chosen.
        View strip = ((android.app.Activity) ads.getContext()).findViewById(R.id.earnpoint_planead_plane_horizon);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state: a down and
        // then an up at (10, 10), both at time 0.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // Advances the main looper clock by 500 ms, so the strip's delayed settling runs before
        // the card is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ads.getChildAt(0).performClick();
        TestIntegralActivity like = Screens.next((android.app.Activity) ads.getContext());
        ViewPager pages = (ViewPager) like.findViewById(R.id.test_integral_vp);
        // The liking screen pages through as many ads as the pager held.
        assertEquals(count, pages.getAdapter().getCount());

        like.findViewById(R.id.test_integral_dianzan).performClick();
        Await.until("the points", () -> !text(like, R.id.test_integral_point).isEmpty());
        // Points between 0.2 and 0.5 with one decimal, two spaces, then the day's total, for
        // example "+0.3元  今日共累计1.3元". The first argument prints the actual text if the match
        // fails.
        assertTrue(text(like, R.id.test_integral_point), text(like, R.id.test_integral_point).matches("\\+0\\.[2-5]元  今日共累计[0-9.]+元"));

        // A fresh open of the earning screen lists one ad fewer, the one just liked.
        assertEquals(count - 1, printAds(main).getAdapter().getCount());
    }

    @Test
    public void aSecondLikeOfTheSameAdIsRefused() {
        MainActivity main = Screens.signedInMain(ACCOUNT, PASSWORD);
        main.findViewById(R.id.fragment_ad_jfph).performClick();
        RankListActivity rank = Screens.next(main);
        ListView list = (ListView) rank.findViewById(R.id.lv_rank_listview);
        // The ranking's first laid-out row is the ad opened below.
        Await.until("the member's ranking", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        TestIntegralActivity like = Screens.next(rank);

        like.findViewById(R.id.test_integral_dianzan).performClick();
        // Waits for the first answer before the second tap, so the second answer is the one that
        // follows that tap.
        Await.until("the first answer", () -> !text(like, R.id.test_integral_point).isEmpty());
        like.findViewById(R.id.test_integral_dianzan).performClick();
        // The refusal replaces the first answer in the same field.
        Await.until("the refusal", () -> text(like, R.id.test_integral_point).equals("当前广告已点击过了"));
    }
}
