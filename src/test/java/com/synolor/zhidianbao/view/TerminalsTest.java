/*
 * Robolectric tests that drive the device list and the screens it opens against a BackendServer
 * and its Store, and check both the rows shown and what the Store holds afterwards. In setUp each
 * test logs in with a fresh phone number and adds two addresses, and the test then seeds devices
 * straight into the Store. It opens the list through devicesList or devicesTab. Child screens are
 * driven by hand: the intent the parent started is read from its shadow, the child is built with
 * Backend.buildActivity, and its result is handed back with receiveResult. Backend.idleUntil waits
 * for answers that arrive asynchronously, and tearDown closes every screen so none carries into
 * the next test.
 */
package com.synolor.zhidianbao.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fanwe.library.config.SDConfig;
import com.synolor.zhidianbao.Backend;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.network.socket.SocketService;
import com.synolor.zhidianbao.stub.BackendServer;
import com.synolor.zhidianbao.stub.Store;
import com.synolor.zhidianbao.view.fragment.InstallPositionListFragment;
import com.synolor.zhidianbao.view.fragment.TerminalListFragmentV3;
import com.synolor.zhidianbao.widget.CommonRowView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.yinglan.alphatabs.AlphaTabsIndicator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The devices list and the screens it opens, against the backend stand-in: bind, rename and
 * move, reorder, delete, a box's info and firmware update, binding a serial that is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalsTest {

    /**
     * Incremented before each use, so the first number handed out is 13700000001 and each later
     * login or extra user gets the next one; setUp and the already-bound test both draw from it.
     */
    private static long sPhone = 13700000000L;

    private BackendServer server;
    private Store store;
    private String userId;
    private String phone;
    /**
     * Address ids returned by Store.addAddress: bound() and bindAndReturn put devices at home, and
     * the rename test moves a device to shop.
     */
    private int home;
    private int shop;

    @Before
    public void setUp() {
        server = Backend.get();
        store = server.store();
        // The pre-increment hands this test a number no earlier login in the run has used, so the
        // account starts with no devices.
        phone = String.valueOf(++sPhone);
        userId = Backend.logIn(phone).getId();
        // The short names 家 and 店铺 are what pickAddress later matches, by prefix, in the address
        // list.
        home = store.addAddress(userId, "幸福路1号", "家");
        shop = store.addAddress(userId, "人民路88号", "店铺");
    }

    @After
    public void tearDown() {
        // Without this, screens built in one test would stay open while the next test runs.
        Backend.closeScreens();
    }

    @Test
    public void bindOneTypedAndOneScannedSerialAndSeeThemInTheDevicesTab() {
        // Two serials the Store knows but nobody owns yet; one is typed in and the other arrives
        // through the scanner.
        String typed = serial("BX");
        String scanned = serial("SS");
        store.addDevice(typed, Store.TYPE_BOX, 8);
        store.addDevice(scanned, Store.TYPE_SINGLE_SWITCH, 1);
        TerminalListFragmentV3 tab = devicesTab();
        // Before any binding the list shows no rows.
        assertEquals(Arrays.asList(), rowNames(tab));
        // the home tab of an account with no device opens the add-device screen first, when its
        // answer comes; that start is dropped, so the screens read below are the ones asked for
        Backend.idleUntil(() -> "请先绑定终端".equals(ShadowToast.getTextOfLatestToast()));
        // Drains every pending start-for-result, so the next one openAdd reads is the add screen
        // that its + tap opens.
        while (shadowOf(tab.getActivity()).getNextStartedActivityForResult() != null) {
        }

        AddOrModifyTerminalActivity add = openAdd(tab);
        type(add, R.id.edt_number, typed);
        bindAndReturn(tab, add, "一楼配电箱");

        add = openAdd(tab);
        // With CAMERA already granted, the QR button starts the scanner at once instead of
        // requesting the permission, which is the path the denial test covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(add.findViewById(R.id.btn_qrcode));
        // The request intent is kept so the scanner's result can be matched back to it in
        // receiveResult.
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Backend.buildActivity(CaptureActivity.class, scan).setup().get();
        // The scanner's root view: its first child is the field the code is typed into and its
        // second is the control that returns it.
        ViewGroup scanScreen = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) scanScreen.getChildAt(0)).setText(scanned);
        click(scanScreen.getChildAt(1));
        // Hands the scanner's result code and intent to the add screen, as returning from it
        // would.
        shadowOf(add).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals(scanned, ((EditText) add.findViewById(R.id.edt_number)).getText().toString());
        bindAndReturn(tab, add, "卧室开关");

        // Rows come from a reload after both results, so the test waits for the second row before
        // reading the order.
        Backend.idleUntil(() -> rowNames(tab).size() == 2);
        // Rows appear in binding order, each with the (在线) suffix.
        assertEquals(Arrays.asList("名称：一楼配电箱(在线)", "名称：卧室开关(在线)"), rowNames(tab));
        // The header counts the bound devices: two after these bindings.
        assertEquals("设备列表(共2台)", ((TextView) tab.getView().findViewById(R.id.text_search)).getText().toString());
        assertEquals(userId, store.device(typed).getOwnerId());
        // bindAndReturn picked 家, so the scanned device is stored at the home address id.
        assertEquals(Integer.valueOf(home), store.device(scanned).getAddressId());
    }

    @Test
    public void renameOneAndMoveItToAnotherAddress() {
        // Both devices are bound at home, in this order, so row 0 is the box.
        String box = bound("BX", Store.TYPE_BOX, "一楼配电箱");
        bound("SM", Store.TYPE_SMOKE_SENSOR, "厨房烟感");
        TerminalListFragmentV3 list = devicesList();

        openRightMenu(list, 0).getChildAt(0).performClick(); // 修改
        // Runs the click's posted work, so the edit screen's start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(list.getActivity()).getNextStartedActivityForResult().intent;
        AddOrModifyTerminalActivity modify = Backend.buildActivity(AddOrModifyTerminalActivity.class, edit).setup().get();
        assertEquals("修改设备", modify.getToolbar().mTitleTextView.getText().toString());
        // In modify mode the serial cannot be changed; only the name and the address can.
        assertFalse(modify.findViewById(R.id.edt_number).isEnabled());
        type(modify, R.id.edt_terminal_name, "店铺配电箱");
        // Moves the device to the second address, whose short name is 店铺.
        pickAddress(modify, "店铺");
        shadowOf(Looper.getMainLooper()).idle();
        // the row shows the short name above the address, and is no taller than that
        TextView position = ((CommonRowView) modify.findViewById(R.id.crv_install_position)).getTvRight();
        assertEquals(2, position.getLineCount());
        // With the two lines of 141, the row must stay shorter than twice the text's height.
        assertTrue(modify.findViewById(R.id.crv_install_position).getHeight() < 2 * position.getHeight());
        saveAndReturn(list, modify);

        // The list's rows refresh only after saveAndReturn's result, so the test waits for row 0
        // to show the new name.
        Backend.idleUntil(() -> rowNames(list).get(0).equals("名称：店铺配电箱(在线)"));
        assertEquals("店铺配电箱", store.device(box).getTerminalName());
        // The move reached the Store: the address id is shop, no longer home.
        assertEquals(Integer.valueOf(shop), store.device(box).getAddressId());
    }

    @Test
    public void reorderAndTheOrderIsKeptAfterARefresh() {
        // Bound in order, so before the drag the list shows 甲, 乙, 丙.
        bound("BX", Store.TYPE_BOX, "甲");
        bound("BX", Store.TYPE_BOX, "乙");
        bound("SM", Store.TYPE_SMOKE_SENSOR, "丙");
        TerminalListFragmentV3 list = devicesList();
        assertEquals(Arrays.asList("名称：甲(在线)", "名称：乙(在线)", "名称：丙(在线)"), rowNames(list));

        // the drag of row 2 up to the top, one step at a time as the list reports it
        RecyclerView recycler = list.mRecyclerView;
        // Counts the sort requests already made, so each move below can be waited for by its own
        // request.
        int before = server.requestCount("app/terminal/sortedTerminal");
        // First step: the holder at position 2 is moved onto position 1, the way the list reports
        // a drag one slot at a time.
        list.getFragConfig().getOnItemMoveListener().onItemMove(
                recycler.findViewHolderForAdapterPosition(2), recycler.findViewHolderForAdapterPosition(1));
        // Each step sends one sortedTerminal request, so after the first step the count is before
        // + 1.
        Backend.idleUntil(() -> server.requestCount("app/terminal/sortedTerminal") == before + 1);
        // Lays the list out again, so the holders looked up for the second step are in the order
        // the first step produced.
        layout(recycler);
        list.getFragConfig().getOnItemMoveListener().onItemMove(
                recycler.findViewHolderForAdapterPosition(1), recycler.findViewHolderForAdapterPosition(0));
        // Two steps, two requests: 丙 has gone from position 2 to 1 and then to 0.
        Backend.idleUntil(() -> server.requestCount("app/terminal/sortedTerminal") == before + 2);
        assertEquals(Arrays.asList("名称：丙(在线)", "名称：甲(在线)", "名称：乙(在线)"), rowNames(list));

        // A refresh reloads the rows from the server, which shows whether the new order was
        // stored.
        list.onRefresh();
        Backend.idleUntil(() -> !list.mRefreshLayout.isRefreshing());
        // A newly built list reads the order from the server, not from the old adapter.
        TerminalListFragmentV3 reopened = devicesList();
        assertEquals(Arrays.asList("名称：丙(在线)", "名称：甲(在线)", "名称：乙(在线)"), rowNames(reopened));
    }

    @Test
    public void deleteOne() {
        String box = bound("BX", Store.TYPE_BOX, "一楼配电箱");
        bound("SS", Store.TYPE_SINGLE_SWITCH, "卧室开关");
        TerminalListFragmentV3 list = devicesList();

        // Item 1 of the swipe menu is delete; the delete is confirmed in a dialog.
        openRightMenu(list, 0).getChildAt(1).performClick(); // 删除
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation names the device, here 一楼配电箱.
        assertEquals("确定要删除 一楼配电箱 的设备吗？", ((TextView) confirm.findViewById(R.id.txt_msg)).getText().toString());
        click(confirm.findViewById(R.id.btn_pos));

        // The row goes away only after the server answers, so the test waits for a single row to
        // remain.
        Backend.idleUntil(() -> rowNames(list).size() == 1);
        assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("名称：卧室开关(在线)"), rowNames(list));
        // Deleting unbinds the device in the Store instead of removing it.
        assertFalse(store.device(box).isBound());

        // then the one left is renamed: it shows once, with its new name
        openRightMenu(list, 0).getChildAt(0).performClick(); // 修改
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(list.getActivity()).getNextStartedActivityForResult().intent;
        AddOrModifyTerminalActivity modify = Backend.buildActivity(AddOrModifyTerminalActivity.class, edit).setup().get();
        type(modify, R.id.edt_terminal_name, "客厅开关");
        saveAndReturn(list, modify);
        // Exactly one entry: the renamed device is not listed twice, and its old name is gone.
        assertEquals(Arrays.asList("名称：客厅开关(在线)"), rowNames(list));
    }

    /**
     * The qualifiers give a 480dp by 800dp screen, which the check that the update button fits on
     * screen depends on.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void openABoxsInfoCheckItsVersionAndRunTheUpdate() {
        String box = bound("BX", Store.TYPE_BOX, "一楼配电箱");
        // The box reports V1.0.3 while V1.1.0 is the latest, so an update is on offer; with the
        // update time set to 0 the box finishes at once.
        store.device(box).setFirmwareVersion("V1.0.3");
        store.setLatestFirmware(Store.TYPE_BOX, "V1.1.0");
        store.setFirmwareUpdateMillis(0);
        TerminalListFragmentV3 list = devicesList();

        // Tapping the icon area opens the info screen with a plain start, not a start for result.
        click(rowView(list, 0).findViewById(R.id.fl_iv_container));
        Intent open = shadowOf(list.getActivity()).getNextStartedActivity();
        TerminalInfoActivity info = Backend.buildActivity(TerminalInfoActivity.class, open).setup().get();
        // The version row is filled from a request, so the test waits for V1.0.3 before checking
        // the layout.
        Backend.idleUntil(() -> "V1.0.3".equals(rowRight(info, R.id.crv_version)));
        assertEquals(box, ((TextView) info.findViewById(R.id.tv_number)).getText().toString());
        // every row as tall as the first, and 升级 within the 480x800 screen
        View button = info.findViewById(R.id.btn_toggle);
        // Filled with the button's window position; xy[1] is its top edge.
        int[] xy = new int[2];
        button.getLocationInWindow(xy);
        assertEquals(info.findViewById(R.id.crv_model).getHeight(), info.findViewById(R.id.crv_version).getHeight());
        // The bottom edge of the button, top plus height, must lie within the decor view's height.
        assertTrue(xy[1] + button.getHeight() <= info.getWindow().getDecorView().getHeight());

        // Starts the update; with an update time of 0 the success toast follows.
        click(info.findViewById(R.id.btn_toggle));
        Backend.idleUntil(() -> "固件升级成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a success the button can be tapped again.
        assertTrue(info.findViewById(R.id.btn_toggle).isEnabled());
        assertEquals("V1.1.0", store.device(box).getFirmwareVersion());

        // Now the box is on V1.1.0, so a second tap finds no newer version.
        click(info.findViewById(R.id.btn_toggle));
        Backend.idleUntil(() -> "没有最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefusedUpdateLeavesTheUpdateButtonEnabledForARetry() {
        String box = bound("BX", Store.TYPE_BOX, "一楼配电箱");
        store.device(box).setFirmwareVersion("V1.0.3");
        store.setLatestFirmware(Store.TYPE_BOX, "V1.1.0");
        // The update takes 60000 ms in the Store.
        store.setFirmwareUpdateMillis(60_000);
        TerminalListFragmentV3 list = devicesList();
        click(rowView(list, 0).findViewById(R.id.fl_iv_container));
        TerminalInfoActivity info = Backend.buildActivity(TerminalInfoActivity.class,
                shadowOf(list.getActivity()).getNextStartedActivity()).setup().get();
        Backend.idleUntil(() -> "V1.0.3".equals(rowRight(info, R.id.crv_version)));

        // the box takes a minute, longer than the screen waits, so the screen's check fails
        click(info.findViewById(R.id.btn_toggle));
        Backend.idleUntil(() -> "固件升级失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed check the button is enabled again.
        assertTrue(info.findViewById(R.id.btn_toggle).isEnabled());

        // a retry at once: the stub refuses, the box is still updating; 升级 can be tapped again
        click(info.findViewById(R.id.btn_toggle));
        // showedToast looks for the message among all toasts shown, not only the latest one.
        Backend.idleUntil(() -> ShadowToast.showedToast("设备正在升级中"));
        Backend.idleUntil(() -> info.findViewById(R.id.btn_toggle).isEnabled());
        // Neither the failed attempt nor the refused one changed the stored version.
        assertEquals("V1.0.3", store.device(box).getFirmwareVersion());
    }

    @Test
    public void aCameraDenialAsksAgainButNotOnceTheUserChoseNeverAskAgain() {
        // This test grants no camera permission, so the QR button asks for it.
        AddOrModifyTerminalActivity add = openAdd(devicesList());
        click(add.findViewById(R.id.btn_qrcode));
        ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        // The same denial answer is used for both the first request and the second.
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // A rationale of true means the user can still be asked, so the screen requests CAMERA
        // again.
        shadowOf(add.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        ShadowActivity.PermissionsRequest again = shadowOf(add).getLastRequestedPermission();
        // A new request object shows that a second request was made.
        assertNotSame(asked, again);

        // never ask again: the system would answer a new request with a denial at once
        shadowOf(add.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        add.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        // Instead of asking again, the screen explains with a toast why the camera is needed.
        assertEquals("扫一扫功能需要您同意相机权限", ShadowToast.getTextOfLatestToast());
        assertSame("asked for the camera again after a never-ask-again denial", again, shadowOf(add).getLastRequestedPermission());
    }

    @Test
    public void aSmokeSensorShowsTheAlarmTheStubPushesAsState11() {
        String sensor = bound("SM", Store.TYPE_SMOKE_SENSOR, "厨房烟感");
        // SocketService reads its host and port from SDConfig under these keys, spelled as shown;
        // here they point it at the server's socket on this machine.
        SDConfig.putString("SOCKER_IP", "127.0.0.1");
        SDConfig.putString("SOCKET_PORT", String.valueOf(server.socketPort()));
        // Creating the service makes it connect; the test waits until the server sees this phone
        // logged in over the socket.
        Robolectric.buildService(SocketService.class).create();
        Backend.idleUntil(() -> server.socketLoggedIn(phone));
        TerminalListFragmentV3 list = devicesList();

        // For a smoke sensor, tapping the row container opens SmokeSensorActivity.
        click(rowView(list, 0).findViewById(R.id.ll_container));
        SmokeSensorActivity screen = Backend.buildActivity(SmokeSensorActivity.class,
                shadowOf(list.getActivity()).getNextStartedActivity()).setup().get();
        // The screen first shows the normal run state, once its data has loaded.
        Backend.idleUntil(() -> screen.findViewById(R.id.ll_run_normal).getVisibility() == View.VISIBLE);
        assertEquals(sensor, ((TextView) screen.findViewById(R.id.tv_number)).getText().toString());

        // Changes the sensor's state in the Store and lets the server push it over the socket; the
        // screen then shows the error run state.
        store.setSmokeState(sensor, true, false);
        Backend.idleUntil(() -> screen.findViewById(R.id.ll_run_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_run_normal).getVisibility());
        // Only the run state changes, and the energy state stays normal.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_energy_normal).getVisibility());
    }

    @Test
    public void bindingASerialThatIsAlreadyBoundShowsTheServersMessage() {
        String taken = serial("BX");
        store.addDevice(taken, Store.TYPE_BOX, 8);
        // A second account, using the next phone number from the same counter.
        String other = server.addUser(String.valueOf(++sPhone), "x");
        // The serial is bound to the other account at an address of its own.
        store.bindTerminal(other, taken, store.addAddress(other, "别处", "别处"), "别人的");
        TerminalListFragmentV3 list = devicesList();

        AddOrModifyTerminalActivity add = openAdd(list);
        type(add, R.id.edt_number, taken);
        type(add, R.id.edt_terminal_name, "我的");
        pickAddress(add, "家");
        // The toolbar action saves; the server refuses the binding.
        click(add.getToolbar().mActionButton);

        // Waits for any toast, then checks that it is the server's message.
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该设备已被绑定", ShadowToast.getTextOfLatestToast());
        // A refused binding keeps the add screen open so the input can be corrected.
        assertFalse(add.isFinishing());
        // The other account still owns the device.
        assertEquals(other, store.device(taken).getOwnerId());
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static int sSerial;

    /**
     * Prefix plus 180000 plus a counter that rises on each call, so the first serial("BX") gives
     * BX180001 and no two calls repeat within a run.
     */
    private static String serial(String prefix) {
        return prefix + (180000 + ++sSerial);
    }

    /**
     * Adds the device with 8 as its third argument for a box and 1 for any other type, binds it to
     * this user at home under name, and returns the serial.
     */
    private String bound(String prefix, int type, String name) {
        String serialNo = serial(prefix);
        store.addDevice(serialNo, type, type == Store.TYPE_BOX ? 8 : 1);
        store.bindTerminal(userId, serialNo, home, name);
        return serialNo;
    }

    /** The devices list of TerminalListActivity (all addresses), once loaded. */
    private static TerminalListFragmentV3 devicesList() {
        // TerminalListActivity shows every address's devices; its list fragment sits in
        // frame_content.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalListActivity.class);
        TerminalListActivity host = Backend.buildActivity(TerminalListActivity.class, intent).setup().get();
        return loaded((TerminalListFragmentV3) host.getSupportFragmentManager().findFragmentById(R.id.frame_content));
    }

    /** The main screen's 设备 tab, once loaded. */
    private static TerminalListFragmentV3 devicesTab() {
        // The type-flag extra of 1 is passed as MainActivity is started with it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(Constant.EXTRA_TYPE_FLAG, 1);
        MainActivity main = Backend.buildActivity(MainActivity.class, intent).setup().get();
        AlphaTabsIndicator bar = (AlphaTabsIndicator) main.findViewById(R.id.bottomBar);
        // Checks that tab 1 is 设备 before tapping it, so a change in tab order fails here and not
        // in a later lookup.
        assertEquals("设备", ((TextView) bar.getChildAt(1)).getText().toString());
        click(bar.getChildAt(1));
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // Takes item 1 from the pager's adapter, the page behind that tab.
        return loaded((TerminalListFragmentV3) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1));
    }

    private static TerminalListFragmentV3 loaded(TerminalListFragmentV3 list) {
        // The header text is set once the list's data has arrived, so an empty header means the
        // list is still loading.
        Backend.idleUntil(() -> ((TextView) list.getView().findViewById(R.id.text_search)).getText().length() > 0);
        return list;
    }

    private static AddOrModifyTerminalActivity openAdd(TerminalListFragmentV3 list) {
        // The toolbar's + button starts the add screen for result.
        click(list.getToolbar().mActionImageButton);
        Intent intent = shadowOf(list.getActivity()).getNextStartedActivityForResult().intent;
        return Backend.buildActivity(AddOrModifyTerminalActivity.class, intent).setup().get();
    }

    /**
     * Types the name, picks 家 and saves, then requires the 新增成功 toast.
     */
    private static void bindAndReturn(TerminalListFragmentV3 list, AddOrModifyTerminalActivity add, String name) {
        type(add, R.id.edt_terminal_name, name);
        pickAddress(add, "家");
        saveAndReturn(list, add);
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps save, waits for the screen to finish, then hands its result to the list's activity
     * under the screen's own intent, and idles so the list acts on it.
     */
    private static void saveAndReturn(TerminalListFragmentV3 list, AddOrModifyTerminalActivity screen) {
        click(screen.getToolbar().mActionButton);
        Backend.idleUntil(screen::isFinishing);
        shadowOf(list.getActivity()).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the install address by its short name in the address list, which returns it. */
    private static void pickAddress(AddOrModifyTerminalActivity screen, String shortName) {
        // The address row starts the picker for result; its intent is kept to return the pick.
        click(screen.findViewById(R.id.crv_install_position));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        InstallPositionListActivity picker = Backend.buildActivity(InstallPositionListActivity.class, pick).setup().get();
        InstallPositionListFragment list = (InstallPositionListFragment) picker.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Waits for the two addresses added in setUp before reading the rows.
        Backend.idleUntil(() -> list.mAdapter.getItemCount() == 2);
        RecyclerView addresses = list.mRecyclerView;
        // Laid out by hand so that holders exist for positions 0 and 1.
        layout(addresses);
        for (int i = 0; i < 2; i++) {
            View row = addresses.findViewHolderForAdapterPosition(i).itemView;
            // Matched by prefix, since the row's text begins with the short name.
            if (((TextView) row.findViewById(R.id.tv_position)).getText().toString().startsWith(shortName)) {
                // The tap goes to the first child of the swipe layout's content, the row itself,
                // not to its menu.
                click(((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_content)).getChildAt(0));
            }
        }
        // A tap on an address ends the picker, which returns the choice as its result.
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static List<String> rowNames(TerminalListFragmentV3 list) {
        // Rows exist only after layout, so layout runs before any holder is looked up.
        RecyclerView recycler = list.mRecyclerView;
        layout(recycler);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(i);
            // A position with no bound holder, or a row with no tv_name, is skipped, so only the
            // name rows are collected.
            if (holder != null && holder.itemView.findViewById(R.id.tv_name) != null) {
                names.add(((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
            }
        }
        return names;
    }

    private static View rowView(TerminalListFragmentV3 list, int position) {
        RecyclerView recycler = list.mRecyclerView;
        layout(recycler);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a row's swipe menu; returns the menu, whose children are its items in order. */
    private static ViewGroup openRightMenu(TerminalListFragmentV3 list, int position) {
        RecyclerView recycler = list.mRecyclerView;
        layout(recycler);
        ((SwipeMenuRecyclerView) recycler).smoothOpenRightMenu(position, 0);
        ViewGroup row = (ViewGroup) recycler.findViewHolderForAdapterPosition(position).itemView;
        row.computeScroll(); // the frame that moves the row aside
        assertTrue(((SwipeMenuLayout) row).isRightMenuOpen());
        // The row's third child is taken as the menu, and its children are read by index: 0 is
        // edit and 1 is delete.
        return (ViewGroup) row.getChildAt(2);
    }

    private static void layout(RecyclerView recycler) {
        // Measures the list 1080 px wide and at most 1920 px tall, then places it at its measured
        // height, so holders are bound for the rows that fit.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
    }

    private static String rowRight(Activity screen, int rowId) {
        // The text on the right-hand side of a CommonRowView row.
        return ((CommonRowView) screen.findViewById(rowId)).getTvRightTxt();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(View view) {
        view.performClick();
        // Runs the work the click posted to the main looper before the caller reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
