/*
 * Builds the result-popup model CommonInteractSubmitResultData for an interaction from the plugin
 * input, the server's CommonInteractSubmit response and the learner's own answer. convertData is
 * the public entry point. It copies ids and the URL out of the input's JSON string, then runs a
 * per-pid builder that sets type, showEnergy and answers from local data. When the call comes from
 * a network response, buildWithNetResp then overlays rewards, tips and label progress from the
 * server. Otherwise it marks the learner as not having taken part. Every server-driven path ends
 * in reAssembleData, which copies label and extension data into the model.
 */
package com.dradenor.yike.mvp.commoninteract

import android.text.TextUtils
import com.baidu.media.LiveCommonHelper
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache
import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO
import com.syronix.plugin.model.H5PluginData
import com.dradenor.yike.mvp.commoninteract.model.CommonInteractSubmitResultData
import com.dradenor.yike.mvp.commoninteract.type.AnswerTypeEnum
import com.dradenor.yike.mvp.commoninteract.type.InteractResultPopFrom
import com.dradenor.yike.mvp.commoninteract.type.ServerRightTypeEnum
import com.dradenor.yike.mvp.plugin.common.util.RealNamePerPreference
import org.json.JSONArray
import org.json.JSONObject

/**
 * Picks the server-overlay routine from input.pid. Pids 100 and 101 get fixed tips with no label
 * progress. Pid 36134 uses its own variant of the combine logic, and every other pid, including a
 * null input, goes through combineDataFromNetResp.
 */
private fun CommonInteractSubmitResultData.buildWithNetResp(
    input: H5PluginData?,
    output: CommonInteractSubmit?,
    myAnswer: String?
) {
    val integer = if (input != null) input.pid else null
    if (integer == 100) {
        getYesDataFromNetResponse(output)
        return
    }
    if (integer == 101) {
        getVoteDataFromNetResponse(output)
        return
    }
    if (integer == 104 || integer == 102 || integer == 17) {
        combineDataFromNetResp(input, output, myAnswer)
        // This runs after the combine step, so for pid 17 without label support it replaces
        // whatever tip the combine step produced.
        if (input?.pid == 17 && output != null && !output.supportLabel) {
            tipsContent = "好样的，继续加油!"
        }
    } else if (integer == 36134) {
        jiangLianCombineDataFromNetResp(input, output, myAnswer)
    } else {
        combineDataFromNetResp(input, output, myAnswer)
    }
}

/**
 * Fills energy, credit, tip text and label progress from the server response. A later answer-match
 * check can override the tip. A null output returns at once and keeps the fields the local builder
 * already set.
 */
