/*
 * Robolectric tests of scheduled tasks, from the list screen through the task's detail screen, the
 * screen that sets its time rule and the screens that choose its targets. setUp gives each test a
 * unique tag, logs in with a phone number derived from it, and adds two addresses, each with a box
 * of two named lines. Tasks are either built through the screens or preset through the app's
 * Retrofit service, and the assertions compare the screens' rows with the Store's timers. Child
 * screens are built from the intents their parents started, and their results are handed back with
 * receiveResult. Most helpers are static imports from AirSwitchTest.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;
import com.synolor.zhidianbao.Backend;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.requestBean.AddSwitchTimerBean;
import com.synolor.zhidianbao.stub.BackendServer;
import com.synolor.zhidianbao.stub.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static com.synolor.zhidianbao.view.AirSwitchTest.assertRows;
import static com.synolor.zhidianbao.view.AirSwitchTest.choose;
import static com.synolor.zhidianbao.view.AirSwitchTest.dialogWith;
import static com.synolor.zhidianbao.view.AirSwitchTest.idle;
import static com.synolor.zhidianbao.view.AirSwitchTest.layout;
import static com.synolor.zhidianbao.view.AirSwitchTest.letButterKnifeClicksThrough;
import static com.synolor.zhidianbao.view.AirSwitchTest.rowTexts;
import static com.synolor.zhidianbao.view.AirSwitchTest.rowView;
import static com.synolor.zhidianbao.view.AirSwitchTest.save;
import static com.synolor.zhidianbao.view.AirSwitchTest.settle;
import static com.synolor.zhidianbao.view.AirSwitchTest.swipeMenu;
import static com.synolor.zhidianbao.view.AirSwitchTest.tapRow;
import static com.synolor.zhidianbao.view.AirSwitchTest.text;
import static com.synolor.zhidianbao.view.AirSwitchTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scheduled tasks (定时任务), from the Discover tab's row (AddOrModifyTimingListActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class TimingTaskTest {

    /**
     * Appended to the tag, so two setUps in the same clock window still get different tags.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    private BackendServer server;
    private Store store;
    private String userId;
    private int home;
    private int office;
    private String tag;

    @Before
    public void setUp() throws ReflectiveOperationException {
        letButterKnifeClicksThrough();
        server = Backend.get();
        store = server.store();
        // The last six digits of nanoTime followed by the counter; it appears in every serial and
        // in the phone number.
        tag = Long.toString(System.nanoTime() % 1000000) + SEQ.incrementAndGet();
        // 135 followed by eight digits from the tag's hash, zero-padded: a hash of 1234 gives
        // 13500001234.
        userId = Backend.logIn("135" + String.format("%08d", Math.abs(tag.hashCode()) % 100000000)).getId();
        home = store.addAddress(userId, "北京市海淀区1号", "家");
        office = store.addAddress(userId, "北京市朝阳区2号", "公司");
        // Box A sits at home with lines SWA0 and SWA1, and box B at the office with SWB0 and SWB1,
        // each suffixed with the tag.
        box("A", home, "家里的箱", "照明", "插座");
        box("B", office, "公司的箱", "空调", "热水器");
    }

    @After
    public void tearDown() {
        Backend.closeScreens();
    }

    @Test
    public void makeATaskOnTwoAddressesWithARepeatRuleAndSeeItListed() {
        AddOrModifyTimingListActivity list = openList();
        TimingInfoActivity task = newTask(list, "上班断电");
        // 06:30, repeated on day indexes 0 to 4, with the state set to open.
        rule(task, 6, 30, true, new int[]{0, 1, 2, 3, 4}, 1);
        // The screen leaves a trailing space after the time; the list row at 542 has none.
        assertEquals("周一至周五 06:30 ", text(task, R.id.tev_timer_set));
        assertEquals("开", text(task, R.id.tev_timer_close));
        // Kind 0 targets addresses, so the chooser opened next is the address list.
        kind(task, 0);
        pick(task, ChooseDeviceAddreListActivity.class, 0, 1);
        assertEquals(Arrays.asList("家", "公司"), rowTexts(task, R.id.tv_position));
        saveTask(task, list);

        assertRows(list, R.id.tv_taskName, "任务名称：上班断电");
        assertEquals(Collections.singletonList("周一至周五 06:30"), rowTexts(list, R.id.tv_taskTime));
        Store.Timer timer = store.timers(userId).get(0);
        assertEquals(Store.TIMER_SET_ADDRESS, timer.getTimerSetType());
        // Address targets are stored as id strings, in the order ticked: home, then office.
        assertEquals(Arrays.asList(String.valueOf(home), String.valueOf(office)), timer.getTargets());
        // Day indexes 0 to 4 are stored one higher, as 1 to 5.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), timer.getRepeatDays());
        assertEquals(true, timer.isEnabled());
    }

    @Test
    public void makeOneOnTwoSwitchesPickedWithTheAddressFilter() {
        AddOrModifyTimingListActivity list = openList();
        TimingInfoActivity task = newTask(list, "空调定时");
        // A single run at 22:00 with state 0; this is stored as operate type 2 at 574.
        rule(task, 22, 0, false, null, 0);
        kind(task, 2);
        // Kind 2 opens the switch chooser, which lists boxes by terminal name.
        Activity picker = openChooser(task, AirSwitchSourceAddreListActivity.class);
        assertEquals(Arrays.asList("家里的箱", "公司的箱"), rowTexts(picker, R.id.tv_position));
        filter(picker, "公司");
        assertRows(picker, R.id.tv_position, "公司的箱");
        // Each box row holds a nested list of its lines; both of B's lines are ticked.
        RecyclerView lines = rowView(picker, 0).findViewById(R.id.recycler_view);
        lines.getChildAt(0).findViewById(R.id.check_choose).performClick();
        idle();
        lines.getChildAt(1).findViewById(R.id.check_choose).performClick();
        idle();
        submit(task, picker);
        // The box's name comes first, then its lines, as collect walks the views top-down.
        assertEquals(Arrays.asList("公司的箱", "空调", "热水器"), allTexts(task, R.id.tv_position));
        saveTask(task, list);

        assertRows(list, R.id.tv_taskName, "任务名称：空调定时");
        assertEquals(Collections.singletonList("单次 22:00"), rowTexts(list, R.id.tv_taskTime));
        Store.Timer timer = store.timers(userId).get(0);
        assertEquals(Store.TIMER_SET_SWITCH, timer.getTimerSetType());
        // Switch targets are the line serials of box B.
        assertEquals(Arrays.asList("SWB0" + tag, "SWB1" + tag), timer.getTargets());
        assertEquals(2, timer.getOperateType());
    }

    @Test
    public void openATaskAndSeeItsRuleAndTargets() {
        // A repeating switch task on days 6 and 7, which shows as 周六 周日, with operate type 1,
        // which shows as 开.
        preset("回家开灯", Store.TIMER_SET_SWITCH, "SWA0" + tag + ",SWA1" + tag, 2, Arrays.asList(6, 7), "18:30", 1);
        AddOrModifyTimingListActivity list = openList();
        tapRow(list, 0);
        TimingInfoActivity task = Backend.buildActivity(TimingInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        settle();
        // The screen fills its fields after a delay, so a second of time is run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("定时任务详情", task.getToolbar().mTitleTextView.getText().toString());
        assertEquals("回家开灯", text(task, R.id.edt_usage_position));
        assertEquals("周六 周日 18:30 ", text(task, R.id.tev_timer_set));
        assertEquals("开", text(task, R.id.tev_timer_close));
        // A switch-type task shows its kind as 空开.
        assertEquals("空开", text(task, R.id.tev_type_choose));
        assertEquals(Arrays.asList("家里的箱", "照明", "插座"), allTexts(task, R.id.tv_position));
    }

    @Test
    public void editItsRuleAndTargets() {
        // A single-run address task on home, with operate type 2.
        int id = preset("夜间断电", Store.TIMER_SET_ADDRESS, String.valueOf(home), 1, null, "07:00", 2);
        AddOrModifyTimingListActivity list = openList();
        // Item 0 of row 0's swipe menu opens the task for editing.
        swipeMenu(list, 0, 0);
        TimingInfoActivity task = Backend.buildActivity(TimingInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.singletonList("家"), rowTexts(task, R.id.tv_position));

        // Day indexes 0 and 6 are stored as 1 and 7, and show as 周一 周日.
        rule(task, 20, 15, true, new int[]{0, 6}, 1);
        Activity picker = openChooser(task, ChooseDeviceAddreListActivity.class);
        // 家 was already chosen, so its tick toggles it off, and ticking 公司 adds that; only 公司
        // remains.
        rowView(picker, 0).findViewById(R.id.check_choose).performClick();
        idle();
        rowView(picker, 1).findViewById(R.id.check_choose).performClick();
        idle();
        submit(task, picker);
        assertEquals(Collections.singletonList("公司"), rowTexts(task, R.id.tv_position));
        saveTask(task, list);

        assertEquals(Collections.singletonList("周一 周日 20:15"), rowTexts(list, R.id.tv_taskTime));
        Store.Timer timer = store.timer(id);
        assertEquals(Collections.singletonList(String.valueOf(office)), timer.getTargets());
        assertEquals("20:15", timer.getTime());
        assertEquals(Arrays.asList(1, 7), timer.getRepeatDays());
        // State 1, set in the rule, is stored as operate type 1.
        assertEquals(1, timer.getOperateType());
    }

    @Test
    public void editOnlyTheTimeOfASwitchTask() {
        int id = preset("回家开灯", Store.TIMER_SET_SWITCH, "SWA0" + tag + ",SWA1" + tag, 1, null, "18:30", 1);
        AddOrModifyTimingListActivity list = openList();
        swipeMenu(list, 0, 0);
        TimingInfoActivity task = Backend.buildActivity(TimingInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only the rule is changed; no chooser is opened, so the targets stay as preset.
        rule(task, 19, 45, false, null, 1);
        saveTask(task, list);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("19:45", store.timer(id).getTime());
        assertEquals(Arrays.asList("SWA0" + tag, "SWA1" + tag), store.timer(id).getTargets());
    }

    @Test
    public void toggleItOffAndOn() {
        int id = preset("回家开灯", Store.TIMER_SET_SWITCH, "SWA0" + tag, 1, null, "18:30", 1);
        AddOrModifyTimingListActivity list = openList();
        // The row's switch turns the task's enabled flag off and on through the server.
        View toggle = rowView(list, 0).findViewById(R.id.swb_tone);
        toggle.performClick();
        Backend.idleUntil(() -> !store.timer(id).isEnabled());
        // Lets the first change settle before the switch is tapped again.
        settle();
        toggle.performClick();
        Backend.idleUntil(() -> store.timer(id).isEnabled());
    }

    @Test
    public void deleteIt() {
        preset("回家开灯", Store.TIMER_SET_SWITCH, "SWA0" + tag, 1, null, "18:30", 1);
        AddOrModifyTimingListActivity list = openList();
        // Item 1 of row 0's swipe menu deletes, after a confirmation dialog.
        swipeMenu(list, 0, 1);
        dialogWith(R.id.btn_pos).findViewById(R.id.btn_pos).performClick();
        settle();

        assertEquals("成功删除", ShadowToast.getTextOfLatestToast());
        // With no texts given, the list must show no rows at all.
        assertRows(list, R.id.tv_taskName);
        assertEquals(0, store.timers(userId).size());
    }

    @Test
    public void savingWithNoTargetIsRefused() {
        AddOrModifyTimingListActivity list = openList();
        TimingInfoActivity task = newTask(list, "上班断电");
        rule(task, 6, 30, false, null, 0);
        kind(task, 0);
        // Counts earlier add requests, so a refused save can be shown to send nothing.
        int before = server.requestCount("app/system/addSwitchTimer");
        save(task);

        assertEquals("请选择定时设备", ShadowToast.getTextOfLatestToast());
        // The screen refuses before any request is made, and it stays open.
        assertEquals(before, server.requestCount("app/system/addSwitchTimer"));
        assertEquals(false, task.isFinishing());
    }

    // ---- helpers ----

    /** A task made through the backend, as another phone would; returns its id. */
    private static int preset(String name, int setType, String targets, int repeatType, List<Integer> days,
                              String time, int operateType) {
        AddSwitchTimerBean bean = new AddSwitchTimerBean();
        bean.setSerialNo("");
        bean.setTaskName(name);
        bean.setTimerSetType(setType);
        bean.setTimerSet(targets);
        bean.setRepeatType(repeatType);
        // days is null for a single-run task.
        bean.setRepeatDays(days);
        bean.setTime(time);
        bean.setOperateType(operateType);
        bean.setEnabled(true);
        // Blocks until the server answers; the answer's obj is the new task's id.
        return RetrofitClient.getInstance().apiService().addSwitchTimer(bean).blockingFirst().getObj();
    }

    /** 全部用电地址 on the switch chooser, then the address. */
    private static void filter(Activity picker, String shortName) {
        // The address header opens a dialog listing the addresses to filter by.
        picker.findViewById(R.id.tv_chooseaddre).performClick();
        settle();
        RecyclerView addresses = dialogWith(R.id.recycler_content).findViewById(R.id.recycler_content);
        layout(addresses);
        // Clicks each row whose address text equals the short name exactly.
        for (int i = 0; i < addresses.getChildCount(); i++) {
            View row = addresses.getChildAt(i);
            if (shortName.equals(text(row.findViewById(R.id.tv_address)))) {
                row.performClick();
            }
        }
        idle();
    }

    /** The texts of the views with that id in the list and its nested lists, in order. */
    private static List<String> allTexts(Activity activity, int id) {
        rowTexts(activity, id);
        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(R.id.recycler_view), id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        // Only visible views count, and a parent is read before its children, so a box's name
        // comes before its lines' names.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            texts.add(text(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, texts);
            }
        }
    }

    private void box(String name, int addressId, String terminalName, String... lines) {
        // The serial is BOX plus the name plus the tag, and each line's serial is SW plus the
        // name, the line index and the tag: SWA0 plus the tag for 照明.
        String serial = "BOX" + name + tag;
        store.addDevice(serial, Store.TYPE_BOX, 4);
        store.bindTerminal(userId, serial, addressId, terminalName);
        for (int i = 0; i < lines.length; i++) {
            store.addLine(serial, "SW" + name + i + tag, lines[i]);
        }
    }

    private AddOrModifyTimingListActivity openList() {
        AddOrModifyTimingListActivity list = Backend.buildActivity(AddOrModifyTimingListActivity.class).setup().get();
        refreshed(list);
        return list;
    }

    /** Lets the list's delayed pull-to-refresh run and finish. */
    private static void refreshed(Activity list) {
        // Running a second of time lets the delayed refresh start; the wait below then lasts until
        // it ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SwipeRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        Backend.idleUntil(() -> !refresh.isRefreshing());
        idle();
    }

    /** + on the list and the task's name typed. */
    private static TimingInfoActivity newTask(AddOrModifyTimingListActivity list, String name) {
        // The toolbar's + button opens an empty task screen.
        list.getToolbar().mActionImageButton.performClick();
        idle();
        TimingInfoActivity task = Backend.buildActivity(TimingInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        type(task, R.id.edt_usage_position, name);
        return task;
    }

    /** The time rule, set in its own screen: the time, 单次 or 重复 with the days, and 关闭(0)/开启(1). */
    private static void rule(TimingInfoActivity task, int hour, int minute, boolean repeat, int[] days, int onOff) {
        task.findViewById(R.id.tev_timer_set).performClick();
        idle();
        ShadowActivity.IntentForResult next = shadowOf(task).getNextStartedActivityForResult();
        // The wheels are set by index, so an hour of 6 and a minute of 30 select 06:30.
        SetTimingDetailUtilsActivity detail = Backend.buildActivity(SetTimingDetailUtilsActivity.class, next.intent).setup().get();
        ((WheelView) detail.findViewById(R.id.wheel_hour)).setCurrentItem(hour);
        ((WheelView) detail.findViewById(R.id.wheel_minute)).setCurrentItem(minute);
        // Item 1 of the type row is 重复, which needs days; item 0 is 单次.
        choose(detail, R.id.crv_type, repeat ? 1 : 0);
        if (repeat) {
            choose(detail, R.id.crv_repeat_day, days);
        }
        choose(detail, R.id.crv_state, onOff);
        // Saving ends the rule screen, and its result is handed back to the task under the same
        // request intent.
        save(detail);
        shadowOf(task).receiveResult(next.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        idle();
    }

    /** The kind of targets: 0 用电地址, 1 设备, 2 空开. */
    private static void kind(TimingInfoActivity task, int kind) {
        choose(task, R.id.tev_type_choose, kind);
    }

    /** Opens the chooser of the task's kind, ticks rows and submits; the task then shows them. */
    private static void pick(TimingInfoActivity task, Class<? extends Activity> chooser, int... rows) {
        Activity picker = openChooser(task, chooser);
        for (int row : rows) {
            rowView(picker, row).findViewById(R.id.check_choose).performClick();
            idle();
        }
        submit(task, picker);
    }

    /**
     * Kept by openChooser for submit, so submit must follow the openChooser call for the same
     * task.
     */
    private static ShadowActivity.IntentForResult chooserRequest;

    private static Activity openChooser(TimingInfoActivity task, Class<? extends Activity> chooser) {
        task.findViewById(R.id.tev_equipment_choose).performClick();
        idle();
        chooserRequest = shadowOf(task).getNextStartedActivityForResult();
        // Fails if the task's kind opened a different chooser from the one expected.
        assertEquals(chooser.getName(), chooserRequest.intent.getComponent().getClassName());
        Activity picker = Backend.buildActivity(chooser, chooserRequest.intent).setup().get();
        refreshed(picker);
        return picker;
    }

    private static void submit(TimingInfoActivity task, Activity picker) {
        // Submitting ends the picker with the ticked targets as its result.
        picker.findViewById(R.id.btn_submit).performClick();
        idle();
        shadowOf(task).receiveResult(chooserRequest.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // the chosen targets are shown once their list has been handed over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** 保存 on the task; the list reloads from the event the task posts. */
    private static void saveTask(TimingInfoActivity task, AddOrModifyTimingListActivity list) {
        save(task);
        // Lets the save finish, then waits for the list's reload to end.
        settle();
        refreshed(list);
    }
}
