/*
 * Tablet screen opened by OfflineCourseActivity.jump when isTabletLayout is true, with the same
 * layout, title, fragment and manage toggle, but without overriding setPageOrientation.
 */
package com.dradenor.yike.mvp.offline

import android.os.Bundle
import com.dradenor.yike.mvp.offline.base.OfflineBaseActivity

class OfflineCourseActivityPad : OfflineBaseActivity() {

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

        // The listener uses the fragment, so it must be set after initView assigns it.
        getRightButton().setOnClickListener {
            manageState = !manageState
            fragment.manage(manageState)
            setRightBtn(rightTextView?.isEnabled?:false)
        }
    }

    fun initView() {
        fragment = OfflineCourseFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment)
            .commitAllowingStateLoss()
    }
}
