/*
 * Runs the Me tab's screens under Robolectric against the stub server. They cover nickname and
 * sex, the avatar upload, password and phone changes followed by a fresh login, the settings
 * switches and the push socket, the about screen's update download, feedback, the guide pager and
 * the help PDFs. Each test logs its own phone in through Backend.logIn and reaches a screen from
 * MainActivity's last tab: it taps a row, builds the activity from the intent that was started,
 * and chains further screens with next. The click, type, action and idle helpers act on the main
 * looper once; steps that need a server reply wait on Backend.idleUntil instead.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fanwe.library.config.SDConfig;
import com.kyleduo.switchbutton.SwitchButton;
import com.synolor.zhidianbao.Backend;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.network.socket.SocketService;
import com.synolor.zhidianbao.stub.BackendServer;
import com.synolor.zhidianbao.stub.Store;
import com.synolor.zhidianbao.stub.User;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;
import com.synolor.zhidianbao.view.fragment.MineFragment;
import com.synolor.zhidianbao.widget.CommonRowView;
import com.synolor.zhidianbao.widget.TLDToolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okio.Okio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab's screens against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /** The password Backend.logIn gives its users. */
    private static final String PWD = "abc123";

    private BackendServer server;
    private Store store;

    @Before
    public void setUp() {
        // setUp does not log out; every test begins with Backend.logIn, which sets the account it
        // needs.
        server = Backend.get();
        store = server.store();
    }

    @After
    public void tearDown() {
        Backend.closeScreens();
    }

    @Test
    public void changeTheNicknameAndTheSex() {
        User user = Backend.logIn("13820000001");
        ActivityController<MainActivity> main = openMineTab();
        Intent opened = tap(mineOf(main), R.id.rl_user_info);
        // The controller is kept rather than just the activity, so UserInfoActivity can be paused
        // and resumed later to reload its rows.
        ActivityController<UserInfoActivity> info = Backend.buildActivity(UserInfoActivity.class, opened).setup();

        PersonModifyNameActivity name = next(info.get(), R.id.crv_name, PersonModifyNameActivity.class);
        type(name, R.id.edt_nick_name, "小电");
        action(name);
        // Finishing is awaited before the sex screen opens, so the two change requests run one
        // after the other.
        Backend.idleUntil(name::isFinishing);
        PersonModifySexActivity sex = next(info.get(), R.id.crv_sex, PersonModifySexActivity.class);
        // Picking the female row stores sex "2" on the stub's user, as asserted below.
        click(sex, R.id.ll_female);
        action(sex);
        Backend.idleUntil(sex::isFinishing);

        assertEquals("小电", user.getNickName());
        assertEquals("2", user.getSex());
        // Pausing and resuming each screen makes it show the changed values. The rows and the Mine
        // header are read only after that.
        info.pause().resume();
        assertEquals("小电", row(info.get(), R.id.crv_name));
        assertEquals("女", row(info.get(), R.id.crv_sex));
        main.pause().resume();
        assertEquals("昵称：小电", ((TextView) mineOf(main).getView().findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changeTheAvatarFromAPictureFile() throws Exception {
        User user = Backend.logIn("13820000002");
        UserInfoActivity info = userInfo();
        ((CommonRowView) info.findViewById(R.id.crv_avatar)).getTvLeft().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album_pic).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // A 300 by 300 PNG in a single colour is written to the cache directory and returned as
        // the picked file URI.
        File picture = new File(info.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap picked = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            picked.eraseColor(Color.rgb(30, 144, 255));
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload counts as done once the current account's image URL points at the stub's base
        // URL.
        Backend.idleUntil(() -> AccountManager.INSTANCE.getCurrentAccount().getImage().startsWith(server.baseUrl()));

        List<Store.Upload> uploads = store.uploads();
        // The last upload in the store is the avatar just sent.
        Store.Upload avatar = uploads.get(uploads.size() - 1);
        assertEquals(user.getId(), avatar.getUserId());
        assertTrue(avatar.getSize() > 0);
        assertEquals(avatar.getUrl(), user.getImage());
        assertEquals(avatar.getUrl(), AccountManager.INSTANCE.getCurrentAccount().getImage());
        // the row, the Mine header and its enlarged view show the picture the stub holds, decoded as
        // Glide 3 decodes it (RGB_565)
        BitmapFactory.Options rgb565 = new BitmapFactory.Options();
        rgb565.inPreferredConfig = Bitmap.Config.RGB_565;
        // The stub's stored bytes, decoded with these options, give the reference middle value.
        // The row, the header and the enlarged dialog image are each compared against it.
        int middle = Backend.middle(BitmapFactory.decodeByteArray(avatar.getBytes(), 0, (int) avatar.getSize(), rgb565));
        assertEquals(middle, Backend.middle(Backend.glideBitmap(((CommonRowView) info.findViewById(R.id.crv_avatar)).getImgRight())));
        // openMineTab builds a new MainActivity, so the header loads the account's current image.
        ImageView header = mineOf(openMineTab()).getView().findViewById(R.id.iv_avatar);
        assertEquals(middle, Backend.middle(Backend.glideBitmap(header)));
        header.performClick();
        assertEquals(middle, Backend.middle(Backend.glideBitmap(ShadowDialog.getLatestDialog().findViewById(R.id.image_head))));
    }

    @Test
    public void changeThePasswordThenLogInWithTheNewOne() {
        Backend.logIn("13820000003");
        UserInfoActivity info = userInfo();
        PersonModifyPwdActivity pwd = next(info, R.id.crv_modify_pwd, PersonModifyPwdActivity.class);
        type(pwd, R.id.edt_old_pwd, PWD);
        type(pwd, R.id.edt_new_pwd, "xyz789");
        type(pwd, R.id.edt_new_pwd_again, "xyz789");
        action(pwd);
        // After the success dialog is confirmed, the next started screen must be LoginActivity
        // with the account logged out.
        confirm("登录密码修改成功，请重新登录。");

        LoginActivity login = next(pwd, LoginActivity.class);
        assertFalse(AccountManager.INSTANCE.isLogin());
        // Logging in with the new password through the real form shows that the stub stored it.
        logInThrough(login, "13820000003", "xyz789");
    }

    @Test
    public void aToolbarAttachedAgainStillSavesAndTakesATitleByItsResourceId() {
        Backend.logIn("13820000012");
        PersonModifyPwdActivity pwd = next(userInfo(), R.id.crv_modify_pwd, PersonModifyPwdActivity.class);
        TLDToolbar toolbar = pwd.getToolbar();
        // The toolbar is removed and added back at the same index. After this reattachment,
        // setting a title by resource id and the action button must both still work.
        ViewGroup parent = (ViewGroup) toolbar.getParent();
        int index = parent.indexOfChild(toolbar);
        parent.removeView(toolbar);
        parent.addView(toolbar, index);

        pwd.setTitle(R.string.app_name);
        toolbar.setBackButton("返回");
        // With the fields empty, the save action stops at its first check and shows the password
        // prompt, which shows the click handler still runs.
        action(pwd);

        assertEquals("智电宝", toolbar.mTitleTextView.getText().toString());
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changeThePhoneWithAnSmsCodeThenLogInWithTheNewPhone() {
        Backend.logIn("13820000004");
        UserInfoActivity info = userInfo();
        PersonModifyPhoneActivity phone = next(info, R.id.crv_phone, PersonModifyPhoneActivity.class);
        type(phone, R.id.edt_new_phone, "13820000005");
        click(phone, R.id.btn_request_code);
        // smsCode is null until the code request for that number reaches the stub, so the test
        // waits for it before typing the code.
        Backend.idleUntil(() -> server.smsCode("13820000005", 2) != null);
        type(phone, R.id.edt_verify_code, server.smsCode("13820000005", 2));
        action(phone);
        confirm("手机号码修改成功，请重新登录。");

        LoginActivity login = next(phone, LoginActivity.class);
        assertFalse(AccountManager.INSTANCE.isLogin());
        // The old password PWD still works, together with the new phone.
        logInThrough(login, "13820000005", PWD);
    }

    @Test
    public void eachSettingsSwitchTurnedOffIsKeptAfterReopening() {
        User user = Backend.logIn("13820000006");
        SettingActivity setting = open(R.id.crv_update_firmware, SettingActivity.class);
        // Every switch starts checked, and one click turns each off.
        for (int id : new int[]{R.id.swb_meg, R.id.swb_tone, R.id.swb_video}) {
            assertTrue(((SwitchButton) setting.findViewById(id)).isChecked());
            click(setting, id);
        }
        // A fresh SettingActivity is built after finishing the old one, so the off states must
        // come from storage, not from the old views.
        setting.finish();

        SettingActivity reopened = Backend.buildActivity(SettingActivity.class).setup().get();
        for (int id : new int[]{R.id.swb_meg, R.id.swb_tone, R.id.swb_video}) {
            assertFalse(((SwitchButton) reopened.findViewById(id)).isChecked());
        }
        // with messages off the push socket login is type 2: the stub pushes it no message
        SDConfig.putString("SOCKER_IP", "127.0.0.1");
        SDConfig.putString("SOCKET_PORT", String.valueOf(server.socketPort()));
        Robolectric.buildService(SocketService.class).create();
        Backend.idleUntil(() -> server.socketLoggedIn("13820000006"));
        // The stub's return values are compared: none for the message push, one for the terminal
        // state push.
        assertEquals(0, server.pushMessage(user, "1", "漏电告警", "厨房漏电"));
        assertEquals(1, server.pushTerminalState(user, "T0001", "0", "正常"));
    }

    @Test
    public void aboutShowsTheVersionAndANewerOneOnTheStub() throws Exception {
        Backend.logIn("13820000007");
        byte[] apk = "PK 智电宝 1.1".getBytes(StandardCharsets.UTF_8);
        // The stub now offers 1.1 with these bytes as its apk. The screen shows 1.0 as its own
        // version, so the new-version marker must appear.
        store.setAndroidVersion(2, "1.1", apk);
        AboutActivity about = open(R.id.crv_about, AboutActivity.class);
        TextView newVersion = about.findViewById(R.id.tv_new_version);
        Backend.idleUntil(() -> "有新版本".equals(newVersion.getText().toString()));
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.iv_new_version).getVisibility());

        // 立即更新 saves the stub's apk and hands that file to the installer
        upgrade(about, "下载完成");
        Intent install = Backend.nextStartedActivity(about);
        // The file handed to the installer is read back through the content resolver and must
        // equal the bytes the stub served.
        try (InputStream in = about.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(apk, Okio.buffer(Okio.source(in)).readByteArray());
        }
        // the screen still offers 1.1, whose apk the stub no longer serves: a 404, a failed download
        store.setAndroidVersion(1, "1.0", null);
        upgrade(about, "下载失败");
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    /**
     * Taps the new-version row, confirms the dialog with its positive button, and waits until the
     * latest toast is the given text.
     */
    private static void upgrade(AboutActivity about, String toast) {
        click(about, R.id.ll_new_version);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Backend.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sendFeedbackAndTheStubHoldsIt() {
        User user = Backend.logIn("13820000008");
        AboutActivity about = open(R.id.crv_about, AboutActivity.class);
        FeedbackActivity feedback = next(about, R.id.crv_feedback, FeedbackActivity.class);
        type(feedback, R.id.edt_feedback, "开关偶尔无响应");
        action(feedback);
        Backend.idleUntil(feedback::isFinishing);

        List<JSONObject> kept = store.feedback();
        // The last feedback entry the stub keeps must carry the user id, the typed comment and
        // Build.MODEL as phoneType.
        JSONObject last = kept.get(kept.size() - 1);
        assertEquals(user.getId(), last.getString("userId"));
        assertEquals("开关偶尔无响应", last.getString("comment"));
        assertEquals(Build.MODEL, last.getString("phoneType"));
    }

    @Test
    public void anEmptyNicknameAndAnEmptyFeedbackAreRefused() {
        Backend.logIn("13820000009");
        // Counts are taken first, so the check is that neither empty form sent a request, whatever
        // earlier tests sent.
        int modify = server.requestCount("app/user/modify");
        int sent = server.requestCount("app/system/feedback");
        // Both screens are built directly, without a start intent, and their action is pressed
        // with the fields still empty.
        PersonModifyNameActivity name = Backend.buildActivity(PersonModifyNameActivity.class).setup().get();
        action(name);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        FeedbackActivity feedback = Backend.buildActivity(FeedbackActivity.class).setup().get();
        action(feedback);
        assertEquals("请填写意见反馈", ShadowToast.getTextOfLatestToast());

        assertEquals(modify, server.requestCount("app/user/modify"));
        assertEquals(sent, server.requestCount("app/system/feedback"));
        // A refused form must keep its screen open.
        assertFalse(name.isFinishing() || feedback.isFinishing());
    }

    @Test
    public void openTheGuideAndPageThroughIt() {
        Backend.logIn("13820000010");
        GuideAppActivity guide = open(R.id.crv_instruction, GuideAppActivity.class);
        ViewPager pager = guide.findViewById(R.id.myViewPager);
        // The guide's adapter is set only after the screen starts, so it is awaited before the
        // page count is read.
        Backend.idleUntil(() -> pager.getAdapter() != null);
        LinearLayout dots = guide.findViewById(R.id.dot_layout);
        // There are 15 pages, each with a dot. Paging one step at a time up to index 14 must leave
        // the last dot selected and the first dot normal.
        assertEquals(15, pager.getAdapter().getCount());
        assertEquals(15, dots.getChildCount());
        for (int page = 1; page < 15; page++) {
            pager.setCurrentItem(page);
            idle();
        }
        assertEquals(14, pager.getCurrentItem());
        assertEquals(R.drawable.shape_point_selected_red, shadowOf(dots.getChildAt(14).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_point_normal, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
    }

    @Test
    public void openEachHelpDocument() {
        Backend.logIn("13820000011");
        // Each help row opens PDFViewerActivity with its own title and asset. The registration
        // agreement is reached only from RegisterActivity, so the account is logged out to reach
        // the login screen first.
        shows(open(R.id.crv_question, PDFViewerActivity.class), "配电箱常见故障及处理.pdf", "常见问题");
        shows(open(R.id.crv_install, PDFViewerActivity.class), "智能配电箱空开接线图180518.pdf", "安装指导");
        AccountManager.INSTANCE.logout();
        LoginActivity login = Backend.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity register = next(login, R.id.tv_register, RegisterActivity.class);
        shows(next(register, R.id.tv_register_agreement, PDFViewerActivity.class), "用户注册协议.pdf", "用户注册协议");
    }

    /** The PDF view shows the asset's pages, or (where Android cannot render) its name and page count. */
    private static void shows(PDFViewerActivity pdf, String asset, String title) {
        assertEquals(title, pdf.getToolbar().mTitleTextView.getText().toString());
        // The first child of pdfView's first child is either a page image or the text fallback.
        // For the one-page assets used here, that text is the asset name, a newline and the
        // page-count suffix.
        View page = ((ViewGroup) ((ViewGroup) pdf.findViewById(R.id.pdfView)).getChildAt(0)).getChildAt(0);
        assertTrue(page instanceof ImageView || (asset + "\n共1页").equals(((TextView) page).getText().toString()));
    }

    /** The main screen on its last tab, 个人中心. */
    static ActivityController<MainActivity> openMineTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(Constant.EXTRA_TYPE_FLAG, 2);
        ActivityController<MainActivity> main = Backend.buildActivity(MainActivity.class, intent).setup();
        ViewPager pager = main.get().findViewById(R.id.viewpager);
        // getCount() - 1 selects the last page, the Mine tab.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        return main;
    }

    static MineFragment mineOf(ActivityController<MainActivity> main) {
        // The Mine fragment is found among the fragments the manager holds. If none is attached,
        // an AssertionError fails the test.
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return (MineFragment) fragment;
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** Taps a row of the Mine tab; returns the intent of the screen it starts. */
    static Intent tap(MineFragment mine, int id) {
        mine.getView().findViewById(id).performClick();
        idle();
        // The row's click has already been idled, so the started intent is taken from the
        // fragment's activity.
        return Backend.nextStartedActivity(mine.getActivity());
    }

    /** Opens, from the Mine tab, the screen that the row leads to. */
    private static <T extends Activity> T open(int row, Class<T> type) {
        // Each call builds a new MainActivity on its Mine tab and checks that the row started the
        // expected class before building that screen.
        Intent intent = tap(mineOf(openMineTab()), row);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Backend.buildActivity(type, intent).setup().get();
    }

    private static UserInfoActivity userInfo() {
        return open(R.id.rl_user_info, UserInfoActivity.class);
    }

    private static void logInThrough(LoginActivity login, String phone, String pwd) {
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_pwd, pwd);
        click(login, R.id.btn_login);
        // The login must start MainActivity and leave AccountManager on the phone just typed.
        assertEquals(MainActivity.class.getName(), Backend.nextStartedActivity(login).getComponent().getClassName());
        assertEquals(phone, AccountManager.INSTANCE.userPhone());
    }

    private static void confirm(String message) {
        // The dialog may show only after a network reply, so the wait checks that it exists, is
        // showing and has its message view.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null);
        // The message text must match exactly before the positive button is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        dialog.findViewById(R.id.btn_pos).performClick();
        idle();
    }

    /** Clicks the view and opens the screen it starts. */
    private static <T extends Activity> T next(Activity from, int id, Class<T> type) {
        click(from, id);
        return next(from, type);
    }

    /**
     * Takes the next intent started from the given activity, checks its target class, and runs
     * that activity through setup with the intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Backend.nextStartedActivity(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Backend.buildActivity(type, intent).setup().get();
    }

    private static String row(Activity activity, int id) {
        // The right-hand text of a CommonRowView holds the row's current value.
        return ((CommonRowView) activity.findViewById(id)).getTvRight().getText().toString();
    }

    private static void action(BaseToolbarActivity<?> activity) {
        // In these screens the toolbar's action button is the save or send button, so this is how
        // each form is submitted.
        activity.getToolbar().mActionButton.performClick();
        idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Runs the main looper's queued tasks once. Work posted later, or work waiting on the network,
     * needs Backend.idleUntil.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
