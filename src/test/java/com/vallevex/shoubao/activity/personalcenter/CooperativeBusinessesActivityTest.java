/*
 * Signs in through the me tab, opens the cell at index 5 as the cooperation screen, checks its
 * title, then taps each share button in the popup that the BusinessShare button opens. Toasts show
 * what each tap leads to.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.view.View;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.vallevex.shoubao.activity.personalcenter.PersonalCenter.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CooperativeBusinessesActivityTest {

    /**
     * Runs once, before any test of the class, because every test here signs in first.
     */
    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    @Test
    public void sharingGoesThroughTheWeChatAndQqStandIns() {
        CooperativeBusinessesActivity cooperation = PersonalCenter.cell(PersonalCenter.meTab("13600000110", "123456"), 5);
        assertEquals("商家合作", text(cooperation, R.id.activity_common_title));

        cooperation.findViewById(R.id.BusinessShare).performClick();
        View share = PersonalCenter.popup();
        share.findViewById(R.id.BusinessShare_Wx).performClick();
        share.findViewById(R.id.BusinessShare_WxFriend).performClick();
        // Neither Wx button raises a toast, so the latest toast is still none.
        assertNull(ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.BusinessShare_QQShare).performClick();
        // Only the QQShare tap raises a toast, and its text is "onCancel".
        assertEquals("onCancel", ShadowToast.getTextOfLatestToast());
    }
}
