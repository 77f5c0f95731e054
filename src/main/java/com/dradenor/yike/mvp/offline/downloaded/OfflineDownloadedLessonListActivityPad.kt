/*
 * Tablet form of the downloaded-lessons screen: the intent's course name becomes the title, the
 * list fragment goes into the container, and the right button toggles manage mode on that
 * fragment.
 */
package com.dradenor.yike.mvp.offline.downloaded

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dradenor.yike.mvp.offline.base.OfflineBaseActivity

class OfflineDownloadedLessonListActivityPad : OfflineBaseActivity() {
    private lateinit var fragment: OfflineDownloadedListFragment

    fun initView() {
        fragment = OfflineDownloadedListFragment.newInstance()
        // Allowing state loss keeps the commit from throwing if the instance state is already
        // saved.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.offline_download_deleted_list_activity)
        setTitleVisible(true)
        setTitleText(intent.getStringExtra(PARAM_COURSE))
        setRightBtn()
        initView()

        rightButton.setOnClickListener {
            manageState = !manageState
            fragment.manage(manageState)
            // The enabled flag of rightTextView is passed on, or false when it is null.
            setRightBtn(rightTextView?.isEnabled ?: false)
        }
    }

    companion object {
        const val PARAM_COURSE = "PARAM_COURSE"
        fun jump(context: Context, course: String) {
            // Unlike the other jump, this one makes no layout check, so it always opens this Pad
            // screen.
            val intent = Intent(context, OfflineDownloadedLessonListActivityPad::class.java)
            intent.putExtra(PARAM_COURSE, course)
            context.startActivity(intent)
        }
    }

    override fun setPageOrientation() = false
}
