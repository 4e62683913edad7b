/*
 * Drives the air-switch screens of one box under Robolectric against an in-process backend. Each
 * test seeds the Store, opens the list, info, add/modify or timer activities through
 * Backend.buildActivity with the extras the app itself passes, taps views, and then checks both
 * the screen text and the Store's state. A per-test tag keeps serials, the box and the phone
 * number apart from what earlier tests left on the shared server. idle runs the main looper's
 * queued work, settle also waits out the request's DialogProgress, and dialogWith and assertRows
 * poll until their view or rows appear. The `next` field carries the for-result intent from
 * addSwitch or menu to finishAndReturn, so those calls must come in that order.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.fanwe.library.config.SDConfig;
import com.kyleduo.switchbutton.SwitchButton;
import com.synolor.zhidianbao.Backend;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.model.TimerIdModel;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.socket.SocketService;
import com.synolor.zhidianbao.requestBean.AddTimerBean;
import com.synolor.zhidianbao.requestBean.SetSwitchLimitBean;
import com.synolor.zhidianbao.stub.BackendServer;
import com.synolor.zhidianbao.stub.Store;
import com.synolor.zhidianbao.stub.User;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;
import com.synolor.zhidianbao.widget.PickerView;
import com.synolor.zhidianbao.widget.dialog.DialogProgress;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The air switches of a box, from the box's row in the devices tab (AirSwitchListActivity opened
 * with the extras that row passes).
 */
@RunWith(RobolectricTestRunner.class)
public class AirSwitchTest {

