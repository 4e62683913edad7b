/*
 * Exercises MainActivity after login against the stub server and its socket endpoint: the bottom
 * tabs, socket pushes for terminal state and for a login elsewhere, the home dashboard's totals
 * and charts, and the scan button for share keys and device serials. Each test logs its own phone
 * in through Backend.logIn, seeds the shared Store with addresses, devices and readings, and opens
 * MainActivity through openMain. Socket tests wait for the stub to record the socket login and
 * then for the fragments' delayed receiver registration before anything is pushed. scan, scanners,
 * findFirst and texts are the view and intent helpers the tests share.
 */
package com.synolor.zhidianbao.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.synolor.zhidianbao.Backend;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.stub.BackendServer;
import com.synolor.zhidianbao.stub.Store;
import com.synolor.zhidianbao.stub.User;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.view.fragment.DiscoverFragment;
import com.synolor.zhidianbao.view.fragment.HomeFragment;
import com.synolor.zhidianbao.view.fragment.InstallPositionListFragment;
import com.synolor.zhidianbao.view.fragment.MineFragment;
import com.synolor.zhidianbao.view.fragment.TerminalListFragmentV3;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private BackendServer server;
    /**
     * Holds the stub's data for every test. Each test uses its own phone number and serial, so
     * their records do not collide.
     */
    private Store store;

    @Before
    public void setUp() {
        server = Backend.get();
        store = server.store();
        AccountManager.INSTANCE.logout();
        // Called before any MainActivity is built, so the socket login that the push tests wait
        // for has an endpoint to reach.
        Backend.serveSocketService();
    }

    @After
    public void tearDown() {
        Backend.closeScreens();
    }

    @Test
    public void afterLoginTheTabsEachOpenTheirFragment() {
        Backend.logIn("13600000001");
        MainActivity main = openMain();
        AlphaTabsIndicator bar = (AlphaTabsIndicator) main.findViewById(R.id.bottomBar);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        String[] texts = {"首页", "设备", "用电地址", "发现", "个人中心"};
        Class<?>[] fragments = {HomeFragment.class, TerminalListFragmentV3.class,
                InstallPositionListFragment.class, DiscoverFragment.class, MineFragment.class};
        assertEquals(texts.length, bar.getChildCount());
        // For each tab, the test checks its label, clicks it, and checks the page selected, the
        // adapter's fragment class, and that this fragment is resumed with a view.
        for (int i = texts.length - 1; i >= 0; i--) {
            assertEquals(texts[i], ((TextView) bar.getChildAt(i)).getText().toString());
            bar.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // The resumed-with-view check only holds if getItem hands back the instance that is
            // actually attached, not a newly made one.
            Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(fragments[i], shown.getClass());
            assertTrue(shown.isResumed() && shown.getView() != null);
        }
    }

    @Test
    public void theSocketLogsInAndATerminalStatePushChangesTheHomeBadge() throws Exception {
        User user = Backend.logIn("13600000002");
        // addAddress returns the new address id, and bindTerminal uses it to place the box at that
        // address.
        int address = store.addAddress(user.getId(), "上海市浦东新区1号", "家");
        store.addDevice("BOX-0002", Store.TYPE_BOX, 4);
        store.bindTerminal(user.getId(), "BOX-0002", address, "配电箱");
        MainActivity main = openMain();
        // A push sent before both the socket login and the receiver registration would reach no
        // listener, so the test waits for both.
        Backend.idleUntil(() -> server.socketLoggedIn("13600000002"));
        waitForFragmentReceivers();

        // The state change goes out over the socket. The test expects the home badge text to start
        // with the new state and its background to switch to the red circle drawable.
        store.setTerminalState("BOX-0002", "1", "异常");
        TextView state = (TextView) main.findViewById(R.id.tv_state);
        Backend.idleUntil(() -> state.getText().toString().startsWith("异常"));
        assertEquals(R.drawable.bg_red_circle,
                shadowOf(main.findViewById(R.id.ll_state).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aLoginElsewhereSendsTheUserToTheLoginScreen() throws Exception {
        User user = Backend.logIn("13600000003");
        MainActivity main = openMain();
        Backend.idleUntil(() -> server.socketLoggedIn("13600000003"));
        waitForFragmentReceivers();

        // A second socket connection logs in with a token issued for this same user but with a
        // different phone. The open MainActivity is expected to go to LoginActivity and finish.
        String token = server.accounts().issueTokens(user).getString("accessToken");
        try (Socket elsewhere = new Socket("127.0.0.1", server.socketPort())) {
            byte[] login = ("{\"phone\":\"13700000003\",\"token\":\"" + token + "\",\"cid\":\"\"}")
                    .getBytes(StandardCharsets.UTF_8);
            DataOutputStream out = new DataOutputStream(elsewhere.getOutputStream());
            // The frame is one type byte, a four-byte big-endian length from writeInt, then the
            // UTF-8 JSON body. For a 60-byte body the header is 01 00 00 00 3C.
            out.writeByte(1);
            out.writeInt(login.length);
            out.write(login);
            out.flush();
            // The checks sit inside the try-with-resources, so the second connection is still open
            // while MainActivity reacts.
            Intent next = Backend.nextStartedActivity(main);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void theDashboardShowsWhatTheStubSummedAndFollowsTheChosenAddress() {
        User user = Backend.logIn("13600000004");
        int home = store.addAddress(user.getId(), "上海市浦东新区4号", "家");
        int shop = store.addAddress(user.getId(), "上海市浦东新区5号", "店");
        store.addDevice("METER-0041", Store.TYPE_SINGLE_SWITCH, 1);
        store.addDevice("METER-0051", Store.TYPE_SINGLE_SWITCH, 1);
        store.bindTerminal(user.getId(), "METER-0041", home, "家电表");
        store.bindTerminal(user.getId(), "METER-0051", shop, "店电表");
        // For METER-0041, the readings one and two minutes ago count as today and the one a day
        // ago as yesterday; METER-0051 adds 7.0 today. Over both addresses, today is 1.5 + 2.25 +
        // 7.0 = 10.75 and yesterday is 4.0.
        long now = System.currentTimeMillis();
        long day = 24 * 3600 * 1000L;
        store.addReading("METER-0041", now - 60000, 1.5);
        store.addReading("METER-0041", now - 120000, 2.25);
        store.addReading("METER-0041", now - day, 4.0);
        store.addReading("METER-0051", now - 60000, 7.0);
        MainActivity main = openMain();
        HomeFragment homeTab = (HomeFragment) ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager))
                .getAdapter()).getItem(0);
        TextView dayTotal = (TextView) homeTab.getView().findViewById(R.id.tv_day_consume);
        // The day total reads "0" until the stub's summed reply arrives, so the test waits for any
        // other text.
        Backend.idleUntil(() -> !"0".equals(dayTotal.getText().toString()));

        // With no default set, the home tab opens on all addresses together.
        assertEquals(1.5 + 2.25 + 7.0, Double.parseDouble(dayTotal.getText().toString()), 1e-9);
        // the page shown first is the 30-day chart: its kWh line is drawn over the ratio line
        ViewPager charts = (ViewPager) homeTab.getView().findViewById(R.id.viewpager);
        // The one-element array lets the lambda keep the chart it finds, because Java lambdas can
        // only capture effectively final locals.
        LineChart[] month = new LineChart[1];
        Backend.idleUntil(() -> {
            // The pager's children are searched for a LineChart whose data already has two sets;
            // only then is it taken as the loaded 30-day chart.
            for (int i = 0; i < charts.getChildCount(); i++) {
                View page = charts.getChildAt(i);
                if (page instanceof LineChart && ((LineChart) page).getData() != null
                        && ((LineChart) page).getData().getDataSets().size() == 2) {
                    month[0] = (LineChart) page;
                }
            }
            return month[0] != null;
        });
        // Data set 1 holds one entry per day with today last. So the last entry is 10.75 and the
        // one before it is yesterday's 4.0.
        List<? extends Entry> days = month[0].getData().getDataSets().get(1).getValues();
        assertEquals(1.5 + 2.25 + 7.0, days.get(days.size() - 1).getY(), 1e-6);
        assertEquals(4.0, days.get(days.size() - 2).getY(), 1e-6);
        // the 12-month chart has twelve bars, the last one this month's
        homeTab.getView().findViewById(R.id.tv_recent_12_months).performClick();
        // findFirst takes the first CombinedChart in a depth-first walk of the pager's views. Its
        // data is awaited because it is filled after the click.
        CombinedChart year = (CombinedChart) findFirst(charts, CombinedChart.class);
        Backend.idleUntil(() -> year.getData() != null);
        List<? extends Entry> months = year.getData().getBarData().getDataSets().get(0).getValues();
        assertEquals(12, months.size());
        // The axis label asked for at the bar count, 12, must be the current month's number
        // followed by the month suffix.
        assertEquals(LocalDate.now().getMonthValue() + "月", year.getXAxis().getFormattedLabel(months.size()));
        // Yesterday's 4.0 counts toward this month's bar only when yesterday falls in the same
        // month. On the first day of a month the last bar holds just 10.75.
        double yesterday = LocalDate.now().minusDays(1).getMonthValue() == LocalDate.now().getMonthValue() ? 4.0 : 0;
        assertEquals(1.5 + 2.25 + 7.0 + yesterday, months.get(11).getY(), 1e-6);

        // Clicking the home toolbar title opens the address picker dialog. Its RecyclerView rows
        // are then searched for the one whose joined texts contain the shop address's name.
        homeTab.getToolbar().mTitleTextView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = (RecyclerView) findFirst(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        int shopRow = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("店")) {
                shopRow = i;
            }
        }
        rows.getChildAt(shopRow).performClick();
        // Once that address is picked, the day total covers it alone: only METER-0051's 7.0, shown
        // as "7".
        Backend.idleUntil(() -> "7".equals(dayTotal.getText().toString()));
    }

    @Test
    public void scanningAShareKeyAddsTheSharedAddress() {
        User owner = Backend.logIn("13600000005");
        int shared = store.addAddress(owner.getId(), "上海市浦东新区6号", "仓库");
        // The key is created while the owner is logged in. The second logIn then becomes the
        // current account, so the scan runs as the receiving user.
        String key = store.newShareKey(shared);
        User user = Backend.logIn("13600000006");
        store.addAddress(user.getId(), "上海市浦东新区7号", "家");
        MainActivity main = openMain();

        scan(main, key);
        Backend.idleUntil(() -> ShadowToast.showedToast("共享成功"));
        // The first share recorded for the address must name the scanning user as its receiver.
        assertEquals(user.getId(), store.shares(shared).get(0).getToUserId());
    }

    @Test
    public void scanningASerialOpensAddDeviceWithIt() {
        User user = Backend.logIn("13600000007");
        store.addAddress(user.getId(), "上海市浦东新区8号", "家");
        store.addDevice("BOX-0007", Store.TYPE_BOX, 4);
        MainActivity main = openMain();

        // A plain serial, not a share key, must lead to AddOrModifyTerminalActivity with the
        // serial in its serialNo extra.
        scan(main, "BOX-0007");
        // (with no device yet the home tab also opens the add-device screen empty)
        Backend.idleUntil(() -> {
            // Each poll consumes one started intent, so earlier starts are passed over until the
            // matching one comes.
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && AddOrModifyTerminalActivity.class.getName().equals(next.getComponent().getClassName())
                    && "BOX-0007".equals(next.getStringExtra("serialNo"));
        });
    }

    /**
     * Presses the scan button of the home tab on a phone without the camera yet, allows the camera
     * when asked (the answer delivered as the system does, under the request code the app used),
     * and types the code into the scanner, which opened once.
     */
    private void scan(MainActivity main, String code) {
        // Item 0 is the home tab, whose toolbar back-image button is the scan button pressed here.
        HomeFragment homeTab = (HomeFragment) ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager))
                .getAdapter()).getItem(0);
        homeTab.getToolbar().mActionBackImageButton.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // No scanner may have started before the answer, which shows the camera permission is
        // asked for first.
        assertEquals(0, scanners(main).size());
        // The grant is set on the application before the result is delivered, so a later
        // permission check inside the app also sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        List<Intent> scanners = scanners(main);
        assertEquals("scanners opened after 允许", 1, scanners.size());
        Intent scanner = scanners.get(0);
        // the permission dialog and the scanner are among the started activities too: drop them
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        Bundle result = new Bundle();
        result.putInt("result_type", 1);
        result.putString("result_string", code);
        // The scanned text comes back as an OK result for the scanner's own intent, so it arrives
        // under the request code the app used.
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtras(result));
    }

    /** The scan screens started for a result since the last call. */
    private static List<Intent> scanners(MainActivity main) {
        List<Intent> scanners = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        // Every queued for-result start is consumed, and only those aimed at CaptureActivity are
        // kept, so a second call sees only newer starts.
        while ((next = shadowOf(main).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() != null
                    && CaptureActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                scanners.add(next.intent);
            }
        }
        return scanners;
    }

    private static MainActivity openMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(Constant.EXTRA_TYPE_FLAG, 2);
        return Backend.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The tab fragments register their socket receivers 3 s after their views exist. */
    private static void waitForFragmentReceivers() throws InterruptedException {
        // 3500 ms covers the 3 s delay with 500 ms to spare. The looper is idled every 50 ms so
        // delayed posts and socket callbacks run while real time passes.
        long end = System.currentTimeMillis() + 3500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Pre-order, depth-first: the view itself is tested before its children, and the first match
     * in child order wins; null means no match anywhere below.
     */
    static View findFirst(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findFirst(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A TextView gives its own text. A group joins each child's result followed by '|', so a row
     * with texts A and B gives "A|B|", and a view without text gives an empty string.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return sb.toString();
    }
}
