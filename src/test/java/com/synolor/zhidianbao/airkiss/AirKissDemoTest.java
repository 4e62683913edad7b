package com.synolor.zhidianbao.airkiss;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.example.airkissdemo.MainActivity;
import com.example.airkissdemo.R;
import com.example.airkissdemo.core.BaseTaskDispatchThread;
import com.synolor.zhidianbao.Backend;
import com.synolor.zhidianbao.stub.AirKissDevice;
import com.tencent.mm.plugin.exdevice.jni.Java2CExDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The AirKiss demo, started as its launcher entry, sending to 127.0.0.1 only: to the AirKiss
 * device stand-in, or to a socket that never answers.
 */
@RunWith(RobolectricTestRunner.class)
public class AirKissDemoTest {

    /**
     * Bound on an ephemeral loopback port and never replying; tests only read it to learn whether
     * packets still arrive.
     */
    private DatagramSocket silent;
    private AirKissDevice device;

    @Before
    public void pointAtASilentTarget() throws Exception {
        silent = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        pointAt(silent.getLocalPort());
        // Binding port 0 and closing at once yields a port nothing holds at that moment; the try
        // block closes it so the demo can bind it as its reply port.
        try (DatagramSocket free = new DatagramSocket(0)) {
            System.setProperty("zhidianbao.airkissReplyPort", String.valueOf(free.getLocalPort()));
        }
    }

    @After
    public void tearDown() {
        Backend.closeScreens();
        Java2CExDevice.stopAirKiss();
        // Only some tests set the timeout, while the address and port properties are set again by
        // every @Before, so only this one needs clearing.
        System.clearProperty("zhidianbao.airkissTimeoutMs");
        silent.close();
        // Null in every test that never starts a device.
        if (device != null) {
            device.close();
        }
    }

    @Test
    public void theConnectedWifiIsSentAndTheLogShowsTheSuccessWithTheRoundStatistics() {
        device = AirKissDevice.start();
        // Overrides the silent target chosen in @Before, so this run gets a reply.
        pointAt(device.port());
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("智电宝-2.4G");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        MainActivity activity = start();
        // The field shows the SSID wrapped in double quotes, yet the log line and the device both
        // get it bare, so the quotes are removed before sending.
        assertEquals("\"智电宝-2.4G\"", text(activity, R.id.ssid));

        type(activity, R.id.password, "密码pass-8");
        type(activity, R.id.procint, "1000");
        type(activity, R.id.dataint, "20");
        click(activity.findViewById(R.id.send));

        // The toggle unchecks itself when a run ends with a result.
        Backend.idleUntil(() -> !send(activity).isChecked());
        assertEquals("Bingo", ShadowToast.getTextOfLatestToast());
        List<String> log = log(activity);
        assertEquals("startAirKiss: ssid=智电宝-2.4G, pwd=密码pass-8", log.get(0));
        // The backreference \1 forces Min, Max, Aver and the single AllRound entry to be the same
        // one-decimal value, e.g. 1.3s, which is what one successful round must give.
        assertTrue(log.get(1), log.get(1).matches("stopAirKiss: SuccessRound: 1, FailedRound: 0\\. "
                + "Min: (\\d+\\.\\d)s, Max: \\1s, Aver: \\1s\\. AllRound:\\1; "));
        assertEquals(1, device.received().size());
        assertEquals("智电宝-2.4G", device.received().get(0).ssid);
        assertEquals("密码pass-8", device.received().get(0).password);
    }

