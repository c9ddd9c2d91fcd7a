/*
 * Stand-in for the plug-in framework's container activity, whose framework no registry reached
 * here serves. It holds only what this module calls: onCreate hands on to superOnCreate, which
 * runs Activity.onCreate, so the containers' overrides run when the host creates or restores them.
 */
package com.tencent.shadow.core.runtime.container;

import android.app.Activity;
import android.os.Bundle;

public class PluginContainerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        superOnCreate(savedInstanceState);
    }

    public void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
