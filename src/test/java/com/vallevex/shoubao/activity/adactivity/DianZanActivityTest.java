/*
 * Signs in as one member and opens the top ad of the week ranking. It checks the ad's picture, the
 * points a like adds, keeping the ad, two share buttons, and the shop and web links. The
 * package-level helpers are reused by the business test. The top row's click count is read before
 * the visit and again after, so the last check shows this visit added exactly one click.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Member 498 (钱七, 深圳) likes the ad most liked this week; no other test likes as that member. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class DianZanActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** 榜上有名 from the index tab, once its rows are shown. */
    static ListView weekRanking(MainActivity main) {
        main.findViewById(R.id.fragment_ad_qz).performClick();
        RankListActivity rank = Screens.next(main);
        ListView list = (ListView) rank.findViewById(R.id.lv_rank_listview);
        // Counts laid-out children, so the row 0 that callers read afterwards is a real view.
        Await.until("the week's ranking", () -> list.getChildCount() >= 2);
        return list;
    }

    static int clicks(ListView list) {
        // Drops the first four characters of the click label and parses the rest. A label of four
        // prefix characters followed by 12 gives 12. Anything else after those four characters
        // throws NumberFormatException.
        return Integer.parseInt(((TextView) list.getChildAt(0).findViewById(R.id.rank_click_num)).getText().toString().substring(4));
    }

    static void tapAndWaitForToast(View view, String toast) {
        view.performClick();
        // Polls until the latest toast has exactly the given text.
        Await.until(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theAdShowsItsPictureAndIsLikedKeptAndShared() {
        MainActivity main = Screens.signedInMain("13700000498", "498498");
        ListView ranking = weekRanking(main);
        int before = clicks(ranking);
        ranking.getChildAt(0).performClick();
        DianZanActivity ad = Screens.next((android.app.Activity) ranking.getContext());
        View screen = ad.findViewById(R.id.dianzan_max_imag);
        // The picture counts as loaded once the background is a BitmapDrawable.
        Await.until("the ad's picture", () -> screen.getBackground() instanceof BitmapDrawable);

        ad.findViewById(R.id.dianzan_logo).performClick();
        // Polls on the added points, then reads the day's total right after.
        Await.until("the points", () -> text(ad, R.id.dianzan_add_point).equals("+0.5元"));
        assertEquals("今日共累计0.5元", text(ad, R.id.dianzan_all_point));

        tapAndWaitForToast(ad.findViewById(R.id.ad_more_collection), "收藏成功！！！");
        // getCreatedFromResId names the drawable resource behind the background, so this checks
        // that the kept icon is now shown.
        assertEquals(R.mipmap.sc_h_03, shadowOf(ad.findViewById(R.id.ad_more_collection).getBackground()).getCreatedFromResId());

        ad.findViewById(R.id.ad_more_share).performClick();
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The Wx button's toast asks for the app to be installed first, since none is installed on
        // the test device.
        tapAndWaitForToast(share.findViewById(R.id.BusinessShare_Wx), "请先安装微信");
        // The QQShare button's toast is the cancel callback's name.
        tapAndWaitForToast(share.findViewById(R.id.BusinessShare_QQShare), "onCancel");

        ad.findViewById(R.id.ad_more_shop).performClick();
        Intent shop = shadowOf(ad).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The shop link passes the business id as a string extra.
        assertEquals("201", shop.getStringExtra("businessId"));

        // 查看网页: the site of the member's own server (498 % 100).
        ad.findViewById(R.id.ad_more_net).performClick();
        assertEquals("https://site98.member.android.vendor.example", shadowOf(ad).getNextStartedActivity().getDataString());

        // weekRanking is opened again from the main screen, so the count comes from a fresh load,
        // and before + 1 means this visit recorded one click.
        assertEquals(before + 1, clicks(weekRanking(main)));
    }
}
