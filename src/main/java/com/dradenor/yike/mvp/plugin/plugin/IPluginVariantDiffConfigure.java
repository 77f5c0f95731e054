/*
 * Declares an empty interface; implementing it adds no methods or behavior.
 */
package com.dradenor.yike.mvp.plugin.plugin;

public interface IPluginVariantDiffConfigure {
}
