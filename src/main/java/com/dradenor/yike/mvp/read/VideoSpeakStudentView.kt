/*
 * Shows one participant in a shared speaking session: an avatar, name and label, a microphone
 * animation, and, for someone other than the current user, a live video surface from a subscribed
 * stream. The constructor inflates and binds the views. setData stores the presenter and status
 * manager and registers a status listener; it must run before any stream method, because those
 * read the lateinit mVideoPresenter. pullStream records the shown user's uid and statuses, fills
 * in the profile views, then subscribes or unsubscribes through dealBookPullStream. Later status
 * changes for that same uid re-enter dealBookPullStream, and a subscribed SurfaceView is placed
 * inside book_other_avatar. Each method first calls PatchProxy.proxy with its own id; when the
 * result reports isSupported, the method returns at once, or returns the proxied result, and skips
 * its own body.
 */
package com.dradenor.yike.mvp.read

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.media.AppContext2
import com.baidu.media.ControllerProvider
import com.bumptech.glide.request.RequestOptions
import com.baidu.media.StreamResultListener
import com.baidu.media.TaggedLogger
import com.baidu.homework.common.utils.TextUtil
import com.baidu.homework.common.utils.ViewUtils
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.bumptech.glide.Glide
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.yike.mvp.allspeak.IBookSpeakServiceImpl
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.util.BgDrawableUtil
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter

class VideoSpeakStudentView : RelativeLayout {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Bound once in init, which the constructor always calls, so these are set before any other
     * method can use them.
     */
    lateinit var read_student_avatar: ImageView
    lateinit var read_student_avatar_inner_container: View
    lateinit var read_student_label: ImageView
    lateinit var read_speak_view: SecureLottieAnimationView
    lateinit var read_speak_view_iv: View
    lateinit var read_student_name: TextView
    // 头像及互动时的容器,主要是加背景颜色
    lateinit var read_student_avatar_container: View
    /**
     * Frame that holds another student's video SurfaceView; init clips it to a rounded outline.
     */
    lateinit var book_other_avatar: FrameLayout
    lateinit var book_other_reflash: View// 刷新图标
    // 无人互动
    lateinit var book_other_nobody_tv: View

    lateinit var book_other_shape_iv: View

    /**
     * Shown instead of book_other_avatar when the displayed user is the current user.
     */
    lateinit var book_my_avatar: FrameLayout

    /**
     * isPad is set in init from the tablet check; hasSettAvatarPad makes the tablet size changes
     * in dealShowInfomation apply only once per view.
     */
    var isPad: Boolean = false
    var hasSettAvatarPad: Boolean = false
    /**
     * When true, dealBookPullStream returns before it subscribes or unsubscribes anything.
     */
    var mIsBookFeedBack: Boolean = false

    /**
     * Assigned in setData; stream methods called before that throw
     * UninitializedPropertyAccessException.
     */
    lateinit var mVideoPresenter: MvpVideoPlayerPresenter
    private val mLog = TaggedLogger("VideoSpeakStudentView", true)
    lateinit var mSpeakUserStatusManager: UserStatusManager
    /**
     * Created in setVideoListener and registered with mSpeakUserStatusManager.
     */
    private var userSpeakStatusChangeListener: UserStatusManager.UserStatusChangeListener? = null
    /**
     * Snapshot from the last pullStream, and -1 means nothing has been shown yet. Status updates
     * are compared against these values, so only a real change triggers new stream work. For
     * example, last 1/1 followed by an update of 1/0 unsubscribes.
     */
    var mLastUid: Long = -1
    var mLastOnlineStatus = -1
    var mLastStreamStatus = -1
    /**
     * Set only after a subscribe yields a SurfaceView. While it is empty, hideSpeakView skips
     * muting and unsubscribing.
     */
    var mLastStreamId: String = ""
    /**
     * Chooses the async or the blocking subscribe call in dealBookPullStream; set by pullStream.
     */
    var mIsAsync = false

