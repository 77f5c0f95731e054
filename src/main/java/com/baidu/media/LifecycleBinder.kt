/*
 * Binder implementation typed to LifecycleOwner and Scope that declares no members.
 */
package com.baidu.media

import androidx.lifecycle.LifecycleOwner

class LifecycleBinder : Binder<LifecycleOwner, Scope> {

}
