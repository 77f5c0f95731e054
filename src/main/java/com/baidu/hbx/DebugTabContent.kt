/*
 * Builds a debug screen for entering a live classroom: the user picks a numeric room type and
 * fills in ids, and the screen shows a preview router string, saves the inputs per user and passes
 * the router to the live service's enter request. initView inflates the layout, restores saved
 * inputs, wires the click and text listeners, then runs each refresh helper once. Each text change
 * reruns buildRouter through updatePreviewText, which also recomputes the shared inputValid flag
 * that enterLiveRoom checks. Three buttons toggle or cycle stored debug switches and relabel
 * themselves from the stored value.
 */
package com.baidu.hbx

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import com.baidu.media.ActionManager
import com.baidu.media.ActivityViewBase
import com.baidu.media.DebugSwitches
import com.baidu.media.LiveCommonHelper
import com.baidu.media.LiveKvUtils
import com.baidu.media.ServiceLocator3
import com.baidu.media.SimpleTextWatcher
import com.baidu.media.StringUtils3
import com.baidu.media.ToastHelper
import com.work.debugplugin.R
import com.work.debugplugin.databinding.DebugPluginPageMessageDebugLayoutBinding

/**
 * Acts as its own click listener, so onClick dispatches on view id for every registered button and
 * for the login label.
 */
class DebugTabContent(activity: Activity) : ActivityViewBase(activity), View.OnClickListener {

    /**
     * Written only by buildRouter: reset to true on each call, then cleared when a required field
     * for the current type is empty.
     */
    private var inputValid = true
    /**
     * Assigned in initView; every other method reads it, so none of them may run before initView.
     */
    private lateinit var binding: DebugPluginPageMessageDebugLayoutBinding

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // rootView must be set from the inflated binding so the base class has a view to show.
        binding = DebugPluginPageMessageDebugLayoutBinding.inflate(LayoutInflater.from(activity))
        rootView = binding.root

        binding.thirdButton.setOnClickListener(this)
        binding.sixthButton.setOnClickListener(this)
        binding.seventhButton.setOnClickListener(this)
        binding.firstButton.setOnClickListener(this)
        binding.secondButton.setOnClickListener(this)

        // The login label is shown and clickable only while logged out; this class does not
        // re-check it after login.
        if (!LiveCommonHelper.getInstance().isLogin2()) {
            binding.secondLabel.visibility = View.VISIBLE
            binding.secondLabel.setOnClickListener(this)
        } else {
            binding.secondLabel.visibility = View.GONE
        }

        // Saved values are restored before addTextWatchers runs, so these setText calls fire no
        // refresh logic; the explicit calls below do that once instead.
        binding.sixthInput.setText(LiveKvUtils.getStringForUser(KEY_ROOM_TYPE))
        binding.firstInput.setText(LiveKvUtils.getStringForUser(KEY_COURSE_ID))
        binding.secondInput.setText(LiveKvUtils.getStringForUser(KEY_LESSON_ID))
        binding.fifthInput.setText(LiveKvUtils.getStringForUser(KEY_LIVE_STAGE))
        binding.thirdInput.setText(LiveKvUtils.getStringForUser(KEY_LIVE_ROOM_ID))
        binding.fourthInput.setText(LiveKvUtils.getStringForUser(KEY_MANUAL_ROUTER))

