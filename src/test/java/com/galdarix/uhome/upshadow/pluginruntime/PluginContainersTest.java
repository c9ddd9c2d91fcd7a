/*
 * Checks the plugin container activities under Robolectric: each logs a restore marker from
 * superOnCreate, logs a warning when recreated, handles configuration changes in place, and is
 * registered with the expected launch mode. The three per-class tests loop over LOGGING_TAGS,
 * build the activity, drive a lifecycle event and read back what it logged through ShadowLog. The
 * last test builds all 42 container names and checks each against the package manager before
 * starting it.
 */
package com.galdarix.uhome.upshadow.pluginruntime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginContainersTest {
    private static final String PACKAGE = "com.galdarix.uhome.upshadow.pluginruntime.";
    /**
     * Maps four container classes, two plain and two transparent, to the log tags they write
     * under. LinkedHashMap keeps the insertion order, so the assertions run in a fixed order.
     */
    private static final Map<Class<? extends Activity>, String> LOGGING_TAGS = new LinkedHashMap<>();

    static {
        LOGGING_TAGS.put(PluginDefaultActivity.class, "PluginDefaultActivity");
        LOGGING_TAGS.put(PluginSingleTaskActivity1.class, "PluginSingleTask1");
        LOGGING_TAGS.put(com.galdarix.uhome.upshadow.pluginruntime.transparent.PluginDefaultActivity.class,
                "TransPluginDefault");
        LOGGING_TAGS.put(com.galdarix.uhome.upshadow.pluginruntime.transparent.PluginSingleTaskActivity1.class,
                "TransPluginSingleTask1");
    }

    /**
     * Returns, in logging order, the messages written under one tag at one priority, such as
     * Log.INFO.
     */
    private static List<String> messages(String tag, int type) {
        return ShadowLog.getLogsForTag(tag).stream()
                .filter(item -> item.type == type)
                .map(item -> item.msg)
                .collect(Collectors.toList());
    }

    @Test
    public void superOnCreateLogsTheRestoreMarker() {
        // Each class logs under its own tag, so one class's lines never show up in another
        // iteration's assertions.
        LOGGING_TAGS.forEach((activityClass, tag) -> {
            ActivityController<? extends Activity> first = Robolectric.buildActivity(activityClass).setup();
            Bundle saved = new Bundle();
            first.saveInstanceState(saved);
            // Saving state must store the marker under its own name. The second launch relies on
            // this.
            assertEquals("up_save_instance", saved.getString("up_save_instance"));

            Robolectric.buildActivity(activityClass).setup(saved);
            Robolectric.buildActivity(activityClass).setup(new Bundle());

            // Three launches produce three INFO lines, in order: a fresh launch, a restore from
            // the saved bundle carrying the marker, and a bundle without the key.
            assertEquals(tag, List.of("superOnCreate, saveInfo = ",
                    "superOnCreate, saveInfo = up_save_instance",
                    "superOnCreate, saveInfo = null"), messages(tag, Log.INFO));
        });
    }

    @Test
    public void recreateLogsTheCallerAndRelaunchesRestored() {
        LOGGING_TAGS.forEach((activityClass, tag) -> {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass).setup();
            Activity before = controller.get();

            before.recreate();
            // Runs the main looper's pending work so the relaunch finishes before the assertions
            // read the controller.
            shadowOf(Looper.getMainLooper()).idle();

            // The controller now holds a new instance, so recreate really relaunched the activity.
            assertNotSame(tag, before, controller.get());
            ShadowLog.LogItem recreate = ShadowLog.getLogsForTag(tag).stream()
                    .filter(item -> item.type == Log.WARN && item.msg.equals("recreate"))
                    .findFirst().orElseThrow();
            // The warning carries a throwable, which records the stack of the code that called
            // recreate.
            assertNotNull(tag, recreate.throwable);
            // Only two INFO lines are expected: the first launch, then the relaunch restored with
            // the saved marker.
            assertEquals(tag, List.of("superOnCreate, saveInfo = ", "superOnCreate, saveInfo = up_save_instance"),
                    messages(tag, Log.INFO));
        });
    }

    @Test
    public void configurationChangesReachTheSameInstance() {
        LOGGING_TAGS.forEach((activityClass, tag) -> {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass).setup();
            Activity activity = controller.get();
            // Works on a copy so that changing the orientation does not change the activity's live
            // configuration.
            Configuration config = new Configuration(activity.getResources().getConfiguration());

            config.orientation = Configuration.ORIENTATION_LANDSCAPE;
            // Each call gets its own copy because config is changed again before the second call.
            controller.configurationChange(new Configuration(config));
            config.orientation = Configuration.ORIENTATION_PORTRAIT;
            controller.configurationChange(new Configuration(config));

            // The same instance means the change reached onConfigurationChanged and did not
            // relaunch the activity.
            assertSame(tag, activity, controller.get());
            List<String> logs = messages(tag, Log.WARN);
            assertEquals(tag, 2, logs.size());
            String first = logs.get(0);
            assertEquals(tag, "onConfigurationChanged diff = 0 ,", first.substring(0, first.indexOf("newConfig")));
            assertEquals(tag, ", lastConfig = null", first.substring(first.lastIndexOf(", lastConfig")));
            // The offset 12 is the length of "newConfig = ", so this takes the text between that
            // label and ", lastConfig".
            String firstConfig = first.substring(first.indexOf("newConfig = ") + 12, first.lastIndexOf(", lastConfig"));
            String second = logs.get(1);
            // The switch to portrait changes only the orientation, so the logged diff is 128
            // (ActivityInfo.CONFIG_ORIENTATION). The lastConfig it reports must match the
            // configuration logged the first time.
            assertEquals(tag, "onConfigurationChanged diff = 128 ,", second.substring(0, second.indexOf("newConfig")));
            assertEquals(tag, ", lastConfig = " + firstConfig, second.substring(second.lastIndexOf(", lastConfig")));
        });
    }

    @Test
    public void everyContainerIsRegisteredAndComesUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> names = new ArrayList<>();
        for (String subpackage : new String[] {"", "transparent."}) {
            // The plain package has 1 default + 10 single-top + 10 single-task + 5 single-instance
            // = 26 classes. The transparent package has 1 + 5 + 5 + 5 = 16. Together that is 42.
            int last = subpackage.isEmpty() ? 10 : 5;
            names.add(subpackage + "PluginDefaultActivity");
            for (int i = 1; i <= last; i++) {
                names.add(subpackage + "PluginSingleTopActivity" + i);
                names.add(subpackage + "PluginSingleTaskActivity" + i);
                if (i <= 5) {
                    names.add(subpackage + "PluginSingleInstanceActivity" + i);
                }
            }
        }
        assertEquals(42, names.size());

        for (String name : names) {
            // Throws if the class is missing or is not an Activity. getActivityInfo then throws if
            // the manifest does not declare it.
            Class<? extends Activity> activityClass = Class.forName(PACKAGE + name).asSubclass(Activity.class);
            ActivityInfo info = context.getPackageManager()
                    .getActivityInfo(new ComponentName(context, activityClass), 0);
            // The expected mode comes from the name, and any name without a mode keyword counts as
            // standard.
            int launchMode = name.contains("SingleTop") ? ActivityInfo.LAUNCH_SINGLE_TOP
                    : name.contains("SingleTask") ? ActivityInfo.LAUNCH_SINGLE_TASK
                    : name.contains("SingleInstance") ? ActivityInfo.LAUNCH_SINGLE_INSTANCE
                    : ActivityInfo.LAUNCH_MULTIPLE;
            assertEquals(name, launchMode, info.launchMode);
            if (name.startsWith("transparent.")) {
                // Every transparent container must use the framework's translucent no-title theme.
                assertEquals(name, android.R.style.Theme_Translucent_NoTitleBar, info.getThemeResource());
            }

            Activity activity = Robolectric.buildActivity(activityClass).setup().get();
            // setup drives the activity through create, start and resume, so each container must
            // reach the resumed state without failing.
            assertTrue(name, activity.isResumed());
        }
    }
}