    /**
     * Appended to the tag so that two setUps landing on the same nanoTime remainder still get
     * different tags.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    private BackendServer server;
    private Store store;
    private String userId;
    /**
     * Serial of the box whose switches the list shows; it is unique per test because it ends in
     * the tag.
     */
    private String box;
    private int addressId;
    /**
     * Suffix shared by this test's box, switch serials and derived phone number.
     */
    private String tag;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // The debounce flag is static, so it is reset before any click in this test.
        letButterKnifeClicksThrough();
        server = Backend.get();
        store = server.store();
        // For example, nanoTime ending in 123456 and a third setUp give the tag "1234563".
        tag = Long.toString(System.nanoTime() % 1000000) + SEQ.incrementAndGet();
        // Eight digits come from the tag's hash, and %08d pads them, so the phone always has 11
        // digits; a remainder of 42 gives "13700000042".
        userId = Backend.logIn("137" + String.format("%08d", Math.abs(tag.hashCode()) % 100000000)).getId();
        addressId = store.addAddress(userId, "北京市海淀区1号", "家");
        box = "BOX" + tag;
        store.addDevice(box, Store.TYPE_BOX, 4);
        // The box must be bound to the user at this address, or the list opened with these extras
        // has nothing to load.
        store.bindTerminal(userId, box, addressId, "配电箱");
    }

    @Test
    public void addTwoSwitchesAndSeeThemListed() {
        // Both switches go through the + screen; rows and the Store's lines keep the order in
        // which they were added.
        AirSwitchListActivity list = openList();
        addSwitch(list, "SW" + tag + "a", "照明");
        addSwitch(list, "SW" + tag + "b", "插座");

        assertRows(list, R.id.tv_name, "分路名称：照明", "分路名称：插座");
        assertEquals(2, store.device(box).getLines().size());
        assertEquals("SW" + tag + "b", store.device(box).getLines().get(1).getSerialNo());
    }

    @Test
    public void renameOne() {
        store.addLine(box, "SW" + tag + "a", "照明");
        store.addLine(box, "SW" + tag + "b", "插座");
        AirSwitchListActivity list = openList();
        // Row 1, menu item 0 (修改名称); the screen opens prefilled with that row's serial.
        AddOrModifyAirSwitchActivity modify = menu(list, 1, 0);
        assertEquals("SW" + tag + "b", text(modify, R.id.edt_number));
        type(modify, R.id.edt_air_switch_name, "厨房");
        finishAndReturn(list, modify);

        assertRows(list, R.id.tv_name, "分路名称：照明", "分路名称：厨房");
        assertEquals("厨房", store.line("SW" + tag + "b").getLineName());
    }

    @Test
    public void replaceOnesSerial() {
        String lineId = store.addLine(box, "SW" + tag + "a", "照明");
        AirSwitchListActivity list = openList();
        // Menu item 1 (替换) on row 0 opens the same screen, and there the serial is edited.
        AddOrModifyAirSwitchActivity replace = menu(list, 0, 1);
        type(replace, R.id.edt_number, "SW" + tag + "new");
        finishAndReturn(list, replace);

        assertRows(list, R.id.tv_number, "序列号：SW" + tag + "new");
        // Replacing keeps the line's id and moves it to the new serial, so the old serial no
        // longer resolves.
        assertEquals(lineId, store.line("SW" + tag + "new").getLineId());
        assertEquals(null, store.line("SW" + tag + "a"));
    }

    @Test
    public void reorderThem() {
        store.addLine(box, "SW" + tag + "a", "照明");
        store.addLine(box, "SW" + tag + "b", "插座");
        AirSwitchListActivity list = openList();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // what a long-press drag of the first row onto the second hands the list
        list.getItemMoveListener().onItemMove(recycler.findViewHolderForAdapterPosition(0),
                recycler.findViewHolderForAdapterPosition(1));
        // Waits for the reorder request so that both the rows and the Store reflect the swap.
        settle();

        assertRows(list, R.id.tv_name, "分路名称：插座", "分路名称：照明");
        // The new order is stored on the server as well, not only shown.
        assertEquals("插座", store.device(box).getLines().get(0).getLineName());
    }

    @Test
    public void openASwitchAndSeeItsReadings() {
        String sw = "SW" + tag + "a";
        store.addLine(box, sw, "照明");
        // The one reading is timed ten minutes (600_000 ms) before now, and all the figures
        // asserted below are read from the info screen it feeds.
        store.addReading(sw, System.currentTimeMillis() - 600_000, 0.44);
        AirSwitchListActivity list = openList();
        tapRow(list, 0);
        // Tapping the row starts the info screen; its intent is replayed so the screen gets
        // exactly the row's extras.
        Intent next = shadowOf(list).getNextStartedActivity();
        AirSwitchInfoActivity info = open(Backend.buildActivity(AirSwitchInfoActivity.class, next));

        assertEquals("序列号：" + sw, text(info, R.id.tv_number));
        assertEquals("220V", text(info, R.id.tv_voltage));
        assertEquals("440", text(info, R.id.tv_current_power));
        assertEquals("2A", text(info, R.id.tv_electric));
        assertEquals("0.44", text(info, R.id.tv_cutoff_electric));
    }

    @Test
    public void tripAndCloseTheGateAndSeeItInTheInfoScreenAndByPushInTheList() {
        String sw = "SW" + tag + "a";
        store.addLine(box, sw, "照明");
        // The socket is logged in before the list opens, so gate changes reach the list by push
        // without a reload.
        pushSocket();
        AirSwitchListActivity list = openList();
        assertRows(list, R.id.tv_state, "开");
        AirSwitchInfoActivity info = openInfo(sw);

        // Trips the gate from the info screen; the list row then turns to 关 on its own, which only
        // the push can cause.
        confirm(info, R.id.tv_gate_state);
        assertEquals(false, store.line(sw).isOpening());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_gate_disable, gateIcon(info));
        assertRows(list, R.id.tv_state, "关");

        // Closing uses a separate view, tv_gate_state_open, while tripping and closing are both
        // allowed.
        confirm(info, R.id.tv_gate_state_open);
        assertEquals(true, store.line(sw).isOpening());
        assertEquals(R.drawable.ic_gate_shutdown, gateIcon(info));
        assertRows(list, R.id.tv_state, "开");

        // where closing is not allowed, the gate's text tells the state
        store.setSwitchPermissions(sw, true, false);
        // A new info screen is needed so that it reads the changed permissions.
        AirSwitchInfoActivity tripOnly = openInfo(sw);
        assertEquals("关", text(tripOnly, R.id.tv_gate_state));
        confirm(tripOnly, R.id.tv_gate_state);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("开", text(tripOnly, R.id.tv_gate_state));
    }

    @Test
    public void aLockedSwitchRefusesAGateChange() {
        String sw = "SW" + tag + "a";
        store.addLine(box, sw, "照明");
        AirSwitchInfoActivity mine = openInfo(sw);
        confirm(mine, R.id.fl_lock_control);
        assertEquals("锁定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(userId, store.line(sw).getLockedUserId());
        assertEquals("控制解锁", text(mine, R.id.tv_lock));
        // its owner is told to unlock it first, and nothing is sent
        int sent = server.requestCount("app/terminal/switchOpt");
        // A plain click, not confirm: no confirmation dialog is expected here, only the refusal
        // toast.
        mine.findViewById(R.id.tv_gate_state).performClick();
        idle();
        assertEquals("请先解除空开锁定,才能进行远程开合闸。", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requestCount("app/terminal/switchOpt"));
        // unlocked; the address is shared with another user, whose two screens open now
        confirm(mine, R.id.fl_lock_control);
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
        assertEquals("控制锁定", text(mine, R.id.tv_lock));
        // A nickname is given so that the lock owner's contact dialog has a name to check.
        User owner = server.accounts().findById(userId);
        owner.setNickName("张工");
        // The second phone reuses the owner's last eight digits with a different prefix, so it is
        // unique too: 13700000042 gives 13600000042.
        User other = Backend.logIn("136" + owner.getPhone().substring(3));
        store.share(addressId, other.getId());
        AirSwitchInfoActivity theirs = openInfo(sw);
        AirSwitchInfoActivity theirsToo = openInfo(sw);

        // locked again by its owner: the server refuses the other user's gate change, and their
        // lock, with the lock owner, whom the first refusal names
        Backend.logIn(owner);
        confirm(mine, R.id.fl_lock_control);
        Backend.logIn(other);
        confirm(theirs, R.id.tv_gate_state);
        assertContactIs(owner);
        // The gate is still open, so the other user's change was refused.
        assertEquals(true, store.line(sw).isOpening());
        confirm(theirsToo, R.id.fl_lock_control);
        assertContactIs(owner);
        // The other user's lock attempt leaves the lock with its owner.
        assertEquals(userId, store.line(sw).getLockedUserId());
    }

    /** The lock owner's dialog names that user; it is closed after. */
    private static void assertContactIs(User owner) {
        // Waits for the dialog that holds the contact view; dismissing it keeps a later dialogWith
        // from finding it again.
        Dialog contact = dialogWith(R.id.tv_contact);
        assertEquals("联系人：" + owner.getNickName(), text(contact.findViewById(R.id.tv_locker)));
        assertEquals("联系电话：" + owner.getPhone(), text(contact.findViewById(R.id.tv_contact)));
        contact.dismiss();
    }

    @Test
    public void zeroItsEnergy() {
        String sw = "SW" + tag + "a";
        store.addLine(box, sw, "照明");
        // The reading of 1.5 is shown as "1.5" before clearing.
        store.addReading(sw, System.currentTimeMillis() - 600_000, 1.5);
        AirSwitchInfoActivity info = openInfo(sw);
        assertEquals("1.5", text(info, R.id.tv_cutoff_electric));
        confirm(info, R.id.fl_clear_electric);

        assertEquals("清零成功", ShadowToast.getTextOfLatestToast());
        // A fresh screen reads the value back from the server instead of trusting the old screen's
        // update.
        assertEquals("0", text(openInfo(sw), R.id.tv_cutoff_electric));
    }

    @Test
    public void setAPowerLimitAndReadItBack() {
        String sw = "SW" + tag + "a";
        store.addLine(box, sw, "照明");
        AirSwitchInfoActivity info = openInfo(sw);
        info.findViewById(R.id.fl_electric_limit).performClick();
        idle();
        // The limit dialog is found by its edit field once it shows.
        Dialog limit = dialogWith(R.id.edt_limit);
        ((EditText) limit.findViewById(R.id.edt_limit)).setText("1500");
        limit.findViewById(R.id.btn_pos).performClick();
        settle();
        // The Store keeps the typed text "1500", while the dialog opened again below shows it as
        // "1500.0".
        assertEquals("1500", store.line(sw).getPowerUpperLimit());

        AirSwitchInfoActivity again = openInfo(sw);
        again.findViewById(R.id.fl_electric_limit).performClick();
        idle();
        assertEquals("1500.0", text(dialogWith(R.id.edt_limit).findViewById(R.id.edt_limit)));
    }

    @Test
    public void theLimitDialogShowsTheSelectedSwitchsLimitAndRefusesAMalformedOne() {
        String a = "SW" + tag + "a";
        String b = "SW" + tag + "b";
        store.addLine(box, a, "照明");
        store.addLine(box, b, "插座");
        // Limits are set straight through the API, with blockingFirst waiting for each reply, so
        // the screen opens with both already stored.
        RetrofitClient.getInstance().apiService().requestSetSwitchLimit(new SetSwitchLimitBean(a, "1500")).blockingFirst();
        RetrofitClient.getInstance().apiService().requestSetSwitchLimit(new SetSwitchLimitBean(b, "800")).blockingFirst();
        AirSwitchInfoActivity info = openInfo(a);
        info.findViewById(R.id.fl_electric_limit).performClick();
        idle();
        Dialog limit = dialogWith(R.id.edt_limit);
        assertEquals("1500.0", text(limit.findViewById(R.id.edt_limit)));
        // The negative button closes the dialog without sending a request.
        limit.findViewById(R.id.btn_neg).performClick();
        idle();

        // the wheel dragged up onto the next switch's name
        PickerView wheel = info.findViewById(R.id.wheel_branch_name);
        // One gesture on the wheel: down at y 500, move to y 0, up, a 500-pixel drag upward that
        // all shares one down time.
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 50, 0, 0));
        // The serial label switching to b shows that the wheel's new selection has reloaded the
        // screen for b.
        Backend.idleUntil(() -> ("序列号：" + b).equals(text(info, R.id.tv_number)));
        settle();
        info.findViewById(R.id.fl_electric_limit).performClick();
        idle();
        limit = dialogWith(R.id.edt_limit);
        assertEquals("800.0", text(limit.findViewById(R.id.edt_limit)));

        // a lone decimal point is refused, and nothing is sent
        ((EditText) limit.findViewById(R.id.edt_limit)).setText(".");
        limit.findViewById(R.id.btn_pos).performClick();
        settle();
        assertEquals("功率限值格式不正确", ShadowToast.getTextOfLatestToast());
        // The refused dialog stays open for correction.
        assertEquals(true, limit.isShowing());
        // b's stored limit is still the "800" set through the API.
        assertEquals("800", store.line(b).getPowerUpperLimit());
    }

    @Test
    public void addEditToggleAndDeleteATimer() {
        String sw = "SW" + tag + "a";
        store.addLine(box, sw, "照明");
        AirSwitchInfoActivity info = openInfo(sw);
        // On the info screen the toolbar's action button starts the timers screen, which is read
        // next.
        save(info);
        ActivityController<TimingSettingActivity> timers =
                Backend.buildActivity(TimingSettingActivity.class, shadowOf(info).getNextStartedActivity());
        TimingSettingActivity timing = timers.setup().get();
        settle();

        // + : 07:30, 重复 周一 周三, 开启
        timing.getToolbar().mActionImageButton.performClick();
        idle();
        SetTimingDetailActivity add = Backend.buildActivity(SetTimingDetailActivity.class,
                shadowOf(timing).getNextStartedActivity()).setup().get();
        ((WheelView) add.findViewById(R.id.wheel_hour)).setCurrentItem(7);
        ((WheelView) add.findViewById(R.id.wheel_minute)).setCurrentItem(30);
        // List-dialog row 1 is picked for the type; it is stored as repeat type 2, as asserted
        // below.
        choose(add, R.id.crv_type, 1);
        // Rows 0 and 2 of the day list are stored as days 1 and 3 and shown as 周一 周三.
        choose(add, R.id.crv_repeat_day, 0, 2);
        choose(add, R.id.crv_state, 1);
        save(add);
        settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The first timer of the user; the test made only this one.
        Store.Timer timer = store.timers(userId).get(0);
        assertEquals(listOf(sw), timer.getTargets());
        assertEquals("07:30", timer.getTime());
        assertEquals(2, timer.getRepeatType());
        assertEquals(Arrays.asList(1, 3), timer.getRepeatDays());
        assertEquals(1, timer.getOperateType());

        // Pausing and resuming makes the timers screen load its list again.
        timers.pause().resume();
        settle();
        // The row text puts two spaces between the time and 定时.
        assertRows(timing, R.id.day_time, "07:30  定时");
        assertEquals(listOf("周一 周三"), rowTexts(timing, R.id.tv_cycle));
        assertEquals(listOf("开"), rowTexts(timing, R.id.tv_state));

        // tap: edit it to 07:45
        tapRow(timing, 0);
        SetTimingDetailActivity edit = Backend.buildActivity(SetTimingDetailActivity.class,
                shadowOf(timing).getNextStartedActivity()).setup().get();
        // An existing timer opens with its type already shown as 重复.
        assertEquals("重复", text(edit.findViewById(R.id.crv_type).findViewById(R.id.tv_right)));
        ((WheelView) edit.findViewById(R.id.wheel_minute)).setCurrentItem(45);
        save(edit);
        settle();
        assertEquals("07:45", store.timer(timer.getId()).getTime());
        assertEquals(Arrays.asList(1, 3), store.timer(timer.getId()).getRepeatDays());

        // the row's switch turns it off
        timers.pause().resume();
        settle();
        assertRows(timing, R.id.day_time, "07:45  定时");
        // The row's switch is tapped directly; the wait is on the Store rather than on a progress
        // dialog.
        rowView(timing, 0).findViewById(R.id.swb_toggle).performClick();
        Backend.idleUntil(() -> !store.timer(timer.getId()).isEnabled());

        // swipe 删除
        swipeMenu(timing, 0, 0);
        settle();
        assertEquals(0, store.timers(userId).size());
        // With no texts given, the list is expected to be empty.
        assertRows(timing, R.id.day_time);
    }

    @Test
    public void aTerminalStatePushReachesTheInfoScreen() {
        String sw = "SW" + tag + "a";
        store.addLine(box, sw, "照明");
        pushSocket();
        AirSwitchInfoActivity info = openInfo(sw);
        // No warning shows before any state is pushed.
        assertEquals(View.INVISIBLE, info.findViewById(R.id.iv_warn).getVisibility());

        // The state change reaches the open screen only through the socket started above.
        store.setTerminalState(sw, "1", "漏电告警");
        Backend.idleUntil(() -> info.findViewById(R.id.iv_warn).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTimerToggleTheServerRefusesSwitchesBack() {
        String sw = "SW" + tag + "a";
        store.addLine(box, sw, "照明");
        // The timer is made through the API with the helper's bean, whose 08:00 the row shows
        // below.
        RetrofitClient.getInstance().apiService().requestAddSwitchTimer(timer(sw)).blockingFirst();
        int timerId = store.timers(userId).get(0).getId();
        Intent intent = new Intent();
        // The timers screen here gets only the switch serial, as the single extra it is opened
        // with.
        intent.putExtra("EXTRA_TERMINAL_SERIAL_NO", sw);
        TimingSettingActivity timing = Backend.buildActivity(TimingSettingActivity.class, intent).setup().get();
        settle();
        assertRows(timing, R.id.day_time, "08:00  定时");
        // deleted meanwhile on another phone
        RetrofitClient.getInstance().apiService().delSwitchTimer(new TimerIdModel(timerId)).blockingFirst();

        SwitchButton toggle = rowView(timing, 0).findViewById(R.id.swb_toggle);
        toggle.performClick();
        // Waits for the server's refusal toast to the toggle.
        Backend.idleUntil(() -> "定时不存在".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // After the refusal the switch is back to checked and can be tapped again.
        assertEquals(true, toggle.isChecked());
        assertEquals(true, toggle.isEnabled());
    }

    // ---- helpers ----

    private static AddTimerBean timer(String switchSerialNo) {
        // Bean for a timer at 08:00 with repeat type 1 and operate type 1, enabled, on the given
        // switch.
        AddTimerBean bean = new AddTimerBean();
        bean.setSerialNo(switchSerialNo);
        bean.setTime("08:00");
        bean.setRepeatType(1);
        bean.setOperateType(1);
        bean.setEnabled(true);
        return bean;
    }

    /**
     * ButterKnife lets one click through until a post on the main looper opens it again; a test that
     * ended in between (its looper is reset) would leave it shut for this one.
     */
    static void letButterKnifeClicksThrough() throws ReflectiveOperationException {
        // The field is static, so setBoolean takes null as its target; setAccessible is needed
        // because the field is not public.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The push socket logged in as the user, as the main screen starts it. */
    private void pushSocket() {
        // Points the app's socket at the local server under the keys the socket service reads.
        SDConfig.putString("SOCKER_IP", "127.0.0.1");
        SDConfig.putString("SOCKET_PORT", String.valueOf(server.socketPort()));
        // create() runs only onCreate; the wait then holds until the server sees the socket logged
        // in under the stored phone.
        Robolectric.buildService(SocketService.class).create();
        Backend.idleUntil(() -> server.socketLoggedIn(AccountManager.INSTANCE.userPhone()));
    }

    private AirSwitchListActivity openList() {
        Intent intent = new Intent();
        // The extras the devices-tab row passes; the address id travels as a String.
        intent.putExtra("EXTRA_TERMINAL_SERIAL_NO", box);
        intent.putExtra("EXTRA_TERMINAL_ADDRESS_ID", String.valueOf(addressId));
        intent.putExtra("EXTRA_TERMINAL_SHARED", false);
        AirSwitchListActivity list = Backend.buildActivity(AirSwitchListActivity.class, intent).setup().get();
        settle();
        return list;
    }

    /** + on the list, the serial and name typed, 保存, and the result handed back to the list. */
    private void addSwitch(AirSwitchListActivity list, String serial, String name) {
        // The + button starts the add screen for a result, kept in `next` for finishAndReturn.
        list.getToolbar().mActionImageButton.performClick();
        idle();
        next = shadowOf(list).getNextStartedActivityForResult();
        AddOrModifyAirSwitchActivity add = Backend.buildActivity(AddOrModifyAirSwitchActivity.class, next.intent).setup().get();
        type(add, R.id.edt_number, serial);
        type(add, R.id.edt_air_switch_name, name);
        finishAndReturn(list, add);
    }

    @After
    public void tearDown() {
        // Closes the activities opened by the test so that none carries into the next.
        Backend.closeScreens();
    }

    /** The info screen of a switch of the box, as the list's row opens it, once it shows its data. */
    private AirSwitchInfoActivity openInfo(String switchSerialNo) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_SWITCH_SERIAL_NO", switchSerialNo);
        intent.putExtra("EXTRA_TERMINAL_SERIAL_NO", box);
        // The line name extra is read from the Store, as the list's row would pass it.
        intent.putExtra("EXTRA_TERMINAL_LINE_NAME", store.line(switchSerialNo).getLineName());
        return open(Backend.buildActivity(AirSwitchInfoActivity.class, intent));
    }

    private AirSwitchInfoActivity open(ActivityController<AirSwitchInfoActivity> controller) {
        // setup() takes the activity through create, start and resume.
        AirSwitchInfoActivity info = controller.setup().get();
        // the switch's info, then the box's switch names on the wheel (whose end also hides the
        // progress), and the first poll
        PickerView wheel = info.findViewById(R.id.wheel_branch_name);
        // Both the wheel's selected name and a non-empty voltage must be present before the screen
        // counts as loaded.
        Backend.idleUntil(() -> wheel.getSelectedText() != null && !text(info, R.id.tv_voltage).isEmpty());
        settle();
        return info;
    }

    /** Taps the view and 确定 in the confirmation it raises, then waits for the request. */
    static void confirm(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // Finds the latest showing dialog with a positive button and taps it.
        dialogWith(R.id.btn_pos).findViewById(R.id.btn_pos).performClick();
        settle();
    }

    private static int gateIcon(AirSwitchInfoActivity info) {
        TextView gate = info.findViewById(R.id.tv_gate_state);
        // Element 0 of the compound drawables is the left one; its shadow reports the resource id
        // it was made from.
        return shadowOf(gate.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /** Taps the swipe menu item of the row: 0 修改名称, 1 替换; returns the screen it opens. */
    private AddOrModifyAirSwitchActivity menu(AirSwitchListActivity list, int row, int item) {
        swipeMenu(list, row, item);
        // Kept in `next` so that finishAndReturn can hand the result back against this request.
        next = shadowOf(list).getNextStartedActivityForResult();
        return Backend.buildActivity(AddOrModifyAirSwitchActivity.class, next.intent).setup().get();
    }

    /**
     * Set by addSwitch and menu and read by finishAndReturn; holds the request whose result is
     * delivered to the list.
     */
    private ShadowActivity.IntentForResult next;

    /** 保存 on the add/modify screen, and its result handed back to the list. */
    private void finishAndReturn(AirSwitchListActivity list, AddOrModifyAirSwitchActivity screen) {
        save(screen);
        // The result code and intent are read only once the screen is finishing, after the save
        // request has answered.
        Backend.idleUntil(screen::isFinishing);
        // Robolectric does not route results between activities, so the list receives the screen's
        // result by hand.
        shadowOf(list).receiveResult(next.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    /** Swipes the row to the left and taps an item of the menu that comes in. */
    static void swipeMenu(Activity activity, int row, int item) {
        SwipeMenuLayout swiped = (SwipeMenuLayout) rowView(activity, row);
        // Opens the right menu, then lets 50 ms pass and calls computeScroll so the scroll
        // finishes before the tap.
        swiped.smoothOpenRightMenu(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        swiped.computeScroll();
        ((ViewGroup) swiped.getChildAt(2)).getChildAt(item).performClick();
        idle();
    }

    static View rowView(Activity activity, int row) {
        // Called for the layout it performs; with id 0 it collects no text.
        rowTexts(activity, 0);
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(row);
    }

    /** Taps the row, ticks the given rows of the list dialog it opens, and 确定. */
    static void choose(Activity activity, int rowView, int... picks) {
        activity.findViewById(rowView).performClick();
        idle();
        Dialog dialog = dialogWith(R.id.recycler_content);
        RecyclerView list = dialog.findViewById(R.id.recycler_content);
        // The dialog's list is laid out by hand so that its children exist before they are tapped.
        layout(list);
        for (int pick : picks) {
            // Each pick is a child index, so only rows that are laid out can be picked.
            list.getChildAt(pick).findViewById(R.id.ll_container).performClick();
            idle();
        }
        dialog.findViewById(R.id.tv_done).performClick();
        idle();
    }

    static void layout(RecyclerView recycler) {
        // A fixed 1080 by 1920 exact size lays out enough rows for these tests.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
    }

    /** Taps a row of the list (its own view, inside the swipe menu's frame). */
    static void tapRow(Activity activity, int row) {
        View item = rowView(activity, row);
        if (item instanceof SwipeMenuLayout) {
            // Inside the swipe frame, child 1 holds the row's own view as its first child.
            item = ((ViewGroup) ((ViewGroup) item).getChildAt(1)).getChildAt(0);
        }
        item.performClick();
        idle();
    }

    static List<String> rowTexts(Activity activity, int id) {
        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        layout(recycler);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // With id 0 nothing is looked up, so the list stays empty.
            TextView text = id == 0 ? null : recycler.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** Waits until the rows show the texts, then checks them. */
    static void assertRows(Activity activity, int id, String... texts) {
        try {
            // A time-out is swallowed so that the assertion below reports the rows actually shown.
            Backend.idleUntil(() -> rowTexts(activity, id).equals(listOf(texts)));
        } catch (AssertionError timedOut) {
            // the check below says what the rows show instead
        }
        assertEquals(listOf(texts), rowTexts(activity, id));
    }

    /**
     * Builds an ArrayList so that List.equals can compare it element by element with rowTexts.
     */
    static List<String> listOf(String... texts) {
        List<String> list = new ArrayList<>();
        for (String t : texts) {
            list.add(t);
        }
        return list;
    }

    static void save(BaseToolbarActivity<?> activity) {
        // The toolbar's text action button is the save action on these screens.
        activity.getToolbar().mActionButton.performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The showing dialog that holds the view, the latest first; waits for it to come. */
    static Dialog dialogWith(int id) {
        // A one-element array lets the lambda hand the found dialog back out.
        Dialog[] found = new Dialog[1];
        Backend.idleUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Walks from the most recent shown dialog backwards and stops at the first showing one
            // that holds the view.
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                    found[0] = shown.get(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until the progress dialog of the last request is gone. */
    static void settle() {
        // The first idle lets the request start and its progress show, and the last one runs what
        // the response posted after the progress closed.
        idle();
        Backend.idleUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof DialogProgress && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
        idle();
    }

    static void idle() {
        // Runs the tasks queued on the main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
