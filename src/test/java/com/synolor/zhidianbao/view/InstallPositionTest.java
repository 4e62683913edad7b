/*
 * Robolectric tests drive the app's address screens end to end and check both what the screens
 * show and what the backend's store holds. Each test logs in a new user, seeds or types addresses,
 * and follows every screen the app starts through next(), which records the starting intent in
 * lastStarted. giveBack later uses that intent to hand the finished screen's result to its caller.
 * Waiting is done by running the main looper or polling a condition with Backend.idleUntil, never
 * by sleeping. openAddresses must run before next(Class), showTab or giveBack, because it sets
 * main, which those helpers read.
 */
package com.synolor.zhidianbao.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.synolor.zhidianbao.Backend;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.stub.BackendServer;
import com.synolor.zhidianbao.stub.Store;
import com.synolor.zhidianbao.utils.SecurityUtils;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;
import com.synolor.zhidianbao.view.fragment.HomeFragment;
import com.synolor.zhidianbao.view.fragment.InstallPositionListFragment;
import com.synolor.zhidianbao.view.fragment.TabPositionShareFragment;
import com.synolor.zhidianbao.widget.CommonRowView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.parceler.Parcels;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The installation positions (用电地址): the addresses tab, add / edit / delete / search, default,
 * sharing by QR code and by SMS code, the share list, and picking an address for a device.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallPositionTest {

    /**
     * Static, so it keeps growing across tests in one run and each login gets an unused phone: the
     * first call gives 13555010001. Friend phones use the 1355502 prefix, so the two ranges cannot
     * meet while this stays below 10000.
     */
    private static int nextPhone = 0;

    private BackendServer server;
    private Store store;
    /**
     * Set by openAddresses; tests that pause and resume the main screen go through this
     * controller.
     */
    private ActivityController<MainActivity> mainScreen;
    /**
     * The caller that next(Class) reads started intents from and that giveBack delivers results
     * to.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server = Backend.get();
        // Tests seed and inspect data here directly, while the app reaches the same data through
        // requests to the server.
        store = server.store();
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        Backend.closeScreens();
    }

    @Test
    public void addTwoAddressesAndSeeBothInTheList() {
        String uid = login();
        InstallPositionListFragment list = openAddresses();

        // add waits until the list has one more row, so the second add starts from the updated
        // list.
        add(list, "家", "幸福路1号");
        add(list, "公司", "科技园2栋");

        // Both the list and the store keep insertion order: index 0 is the first address added.
        assertEquals(listOf("家", "公司"), rows(list));
        assertEquals("幸福路1号", store.addressesOf(uid).get(0).getAddressName());
        assertEquals("公司", store.addressesOf(uid).get(1).getShortName());
    }


    @Test
    public void searchFindsOneByName() {
        String uid = login();
        store.addAddress(uid, "幸福路1号", "家");
        store.addAddress(uid, "科技园2栋", "公司");
        InstallPositionListFragment list = openAddresses();
        assertEquals(listOf("家", "公司"), rows(list));

        EditText search = list.getView().findViewById(R.id.edit_search);
        search.setText("公司");
        // The search starts from the keyboard's search action, not from typing, so the text alone
        // is not enough.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.idleUntil(() -> list.mAdapter.getItemCount() == 1);

        assertEquals(listOf("公司"), rows(list));
    }

    @Test
    public void editOneAndSeeTheChange() {
        String uid = login();
        int id = store.addAddress(uid, "幸福路1号", "家");
        InstallPositionListFragment list = openAddresses();

        // Item 0 of the swipe menu is 修改 (see menu).
        menu(list, 0, 0);
        AddOrModifyInstallPositionActivity edit = next(AddOrModifyInstallPositionActivity.class);
        assertEquals("家", text(edit, R.id.edt_usage_position));
        assertEquals("幸福路1号", text(edit, R.id.edt_address));
        type(edit, R.id.edt_usage_position, "老家");
        save(edit);
        Backend.idleUntil(edit::isFinishing);
        // The list is checked only after the edit screen's result reaches the main screen.
        giveBack(edit);

        assertEquals(listOf("老家"), rows(list));
        assertEquals("老家", store.address(id).getShortName());
    }

    @Test
    public void deleteOne() {
        String uid = login();
        store.addAddress(uid, "幸福路1号", "家");
        int kept = store.addAddress(uid, "科技园2栋", "公司");
        InstallPositionListFragment list = openAddresses();

        // Item 1 is 删除; it asks for confirmation in a dialog before anything is sent.
        menu(list, 0, 1);
        confirm();
        Backend.idleUntil(() -> list.mAdapter.getItemCount() == 1);

        assertEquals(listOf("公司"), rows(list));
        assertEquals(1, store.addressesOf(uid).size());
        // The remaining address is the second one seeded, so the first row was the one deleted.
        assertEquals(kept, store.addressesOf(uid).get(0).getId());
    }

    @Test
    public void anEmptyNameIsRefusedWithTheCodesOwnMessage() {
        login();
        InstallPositionListFragment list = openAddresses();
        list.getToolbar().mActionImageButton.performClick();
        idle();
        AddOrModifyInstallPositionActivity edit = next(AddOrModifyInstallPositionActivity.class);
        type(edit, R.id.edt_address, "幸福路1号");
        // Taking the count before saving lets the assertion below prove that no add request was
        // sent at all.
        int adds = server.requestCount("app/address/add");
        save(edit);

        assertEquals("用电位置不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(adds, server.requestCount("app/address/add"));
        assertTrue(!edit.isFinishing());
    }


    @Test
    public void shareByQrCodeAndTakeItAsASecondUserByScanningTheKey() throws Exception {
        String owner = login();
        int id = store.addAddress(owner, "幸福路1号", "家");
        InstallPositionListFragment list = openAddresses();
        menu(list, 0, 2);
        InstallPostionShareActivity share = next(InstallPostionShareActivity.class);
        share.findViewById(R.id.rela_qr).performClick();
        idle();
        // The share screen, not the main screen, started the QR screen, so its started intent is
        // read from share.
        Intent qrIntent = Backend.nextStartedActivity(share);
        ActivityController<InstallPostionShareQRActivity> qrScreen =
                Backend.buildActivity(InstallPostionShareQRActivity.class, qrIntent).setup();
        ImageView image = qrScreen.get().findViewById(R.id.iv_qrcode);
        // The code image is polled for because it may still be empty right after setup.
        Backend.idleUntil(() -> image.getDrawable() != null);
        String key = decode(((BitmapDrawable) image.getDrawable()).getBitmap());
        qrScreen.pause().stop().destroy();

        // The text in the QR image must be the key the store holds for this address.
        assertEquals(key, store.shareKey(id));

        // A second login switches to a new user; openAddresses then rebuilds main for that user,
        // which showTab below needs.
        String friend = login();
        openAddresses();
        HomeFragment home = showTab(HomeFragment.class);
        // Camera permission is granted first, because the home toolbar's button opens the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.getToolbar().mActionBackImageButton.performClick();
        idle();
        CaptureActivity scanner = next(CaptureActivity.class);
        // The scanner's first content child holds an EditText at index 0 and a submit view at
        // index 1; the key is typed in and submitted there instead of being read from a camera.
        ViewGroup scan = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) scan.getChildAt(0)).setText(key);
        scan.getChildAt(1).performClick();
        giveBack(scanner);
        // The share is confirmed by the toast text, so polling waits for exactly that text.
        Backend.idleUntil(() -> "共享成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(friend, store.shares(id).get(0).getToUserId());
        InstallPositionListFragment list2 = showTab(InstallPositionListFragment.class);
        list2.onRefresh();
        Backend.idleUntil(() -> list2.mAdapter.getItemCount() == 1);
        // An address shared with this user is listed with the suffix (共享) after its name.
        assertEquals(listOf("家(共享)"), rows(list2));
    }

    @Test
    public void shareBySmsCodeWithASecondPhone() {
        String friendPhone = "13555020001";
        // The friend must already exist with this phone, because the share targets a phone number.
        String friend = server.addUser(friendPhone, SecurityUtils.encrypt("abc123"));
        String owner = login();
        int id = store.addAddress(owner, "幸福路1号", "家");
        InstallPositionListFragment list = openAddresses();
        menu(list, 0, 2);
        InstallPostionShareActivity share = next(InstallPostionShareActivity.class);
        share.findViewById(R.id.rela_sms).performClick();
        idle();
        // This screen was started by share, so next is given share as the starting activity.
        InstallPostionShareSMSActivity sms = next(share, InstallPostionShareSMSActivity.class);

        type(sms, R.id.edt_phone, friendPhone);
        View requestCode = sms.findViewById(R.id.btn_request_code);
        requestCode.performClick();
        idle();
        // The test waits for the request button to be disabled before it reads the code from the
        // server.
        Backend.idleUntil(() -> !requestCode.isEnabled());
        // The code is looked up by phone and by the share-address SMS type, so a code sent for
        // another purpose would not match.
        type(sms, R.id.edt_verify_code, server.smsCode(friendPhone, InstallPostionShareSMSActivity.SMS_TYPE_SHARE_ADDRESS));
        save(sms);
        Backend.idleUntil(sms::isFinishing);

        assertEquals("共享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(friend, store.shares(id).get(0).getToUserId());
    }

    @Test
    public void seeTheShareInTheShareListAndEndIt() {
        String friendPhone = "13555020002";
        String friend = server.addUser(friendPhone, SecurityUtils.encrypt("abc123"));
        String owner = login();
        int id = store.addAddress(owner, "幸福路1号", "家");
        // The share is seeded in the store, so the test starts from an existing share rather than
        // creating one through the screens.
        store.share(id, friend);
        InstallPositionListFragment list = openAddresses();
        tap(list, 0);
        InstallPositionManageActivity manage = next(InstallPositionManageActivity.class);
        manage.findViewById(R.id.tv_share_list).performClick();
        idle();
        TabPositionShareFragment shares = shareList(manage);
        Backend.idleUntil(() -> shares.mAdapter.getItemCount() == 1);
        // Rows must be laid out before getChildAt can return one.
        layout();
        View row = shares.mRecyclerView.getChildAt(0);
        assertEquals("共享给：" + friendPhone, String.valueOf(((TextView) row.findViewById(R.id.tv_share_to)).getText()));

        row.findViewById(R.id.tv_cancel_share).performClick();
        idle();
        confirm();
        Backend.idleUntil(() -> store.shares(id).isEmpty());
        // The cancelled row is hidden rather than removed; the next assertion checks that the
        // adapter holds no items.
        Backend.idleUntil(() -> row.getVisibility() == View.GONE);
        assertEquals("取消共享成功", ShadowToast.getTextOfLatestToast());
        // the ended share leaves the list, so no rebind shows it again
        assertEquals(0, shares.mAdapter.getItemCount());
    }


    @Test
    public void anEditAfterLoadingTheNextPageChangesTheEditedRow() {
        String uid = login();
        for (int i = 1; i <= 21; i++) {
            // 21 addresses are seeded: one more than the first page shows, as the assertion below
            // expects.
            store.addAddress(uid, "幸福路" + i + "号", "地址" + i);
        }
        InstallPositionListFragment list = openAddresses();
        assertEquals(20, list.mAdapter.getItemCount());
        // Scrolling toward the last row makes the list load the next page; idleFor lets the smooth
        // scroll run for up to two seconds.
        list.mRecyclerView.smoothScrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.idleUntil(() -> list.mAdapter.getItemCount() == 21);

        // Position 20 is scrolled into view so its view holder exists; menu would otherwise find
        // no holder there.
        list.mRecyclerView.scrollToPosition(20);
        menu(list, 20, 0);
        AddOrModifyInstallPositionActivity edit = next(AddOrModifyInstallPositionActivity.class);
        type(edit, R.id.edt_usage_position, "新名字");
        save(edit);
        Backend.idleUntil(edit::isFinishing);
        giveBack(edit);

        // Only row 20 changes after the edit; row 0 keeps its name and the row count stays at 21.
        assertEquals("新名字", ((InstallPositionModel) list.mAdapter.get(20)).getSuffixName());
        assertEquals("地址1", ((InstallPositionModel) list.mAdapter.get(0)).getSuffixName());
        assertEquals(21, list.mAdapter.getItemCount());
    }

    @Test
    public void aShareRowHiddenByItsCancelShowsTheNextShareAfterARefresh() {
        String first = server.addUser("13555020003", SecurityUtils.encrypt("abc123"));
        server.addUser("13555020004", SecurityUtils.encrypt("abc123"));
        String owner = login();
        int id = store.addAddress(owner, "幸福路1号", "家");
        store.share(id, first);
        // The management screen is opened straight from a model, without going through the list.
        InstallPositionManageActivity manage = manage(owner, id);
        TabPositionShareFragment shares = shareList(manage);
        Backend.idleUntil(() -> shares.mAdapter.getItemCount() == 1);
        layout();
        View row = shares.mRecyclerView.getChildAt(0);
        row.findViewById(R.id.tv_cancel_share).performClick();
        idle();
        confirm();
        Backend.idleUntil(() -> row.getVisibility() == View.GONE);

        // A second share is added after the first was cancelled, so a refresh must bring up a row
        // for the new phone.
        store.share(id, server.accounts().findByPhone("13555020004").getId());
        shares.onRefresh();
        Backend.idleUntil(() -> "共享给：13555020004".equals(shareTo(shares)));
        // The reused first row must be visible again even though the cancelled share hid it.
        assertEquals(View.VISIBLE, shares.mRecyclerView.getChildAt(0).getVisibility());
    }


    @Test
    public void theLocateButtonFillsTheAddressFromTheDevicesLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given this last-known fix, so the locate button has a
        // location to read.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(113.95);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        login();
        // The edit screen is built without an intent, as for a new address.
        AddOrModifyInstallPositionActivity edit = Backend.buildActivity(AddOrModifyInstallPositionActivity.class).setup().get();

        edit.findViewById(R.id.btn_location).performClick();
        idle();

        // No geocoder answers under Robolectric, so the field gets the coordinates.
        assertEquals("22.54,113.95", text(edit, R.id.edt_address));
    }


    @Test
    public void setOneAsDefaultAndTheHomeTabOpensOnIt() {
        String uid = login();
        store.addAddress(uid, "幸福路1号", "家");
        int office = store.addAddress(uid, "科技园2栋", "公司");
        InstallPositionListFragment list = openAddresses();
        tap(list, 1);
        InstallPositionManageActivity manage = next(InstallPositionManageActivity.class);
        // Waits until the loading dialog of the screen's first requests has closed.
        waitForRequests();
        // the address's own page shows its devices' list under its rows
        assertTrue(manage.findViewById(R.id.frame_content).findViewById(R.id.recycler_view) != null);

        // The switch sets the address as the user's default; the toast below confirms that the
        // request succeeded.
        manage.findViewById(R.id.swb_toggle).performClick();
        idle();
        Backend.idleUntil(() -> "设置默认地址成功".equals(ShadowToast.getTextOfLatestToast()));
        // Element 1 of the store's default record holds the address id.
        assertEquals(office, store.defaultOf(uid)[1]);

        // back from the management screen to the main screen, on its home tab
        mainScreen.pause().resume();
        HomeFragment home = showTab(HomeFragment.class);
        // The home tab's title shows the default address's short name followed by (默认).
        Backend.idleUntil(() -> "公司(默认)".equals(String.valueOf(home.getToolbar().mTitleTextView.getText())));
    }

    @Test
    public void pickAnAddressForADeviceAndGetItBackInTheCaller() {
        String uid = login();
        int id = store.addAddress(uid, "幸福路1号", "家");
        // The device screen is built directly, so the picker is started by device, not by main.
        AddOrModifyTerminalActivity device = Backend.buildActivity(AddOrModifyTerminalActivity.class).setup().get();
        device.findViewById(R.id.crv_install_position).performClick();
        idle();
        // Giving device here records the picker's intent in lastStarted, which receiveResult below
        // needs.
        InstallPositionListActivity picker = next(device, InstallPositionListActivity.class);
        InstallPositionListFragment list = (InstallPositionListFragment) picker.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        Backend.idleUntil(() -> list.mAdapter.getItemCount() == 1);
        tap(list, 0);
        // Tapping a row in picking mode ends the picker instead of opening the address.
        assertTrue(picker.isFinishing());

        shadowOf(device).receiveResult(lastStarted, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        String shown = ((CommonRowView) device.findViewById(R.id.crv_install_position)).getTvRightTxt();
        // Passing shown as the message prints the actual text if the check fails; the row is
        // checked for the short name at the start and the address at the end.
        assertTrue(shown, shown.startsWith("家") && shown.endsWith("幸福路1号"));
        // The picked address id comes back as a string extra.
        assertEquals(String.valueOf(id), shadowOf(picker).getResultIntent().getStringExtra(InstallPositionListActivity.EXTRA_ADDRESS_ID));
    }

    // ---- helpers ----

    /** A new user with a fresh phone, logged in; returns its id. */
    private String login() {
        return Backend.logIn("1355501" + String.format("%04d", ++nextPhone)).getId();
    }

    /** Starts the main screen on its addresses tab and waits for the first load. */
    private InstallPositionListFragment openAddresses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(Constant.EXTRA_TYPE_FLAG, 1);
        // The count is taken first, so the wait below needs a new list request; this matters when
        // a test opens the main screen twice.
        int before = server.requestCount("app/address/listAddress");
        mainScreen = Backend.buildActivity(MainActivity.class, intent).setup();
        main = mainScreen.get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        InstallPositionListFragment list = null;
        // There is no break, so if several tabs matched, the last one would be selected; list
        // stays null when none matches.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof InstallPositionListFragment) {
                pager.setCurrentItem(i, false);
                list = (InstallPositionListFragment) adapter.getItem(i);
            }
        }
        // The list request is waited for first, then any loading dialog shown for it.
        Backend.idleUntil(() -> server.requestCount("app/address/listAddress") > before);
        waitForRequests();
        return list;
    }

    /** Presses + on the list, fills the new address in and saves, then hands the result back. */
    private void add(InstallPositionListFragment list, String shortName, String addressName) {
        // The row count is taken before adding, so the wait at the end needs exactly one new row.
        int rows = list.mAdapter.getItemCount();
        list.getToolbar().mActionImageButton.performClick();
        idle();
        AddOrModifyInstallPositionActivity edit = next(AddOrModifyInstallPositionActivity.class);
        type(edit, R.id.edt_usage_position, shortName);
        type(edit, R.id.edt_address, addressName);
        save(edit);
        Backend.idleUntil(edit::isFinishing);
        giveBack(edit);
        Backend.idleUntil(() -> list.mAdapter.getItemCount() == rows + 1);
    }

    /**
     * The intent of the screen next() built last; giveBack and receiveResult pass it back as the
     * request, so it must belong to the screen being finished.
     */
    private Intent lastStarted;

    /** Builds the screen that the main screen (or one of its fragments) started last. */
    private <T extends Activity> T next(Class<T> type) {
        return next(main, type);
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        lastStarted = Backend.nextStartedActivity(from);
        // Fails straight away with both class names if the app started some other screen.
        assertEquals(type.getName(), lastStarted.getComponent().getClassName());
        // setup runs the screen through create, start and resume, so its views and first requests
        // exist when it is returned.
        return Backend.buildActivity(type, lastStarted).setup().get();
    }


    /** Shows the main screen's tab that holds a fragment of that class, and returns the fragment. */
    private <T> T showTab(Class<T> type) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (type.isInstance(adapter.getItem(i))) {
                pager.setCurrentItem(i, false);
                // Switching pages happens on the main looper, so it is idled before the fragment
                // is returned.
                idle();
                return type.cast(adapter.getItem(i));
            }
        }
        // Reached only when no tab holds a fragment of the given class.
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Hands the finished screen's result to the main screen, as Android does on its return. */
    private void giveBack(Activity finished) {
        // The result is delivered under the intent main used to start the screen, so main must be
        // that screen's caller.
        shadowOf(main).receiveResult(lastStarted, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** The names the list shows, top to bottom. */
    private List<String> rows(InstallPositionListFragment list) {
        // Only laid-out children are read, so rows scrolled out of view are missing from the
        // result.
        layout();
        List<String> names = new ArrayList<>();
        RecyclerView recycler = list.mRecyclerView;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView name = recycler.getChildAt(i).findViewById(R.id.tv_position);
            // Children without a name view are skipped, so the result holds only address rows.
            if (name != null) {
                names.add(String.valueOf(name.getText()));
            }
        }
        return names;
    }

    private static List<String> listOf(String... items) {
        List<String> list = new ArrayList<>();
        for (String item : items) {
            list.add(item);
        }
        return list;
    }

    private void waitForRequests() {
        // Done when there is no dialog or the latest one is hidden; older dialogs are not checked.
        Backend.idleUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing();
        });
    }


    /** Opens the row's swipe menu as a finger would and taps its item (0 修改, 1 删除, 2 共享, 3 结束共享). */
    private void menu(InstallPositionListFragment list, int row, int item) {
        layout();
        // The holder exists only for a row that is laid out, which is why layout runs first.
        SwipeMenuLayout swipe = (SwipeMenuLayout) list.mRecyclerView.findViewHolderForAdapterPosition(row).itemView;
        ViewGroup right = swipe.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        // Scrolling by the width of the right menu opens it fully, as a complete swipe would.
        swipe.scrollTo(right.getWidth(), 0);
        right.getChildAt(item).performClick();
        idle();
    }


    /** Taps the row (its content, which the swipe layout wraps). */
    private void tap(InstallPositionListFragment list, int row) {
        layout();
        View swipe = list.mRecyclerView.findViewHolderForAdapterPosition(row).itemView;
        ((ViewGroup) swipe.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_content)).getChildAt(0).performClick();
        idle();
    }

    /** Presses 确定 in the dialog on top. */
    private static void confirm() {
        // Dialogs can appear after a delay, so this waits until one is showing before pressing its
        // positive button.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }



    /** Opens the management screen of the user's address straight from its model. */
    private InstallPositionManageActivity manage(String uid, int id) {
        // The model carries only what the management screen is given here: the id as a string,
        // both names from the store, and the two flags.
        InstallPositionModel model = new InstallPositionModel();
        model.setAddressId(String.valueOf(id));
        model.setShortName(store.address(id).getShortName());
        model.setAddressName(store.address(id).getAddressName());
        model.setQueryType(1);
        model.setD(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstallPositionManageActivity.class)
                .putExtra("EXTRA_INSTALL_POSITION_MODEL", Parcels.wrap(model));
        InstallPositionManageActivity manage = Backend.buildActivity(InstallPositionManageActivity.class, intent).setup().get();
        // Opens the screen's share list tab, so shareList finds its fragment.
        manage.findViewById(R.id.tv_share_list).performClick();
        idle();
        return manage;
    }

    private String shareTo(TabPositionShareFragment shares) {
        layout();
        View row = shares.mRecyclerView.getChildAt(0);
        // a first child that is no share row reads as none
        TextView shareTo = row == null ? null : row.findViewById(R.id.tv_share_to);
        return shareTo == null ? null : String.valueOf(shareTo.getText());
    }

    private static TabPositionShareFragment shareList(InstallPositionManageActivity manage) {
        // Searches the fragments the screen currently holds and throws if none is a share list.
        for (Fragment fragment : manage.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TabPositionShareFragment) {
                return (TabPositionShareFragment) fragment;
            }
        }
        throw new AssertionError("no share list");
    }

    /** The text of a QR code image. */
    private static String decode(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // The ARGB pixels are read row by row into one array of width × height, the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        // The PURE_BARCODE hint tells the reader the image holds only the code; an image it cannot
        // read makes decode throw.
        return new QRCodeReader().decode(binary, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static void save(BaseToolbarActivity<?> activity) {
        // The toolbar's action button is the save or submit action on these screens.
        activity.getToolbar().mActionButton.performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run the frames that lay the rows out. */
    private static void layout() {
        // Moving the clock 50 ms lets the frame callbacks that lay out and bind rows run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
