/*
 * Drives the message centre of a signed-in test member end to end: the unread icon on the main
 * screen, the message list, a detail screen, and deletion both by long press and from the detail.
 * The static helpers read the list's rows, titles and drawable ids, so each step can wait with
 * Await.until for the list to reload before asserting. The order of steps matters: reading the
 * first message marks it read before the deletions shrink the list from three rows to one. Only
 * after returning to the main screen is its icon expected to switch to the no-unread drawable.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.utils.AppUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /**
     * Gives the resource id of the drawable the ImageView currently shows, read through
     * Robolectric's shadow. Read and unread states are told apart by this id: xiaoxi_03 marks an
     * unread row and xiaoxi_06 a read one.
     */
    static int picture(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The message rows the list shows (its pull-to-refresh header left out). */
    static List<View> rows(ListView list) {
        // Keeps only the children that contain a title view, which leaves out the header. Only
        // rows currently laid out as children are seen, not the adapter's full count.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.item_activity_news_title) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.item_activity_news_title)).getText().toString();
    }

    /** Closes a screen and hands its result to the screen that started it, as the host does. */
    static void back(Activity screen, Activity opener) {
        screen.finish();
        // Finishing alone delivers no result in this environment. So the opener's result handler
        // is invoked directly, with the closed screen's own intent and RESULT_CANCELED.
        shadowOf(opener).receiveResult(screen.getIntent(), Activity.RESULT_CANCELED, null);
    }

    @Test
    public void readingAndDeletingMessagesChangesTheListAndTheUnreadCount() {
        MainActivity main = Screens.signedInMain("13900000003", "abc123");
        ImageView newsIcon = (ImageView) main.findViewById(R.id.fragment_ad_news);
        // This member starts with an unread message, so the icon should show the unread drawable
        // once the count has loaded.
        Await.until("the unread count", () -> picture(newsIcon) == R.drawable.xiaoxi1_03);
        newsIcon.performClick();
        NewsActivity news = Screens.next(main);
        ListView list = (ListView) news.findViewById(R.id.news_activity_lv);
        // The member has three messages: the first is unread and the second already shows the read
        // image.
        Await.until("the messages", () -> rows(list).size() == 3);
        View unread = rows(list).get(0);
        assertEquals("系统通知", title(unread));
        assertEquals(R.drawable.xiaoxi_03, picture((ImageView) unread.findViewById(R.id.item_activity_news_img)));
        assertEquals(R.drawable.xiaoxi_06, picture((ImageView) rows(list).get(1).findViewById(R.id.item_activity_news_img)));

        unread.performClick();
        NewsDetailActivity detail = Screens.next(news);
        assertEquals("您的会员等级已升为VIP3。", ((TextView) detail.findViewById(R.id.activity_news_detail_content)).getText().toString());
        // The test waits on this shared static flag before going back, so the read mark is
        // recorded before the list reloads.
        Await.until("the read mark", () -> AppUtils.isNews);
        back(detail, news);
        Await.until("the message shown read", () -> picture((ImageView) rows(list).get(0).findViewById(R.id.item_activity_news_img)) == R.drawable.xiaoxi_06);

        // Counting the dialogs before the long press keeps the check independent of dialogs shown
        // earlier in the run.
        int shown = ShadowDialog.getShownDialogs().size();
        rows(list).get(1).performLongClick();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("确定删除该条消息吗？", Screens.dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_but_sure).performClick();
        // Confirming removes the second row, so the former third row moves up to index 1.
        Await.until("the deleted row gone", () -> rows(list).size() == 2);
        assertEquals("活动通知", title(rows(list).get(1)));

        rows(list).get(1).performClick();
        NewsDetailActivity second = Screens.next(news);
        // Deleting from the detail also asks for confirmation and then finishes the detail itself.
        // back is still called afterwards, so the list receives a result and reloads down to one
        // row.
        second.findViewById(R.id.activity_news_detail_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_but_sure).performClick();
        Await.until("the detail closed by its delete", second::isFinishing);
        back(second, news);
        Await.until("the list reloaded", () -> rows(list).size() == 1);

        back(news, main);
        // The one remaining message was read earlier, so the icon is expected to show the
        // no-unread drawable.
        Await.until("no unread news", () -> picture(newsIcon) == R.drawable.xiaoxi11_03);
    }
}
