/*
 * Robolectric tests of the app's broadcast receivers. The main screen registers its
 * MessageReceiver for the push-message action while it is alive and unregisters it when destroyed.
 * This is checked through the receivers the shadow application holds for that intent, before
 * setup, after setup and after destroy. A second test checks that ForceOfflineReceiver is declared
 * in the manifest and, on an explicit broadcast, logs under the tag "Receiver:".
 */
package com.vallevex.shoubao.broadcastreceiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.activity.login.LoginActivityTest;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForceOfflineReceiverTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        // Runs once before the tests, so sign-in requests in them find Await.server() already
        // done.
        Await.server();
    }

    private static boolean mainScreenListens(Intent message) {
        // Returns the receivers currently registered at run time whose filters match the intent;
        // receivers declared in the manifest are not part of this check.
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(message);
        for (BroadcastReceiver receiver : receivers) {
            if (receiver instanceof MainActivity.MessageReceiver) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void mainScreenListensForPushMessagesWhileItLives() {
        // Clears any signed-in member left by an earlier test, so sign-in goes through the login
        // form from scratch.
        AppVariable.loginEntity = null;
        Intent signedIn = LoginActivityTest.signIn(LoginActivityTest.openLoginForm(), "13800000001", "123456");
        Intent message = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION").putExtra("message", "新消息");
        // Before a main screen exists, nothing of the main screen's kind listens for push
        // messages.
        assertFalse(mainScreenListens(message));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signedIn).setup();
        assertTrue(mainScreenListens(message));
        RuntimeEnvironment.getApplication().sendBroadcast(message);
        // sendBroadcast only queues delivery; idling the main looper runs the receiver, so a
        // failure in it surfaces within this test.
        shadowOf(Looper.getMainLooper()).idle();

        // Running the full teardown, down to onDestroy, must unregister the receiver; the final
        // check fails if it stays registered.
        main.pause().stop().destroy();
        assertFalse(mainScreenListens(message));
    }

    @Test
    public void forceOfflineReceiverIsDeclaredAndReceives() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName receiver = new ComponentName(app, ForceOfflineReceiver.class);
        // getReceiverInfo throws NameNotFoundException when the manifest lacks the receiver, which
        // fails the test before any broadcast is sent.
        assertEquals(ForceOfflineReceiver.class.getName(), app.getPackageManager().getReceiverInfo(receiver, 0).name);

        app.sendBroadcast(new Intent().setComponent(receiver));
        shadowOf(Looper.getMainLooper()).idle();
        // The explicit component broadcast reaches the receiver without any action filter; its
        // first log line under that tag must be "receiver!".
        assertEquals("receiver!", ShadowLog.getLogsForTag("Receiver:").get(0).msg);
    }
}
