package com.dordevo.speedminton;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

// A class of its own, run in a JVM of its own: Umeng keeps the first application it saw for the whole process.
@RunWith(RobolectricTestRunner.class)
public class UploadEventTest {

    @Test
    public void theThreeUploadEventFormsReachUmeng() throws InterruptedException {
        ActivityController<Badminton3D> controller = Robolectric.buildActivity(Badminton3D.class).setup();
        Badminton3D activity = controller.get();
        activity.uploadEvent("win");
        activity.uploadEvent("level", "3");
        activity.uploadEvent("buy", "item", "coins", "num", "1");
        controller.pause();

        // Umeng counts the events it stored in its own preferences when the session pauses, from a thread of its own
        SharedPreferences preferences = activity.getSharedPreferences("umeng_general_config", 0);
        for (int i = 0; i < 100 && preferences.getInt("ekvc", 0) != 3; i++) {
            Thread.sleep(100);
        }
        assertEquals(3, preferences.getInt("ekvc", 0));
    }
}
