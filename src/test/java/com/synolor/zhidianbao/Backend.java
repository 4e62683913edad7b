package com.synolor.zhidianbao;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.synolor.zhidianbao.model.UserModel;
import com.synolor.zhidianbao.stub.BackendServer;
import com.synolor.zhidianbao.stub.User;
import com.synolor.zhidianbao.utils.SecurityUtils;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.view.AddOrModifyTerminalActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in, started once on loopback for the whole run, and the wait that lets the
 * main looper deliver what the io threads bring back.
 */
public final class Backend {

    private static BackendServer server;

    public static synchronized BackendServer get() {
        if (server == null) {
            server = BackendServer.start();
            System.setProperty("zhidianbao.baseUrl", server.baseUrl());
            // the devices' addresses too: nothing leaves this machine
            System.setProperty("zhidianbao.terminalSocketIp", "127.0.0.1");
            System.setProperty("zhidianbao.airkissIp", "127.0.0.1");
        }
        return server;
    }

    /**
     * Makes bindService create the real service from the manifest (Robolectric's
     * robolectric.bindRealServices, read at each bindService; it stays on for the rest of the run),
     * so that SocketBaseActivity.startSocket() starts SocketService, which logs into the stand-in's
     * push socket at the SOCKER_IP/SOCKET_PORT stored in SDConfig. Store them first: the service's
     * defaults are not on loopback.
     */
    public static void serveSocketService() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /**
     * A user with an account, logged in as LoginActivity leaves it: tokens and account stored.
     */
    public static User logIn(String phone) {
        BackendServer server = get();
        return logIn(server.accounts().findById(server.addUser(phone, SecurityUtils.encrypt("abc123"))));
    }

    /** The same, for a user the stand-in already has. */
    public static User logIn(User user) {
        JSONObject tokens = get().accounts().issueTokens(user);
        AccountManager.INSTANCE.storeToken(tokens.getString("accessToken"));
        AccountManager.INSTANCE.storeRefreshToken(tokens.getString("refreshToken"));
        AccountManager.INSTANCE.storeAccount(JSON.parseObject(user.toJson().toJSONString(), UserModel.class));
        return user;
    }

    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until Glide has loaded a picture into the view; returns it. */
    public static Bitmap glideBitmap(ImageView view) {
        Bitmap[] shown = new Bitmap[1];
        idleUntil(() -> {
            Drawable drawable = view.getDrawable();
            if (drawable instanceof TransitionDrawable) {
                drawable = ((TransitionDrawable) drawable).getDrawable(1);
            }
            drawable = drawable == null ? null : drawable.getCurrent(); // unwraps Glide's SquaringDrawable
            return drawable instanceof GlideBitmapDrawable && (shown[0] = ((GlideBitmapDrawable) drawable).getBitmap()) != null;
        });
        return shown[0];
    }

    /** The colour in the middle of the picture. */
    public static int middle(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Robolectric.buildActivity, for a screen that closeScreens() closes when the test ends. */
    public static <T extends Activity> ActivityController<T> buildActivity(Class<T> type) {
        return buildActivity(type, null);
    }

    public static <T extends Activity> ActivityController<T> buildActivity(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        return screen;
    }

    /**
     * Destroys, newest first, each screen the test built, as a user leaving the app would. A screen
     * left alive keeps its requests and its 5 s polls going, and their answers would then reach it
     * in a later test, after Robolectric has emptied the main looper's queue, and with it the
     * layout pass that a progress dialog shown at the end of this test still waits for.
     */
    public static void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).close();
        }
        screens.clear();
    }

    /**
     * The screen started last, once there is one. The home tab of an account with no device opens
     * the add-device screen whenever its answer comes, so that start is passed over.
     */
    public static Intent nextStartedActivity(Activity activity) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && !new ComponentName(activity, AddOrModifyTerminalActivity.class).equals(next[0].getComponent()));
        return next[0];
    }
}
