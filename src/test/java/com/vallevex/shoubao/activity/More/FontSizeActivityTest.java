/*
 * Opens the font size list from the more tab, picks the third size and checks that the choice
 * reaches the more tab and is still checked when the list opens again. sizes() is called twice on
 * the same main screen. It idles the main looper so the list has laid out its rows before
 * checked() reads their radio buttons by child position.
 */
package com.vallevex.shoubao.activity.More;

import android.app.Activity;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.RadioButton;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FontSizeActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    private static boolean checked(ListView list, int position) {
        return ((RadioButton) list.getChildAt(position).findViewById(R.id.Item_Font_Size_CB)).isChecked();
    }

    private static ListView sizes(MainActivity main) {
        main.findViewById(R.id.More_FontSize_Rl).performClick();
        FontSizeActivity font = Screens.next(main);
        ListView list = (ListView) font.findViewById(R.id.Font_SizeListView);
        // Running the main looper's pending work lays out the rows, so getChildAt returns views.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void chosenSizeIsSavedAndShownOnTheMoreTab() {
        MainActivity main = AddWeActivityTest.moreTab();
        ListView list = sizes(main);
        // Position 1 is the one checked when the list first opens.
        assertTrue(checked(list, 1));

        // performItemClick takes the row view, its position and its id. Here the id 2 equals the
        // position.
        list.performItemClick(list.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(checked(list, 2));
        assertFalse(checked(list, 1));
        FontSizeActivity font = (FontSizeActivity) list.getContext();
        font.findViewById(R.id.activity_common_title_back).performClick();
        // Robolectric does not hand a finished screen's result back by itself, so it is delivered
        // to the main screen here. The checks below depend on the main screen handling it.
        shadowOf(main).receiveResult(font.getIntent(), Activity.RESULT_CANCELED, null);

        assertEquals("大字号", ((TextView) main.findViewById(R.id.More_FontSizeTV)).getText().toString());
        // 18sp converted to pixels with the screen's display metrics, the text size the 大字号 choice
        // is expected to give.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, main.getResources().getDisplayMetrics());
        assertEquals(size, ((TextView) main.findViewById(R.id.MoreAddMeTV)).getTextSize(), 0.01);
        // A freshly opened list still shows position 2, so the choice outlives the closed screen.
        assertTrue(checked(sizes(main), 2));
    }
}
