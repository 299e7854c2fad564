/*
 * Checks PackageManagerUitls against the app's manifest, and against process lists set through
 * Robolectric's ActivityManager shadow. Each loop pass replaces the whole process list, so every
 * case reads fresh state.
 */
package com.dordevo.speedminton;

import android.app.ActivityManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PackageManagerUitlsTest {

    /**
     * The Robolectric application, whose package name and manifest supply every expected value.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsVersionsAndMetaDataFromTheManifest() {
        // Version code, version name and the channel meta-data are expected as the manifest gives
        // them.
        assertEquals(1, PackageManagerUitls.getVersionCode(context));
        assertEquals("1.0", PackageManagerUitls.getVersionName(context));
        assertEquals("oppo", PackageManagerUitls.getMateDataValue(context, "ARES_CHANNEL"));
    }

    /**
     * Builds one process entry with only the name and importance set, the two fields the status
     * check is meant to read.
     */
    private static ActivityManager.RunningAppProcessInfo process(String name, int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = name;
        info.importance = importance;
        return info;
    }

    @Test
    public void processRunStatusMapsTheAppsOwnImportance() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Each pair holds an importance and the status expected for it; for example 100 gives 1
        // and 200 gives 0.
        int[][] importanceToStatus = {{400, 3}, {150, 2}, {100, 1}, {200, 0}};
        for (int[] pair : importanceToStatus) {
            // Another process with importance 100 comes first, so the status must come from the
            // entry named after the app's own package, not from the first entry.
            shadowOf(activityManager).setProcesses(Arrays.asList(
                    process("com.example.other", 100), process(context.getPackageName(), pair[0])));
            assertEquals(pair[1], PackageManagerUitls.getCurrProcessRunStatus(context));
        }
    }
}
