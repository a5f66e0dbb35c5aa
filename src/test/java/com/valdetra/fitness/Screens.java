package com.valdetra.fitness;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valdetra.fitness.activities.MainActivity;
import com.valdetra.fitness.activities.Session_MainActivity;
import com.valdetra.fitness.googleFit.FitnessClient;
import com.valdetra.fitness.utils.helper.SessionManager;
import com.valdetra.fitness.utils.helper.TextToSpeechManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws an activity's screen to target/NAME.png and lists the texts shown on it (tests that use it run with GraphicsMode
 * NATIVE); starts the app's main screen as a new process would.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * The decor view is measured and laid out at a fixed 480x800 px, so every picture has the same
     * size. The target folder must already exist, because FileOutputStream does not create it.
     */
    public static File png(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the main screen's drawer entry with this title. */
    public static void drawer(Activity main, String title) {
        ListView drawer = (ListView) main.findViewById(R.id.lv_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            // Adapter items are compared with equals, so the drawer's items must be strings that
            // match the title exactly.
            if (title.equals(drawer.getAdapter().getItem(i))) {
                Shadows.shadowOf(drawer).performItemClick(i);
                return;
            }
        }
        // A missing entry fails the test instead of silently clicking nothing.
        throw new AssertionError("no drawer entry " + title);
    }

    /**
     * Collects the non-empty texts depth-first in child order. A view that is not VISIBLE hides
     * its whole subtree.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Android runs a bound service in the app: here Robolectric hands its binder to bindService. */
    public static <T extends Service> T bindable(Class<T> type) {
        // setupService runs the service through onCreate before its binder is taken.
        T service = Robolectric.setupService(type);
        // From here on, bindService for an intent naming this class connects to this service's
        // binder.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(RuntimeEnvironment.getApplication(), type),
                new ComponentName(RuntimeEnvironment.getApplication(), type), service.onBind(null));
        return service;
    }

    /** The app's start in a new process (no session manager, speaker or Fit client from an earlier run): the main screen. */
    public static ActivityController<Session_MainActivity> startApp() {
        return startApp(TextToSpeech.SUCCESS);
    }

    /** The start, with the phone's speech engine reporting this status. */
    public static ActivityController<Session_MainActivity> startApp(int speechEngineStatus) {
        // These singletons would otherwise carry over from an earlier test in the same JVM. The
        // field names must match the static fields of those classes.
        ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
        ReflectionHelpers.setStaticField(TextToSpeechManager.class, "instance", null);
        ReflectionHelpers.setStaticField(FitnessClient.class, "instance", null);
        // MainActivity hands straight on to Session_MainActivity; the intent it started is reused
        // so that its extras reach the main screen.
        Intent main = Shadows.shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity();
        ActivityController<Session_MainActivity> controller = Robolectric.buildActivity(Session_MainActivity.class, main).setup();
        // the phone's speech engine reports that it is ready, or that it failed
        Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(speechEngineStatus);
        // Runs the work the onInit callback posted to the main thread.
        ShadowLooper.idleMainLooper();
        return controller;
    }
}
