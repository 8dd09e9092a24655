/*
 * Starts PayActivity and SurePayActivity directly with a payMethod extra. It checks that 0 shows
 * only the points panel, that 1 shows only the other-way panel, and that back finishes each
 * screen.
 */
package com.vallevex.shoubao.activity.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vallevex.shoubao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The two pay screens that nothing opens, started directly as the manifest allows. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * The hidden panel must be GONE, not just INVISIBLE. The back button in the common title bar
     * must leave the activity finishing.
     */
    static void showsOnly(Activity pay, int shown, int hidden) {
        assertEquals("支付订单", OrderActivityTest.text(pay, R.id.activity_common_title));
        assertEquals(View.VISIBLE, pay.findViewById(shown).getVisibility());
        assertEquals(View.GONE, pay.findViewById(hidden).getVisibility());
        pay.findViewById(R.id.activity_common_title_back).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void eachShowsThePanelOfItsWayToPay() {
        showsOnly(Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("payMethod", 0)).setup().get(),
                R.id.activity_pay_paymethod_jifen, R.id.activity_pay_paymethod_other);
        showsOnly(Robolectric.buildActivity(SurePayActivity.class, new Intent().putExtra("payMethod", 1)).setup().get(),
                R.id.activity_pay_paymethod_other, R.id.activity_pay_paymethod_jifen);
    }
}
