/*
 * Reacts to the in-package broadcasts that SocketService's read thread sends. It acts only on
 * ACTION_SOCKET_MSG carrying a non-empty EXTRA_SOCKET_JSON that parses into a SocketSafeInfoModel.
 * For each such message it posts a high-importance notification whose tap opens MainActivity with
 * SafeInfoDetailActivity on top, and it passes the message id and type name to the detail screen.
 * A running counter on the receiver object gives each notification a distinct id and a distinct
 * PendingIntent request code.
 */
package com.synolor.zhidianbao.network.socket;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.fanwe.library.utils.SDJsonUtil;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.model.SocketSafeInfoModel;
import com.synolor.zhidianbao.utils.LogUtils;
import com.synolor.zhidianbao.view.MainActivity;
import com.synolor.zhidianbao.view.SafeInfoDetailActivity;

import java.util.List;

public class MessageBackReciver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "safe_info";
    /**
     * This counts messages that parsed successfully on this receiver object, starting from 0. It
     * is used both as the notification id and as the PendingIntent request code.
     */
    int receivedCount = 0;

    /**
     * Looks through up to 100 running tasks and returns true as soon as any task's base activity
     * belongs to packageName.
     */
    public static boolean isAppRunning(Context context, String packageName) {
        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        if (list.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.baseActivity.getPackageName().equals(packageName)) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.d("socketReceived", "action:" + action + ",json:" + intent.getStringExtra("EXTRA_SOCKET_JSON"));
        String socketJson = intent.getStringExtra("EXTRA_SOCKET_JSON");
        // A missing or empty payload ends handling before the action is checked, whatever the
        // action is.
        if (TextUtils.isEmpty(socketJson)) {
            return;
        }
        if ("ACTION_SOCKET_MSG".equals(action)) {
            SocketSafeInfoModel model = SDJsonUtil.json2Object(socketJson, SocketSafeInfoModel.class);
            if (model == null) {
                return;
            } else {
                // The counter rises only after a successful parse, so the first shown message gets
                // id 1.
                receivedCount++;
            }
            int id = receivedCount;
            Intent mainIntent = new Intent(App.appContext(), MainActivity.class);
            Intent messageIntent = new Intent(App.appContext(), SafeInfoDetailActivity.class);
            messageIntent.putExtra("EXTRA_MSG_ID", model.getMsgId());
            messageIntent.putExtra("EXTRA_TYPE_NAME", model.getTypeName());

            // getActivities builds a back stack, so pressing back from the detail screen lands on
            // MainActivity rather than leaving the app.
            Intent[] intents = {mainIntent, messageIntent};
            // Each message has its own request code. Because of that, FLAG_UPDATE_CURRENT does not
            // overwrite the message id and type name held by an earlier, still-visible
            // notification.
            PendingIntent pendingIntent = PendingIntent.getActivities(context, id, intents, PendingIntent.FLAG_UPDATE_CURRENT);


            // From Android 8 (the manifest targets 28) a notification without a channel is dropped.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This runs on every message. Creating a channel whose id already exists does not
                // add a second channel.
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "安全消息", NotificationManager.IMPORTANCE_HIGH));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setContentTitle(model.getTypeName()).setTicker(model.getTypeName()).setContentText(model.getTitle()).
                    setContentIntent(pendingIntent).setAutoCancel(true).setSmallIcon(R.drawable.ic_logo);
            // DEFAULT_ALL turns on the default sound, vibration and lights.
            builder.setDefaults(Notification.DEFAULT_ALL);

            Log.i("repeat","showNotification");
            // Using the same counter as the request code keeps each notification paired with its
            // own PendingIntent.
            notificationManager.notify(receivedCount, builder.build());
        }
    }
}