private fun CommonInteractSubmitResultData.combineDataFromNetResp(
    input: H5PluginData?,
    output: CommonInteractSubmit?,
    myAnswer: String?
) {
    if (output == null) {
        return
    }
    // A powerValue of 5 gives "+5", and 0 gives an empty string so the popup shows no energy gain.
    energyClerk = if (output.powerValue == 0) "" else "+" + output.powerValue
    creditClerk = if (output.creditClerk == 0) "" else "+" + output.creditClerk
    tipsContent = "已对" + output.rightNum + "题，"
    label = output.nextLabel

    // Any exception in the cache lookup chain, such as a missing room entry or a null link, counts
    // as "not this style" instead of failing the whole conversion.
    val isFirstAnswerStyle = try {
        InitRoomCache.getInstance().getValue(output.courseId, output.lessonId).studentTplConf.styleConfigDTO.interactOptionCard.answerResultStyle == 1
    } catch (e: Exception) {
        false
    }

    val isSecondAnswerStyle = try {
        InitRoomCache.getInstance().getValue(output.courseId, output.lessonId).studentTplConf.styleConfigDTO.interactOptionCard.answerResultStyle == 2
    } catch (e: Exception) {
        false
    }

    if (isFirstAnswerStyle || isSecondAnswerStyle) {
        // Under either answer-result style a zero credit still shows as "+0", where the default
        // path above leaves it empty.
        creditClerk = if (output.creditClerk == 0) "+0" else "+" + output.creditClerk
    }
    // Both style flags are cleared when the server says labels are supported, so the
    // label-progress branches below take over.
    val useFirstStyleTips = isFirstAnswerStyle && !output.supportLabel
    val useSecondStyleTips = isSecondAnswerStyle && !output.supportLabel
    val alreadyAnswerDes = "本题已作答，本次奖励和称号不变哦"
    var labelUrl = ""
    if (useFirstStyleTips) {
        tipsContent = if (output.status == 3) alreadyAnswerDes else "你真棒，要继续加油哦！"
    } else {
        // Worked case: rightNum 3, needNum 2, currentLabel 1, nextLabel 2. The tip becomes the
        // "已对3题，" prefix plus the "再对2题可获得" text, and the next label's image is used.
        if (output.needNum > 0 && output.currentLabel < output.nextLabel) {
            labelUrl = output.nextLabelUrl
            tipsContent = tipsContent + "再对" + output.needNum + "题可获得"
            // Status 3 replaces the progress tip only under the second style. Pids 104 and 102 get
            // the already-answered text and other pids get the no-repeat-reward text.
            if (output.status == 3) {
                if (useSecondStyleTips) {
                    tipsContent = if (output.pid == 104 || output.pid == 102) alreadyAnswerDes else "已获得奖励，不重复发放"
                }
            }
        } else if (output.currentLabel == output.nextLabel) {
            labelUrl = output.currentLabelUrl
            if (output.needNum == 0) {
                tipsContent = tipsContent + "获得本讲最高称号"
            } else {
                tipsContent = tipsContent + "继续加油"
                labelPosition = 0
            }
            if (output.status == 3) {
                if (useSecondStyleTips) {
                    tipsContent = if (output.pid == 104 || output.pid == 102) alreadyAnswerDes else "已获得奖励，不重复发放"
                }
            }
        } else if (output.currentLabel != output.nextLabel && output.needNum == 0) {
            labelUrl = output.currentLabelUrl
            label = output.currentLabel
            tipsContent = tipsContent + "获得"
            if (output.status == 3) {
                if (useSecondStyleTips) {
                    tipsContent = if (output.pid == 104 || output.pid == 102) alreadyAnswerDes else "已获得奖励，不重复发放"
                }
            }
        }
    }
    // This runs after the label logic, so a matching answer outside live stages 0 and 1 overrides
    // every label tip set above. A malformed data string throws here and is caught in convertData.
    if (input != null) {
        val dataStr = input.data
        if (!TextUtils.isEmpty(dataStr)) {
            val `object` = JSONObject(dataStr)
            val data = `object`.optJSONObject("data")
            var jsonArray: JSONArray? = null
            if (data != null) {
                jsonArray = data.optJSONArray("answer")
            }
            val strings: MutableList<String> = ArrayList()
            if (jsonArray != null && jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    strings.add(jsonArray.optString(i))
                }
            }

            if (data != null) {
                val courseId = data.optLong("courseId")
                val lessonId = data.optLong("lessonId")
                val liveStage = RoomData.getLiveStage(courseId, lessonId)
                // The answers are joined in JSON order without sorting. For example, ["A","C"]
                // must match a myAnswer of exactly "AC".
                if (myAnswer == strings.joinToString("") && liveStage != 1 && liveStage != 0) {
                    tipsContent = "好样的，继续加油哦~"
                }
            }
        }
    }
    // labelUrl stays empty when none of the label branches matched.
    this.labelUrl = labelUrl
    collectSubject = if (output.collectSubject == 1) "本题已加入错题本" else ""
    showEnergy = 1
    // This is called last so the raw label fields come from the same response as the derived tip.
    reAssembleData(output)
}

/**
 * Public entry point; returns the receiver itself. The local builders run first and the network
 * overlay after, so server values win wherever both set a field.
 */
