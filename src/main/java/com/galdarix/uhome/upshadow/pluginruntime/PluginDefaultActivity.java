/*
 * Adds logging around PluginContainerActivity, calling super in every override.
 * onSaveInstanceState stores a marker in the outgoing bundle and superOnCreate logs the marker it
 * gets back, showing whether a creation is a restore. onConfigurationChanged logs the bit
 * difference from the previous configuration it received and keeps a copy for next time; recreate
 * logs its caller's stack.
 */
package com.galdarix.uhome.upshadow.pluginruntime;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.tencent.shadow.core.runtime.container.PluginContainerActivity;

public class PluginDefaultActivity extends PluginContainerActivity {
    private static final String KEY_UP_SAVE_INSTANCE = "up_save_instance";
    private static final String TAG = "PluginDefaultActivity";

    /**
     * Null until the first onConfigurationChanged, so that first call logs diff = 0.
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
        // The Throwable is only logged, never thrown, to record who called recreate.
        Log.w(TAG, "recreate", new Throwable());
        super.recreate();
    }
}
