/*
 * Robolectric test that opens a goods page from the store page's second list and waits for the
 * goods and its store data. It checks the goods fields, menu rows, usage rules, comment counts and
 * the store's lists. It then checks the extras passed when the comment screen and the order form
 * are opened. Last, collecting the goods twice should give a success dialog and then a refusal.
 */
package com.vallevex.shoubao.activity.detailpage;

import android.content.Intent;
import android.widget.ListView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.ShopScreens;
import com.vallevex.shoubao.activity.comment.CommentActivity;
import com.vallevex.shoubao.activity.form.OrderActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DetailPageActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    @Test
    public void goodsShowItsStoreAndCommentsAndAreCollectedAndBought() {
        StoreDetailpageActivity store = ShopScreens.store();
        ShopScreens.click((ListView) store.findViewById(R.id.frag_shopdetailpage_other_group_list2), 0);
        DetailPageActivity goods = ShopScreens.next(store);
        ListView items = (ListView) goods.findViewById(R.id.GroupBuy_MyListView);
        ListView vouchers = (ListView) goods.findViewById(R.id.frag_shopdetailpage_other_group_list1);
        ListView nearby = (ListView) goods.findViewById(R.id.detailpage_nearby_merchanrlist);
        // The condition covers all three lists' adapters and two text fields, so no assertion
        // below reads a view that has not been filled yet. An adapter is null until one is set,
        // hence the null checks before any count is read.
        Await.until("the goods, its store and comments", () -> items.getAdapter() != null && vouchers.getAdapter() != null
                && nearby.getAdapter() != null && "(2)".equals(ShopScreens.text(goods, R.id.frag_activity_detailpage_goods_haoping_count))
                && "罗湖区".equals(ShopScreens.text(goods, R.id.frag_activity_detailpage_merchantinfo_address)));

        assertEquals("双人火锅套餐", ShopScreens.text(goods, R.id.frag_activity_detailpage_goods_product_name));
        assertEquals("含锅底，六荤六素", ShopScreens.text(goods, R.id.frag_activity_detailpage_goods_title));
        assertEquals("¥168.0元", ShopScreens.text(goods, R.id.activity_detailpage_pay_rmb));
        assertEquals("已售：120", ShopScreens.text(goods, R.id.frag_activity_detailpage_goods_sales));
        assertEquals("总价值：238.0元", ShopScreens.text(goods, R.id.frag_activity_detailpage_group_detailpage_total_price1));
        // Its menu, its rules one a line, its store's comments, vouchers and neighbours.
        assertEquals(2, items.getAdapter().getCount());
        assertTrue(ShopScreens.row(items, 0).contains("牛油锅底"));
        // The texts under the rules layout are read as one string, so the rules must appear joined
        // by line breaks, one per line. The whole string serves as the failure message.
        String rules = ShopScreens.texts(goods.findViewById(R.id.DetailPage_LL));
        assertTrue(rules, rules.contains("无需预约\n每桌限用一张\n不与其他优惠同享"));
        assertEquals("(1)", ShopScreens.text(goods, R.id.frag_activity_detailpage_goods_chaping_count));
        assertEquals("上菜太慢", ShopScreens.text(goods, R.id.item_commetn_comment));
        assertEquals("深圳市罗湖区东门路1号", ShopScreens.text(goods, R.id.frag_activity_detailpage_merchantinfo_areaname));
        assertEquals(2, vouchers.getAdapter().getCount());
        // Only a lower bound of two is required for the nearby list on this page.
        assertTrue(nearby.getAdapter().getCount() >= 2);

        goods.findViewById(R.id.frag_activity_detailpage_assess_comment_more).performClick();
        CommentActivity comments = ShopScreens.next(goods);
        // The comment screen learns which store to list from the storeId extra, 201 here, which is
        // the goods' store.
        assertEquals("201", comments.getIntent().getStringExtra("storeId"));

        // 收藏: the goods become the member's favourite; a second tap is refused.
        goods.findViewById(R.id.activity_detailpage_title_collect).performClick();
        Await.until("the favourite", () -> "收藏成功".equals(Screens.dialogMessage()));
        goods.findViewById(R.id.activity_detailpage_title_collect).performClick();
        Await.until("the refusal", () -> "您已经收藏过了".equals(Screens.dialogMessage()));

        // Submitting starts the order form with the product id, the price as the string 168.0 and
        // the goods name as extras.
        goods.findViewById(R.id.activity_detailpage_paybar_submitorder).performClick();
        Intent order = ShopScreens.<OrderActivity>next(goods).getIntent();
        assertEquals(301, order.getIntExtra("productId", 0));
        assertEquals("168.0", order.getStringExtra("rmb"));
        assertEquals("双人火锅套餐", order.getStringExtra("titlename"));
    }
}
