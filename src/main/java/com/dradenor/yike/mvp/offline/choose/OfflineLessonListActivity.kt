/*
 * Opens the offline lesson-selection screen: jump puts a course id and a Uri into an Intent, and
 * onCreate reads them back, sets a fixed title and calls initView. initView places an
 * OfflineLessonListFragment built from both values into layoutContent. jump, onCreate and initView
 * each return at once when their PatchProxy guard reports the call as handled.
 */
package com.dradenor.yike.mvp.offline.choose

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.offline.base.OfflineBaseActivity

class OfflineLessonListActivity : OfflineBaseActivity() {

    companion object {
        /**
         * These are the redirect slots passed to the PatchProxy guards: changeQuickRedirect serves
         * the instance methods and companionChangeQuickRedirect serves jump.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmField
        var companionChangeQuickRedirect: ChangeQuickRedirect? = null
        const val PARAM_COURSE = "courseId"
        const val PARAM_URI = "uri"

        fun jump(context: Context, courseId: Long, uri: Uri) {
            if (PatchProxy.proxy(arrayOf<Any?>(context, courseId, uri), this, companionChangeQuickRedirect, false, 67388, arrayOf<Class<*>>(Context::class.java, Long::class.java, Uri::class.java), Void.TYPE).isSupported) {
                return
            }
            val intent = Intent(context, OfflineLessonListActivity::class.java)
            intent.putExtra(PARAM_COURSE, courseId)
            intent.putExtra(PARAM_URI, uri)
            context.startActivity(intent)
        }
    }

    private lateinit var fragment: OfflineLessonListFragment
    var courseId: Long = 0
    var uri: Uri? = null

    override fun setPageOrientation(): Boolean {
        return false
    }

    fun getUriFe(): Uri? {
        return uri
    }

    fun initView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 67387, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // This must run after setContentView, so layoutContent exists, and after courseId and uri
        // are read, since the fragment copies both. commitAllowingStateLoss does not throw when
        // the state has already been saved.
        fragment = OfflineLessonListFragment.newInstance(courseId, uri);
        supportFragmentManager.beginTransaction().replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 67386, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_choose_list)

        // A missing course extra gives 0 and a missing Uri gives null; both go on to the fragment
        // unchanged.
        courseId = intent.getLongExtra(PARAM_COURSE, 0)
        uri = intent.getParcelableExtra<Uri?>(PARAM_URI)
        setTitleVisible(true)
        setTitleText("选择下载章节")
        initView()
    }
}
