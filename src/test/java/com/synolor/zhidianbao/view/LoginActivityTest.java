/*
 * Drives the login flow under Robolectric against the stub server from Backend.get(). Each test
 * starts logged out, builds real activities and types into the phone and password fields. It then
 * checks the started intent, the toast, whether the screen is finishing and the AccountManager
 * state. The logout in setUp keeps a login made by one test out of the next, and tearDown closes
 * the screens the test opened.
 */
package com.synolor.zhidianbao.view;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.synolor.zhidianbao.Backend;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.stub.BackendServer;
import com.synolor.zhidianbao.utils.SecurityUtils;
import com.synolor.zhidianbao.utils.account.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // Users added to this server are the ones the login request is checked against.
        server = Backend.get();
        AccountManager.INSTANCE.logout();
    }

    @After
    public void tearDown() {
        Backend.closeScreens();
    }

    @Test
    public void launcherSendsALoggedOutUserToLogin() {
        MainActivity main = Backend.buildActivity(MainActivity.class).setup().get();

        // MainActivity makes its choice during setup, so the redirect is already queued here. The
        // intent is then fed to a new LoginActivity to check that it builds and shows its title.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        LoginActivity login = Backend.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("登录", login.getToolbar().mTitleTextView.getText().toString());
    }

    @Test
    public void userWithAnAccountLogsInAndLandsOnMain() {
        // The stub keeps the password in the form that SecurityUtils.encrypt produces, not as
        // plain text.
        server.addUser("13800000001", SecurityUtils.encrypt("abc123"));
        LoginActivity login = typeAndLogin("13800000001", "abc123");

        Intent next = Backend.nextStartedActivity(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AccountManager.INSTANCE.isLogin());
        assertEquals("13800000001", AccountManager.INSTANCE.userPhone());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        server.addUser("13800000002", SecurityUtils.encrypt("abc123"));
        LoginActivity login = typeAndLogin("13800000002", "wrong123");

        // The rejection comes after a server round trip, so the main looper is idled until a toast
        // exists and only then read.
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.INSTANCE.isLogin());
    }

    @Test
    public void emptyPhoneShowsTheCheckMessageAndSendsNothing() {
        // The count is taken before typing so that the check is a difference. Requests that
        // earlier tests sent to the shared stub do not change it.
        int before = server.requestCount("auth/app/token");
        typeAndLogin("", "abc123");

        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount("auth/app/token"));
    }

    /**
     * Builds a fresh LoginActivity, fills both fields, clicks login and idles the main looper once
     * so the click handler and posted work run. Anything that depends on the server's reply still
     * has to be awaited by the caller.
     */
    private LoginActivity typeAndLogin(String phone, String password) {
        LoginActivity login = Backend.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }
}
