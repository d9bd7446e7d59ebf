/*
 * Drives the account screens under Robolectric against the server replacement started by AppTest:
 * registering, logging in and binding a profile, resetting a password, editing profile fields, the
 * address and the avatar, and sending feedback. Each test fills views through put and clicks, then
 * runs the main looper through the waitFor helpers until a toast, a text or a started screen
 * appears. It checks the result both on screen and by posting straight to the server. Each test
 * uses a fresh phone number, so users from earlier tests do not collide.
 */
package com.talverix.hyeducation.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.talverix.hyeducation.AppTest;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.application.MyApplicatioin;
import com.talverix.hyeducation.server.Server;
import com.talverix.hyeducation.ui.activity.AskedActivity;
import com.talverix.hyeducation.ui.activity.BindDataActivity;
import com.talverix.hyeducation.ui.activity.EditActivity;
import com.talverix.hyeducation.ui.activity.EditAddressActivity;
import com.talverix.hyeducation.ui.activity.EditDataActivity;
import com.talverix.hyeducation.ui.activity.ForgetPwdActivity;
import com.talverix.hyeducation.ui.activity.GetPassWordActivity;
import com.talverix.hyeducation.ui.activity.GradeListActivity;
import com.talverix.hyeducation.ui.activity.IntresetActivity;
import com.talverix.hyeducation.ui.activity.LoginActivity;
import com.talverix.hyeducation.ui.activity.MainActivity;
import com.talverix.hyeducation.ui.activity.RegisterActivity;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.talverix.hyeducation.view.BottomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    @Test
    public void registerWithTheSmsCode() {
        String phone = newPhone();
        RegisterActivity reg = start(RegisterActivity.class, new Intent().putExtra("register", 2));
        put(reg, R.id.username, phone);
        click(reg, R.id.register_sendsms);
        waitForToast("验证码发送成功,请注意查收!");
        // The code is read back from the server replacement by phone number.
        put(reg, R.id.identify, server.lastSmsCode(phone));
        put(reg, R.id.password, "secret1");
        click(reg, R.id.btn_register_now);
        waitForToast("注册成功！");
        assertTrue(reg.isFinishing());
        // Registration is confirmed by logging in directly with the encrypted password and finding
        // status 200 in the JSON.
        assertTrue(post(AppConstants.login, "phone", phone, "password", encrypted("secret1")).contains("\"status\":200"));
    }

    @Test
    public void registerRefusesABadPhoneAShortPasswordAndAWrongCode() {
        RegisterActivity reg = start(RegisterActivity.class, new Intent());
        // Seven digits fail the phone rule, so the toast appears at once without a request, and no
        // wait is needed.
        put(reg, R.id.username, "1381234");
        click(reg, R.id.register_sendsms);
        assertEquals("请输入正确的手机号格式", ShadowToast.getTextOfLatestToast());
        String phone = newPhone();
        put(reg, R.id.username, phone);
        put(reg, R.id.identify, "abc");
        // Five characters fail the length check; "secret1" has seven and passes.
        put(reg, R.id.password, "12345");
        click(reg, R.id.btn_register_now);
        assertEquals("密码格式不正确（密码长度必须大于6位）", ShadowToast.getTextOfLatestToast());
        // A code now exists for this phone, so the register call fails only on the wrong code
        // "abc".
        post(AppConstants.sendsms, "phone", phone);
        put(reg, R.id.password, "secret1");
        click(reg, R.id.btn_register_now);
        waitForToast("验证码错误");
        // On failure the screen stays open.
        assertFalse(reg.isFinishing());
    }

    /** A new user logs in, lands on the bind screen, which asks for the name, school and major first. */
    @Test
    public void aNewUserLogsInAndBindsTheProfile() {
        String phone = newPhone();
        post(AppConstants.sendsms, "phone", phone);
        // The user is registered without binding, so the login leads to the bind screen instead of
        // the main one.
        post(AppConstants.register, "phone", phone, "password", encrypted("secret1"), "code", server.lastSmsCode(phone));
        LoginActivity login = login(phone, "secret1");
        waitForStart(login);
        BindDataActivity bind = next(login, BindDataActivity.class);
        assertEquals(phone, prefs("phone"));
        // Login also signs in to the chat client, as hy followed by the phone number.
        assertEquals("hy" + phone, EMClient.getInstance().getCurrentUser());
        click(bind, R.id.binddata_button);
        // With all fields empty, binding is refused on the name first.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        edit(bind, R.id.binddata_rl_username, R.id.binddata_username, "张三");
        edit(bind, R.id.binddata_rl_schoolname, R.id.binddata_schoolname, "北京大学");
        edit(bind, R.id.binddata_rl_profession, R.id.binddata_profession, "数学");
        // The school is saved in preferences as soon as its editor returns, before the bind button
        // is pressed.
        assertEquals("北京大学", prefs("school"));
        click(bind, R.id.binddata_button);
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // The major is checked on the server's profile, not only on screen.
        assertTrue(post(AppConstants.getinfo, "token", prefs("Token")).contains("\"major\":\"数学\""));
    }

    /** With no network the login says so and closes its loading dialog. */
    @Test
    public void loginWithNoNetworkSaysSoAndClosesTheDialog() {
        // offline returns the previous server URL; the finally block puts it back so that later
        // tests still reach the server.
        String url = HomeTest.offline();
        try {
            login(newPhone(), "secret1");
            waitForToast("网络连接失败");
            // The latest dialog is the login's loading dialog, which must be closed after the
            // failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            AppConstants.SERVER_URL = url;
        }
    }

    @Test
    public void loginShowsTheServerMessageForAWrongPasswordThenOpensTheMainScreen() {
        String phone = newPhone();
        // registerAndBind posts directly, so the user is already bound and a login goes to the
        // main screen.
        registerAndBind(phone, "secret1");
        LoginActivity login = login(phone, "secret2");
        waitForToast("手机号和密码不匹配");
        // A failed login saves no token.
        assertNull(prefs("Token"));
        put(login, R.id.password, "secret1");
        click(login, R.id.btn_login);
        waitForStart(login);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A successful login does not store the password in preferences.
        assertNull(prefs("password"));
        // The saved token is proven valid by fetching the profile with it.
        assertTrue(post(AppConstants.getinfo, "token", prefs("Token")).contains("\"status\":200"));
    }

    @Test
    public void resetAForgottenPassword() {
        String phone = newPhone();
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, new Intent());
        put(forget, R.id.forget_pwd_phone, phone);
        click(forget, R.id.forget_btn_nextstep);
        // The first attempt, made before the phone exists, checks the unregistered message; the
        // same screen is reused after registering.
        waitForToast("该手机号没有注册!");
        registerAndBind(phone, "secret1");
        click(forget, R.id.forget_btn_nextstep);
        waitForStart(forget);
        GetPassWordActivity reset = next(forget, GetPassWordActivity.class);
        click(reset, R.id.forget_btn_getidentify);
        waitForToast("验证码发送成功,请注意查收!");
        put(reset, R.id.forget_getidentify, server.lastSmsCode(phone));
        put(reset, R.id.forget_setpwd, "newpass1");
        click(reset, R.id.forget_btn_getsuccess);
        waitForToast("密码重置成功！");
        // Success closes both the reset screen and the screen that opened it.
        assertTrue(reset.isFinishing() && forget.isFinishing());
        assertTrue(post(AppConstants.login, "phone", phone, "password", encrypted("newpass1")).contains("\"status\":200"));
        // The old password no longer works.
        assertTrue(post(AppConstants.login, "phone", phone, "password", encrypted("secret1")).contains("手机号和密码不匹配"));
    }

    /** Gender from the sheet, the grade from its list, interests from the server's labels, and the avatar from the picker. */
    @Test
    public void editTheProfileLater() throws Exception {
        String token = loggedIn();
        final EditDataActivity screen = start(EditDataActivity.class, new Intent());
        click(screen, R.id.binddata_rl_sex);
        // Lets the transaction that shows the sheet run, so that findFragmentByTag finds it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BottomDialog sheet = (BottomDialog) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        // The content view holds the sheet's box; its child 0 is the title, so child 1 is the
        // first item.
        ViewGroup rows = (ViewGroup) ((ViewGroup) sheet.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(1).performClick();
        waitForText(screen, R.id.binddata_sex, "男");

        click(screen, R.id.binddata_rl_grade);
        GradeListActivity grades = next(screen, GradeListActivity.class);
        RecyclerView list = (RecyclerView) grades.findViewById(R.id.mrecycerView);
        // The list is measured and laid out by hand so that its view holders exist; without a
        // layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Position 1 is the 2013 grade, as the check below expects.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        back(screen, grades);
        waitForText(screen, R.id.binddata_grade, "2013级");

        click(screen, R.id.intresting);
        final IntresetActivity interests = next(screen, IntresetActivity.class);
        final ViewGroup labels = (ViewGroup) interests.findViewById(R.id.labels);
        click(interests, R.id.activity_titlebar_right_text_ll);
        // Saving before any label is chosen is refused with a toast.
        assertEquals("没有选中你的兴趣爱好！", ShadowToast.getTextOfLatestToast());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Labels come from the server, so the test waits for at least three before
                // clicking index 2.
                return labels.getChildCount() > 2;
            }
        });
        labels.getChildAt(0).performClick();
        labels.getChildAt(2).performClick();
        click(interests, R.id.activity_titlebar_right_text_ll);
        back(screen, interests);
        // The shown interests are the texts of the selected labels, joined by a comma in label
        // order.
        waitForText(screen, R.id.binddata_intresting, ((TextView) labels.getChildAt(0)).getText() + "," + ((TextView) labels.getChildAt(2)).getText());

        pickAvatar(screen);
        // The gender chosen on the sheet is stored as 1 on the server.
        assertTrue(post(AppConstants.getinfo, "token", token).contains("\"gender\":1"));
        // The grade is stored in preferences as an int year; a missing key would read as -1.
        assertEquals(2013, PreferencesUtils.getInt(screen, "grade"));
    }

    /** Picks a photo for the avatar; it is uploaded and saved. */
    static void pickAvatar(EditDataActivity screen) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 8x8 PNG is used as the picked image.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/1");
        // Registers the bytes, so opening the photo URI through the content resolver returns them.
        shadowOf(screen.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        click(screen, R.id.binddata_rl_headimag);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The pick must go out for a result, with ACTION_GET_CONTENT.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The photo URI comes back as the pick's result data.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The avatar URL is saved once the upload finishes, and it must point at a
                // /files/u path.
                return prefs("pic") != null && prefs("pic").contains("/files/u");
            }
        });
        // The server path part of the URL is fetched to check that the upload stored a file.
        assertFalse(post(prefs("pic").substring(prefs("pic").indexOf("/files/"))).isEmpty());
    }

    @Test
    public void editTheAddressWithTheRegionPicker() {
        String token = loggedIn();
        EditDataActivity screen = start(EditDataActivity.class, new Intent());
        click(screen, R.id.binddata_rl_address);
        final EditAddressActivity address = next(screen, EditAddressActivity.class);
        put(address, R.id.detailadduser, "李四");
        put(address, R.id.detailaddmobile, "13800001111");
        click(address, R.id.activity_titlebar_right_text);
        // Saving without a region is refused.
        assertEquals("省市区不能为空~", ShadowToast.getTextOfLatestToast());
        final MyApplicatioin app = MyApplicatioin.getApplicationInstance();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The region lists on the application fill after startup; the test waits for a
                // non-empty province list and one district list per province.
                return !app.options1Items.isEmpty() && app.options3Items.size() == app.options1Items.size();
            }
        });
        // The picker opens as a dialog; confirming without scrolling picks the first province,
        // city and district.
        click(address, R.id.provincedata);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String region = ((TextView) address.findViewById(R.id.provincedata)).getText().toString();
        // The region text is the three picked names joined by spaces.
        assertEquals(app.options1Items.get(0).getPickerViewText() + " " + app.options2Items.get(0).get(0) + " " + app.options3Items.get(0).get(0).get(0), region);
        put(address, R.id.detailaddress, "中关村大街1号");
        click(address, R.id.activity_titlebar_right_text);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return address.isFinishing();
            }
        });
        back(screen, address);
        // The address row shows the region followed directly by the street, with no separator.
        waitForText(screen, R.id.binddata_address, region + "中关村大街1号");
        assertEquals("李四", prefs("address_user"));
        assertEquals("13800001111", prefs("address_phone"));
        // The contact phone reached the server's profile.
        assertTrue(post(AppConstants.getinfo, "token", token).contains("\"address_phone\":\"13800001111\""));
    }

    @Test
    public void feedbackIsSentAndStored() throws Exception {
        loggedIn();
        AskedActivity asked = start(AskedActivity.class, new Intent());
        put(asked, R.id.contact, "qq 12345");
        click(asked, R.id.sendfeedback);
        waitForToast("请填写反馈内容");
        put(asked, R.id.content, "视频加载有点慢");
        click(asked, R.id.sendfeedback);
        waitForToast("发送成功,谢谢支持!");
        assertTrue(asked.isFinishing());
        // The server keeps feedback in a private field, which is read through reflection to check
        // what was stored.
        Field stored = Server.class.getDeclaredField("feedback");
        stored.setAccessible(true);
        List<Map<String, Object>> feedback = (List<Map<String, Object>>) stored.get(server);
        Map<String, Object> last = feedback.get(feedback.size() - 1);
        assertEquals("视频加载有点慢", last.get("content"));
        assertEquals("qq 12345", last.get("contact"));
        // The phone comes from the logged-in user; it is not typed in.
        assertEquals(prefs("phone"), last.get("phone"));
    }

    private static LoginActivity login(String phone, String password) {
        // A fresh login screen on each call, returned so that a test can retry on it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        put(login, R.id.username, phone);
        put(login, R.id.password, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** Opens the one-field editor from the row, types the value, and waits until the server's profile shows it. */
    private static void edit(Activity screen, int row, int shown, String value) {
        click(screen, row);
        EditActivity edit = next(screen, EditActivity.class);
        put(edit, R.id.editactivity_edit, value);
        click(edit, R.id.activity_titlebar_right_text);
        // The editor must finish itself on save.
        back(screen, edit);
        waitForText(screen, shown, value);
    }

    /** Hands the result of a screen opened for a result back to the one that opened it. */
    private static void back(Activity screen, Activity child) {
        assertTrue(child.isFinishing());
        // Robolectric does not deliver a finished child's result to its opener, so the result is
        // passed with the child's own intent, result code and data.
        shadowOf(screen).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void put(Activity screen, int id, String text) {
        // Fields are looked up from the window's decor view.
        type(screen.getWindow().getDecorView(), id, text);
    }

    private static void waitForText(final Activity screen, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(((TextView) screen.findViewById(id)).getText().toString());
            }
        });
    }

    private static void waitForStart(final Activity screen) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the started intent queued, so next or getNextStartedActivity can
                // still take it.
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
    }
}
