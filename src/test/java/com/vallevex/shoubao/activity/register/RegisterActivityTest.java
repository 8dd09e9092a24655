/*
 * Drives the three-page registration screen built by Robolectric: phone, name, region and
 * agreement on the first page, the SMS code on the second, passwords and inviter on the third.
 * Each page's button checks its fields and shows the next page only when they pass, otherwise
 * giving a dialog that Screens.dialogMessage reads. The region comes from wheel lists the screen
 * loads into its own GetAddressData, so tests wait for all three lists before opening the wheels.
 * The SMS code is read back from the checkCode field by reflection, and after a successful
 * registration the login screen it starts signs the new member in.
 */
package com.vallevex.shoubao.activity.register;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.Screens;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.activity.login.LoginActivity;
import com.vallevex.shoubao.activity.login.UserProtocolActivity;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.utils.loginutils.GetAddressData;
import com.vallevex.shoubao.view.wheel.widget.views.WheelView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        Await.server();
    }

    private static void type(RegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void newMemberRegistersWithSmsPictureCodeRegionAndInviterThenSignsIn() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.findViewById(R.id.UserProtocolTV).performClick();
        // The protocol link starts UserProtocolActivity; building it from that intent checks that
        // it can open.
        Intent protocol = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(UserProtocolActivity.class, protocol).setup().get().getWindow().getDecorView().isShown());

        type(activity, R.id.activity_register_register_number, "13812345678");
        type(activity, R.id.activity_register_register_name, "赵六");
        TextView address = (TextView) activity.findViewById(R.id.tv_address);
        // The screen's own lists: a late answer to an earlier screen may set the stored flags first.
        GetAddressData areas = ReflectionHelpers.getField(activity, "addressData");
        Await.until("the areas", () -> !areas.getArrProvinces().isEmpty()
                && !areas.getCityDataEntity().isEmpty() && !areas.getTownDataEntity().isEmpty());
        address.performClick();
        // Confirming without turning the wheels gives the region below, written with two leading
        // spaces.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_myinfo_sure).performClick();
        assertEquals("  广东省-深圳市-罗湖区", address.getText().toString());
        ((CheckBox) activity.findViewById(R.id.activity_register_register_agreement_cb)).setChecked(true);
        // Next moves to the SMS page only once phone, name, region and agreement all pass.
        activity.findViewById(R.id.activity_register_register_next).performClick();
        assertTrue(activity.findViewById(R.id.activity_register_meagess).isShown());

        activity.findViewById(R.id.activity_register_meagess_code_time).performClick();
        Screens.passPictureCode();
        // checkCode starts as the empty string here and holds the server's code once it is sent.
        Await.until("the SMS code", () -> !"".equals(ReflectionHelpers.getField(activity, "checkCode")));
        type(activity, R.id.activity_register_meagess_code_code, ReflectionHelpers.getField(activity, "checkCode"));
        // A matching code shows the password page.
        activity.findViewById(R.id.activity_register_meagess_submit).performClick();
        assertTrue(activity.findViewById(R.id.activity_register_modification).isShown());

        type(activity, R.id.activity_register_modification_password1, "qwe123");
        type(activity, R.id.activity_register_modification_password1_again, "qwe123");
        // Typing the inviter's phone looks the inviter up; the masked name appears once found.
        type(activity, R.id.activity_register_modification_inviter_et, "13800000001");
        TextView inviter = (TextView) activity.findViewById(R.id.activity_register_modification_inviter_name);
        Await.until("the inviter", () -> inviter.getText().toString().contains("*三"));
        activity.findViewById(R.id.activity_register_modification_sure).performClick();
        // The screen finishes once the server registers the member.
        Await.until("the registration", activity::isFinishing);

        // Clears the session so the account checked below can only come from the new sign-in.
        AppVariable.loginEntity = null;
        Intent login = shadowOf(activity).getNextStartedActivity();
        // Built from the intent the registration started, the login screen signs in without input,
        // finishes and starts MainActivity.
        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        Await.until("the new member's sign-in", signIn::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13812345678", AppVariable.loginEntity.getData().getAccount());
    }

    @Test
    public void firstPageChecksPhoneNameRegionAndAgreementInTurn() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View next = activity.findViewById(R.id.activity_register_register_next);
        // Four digits are not a phone number; each fix below brings out the next check in turn.
        type(activity, R.id.activity_register_register_number, "1234");
        next.performClick();
        assertEquals("请输入正确的手机号码!", Screens.dialogMessage());

        type(activity, R.id.activity_register_register_number, "13812340000");
        next.performClick();
        assertEquals("请填写名字!", Screens.dialogMessage());

        type(activity, R.id.activity_register_register_name, "Tom");
        next.performClick();
        // A Latin name fails the 2 to 4 Chinese character rule.
        assertEquals("名字只能为2~4位中文字符!", Screens.dialogMessage());

        type(activity, R.id.activity_register_register_name, "赵六");
        next.performClick();
        assertEquals("请选择地区!", Screens.dialogMessage());
        // Still on the first page after each refusal.
        assertTrue(activity.findViewById(R.id.activity_register_register).isShown());
    }

    @Test
    public void aMunicipalityChosenOnTheWheelsGivesItsOwnDistrict() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        GetAddressData areas = ReflectionHelpers.getField(activity, "addressData");
        Await.until("the areas", () -> !areas.getArrProvinces().isEmpty()
                && !areas.getCityDataEntity().isEmpty() && !areas.getTownDataEntity().isEmpty());
        TextView address = (TextView) activity.findViewById(R.id.tv_address);
        address.performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.wv_address_province)).setCurrentItem(areas.getArrProvinces().indexOf("上海市"));
        wheels.findViewById(R.id.btn_myinfo_sure).performClick();
        // For 上海市 the city repeats the province's name and the district is 黄浦区.
        assertEquals("  上海市-上海市-黄浦区", address.getText().toString());
    }

    @Test
    public void registeredPhoneIsTurnedAwayAndAWrongPictureCodeSendsNoSms() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.activity_register_register_number);
        phone.setText("13800000001");
        // Typing a registered number triggers a check whose dialog clears the field.
        Await.until("the check of the phone", () -> "该号码已经注册过了!".equals(Screens.dialogMessage()));
        assertEquals("", phone.getText().toString());

        activity.findViewById(R.id.activity_register_meagess_code_time).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.graphic_verification_et)).setText("####");
        popup.findViewById(R.id.popu_sure_verification_code).performClick();
        assertEquals("输入的验证码不正确!", Screens.dialogMessage());
        // checkCode is still empty: no SMS code was requested.
        assertEquals("", ReflectionHelpers.getField(activity, "checkCode"));
    }
}
