/*
 * Concrete holder with no overrides; it uses the base binding and click behavior unchanged.
 */
package com.dradenor.imp.module.ad

import android.app.Activity
import android.widget.FrameLayout

class CommonVirtualViewHolder(mContext: Activity, nativeContainerView: FrameLayout?,iJumpCallback:AdUrlJumpCallback?) :
    BaseVirtualViewHolder(mContext, nativeContainerView,iJumpCallback)
