/*
 * Adds logging on top of PluginContainerActivity, and every override still delegates to super.
 * onSaveInstanceState writes a marker into the outgoing bundle, and superOnCreate logs the value
 * stored under that key, so the log shows whether the activity was restored.
 * onConfigurationChanged logs the difference from the configuration it last received and keeps a
 * copy for the next call; recreate logs a stack trace before delegating.
 */
package com.galdarix.uhome.upshadow.pluginruntime.transparent;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.tencent.shadow.core.runtime.container.PluginContainerActivity;

public class PluginSingleTaskActivity1 extends PluginContainerActivity {
    private static final String KEY_UP_SAVE_INSTANCE = "up_save_instance";
    private static final String TAG = "TransPluginSingleTask1";

    private Configuration lastConfiguration;

    @Override
    public void superOnCreate(Bundle savedInstanceState) {
        // No bundle logs an empty string; a bundle without the marker logs null.
        Log.i(TAG, "superOnCreate, saveInfo = " + (savedInstanceState == null ? "" : savedInstanceState.getString(KEY_UP_SAVE_INSTANCE)));
        super.superOnCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Marker logged by superOnCreate when the activity is restored
        if (null != outState) {
            outState.putString(KEY_UP_SAVE_INSTANCE, KEY_UP_SAVE_INSTANCE);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        int diff = 0;
        // diff is a bitmask of changed fields, left at 0 on the first call.
        if (newConfig != null && lastConfiguration != null) {
            diff = newConfig.diff(lastConfiguration);
        }

        Log.w(TAG, "onConfigurationChanged diff = " + diff + " ,newConfig = " + newConfig + ", lastConfig = " + lastConfiguration);
        lastConfiguration = new Configuration(newConfig);

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void recreate() {
        Log.w(TAG, "recreate", new Throwable());
        super.recreate();
    }
}
