package com.renvoza.edjingexpert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import com.belberio.apps.renvoza.expert.lenn.R;

import standin.web.WebStandIn;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): starts the app in Robolectric as Android
 * does (the manifest's Application, then the launcher intent), with the local web stand-in running,
 * follows the activities the start flow opens until the deck screen shows, prints the screen's visible
 * texts and writes start-screen.png into the build dir (target/, or the run's -DbuildDir).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RenvozaApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Before the Application is made, so that its start already talks to the stand-in. */
    @BeforeClass
    public static void startWebStandIn() throws Exception {
        WebStandIn.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device without Google Play services: the Facebook SDK's advertising-id lookup finds no service.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        for (int step = 0; step < 10 && intent != null; step++) {
            System.out.println("start: " + intent.getComponent().getClassName());
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // As Android does: an activity that finishes in onCreate is neither started nor resumed.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).create();
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            activity = controller.get();
            intent = waitForNext(activity);
            View mixRightNow = activity.findViewById(R.id.btn_mix_right_now);
            if (intent == null && mixRightNow != null && mixRightNow.isShown()) {
                // First opening: the splash offers the tutorial or "mix right now"; the runner takes the latter.
                System.out.println("click: mix right now");
                mixRightNow.performClick();
                intent = waitForNext(activity);
            }
            if (intent != null && intent.getComponent() == null) {
                intent = null;
            }
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("buildDir", "target"), "start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getName() + ", screenshot: " + png.getAbsolutePath());
        WebStandIn.stop();
    }

    /** Lets the main looper and the background tasks (engine start) run until the screen opens the next one. */
    private static Intent waitForNext(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        return next;
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
