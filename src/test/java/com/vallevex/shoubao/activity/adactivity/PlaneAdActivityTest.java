/*
 * Starts the print-ad screen directly after a sign-in and checks three things. The gallery and the
 * pager hold the same ads. Selecting a gallery card moves the pager to it. Tapping the pager's
 * page starts the like screen with that ad's id.
 */
package com.vallevex.shoubao.activity.adactivity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Gallery;
import android.widget.TextView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.entity.adentity.PlaneAdListEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nothing in the app opens the print-ad screen: it is started directly, as the manifest allows. */
@RunWith(RobolectricTestRunner.class)
public class PlaneAdActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    @Test
    public void theGallerysAdIsOpenedFromThePager() {
        // The main screen is built only to sign the member in; the print-ad screen is then built
        // on its own.
        Screens.signedInMain("13800000001", "123456");
        PlaneAdActivity plane = Robolectric.buildActivity(PlaneAdActivity.class).setup().get();
        assertEquals("平面广告", ((TextView) plane.findViewById(R.id.activity_common_title)).getText().toString());
        Gallery gallery = (Gallery) plane.findViewById(R.id.mygallery);
        ViewPager pager = (ViewPager) plane.findViewById(R.id.switcher_ad);
        // The wait ends once the gallery has an adapter and the pager has laid out at least one
        // page.
        Await.until("the print ads", () -> gallery.getAdapter() != null && pager.getChildCount() > 0);
        // There are two or more ads, and one pager page per gallery item, so positions in the two
        // views match one to one.
        assertTrue(gallery.getCount() >= 2);
        assertEquals(gallery.getCount(), pager.getAdapter().getCount());

        // The user brings the first card to the middle of the gallery.
        gallery.setSelection(0);
        Await.until("the pager following the gallery", () -> pager.getCurrentItem() == 0);
        pager.getChildAt(0).performClick();
        Intent ad = shadowOf(plane).getNextStartedActivity();
        assertEquals(DianZanActivity.class.getName(), ad.getComponent().getClassName());
        // The adId extra must equal the id of the gallery item at position 0, the card brought to
        // the middle.
        assertEquals(((PlaneAdListEntity.DataEntity.ResultListEntity) gallery.getItemAtPosition(0)).getAdId(), ad.getStringExtra("adId"));
    }
}