fun CommonInteractSubmitResultData.convertData(
    input: H5PluginData?,
    output: CommonInteractSubmit?,
    myAnswer: String?,
    from: InteractResultPopFrom?
): CommonInteractSubmitResultData {
    try {
        var dataJson: JSONObject? = null
        if (input != null) {
            pid = input.pid
            val dataStr = input.data
            if (!TextUtils.isEmpty(dataStr)) {
                dataJson = JSONObject(dataStr)
                val interactUrl = dataJson.optString("interactUrl")
                val interactId = dataJson.optLong("interactid")
                val packId = dataJson.optLong("packId")
                this.interactUrl = interactUrl
                this.interactId = interactId
                this.packId = packId
                val isFromPlayBack = dataJson.optBoolean("isFromPlayBack", false)
                // Playback leaves the name empty. Otherwise the stored real name is preferred and
                // the common helper's uname is the fallback.
                val userName = if (isFromPlayBack) "" else (if (TextUtils.isEmpty(RealNamePerPreference.getRealname())) LiveCommonHelper.getInstance().uname else RealNamePerPreference.getRealname())
                this.userName = userName
            }
        }
        // The dispatch uses input.pid, not this.pid, so an earlier builder overwriting pid does
        // not change which branch runs here.
        val pid = if (input != null) input.pid else null
        if (pid == 100) {
            getYesData(dataJson)
        } else {
            if (pid == 104) {
                getChoiceData(dataJson, myAnswer)
            } else if (pid == 102) {
                getInsertData(dataJson, myAnswer)
            } else if (pid == 17) {
                getZGKData(dataJson, myAnswer)
            } else if (pid == 101) {
                getVote(dataJson, myAnswer)
            } else if (pid == 103) {
                getVoteResult(dataJson, myAnswer)
            } else if (pid == 36134) {
                // Pid 36134 derives its type from the server response, not from the input JSON.
                getAIJLianData(output)
            } else {
                getChoiceData(dataJson, myAnswer)
            }

        }
        // Only network-triggered calls get the reward overlay, and they return before the
        // not-participated defaults below.
        if (from == InteractResultPopFrom.NetResponsed) {
            buildWithNetResp(input, output, myAnswer)
            return this
        }
        // Any path that reaches this point is treated as not participated, and only the type and
        // energy flag vary by pid.
        val pid2 = if (input != null) input.pid else null

        if (pid2 == 100) {
            type = AnswerTypeEnum.NotPartake.type
        } else if (pid2 == 104) {
            type = AnswerTypeEnum.NotAnswer.type
            showEnergy = 2
        } else if (pid2 == 102) {
            type = AnswerTypeEnum.NotPartake.type
        } else if (pid2 == 17) {
            type = AnswerTypeEnum.NotPartake.type
        } else if (pid2 == 101) {
            type = AnswerTypeEnum.NotPartake.type
            showEnergy = 2
        } else {
            type = AnswerTypeEnum.NotPartake.type
        }
        tipsContent = "积极参与才能获得奖励哦！"
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return this
}

fun CommonInteractSubmitResultData.getAIJLianData(
    output: CommonInteractSubmit?
) {
    // A null output maps to type 0.
    type = getAIJLianType(output?.right)
}

/**
 * right 2 gives 4, right 4 gives 3, and any other value, including null, gives 0.
 */
fun getAIJLianType(right: Int?): Int {
    return when (right) {
        2 -> 4
        4 -> 3
        else -> 0
    }
}

/**
 * Only pids 102 and 104 are graded by string equality. Every other pid counts as Partake whatever
 * the answers are.
 */
fun getAnswerType(pid: Int, myAnswer: String?, rightAnswer: String?): Int {
    return if (pid == 102 || pid == 104) {
        if (myAnswer == rightAnswer) AnswerTypeEnum.AnswerRight.type else AnswerTypeEnum.AnswerWrong.type
    } else AnswerTypeEnum.Partake.type
}

/**
 * Reads the answer array from the input JSON and grades myAnswer against it. It stores both
 * answers and the interaction URL.
 */
private fun CommonInteractSubmitResultData.getChoiceData(
    `object`: JSONObject?,
    myAnswer: String?
) {
    showEnergy = 1
    val data = `object`?.optJSONObject("data")
    var jsonArray: JSONArray? = null
    if (data != null) {
        jsonArray = data.optJSONArray("answer")
    }
    var interactUrl: String? = null
    if (data != null) {
        interactUrl = data.optString("interactUrl")
    }
    val strings: MutableList<String> = ArrayList()
    if (jsonArray != null && jsonArray.length() > 0) {
        for (i in 0 until jsonArray.length()) {
            strings.add(jsonArray.optString(i))
        }
        // Sorting makes the right answer independent of JSON order, so ["C","A"] becomes "AC".
        strings.sort()
    }

    if (data != null) {
        // optInt gives 0 when "pid" is missing, which overwrites the pid set in convertData and
        // makes grading return Partake.
        pid = data.optInt("pid")
    }
    type = getAnswerType(pid, myAnswer, strings.joinToString(""))
    rightAnswer = strings.joinToString("")
    selfAnswer = myAnswer
    this.interactUrl = interactUrl
}

/**
 * Reads a single answer string, grades it as pid 102 and clears interactUrl.
 */
private fun CommonInteractSubmitResultData.getInsertData(
    `object`: JSONObject?,
    myAnswer: String?
) {
    showEnergy = 2
    val data = `object`?.optJSONObject("data")
    var answer: String? = null
    if (data != null) {
        answer = data.optString("answer")
    }
    if (data != null) {
        val interactUrl = data.optString("interactUrl")
        val courseId = data.optLong("courseId")
        val lessonId = data.optLong("lessonId")
        val liveStage = RoomData.getLiveStage(courseId, lessonId)
        if (myAnswer == answer && liveStage != 1 && liveStage != 0) {
            tipsContent = "好样的，继续加油哦~"
        }
        // For SSR-type rooms the energy text is blanked.
        if (RoomData.isSsrType(courseId, lessonId)) {
            energyClerk = ""
        }
    }
    type = getAnswerType(102, myAnswer, answer)
    rightAnswer = answer
    selfAnswer = myAnswer
    interactUrl = null
}

/**
 * Server-side grading: an empty or null answer is NoSubmit before any pid check. Pids other than
 * 102 and 104 always count as right.
 */
fun getServerAnswerType(pid: Int, myAnswer: String?, rightAnswer: String?): Int {
    if (TextUtils.isEmpty(myAnswer)) {
        return ServerRightTypeEnum.NoSubmit.type
    }
    return if (pid == 102 || pid == 104) {
        if (myAnswer == rightAnswer) ServerRightTypeEnum.RightAnswer.type else ServerRightTypeEnum.WrongAnswer.type
    } else ServerRightTypeEnum.RightAnswer.type
}

fun CommonInteractSubmitResultData.getVote(`object`: JSONObject?, myAnswer: String?) {
    showEnergy = 1
    var interactUrl: String? = null
    val data = `object`?.optJSONObject("data")
    if (data != null) {
        pid = data.optInt("pid")
    }
    // Passing two empty strings means pids 102 and 104 would grade as right, and all other pids as
    // Partake.
    type = getAnswerType(pid, "", "")
    if (data != null) {
        interactUrl = data.optString("url")
    }
    this.interactUrl = interactUrl
    selfAnswer = myAnswer
}

/**
 * Reward-only overlay. Credit, wrong-book notice and label are cleared and showEnergy is set to 0.
 */
private fun CommonInteractSubmitResultData.getVoteDataFromNetResponse(
    dataBean: CommonInteractSubmit?
) {
    if (dataBean != null) {
        energyClerk = if (dataBean.powerValue == 0) "" else "+" + dataBean.powerValue
        creditClerk = ""
        collectSubject = ""
        tipsContent = "好样的，继续加油!"
        label = 0
        showEnergy = 0
        reAssembleData(dataBean)
    }
}

/**
 * Hides the answer result and the energy. The arguments are not read.
 */
private fun CommonInteractSubmitResultData.getVoteResult(
    `object`: JSONObject?,
    myAnswer: String?
) {
    showEnergy = 2
    notShowAnswerResult = 1
}

fun CommonInteractSubmitResultData.getYesData(`object`: JSONObject?) {
    showEnergy = 2
    // With null answers, the type depends only on this.pid as set in convertData.
    type = getAnswerType(pid, null, null)
}

/**
 * The yes/no card's showType switch picks between two tips. When the cache lookup throws, showType
 * stays true.
 */
private fun CommonInteractSubmitResultData.getYesDataFromNetResponse(
    dataBean: CommonInteractSubmit?
) {
    if (dataBean != null) {
        energyClerk = if (dataBean.powerValue == 0) "" else "+" + dataBean.powerValue
        creditClerk = ""
        collectSubject = ""
        var showType = true
        try {
            val showType1 = InitRoomCache.getInstance().getValue(dataBean.courseId, dataBean.lessonId).studentTplConf
                .styleConfigDTO.interactYesnoCard.showType
            showType = StyleConfigDTO.isSwitchOn(showType1)
        }catch (e: Exception) {

        }
        if (showType) {
            tipsContent = "好样的，继续加油!"
        }else {
            tipsContent = "你真棒，要继续加油哦！"
        }
        label = 0
        showEnergy = 1
        reAssembleData(dataBean)
    }
}

/**
 * Reads courseId, lessonId and pid from the top level of the object, not from a nested "data"
 * object.
 */
private fun CommonInteractSubmitResultData.getZGKData(
    `object`: JSONObject?,
    myAnswer: String?
) {
    if (`object` != null) {
        val courseId = `object`.optLong("courseId")
        val lessonId = `object`.optLong("lessonId")
        val liveStage = RoomData.getLiveStage(courseId, lessonId)
        if (liveStage != 1 && liveStage != 0) {
            tipsContent = "好样的，继续加油哦~"
        }
        pid = `object`.optInt("pid")
    }
    showEnergy = 1
    interactUrl = null
    // Both arguments are myAnswer, so pids 102 and 104 would grade as right and other pids as
    // Partake.
    type = getAnswerType(pid, myAnswer, myAnswer)
}

/**
 * Same flow as combineDataFromNetResp, with one extra step: a right value of 2 or 4 replaces the
 * label tip before the answer-match check.
 */
private fun CommonInteractSubmitResultData.jiangLianCombineDataFromNetResp(
    input: H5PluginData?,
    output: CommonInteractSubmit?,
    myAnswer: String?
) {
    if (output == null) {
        return
    }
    energyClerk = if (output.powerValue == 0) "" else "+" + output.powerValue
    creditClerk = if (output.creditClerk == 0) "" else "+" + output.creditClerk
    tipsContent = "已对" + output.rightNum + "题，"
    label = output.nextLabel
    val isFirstAnswerStyle = try {
        InitRoomCache.getInstance().getValue(output.courseId, output.lessonId).studentTplConf.styleConfigDTO.interactOptionCard.answerResultStyle == 1
    } catch (e: Exception) {
        false
    }
    val isSecondAnswerStyle = try {
        InitRoomCache.getInstance().getValue(output.courseId, output.lessonId).studentTplConf.styleConfigDTO.interactOptionCard.answerResultStyle == 2
    } catch (e: Exception) {
        false
    }
    if (isFirstAnswerStyle || isSecondAnswerStyle) {
        creditClerk = if (output.creditClerk == 0) "+0" else "+" + output.creditClerk
    }
    val useFirstStyleTips = isFirstAnswerStyle && !output.supportLabel
    val useSecondStyleTips = isSecondAnswerStyle && !output.supportLabel
    val alreadyAnswerDes = "本题已作答，本次奖励和称号不变哦"
    var labelUrl = ""
    if (useFirstStyleTips) {
        tipsContent = if (output.status == 3) alreadyAnswerDes else "你真棒，要继续加油哦！"
    } else {
        if (output.needNum > 0 && output.currentLabel < output.nextLabel) {
            labelUrl = output.nextLabelUrl
            tipsContent = tipsContent + "再对" + output.needNum + "题可获得"
            if (output.status == 3 && useSecondStyleTips) {
                tipsContent = if (output.pid == 104 || output.pid == 102) alreadyAnswerDes else "已获得奖励，不重复发放"
            }
        } else if (output.currentLabel == output.nextLabel) {
            labelUrl = output.currentLabelUrl
            if (output.needNum == 0) {
                tipsContent = tipsContent + "获得本讲最高称号"
            } else {
                tipsContent = tipsContent + "继续加油"
                labelPosition = 0
            }
            if (output.status == 3 && useSecondStyleTips) {
                tipsContent = if (output.pid == 104 || output.pid == 102) alreadyAnswerDes else "已获得奖励，不重复发放"
            }
        } else if (output.currentLabel != output.nextLabel && output.needNum == 0) {
            labelUrl = output.currentLabelUrl
            label = output.currentLabel
            tipsContent = tipsContent + "获得"
            if (output.status == 3 && useSecondStyleTips) {
                tipsContent = if (output.pid == 104 || output.pid == 102) alreadyAnswerDes else "已获得奖励，不重复发放"
            }
        }
    }
    // The answer-match override below still runs after this and can replace this tip.
    if (output.right == 2 || output.right == 4) {
        tipsContent = "继续努力哦～"
    }
    if (input != null) {
        val dataStr = input.data
        if (!TextUtils.isEmpty(dataStr)) {
            val `object` = JSONObject(dataStr)
            val data = `object`.optJSONObject("data")
            var jsonArray: JSONArray? = null
            if (data != null) {
                jsonArray = data.optJSONArray("answer")
            }
            val strings: MutableList<String> = ArrayList()
            if (jsonArray != null && jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    strings.add(jsonArray.optString(i))
                }
            }
            if (data != null) {
                val courseId = data.optLong("courseId")
                val lessonId = data.optLong("lessonId")
                val liveStage = RoomData.getLiveStage(courseId, lessonId)
                if (myAnswer == strings.joinToString("") && liveStage != 1 && liveStage != 0) {
                    tipsContent = "好样的，继续加油哦~"
                }
            }
        }
    }
    this.labelUrl = labelUrl
    collectSubject = if (output.collectSubject == 1) "本题已加入错题本" else ""
    showEnergy = 1

    reAssembleData(output)
}

