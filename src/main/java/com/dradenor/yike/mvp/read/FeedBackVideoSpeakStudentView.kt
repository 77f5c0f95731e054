/*
 * Shows the student's own speaking card during a session. The card is inflated into the given
 * FrameLayout and sized and centered to the classroom container. It shows a round avatar and a
 * microphone icon that switches to a Lottie animation when the voice is loud. showBackSpeakView
 * slides the card in and loads a label image. hideBackSpeakView slides it out and, when that ends,
 * removes the single child of the avatar back container and hides the root. The isInBookSpeak flag
 * set by these two calls is read by the hide-end callback and the permission observer. Tablets get
 * a smaller corner radius and fixed dp sizes.
 */
package com.dradenor.yike.mvp.read

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.baidu.homework.common.utils.TextUtil
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.ControllerProvider
import com.bumptech.glide.request.RequestOptions
import com.baidu.media.TaggedLogger
import com.bumptech.glide.Glide
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil
import com.dradenor.yike.mvp.chatbook.ChatShutViewModel
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils
import com.dradenor.yike.mvp.util.BgDrawableUtil

/**
 * All setup happens in the constructor. The context must be a FragmentActivity, because init casts
 * it to one for the view model observer; any other Context throws a ClassCastException.
 */
class FeedBackVideoSpeakStudentView(container: FrameLayout, context: Context,avatarUrl: String) {

    private val mLog: TaggedLogger = TaggedLogger("FeedBackVideoSpeakStudentView", true)

    var mContext: Context

    var mContainer: FrameLayout

    var book_speak_my_view: ConstraintLayout

    var book_speak_my_view_avatar_label: ImageView

    var book_speak_my_view_avatar: ImageView

    var book_speak_my_view_avatar_bg: View

    var book_my_avatar_back_container: FrameLayout

    var my_view_avatar_mic: ImageView

    var my_view_avatar_mic_lottie: SecureLottieAnimationView

    /**
     * Inflated with a null parent, so its size and margin come only from the layout params built
     * in init. It is declared above init, so it already exists when init runs.
     */
    val view3: View = LayoutInflater.from(context).inflate(2131560103, null)

    /**
     * Corner radius in dp (7.5 on phones, 6 on tablets). It is converted to px for the card
     * border, the avatar background and the clip outline, so all three share one radius.
     */
    var bookRoundCorer: Float = 7.5f

    var isPad = false

    /**
     * True between showBackSpeakView and hideBackSpeakView. Late callbacks check it so they do not
     * act on a state that has already changed.
     */
    var isInBookSpeak = false

