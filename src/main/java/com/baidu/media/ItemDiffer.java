/*
 * Comparison contract over pairs of uu2 values, plus a nested matcher for d87 pairs. DEFAULT is
 * taken from ConfigProvider.instance when the interface initializes.
 */
package com.baidu.media;

public interface ItemDiffer {
    public static final ItemDiffer DEFAULT = ConfigProvider.instance.getDefault();

    public interface Matcher2 {
        boolean matches(d87 memberScope, d87 memberScope2);
    }

    boolean areContentsTheSame(uu2 kotlinType, uu2 kotlinType2);

    boolean areItemsTheSame(uu2 kotlinType, uu2 kotlinType2);
}