/**
 * Copies label and extension fields from the response. Empty strings are skipped so earlier values
 * stay. labelInfo and bizExtData are replaced only when the response carries them, starting from
 * fresh defaults.
 */
private fun CommonInteractSubmitResultData.reAssembleData(
    submit: CommonInteractSubmit
) {
    if (!TextUtils.isEmpty(submit.nextLabelName)) {
        nextLabelName = submit.nextLabelName
    }
    nextLabel = submit.nextLabel
    if (!TextUtils.isEmpty(submit.nextLabelUrl)) {
        nextLabelUrl = submit.nextLabelUrl
    }
    currentLabel = submit.currentLabel
    if (!TextUtils.isEmpty(submit.currentLabelUrl)) {
        currentLabelUrl = submit.currentLabelUrl
    }
    if (!TextUtils.isEmpty(submit.currentLabelName)) {
        currentLabelName = submit.currentLabelName
    }
    // A new LabelInfo is built on each call, so URLs missing from the response fall back to its
    // defaults, not to earlier values.
    val labelInfo = CommonInteractSubmitResultData.LabelInfo()
    if (submit.labelInfo != null) {
        labelInfo.labelChanged = submit.labelInfo.labelChanged
        labelInfo.currentLabelSize = submit.labelInfo.currentLabelSize
        labelInfo.currentLabelRightNum = submit.labelInfo.currentLabelRightNum
        labelInfo.currentLabelPreRightNum = submit.labelInfo.currentLabelPreRightNum
        if (!TextUtils.isEmpty(submit.labelInfo.leftUrl)) {
            labelInfo.leftUrl = submit.labelInfo.leftUrl
        }
        if (!TextUtils.isEmpty(submit.labelInfo.rightUrl)) {
            labelInfo.rightUrl = submit.labelInfo.rightUrl
        }
        this.labelInfo = labelInfo
    }
    val bizExtData = CommonInteractSubmitResultData.BizExtData()
    if (submit.bizExtData != null) {
        bizExtData.aiRemind.multiInactive.num = submit.bizExtData.aiRemind.multiInactive.num
        bizExtData.aiRemind.multiInactive.text = submit.bizExtData.aiRemind.multiInactive.text
        bizExtData.aiRemind.multiCorrect.num = submit.bizExtData.aiRemind.multiCorrect.num
        bizExtData.aiRemind.addErrorNote.num = submit.bizExtData.aiRemind.addErrorNote.num
        bizExtData.aiRemind.addErrorNote.text = submit.bizExtData.aiRemind.addErrorNote.text
        bizExtData.aiRemind.aiAdditionScore = submit.bizExtData.aiRemind.aiAdditionScore
        this.bizExtData = bizExtData
    }
}
