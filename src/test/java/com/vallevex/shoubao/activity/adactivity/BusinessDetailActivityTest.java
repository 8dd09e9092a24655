/*
 * Goes from the week ranking to its top ad and then to that ad's business page. It checks the
 * address, phone, website, introduction, the two ad strips and the event list, and ends on one
 * event's detail screen. weekRanking comes from DianZanActivityTest, so both tests reach the ad
 * screen the same way. The qualifier fixes the screen at 360 by 800 dp, so the lists lay out at
 * the same size on every run.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.ShopScreens;
import com.vallevex.shoubao.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BusinessDetailActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    @Test
    public void theAdsBusinessShowsItsPagesAdsAndEventsWhichOpenTheirDetails() {
        MainActivity main = Screens.signedInMain("13800000001", "123456");
        ListView ranking = DianZanActivityTest.weekRanking(main);
        ranking.getChildAt(0).performClick();
        // The ad screen is started by the ranking screen, which is the list's context, not by the
        // main screen.
        DianZanActivity ad = Screens.next((Activity) ranking.getContext());
        ad.findViewById(R.id.ad_more_shop).performClick();
        BusinessDetailActivity shop = Screens.next(ad);
        // Polls on the address, and reads the other fields only after it matches.
        Await.until("the merchant's page", () -> "商家地址：深圳市罗湖区东门路1号".equals(ShopScreens.text(shop, R.id.BusinessDetail_Address)));
        assertEquals("商家电话：0755-82000001", ShopScreens.text(shop, R.id.BusinessDetail_Phone));
        assertEquals("http://www.laozhang-huoguo.example", ShopScreens.text(shop, R.id.BusinessDetail_WebTV));
        assertEquals("商家介绍：\n\n正宗重庆老火锅，牛油锅底现炒", ShopScreens.text(shop, R.id.BusinessDetail_Introduce));
        // 老张火锅's print ad and video ad, each in its strip, which the arrows scroll.
        assertEquals(1, ((RecyclerView) shop.findViewById(R.id.BusinessDetail_Advertisement_RecyclerView)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) shop.findViewById(R.id.BusinessDetail_Video_RecyclerView)).getAdapter().getItemCount());
        // No assertion follows these arrow taps, so they only have to complete without throwing.
        shop.findViewById(R.id.BusinessDetail_Advertisement_OneRightBtn).performClick();
        shop.findViewById(R.id.BusinessDetail_Advertisement_TwoRightBtn).performClick();

        ListView events = (ListView) shop.findViewById(R.id.BusinessDetail_ListView);
        assertEquals(2, events.getAdapter().getCount());
        // Each event row is the trade in brackets, the title and the text, each followed by a
        // newline.
        assertEquals("【火锅】\n老张火锅 晒图有礼\n到店用餐晒图，送十元代金券\n", ShopScreens.row(events, 0));
        assertEquals("【火锅】\n老张火锅 会员日\n每周三会员日，锅底半价\n", ShopScreens.row(events, 1));
        // rowView supplies the row view for the click. Position and id are both 1, the second
        // event.
        events.performItemClick(ShopScreens.rowView(events, 1), 1, 1);
        EventDetailsActivity detail = Screens.next(shop);
        assertEquals("老张火锅 会员日", ShopScreens.text(detail, R.id.event_detail_title));
        assertEquals("每周三凭会员账户到店，锅底一律半价。", ShopScreens.text(detail, R.id.event_detail_content));
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.event_detail_viewpager)).getAdapter().getCount());
    }
}
