package com.synolor.zhidianbao.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fanwe.library.config.SDConfig;
import com.synolor.zhidianbao.Backend;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.network.socket.SocketService;
import com.synolor.zhidianbao.stub.BackendServer;
import com.synolor.zhidianbao.stub.Store;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.view.fragment.TerminalListFragmentV3;
import com.synolor.zhidianbao.widget.CommonRowView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The devices list and the screens it opens, against the backend stand-in: bind, rename and
 * move, reorder, delete, a box's info and firmware update, binding a serial that is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalsTest {

    private static long sPhone = 13700000000L;

    private BackendServer server;
    private Store store;
    private String userId;
    private String phone;
    private int home;
    private int shop;

    @Before
    public void setUp() {
        server = Backend.get();
        store = server.store();
        phone = String.valueOf(++sPhone);
        userId = server.addUser(phone, "x");
        JSONObject tokens = server.accounts().issueTokens(server.accounts().findById(userId));
        AccountManager.INSTANCE.logout();
        AccountManager.INSTANCE.storeUserId(userId);
        AccountManager.INSTANCE.storeUserPhone(phone);
        AccountManager.INSTANCE.storeToken(tokens.getString("accessToken"));
        AccountManager.INSTANCE.storeRefreshToken(tokens.getString("refreshToken"));
        home = store.addAddress(userId, "幸福路1号", "家");
        shop = store.addAddress(userId, "人民路88号", "店铺");
    }

    @Test
    public void bindOneTypedAndOneScannedSerialAndSeeThemInTheDevicesList() {
        String typed = serial("BX");
        String scanned = serial("SS");
        store.addDevice(typed, Store.TYPE_BOX, 8);
        store.addDevice(scanned, Store.TYPE_SINGLE_SWITCH, 1);
        TerminalListActivity list = devicesList();
        assertEquals(Arrays.asList(), rowNames(list));

        AddOrModifyTerminalActivity add = openAdd(list);
        type(add, R.id.edt_number, typed);
        bindAndReturn(list, add, "一楼配电箱", home);

        add = openAdd(list);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(add.findViewById(R.id.btn_qrcode));
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        ViewGroup scanScreen = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) scanScreen.getChildAt(0)).setText(scanned);
        click(scanScreen.getChildAt(1));
        shadowOf(add).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals(scanned, ((EditText) add.findViewById(R.id.edt_number)).getText().toString());
        bindAndReturn(list, add, "卧室开关", home);

        Backend.idleUntil(() -> rowNames(list).size() == 2);
        assertEquals(Arrays.asList("名称：一楼配电箱(在线)", "名称：卧室开关(在线)"), rowNames(list));
        assertEquals("设备列表(共2台)", ((TextView) list.findViewById(R.id.text_search)).getText().toString());
        assertEquals(userId, store.device(typed).getOwnerId());
        assertEquals(Integer.valueOf(home), store.device(scanned).getAddressId());
    }

    @Test
    public void renameOneAndMoveItToAnotherAddress() {
        String box = bound("BX", Store.TYPE_BOX, "一楼配电箱");
        bound("SM", Store.TYPE_SMOKE_SENSOR, "厨房烟感");
        TerminalListActivity list = devicesList();

        openRightMenu(list, 0).getChildAt(0).performClick(); // 修改
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        AddOrModifyTerminalActivity modify = Robolectric.buildActivity(AddOrModifyTerminalActivity.class, edit).setup().get();
        assertEquals("修改设备", modify.getToolbar().mTitleTextView.getText().toString());
        assertFalse(modify.findViewById(R.id.edt_number).isEnabled());
        type(modify, R.id.edt_terminal_name, "店铺配电箱");
        pickAddress(modify, shop, "店铺@人民路88号");
        saveAndReturn(list, modify);

        Backend.idleUntil(() -> rowNames(list).get(0).equals("名称：店铺配电箱(在线)"));
        assertEquals("店铺配电箱", store.device(box).getTerminalName());
        assertEquals(Integer.valueOf(shop), store.device(box).getAddressId());
    }

    @Test
    public void reorderAndTheOrderIsKeptAfterARefresh() {
        bound("BX", Store.TYPE_BOX, "甲");
        bound("BX", Store.TYPE_BOX, "乙");
        bound("SM", Store.TYPE_SMOKE_SENSOR, "丙");
        TerminalListActivity list = devicesList();
        assertEquals(Arrays.asList("名称：甲(在线)", "名称：乙(在线)", "名称：丙(在线)"), rowNames(list));

        // the drag of row 2 up to the top, one step at a time as the list reports it
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler_view);
        int before = server.requestCount("app/terminal/sortedTerminal");
        fragment(list).getFragConfig().getOnItemMoveListener().onItemMove(
                recycler.findViewHolderForAdapterPosition(2), recycler.findViewHolderForAdapterPosition(1));
        Backend.idleUntil(() -> server.requestCount("app/terminal/sortedTerminal") == before + 1);
        layout(recycler);
        fragment(list).getFragConfig().getOnItemMoveListener().onItemMove(
                recycler.findViewHolderForAdapterPosition(1), recycler.findViewHolderForAdapterPosition(0));
        Backend.idleUntil(() -> server.requestCount("app/terminal/sortedTerminal") == before + 2);
        assertEquals(Arrays.asList("名称：丙(在线)", "名称：甲(在线)", "名称：乙(在线)"), rowNames(list));

        fragment(list).onRefresh();
        Backend.idleUntil(() -> server.requestCount("app/terminal/list") > 0 && !fragment(list).mRefreshLayout.isRefreshing());
        TerminalListActivity reopened = devicesList();
        assertEquals(Arrays.asList("名称：丙(在线)", "名称：甲(在线)", "名称：乙(在线)"), rowNames(reopened));
    }

    @Test
    public void deleteOne() {
        String box = bound("BX", Store.TYPE_BOX, "一楼配电箱");
        bound("SS", Store.TYPE_SINGLE_SWITCH, "卧室开关");
        TerminalListActivity list = devicesList();

        openRightMenu(list, 0).getChildAt(1).performClick(); // 删除
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除 一楼配电箱 的设备吗？", ((TextView) confirm.findViewById(R.id.txt_msg)).getText().toString());
        click(confirm.findViewById(R.id.btn_pos));

        Backend.idleUntil(() -> rowNames(list).size() == 1);
        assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("名称：卧室开关(在线)"), rowNames(list));
        assertFalse(store.device(box).isBound());
    }

    @Test
    public void openABoxsInfoCheckItsVersionAndRunTheUpdate() {
        String box = bound("BX", Store.TYPE_BOX, "一楼配电箱");
        store.device(box).setFirmwareVersion("V1.0.3");
        store.setLatestFirmware(Store.TYPE_BOX, "V1.1.0");
        store.setFirmwareUpdateMillis(0);
        TerminalListActivity list = devicesList();

        click(rowView(list, 0).findViewById(R.id.fl_iv_container));
        Intent open = shadowOf(list).getNextStartedActivity();
        TerminalInfoActivity info = Robolectric.buildActivity(TerminalInfoActivity.class, open).setup().get();
        Backend.idleUntil(() -> "V1.0.3".equals(rowRight(info, R.id.crv_version)));
        assertEquals(box, ((TextView) info.findViewById(R.id.tv_number)).getText().toString());

        click(info.findViewById(R.id.btn_toggle));
        Backend.idleUntil(() -> "固件升级成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(info.findViewById(R.id.btn_toggle).isEnabled());
        assertEquals("V1.1.0", store.device(box).getFirmwareVersion());

        click(info.findViewById(R.id.btn_toggle));
        Backend.idleUntil(() -> "没有最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSmokeSensorShowsTheAlarmTheStubPushesAsState11() {
        String sensor = bound("SM", Store.TYPE_SMOKE_SENSOR, "厨房烟感");
        SDConfig.putString("SOCKER_IP", "127.0.0.1");
        SDConfig.putString("SOCKET_PORT", String.valueOf(server.socketPort()));
        Robolectric.buildService(SocketService.class).create();
        Backend.idleUntil(() -> server.socketLoggedIn(phone));
        TerminalListActivity list = devicesList();

        click(rowView(list, 0).findViewById(R.id.ll_container));
        SmokeSensorActivity screen = Robolectric.buildActivity(SmokeSensorActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Backend.idleUntil(() -> screen.findViewById(R.id.ll_run_normal).getVisibility() == View.VISIBLE);
        assertEquals(sensor, ((TextView) screen.findViewById(R.id.tv_number)).getText().toString());

        store.setSmokeState(sensor, true, false);
        Backend.idleUntil(() -> screen.findViewById(R.id.ll_run_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_run_normal).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_energy_normal).getVisibility());
    }

    @Test
    public void bindingASerialThatIsAlreadyBoundShowsTheServersMessage() {
        String taken = serial("BX");
        store.addDevice(taken, Store.TYPE_BOX, 8);
        String other = server.addUser(String.valueOf(++sPhone), "x");
        store.bindTerminal(other, taken, store.addAddress(other, "别处", "别处"), "别人的");
        TerminalListActivity list = devicesList();

        AddOrModifyTerminalActivity add = openAdd(list);
        type(add, R.id.edt_number, taken);
        type(add, R.id.edt_terminal_name, "我的");
        pickAddress(add, home, "家@幸福路1号");
        click(add.getToolbar().mActionButton);

        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该设备已被绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(other, store.device(taken).getOwnerId());
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static int sSerial;

    private static String serial(String prefix) {
        return prefix + (180000 + ++sSerial);
    }

    private String bound(String prefix, int type, String name) {
        String serialNo = serial(prefix);
        store.addDevice(serialNo, type, type == Store.TYPE_BOX ? 8 : 1);
        store.bindTerminal(userId, serialNo, home, name);
        return serialNo;
    }

    private TerminalListActivity devicesList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalListActivity.class);
        TerminalListActivity list = Robolectric.buildActivity(TerminalListActivity.class, intent).setup().get();
        Backend.idleUntil(() -> ((TextView) list.findViewById(R.id.text_search)).getText().length() > 0);
        return list;
    }

    private static TerminalListFragmentV3 fragment(Activity list) {
        return (TerminalListFragmentV3) ((TerminalListActivity) list).getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    private AddOrModifyTerminalActivity openAdd(TerminalListActivity list) {
        click(fragment(list).getToolbar().mActionImageButton);
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddOrModifyTerminalActivity.class, intent).setup().get();
    }

    private void bindAndReturn(TerminalListActivity list, AddOrModifyTerminalActivity add, String name, int addressId) {
        type(add, R.id.edt_terminal_name, name);
        pickAddress(add, addressId, "家@幸福路1号");
        saveAndReturn(list, add);
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
    }

    private void saveAndReturn(TerminalListActivity list, AddOrModifyTerminalActivity screen) {
        click(screen.getToolbar().mActionButton);
        Backend.idleUntil(screen::isFinishing);
        shadowOf(list).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The install address picked in the address list, as that screen returns it. */
    private static void pickAddress(AddOrModifyTerminalActivity screen, int addressId, String name) {
        click(screen.findViewById(R.id.crv_install_position));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(InstallPositionListActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("EXTRA_ADDRESS_ID", String.valueOf(addressId)).putExtra("EXTRA_ADDRESS_NAME", name));
    }

    private static List<String> rowNames(Activity list) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler_view);
        layout(recycler);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView.findViewById(R.id.tv_name) != null) {
                names.add(((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
            }
        }
        return names;
    }

    private static View rowView(Activity list, int position) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler_view);
        layout(recycler);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a row's swipe menu; returns the menu, whose children are its items in order. */
    private static ViewGroup openRightMenu(Activity list, int position) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler_view);
        layout(recycler);
        ((SwipeMenuRecyclerView) recycler).smoothOpenRightMenu(position, 0);
        ViewGroup row = (ViewGroup) recycler.findViewHolderForAdapterPosition(position).itemView;
        row.computeScroll(); // the frame that moves the row aside
        assertTrue(((SwipeMenuLayout) row).isRightMenuOpen());
        return (ViewGroup) row.getChildAt(2);
    }

    private static void layout(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
    }

    private static String rowRight(Activity screen, int rowId) {
        return ((CommonRowView) screen.findViewById(rowId)).getTvRightTxt();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
