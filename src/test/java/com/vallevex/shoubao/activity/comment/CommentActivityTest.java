/*
 * Robolectric test of the comment screen opened from a store's detail page. Once the shared test
 * server is started, it walks from the store page into the comment list, checks the per-grade
 * counts and keyword tags, then taps each grade tab and checks that the same list view refills
 * with that grade's comments.
 */
package com.vallevex.shoubao.activity.comment;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.ShopScreens;
import com.vallevex.shoubao.activity.detailpage.StoreDetailpageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** Taps a tab and waits for its first comment. */
    static void tab(CommentActivity comments, int tab, ListView list, String first) {
        comments.findViewById(tab).performClick();
        Await.until(first, () -> ShopScreens.rows(list).getCount() > 0 && ShopScreens.row(list, 0).contains(first));
    }

    @Test
    public void storesCommentsShowByGradeWithCountsWordsAndPictures() {
        StoreDetailpageActivity store = ShopScreens.store();
        store.findViewById(R.id.frag_shopdetailpage_comment_morecomment).performClick();
        CommentActivity comments = ShopScreens.next(store);
        ListView list = (ListView) comments.findViewById(R.id.activity_comment_commertian_ptr);
        // The rows, the good-comment count and the third keyword are awaited together, so no
        // assertion below reads a half-filled screen.
        Await.until("the good comments, counts and words", () -> ShopScreens.rows(list).getCount() > 0
                && "(2)".equals(ShopScreens.text(comments, R.id.activity_comment_goodcount))
                && !ShopScreens.text(comments, R.id.CommentWordThread).isEmpty());

        assertEquals("(1)", ShopScreens.text(comments, R.id.activity_comment_generalcount));
        assertEquals("(1)", ShopScreens.text(comments, R.id.activity_comment_badcount));
        assertEquals("味道好(12)", ShopScreens.text(comments, R.id.CommentWordOne));
        assertEquals("服务热情(8)", ShopScreens.text(comments, R.id.CommentWordTwo));
        // 好评, newest first; the older one with its two pictures.
        assertEquals(2, ShopScreens.rows(list).getCount());
        assertTrue(ShopScreens.row(list, 0).contains("锅底很香，还会再来"));
        assertTrue(ShopScreens.row(list, 1).contains("味道很好，服务周到") && ShopScreens.row(list, 1).contains("李四"));
        // The pictures sit in a RecyclerView inside row 1's own view, so that view is fetched
        // before its adapter count is read.
        RecyclerView pictures = (RecyclerView) ShopScreens.rowView(list, 1).findViewById(R.id.Item_Comment_RecyclerView);
        assertEquals(2, pictures.getAdapter().getItemCount());

        tab(comments, R.id.activity_comment_menu_generalreputation, list, "还可以，就是等位太久");
        assertEquals(1, ShopScreens.rows(list).getCount());
        tab(comments, R.id.activity_comment_menu_badreputation, list, "上菜太慢");
        assertTrue(ShopScreens.row(list, 0).contains("差评"));
        // This tab's newest comment is the one the bad tab just showed, so the helper's wait can
        // pass before the refill. The explicit wait for four rows covers that: 2 good plus 1
        // general plus 1 bad.
        tab(comments, R.id.activity_comment_menu_newreputation, list, "上菜太慢");
        Await.until("all comments", () -> ShopScreens.rows(list).getCount() == 4);
        assertTrue(ShopScreens.row(list, 3).contains("味道很好，服务周到"));
    }
}
