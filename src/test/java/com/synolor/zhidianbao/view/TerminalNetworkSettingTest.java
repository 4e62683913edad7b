/*
 * Exercises the two terminal Wi-Fi setup screens against local device stubs: a TerminalBox that
 * takes configuration over a socket, and an AirKissDevice that takes it over UDP. Each test points
 * the app at its stub through system properties and fakes the phone's scan results on the shadow
 * WifiManager. It then sends SCAN_RESULTS_AVAILABLE so the screen rebuilds its list. Tapping a row
 * opens a password dialog, and 确定 sends the network to the device; the stub's received list shows
 * what arrived. The two stub fields stay null unless a test starts one, and tearDown closes only
 * those that were started.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synolor.zhidianbao.Backend;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.stub.AirKissDevice;
import com.synolor.zhidianbao.stub.TerminalBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramSocket;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A box's Wi-Fi over its configuration socket and a single switch's over AirKiss, each against
 * its device stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalNetworkSettingTest {

    /**
     * Set only by tests that use a box, and checked for null in tearDown.
     */
    private TerminalBox box;
    private AirKissDevice airKissDevice;

    @After
    public void tearDown() {
        Backend.closeScreens();
        if (box != null) {
            box.close();
        }
        if (airKissDevice != null) {
            airKissDevice.close();
        }
    }

    @Test
    public void boxReceivesTheTypedWifiAndTheScreenReportsSuccess() {
        box = TerminalBox.start();
        // Set before the activity is built, so the screen sends its configuration to the stub's
        // local port.
        System.setProperty("zhidianbao.terminalSocketIp", "127.0.0.1");
        System.setProperty("zhidianbao.terminalSocketPort", String.valueOf(box.port()));
        // Office is weaker (-75) than 家里的WiFi (-40), so it is listed second, at row 1.
        nearbyWifi(scan("Office", -75), scan("家里的WiFi", -40));
        BoxNetworkSettingActivity activity = Backend.buildActivity(BoxNetworkSettingActivity.class).setup().get();
        // The network list container is checked as visible only after btn_set_wlan is pressed.
        click(activity.findViewById(R.id.btn_set_wlan));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_list_container).getVisibility());

        // the stronger network is listed first; Office is tapped, typed into and left first
        tapRow(activity, 1, "Office");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_pwd)).setText("office-pass");
        // Cancelling drops the typed password; typePassword later asserts that the next dialog
        // starts empty.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        // tapRow broadcasts first, so the list is rebuilt from the same results before this tap.
        tapRow(activity, 0, "家里的WiFi");
        // a scan between the tap and 确定 puts Office first
        nearbyWifi(scan("Office", -40), scan("家里的WiFi", -75));
        // Handled now, so the list reorders while the dialog for 家里的WiFi is open; the send must
        // still use the tapped network, not whatever now sits at row 0.
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // and another one, queued now and handled right after 确定, before the box answers
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        typePassword("jiali12345");

        Backend.idleUntil(activity::isFinishing);
        assertEquals("终端wifi配置成功", ShadowToast.getTextOfLatestToast());
        // Two frames arrive, both carrying the tapped network and its password.
        assertEquals(2, box.received().size());
        for (TerminalBox.Config config : box.received()) {
            assertEquals("家里的WiFi", config.ssid);
            assertEquals("jiali12345", config.password);
        }
        // The frames' cmd values must arrive in exactly this order.
        assertEquals(Arrays.asList(4, 1), Arrays.asList(box.received().get(0).cmd, box.received().get(1).cmd));
        assertEquals(0, box.badFrames());
    }

    @Test
    public void singleSwitchGetsTheWifiOverAirKissAndTheScreenReportsSuccess() throws Exception {
        airKissDevice = AirKissDevice.start();
        System.setProperty("zhidianbao.airkissIp", "127.0.0.1");
        System.setProperty("zhidianbao.airkissPort", String.valueOf(airKissDevice.port()));
        // Binding port 0 picks a free port; the socket closes at once, leaving the port free for
        // the AirKiss reply.
        try (DatagramSocket free = new DatagramSocket(0)) {
            System.setProperty("zhidianbao.airkissReplyPort", String.valueOf(free.getLocalPort()));
        }
        nearbyWifi(scan("智电宝-2.4G", -50), scan("Guest", -80));
        SingleSwitchNetworkSettingActivity activity = Backend.buildActivity(SingleSwitchNetworkSettingActivity.class).setup().get();

        typePasswordForRow(activity, 0, "智电宝-2.4G", "pass-word8");

        Backend.idleUntil(activity::isFinishing);
        assertEquals("终端wifi配置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, airKissDevice.received().size());
        assertEquals("智电宝-2.4G", airKissDevice.received().get(0).ssid);
        assertEquals("pass-word8", airKissDevice.received().get(0).password);
    }

    @Test
    public void theSwitchGetsTheNetworkPickedLastNotTheOnePickedFirst() throws Exception {
        airKissDevice = AirKissDevice.start();
        System.setProperty("zhidianbao.airkissIp", "127.0.0.1");
        System.setProperty("zhidianbao.airkissPort", String.valueOf(airKissDevice.port()));
        try (DatagramSocket free = new DatagramSocket(0)) {
            System.setProperty("zhidianbao.airkissReplyPort", String.valueOf(free.getLocalPort()));
        }
        nearbyWifi(scan("Office", -50), scan("Home-2.4G", -60));
        SingleSwitchNetworkSettingActivity activity = Backend.buildActivity(SingleSwitchNetworkSettingActivity.class).setup().get();
        // This broadcast, and the one inside tapRow, each rebuild the list from the same results.
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Office (-50) is at row 0; its dialog is opened and then cancelled, so the later send
        // must use only the last choice.
        click(row(activity, 0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));

        typePasswordForRow(activity, 1, "Home-2.4G", "home-pass1");

        Backend.idleUntil(activity::isFinishing);
        assertEquals("Home-2.4G", airKissDevice.received().get(0).ssid);
        assertEquals("home-pass1", airKissDevice.received().get(0).password);
    }

    @Test
    public void aShortPasswordIsRefusedAndNothingIsSent() {
        box = TerminalBox.start();
        System.setProperty("zhidianbao.terminalSocketIp", "127.0.0.1");
        System.setProperty("zhidianbao.terminalSocketPort", String.valueOf(box.port()));
        nearbyWifi(scan("家里的WiFi", -40));
        BoxNetworkSettingActivity activity = Backend.buildActivity(BoxNetworkSettingActivity.class).setup().get();
        click(activity.findViewById(R.id.btn_set_wlan));

        // Seven characters, one short of the 8-character minimum that the toast states.
        typePasswordForRow(activity, 0, "家里的WiFi", "1234567");

        assertEquals("wifi密码不得少于8位", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refusal, and the box receives nothing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, box.received().size());
    }

    @Test
    public void aRescanThatFindsNoNetworksEmptiesTheList() {
        nearbyWifi(scan("Office", -75), scan("家里的WiFi", -40));
        BoxNetworkSettingActivity activity = Backend.buildActivity(BoxNetworkSettingActivity.class).setup().get();
        click(activity.findViewById(R.id.btn_set_wlan));
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Office", ((TextView) row(activity, 1).findViewById(R.id.tv_wifi_name)).getText().toString());

        // With no arguments, the scan result list is empty.
        nearbyWifi();
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The rescan replaces the list, so empty results leave zero rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** What the phone's Wi-Fi scan found, announced as the system does. */
    private static void nearbyWifi(ScanResult... results) {
        // The results are stored on the shadow only; a screen picks them up when it next reads
        // scan results, which is why the tests broadcast afterwards.
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(results));
    }

    private static ScanResult scan(String ssid, int level) {
        // All the fake networks carry the same WPA2-PSK capabilities string; only the SSID and the
        // signal level differ.
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.level = level;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        return result;
    }

    private static void typePasswordForRow(Activity activity, int row, String ssid, String password) {
        tapRow(activity, row, ssid);
        typePassword(password);
    }

    private static void tapRow(Activity activity, int row, String ssid) {
        // Broadcasting first brings the list up to date, and the SSID check makes sure the row
        // index points at the intended network.
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        View item = row(activity, row);
        assertEquals(ssid, ((TextView) item.findViewById(R.id.tv_wifi_name)).getText().toString());
        click(item);
    }

    /** Types into the dialog of the last tap, which starts empty, and presses 确定. */
    private static void typePassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks that text typed into a cancelled dialog does not carry over into the next one.
        assertEquals("", ((EditText) dialog.findViewById(R.id.edt_pwd)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edt_pwd)).setText(password);
        click(dialog.findViewById(R.id.tv_done));
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The list is measured and laid out at 1080 wide and up to 1920 tall, so view holders
        // exist for the visible positions; findViewHolderForAdapterPosition would otherwise find
        // none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View view) {
        view.performClick();
        // Draining the looper after each click runs whatever the click posted before the next step
        // reads the UI.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
