/*
 * Robolectric tests cover evaluating a used order. They reach the evaluation form from 待评价 in my
 * orders; pick a word, a grade, text and pictures; and check the comment at the store afterwards.
 * evaluation walks from the orders list through the order detail and its goods row to the form,
 * building the form from the intent the 评价 button starts. pick answers the album's pick intent
 * with a prepared picture. The first test follows the comment to the store's comment screen, and
 * the second checks the rules for repeated pictures and the limit of five.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.Gallery;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.ShopScreens;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.activity.comment.CommentActivity;
import com.vallevex.shoubao.activity.detailpage.StoreDetailpageActivity;
import com.vallevex.shoubao.fragment.myOrderFragment.OrderNoEvaluateFragment;
import com.vallevex.shoubao.view.MultiStateView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommitEvaluationActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** From my orders' 待评价, the newest order's 评价 button, for one of `count` orders. */
    static CommitEvaluationActivity evaluation(String account, int count, String goodsName) {
        // count is how many orders the 待评价 tab must list before its first row is tapped.
        MyOrderActivity orders = MyOrderActivityTest.myOrders(account);
        orders.findViewById(R.id.rl_wait_evaluate).performClick();
        PersonalCenter.rows(MyOrderActivityTest.tab(orders, OrderNoEvaluateFragment.class, count)).get(0).performClick();
        OrderDetailActivity detail = ShopScreens.next(orders);
        ListView goods = (ListView) detail.findViewById(R.id.order_detail_listview);
        Await.until("the order's goods", () -> goods.getAdapter() != null);
        // getView builds a fresh row straight from the adapter, so its button can be clicked
        // without relying on the list's own layout.
        View row = goods.getAdapter().getView(0, null, goods);
        assertEquals(goodsName, PersonalCenter.text(row, R.id.item_MyOrderDetail_Name));
        assertEquals("评价", PersonalCenter.text(row, R.id.item_myOrderDetail_btn));
        row.findViewById(R.id.item_myOrderDetail_btn).performClick();
        Intent evaluate = shadowOf(detail).getNextStartedActivity();
        // The form is built from the started intent, so it gets whatever order data the detail
        // screen put into that intent.
        return Robolectric.buildActivity(CommitEvaluationActivity.class, evaluate).setup().get();
    }

    /** Taps the album button and picks the picture in the host's gallery. */
    static void pick(CommitEvaluationActivity evaluation, Uri picture) {
        evaluation.findViewById(R.id.add_evaluation_img).performClick();
        Intent pick = shadowOf(evaluation).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // No gallery runs, so the picture's Uri is fed back as an OK result to the pick intent.
        shadowOf(evaluation).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void aUsedOrderIsEvaluatedWithAWordAndAPictureAndTheCommentShowsAtItsStore() throws Exception {
        Uri picture = Gallery.open().take("dish.png");
        CommitEvaluationActivity evaluation = evaluation("13600000153", 1, "铜锅涮肉双人餐");

        // The words of the store's trade (美食); one is picked.
        GridView words = (GridView) evaluation.findViewById(R.id.evaluation_text_gridview);
        // The words come from the server, so the test waits for all four before reading the first.
        Await.until("the words", () -> words.getAdapter() != null && words.getAdapter().getCount() == 4);
        CheckBox word = (CheckBox) words.getAdapter().getView(0, null, words).findViewById(R.id.evaluation_text_cb);
        assertEquals("味道好", word.getText().toString());
        // setChecked sets the box directly instead of clicking it.
        word.setChecked(true);
        evaluation.findViewById(R.id.radioGroup_medium_review).performClick();
        ((EditText) evaluation.findViewById(R.id.EvaluationED)).setText("涮肉鲜嫩，就是人太多");
        pick(evaluation, picture);
        GridView pictures = (GridView) evaluation.findViewById(R.id.evaluation_img_gridview);
        // One pick adds one picture to the grid.
        Await.until("the picture", () -> pictures.getAdapter().getCount() == 1);

        evaluation.findViewById(R.id.commit_evaluation).performClick();
        Await.until("the evaluation sent", evaluation::isFinishing);
        assertEquals("提交评论成功", ShadowToast.getTextOfLatestToast());

        // It leaves 待评价, and the store's comments show it with its word and picture.
        MyOrderActivity again = MyOrderActivityTest.myOrders("13600000153");
        again.findViewById(R.id.rl_wait_evaluate).performClick();
        // The tab's list sits inside a MultiStateView; once nothing is left to evaluate its empty
        // view shows, so 0 is passed as the count.
        MultiStateView state = (MultiStateView) MyOrderActivityTest.tab(again, OrderNoEvaluateFragment.class, 0).getParent();
        Await.until("no order left to evaluate", () -> state.getView(MultiStateView.VIEW_STATE_EMPTY).getVisibility() == View.VISIBLE);

        MainActivity main = ShopScreens.consumptionTab("13600000153", "123456");
        ListView stores = (ListView) main.findViewById(R.id.fragment_xiaofei_listview);
        Await.until("the stores of 北京", () -> stores.getAdapter() != null && ShopScreens.row(stores, 0).contains("京味火锅"));
        ShopScreens.click(stores, 0);
        StoreDetailpageActivity store = ShopScreens.next(main);
        // The store's answer gives the id that the comments screen asks with.
        Await.until("the store", () -> "京味火锅".equals(ShopScreens.text(store, R.id.activity_storedetail_store_name)));
        store.findViewById(R.id.frag_shopdetailpage_comment_morecomment).performClick();
        CommentActivity comments = ShopScreens.next(store);
        ListView list = (ListView) comments.findViewById(R.id.activity_comment_commertian_ptr);
        // The default grade's answer comes before the user picks another grade.
        MultiStateView loading = (MultiStateView) comments.findViewById(R.id.Comment_MultiStateView);
        Await.until("the default grade's comments", () -> loading.getView(MultiStateView.VIEW_STATE_LOADING).getVisibility() != View.VISIBLE);
        // The middle grade matches the medium review picked on the form.
        comments.findViewById(R.id.activity_comment_menu_generalreputation).performClick();
        // The 味道好(1) label shows the picked word was stored with the comment.
        Await.until("the comment", () -> ShopScreens.rows(list) != null && ShopScreens.rows(list).getCount() == 1
                && "味道好(1)".equals(ShopScreens.text(comments, R.id.CommentWordOne)));
        assertTrue(ShopScreens.row(list, 0).contains("涮肉鲜嫩，就是人太多") && ShopScreens.row(list, 0).contains("郑三"));
        assertEquals("(1)", ShopScreens.text(comments, R.id.activity_comment_generalcount));
        RecyclerView commentPictures = (RecyclerView) ShopScreens.rowView(list, 0).findViewById(R.id.Item_Comment_RecyclerView);
        // The comment row carries the one picture that was sent.
        assertEquals(1, commentPictures.getAdapter().getItemCount());
    }

    @Test
    public void eachPictureIsTakenOnceAndFiveAtMost() throws Exception {
        Gallery gallery = Gallery.open();
        // This account has two orders awaiting evaluation.
        CommitEvaluationActivity evaluation = evaluation("13800000001", 2, "欢唱三小时");
        GridView pictures = (GridView) evaluation.findViewById(R.id.evaluation_img_gridview);
        Uri first = gallery.take("room1.png");
        pick(evaluation, first);
        // Picking the same Uri a second time is refused with a toast, so the grid keeps one
        // picture.
        pick(evaluation, first);
        assertEquals("不能上传相同图片！", ShadowToast.getTextOfLatestToast());
        // Four more distinct pictures, room2 to room5, bring the total to five.
        for (int i = 2; i <= 5; i++) {
            pick(evaluation, gallery.take("room" + i + ".png"));
        }
        Await.until("five pictures", () -> pictures.getAdapter().getCount() == 5);
        evaluation.findViewById(R.id.add_evaluation_img).performClick();
        // At five pictures, the album button shows a dialog and starts no pick intent.
        assertEquals("最多只能上传5张照片哦！", Screens.dialogMessage());
        assertNull(shadowOf(evaluation).getNextStartedActivity());
    }
}
