/*
 * Adds nothing of its own; PluginContainerActivity supplies all its behaviour.
 */
package com.galdarix.uhome.upshadow.pluginruntime;

import com.tencent.shadow.core.runtime.container.PluginContainerActivity;

public class PluginSingleTopActivity8 extends PluginContainerActivity {
}
