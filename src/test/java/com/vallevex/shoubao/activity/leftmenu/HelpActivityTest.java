/*
 * Robolectric tests drive the help screens reached from the side menu of a signed-in main screen:
 * the hot-problem list, searching, sending a question with a picked picture, and the search screen
 * on its own. Each test reaches its screen through Screens and SettingActivityTest.sideMenu,
 * clicks views found by id, then checks titles, dialog messages or started intents. The only state
 * the tests share is the server started once before all of them. Sent questions are checked on the
 * server's side through FeedBackActivityTest.answered.
 */
package com.vallevex.shoubao.activity.leftmenu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.Gallery;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /**
     * Runs once before any test in the class, so every test here talks to the same server.
     */
    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /**
     * Reads the common title bar's text, which is how the tests tell which screen a tap opened.
     */
    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.activity_common_title)).getText().toString();
    }

    /** From the side menu's 帮助, an empty search opens 提交问题. */
    private static CommitProblemActivity openCommitProblem() {
        HelpActivity help = SettingActivityTest.sideMenu(Screens.signedInMain("13800000001", "123456"), R.id.leftmenu_help);
        help.findViewById(R.id.btn_search_problem).performClick();
        return Screens.next(help);
    }

    @Test
    public void hotProblemsOpenAndAQuestionWithAPictureIsSent() throws IOException {
        // The picture is prepared before any screen opens, so its Uri can be handed back later as
        // the picker's result.
        Uri picture = Gallery.open().take("problem.png");
        HelpActivity help = SettingActivityTest.sideMenu(Screens.signedInMain("13800000001", "123456"), R.id.leftmenu_help);
        help.findViewById(R.id.activity_help_hot_problem).performClick();
        assertEquals("热点问题", title(Screens.next(help)));
        ((EditText) help.findViewById(R.id.help_problem_search)).setText("积分");
        // A search with text still opens the hot-problem list, unlike the empty search in
        // openCommitProblem.
        help.findViewById(R.id.btn_search_problem).performClick();
        assertEquals("热点问题", title(Screens.next(help)));

        // The "more" entry on the help screen is the way to the commit form in this test.
        help.findViewById(R.id.more_problem).performClick();
        CommitProblemActivity commit = Screens.next(help);
        ((EditText) commit.findViewById(R.id.activity_commitproblem_searchview)).setText("积分为什么没有到账？");
        commit.findViewById(R.id.photo_problem).performClick();
        // The photo button must start a pick intent; no gallery app runs, so the test answers that
        // intent itself with the prepared picture's Uri as an OK result.
        Intent pick = shadowOf(commit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(commit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // Hiding the photo tip is taken as the sign that the picture was loaded, and the commit is
        // tapped only after it.
        Await.until("the picture's preview", () -> commit.findViewById(R.id.photo_tip).getVisibility() == View.GONE);

        commit.findViewById(R.id.commit_problem).performClick();
        Await.until("the server's answer", () -> Screens.dialogMessage() != null);
        assertEquals("提交成功", Screens.dialogMessage());
        // The question stored on the server must carry the member id, the typed text and an
        // uploaded picture path.
        assertTrue(FeedBackActivityTest.answered("\"memberId\":101,", "积分为什么没有到账？", "\"picture\":\"/upload/question/"));
    }

    @Test
    public void aQuestionWithoutDescriptionIsStopped() {
        CommitProblemActivity commit = openCommitProblem();
        // With neither text nor picture, the description check is the one that answers.
        commit.findViewById(R.id.commit_problem).performClick();
        assertEquals("填写问题描述", Screens.dialogMessage());
    }

    @Test
    public void aQuestionWithoutPictureIsStopped() {
        CommitProblemActivity commit = openCommitProblem();
        ((EditText) commit.findViewById(R.id.activity_commitproblem_searchview)).setText("怎样绑定银行卡？");
        commit.findViewById(R.id.commit_problem).performClick();
        // With text but no picture, the commit is refused by a dialog and no other screen is
        // started.
        assertEquals("请添加图片", Screens.dialogMessage());
        assertNull(shadowOf(commit).getNextStartedActivity());
    }

    @Test
    public void helpSearchStartedDirectlyLetsCancelOnlyWhenTextIsTyped() {
        // Built directly rather than from the help screen, so no sign-in or earlier screen is
        // involved.
        HelpSearchActivity search = Robolectric.buildActivity(HelpSearchActivity.class).setup().get();
        EditText field = (EditText) search.findViewById(R.id.activity_helpsearch_searchview);
        View cancel = search.findViewById(R.id.activity_helpsearch_cancle);
        assertEquals("搜索", title(search));
        // Cancel is clickable only while the field holds text: off at start, on after typing, and
        // off again once it has emptied the field.
        assertFalse(cancel.isClickable());

        field.setText("积分");
        assertTrue(cancel.isClickable());
        cancel.performClick();
        assertEquals("", field.getText().toString());
        assertFalse(cancel.isClickable());
    }
}
