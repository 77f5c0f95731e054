/*
 * Inflates a bar with an edit button and a photo button, adds it to the container, and forwards
 * photo-button taps to an optional PhotoListener. Order matters: property initializers inflate the
 * layout and look up both button containers, then init attaches the view, creates the
 * InteractButtonView children and wires the click handler.
 */
package com.dradenor.yike.mvp.plugin.func.photo.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes

import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractButtonView

class TakePhotoView(val container: ViewGroup?,  resLayout: Int, @DrawableRes val editRes: Int = R.drawable.mix_chat_edit_img,
                    @DrawableRes val photoRes: Int = R.drawable.mix_take_photo_icon) : ITakePhotoView {
    companion object {
        interface PhotoListener {
            fun onPhoto()
        }
    }

    var photoListener: PhotoListener? = null

    /**
     * Inflated with no root, so the view joins the screen only through the addView call in init.
     */
    var view: View = LayoutInflater.from(container?.context).inflate(resLayout, null)

    private val editBtnContainer: View = view.findViewById(R.id.fl_send_edit)
    private val photoBtnContainer: View = view.findViewById(R.id.fl_send_text)
    /**
     * Both lateinit buttons are assigned in addBtnView, which init runs right after the view is
     * attached.
     */
    private lateinit var editButtonView: InteractButtonView
    private lateinit var hotWordButtonView: InteractButtonView
    init {
        container?.addView(view)
        addBtnView()
        setListener()
    }
    fun addBtnView() {
        editButtonView = InteractButtonView(container?.context, InteractButtonView.ButtonType.editButton, editRes)
        editButtonView.addInteractButton(view.findViewById<ViewGroup>(R.id.ykPb), editBtnContainer)

        hotWordButtonView = InteractButtonView(container?.context, InteractButtonView.ButtonType.hotWordButton, photoRes)
        // Although it uses the hotWordButton type, this button carries photoRes and sits in
        // photoBtnContainer.
        hotWordButtonView.addInteractButton(view.findViewById<ViewGroup>(R.id.photoPb), photoBtnContainer)
    }

    override fun setListener() {
        // The listener is read at tap time, so a photoListener assigned after construction still
        // receives taps, as when MixTakePhotoPlugin sets it in apply.
        photoBtnContainer.setOnClickListener {
            photoListener?.onPhoto()
        }
    }
}
