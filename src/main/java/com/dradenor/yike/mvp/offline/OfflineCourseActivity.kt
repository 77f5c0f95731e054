/*
 * Shows an OfflineCourseFragment under a visible title and lets the title's right button toggle a
 * manage mode on that fragment. The companion jump starts a screen only from the
 * PermissionAdapter's onPermissionGranted callback, choosing the pad variant when
 * ScreenDensityUtil.isTabletLayout reports a tablet layout. onCreate runs initView before setting
 * the click listener, so the lateinit fragment is assigned before any click can read it.
 */
package com.dradenor.yike.mvp.offline

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.baidu.media.PermissionUtils2
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.dradenor.yike.mvp.offline.base.OfflineBaseActivity

class OfflineCourseActivity : OfflineBaseActivity() {

    private lateinit var fragment: OfflineCourseFragment

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.offline_course_activity)
        setTitleVisible(true)
        setTitleText("离线课程")
        setRightBtn()
        initView()

        // Each click flips manageState, hands the new value to the fragment, then refreshes the
        // button with the right text view's enabled flag, using false when that view is null.
        getRightButton().setOnClickListener {
            manageState = !manageState
            fragment.manage(manageState)
            setRightBtn(rightTextView?.isEnabled?:false)
        }
    }

    fun initView() {
        fragment = OfflineCourseFragment.newInstance()
        // replace drops any fragment already in R.id.content; commitAllowingStateLoss lets the
        // commit run after state is saved, at the risk of losing it on restore.
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment)
            .commitAllowingStateLoss()
    }

    override fun setPageOrientation(): Boolean {
        return false
    }

    companion object {
        fun jump(context: Activity) {
            PermissionUtils2.notifyGranted(context, object : PermissionUtils2.PermissionAdapter() {
                override fun onPermissionGranted() {
                    // For example, a tablet layout opens OfflineCourseActivityPad and any other
                    // layout opens this class.
                    if (ScreenDensityUtil.isTabletLayout(context)) {
                        context.startActivity(Intent(context, OfflineCourseActivityPad::class.java))
                    } else {
                        context.startActivity(Intent(context, OfflineCourseActivity::class.java))
                    }
                }
            })
        }
    }
}
