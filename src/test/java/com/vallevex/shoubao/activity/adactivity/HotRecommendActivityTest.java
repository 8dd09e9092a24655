/*
 * Opens 热门推荐 from the index tab and checks its title, that its MultiStateView shows the empty
 * state, and that the title bar's back button finishes the screen. The checks run right after the
 * screen starts, without polling.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.widget.TextView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.view.MultiStateView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HotRecommendActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    @Test
    public void hotRecommendOpensFromTheIndexTabWithItsEmptyView() {
        MainActivity main = Screens.signedInMain("13800000001", "123456");
        main.findViewById(R.id.fragment_ad_rmtj).performClick();

        HotRecommendActivity hot = Screens.next(main);
        assertEquals("热门推荐", ((TextView) hot.findViewById(R.id.activity_common_title)).getText().toString());
        MultiStateView states = (MultiStateView) hot.findViewById(R.id.Hot_MultiStateView);
        // isShown is true only when the view and all its ancestors are visible and attached, so
        // the empty-state view is the one on screen.
        assertTrue(states.getView(MultiStateView.VIEW_STATE_EMPTY).isShown());
        hot.findViewById(R.id.activity_common_title_back).performClick();
        // isFinishing turns true once finish() has been called, before the activity is destroyed.
        assertTrue(hot.isFinishing());
    }
}