    init {
        mContext = context
        mContainer = container
        isPad = ScreenDensityUtil.isTablet(context)
        if(isPad){
            bookRoundCorer = 6f
        }
        var const = ControllerProvider.getInstance().getManager(IClassRoomContainerService::class.java)
        var screenWidth = RcdInClassSizeUtils.getScreenWidth()
        var screenHeight = RcdInClassSizeUtils.getScreenHeight()
        var layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.width = const.getViewContainerWidth()
        layoutParams.height = const.getViewContainerHeight()
        // Centers the view horizontally. For example, a 2000px screen and a 1600px container give
        // a 200px left margin. No top margin is set.
        layoutParams.leftMargin = (screenWidth - const.getViewContainerWidth()) / 2
        container.addView(view3, layoutParams)

        book_speak_my_view = view3.findViewById(R.id.book_speak_my_view)
        book_my_avatar_back_container = view3.findViewById(R.id.book_my_avatar_back_container)
        my_view_avatar_mic = view3.findViewById(R.id.my_view_avatar_mic)
        my_view_avatar_mic_lottie = view3.findViewById(R.id.my_view_avatar_mic_lottie)
        book_speak_my_view_avatar = view3.findViewById(R.id.book_speak_my_view_avatar)
        book_speak_my_view_avatar_bg = view3.findViewById(R.id.book_speak_my_view_avatar_bg)
        book_speak_my_view_avatar_label = view3.findViewById(R.id.book_speak_my_view_avatar_label)

        var radius = ScreenDensityUtil.dpToPx(bookRoundCorer).toFloat()
        var radius2 = ScreenDensityUtil.dpToPx(bookRoundCorer)
        // The card gets a transparent fill with a 2dp white border. The avatar background below
        // gets a solid fill with the same radius.
        book_speak_my_view.setBackgroundDrawable(BgDrawableUtil.createGradientBackground(
            0, radius, ScreenDensityUtil.dpToPx(2f), Color.parseColor("#FFFFFF")))
        book_speak_my_view_avatar_bg.setBackgroundDrawable(BgDrawableUtil.createGradientBackground(
            Color.parseColor("#5643D3"),  radius))
        // With an empty URL nothing is loaded and the avatar keeps whatever the layout defines.
        if(!TextUtil.isEmpty(avatarUrl)){
            var requestOptions = RequestOptions.circleCropTransform()
                .error(2131232112)
            Glide.with(context).asBitmap()
                .load(avatarUrl)
                .apply(requestOptions)
                .into(book_speak_my_view_avatar)
        }
        // Clips anything added to the back container to a rounded rect matching the card's
        // corners. The outline reads the view's current size, so it follows layout changes.
        book_my_avatar_back_container.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius2.toFloat())
            }
        }
        book_my_avatar_back_container.clipToOutline = true
        // After each mic animation ends, the static mic icon comes back and the Lottie view is
        // hidden, undoing what setSelfSoundLevel switched on.
        my_view_avatar_mic_lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                my_view_avatar_mic.setVisibility(View.VISIBLE)
                my_view_avatar_mic_lottie.setVisibility(View.GONE)
            }
        })

        if (isPad) {
            // On tablets the card and mic views get fixed dp sizes. This cast requires the card's
            // parent in the inflated layout to be a FrameLayout, and the casts below require a
            // ConstraintLayout parent.
            var layoutParams = book_speak_my_view.getLayoutParams() as FrameLayout.LayoutParams
            layoutParams.width = ScreenDensityUtil.dpToPx(196f)
            layoutParams.height = ScreenDensityUtil.dpToPx(123.5f)
            book_speak_my_view.setLayoutParams(layoutParams)

            var layoutParams1 = book_speak_my_view_avatar_label.getLayoutParams() as ConstraintLayout.LayoutParams
            layoutParams1.width = ScreenDensityUtil.dpToPx(47.5f)
            layoutParams1.height = ScreenDensityUtil.dpToPx(24f)
            book_speak_my_view_avatar_label.setLayoutParams(layoutParams1)

            var layoutParams2: ConstraintLayout.LayoutParams =
                my_view_avatar_mic.getLayoutParams() as ConstraintLayout.LayoutParams
            layoutParams2.width = ScreenDensityUtil.dpToPx(20f)
            layoutParams2.height = ScreenDensityUtil.dpToPx(20f)
            layoutParams2.bottomMargin = ScreenDensityUtil.dpToPx(7f)
            layoutParams2.rightMargin = ScreenDensityUtil.dpToPx(7f)
            my_view_avatar_mic.setLayoutParams(layoutParams2)

            var layoutParams3: ConstraintLayout.LayoutParams =
                my_view_avatar_mic_lottie.getLayoutParams() as ConstraintLayout.LayoutParams
            layoutParams3.width = ScreenDensityUtil.dpToPx(20f)
            layoutParams3.height = ScreenDensityUtil.dpToPx(20f)
            layoutParams3.bottomMargin = ScreenDensityUtil.dpToPx(7f)
            layoutParams3.rightMargin = ScreenDensityUtil.dpToPx(7f)
            my_view_avatar_mic_lottie.setLayoutParams(layoutParams3)
        }

        //监听音频权限开关
        ChatShutViewModel.get(mContext as FragmentActivity).canAttendVideoSpeak.observe(mContext as FragmentActivity, object : Observer<Boolean> {
            // Only a true value during a session changes the icon, to the open-audio image. A
            // false value is ignored, so the closed icon set in showBackSpeakView stays until
            // permission is granted. The observer follows the activity's lifecycle.
            override fun onChanged(aBoolean: Boolean) {
                if(isInBookSpeak && aBoolean){
                    if(my_view_avatar_mic != null){
                        my_view_avatar_mic.setImageResource(R.drawable.svip_icon_audio)
                    }
                }
            }

        })
    }

    fun showBackSpeakView(labelUrl: String){
        isInBookSpeak = true
        view3.visibility = View.VISIBLE
        // Slides the card in from 100px to its place over 300ms. The offset is raw pixels, while
        // the hide slide uses 161dp.
        val valueAnimator = ObjectAnimator.ofFloat(book_speak_my_view, "translationX", *floatArrayOf(100f, 0f))
        valueAnimator.duration = 300
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.start()

        // The label is loaded without circle cropping, unlike the avatar. An empty URL leaves the
        // previous label in place.
        if(!TextUtil.isEmpty(labelUrl)){
            Glide.with(mContext)
                .asBitmap()
                .load(labelUrl)
                .into(book_speak_my_view_avatar_label)
        }

        // Without audio permission the mic shows the closed icon and any running Lottie view is
        // hidden.
        if (!PermissionCheckUtil.hasAudioPermissions(mContext)) {
            my_view_avatar_mic.setImageResource(R.drawable.svip_icon_audio_close)
            my_view_avatar_mic_lottie.setVisibility(View.GONE)
        }
    }

    fun hideBackSpeakView(){
        isInBookSpeak = false
        // Slides the card 161dp to the right over 300ms. The root view stays visible until the
        // animation ends.
        val valueAnimator = ObjectAnimator.ofFloat(
            book_speak_my_view,
            "translationX",
            *floatArrayOf(0f,  ScreenDensityUtil.dpToPx(161f).toFloat())
        )
        valueAnimator.duration = 300
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.start()
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // If showBackSpeakView ran while the card was sliding out, the flag is true again.
                // The cleanup is skipped so the re-shown card is not removed or hidden.
                if (isInBookSpeak) {
                    return
                }
                try {
                    // Removes the child only when there is exactly one. With zero or several
                    // children nothing is removed. Failures are logged, and the root is still
                    // hidden afterwards.
                    if (book_my_avatar_back_container.childCount == 1) {
                        book_my_avatar_back_container.getChildAt(0).visibility = View.GONE
                        book_my_avatar_back_container.removeViewAt(0)
                        mLog.i("tag5", "回放移除view success")
                    }
                } catch (e: Exception) {
                    mLog.i("tag5", "回放移除view失败")
                }
                view3.visibility = View.GONE
            }
        })
    }

    fun setSelfSoundLevel(soundLevel: Float) {
        // Starts the mic animation only when the level is above the shared threshold and no
        // animation is already running. A stream of loud levels therefore plays it once per cycle,
        // not once per call.
        if (soundLevel > BigReaderStateUtil.maxVolumeConstant
            && !my_view_avatar_mic_lottie.isAnimating()
        ) {
            my_view_avatar_mic.setVisibility(View.GONE)
            my_view_avatar_mic_lottie.setVisibility(View.VISIBLE)
            my_view_avatar_mic_lottie.playAnimation()
        }
    }

    /**
     * The avatar and its colored background are always shown or hidden together.
     */
    fun showAvatarView(){
        book_speak_my_view_avatar_bg.visibility = View.VISIBLE
        book_speak_my_view_avatar.visibility = View.VISIBLE
    }

    /**
     * GONE rather than INVISIBLE, so the two views also give up their layout space.
     */
    fun hideAvatarView(){
        book_speak_my_view_avatar_bg.visibility = View.GONE
        book_speak_my_view_avatar.visibility = View.GONE
    }
}