        addTextWatchers()
        // updateInputFields runs before updatePreviewText so the visible fields match the type
        // before the preview is drawn.
        updateInputFields()
        updatePreviewText()
        updateMultiProgressLabel()
        updateDoubleCloudLabel()
        updateSignalRustLabel()
    }

    override fun onRelease() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.second_button -> {
                // Rebuilding the preview first recomputes inputValid from the current fields,
                // which enterLiveRoom then reads.
                updatePreviewText()
                enterLiveRoom()
            }
            R.id.third_button -> {
                ServiceLocator3.getInstance().build("/app/live/debug").navigation(v!!.context)
            }
            R.id.second_label -> {
                LiveCommonHelper.getInstance().loginWithContext(v!!.context)
            }
            R.id.first_button -> {
                // Flips the stored boolean; an unset key reads as true, so the first tap stores
                // false.
                DebugSwitches.putBoolean(KEY_DOUBLE_CLOUD, !DebugSwitches.getBoolean(KEY_DOUBLE_CLOUD, true))
                updateDoubleCloudLabel()
            }
            R.id.sixth_button -> {
                DebugSwitches.putBoolean(KEY_MULTI_PROGRESS, !DebugSwitches.getBoolean(KEY_MULTI_PROGRESS, true))
                updateMultiProgressLabel()
            }
            R.id.seventh_button -> {
                // Cycles unset -> forced on -> forced off -> unset
                val state = LiveKvUtils.getInt(KEY_SIGNAL_RUST)
                // A stored value other than 0, 1 or 2 matches no branch, so it stays unchanged and
                // the label shows the error text.
                when (state) {
                    0 -> LiveKvUtils.putInt(KEY_SIGNAL_RUST, 1)
                    1 -> LiveKvUtils.putInt(KEY_SIGNAL_RUST, 2)
                    2 -> LiveKvUtils.putInt(KEY_SIGNAL_RUST, 0)
                }
                updateSignalRustLabel()
            }
        }
    }

    /**
     * Only the room-type watcher reshapes the form; the id watchers just refresh the preview.
     * fourthInput gets no watcher here.
     */
    private fun addTextWatchers() {
        binding.sixthInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                updateInputFields()
                updatePreviewText()
            }
        })
        binding.firstInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) = updatePreviewText()
        })
        binding.secondInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) = updatePreviewText()
        })
        binding.fifthInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) = updatePreviewText()
        })
        binding.thirdInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) = updatePreviewText()
        })
    }

    private fun updateInputFields() {
        val value = binding.sixthInput.text.toString()
        // An empty type leaves the form as it was, which also stops the clear in the else branch
        // from looping back into itself.
        if (StringUtils3.isEmpty(value)) return
        
        // toIntOrNull turns non-numeric text into null, which falls to the else branch like any
        // unsupported number.
        when (value.toIntOrNull()) {
            // Type 7 shows only the live room id input among the optional fields, and hides the
            // tip label.
            7 -> {
                binding.thirdLayout.visibility = View.VISIBLE
                binding.fourthInput.visibility = View.GONE
                binding.fifthInput.visibility = View.GONE
                binding.thirdLabel.visibility = View.VISIBLE
                binding.firstLabel.visibility = View.GONE
                binding.thirdInput.visibility = View.VISIBLE
                binding.thirdInput.hint = "liveRoomId"
            }
            2 -> { // Fusion Playback
                binding.thirdLayout.visibility = View.VISIBLE
                binding.fourthInput.visibility = View.GONE
                binding.fifthInput.visibility = View.VISIBLE
                binding.fifthInput.hint = "liveStage"
                binding.thirdInput.visibility = View.GONE
                binding.thirdLabel.visibility = View.VISIBLE
                binding.firstLabel.visibility = View.VISIBLE
                binding.firstLabel.text = "PS:测试融合回放时,需要填写liveStage[1/2/3]，作为参数透传给后端\n1--课中、2--课前、3--课后"
            }
            5 -> { // Triple Screen Playback
                binding.thirdLayout.visibility = View.VISIBLE
                binding.fourthInput.visibility = View.GONE
                binding.thirdInput.visibility = View.GONE
                binding.fifthInput.visibility = View.VISIBLE
                binding.fifthInput.hint = "fixuid"
                binding.thirdLabel.visibility = View.VISIBLE
                binding.firstLabel.visibility = View.VISIBLE
                binding.firstLabel.text = "PS:测试三分屏回放时,填fixuid，即查看其他学生的回放，不填就是当前用户的"
            }
            // Types 3, 4 and 6 need only course and lesson id, so every optional input and the tip
            // label are hidden.
            3, 4, 6 -> {
                binding.thirdLayout.visibility = View.VISIBLE
                binding.thirdInput.visibility = View.GONE
                binding.fourthInput.visibility = View.GONE
                binding.fifthInput.visibility = View.GONE
                binding.thirdLabel.visibility = View.VISIBLE
                binding.firstLabel.visibility = View.GONE
            }
            // Manual mode hides the id layout and the preview label and shows only the full-router
            // input; fifthInput and thirdInput are not changed here.
            1 -> { // Manual
                binding.thirdLayout.visibility = View.GONE
                binding.fourthInput.visibility = View.VISIBLE
                binding.thirdLabel.visibility = View.GONE
                binding.firstLabel.visibility = View.GONE
            }
            else -> {
                // Clearing the text retriggers the room-type watcher, which returns early on the
                // empty value and redraws the preview with the missing-type message.
                binding.sixthInput.setText("")
                ToastHelper.showToast("请输入支持的类型")
            }
        }
    }

    /**
     * Stores every input as it stands, hidden ones included, under the same keys initView reads
     * back.
     */
    private fun saveDebugSettings() {
        LiveKvUtils.putStringForUser(KEY_ROOM_TYPE, binding.sixthInput.text.toString())
        LiveKvUtils.putStringForUser(KEY_COURSE_ID, binding.firstInput.text.toString())
        LiveKvUtils.putStringForUser(KEY_LESSON_ID, binding.secondInput.text.toString())
        LiveKvUtils.putStringForUser(KEY_LIVE_STAGE, binding.fifthInput.text.toString())
        LiveKvUtils.putStringForUser(KEY_LIVE_ROOM_ID, binding.thirdInput.text.toString())
        LiveKvUtils.putStringForUser(KEY_MANUAL_ROUTER, binding.fourthInput.text.toString())
    }

    /**
     * Checks login, then that an enter request exists, then the inputValid flag; settings are
     * saved only when all three pass.
     */
    private fun enterLiveRoom() {
        if (!LiveCommonHelper.getInstance().isLogin2()) {
            ToastHelper.showToast("请先登录")
            return
        }
        val request = ActionManager.getInstance().getLiveService().getEnterRequest()
        if (request == null) {
            ToastHelper.showToast("请初始化 ILiveEnterRequest ")
            return
        }
        // Relies on inputValid from the last buildRouter call, which onClick refreshes just
        // before; buildRouter runs again inside this call on the same fields.
        if (inputValid) {
            saveDebugSettings()
            request.enterRoom(buildRouter())
        } else {
            ToastHelper.showToast("参数不完整")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updatePreviewText() {
        binding.thirdLabel.text = "router:${buildRouter()}"
    }

    /**
     * Returns either a router or a message, and sets inputValid as a side effect. Example: type 3
     * with course id 12 and an empty lesson id gives the lbk router with the placeholder in place
     * of the lesson id and inputValid false, so tapping enter shows a toast instead of navigating.
     */
    private fun buildRouter(): String {
        inputValid = true
        if (StringUtils3.isEmpty(binding.sixthInput.text.toString())) {
            inputValid = false
            return "请先输入教室类型"
        }
        binding.sixthInput.toString()

        // Non-empty type text is parsed as an int here; updateInputFields clears any value it
        // cannot parse before the preview is rebuilt.
        val type = binding.sixthInput.text.toString().toInt()
        // Manual type skips course and lesson ids and returns the typed router verbatim.
        if (type == 1) { // Manual
            if (StringUtils3.isEmpty(binding.fourthInput.text.toString())) {
                inputValid = false
                return "请先手动输入进教室路由"
            }
            return binding.fourthInput.text.toString()
        }

        // Empty ids become a placeholder so the preview still shows the full router shape, while
        // inputValid records that it can't be used.
        var courseId = binding.firstInput.text.toString()
        if (StringUtils3.isEmpty(courseId)) {
            inputValid = false
            courseId = "{请输入}"
        }

        var lessonId = binding.secondInput.text.toString()
        if (StringUtils3.isEmpty(lessonId)) {
            inputValid = false
            lessonId = "{请输入}"
        }

        // Each type maps to its own route path; types 7 and 2 add one more required parameter and
        // type 5 an optional one. Any other number gets the bare base router, with inputValid as
        // computed from the ids.
        return when (type) {
            7 -> {
                var liveRoomId = binding.thirdInput.text.toString()
                if (StringUtils3.isEmpty(liveRoomId)) {
                    inputValid = false
                    liveRoomId = "{请输入}"
                }
                String.format("approuter://www.course.example/live/native/ai/video?from=debug&courseId=%s&lessonId=%s&liveRoomId=%s", courseId, lessonId, liveRoomId)
            }
            2 -> {
                var liveStage = binding.fifthInput.text.toString()
                if (StringUtils3.isEmpty(liveStage)) {
                    inputValid = false
                    liveStage = "{请输入}"
                }
                String.format("approuter://www.course.example/live/native/lbk/video?from=debug&courseId=%s&lessonId=%s&liveStage=%s", courseId, lessonId, liveStage)
            }
            3 -> String.format("approuter://www.course.example/live/native/lbk/video?from=debug&courseId=%s&lessonId=%s", courseId, lessonId)
            4 -> String.format("approuter://www.course.example/live/native/room/video?from=debug&courseId=%s&lessonId=%s", courseId, lessonId)
            5 -> {
                // An empty fixuid is sent as 0
                val fixuid = if (StringUtils3.isEmpty(binding.fifthInput.text.toString())) 0 else binding.fifthInput.text.toString()
                String.format("approuter://www.course.example/live/native/playback?from=debug&courseId=%s&lessonId=%s&fixuid=%s", courseId, lessonId, fixuid)
            }
            6 -> String.format("approuter://www.course.example/live/native/mvp/playback?from=debug&courseId=%s&lessonId=%s", courseId, lessonId)
            else -> "approuter://www.course.example/live/native"
        }
    }

    /**
     * Both boolean labels read their switch with the same true default used by the toggles, so an
     * unset switch is shown as on.
     */
    private fun updateMultiProgressLabel() {
        val useMulti = DebugSwitches.getBoolean(KEY_MULTI_PROGRESS, true)
        binding.sixthButton.text = if (useMulti) "使用多进程[是]" else "使用多进程[否]"
    }

    private fun updateDoubleCloudLabel() {
        val useDouble = DebugSwitches.getBoolean(KEY_DOUBLE_CLOUD, true)
        binding.firstButton.text = if (useDouble) "使用双云[是]" else "使用双云[否]"
    }

    /**
     * Mirrors the three-state cycle in onClick; values outside 0 to 2 show an error label.
     */
    private fun updateSignalRustLabel() {
        val state = LiveKvUtils.getInt(KEY_SIGNAL_RUST)
        binding.seventhButton.text = when (state) {
            1 -> "新Rust[强开]"
            2 -> "新Rust[强关]"
            0 -> "新Rust[未设置]"
            else -> "错误状态"
        }
    }

    /**
     * The first six keys hold per-user strings, the next two DebugSwitches booleans and the last a
     * LiveKvUtils int; each key must be read and written through the same store.
     */
    companion object {
        private const val KEY_ROOM_TYPE = "debugview_key_room_type"
        private const val KEY_COURSE_ID = "debugview_key_course_id"
        private const val KEY_LESSON_ID = "debugview_key_lesson_id"
        private const val KEY_LIVE_STAGE = "debugview_key_live_stage"
        private const val KEY_LIVE_ROOM_ID = "debugview_key_live_room_id"
        private const val KEY_MANUAL_ROUTER = "debugview_key_manual_router"
        private const val KEY_MULTI_PROGRESS = "debugview_key_multi_progress"
        private const val KEY_DOUBLE_CLOUD = "debugview_key_double_cloud"
        private const val KEY_SIGNAL_RUST = "debugview_key_signal_rust"
    }
}
