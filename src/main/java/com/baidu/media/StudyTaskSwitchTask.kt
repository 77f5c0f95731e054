/*
 * Background task that posts a StudyTaskSwitch request through Net and stores the returned match
 * switch in StudyTaskSwitchHolder. run() builds the input and passes success and error listeners
 * to Net.post. The success listener saves res.match only when the response is non-null. Every
 * outcome is logged at error level under TAG.
 */
package com.baidu.media

import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.syronix.airclass.net.model.StudyTaskSwitch

class StudyTaskSwitchTask : BaseTask2("studyTaskSwitch") {

    override fun runOnProcess(): Int {
        return super.runOnProcess()
    }

    override fun run() {
        val input = StudyTaskSwitch.Input.buildInput()
        Net.post(
                BaseAppManager.getApplication(),
                input, StudyTaskSwitchSuccessListener(), StudyTaskSwitchErrorListener()
        )
    }

    private class StudyTaskSwitchSuccessListener : Net.SuccessListener<StudyTaskSwitch?>() {
        override fun onResponse(res: StudyTaskSwitch?) {
            // A null response leaves the value previously stored in the holder untouched.
            if (res != null) {
                // 保存匹配开关
                StudyTaskSwitchHolder.getInstance().setMatch(res.match)
                StudyEvent.getLogger().e(TAG, "response " + res.match)
            } else {
                StudyEvent.getLogger().e(TAG, "response is null")
            }
        }
    }

    private class StudyTaskSwitchErrorListener : Net.ErrorListener() {
        override fun onErrorResponse(error: NetError?) {
            StudyEvent.getLogger().e(TAG, "error = $error")
        }
    }

    companion object {
        private const val TAG = "StudyTaskSwitchTask"
    }
}
