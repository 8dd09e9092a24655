/*
 * Follows the friend screens that start from the me tab of account 13600000110: the header, the
 * A-level list, one friend's own list with its paging, search, and one friend's monthly income.
 * Network answers arrive asynchronously. answered() checks, by reflection, that NetworkUtil's
 * executor has finished every task it was given, and the waits use it before the next step. The
 * last test opens the fan income detail directly and checks that it starts on the current year and
 * month.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.ShopScreens;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.networkutlis.NetworkUtil;
import com.vallevex.shoubao.view.MultiStateView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static com.vallevex.shoubao.activity.personalcenter.PersonalCenter.rows;
import static com.vallevex.shoubao.activity.personalcenter.PersonalCenter.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyFriendsActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    @Test
    public void meTabHeadThenFriendsOfBothLevelsTheirSearchAndIncome() {
        MainActivity main = PersonalCenter.meTab("13600000110", "123456");
        View me = main.meFragment.getView();
        assertEquals("六哥", text(me, R.id.activity_personalcenter_nickname));
        assertEquals("13600000110", text(me, R.id.activity_personalcenter_number));
        // The member's level, shown on the me tab's header.
        assertEquals("2", text(me, R.id.user_level));
        GridView grid = (GridView) me.findViewById(R.id.personal_gv);
        // The friend count sits in the grid's first cell, built here straight from the adapter.
        Await.until("the friend count", () -> "6人".equals(text(grid.getAdapter().getView(0, null, grid), R.id.friend_num)));

        MyFriendsActivity friends = PersonalCenter.cell(main, 0);
        ListView list = (ListView) friends.findViewById(R.id.my_friends);
        Await.until("the A-level friends and their count", () -> rows(list).size() == 2
                && "A级手友：2人".equals(text(friends, R.id.activity_my_friends_a_count)));
        assertEquals("B级手友：4人", text(friends, R.id.activity_my_friends_b_count));
        assertEquals("(6)", text(friends, R.id.MyFriendsNum));
        List<View> rows = rows(list);
        assertEquals("八弟", text(rows.get(0), R.id.tv_user_name));
        assertEquals("七妹", text(rows.get(1), R.id.tv_user_name));
        assertEquals("粉丝：2", text(rows.get(1), R.id.tv_fens));

        rows.get(1).performClick();
        MyFriendsChildActivity child = Screens.next(friends);
        ListView childList = (ListView) child.findViewById(R.id.my_friends_child);
        Await.until("七妹's friends", () -> rows(childList).size() == 2);
        assertEquals("十哥", text(rows(childList).get(0), R.id.tv_user_name));
        assertEquals("九儿", text(rows(childList).get(1), R.id.tv_user_name));
        // Scrolled to the bottom (twice), the list asks for further pages, which are empty: both rows stay.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(childList, "mOnScrollListener");
        for (int i = 0; i < 2; i++) {
            // A layout pass first, so the list's visible rows reach the bottom before the idle
            // event.
            ShopScreens.layout(childList);
            scroll.onScrollStateChanged(childList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            Await.until("the next page", MyFriendsActivityTest::answered);
        }
        ShopScreens.layout(childList);
        assertEquals(2, rows(childList).size());

        ((EditText) friends.findViewById(R.id.help_problem_search)).setText("八");
        friends.findViewById(R.id.activity_my_friends_search).performClick();
        Await.until("the search", () -> rows(list).size() == 1);
        assertEquals("13600000112", text(rows(list).get(0), R.id.tv_user_num));

        // Tapping the fan count on a row opens that friend's income screen.
        rows(list).get(0).findViewById(R.id.tv_fens).performClick();
        HandFriendActivity income = Screens.next(friends);
        ListView incomeList = (ListView) income.findViewById(R.id.HandFriendListView);
        // The screen asks at once for all months and for the spinner's month, whose answers may come
        // in either order; once both are in, the user picks a month without income, then this one.
        Await.until("the first two answers", MyFriendsActivityTest::answered);
        Spinner month = (Spinner) income.findViewById(R.id.HandFriendMonthSpinner);
        int thisMonth = month.getSelectedItemPosition();
        MultiStateView state = (MultiStateView) income.findViewById(R.id.HandFriend_MultiStateView);
        // Moves six months away and wraps within 0–11; for example position 3 gives 9. The result
        // always differs from thisMonth.
        month.setSelection((thisMonth + 6) % 12);
        Await.until("a month without income", () -> state.getView(MultiStateView.VIEW_STATE_EMPTY).getVisibility() == View.VISIBLE);
        month.setSelection(thisMonth);
        Await.until("this month's income from friends", () -> state.getView(MultiStateView.VIEW_STATE_CONTENT).isShown()
                && "20.5".equals(text(income, R.id.HandFriendTotalMoney)));
        List<View> incomeRows = rows(incomeList);
        assertEquals(2, incomeRows.size());
        assertEquals("七妹", text(incomeRows.get(0), R.id.item_hand_friend_nickname));
        assertEquals("12.5", text(incomeRows.get(0), R.id.item_hand_friend_integral));
        assertEquals("8", text(incomeRows.get(1), R.id.item_hand_friend_integral));
    }

    /** Every call the app has made has been answered: its answer waits on the main looper, before any later call's. */
    static boolean answered() {
        // The executor is private, so reflection reads it. Completed equals the task total only
        // when nothing is running or queued.
        ThreadPoolExecutor calls = ReflectionHelpers.getField(NetworkUtil.getInstance(), "executor");
        return calls.getCompletedTaskCount() == calls.getTaskCount();
    }

    @Test
    public void fanIncomeDetailStartsOnTheCurrentMonth() {
        // The detail screen is built directly, not reached by taps, so it needs a signed-in
        // session first.
        Screens.signedInMain("13600000110", "123456");
        FansGetDetailActivity detail = Robolectric.buildActivity(FansGetDetailActivity.class).setup().get();

        assertEquals("粉丝收入明细", text(detail, R.id.activity_common_title));
        assertEquals(12, rows((ListView) detail.findViewById(R.id.HandFriendListView)).size());
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "年", ((Spinner) detail.findViewById(R.id.HandFriendYearSpinner)).getSelectedItem());
        // Calendar.MONTH counts from 0, so 1 is added to match the spinner's "N月".
        assertEquals((now.get(Calendar.MONTH) + 1) + "月", ((Spinner) detail.findViewById(R.id.HandFriendMonthSpinner)).getSelectedItem());
    }
}
