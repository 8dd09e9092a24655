package com.vallevex.shoubao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.activity.login.LoginActivityTest;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.utils.picturecode.Code;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/** What a user does and reads on the app's screens. */
public final class Screens {

    private Screens() {
    }

    /** Signs in from the launcher as a user does and opens the main screen on its index tab. */
    public static MainActivity signedInMain(String account, String password) {
        AppVariable.loginEntity = null;
        // As after the menu's exit: else the account saved by an earlier sign-in signs in by itself.
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirstLogin.xml", 0).edit().remove("passwd").commit();
        Intent main = LoginActivityTest.signIn(LoginActivityTest.openLoginForm(), account, password);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Opens the screen that `from` started last, with its intent, as the host does; fails if none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen was opened by " + from.getClass().getSimpleName());
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The message of the app's warning dialog (CustomDialog) shown last, or null. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = (TextView) dialog.findViewById(R.id.dialog_warning_message);
        return message == null ? null : message.getText().toString();
    }

    /** Reads the picture check code off its image, types it into the popup and confirms. */
    public static void passPictureCode() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ((EditText) content.findViewById(R.id.graphic_verification_et)).setText(Code.getInstance().getCode());
        content.findViewById(R.id.popu_sure_verification_code).performClick();
    }

    /** Swipes a pager on to its next page with a finger, as a user does. */
    public static void swipe(ViewPager pager) {
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.fakeDragBy(-pager.getWidth() / 12f);
        }
        pager.endFakeDrag();
        // The pager settles as the screen is drawn, frame by frame.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pages through the welcome pager to its end and taps the last page, as a user does. */
    public static void passWelcome(ViewPager pager) {
        for (int page = pager.getCurrentItem(); page < pager.getAdapter().getCount() - 1; page++) {
            swipe(pager);
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.hasOnClickListeners()) {
                page.performClick();
            }
        }
    }
}
