package com.dordevo.speedminton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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

        // Umeng counts the events it stored when the session pauses
        Badminton3DTest.awaitUmeng(activity, p -> p.getInt("ekvc", 0) == 3);
    }
}
