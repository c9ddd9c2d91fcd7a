/*
 * Logs lifecycle events of a PluginContainerActivity and passes each call on to super.
 * onSaveInstanceState puts a marker string into the saved bundle, which superOnCreate reads back
 * and logs, so a restore shows up in the log. onConfigurationChanged compares the new
 * configuration with the copy kept from the previous call, logs the difference bits and replaces
 * the copy; recreate logs its caller's stack.
 */
package com.galdarix.uhome.upshadow.pluginruntime.transparent;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.tencent.shadow.core.runtime.container.PluginContainerActivity;

public class PluginDefaultActivity extends PluginContainerActivity {
    private static final String KEY_UP_SAVE_INSTANCE = "up_save_instance";
    private static final String TAG = "TransPluginDefault";

    /**
     * Holds a copy, not the framework's object, of the last configuration seen; null before the
     * first change.
     */
    private Configuration lastConfiguration;

    @Override
    public void superOnCreate(Bundle savedInstanceState) {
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
        if (newConfig != null && lastConfiguration != null) {
            diff = newConfig.diff(lastConfiguration);
        }

        Log.w(TAG, "onConfigurationChanged diff = " + diff + " ,newConfig = " + newConfig + ", lastConfig = " + lastConfiguration);
        lastConfiguration = new Configuration(newConfig);

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void recreate() {
        // A new Throwable is created only so the log carries the current stack trace.
        Log.w(TAG, "recreate", new Throwable());
        super.recreate();
    }
}
