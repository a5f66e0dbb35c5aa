/*
 * Resolves the launcher activity from the manifest, then builds activities one after another. Each
 * activity that finishes itself during setup is followed to the next one it started. The first
 * screen that stays open is drawn and its texts are printed.
 */
package com.valdetra.fitness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the app through the manifest's launcher intent, follows
 * the activities it hands on to, draws the screen that comes up to target/start.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity gives null when nothing matches, and reading activityInfo would then
        // throw.
        ActivityInfo launcher = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
        intent.setClassName(launcher.packageName, launcher.name);
        Activity activity;
        do {
            activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName()), intent).setup().get();
            System.out.println("started " + activity.getClass().getSimpleName());
        } while (activity.isFinishing() && (intent = shadowOf(activity).getNextStartedActivity()) != null);
        System.out.println("screen: " + Screens.png(activity, "start").getAbsolutePath());
        System.out.println("texts: " + Screens.texts(activity.getWindow().getDecorView()));
    }
}
