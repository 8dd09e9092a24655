/*
 * Signs 张三 in, opens his vouchers from the me tab's grid and checks the two vouchers listed. It
 * then opens the first voucher's detail and its QR code screen. The text decoded from the QR image
 * must equal the serial printed on the detail screen, which ties the two screens to the same
 * voucher.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.widget.ListView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.ShopScreens;
import com.vallevex.shoubao.fragment.myOrderFragment.TwoDimensionCodeActivity;
import com.vallevex.shoubao.fragment.myOrderFragment.TwoDimensionCodeActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyVouchersActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    @Test
    public void boughtVouchersShowWithTheirCodes() throws Exception {
        // Grid position 6 opens the voucher list.
        MyVouchersActivity vouchers = PersonalCenter.cell(PersonalCenter.meTab("13800000001", "123456"), 6);
        assertEquals("代金券", PersonalCenter.text(vouchers, R.id.activity_common_title));
        ListView list = (ListView) vouchers.findViewById(R.id.listview_shop_point);
        Await.until("the vouchers", () -> PersonalCenter.rows(list).size() == 2);
        // Joins the row's texts so fields can be checked with contains without naming each view;
        // the joined text is also the assert message, so a failure shows what the row held.
        String first = ShopScreens.texts(PersonalCenter.rows(list).get(0));
        assertTrue(first, first.contains("老张火锅") && first.contains("全场通用，可叠加") && first.contains("¥88.0元") && first.contains("购买后180天内有效"));
        assertTrue(ShopScreens.texts(PersonalCenter.rows(list).get(1)).contains("好味烧烤"));

        PersonalCenter.rows(list).get(0).performClick();
        MyVouchersDetailActivity detail = Screens.next(vouchers);
        assertEquals("100元代金券", PersonalCenter.text(detail, R.id.activity_common_title));
        // This serial is checked again at the end, against the text decoded from the QR image.
        assertEquals("985399007959", PersonalCenter.text(detail, R.id.tv_chuanma));
        assertEquals("¥88.0元", PersonalCenter.text(detail, R.id.voucher_detail_money));
        detail.findViewById(R.id.voucher_qr_code).performClick();
        // Tapping the QR view opens the code screen, and its image is decoded back to text.
        assertEquals("985399007959", TwoDimensionCodeActivityTest.decode(Screens.<TwoDimensionCodeActivity>next(detail)));
    }
}
