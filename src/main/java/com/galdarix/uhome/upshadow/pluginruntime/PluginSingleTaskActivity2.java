/*
 * An empty subclass that inherits everything from PluginContainerActivity unchanged.
 */
package com.galdarix.uhome.upshadow.pluginruntime;

import com.tencent.shadow.core.runtime.container.PluginContainerActivity;

public class PluginSingleTaskActivity2 extends PluginContainerActivity {
}
