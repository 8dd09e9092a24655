/*
 * Opens the network check from the more tab and uses Robolectric's shadow ConnectivityManager to
 * make the active network Wi-Fi, then mobile, then none. After each change it presses the check
 * button and reads the latest toast. Each state is set before its click, so every press reports
 * the network that is active at that moment.
 */
package com.vallevex.shoubao.activity.More;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckNetActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    @Test
    public void networkCheckReportsTheHostsNetwork() {
        MainActivity main = AddWeActivityTest.moreTab();
        main.findViewById(R.id.More_CheckNet_Rl).performClick();
        CheckNetActivity check = Screens.next(main);
        ConnectivityManager connectivity = (ConnectivityManager) check.getSystemService(Context.CONNECTIVITY_SERVICE);

        // ShadowNetworkInfo.newInstance takes the detailed state, the type, the subtype, whether
        // the network is available, and the state, in that order.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        check.findViewById(R.id.CheckNet_Btn).performClick();
        assertEquals("WIFI网络", ShadowToast.getTextOfLatestToast());

        // A mobile connection is expected to be reported under the WAP label.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        check.findViewById(R.id.CheckNet_Btn).performClick();
        assertEquals("WAP网络", ShadowToast.getTextOfLatestToast());

        // A null active network is the case with no network at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        check.findViewById(R.id.CheckNet_Btn).performClick();
        assertEquals("没有网络", ShadowToast.getTextOfLatestToast());
    }
}
