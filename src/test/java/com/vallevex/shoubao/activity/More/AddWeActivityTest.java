/*
 * Signs in, opens the more tab, follows its join-us row and checks the positions listed. moreTab()
 * is shared with the other tests in this package. It returns the main screen once its more
 * fragment is visible, so callers can click that tab's rows at once. row() reads one TextView out
 * of a row of the list.
 */
package com.vallevex.shoubao.activity.More;

import android.widget.ListView;
import android.widget.TextView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddWeActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /** Signs in and opens the more tab. */
    public static MainActivity moreTab() {
        MainActivity main = Screens.signedInMain("13800000001", "123456");
        main.findViewById(R.id.activity_main_table_more).performClick();
        Await.until("the more tab", () -> main.moreFragment.isVisible());
        return main;
    }

    private static String row(ListView list, int position, int id) {
        // getChildAt indexes laid-out child views, not adapter positions, so this only reads rows
        // already on screen.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void joinUsListsTheServersOpenPositionsNewestFirst() {
        MainActivity main = moreTab();
        main.findViewById(R.id.More_AddWe_Rl).performClick();
        AddWeActivity addWe = Screens.next(main);
        ListView list = (ListView) addWe.findViewById(R.id.AddWeListView);
        // Waits for laid-out children rather than just an adapter, because row() reads child
        // views.
        Await.until("the positions", () -> list.getChildCount() > 0);

        // The adapter count covers all positions, including any not laid out.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("高级iOS工程师", row(list, 0, R.id.Item_AddWe_Position));
        assertEquals("高级Android工程师", row(list, 1, R.id.Item_AddWe_Position));
        assertEquals("深圳", row(list, 1, R.id.Item_AddWe_Address));
    }
}