    @Test
    public void stoppingShowsTheSummaryLineAndTheSendingEndsWithoutAResult() throws Exception {
        MainActivity activity = start();
        typeNetwork(activity, "Office", "12345678");
        click(activity.findViewById(R.id.send));
        // Waiting for the first packet, up to 2 s, makes sure the stop below lands while sending
        // is under way.
        silent.setSoTimeout(2000);
        silent.receive(new DatagramPacket(new byte[600], 600));

        // A second click toggles the button off, which stops the run.
        click(activity.findViewById(R.id.send));

        List<String> log = log(activity);
        assertEquals(2, log.size());
        // With no finished round every statistic is 0.0 and the AllRound list is empty.
        assertEquals("stopAirKiss: SuccessRound: 0, FailedRound: 0. Min: 0.0s, Max: 0.0s, Aver: 0.0s. AllRound:",
                log.get(1));
        // the phase under way ends, then nothing more goes out
        silent.setSoTimeout(500);
        // Drains packets for up to 4 s; a 500 ms gap with none throws the timeout, which is the
        // pass path, while packets arriving for the whole 4 s fall through to the AssertionError.
        long end = System.currentTimeMillis() + 4000;
        try {
            while (System.currentTimeMillis() < end) {
                silent.receive(new DatagramPacket(new byte[600], 600));
            }
        } catch (SocketTimeoutException quiet) {
            // Runs anything the stop left posted, so a late toast or log line would be caught.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ShadowToast.shownToastCount());
            assertEquals(2, log(activity).size());
            return;
        }
        throw new AssertionError("still sending 4 s after the stop");
    }

    @Test
    public void aFiveCharacterAesKeyIsRefusedAndNothingIsSent() throws Exception {
        MainActivity activity = start();
        typeNetwork(activity, "Office", "12345678");
        // Five characters is refused before any send starts.
        type(activity, R.id.aeskey, "12345");

        click(activity.findViewById(R.id.send));

        assertEquals("invalid aes key", ShadowToast.getTextOfLatestToast());
        assertTrue(log(activity).isEmpty());
        silent.setSoTimeout(1000);
        // A full second with no packet shows nothing was sent.
        assertThrows(SocketTimeoutException.class, () -> silent.receive(new DatagramPacket(new byte[600], 600)));
    }

    @Test
    public void outOfRangeIntervalsAreClampedAndShownClamped() {
        MainActivity activity = start();
        typeNetwork(activity, "Office", "12345678");
        // 9000 is above the upper bound and is cut to 5000; 1 is below the lower bound and is
        // raised to 5.
        type(activity, R.id.procint, "9000");
        type(activity, R.id.dataint, "1");

        click(activity.findViewById(R.id.send));

        assertEquals("5000", text(activity, R.id.procint));
        assertEquals("5", text(activity, R.id.dataint));
        // The send still starts with the clamped values.
        assertEquals("startAirKiss: ssid=Office, pwd=12345678", log(activity).get(0));
    }

    @Test
    public void withNoDeviceTheRunFailsAtTheTimeout() {
        // Nothing answers the silent socket, so the run can only end at this 1 s timeout.
        System.setProperty("zhidianbao.airkissTimeoutMs", "1000");
        MainActivity activity = start();
        typeNetwork(activity, "Office", "12345678");
        long sent = System.currentTimeMillis();

        click(activity.findViewById(R.id.send));

        Backend.idleUntil(() -> !send(activity).isChecked());
        assertTrue(System.currentTimeMillis() - sent >= 1000);
        // A failed run toasts "suck", and its summary counts FailedRound: 1.
        assertEquals("suck", ShadowToast.getTextOfLatestToast());
        assertEquals("stopAirKiss: SuccessRound: 0, FailedRound: 1. Min: 0.0s, Max: 0.0s, Aver: 0.0s. AllRound:",
                log(activity).get(1));
    }

    @Test
    public void theLoopBoxStartsItAgainAfterEachResult() {
        System.setProperty("zhidianbao.airkissTimeoutMs", "1000");
        MainActivity activity = start();
        typeNetwork(activity, "Office", "12345678");
        CheckBox loop = (CheckBox) activity.findViewById(R.id.recycletest);
        loop.setChecked(true);

        click(activity.findViewById(R.id.send));

        // After the first failure the toggle stays checked, because the loop box keeps the run
        // going.
        Backend.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertTrue(send(activity).isChecked());
        // the second result can only come from the run the loop started again after its wait
        loop.setChecked(false);
        // Advancing the looper clock by 3 s passes the loop's wait, so the restarted run begins
        // and fails at its 1 s timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Backend.idleUntil(() -> !send(activity).isChecked());
        assertEquals(2, ShadowToast.shownToastCount());
        List<String> log = log(activity);
        // Two runs still leave only two log lines, and the summary counts both failures, so the
        // counts add up across the loop's runs.
        assertEquals(2, log.size());
        assertEquals("stopAirKiss: SuccessRound: 0, FailedRound: 2. Min: 0.0s, Max: 0.0s, Aver: 0.0s. AllRound:",
                log.get(1));
    }

