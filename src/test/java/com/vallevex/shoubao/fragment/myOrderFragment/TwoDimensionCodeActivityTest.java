/*
 * Robolectric test of the member's QR code screen. After sign-in, the test waits for the member's
 * grade to be known and opens the "me" tab. The code entry there opens the screen that draws a QR
 * code. decode reads that drawing back with ZXing, and the text must be the registration address
 * whose reference parameter is the signed-in member's phone number. decode is public so that other
 * tests can read the drawn code the same way.
 */
package com.vallevex.shoubao.fragment.myOrderFragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.utils.loginutils.GetLoginData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TwoDimensionCodeActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        // Runs once before the test, so sign-in and loading the member's data happen after
        // Await.server() has returned.
        Await.server();
    }

    /** What the QR code the screen draws says, read back as a scanner does. */
    public static String decode(TwoDimensionCodeActivity code) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.two_dimension_code_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies ARGB pixels row by row, using the bitmap's width as the stride, which is the
        // layout RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns grey levels into black and white; QRCodeReader throws instead of
        // returning text when no code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void theMeTabsCodeIsTheMembersInvitation() throws Exception {
        MainActivity main = Screens.signedInMain("13800000001", "123456");
        // Opening the code screen before the member data is known would leave the code without it,
        // so the test waits for the grade first.
        Await.until("the member's grade", () -> GetLoginData.getGrade() != null);
        main.findViewById(R.id.activity_main_table_me).performClick();
        // The "me" fragment is only usable once it exists and is visible, so a tap on its code
        // entry waits for both.
        Await.until("the personal centre", () -> main.meFragment != null && main.meFragment.isVisible());
        main.meFragment.getView().findViewById(R.id.fragment_me_code).performClick();
        TwoDimensionCodeActivity code = Screens.next(main);
        assertEquals("二维码", ((android.widget.TextView) code.findViewById(R.id.activity_common_title)).getText().toString());
        assertEquals("http://shop.example/weixin/websit/register/clientRegister?reference=13800000001", decode(code));
    }
}
