/*
 * Robolectric tests of the feedback forms reached from the side menu. FORMS and STORED are
 * parallel tables walked by the same index, one row per problem form. The main test fills and
 * submits each form, then checks the success dialog and, through answered, a server reply the app
 * logged under the tag onSuccess:. Other tests cover the free-text form with pictures picked in
 * the image selector, and the checks that stop a form missing its type, description or phone.
 */
package com.vallevex.shoubao.activity.leftmenu;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.Gallery;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.multi_image_selector.MultiImageSelectorActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /** The five problem forms: entry on 意见反馈, one problem type, description, phone, 提交. */
    private static final int[][] FORMS = {
            {R.id.feed_account_security, R.id.account_security_pwd, R.id.et_security_content, R.id.et_security_phone, R.id.feed_commit_problem},
            {R.id.feed_collection, R.id.sweep_collection_lose, R.id.et_collection_content, R.id.et_collection_phone, R.id.collection_commit_problem},
            {R.id.feed_load, R.id.feed_pager_screen, R.id.et_pager_content, R.id.et_pager_phone, R.id.pager_commit_problem},
            {R.id.feed_sweep, R.id.sweep_camera, R.id.et_sweep_content, R.id.et_sweep_phone, R.id.sweep_commit_problem},
            {R.id.feed_video, R.id.feed_video_voice, R.id.et_video_content, R.id.et_video_phone, R.id.video_commit_problem},
    };
    /** What the server stores of each: the form's kind and the problem type ticked. */
    private static final String[] STORED = {
            "\"kind\":\"accountsecurity\",\"types\":[\"issetpasswd\"]",
            "\"kind\":\"collection\",\"types\":[\"islose\"]",
            "\"kind\":\"pageloading\",\"types\":[\"isnocontent\"]",
            "\"kind\":\"scan\",\"types\":[\"iscamera\"]",
            "\"kind\":\"video\",\"types\":[\"isvideoerror\"]",
    };

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    private static FeedBackActivity openFeedBack() {
        return SettingActivityTest.sideMenu(Screens.signedInMain("13800000001", "123456"), R.id.leftmenu_feedback);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Whether a server answer that the app logged (the stored row) holds all these parts. */
    static boolean answered(String... parts) {
        // Each logged entry is tested on its own, so all parts must appear in a single reply. With
        // no entries logged the result is false; with no parts, any logged entry gives true.
        for (ShadowLog.LogItem answer : ShadowLog.getLogsForTag("onSuccess:")) {
            boolean all = true;
            for (String part : parts) {
                all &= answer.msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachProblemFormIsSentAndStoredForTheMember() {
        FeedBackActivity feedBack = openFeedBack();
        for (int i = 0; i < FORMS.length; i++) {
            feedBack.findViewById(FORMS[i][0]).performClick();
            Activity form = Screens.next(feedBack);
            form.findViewById(FORMS[i][1]).performClick();
            // The description carries the form's index, e.g. 第2个问题 for the third form, so the
            // logged reply can be tied to this form and not to an earlier one.
            type(form, FORMS[i][2], "第" + i + "个问题");
            type(form, FORMS[i][3], "13800000001");
            form.findViewById(FORMS[i][4]).performClick();
            // Any dialog ends the wait; the next line then requires the success message, so a
            // refusal fails showing its own text.
            Await.until("the server's answer", () -> Screens.dialogMessage() != null);

            assertEquals("问题提交成功！", Screens.dialogMessage());
            // The comma after the member id keeps 101 from matching a longer id that starts with
            // it.
            assertTrue(STORED[i], answered("\"memberId\":101,", STORED[i], "第" + i + "个问题"));
            // The success dialog is closed through its confirm button before the next form is
            // opened from the list.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_but_sure).performClick();
        }
    }

    @Test
    public void otherIssueIsSentWithPicturesPickedFromTheGallery() throws IOException {
        Gallery gallery = Gallery.open();
        gallery.take("first.png");
        gallery.take("second.png");
        gallery.take("third.png");
        FeedBackActivity feedBack = openFeedBack();
        feedBack.findViewById(R.id.feed_other_problem).performClick();
        FeedOtherActivity other = Screens.next(feedBack);
        RecyclerView pictures = (RecyclerView) other.findViewById(R.id.Feed_RecyclerView);
        // Idling the main looper lets the picture list lay out its children, so child 0 exists to
        // be tapped.
        shadowOf(Looper.getMainLooper()).idle();
        pictures.getChildAt(0).performClick();

        MultiImageSelectorActivity selector = Screens.next(other);
        GridView grid = (GridView) selector.findViewById(R.id.multi_image_selector_gv);
        assertEquals(3, grid.getAdapter().getCount());
        // The selector lists the newest picture first: the third one taken, path(2), is at
        // position 0.
        assertEquals(gallery.path(2), grid.getAdapter().getItem(0));
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        // Positions 0 and 2 are picked, so the button shows 2 picked out of the maximum of 4.
        assertEquals("完成(2/4)", ((TextView) selector.findViewById(R.id.multi_image_selector_commit)).getText().toString());
        selector.findViewById(R.id.multi_image_selector_commit).performClick();
        // Robolectric does not deliver results on its own, so the selector's result code and
        // intent are handed back to the feedback screen by hand.
        shadowOf(other).receiveResult(selector.getIntent(), shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // The list now holds three items, one more than the two pictures picked.
        assertEquals(3, pictures.getAdapter().getItemCount());

        type(other, R.id.activity_feed_other, "希望能按距离排序商家");
        other.findViewById(R.id.fedother_commit_problem).performClick();
        // Submitting finishes the screen, so the wait polls isFinishing before the toast is read.
        Await.until("the server's answer", other::isFinishing);
        assertEquals("问题提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFormWithoutProblemTypeIsStopped() {
        FeedBackActivity feedBack = openFeedBack();
        feedBack.findViewById(R.id.feed_account_security).performClick();
        Activity form = Screens.next(feedBack);
        type(form, R.id.et_security_content, "密码改不了");
        type(form, R.id.et_security_phone, "13800000001");
        form.findViewById(R.id.feed_commit_problem).performClick();
        // The type is the only thing left out here; description and phone are both filled.
        assertEquals("请选择问题类型！", Screens.dialogMessage());
    }

    @Test
    public void aFormWithoutDescriptionOrPhoneIsStopped() {
        FeedBackActivity feedBack = openFeedBack();
        feedBack.findViewById(R.id.feed_collection).performClick();
        Activity form = Screens.next(feedBack);
        // A type and a description are given, but the phone is left empty.
        form.findViewById(R.id.sweep_collection_error).performClick();
        type(form, R.id.et_collection_content, "收藏后找不到");
        form.findViewById(R.id.collection_commit_problem).performClick();
        assertEquals("请填写完整的反馈信息！", Screens.dialogMessage());
    }

    @Test
    public void otherIssueWithoutDescriptionIsStopped() {
        FeedBackActivity feedBack = openFeedBack();
        feedBack.findViewById(R.id.feed_other_problem).performClick();
        FeedOtherActivity other = Screens.next(feedBack);
        type(other, R.id.et_fedother_phone, "13800000001");
        other.findViewById(R.id.fedother_commit_problem).performClick();
        assertEquals("请填写完整的反馈信息！", Screens.dialogMessage());
        // No toast at all shows that nothing was submitted.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
