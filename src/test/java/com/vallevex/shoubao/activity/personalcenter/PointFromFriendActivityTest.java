/*
 * Reads 张三's friend income from 收入明细 and starts 手友收入 with that figure in the jifen extra. It
 * checks the split into A and B, whose parts add up to the figure passed in: 13.0 + 3.0 = 16.0.
 * Each part opens a detail list of the friends it came from, with name, account and amount per
 * row. The A list is also searched by account, which narrows both its rows and its total.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.content.Intent;
import android.widget.EditText;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 手友收入: nothing in the app opens it, so it is started as the manifest allows, with the friend
 * income that 收入明细 shows; its rows open the branch (A) and leaf (B) details.
 */
@RunWith(RobolectricTestRunner.class)
public class PointFromFriendActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    @Test
    public void friendIncomeSplitsIntoBranchAndLeafWithTheirFriends() {
        PointDetailActivity detail = Wallet.incomeDetail("13800000001", "123456");
        Wallet.shows(detail, R.id.tv_friend_get, "¥16.0元");
        // The extra carries the displayed text itself, ¥16.0元, and current_point shows it back
        // unchanged.
        Intent intent = new Intent(detail, PointFromFriendActivity.class).putExtra("jifen", Wallet.text(detail, R.id.tv_friend_get));
        PointFromFriendActivity friends = Robolectric.buildActivity(PointFromFriendActivity.class, intent).setup().get();
        Wallet.shows(friends, R.id.friend_a_point, "¥13.0元");
        assertEquals("¥3.0元", Wallet.text(friends, R.id.friend_b_point));
        assertEquals("¥16.0元", Wallet.text(friends, R.id.current_point));

        friends.findViewById(R.id.ll_friend_a).performClick();
        FriendPointDtetailActivity branch = Screens.next(friends);
        // Wallet.rows is given the expected row count; in each row the name is followed by three
        // spaces and the account.
        List<String> rows = Wallet.rows(branch, R.id.listview_friend_poind_detail, 3);
        assertEquals("手友A收入明细", Wallet.text(branch, R.id.friend_point_title));
        assertEquals("¥13.0", Wallet.text(branch, R.id.all_point_));
        // The A rows add up to the total above: 6.0 + 4.0 + 3.0 = 13.0, with 阿李 appearing twice.
        assertTrue(rows.get(0), rows.get(0).startsWith("阿李   13800000002") && rows.get(0).contains("¥6.0"));
        assertTrue(rows.get(1), rows.get(1).startsWith("五哥   13900000003") && rows.get(1).contains("¥4.0"));
        assertTrue(rows.get(2), rows.get(2).startsWith("阿李   13800000002") && rows.get(2).contains("¥3.0"));
        ((EditText) branch.findViewById(R.id.friend_point_detail_search)).setText("13800000002");
        branch.findViewById(R.id.friend_integral_detail).performClick();
        Wallet.shows(branch, R.id.all_point_, "¥9");
        rows = Wallet.rows(branch, R.id.listview_friend_poind_detail, 2);
        assertTrue(rows.toString(), rows.get(0).startsWith("阿李   13800000002") && rows.get(1).startsWith("阿李   13800000002"));

        // The B detail opens from 手友收入 while the A detail screen is still open.
        friends.findViewById(R.id.ll_friend_b).performClick();
        FriendPointDtetailActivity leaves = Screens.next(friends);
        rows = Wallet.rows(leaves, R.id.listview_friend_poind_detail, 2);
        assertEquals("手友B收入明细", Wallet.text(leaves, R.id.friend_point_title));
        assertEquals("¥3.0", Wallet.text(leaves, R.id.all_point_));
        // The B rows add up to the B total: 2.0 + 1.0 = 3.0.
        assertTrue(rows.get(0), rows.get(0).startsWith("六六   13700001180") && rows.get(0).contains("¥2.0"));
        assertTrue(rows.get(1), rows.get(1).startsWith("七七   13700001181") && rows.get(1).contains("¥1.0"));
    }
}