    @Test
    public void theLoopsWaitLeavesTheScreenLiveAndAStopDuringItEndsTheLoop() {
        System.setProperty("zhidianbao.airkissTimeoutMs", "1000");
        MainActivity activity = start();
        typeNetwork(activity, "Office", "12345678");
        ((CheckBox) activity.findViewById(R.id.recycletest)).setChecked(true);
        long sent = System.currentTimeMillis();
        click(activity.findViewById(R.id.send));

        Backend.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        // The first result arrives within the timeout and long before the wait ends, so the next
        // click reaches the screen during the wait.
        assertTrue(System.currentTimeMillis() - sent < 3000);
        // Stopping during the wait must also cancel the restart the wait would trigger.
        click(activity.findViewById(R.id.send));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // a run started again would fail at its 1 s timeout
        long quietUntil = System.currentTimeMillis() + 1500;
        Backend.idleUntil(() -> System.currentTimeMillis() > quietUntil);
        // Past the 3 s wait plus 1.5 s, a restarted run would have failed and toasted a second
        // time.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("stopAirKiss: SuccessRound: 0, FailedRound: 1. Min: 0.0s, Max: 0.0s, Aver: 0.0s. AllRound:",
                log(activity).get(1));
    }

    @Test
    public void closingTheDemoEndsItsTaskThread() {
        // Counts before starting, since threads from earlier tests may still be running the
        // dispatch loop.
        long before = taskThreads();
        start();
        Backend.idleUntil(() -> taskThreads() == before + 1);

        Backend.closeScreens();

        Backend.idleUntil(() -> taskThreads() == before);
    }

    /** Threads in the task dispatch loop, less those of the AirKiss stand-in's own runs. */
    private static long taskThreads() {
        // Stack frames carry the declaring class, so any thread whose inherited run is
        // BaseTaskDispatchThread.run counts, except those named airkiss-send.
        return Thread.getAllStackTraces().entrySet().stream()
                .filter(thread -> !thread.getKey().getName().equals("airkiss-send"))
                .filter(thread -> Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getMethodName().equals("run")
                        && frame.getClassName().equals(BaseTaskDispatchThread.class.getName())))
                .count();
    }

    /** Starts the demo as the manifest's launcher entry does. */
    private static MainActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        // Restricting the launcher query to this package means only the app's own launcher entries
        // are checked.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            if (entry.activityInfo.name.equals(MainActivity.class.getName())) {
                launcher.setClassName(app.getPackageName(), entry.activityInfo.name);
                // The launcher intent, now naming the class, starts the activity as the system
                // would.
                return Backend.buildActivity(MainActivity.class, launcher).setup().get();
            }
        }
        throw new AssertionError("the AirKiss demo is no launcher entry");
    }

    private static void pointAt(int port) {
        System.setProperty("zhidianbao.airkissIp", "127.0.0.1");
        System.setProperty("zhidianbao.airkissPort", String.valueOf(port));
    }

    private static void typeNetwork(MainActivity activity, String ssid, String password) {
        type(activity, R.id.ssid, ssid);
        type(activity, R.id.password, password);
    }

    private static void type(MainActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(MainActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static ToggleButton send(MainActivity activity) {
        return (ToggleButton) activity.findViewById(R.id.send);
    }

    /**
     * Each adapter item is cast to String, one entry per log line, in adapter order.
     */
    private static List<String> log(MainActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.log)).getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            lines.add((String) adapter.getItem(i));
        }
        return lines;
    }

    private static void click(View view) {
        // Idling runs the work the click posted before the caller asserts anything.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
