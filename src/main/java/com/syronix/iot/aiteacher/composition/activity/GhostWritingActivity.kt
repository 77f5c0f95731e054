package com.syronix.iot.aiteacher.composition.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.rennoren.R
import com.syronix.iot.aiteacher.databinding.AiTeacherActivityGhostWritingBinding
import com.syronix.iot.pad.fundamental.base.ZActivity

/**
 * The writing-guide page (iot_openWritingGuide): the student writes or dictates what the essay is about; what the
 * voice input ([com.syronix.iot.aiteacher.composition.widget.WritingVoiceInputView]) recognises fills the input.
 * The page that opened it is named by the "key_from" extra. [GhostWritingActivityForPad] is its pad variant.
 */
open class GhostWritingActivity :
    ZActivity<AiTeacherActivityGhostWritingBinding>({ AiTeacherActivityGhostWritingBinding.inflate(it) }) {

    companion object {
        const val KEY_FROM = "key_from"

        fun createIntent(context: Context, from: String?): Intent {
            return Intent(context, GhostWritingActivity::class.java).apply {
                putExtra(KEY_FROM, from)
            }
        }
    }

    /** The page that opened this one ("key_from"). */
    protected var from: String? = null

    override fun getLayoutId(): Int = R.layout.ai_teacher_activity_ghost_writing

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        from = intent.getStringExtra(KEY_FROM)
        viewBinding.voiceInput.setCallBack { text ->
            viewBinding.inputEdit.setText(text)
            viewBinding.inputEdit.setSelection(text.length)
        }
    }
}
