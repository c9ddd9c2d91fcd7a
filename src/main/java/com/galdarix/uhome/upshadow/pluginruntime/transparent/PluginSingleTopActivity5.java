/*
 * Adds nothing of its own; PluginContainerActivity supplies all its behaviour.
 */
package com.galdarix.uhome.upshadow.pluginruntime.transparent;

import com.tencent.shadow.core.runtime.container.PluginContainerActivity;

public class PluginSingleTopActivity5 extends PluginContainerActivity {
}
