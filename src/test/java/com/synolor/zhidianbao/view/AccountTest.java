/*
 * Walks account flows through the real screens against the BackendServer from Backend.get(). It
 * covers registering with an SMS code, a wrong code, resetting a password, refreshing an expired
 * token, a failed refresh, and logging out then in as another phone. Every test begins logged out.
 * Helpers open a screen from a login-screen link, request an SMS code and read it back from the
 * server, press the toolbar action and build whichever activity was started next.
 * Backend.idleUntil waits for conditions that the server's replies make true, and the server's
 * counters show what the app did: request counts, socket logins and socket connections.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fanwe.library.config.SDConfig;
import com.synolor.zhidianbao.Backend;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.stub.BackendServer;
import com.synolor.zhidianbao.stub.Store;
import com.synolor.zhidianbao.stub.User;
import com.synolor.zhidianbao.utils.SecurityUtils;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;
import com.synolor.zhidianbao.view.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
    private Store store;

    @Before
    public void setUp() {
        server = Backend.get();
        store = server.store();
        // Clears any account a previous test left, so each flow starts from the login screen's
        // state.
        AccountManager.INSTANCE.logout();
    }

    @After
    public void tearDown() {
        Backend.closeScreens();
    }

    @Test
    public void registerANewPhoneAndLandOnMainLoggedIn() {
        RegisterActivity register = open(RegisterActivity.class, R.id.tv_register);
        // SMS type 1 is the registration code; the reset flow below asks for type 3.
        type(register, R.id.edt_verify_code, requestCode(register, R.id.edt_account, "13900000001", 1));
        ((CheckBox) register.findViewById(R.id.cb_check)).setChecked(true);
        Register2Activity register2 = next(register, Register2Activity.class);
        type(register2, R.id.edt_pwd, "abc123");
        type(register2, R.id.edt_pwd_again, "abc123");
        next(register2, MainActivity.class);

        assertTrue(AccountManager.INSTANCE.isLogin());
        assertEquals("13900000001", AccountManager.INSTANCE.userPhone());
        // The server holds the password in the form SecurityUtils.encrypt gives, the same form
        // addUser is given elsewhere.
        assertEquals(SecurityUtils.encrypt("abc123"), server.accounts().findByPhone("13900000001").getPassword());
    }

    @Test
    public void aWrongSmsCodeIsRefusedWithTheServersMessage() {
        RegisterActivity register = open(RegisterActivity.class, R.id.tv_register);
        // Picks a code that cannot match: 111111 if the real code is 000000, otherwise 000000.
        String wrong = requestCode(register, R.id.edt_account, "13900000002", 1).equals("000000") ? "111111" : "000000";
        type(register, R.id.edt_verify_code, wrong);
        ((CheckBox) register.findViewById(R.id.cb_check)).setChecked(true);
        action(register);

        Backend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code starts no next screen.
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
        // Waits until the confirmation dialog and its positive button exist before clicking it.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(forget2).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = Backend.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, "13900000003");
        type(login, R.id.edt_pwd, "old123");
        click(login, R.id.btn_login);
        // The old password must now be refused before the new one is tried.
        Backend.idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.INSTANCE.isLogin());
        type(login, R.id.edt_pwd, "new123");
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), Backend.nextStartedActivity(login).getComponent().getClassName());
        assertTrue(AccountManager.INSTANCE.isLogin());
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedAndTheRequestReplayed() throws Exception {
        // Tokens from this login expire after 300 ms; the longer TTL afterwards keeps the
        // refreshed tokens valid, and the 400 ms sleep makes sure the stored one has expired.
        server.setAccessTokenTtlMillis(300);
        Backend.logIn("13900000004");
        server.setAccessTokenTtlMillis(2 * 3600 * 1000L);
        String expired = AccountManager.INSTANCE.token();
        Thread.sleep(400);
        // Refresh count before the main screen sends anything, so only the refreshes it causes are
        // compared below.
        int refreshes = server.requestCount("app/user/refreshToken");
        Backend.serveSocketService();
        openMain();

        // the socket's address is stored only once app/system/getSocketAddress succeeded with the
        // new token (the socket's own login is not waited for: under Robolectric its 500 ms pause
        // takes no time, so it may read the token while another failed request has emptied it)
        Backend.idleUntil(() -> String.valueOf(server.socketPort()).equals(SDConfig.getString(Constant.SOCKET_PORT, "")));
        assertTrue(server.requestCount("app/user/refreshToken") > refreshes);
        // (the other failed requests' refreshes may still be under way)
        Backend.idleUntil(() -> AccountManager.INSTANCE.isLogin() && !expired.equals(AccountManager.INSTANCE.token()));
    }

    @Test
    public void aRefreshThatFailsSendsTheUserToLogin() throws Exception {
        // Both tokens expire after 300 ms, so after the 400 ms sleep the refresh itself is
        // refused.
        server.setAccessTokenTtlMillis(300);
        server.setRefreshTokenTtlMillis(300);
        Backend.logIn("13900000005");
        server.setAccessTokenTtlMillis(2 * 3600 * 1000L);
        server.setRefreshTokenTtlMillis(30 * 24 * 3600 * 1000L);
        Thread.sleep(400);
        openMain();

        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity consumes each intent, so this polls until a login screen appears
        // among them.
        Backend.idleUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertFalse(AccountManager.INSTANCE.isLogin());
        // the other requests that met the failed refresh open no second login screen
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void logOutOnTheMineTabThenLogInAsAnotherPhoneAfterAnAddressWasPicked() throws Exception {
        // Serves the socket address so the main screen's socket can log in.
        Backend.serveSocketService();
        User first = Backend.logIn("13900000006");
        store.addAddress(first.getId(), "上海市浦东新区11号", "家");
        // The device is bound to the second address, the one picked below.
        int shop = store.addAddress(first.getId(), "上海市浦东新区12号", "店");
        store.addDevice("BOX-0906", Store.TYPE_BOX, 4);
        store.bindTerminal(first.getId(), "BOX-0906", shop, "配电箱");
        ActivityController<MainActivity> controller = Backend.buildActivity(MainActivity.class, mainIntent()).setup();
        MainActivity main = controller.get();
        Backend.idleUntil(() -> server.socketLoggedIn("13900000006"));
        HomeFragment homeTab = (HomeFragment) tab(main, 0);
        // Clicks the title again on each poll until the address dialog shows, since the first
        // clicks may come before the addresses are loaded.
        Backend.idleUntil(() -> {
            homeTab.getToolbar().mTitleTextView.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = (RecyclerView) MainScreenTest.findFirst(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        // Clicks the row whose texts contain 店, the second address.
        for (int i = rows.getChildCount() - 1; i >= 0; i--) {
            if (MainScreenTest.texts(rows.getChildAt(i)).contains("店")) {
                rows.getChildAt(i).performClick();
            }
        }
        Backend.idleUntil(() -> homeTab.getToolbar().mTitleTextView.getText().toString().contains("店"));
        // the tabs' socket receivers are registered 3 s after their views
        Thread.sleep(3500);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.crv_logout);
        // Confirms the logout in its dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AccountManager.INSTANCE.isLogin());
        assertTrue(main.isFinishing());
        // Destroying the old screen must end the first phone's socket session, which the wait
        // after it checks.
        controller.pause().stop().destroy();
        Backend.idleUntil(() -> !server.socketLoggedIn("13900000006"));

        // addUser returns the new id, which is looked up to get the User.
        User second = server.accounts().findById(server.addUser("13900000007", SecurityUtils.encrypt("abc123")));
        int address = store.addAddress(second.getId(), "上海市浦东新区13号", "家");
        store.addDevice("BOX-0907", Store.TYPE_BOX, 4);
        store.bindTerminal(second.getId(), "BOX-0907", address, "配电箱");
        // A reading from a minute ago, so the home tab's day total should show 2.5.
        store.addReading("BOX-0907", System.currentTimeMillis() - 60000, 2.5);
        LoginActivity login = Backend.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, "13900000007");
        type(login, R.id.edt_pwd, "abc123");
        click(login, R.id.btn_login);
        Intent next = Backend.nextStartedActivity(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main2 = Backend.buildActivity(MainActivity.class, next).setup().get();
        TextView dayTotal = (TextView) tab(main2, 0).getView().findViewById(R.id.tv_day_consume);
        Backend.idleUntil(() -> "2.5".equals(dayTotal.getText().toString()) && server.socketLoggedIn("13900000007"));
        // Waits past the 3 s before the tabs' socket receivers are registered, as for the first
        // session.
        Thread.sleep(3500);

        // a push reaches the new session alone
        store.setTerminalState("BOX-0907", "1", "异常");
        TextView state = (TextView) main2.findViewById(R.id.tv_state);
        Backend.idleUntil(() -> state.getText().toString().startsWith("异常"));
        // The push went to one connection of the new phone and none of the old one.
        assertEquals(1, server.socketConnections("13900000007"));
        assertEquals(0, server.socketConnections("13900000006"));
        assertTrue(AccountManager.INSTANCE.isLogin());
        // Drains every screen the new session started; none may be the login screen.
        while ((next = shadowOf(main2).getNextStartedActivity()) != null) {
            assertFalse(LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    private static Fragment tab(MainActivity main, int index) {
        // Reaches a tab's fragment through the pager's adapter.
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getItem(index);
    }

    private static MainActivity openMain() {
        return Backend.buildActivity(MainActivity.class, mainIntent()).setup().get();
    }

    private static Intent mainIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(Constant.EXTRA_TYPE_FLAG, 2);
    }

    /** Opens the screen that the login screen's link leads to. */
    private <T extends Activity> T open(Class<T> type, int link) {
        // Every link starts from a freshly built login screen.
        LoginActivity login = Backend.buildActivity(LoginActivity.class).setup().get();
        click(login, link);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Backend.buildActivity(type, next).setup().get();
    }

    /** Asks for an SMS code for the phone and returns the code the stub made. */
    private String requestCode(Activity activity, int phoneField, String phone, int smsType) {
        type(activity, phoneField, phone);
        View button = activity.findViewById(R.id.btn_request_code);
        click(activity, R.id.btn_request_code);
        // The disabled button and a code stored on the server together show the request went
        // through.
        Backend.idleUntil(() -> !button.isEnabled() && server.smsCode(phone, smsType) != null);
        return server.smsCode(phone, smsType);
    }

    /** Presses the toolbar's action button and opens the screen it starts. */
    private <T extends Activity> T next(BaseToolbarActivity<?> activity, Class<T> type) {
        action(activity);
        // Backend.nextStartedActivity returns the intent the action started, which is checked and
        // then built.
        Intent next = Backend.nextStartedActivity(activity);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Backend.buildActivity(type, next).setup().get();
    }

    private static void action(BaseToolbarActivity<?> activity) {
        // Presses the toolbar's action button and idles, so posted work runs first.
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
