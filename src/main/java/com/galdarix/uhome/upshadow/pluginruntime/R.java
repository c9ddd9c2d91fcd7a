package com.galdarix.uhome.upshadow.pluginruntime;

public final class R {
    private R(){

    }
}
