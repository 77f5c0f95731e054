package com.baidu.media

/**
 * What a tab page gives the fragment it shows (BaseTabOptionFragment.setTabVisibilityListener):
 * the fragment keeps it for the tab it belongs to. The tree calls no member of it.
 */
interface OnTabVisibilityListener
