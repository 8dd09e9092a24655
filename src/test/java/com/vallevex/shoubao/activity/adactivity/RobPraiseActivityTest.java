/*
 * Signs in a member and opens the grab-the-likes screen, whose list shows a header tile and three
 * events, one of them running and one not yet started. The first test draws a red envelope from
 * the running event. It records the member's points, taps the grabbing screen's logo until the
 * result popup shows, and checks that the event's pool dropped by the drawn amount, on the same
 * list and on a freshly opened one. It also checks that a new sign-in reports points raised by
 * that amount. The second test taps the event that has not started. Amounts are parsed as
 * BigDecimal, so the pool subtraction is exact.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Member 172 (高抢赞, 深圳) draws from 火锅节抢赞; no other test draws from it or reads that member. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RobPraiseActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** 要抢要赞 from the index tab, once its events are shown: the header tile, then 火锅节抢赞, 烧烤节抢赞 and 欢唱KTV抢赞. */
    static RecyclerView events(MainActivity main) {
        main.findViewById(R.id.fragment_adiv_bsym).performClick();
        RobPraiseActivity rob = Screens.next(main);
        RecyclerView list = (RecyclerView) rob.findViewById(R.id.id_recyclerview);
        // Four children: the header at position 0 and the three events; the tests use positions 1
        // and 3.
        Await.until("the events", () -> list.getAdapter() != null && list.getChildCount() == 4);
        return list;
    }

    static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition is null when the position is not laid out, so callers
        // pass only shown positions.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    static BigDecimal yuan(String text) {
        // The last character, the unit after the number, is dropped, so "12.50元" gives 12.50.
        return new BigDecimal(text.substring(0, text.length() - 1));
    }

    @Test
    public void drawingARedEnvelopeAddsItToThePointsAndTakesItFromThePool() throws InterruptedException {
        MainActivity main = Screens.signedInMain("13600000172", "172172");
        // The points are read by reflection from the shared login data before any draw, for
        // comparison after signing in again.
        double before = ReflectionHelpers.getField(AppVariable.loginEntity.getData(), "integral");
        RecyclerView list = events(main);
        // Row 1 counts down to its end, so it is running; row 3 counts down to its start, so it
        // has not begun.
        assertEquals("距离结束时间", text(list, 1, R.id.DistanceTimeTV));
        assertEquals("距离开抢时间", text(list, 3, R.id.DistanceTimeTV));
        BigDecimal pool = yuan(text(list, 1, R.id.rob_all_praise));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // This advances the main looper by 300 ms, so delayed work from the tap runs before the
        // next activity is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RobPraiseActivity rob = (RobPraiseActivity) list.getContext();
        RobingActivity robing = Screens.next(rob);
        // From the 51st tap on, each tap may open a red envelope.
        View logo = robing.findViewById(R.id.img_logo);
        // Taps at most 3000 times and stops as soon as the popup shows. Every twentieth tap sleeps
        // 20 ms and drains the main looper, so work posted from other threads gets run.
        for (int tap = 0; tap < 3000 && envelope() == null; tap++) {
            logo.performClick();
            if (tap % 20 == 0) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        Await.until("the red envelope", () -> envelope() != null);
        String money = envelope().getText().toString();

        // Back on the same list, the drawn money has left that event's pool.
        shadowOf(rob).receiveResult(robing.getIntent(), android.app.Activity.RESULT_CANCELED, null);
        Await.until("the pool less the drawn money", () -> list.findViewHolderForAdapterPosition(1) != null
                && pool.subtract(yuan(money)).equals(yuan(text(list, 1, R.id.rob_all_praise))));

        // A second opening of the screen must show the same reduced pool, so the drop is not
        // confined to the first list's views.
        assertEquals(pool.subtract(yuan(money)), yuan(text(events(main), 1, R.id.rob_all_praise)));
        // Signing in again refreshes the login data, whose points must equal the old value plus
        // the envelope, within 0.001.
        Screens.signedInMain("13600000172", "172172");
        assertEquals(before + yuan(money).doubleValue(), (double) ReflectionHelpers.getField(AppVariable.loginEntity.getData(), "integral"), 0.001);
    }

    @Test
    public void anEventNotYetStartedCannotBeEntered() {
        RecyclerView list = events(Screens.signedInMain("13600000172", "172172"));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Tapping an event that has not started shows this toast.
        assertEquals("抢赞未开始", ShadowToast.getTextOfLatestToast());
    }

    /** The amount of the red envelope shown, or null. */
    static TextView envelope() {
        // Takes the application's latest popup window; an earlier popup that is no longer showing
        // counts as none.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : (TextView) popup.getContentView().findViewById(R.id.popu_rob_praise_result_money);
    }
}