    /**
     * Returns false when no IBookSpeakServiceImpl is registered with ControllerProvider; otherwise
     * it returns that service's hasInBookSpeak().
     */
    fun hasInStudentBookSpeak(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 76355, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val impl = ControllerProvider.getInstance().getManager(IBookSpeakServiceImpl::class.java)
        return impl != null && impl.hasInBookSpeak()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun init() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 76352, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Passing this as the root attaches the layout to this view, so the returned view is this
        // and each findViewById searches the inflated children.
        val view = View.inflate(context, R.layout.layout_book_student_view, this)
        mLog.d("", "VideoSpeakStudentView init")
        read_student_avatar = view.findViewById(R.id.read_student_avatar)
        read_student_avatar_inner_container = view.findViewById(R.id.read_student_avatar_inner_container)
        read_student_label = view.findViewById(R.id.read_student_label)
        read_speak_view = view.findViewById(R.id.read_speak_view)
        read_speak_view_iv = view.findViewById(R.id.read_speak_view_iv)
        read_student_name = view.findViewById(R.id.read_student_name)
        read_student_avatar_container = view.findViewById(R.id.read_student_avatar_container)
        book_other_avatar = view.findViewById(R.id.book_other_avatar)
        // Both avatar containers get the same purple fill with a 15f corner radius from
        // BgDrawableUtil.
        read_student_avatar_container.background = BgDrawableUtil.createGradientBackground(Color.parseColor("#5643D3"), 15f)
        read_student_avatar_inner_container.background = BgDrawableUtil.createGradientBackground(Color.parseColor("#5643D3"), 15f)

        book_other_reflash = view.findViewById(R.id.book_other_reflash)
        book_other_nobody_tv = view.findViewById(R.id.book_other_nobody_tv)
        book_my_avatar = view.findViewById(R.id.book_my_avatar)
        book_other_shape_iv = view.findViewById(R.id.book_other_shape_iv)
        // When the microphone Lottie animation finishes, the static mic icon comes back. This is
        // the counterpart of the level methods, which hide the icon and start the animation.
        read_speak_view.addAnimatorListener(object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator) {
                if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 76365, arrayOf<Class<*>>(Animator::class.java), Void.TYPE).isSupported) {
                    return
                }
                super.onAnimationEnd(animation)
                mLog.d("tag5", "麦克风动画播放完毕了")
                read_speak_view_iv.setVisibility(View.VISIBLE)
                read_speak_view.setVisibility(View.GONE)
            }
        })

        isPad = ScreenDensityUtil.isTablet(context)
        // A 6dp corner radius turned into pixels; the outline provider recomputes the rect from
        // the view's current size on every outline request.
        val radius = ScreenDensityUtil.dpToPx(6f).toFloat()
        book_other_avatar.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        book_other_avatar.clipToOutline = true
    }

    /**
     * Must be called before pullStream, dealBookPullStream, hideSpeakView or
     * clearAvatarLoadingAnimation. Each call registers one more listener.
     */
    fun setData(videoPresenter: MvpVideoPlayerPresenter, userStatusManager: UserStatusManager, isBookFeedBack: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(videoPresenter, userStatusManager, isBookFeedBack), this, changeQuickRedirect, false, 76353, arrayOf<Class<*>>(MvpVideoPlayerPresenter::class.java, UserStatusManager::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        mVideoPresenter = videoPresenter
        mSpeakUserStatusManager = userStatusManager
        mIsBookFeedBack = isBookFeedBack
        setVideoListener()
    }

    fun setVideoListener() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 76354, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Reacts only when the update is for the uid this view shows, a book-speak session is
        // active, and either the online status or the stream status differs from the stored one.
        // Otherwise the update is ignored.
        userSpeakStatusChangeListener = object : UserStatusManager.DefaultUserStatusChangeListenerImpl() {

            override fun onUserStatusUpdate(item: UserStatusManager.UserItem) {
                if (PatchProxy.proxy(arrayOf<Any>(item), this, changeQuickRedirect, false, 76367, arrayOf<Class<*>>(UserStatusManager.UserItem::class.java), Void.TYPE).isSupported) {
                    return
                }
                super.onUserStatusUpdate(item)
                if (item.uid == mLastUid) {//是同一个同学
                    if (hasInStudentBookSpeak()) {//有连麦互动的状态
                        if (item.onlineStatus != mLastOnlineStatus || item.streamStatus != mLastStreamStatus) {
                            mLastOnlineStatus = item.onlineStatus
                            mLastStreamStatus = item.streamStatus
                            mLog.i("tag5",
                                    ("onUserStatusUpdate onlineStatus= " + item.onlineStatus
                                            + "  streamStatus= " + item.streamStatus
                                            + "  nickName= " + item.nickName
                                            + " item.streamId= " + item.streamId))
                            dealBookPullStream(item.streamId,
                                    item.onlineStatus,
                                    item.streamStatus)
                        }
                    }
                }

            }
        }
        mSpeakUserStatusManager.addChangeListener(userSpeakStatusChangeListener)

    }

    /**
     * Entry point for showing a user. The stored fields are written first because
     * dealBookPullStream reads mIsAsync and dealOrAddViewView reads mLastUid.
     */
    fun pullStream(streamId: String,
                   isUseAsync: Boolean,
                   onlineStatus: Int,
                   streamStatus: Int,
                   userId: Long,
                   userName: String,
                   labelUrl: String,
                   avatarUrl: String) {
        if (PatchProxy.proxy(arrayOf<Any>(streamId, isUseAsync, onlineStatus, streamStatus, userId, userName, labelUrl, avatarUrl), this, changeQuickRedirect, false, 76358, arrayOf<Class<*>>(String::class.java, java.lang.Boolean.TYPE, java.lang.Integer.TYPE, java.lang.Integer.TYPE, java.lang.Long.TYPE, String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        mLastUid = userId
        mLastOnlineStatus = onlineStatus
        mLastStreamStatus = streamStatus
        mIsAsync = isUseAsync
        dealShowInfomation(userId, userName, labelUrl, avatarUrl)
        dealBookPullStream(streamId, onlineStatus, streamStatus)
    }

    /**
     * Updates only the profile widgets and never touches streams. An empty userName switches to
     * the "nobody" placeholder, and an empty avatarUrl leaves the previous avatar image in place.
     */
    fun dealShowInfomation(userId: Long,
                           userName: String,
                           labelUrl: String,
                           avatarUrl: String) {

        if (PatchProxy.proxy(arrayOf<Any>(userId, userName, labelUrl, avatarUrl), this, changeQuickRedirect, false, 76357, arrayOf<Class<*>>(java.lang.Long.TYPE, String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        mLog.i("tag5", "处理个人信息userName= " + userName)
        // On tablets, the avatar grows to 48dp with a 16dp top margin and the container gets 3dp
        // side margins, once per view instance.
        if (isPad && !hasSettAvatarPad) {
            hasSettAvatarPad = true
            mLog.d("tag5", "pad设置宽高")
            // The casts assume both views sit directly inside a ConstraintLayout in the inflated
            // layout; any other parent makes them throw ClassCastException.
            val layoutParams1 = read_student_avatar.layoutParams as ConstraintLayout.LayoutParams
            layoutParams1.width = ScreenDensityUtil.dpToPx(48f)
            layoutParams1.height = ScreenDensityUtil.dpToPx(48f)
            layoutParams1.topMargin = ScreenDensityUtil.dpToPx(16f)
            read_student_avatar.layoutParams = layoutParams1
            val layoutParams2 = read_student_avatar_container.layoutParams as ConstraintLayout.LayoutParams
            layoutParams2.leftMargin = ScreenDensityUtil.dpToPx(3f)
            layoutParams2.rightMargin = ScreenDensityUtil.dpToPx(3f)
            read_student_avatar_container.layoutParams = layoutParams2
        }

        var isCourseStudent = false
        // For the current user, the name turns gold, book_my_avatar replaces the video frame, and
        // later the name text is set to "我".
        if (userId == AppContext2.getInstance().uid) {// 当前用户自己
            read_student_name.setTextColor(Color.parseColor("#FFD271"))
            isCourseStudent = true
            book_other_avatar.visibility = View.GONE
            book_my_avatar.visibility = View.VISIBLE
        } else {
            read_student_name.setTextColor(Color.parseColor("#FFFFFF"))
            book_other_avatar.visibility = View.VISIBLE
            book_my_avatar.visibility = View.GONE
        }
        // In the empty-name branch, read_student_name keeps its previous text and visibility; only
        // the shape and placeholder views are switched.
        if (!TextUtil.isEmpty(userName)) {
            read_student_name.setVisibility(View.VISIBLE)
            if (isCourseStudent) {
                read_student_name.setText("我")//如果是自己就写我
            } else {
                read_student_name.text = userName
            }
            read_speak_view_iv.visibility = View.VISIBLE
            book_other_nobody_tv.visibility = View.GONE
            book_other_shape_iv.visibility = View.VISIBLE

        } else {
            book_other_shape_iv.visibility = View.GONE
            book_other_nobody_tv.visibility = View.VISIBLE
        }
        // The label image is loaded asynchronously by Glide, and it is hidden when no label URL is
        // given.
        if (!TextUtil.isEmpty(labelUrl)) {
            read_student_label.visibility = View.VISIBLE
            Glide.with(context)
                    .load(labelUrl)
                    .into(read_student_label)
        } else {
            read_student_label.visibility = View.GONE
        }
        //头像显示
        if (!TextUtil.isEmpty(avatarUrl)) { //显示用户的真是头像地址
            mLog.d("tag5", "avatarUrl= $avatarUrl")
            read_student_avatar_inner_container.visibility = View.VISIBLE
            // Crops the avatar to a circle and falls back to mvp_live_other_stu_avatar when
            // loading fails.
            val options = RequestOptions.circleCropTransform().error(R.drawable.mvp_live_other_stu_avatar)
            Glide.with(context).asBitmap().load(avatarUrl).apply(options).into(read_student_avatar)
        }
    }

    fun dealBookPullStream(streamId: String, onlineStatus: Int, streamStatus: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(streamId, onlineStatus, streamStatus), this, changeQuickRedirect, false, 76359, arrayOf<Class<*>>(String::class.java, java.lang.Integer.TYPE, java.lang.Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Feedback mode never subscribes or unsubscribes, so the view stays avatar-only.
        if (mIsBookFeedBack) {//回放不拉流
            mLog.i("tag5", "回放不拉流")
            return
        }
        // Only online 1 together with stream 1 subscribes; every other pair unsubscribes. For
        // example, 1/0 unsubscribes streamId, hides the video frame and shows the avatar container
        // again.
        if (onlineStatus == 1 && streamStatus == 1) {
            mLog.i("tag5", "开始拉流streamId= " + streamId)
            if (mIsAsync) {//异步拉流
                // The callback records the stream id and attaches the returned surface. Nothing
                // happens here until the presenter invokes it.
                mVideoPresenter.subscribeStreamIdAsync(streamId, "", 0, false, object : StreamResultListener {
                    override fun createStreamResult(surfaceView: SurfaceView) {

                        if (PatchProxy.proxy(arrayOf<Any>(surfaceView), this, changeQuickRedirect, false, 76364, arrayOf<Class<*>>(SurfaceView::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        mLastStreamId = streamId
                        dealOrAddViewView(surfaceView)

                    }
                })
                //直接拉流
            } else {
                // A thrown exception is logged and dropped. In that case mLastStreamId and the
                // frame keep their previous state.
                try {
                    val view: SurfaceView = mVideoPresenter.subscribeStreamId(streamId, "")
                    mLastStreamId = streamId
                    dealOrAddViewView(view)
                } catch (e: Exception) {
                    mLog.i("tag5", "拉流出现异常")
                }

            }
        } else {
            mLog.i("tag5", "取消拉流")
            mVideoPresenter.unsubscribeStreamId(streamId)
            book_other_avatar.visibility = View.GONE//去掉用户显示的视频
            read_student_avatar_inner_container.visibility = View.VISIBLE
        }
    }

    /**
     * Moves the given surface into book_other_avatar as the only SurfaceView child, filling the
     * frame.
     */
    fun dealOrAddViewView(surfaceView: SurfaceView) {
        if (PatchProxy.proxy(arrayOf<Any>(surfaceView), this, changeQuickRedirect, false, 76360, arrayOf<Class<*>>(SurfaceView::class.java), Void.TYPE).isSupported) {
            return
        }
        // The surface is detached from any current parent first, because ViewGroup.addView throws
        // IllegalStateException for a child that already has a parent.
        if (surfaceView.parent != null) {
            val parent = surfaceView.parent
            (parent as ViewGroup).removeView(surfaceView)//先将view 移除
            mLog.i("tag5", "移除view")
        }
        // Iterates from the last index down so that removing a child does not shift the indices
        // still to be visited; non-SurfaceView children stay.
        for (i in book_other_avatar.childCount - 1 downTo 0) {
            if (book_other_avatar.getChildAt(i) is SurfaceView) {
                book_other_avatar.removeViewAt(i)
            }
        }
        // The frame is made visible only when the shown user is not the current user, matching the
        // visibility chosen in dealShowInfomation.
        if (mLastUid != AppContext2.getInstance().uid) {
            book_other_avatar.visibility = View.VISIBLE
        }
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        book_other_avatar.addView(surfaceView, params)//再加上
    }

    /**
     * Starts the mic animation when the level exceeds BigReaderStateUtil.maxVolumeConstant. A call
     * made while it is already playing does nothing, and levels at or below the threshold never
     * stop it; the end listener from init restores the icon.
     */
    fun setMyStudentLevel(soundLevel: Float) {
        if (PatchProxy.proxy(arrayOf<Any>(soundLevel), this, changeQuickRedirect, false, 76362, arrayOf<Class<*>>(java.lang.Float.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (soundLevel > BigReaderStateUtil.maxVolumeConstant) {//用户在说话了
            if (!read_speak_view.isAnimating) {
                read_speak_view_iv.visibility = View.GONE
                read_speak_view.visibility = View.VISIBLE
                mLog.i("tag5", "开始播放自己的麦克风动画")
                read_speak_view.playAnimation()
            }
        }
    }

    /**
     * Behaves the same as setMyStudentLevel; streamId is used only in the log line.
     */
    fun setOtherStudentLevel(soundLevel: Float, streamId: String) {
        if (PatchProxy.proxy(arrayOf<Any>(soundLevel, streamId), this, changeQuickRedirect, false, 76361, arrayOf<Class<*>>(java.lang.Float.TYPE, String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (soundLevel > BigReaderStateUtil.maxVolumeConstant) {//用户在说话了
            if (!read_speak_view.isAnimating) {
                read_speak_view_iv.visibility = View.GONE
                read_speak_view.visibility = View.VISIBLE
                mLog.i("tag5", "开始播放麦克风动画streamId= " + streamId + " soundLevel= " + soundLevel)
                read_speak_view.playAnimation()
            }
        }
    }

    /**
     * Removes the video surface only when the frame has exactly three children and the third is a
     * SurfaceView. Then, if a stream was ever attached, it mutes and unsubscribes mLastStreamId.
     */
    fun hideSpeakView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 76356, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val _book_other_avatarChildCount = book_other_avatar.getChildCount()
        mLog.i("tag5", "移除学生组件bookAvatarChildCount= $_book_other_avatarChildCount")
        if (_book_other_avatarChildCount == 3) {
            val view = book_other_avatar.getChildAt(2)
            if (view is SurfaceView) {
                ViewUtils.removeView(view)//先将view 移除
                mLog.i("tag5", "取消互动时移除SurfaceView")
            }
        }
        if (!TextUtil.isEmpty(mLastStreamId)) {
            mVideoPresenter.muteId(true, mLastStreamId, 3)
            mVideoPresenter.unsubscribeStreamId(mLastStreamId)
        }
    }

    /**
     * Unmutes the given stream. When it is the stream currently attached, the avatar container is
     * hidden so that the video in book_other_avatar is no longer covered.
     */
    fun clearAvatarLoadingAnimation(streamId: String) {
        if (PatchProxy.proxy(arrayOf<Any>(streamId), this, changeQuickRedirect, false, 76363, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        mVideoPresenter.muteId(false, streamId, 3)
        if (streamId == mLastStreamId) {
            read_student_avatar_inner_container.visibility = View.GONE
        }
    }
}
