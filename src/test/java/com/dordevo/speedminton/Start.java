/*
 * Runs the app once under Robolectric and prints what happened. It prints logs already collected,
 * then streams later logs to stdout, then prints the text of every toast shown, and finally
 * pauses, stops and destroys the activity.
 */
package com.dordevo.speedminton;

import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

// The app's start: Robolectric is its Android host. Run with: mvn -q test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // ShadowLog.stream only receives logs written after it is set, so logs collected before
        // this point are printed by hand first.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        ActivityController<Badminton3D> controller = Robolectric.buildActivity(Badminton3D.class).setup();
        // Runs posted work on the main looper so that toasts it shows are included in the list
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Toast toast : shadowOf(controller.get().getApplication()).getShownToasts()) {
            // The toast shadow keeps the text in a field named "text", read here through
            // reflection.
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
        controller.pause().stop().destroy();
    }
}
