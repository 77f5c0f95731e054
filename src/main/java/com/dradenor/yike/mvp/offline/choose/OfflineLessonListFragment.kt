/*
 * Lists the lessons of one course that can be saved offline and forwards the user's download
 * choices to OfflineLessonListPresenter. initView reads courseId and uri from the arguments set by
 * newInstance, then builds the presenter, finds the views and wires the adapter callbacks.
 * onResume asks the presenter for data, and the presenter answers through showList, showSpace and
 * notifyItemChange. Single-lesson starts and the download-all dialog both end in
 * presenter.downloadAll, and cancel goes to presenter.cancelDownload. onDestroy releases the
 * adapter and dismisses the dialog.
 */
package com.dradenor.yike.mvp.offline.choose

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.media.ToastUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.offline.OfflineCourseActivity
import com.dradenor.yike.mvp.offline.base.OfflineBaseFragment
import com.dradenor.yike.mvp.offline.choose.presenter.OfflineLessonListPresenter
import com.dradenor.yike.mvp.offline.choose.view.IView
import com.dradenor.yike.mvp.offline.choose.view.OfflineLessonAdapter
import com.dradenor.yike.mvp.offline.repository.Coursecachelist
import com.dradenor.yike.mvp.offline.repository.Coursecachelist.LessonItem
import com.dradenor.yike.mvp.offline.view.OfflineRoomDialog
import com.dradenor.yike.mvp.offline.view.showSpaceText
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener
import java.util.ArrayList

