package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.synolor.zhidianbao.Backend;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.stub.BackendServer;
import com.synolor.zhidianbao.utils.SecurityUtils;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.get();
        AccountManager.INSTANCE.logout();
    }

    @Test
    public void registerANewPhoneAndLandOnMainLoggedIn() {
        RegisterActivity register = open(RegisterActivity.class, R.id.tv_register);
        type(register, R.id.edt_verify_code, requestCode(register, R.id.edt_account, "13900000001", 1));
        ((CheckBox) register.findViewById(R.id.cb_check)).setChecked(true);
        Register2Activity register2 = next(register, Register2Activity.class);
        type(register2, R.id.edt_pwd, "abc123");
        type(register2, R.id.edt_pwd_again, "abc123");
        next(register2, MainActivity.class);

        assertTrue(AccountManager.INSTANCE.isLogin());
        assertEquals("13900000001", AccountManager.INSTANCE.userPhone());
        assertEquals(SecurityUtils.encrypt("abc123"), server.accounts().findByPhone("13900000001").getPassword());
    }

    @Test
    public void aWrongSmsCodeIsRefusedWithTheServersMessage() {
        RegisterActivity register = open(RegisterActivity.class, R.id.tv_register);
        String wrong = requestCode(register, R.id.edt_account, "13900000002", 1).equals("000000") ? "111111" : "000000";
        type(register, R.id.edt_verify_code, wrong);
        ((CheckBox) register.findViewById(R.id.cb_check)).setChecked(true);
        action(register);

        Backend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithTheNewOne() {
        server.addUser("13900000003", SecurityUtils.encrypt("old123"));
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, R.id.tv_forget_pwd);
        type(forget, R.id.edt_verify_code, requestCode(forget, R.id.edt_phone, "13900000003", 3));
        ForgetPwd2Activity forget2 = next(forget, ForgetPwd2Activity.class);
        type(forget2, R.id.edt_new_pwd, "new123");
        type(forget2, R.id.edt_new_pwd_again, "new123");
        action(forget2);
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(forget2).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, "13900000003");
        type(login, R.id.edt_pwd, "old123");
        click(login, R.id.btn_login);
        Backend.idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.INSTANCE.isLogin());
        type(login, R.id.edt_pwd, "new123");
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), Backend.nextStartedActivity(login).getComponent().getClassName());
        assertTrue(AccountManager.INSTANCE.isLogin());
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedAndTheRequestReplayed() throws Exception {
        server.setAccessTokenTtlMillis(300);
        Backend.logIn("13900000004");
        server.setAccessTokenTtlMillis(2 * 3600 * 1000L);
        String expired = AccountManager.INSTANCE.token();
        Thread.sleep(400);
        int refreshes = server.requestCount("app/user/refreshToken");
        Backend.serveSocketService();
        openMain();

        // the socket starts only after app/system/getSocketAddress succeeded with the new token
        Backend.idleUntil(() -> server.socketLoggedIn("13900000004"));
        assertTrue(server.requestCount("app/user/refreshToken") > refreshes);
        assertTrue(AccountManager.INSTANCE.isLogin());
        assertFalse(expired.equals(AccountManager.INSTANCE.token()));
    }

    @Test
    public void aRefreshThatFailsSendsTheUserToLogin() throws Exception {
        server.setAccessTokenTtlMillis(300);
        server.setRefreshTokenTtlMillis(300);
        Backend.logIn("13900000005");
        server.setAccessTokenTtlMillis(2 * 3600 * 1000L);
        server.setRefreshTokenTtlMillis(30 * 24 * 3600 * 1000L);
        Thread.sleep(400);
        openMain();

        Application app = RuntimeEnvironment.getApplication();
        Backend.idleUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertFalse(AccountManager.INSTANCE.isLogin());
    }

    @Test
    public void logOutOnTheMineTabClearsTheAccountAndShowsLogin() {
        Backend.logIn("13900000006");
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.crv_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AccountManager.INSTANCE.isLogin());
        assertTrue(main.isFinishing());
    }

    private static MainActivity openMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(Constant.EXTRA_TYPE_FLAG, 2);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Opens the screen that the login screen's link leads to. */
    private <T extends Activity> T open(Class<T> type, int link) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, link);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Asks for an SMS code for the phone and returns the code the stub made. */
    private String requestCode(Activity activity, int phoneField, String phone, int smsType) {
        type(activity, phoneField, phone);
        View button = activity.findViewById(R.id.btn_request_code);
        click(activity, R.id.btn_request_code);
        Backend.idleUntil(() -> !button.isEnabled() && server.smsCode(phone, smsType) != null);
        return server.smsCode(phone, smsType);
    }

    /** Presses the toolbar's action button and opens the screen it starts. */
    private <T extends Activity> T next(BaseToolbarActivity<?> activity, Class<T> type) {
        action(activity);
        Intent next = Backend.nextStartedActivity(activity);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void action(BaseToolbarActivity<?> activity) {
        activity.getToolbar().mActionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
