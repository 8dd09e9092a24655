/*
 * Checks the profile editor reached from the me tab's photo: the fields as loaded, the edits to
 * nickname, sex, birthday and picture, and the refusal of an empty nickname. Saved values are read
 * back from AppVariable.loginEntity after a fresh sign-in, so the asserts test what the server
 * stored. The Gallery provider answers the screen's pick request. pickPicture writes the file into
 * Gallery.picture, registers the provider and hands back a content URI.
 */
package com.vallevex.shoubao.activity.personalcenter;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.view.wheel.widget.views.MyWheelView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import static com.vallevex.shoubao.activity.personalcenter.PersonalCenter.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditPersonalInformationActivityTest {

    /** The host's gallery: one picture, its file path in the DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared between pickPicture, which writes it, and the provider's query and openFile,
         * which read it. It must be set before any query, or getPath throws.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, projection and selection. It always returns one row whose DATA column
         * holds the picture's path.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    /**
     * Tapping the head photo on the me fragment starts the editor; Screens.next returns that
     * started activity.
     */
    private static EditPersonalInformationActivity open(MainActivity main) {
        main.meFragment.getView().findViewById(R.id.user_photo).performClick();
        return Screens.next(main);
    }

    /** Picks a picture in the host's gallery, as the screen asks it to. */
    private static void pickPicture(Activity activity) throws IOException {
        // A blank 40x40 ARGB PNG in the app's cache dir is enough for the screen to decode and
        // upload.
        Gallery.picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.buildContentProvider(Gallery.class).create("gallery");
        activity.findViewById(R.id.user_photo).performClick();
        // The photo tap must start a pick for a result; its intent is reused so that the result
        // goes back to that request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
    }

    @Test
    public void nicknameSexBirthdayAndPictureAreSavedAndShownOnTheMeTabAndNextSignIn() throws IOException {
        MainActivity main = PersonalCenter.meTab("13600000126", "123456");
        EditPersonalInformationActivity edit = open(main);
        assertEquals("13600000126", text(edit, R.id.user_account));
        assertEquals("庚", text(edit, R.id.activity_edit_personal_information_nickname));
        assertEquals("1990-01-01", text(edit, R.id.activity_personal_information_birthday));
        assertEquals("广东省深圳市罗湖区", text(edit, R.id.user_address));
        assertTrue(((RadioButton) edit.findViewById(R.id.activity_edit_personal_information_sex_nan)).isChecked());

        // The first edit_button tap switches the screen into edit mode; the second tap, further
        // down, saves.
        edit.findViewById(R.id.edit_button).performClick();
        ((EditText) edit.findViewById(R.id.activity_edit_personal_information_nickname)).setText("小沈");
        edit.findViewById(R.id.activity_edit_personal_information_sex_nv).performClick();
        edit.findViewById(R.id.activity_personal_information_birthday).performClick();
        View picker = PersonalCenter.popup();
        // The year wheel counts from 1950 and opens on the current year. For 1988 the index is
        // 1988 - 1950 = 38.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1950, ((MyWheelView) picker.findViewById(R.id.year)).getCurrentItem());
        ((MyWheelView) picker.findViewById(R.id.year)).setCurrentItem(1988 - 1950);
        ((MyWheelView) picker.findViewById(R.id.month)).setCurrentItem(6);
        ((MyWheelView) picker.findViewById(R.id.day)).setCurrentItem(15);
        picker.findViewById(R.id.set).performClick();
        // The birthday field may be set after the click returns, so it is polled.
        Await.until("the date", () -> "1988-07-16".equals(text(edit, R.id.activity_personal_information_birthday)));
        pickPicture(edit);
        // The head URL is taken before saving, so the check after the next sign-in can see that it
        // changed.
        String headUrl = AppVariable.loginEntity.getData().getHeadUrl();

        edit.findViewById(R.id.edit_button).performClick();
        Await.until("the save", edit::isFinishing);
        Await.until("the me tab", () -> "小沈".equals(text(main.meFragment.getView(), R.id.activity_personalcenter_nickname)));

        // A fresh sign-in reloads loginEntity, so the asserts below see the server's copy, not the
        // screen's.
        MainActivity next = PersonalCenter.meTab("13600000126", "123456");
        assertEquals("小沈", AppVariable.loginEntity.getData().getNickname());
        // Sex 2 is what the 女 choice above was saved as.
        assertEquals(2, AppVariable.loginEntity.getData().getSex());
        assertEquals("1988-07-16", AppVariable.loginEntity.getData().getBirthday());
        assertNotEquals(headUrl, AppVariable.loginEntity.getData().getHeadUrl());

        // Now shown as 女: a save that changes only the nickname keeps her sex.
        EditPersonalInformationActivity again = open(next);
        again.findViewById(R.id.edit_button).performClick();
        ((EditText) again.findViewById(R.id.activity_edit_personal_information_nickname)).setText("阿沈");
        again.findViewById(R.id.edit_button).performClick();
        Await.until("the second save", again::isFinishing);
        // The second save changes only the nickname; sex must still read 2 after signing in again.
        PersonalCenter.meTab("13600000126", "123456");
        assertEquals(2, AppVariable.loginEntity.getData().getSex());
    }

    @Test
    public void pastingOverTheSelectedNicknameReplacesIt() {
        // Pasting a longer name over the whole selected nickname takes the new name.
        EditPersonalInformationActivity edit = open(PersonalCenter.meTab("13600000126", "123456"));
        edit.findViewById(R.id.edit_button).performClick();
        EditText nick = edit.findViewById(R.id.activity_edit_personal_information_nickname);
        // Selects the whole nickname, then replaces that range through the Editable, as a paste
        // would.
        nick.setSelection(0, nick.length());
        nick.getText().replace(0, nick.length(), "小沈王");

        assertEquals("小沈王", text(edit, R.id.activity_edit_personal_information_nickname));
    }

    @Test
    public void emptyNicknameIsStopped() {
        EditPersonalInformationActivity edit = open(PersonalCenter.meTab("13600000126", "123456"));
        edit.findViewById(R.id.edit_button).performClick();
        ((EditText) edit.findViewById(R.id.activity_edit_personal_information_nickname)).setText("");
        edit.findViewById(R.id.edit_button).performClick();

        // The refusal shows as a dialog, and the screen stays open.
        assertEquals("请填写完整的信息资料！", Screens.dialogMessage());
        assertFalse(edit.isFinishing());
    }
}
