/*
 * Wraps PluginContainerActivity with logging, and every override still calls super.
 * onSaveInstanceState writes a marker into the outgoing bundle, and superOnCreate logs what the
 * incoming bundle holds under that key, telling a fresh start from a restore.
 * onConfigurationChanged logs how the new configuration differs from the one it last received,
 * then keeps a copy; recreate logs a stack trace first.
 */
package com.galdarix.uhome.upshadow.pluginruntime;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.tencent.shadow.core.runtime.container.PluginContainerActivity;

public class PluginSingleTaskActivity1 extends PluginContainerActivity {
    private static final String KEY_UP_SAVE_INSTANCE = "up_save_instance";
    private static final String TAG = "PluginSingleTask1";

    private Configuration lastConfiguration;

    @Override
    public void superOnCreate(Bundle savedInstanceState) {
        // With no bundle an empty string is logged; a bundle lacking the marker logs null.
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
        // On the first call lastConfiguration is still null, so diff stays 0.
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
