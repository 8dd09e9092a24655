/*
 * Robolectric test of a store's detail page as ShopScreens.store opens it. It checks the name,
 * address, grade counts, latest comment, top keywords, the voucher and goods lists and the nearby
 * list, then follows each action the page offers. Taps open the photo grid, a dial intent, the
 * comment list carrying the store id, and a voucher's goods page. The title-bar collect icon is
 * tapped twice: first success with a changed icon, then a refusal.
 */
package com.vallevex.shoubao.activity.detailpage;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.ShopScreens;
import com.vallevex.shoubao.activity.comment.CommentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreDetailpageActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    @Test
    public void storeShowsItsGoodsCommentsAndPicturesAndIsCollectedOnce() {
        StoreDetailpageActivity store = ShopScreens.store();
        assertEquals("老张火锅", ShopScreens.text(store, R.id.activity_storedetail_store_name));
        assertEquals("深圳市罗湖区东门路1号", ShopScreens.text(store, R.id.activity_storedetail_store_address));
        // The counts 2, 1 and 1 match the per-tab counts the comment screen test expects for the
        // same store.
        assertEquals("好评(2)", ShopScreens.text(store, R.id.activity_storedetail_haoping_count));
        assertEquals("中评(1)", ShopScreens.text(store, R.id.activity_storedetail_zhongnping_count));
        assertEquals("差评(1)", ShopScreens.text(store, R.id.activity_storedetail_chaping_count));
        // The latest comment, and the words its comments picked most.
        assertEquals("上菜太慢", ShopScreens.text(store, R.id.item_commetn_comment));
        assertEquals("王小五", ShopScreens.text(store, R.id.item_comment_membername));
        assertEquals("味道好(12)", ShopScreens.text(store, R.id.ShopDetailWordOne));
        assertEquals("环境好(5)", ShopScreens.text(store, R.id.ShopDetailWordThread));
        ListView vouchers = (ListView) store.findViewById(R.id.frag_shopdetailpage_other_group_list1);
        ListView goods = (ListView) store.findViewById(R.id.frag_shopdetailpage_other_group_list2);
        assertEquals(2, vouchers.getAdapter().getCount());
        assertTrue(ShopScreens.row(vouchers, 0).contains("100元代金券"));
        assertTrue(ShopScreens.row(vouchers, 1).contains("200元代金券"));
        assertEquals(2, goods.getAdapter().getCount());
        assertTrue(ShopScreens.row(goods, 0).contains("双人火锅套餐"));
        assertTrue(ShopScreens.row(goods, 1).contains("四人火锅套餐"));
        // Nearby stores are of the store's own trade: 老张火锅 is 深圳's one 火锅 store.
        ListView nearby = (ListView) store.findViewById(R.id.shopdetail_nearby_merchantlist);
        // Exactly one store is expected nearby, and it is this store itself.
        assertEquals(1, nearby.getAdapter().getCount());
        assertTrue(ShopScreens.row(nearby, 0).contains("老张火锅"));

        store.findViewById(R.id.activity_storedetail_image_num).performClick();
        StoreDetailPhotosActivity photos = ShopScreens.next(store);
        // The photo count label is read on the store page after the photos screen opened, and
        // matches the three pictures in that screen's grid.
        assertEquals("3张", ShopScreens.text(store, R.id.activity_storedetail_image_num));
        assertEquals(3, ((GridView) photos.findViewById(R.id.activity_merchant_photo_gv)).getAdapter().getCount());

        store.findViewById(R.id.activity_storedetail_call_number).performClick();
        // Calling starts an ACTION_DIAL intent with a tel: URI, which the activity shadow records
        // as a started activity, so it is read from there.
        Intent dial = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0755-82000001", dial.getDataString());

        store.findViewById(R.id.frag_shopdetailpage_comment_morecomment).performClick();
        CommentActivity comments = ShopScreens.next(store);
        assertEquals("201", comments.getIntent().getStringExtra("storeId"));

        // Position 1 is the second voucher, so the goods page opened from it must come to show
        // that voucher's name.
        ShopScreens.click(vouchers, 1);
        DetailPageActivity voucher = ShopScreens.next(store);
        Await.until("the voucher", () -> "200元代金券".equals(ShopScreens.text(voucher, R.id.frag_activity_detailpage_goods_product_name)));

        // 收藏: the store becomes the member's favourite; a second tap is refused.
        store.findViewById(R.id.activity_storedetail_titlebar_collection).performClick();
        Await.until("the favourite", () -> "收藏成功".equals(Screens.dialogMessage()));
        // A successful collect swaps the title-bar icon for djxq_07, checked through the resource
        // the shown drawable was created from.
        assertEquals(R.drawable.djxq_07, shadowOf(((ImageView) store.findViewById(R.id.activity_storedetail_titlebar_collection)).getDrawable()).getCreatedFromResId());
        store.findViewById(R.id.activity_storedetail_titlebar_collection).performClick();
        Await.until("the refusal", () -> "您已经收藏过了".equals(Screens.dialogMessage()));
    }
}
