/*
 * Binds a CacheHybridWebView to its host activity's lifecycle, so the loaded page is told about
 * pauses and resumes, and the view is released on destroy. When it is constructed, the view
 * registers itself as an observer if its context is a FragmentActivity. Otherwise it gets no
 * lifecycle callbacks. On resume it sets up cookies for the current URL and then calls the page's
 * fePageResume hook. On pause it calls fePagePause.
 */
package com.dradenor.imp.halfdialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.utils.CookieHelper
import com.syronix.widget.CacheHybridWebView

class LifeCycleCacheHybridWebView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
  CacheHybridWebView(context, attrs, defStyle), DefaultLifecycleObserver {

  // With any other Context, such as a ContextWrapper, the as? cast yields null and nothing is
  // registered.
  init {
    (context as? FragmentActivity)?.lifecycle?.addObserver(this)
  }

  override fun initWebView() {
    super.initWebView()
    this.useHybridCoreAction(1)
  }

override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
  super.onActivityResult(activity, requestCode, resultCode, data);
}

  override fun onCreate(owner: LifecycleOwner) {
      super<DefaultLifecycleObserver>.onCreate(owner)
  }

  override fun onDestroy(owner: LifecycleOwner) {
      super<DefaultLifecycleObserver>.onDestroy(owner)
    release()
  }

  override fun onPause(owner: LifecycleOwner) {
      super<DefaultLifecycleObserver>.onPause(owner)
    loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);")
  }

  override fun onResume(owner: LifecycleOwner) {
      super<DefaultLifecycleObserver>.onResume(owner)
    // Cookies are set up before the resume hook runs, so the page's script sees them.
    CookieHelper.setupCookie(this.getUrl())
    loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);")
  }

  override fun onStart(owner: LifecycleOwner) {
      super<DefaultLifecycleObserver>.onStart(owner)
  }

  override fun onStop(owner: LifecycleOwner) {
      super<DefaultLifecycleObserver>.onStop(owner)
  }
}
