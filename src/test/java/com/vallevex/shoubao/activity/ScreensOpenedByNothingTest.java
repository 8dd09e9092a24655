/*
 * After one sign-in, starts screens directly with Robolectric.setupActivity and checks what each
 * shows without input from another screen. These are the photo grid with no adapter, the house
 * list's default address, the house and map screens' labels, the test screen's goods title and the
 * region screen's empty list. For the goods case, a row is first written through the app's
 * database helper so the test screen has something to read when it starts. setupActivity creates,
 * starts and resumes each screen before its views are read.
 */
package com.vallevex.shoubao.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;
import android.widget.ListView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.ShopScreens;
import com.vallevex.shoubao.activity.chooseaddress.RegionSelectionActivity;
import com.vallevex.shoubao.activity.list.HouseListActivity;
import com.vallevex.shoubao.activity.list.HouseMainActivity;
import com.vallevex.shoubao.activity.list.MerchantDetailPhotosActivity;
import com.vallevex.shoubao.activity.map.MapActivity;
import com.vallevex.shoubao.db.MyDatabaseHepler;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The screens that no other screen opens, started directly as the manifest allows, after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreensOpenedByNothingTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    @Test
    public void eachShowsWhatItsCodeFills() {
        // The returned main screen is not used; only the sign-in matters for the screens started
        // below.
        Screens.signedInMain("13800000001", "123456");

        MerchantDetailPhotosActivity photos = Robolectric.setupActivity(MerchantDetailPhotosActivity.class);
        assertEquals("照片", ShopScreens.text(photos, R.id.activity_common_title));
        // With no photos handed to it, the screen leaves its grid without an adapter.
        assertNull(((GridView) photos.findViewById(R.id.activity_merchant_photo_gv)).getAdapter());

        // Without a located address, the house list shows its default one.
        HouseListActivity houses = Robolectric.setupActivity(HouseListActivity.class);
        assertEquals("深圳市南山区宝能太古城附近", ShopScreens.text(houses, R.id.activity_houselist_location_address));
        assertTrue(ShopScreens.texts(Robolectric.setupActivity(HouseMainActivity.class).getWindow().getDecorView()).contains("房屋"));
        assertTrue(ShopScreens.texts(Robolectric.setupActivity(MapActivity.class).getWindow().getDecorView()).contains("地图"));

        // The test screen shows the first goods kept in the local goods table.
        MyDatabaseHepler helper = new MyDatabaseHepler(RuntimeEnvironment.getApplication(), 2);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("productId", 301);
        // A short byte array fills the picture column; only the title is checked.
        row.put("picture", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        row.put("title", "双人火锅套餐");
        db.insert(helper.TABLE_NAME2, null, row);
        db.close();
        // Fully qualified, because the bare name Test here would mean JUnit's annotation imported
        // above.
        assertEquals("双人火锅套餐", ShopScreens.text(Robolectric.setupActivity(com.vallevex.shoubao.activity.Test.class), R.id.network_test_title));

        // The other region screen lists no cities of its own; its side bar waits for a list.
        RegionSelectionActivity region = Robolectric.setupActivity(RegionSelectionActivity.class);
        assertNull(((ListView) region.findViewById(R.id.country_lvcountry)).getAdapter());
    }
}
