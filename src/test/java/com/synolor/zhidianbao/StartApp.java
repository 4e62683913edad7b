/*
 * start() sets up the backend, picks the launcher entry, then calls launch() for it and for each
 * screen it starts, up to five more. launch() drives the activity lifecycle and pumps the main
 * looper for a fixed time. The last screen's view tree is printed by printTexts() and then drawn
 * into a fixed-size bitmap.
 */
package com.synolor.zhidianbao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app in its host, Robolectric, against the stand-in servers on loopback. Runs the
 * manifest's launcher activity (or -Dstart.activity=CLASS, another launcher entry), lets the main
 * looper run for a few seconds, follows the screens it opens, then prints the screen on top and
 * writes its picture to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Backend.get() sets the base URL and device addresses as system properties, and
        // serveSocketService() turns on real service binding. Both must happen before any activity
        // is built.
        Backend.get();
        Backend.serveSocketService();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> entries = app.getPackageManager().queryIntentActivities(launcher, 0);
        // With no start.activity, the first entry whose class lies under the app's package is
        // chosen; every entry is printed either way. If none matches, name stays empty and
        // launch() fails in Class.forName.
        String name = System.getProperty("start.activity", "");
        for (ResolveInfo entry : entries) {
            System.out.println("launcher entry: " + entry.activityInfo.name);
            if (name.isEmpty() && entry.activityInfo.name.startsWith(app.getPackageName())) {
                name = entry.activityInfo.name;
            }
        }
        Activity top = launch(new Intent(launcher).setClassName(launcher.getPackage(), name));
        // Follows at most five further screens, each given its own looper time, and stops early
        // once a screen starts nothing.
        for (int i = 0; i < 5; i++) {
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null) {
                break;
            }
            top = launch(next);
        }
        System.out.println("screen: " + top.getClass().getName());
        System.out.println("title: " + top.getTitle());
        View root = top.getWindow().getDecorView();
        printTexts(root);
        // Lays the decor view out at a fixed 480 × 800 px so the picture has the same size on
        // every run.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a missing target directory makes the
        // stream fail to open.
        File out = new File("target/start.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("picture: " + out.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        // as on a device, a screen that finishes in onCreate goes no further
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        // start.seconds, 3 by default, sets how long the main looper is pumped. The 50 ms sleeps
        // let background threads post their results between idles.
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 3) * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return controller.get();
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text wins over hint, so a hint is printed only for a text view whose text is empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            System.out.println("hint: " + ((TextView) view).getHint());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