class OfflineLessonListFragment : OfflineBaseFragment(), IView {
    private var recyclerView: RecyclerView? = null
    private var btnDownloadAll: Button? = null
    private var btnCheckDownload: Button? = null
    private var dialog: OfflineRoomDialog? = null
    /**
     * The adapter is created with the fragment, so it exists before initView attaches it, and
     * every showList call reuses this one instance.
     */
    private val offlineLessonAdapter = OfflineLessonAdapter()
    /**
     * It is assigned only in initView. onResume, onErrorRefresh and the click handlers all use it,
     * so initView must have run first.
     */
    private lateinit var presenter: OfflineLessonListPresenter

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(inflater,container,savedInstanceState), this, changeQuickRedirect, false, 67395, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        // Without arguments the course id falls back to 0 and the Uri to null. The keys are the
        // literals that newInstance writes.
        val courseId: Long = arguments?.getLong("courseId") ?: 0
        val uri: Uri? = arguments?.getParcelable("uri")
        presenter = OfflineLessonListPresenter(this.getLiveBaseActivity(), this, courseId, uri)
        initSwitchListView()
        recyclerView = findViewById(R.id.list_view) as RecyclerView?
        tvSpace = findViewById(R.id.tvSpace) as TextView?
        btnDownloadAll = findViewById(R.id.downloadAll) as Button?
        btnCheckDownload = findViewById(R.id.btnCheckDownload) as Button?
        recyclerView?.adapter = offlineLessonAdapter
        // initListener has to run after the buttons are looked up. If it ran earlier, its ?. calls
        // on the still-null buttons would attach no listener.
        initListener()
        setRVPdd(recyclerView)
        offlineLessonAdapter.onItemClick = object : OfflineLessonAdapter.Companion.OnItemClick {
            override fun onStartDownload(position: Int, item: LessonItem) {
                if (PatchProxy.proxy(arrayOf<Any?>(position, item), this, changeQuickRedirect, false, 67408, arrayOf<Class<*>>(Int::class.java, LessonItem::class.java), Void.TYPE).isSupported) {
                    return
                }
                // A lesson qualifies when either playback URL is non-empty, and only then is
                // canDownload checked. A downloadable lesson is wrapped in a one-item list so the
                // same downloadAll path handles single and bulk downloads. With no URL, the
                // lesson's own toast is shown, or a fixed message when that toast is empty.
                if (!TextUtils.isEmpty(item.appJmpUrlForPlayback) || !TextUtils.isEmpty(item.jmpUrlForPlayback)) {
                    if (item.canDownload()){
                        val list = ArrayList<Coursecachelist.LessonItem>()
                        list.add(item);
                        presenter.downloadAll(list)
                    }else{
                        ToastUtils.showShortToast("不支持此类直播间，请联系辅导老师吧～")
                    }
                } else if (TextUtils.isEmpty(item.toast)) {
                    ToastUtils.showShortToast("存在章节直播间类型不支持下载，请联系辅导老师吧～")
                } else {
                    ToastUtils.showShortToast(item.toast)
                }
            }

            override fun onCancelDownload(position: Int, item: LessonItem) {
                if (PatchProxy.proxy(arrayOf<Any?>(position, item), this, changeQuickRedirect, false, 67409, arrayOf<Class<*>>(Int::class.java, LessonItem::class.java), Void.TYPE).isSupported) {
                    return
                }
                presenter.cancelDownload(item)
            }

            override fun onStateChanged(showDownloadAll: Boolean) {
                if (PatchProxy.proxy(arrayOf<Any?>(showDownloadAll), this,
                        changeQuickRedirect, false, 67410, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE)
                        .isSupported) {
                    return
                }
                // The adapter decides showDownloadAll, and the download-all button's enabled state
                // simply follows it.
                btnDownloadAll?.apply {
                    isEnabled = showDownloadAll
                }
            }

        }
    }

    private fun initListener() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 67397, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        btnDownloadAll?.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 67404, arrayOf<Class<*>>(OfflineLessonListFragment::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            // The dialog receives the adapter's undownloaded lessons as they are at click time,
            // and its count is taken from that list.
            showDownloadAllDialog(offlineLessonAdapter.getUnDownloadInfo())
        }
        btnCheckDownload?.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(it), null, changeQuickRedirect, true, 67405, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            OfflineCourseActivity.jump(it.context as Activity)
        }
    }

    private fun showDownloadAllDialog(unDownloadInfo: List<LessonItem>) {
        if (PatchProxy.proxy(arrayOf<Any?>(unDownloadInfo), this, changeQuickRedirect, false, 67398, arrayOf<Class<*>>(MutableList::class.java), Void.TYPE).isSupported) {
            return
        }
        // indexOf finds the first place the count text appears, and the surrounding text holds no
        // digits. So for 12 lessons the red span covers exactly the two characters of "12". An
        // empty list still shows and colors "0".
        val tipsNum = unDownloadInfo.size.toString()
        val content = SpannableString("确定要下载${tipsNum}个章节吗？")
        content.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF0000")),
            content.indexOf(tipsNum),
            content.indexOf(tipsNum) + tipsNum.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Each call stores a new dialog in the field so that onDestroy can dismiss it. When
        // context is null, no dialog is set up or shown.
        dialog = OfflineRoomDialog()
        (context as Activity?)?.let {
            dialog?.init(it)
            dialog?.updateAttrs(content, null, "取消", "全部下载")
            dialog?.setListener(object : OnDialogBtnClickListener {
                override fun onCancelClick() {
                }

                override fun onConfirmClick() {
                    if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 67411, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                        return
                    }
                    //全部下载
                    presenter.downloadAll(unDownloadInfo)
                    if (!TextUtils.isEmpty(presenter.courseToast)) {
                        ToastUtils.showShortToast(presenter.courseToast)
                    } else {
                        // hasFilter becomes true if any lesson fails canDownload. That triggers
                        // one fixed toast, however many lessons fail.
                        var hasFilter: Boolean = false
                        for (item in unDownloadInfo){
                            if(!item.canDownload()){
                                hasFilter = true
                            }
                        }
                        if(hasFilter){
                            ToastUtils.showShortToast("存在章节直播间类型不支持下载，请联系辅导老师吧～")
                        }
                    }

                }

            })
            dialog?.show()
        }
    }


    override fun showSpace(used: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(used), this, changeQuickRedirect, false, 67401, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        tvSpace?.let {
            it.showSpaceText(used)
        }
    }

    override fun onErrorRefresh() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 67403, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onErrorRefresh()
        // After the base refresh handling, the presenter loads the list again.
        presenter.loadList();
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_offline_lesson_list
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 67396, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        // Because initData is called on every resume, the presenter is asked for data each time
        // the fragment comes back, not only once.
        presenter.initData()
    }

    override fun showList(list: MutableList<LessonItem>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(list), this, changeQuickRedirect, false, 67399, arrayOf<Class<*>>(MutableList::class.java), Void.TYPE).isSupported) {
            return
        }
        // The adapter always receives a list, and an empty one when the presenter passes null.
        if (list != null) {
            offlineLessonAdapter.noti(list)
        } else {
            offlineLessonAdapter.noti(ArrayList())
        }
    }

    override fun notifyItemChange(lessonId: String, state: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(lessonId, state), this, changeQuickRedirect, false, 67402, arrayOf<Class<*>>(String::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        // runOnUiThread moves the adapter update onto the main thread, whatever thread calls this
        // method. If the activity is already null, nothing is scheduled. Inside the block the
        // activity is checked again, because it may be gone or finishing by the time the block
        // runs.
        activity?.runOnUiThread {
            if (PatchProxy.proxy(arrayOf<Any?>(this, lessonId, state), null, changeQuickRedirect, true, 67406, arrayOf<Class<*>>(OfflineLessonListFragment::class.java, String::class.java, Int::class.java), Void.TYPE).isSupported) {
                return@runOnUiThread
            }
            if (activity != null) {
                activity?.let {
                    if (!it.isFinishing) {
                        offlineLessonAdapter.notiItemChanged(lessonId, state)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 67400, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        // When no list view was found, recyclerView ?: return leaves onDestroy here. The dialog
        // below is therefore dismissed only when release ran.
        offlineLessonAdapter.release(recyclerView ?: return)
        dialog?.dismiss()
        dialog = null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmField
        var companionChangeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * These argument keys must stay identical to the literals read in initView. They also
         * equal the Activity's PARAM_COURSE and PARAM_URI values.
         */
        fun newInstance(courseId: Long, uri: Uri?): OfflineLessonListFragment {
            val result = PatchProxy.proxy(arrayOf<Any?>(courseId, uri), this, companionChangeQuickRedirect, false, 67407, arrayOf<Class<*>>(Long::class.java, Uri::class.java), OfflineLessonListFragment::class.java)
            if (result.isSupported) {
                return result.result as OfflineLessonListFragment
            }
            val fragment = OfflineLessonListFragment()
            val args = Bundle()
            args.putLong("courseId", courseId)
            args.putParcelable("uri", uri)
            fragment.arguments = args
            return fragment
        }
    }
}
