/*
 * Drives the safety-message screens in Robolectric against the stub backend. Each test logs in its
 * own account, seeds messages into the server's store, and opens the Mine tab, the list or the
 * detail screen. It then waits with Backend.idleUntil for the asynchronous loads before asserting.
 * The store is used both to seed data and to check server-side effects such as the unread count or
 * an emptied list. Helpers build the list activity from the intent the Mine row fires, find its
 * fragment and recycler view, and drain the main looper after clicks so that posted work runs.
 */
package com.synolor.zhidianbao.view;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fanwe.library.config.SDConfig;
import com.synolor.zhidianbao.Backend;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.network.socket.SocketService;
import com.synolor.zhidianbao.stub.BackendServer;
import com.synolor.zhidianbao.stub.Store;
import com.synolor.zhidianbao.stub.User;
import com.synolor.zhidianbao.view.fragment.MineFragment;
import com.synolor.zhidianbao.view.fragment.SafeInfoListFragment;
import com.synolor.zhidianbao.widget.CommonRowView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The safety messages, from the Mine tab and from a push, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeInfoTest {

    /**
     * Fetched again in setUp for each test; messages added to its store are what the app later
     * loads over the network.
     */
    private BackendServer server;
    private Store store;

    @Before
    public void setUp() {
        server = Backend.get();
        store = server.store();
    }

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so screens left open by one test are closed before
        // the next.
        Backend.closeScreens();
    }

    @Test
    public void theMineTabShowsThreeUnreadAndTheListShowsAllThree() {
        // Each test logs in a different account, so the counts asserted depend only on the
        // messages seeded for that account.
        User user = Backend.logIn("13810000001");
        // Seeds messages 1 to 3; all start unread, as the badge of 3 shows.
        messages(user, 3);
        MineFragment mine = MeTest.mineOf(MeTest.openMineTab());
        unread(mine, "3");
        // The row label repeats the same unread count as the badge.
        assertEquals("安全消息(未读3条)", ((CommonRowView) mine.getView().findViewById(R.id.crv_safe_info)).getTvLeft().getText().toString());

        SafeInfoListFragment list = listOf(MeTest.tap(mine, R.id.crv_safe_info));
        // The list loads asynchronously; waiting on the adapter count keeps rows from being read
        // before the first page arrives.
        Backend.idleUntil(() -> list.mAdapter.getItemCount() == 3);
        for (int i = 0; i < 3; i++) {
            View row = rowsOf(list).getLayoutManager().findViewByPosition(i);
            // Rows come newest first: position 0 holds message 3, and for i = 2 the expected text
            // is 厨房漏电1.
            assertEquals("厨房漏电" + (3 - i), ((TextView) row.findViewById(R.id.tv_info)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.view_red_dot).getVisibility());
        }
    }

    @Test
    public void openingOneShowsItsTextAndTheUnreadCountDrops() {
        User user = Backend.logIn("13810000002");
        messages(user, 3);
        ActivityController<MainActivity> main = MeTest.openMineTab();
        SafeInfoListFragment list = listOf(MeTest.tap(MeTest.mineOf(main), R.id.crv_safe_info));
        Backend.idleUntil(() -> list.mAdapter.getItemCount() == 3);
        // Position 0 is the last message seeded, number 3.
        View newest = rowsOf(list).getLayoutManager().findViewByPosition(0);

        newest.performClick();
        idle();
        // The click only records a start intent; the detail activity is built from it by hand.
        Intent next = Backend.nextStartedActivity(list.getActivity());
        SafeInfoDetailActivity detail = Backend.buildActivity(SafeInfoDetailActivity.class, next).setup().get();
        TextView content = detail.findViewById(R.id.tv_content);
        // The body of message 3 arrives asynchronously, so the test waits for it.
        Backend.idleUntil(() -> "厨房线路漏电，已跳闸3".equals(content.getText().toString()));
        assertEquals("漏电告警", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // 删除 gets its label but stays hidden
        assertEquals(View.GONE, detail.getToolbar().mActionButton.getVisibility());
        detail.setTitle(R.string.app_name);
        assertEquals("智电宝", detail.getToolbar().mTitleTextView.getText().toString());
        // Opening the detail marks that message read on the server: 3 seeded minus 1 opened leaves
        // 2.
        assertEquals(2, store.unreadCount(user.getId()));
        // The badge is checked only after a pause and resume of the main activity, the point at
        // which the Mine tab is expected to show the new count.
        main.pause().resume();
        unread(MeTest.mineOf(main), "2");
    }

    @Test
    public void aPushedMessageRaisesANotificationWhoseClickOpensIt() throws Exception {
        User user = Backend.logIn("13810000003");
        // The socket service reads its host and port from SDConfig, so both keys are set before
        // the service is created.
        SDConfig.putString("SOCKER_IP", "127.0.0.1");
        SDConfig.putString("SOCKET_PORT", String.valueOf(server.socketPort()));
        Robolectric.buildService(SocketService.class).create();
        // A push can reach the app only once the service is logged in, so the message is added
        // after the server sees that login.
        Backend.idleUntil(() -> server.socketLoggedIn("13810000003"));

        // Adding a message for a logged-in user makes the stub server push it over the socket.
        String msgId = store.addMessage(user.getId(), "过载告警", "客厅空开过载", "客厅空开电流超过上限，请检查");
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected for the one pushed message; its title and text come
        // from the message's title and summary.
        Backend.idleUntil(() -> shadowOf(notifications).size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("过载告警", shadowOf(notification).getContentTitle().toString());
        assertEquals("客厅空开过载", shadowOf(notification).getContentText().toString());

        // Firing the PendingIntent records the activity start on the application, where it is read
        // back below.
        notification.contentIntent.send();
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The extra carries the store's id, so the detail screen loads that exact message.
        assertEquals(msgId, opened.getStringExtra(SafeInfoDetailActivity.EXTRA_MSG_ID));
        SafeInfoDetailActivity detail = Backend.buildActivity(SafeInfoDetailActivity.class, opened).setup().get();
        TextView content = detail.findViewById(R.id.tv_content);
        Backend.idleUntil(() -> "客厅空开电流超过上限，请检查".equals(content.getText().toString()));
    }

    @Test
    public void clearEmptiesTheListAfterTheConfirm() {
        User user = Backend.logIn("13810000004");
        messages(user, 2);
        SafeInfoListFragment list = listOf(MeTest.tap(MeTest.mineOf(MeTest.openMineTab()), R.id.crv_safe_info));
        Backend.idleUntil(() -> list.mAdapter.getItemCount() == 2);

        // On the list screen the toolbar action button clears the list, and it asks for
        // confirmation first.
        list.getToolbar().mActionButton.performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认清空消息？", ((TextView) confirm.findViewById(R.id.txt_msg)).getText().toString());
        // btn_pos confirms the clear; the store check afterwards proves the clear reached the
        // server.
        confirm.findViewById(R.id.btn_pos).performClick();
        Backend.idleUntil(() -> list.mAdapter.getItemCount() == 0);
        assertTrue(store.messages(user.getId()).isEmpty());
    }

    @Test
    public void theSecondPageLoadsWhenThereAreMoreThanAPage() {
        User user = Backend.logIn("13810000005");
        messages(user, 25);
        SafeInfoListFragment list = listOf(MeTest.tap(MeTest.mineOf(MeTest.openMineTab()), R.id.crv_safe_info));
        // The first page holds 20 of the 25 messages.
        Backend.idleUntil(() -> list.mAdapter.getItemCount() == 20);

        // scrolled to the end, the list asks for the next page
        rowsOf(list).smoothScrollToPosition(20);
        // The smooth scroll is animated; advancing the clock one second lets it reach the end and
        // start the load of the remaining 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.idleUntil(() -> list.mAdapter.getItemCount() == 25);
    }

    @Test
    public void aRefreshAfterTheMessagesWereClearedElsewhereEmptiesTheList() {
        User user = Backend.logIn("13810000007");
        messages(user, 2);
        // The intent is kept so that a second list screen for the same account can be built from
        // it.
        Intent open = MeTest.tap(MeTest.mineOf(MeTest.openMineTab()), R.id.crv_safe_info);
        SafeInfoListFragment list = listOf(open);
        Backend.idleUntil(() -> list.mAdapter.getItemCount() == 2);

        // the same account clears them on a second list screen
        SafeInfoListFragment other = listOf(open);
        Backend.idleUntil(() -> other.mAdapter.getItemCount() == 2);
        other.getToolbar().mActionButton.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // Waiting on the store rather than the UI makes sure the clear has reached the server
        // before the first list refreshes.
        Backend.idleUntil(() -> store.messages(user.getId()).isEmpty());

        // the first list is pulled to refresh and gets an empty first page
        list.onRefresh();
        // onRefresh shows a progress dialog. Its dismissal marks the finished request, after which
        // the first list, which still holds 2 rows, should be empty.
        Dialog progress = ShadowDialog.getLatestDialog();
        Backend.idleUntil(() -> !progress.isShowing());
        assertEquals(0, list.mAdapter.getItemCount());
    }

    @Test
    public void backFromAMessageOpenedByANotificationStartsTheMainScreenOnce() {
        User user = Backend.logIn("13810000006");
        String msgId = store.addMessage(user.getId(), "漏电告警", "厨房漏电", "厨房线路漏电，已跳闸");
        // The flag is static, so it is set here; with it false, backing out of a detail opened
        // directly from a notification starts MainActivity.
        Constant.isStartMain = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SafeInfoDetailActivity.class)
                .putExtra(SafeInfoDetailActivity.EXTRA_MSG_ID, msgId);
        SafeInfoDetailActivity detail = Backend.buildActivity(SafeInfoDetailActivity.class, intent).setup().get();
        detail.getToolbar().mBackButton.performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The queue is empty after one read, so MainActivity was started once and not twice.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /**
     * Message i is titled 厨房漏电i and its body ends in i, so later indexes are the newer messages.
     */
    private void messages(User user, int count) {
        for (int i = 1; i <= count; i++) {
            store.addMessage(user.getId(), "漏电告警", "厨房漏电" + i, "厨房线路漏电，已跳闸" + i);
        }
    }

    /**
     * The count arrives asynchronously, so the test waits for the badge text (compared as a
     * string) instead of reading it once.
     */
    private static void unread(MineFragment mine, String count) {
        TextView badge = mine.getView().findViewById(R.id.tv_msg_count);
        Backend.idleUntil(() -> count.equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    /** The list screen, opened by the intent. */
    private static SafeInfoListFragment listOf(Intent intent) {
        // setup() takes the activity through create, start and resume so its fragment is attached.
        // The first SafeInfoListFragment found is returned, and the AssertionError fails the test
        // if there is none.
        SafeInfoListActivity activity = Backend.buildActivity(SafeInfoListActivity.class, intent).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SafeInfoListFragment) {
                return (SafeInfoListFragment) f;
            }
        }
        throw new AssertionError("no list");
    }

    private static RecyclerView rowsOf(SafeInfoListFragment list) {
        return list.getView().findViewById(R.id.recycler_view);
    }

    private static void idle() {
        // Runs only the work already queued without advancing the clock; the paging test uses
        // idleFor for that reason.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
