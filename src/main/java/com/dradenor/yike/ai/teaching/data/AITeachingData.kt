/*
 * Keeps the boot and question JSON strings in companion state and derives page and question data
 * from them on demand. initData must run before any getter, because every getter reparses the
 * stored strings on each call. initData also resets extraConfig, so setExtraConfig has to come
 * after it. getCurrentPageConfig reads the saved progress and delegates to getNextPageConfig,
 * which returns a PageConfig for the following entry in the url list. getTidList builds the
 * question list and flags the questions already answered.
 */
package com.dradenor.yike.ai.teaching.data

import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.media.GsonHolder
import com.baidu.media.LogCacheManager
import com.baidu.media.TaggedLogger
import com.google.gson.JsonObject
import com.dradenor.yike.ai.teaching.service.SliceVideoInfo

class AITeachingData {

    companion object {
        val L = TaggedLogger("AITeachingData", true)
        val TAG = "AITeachingData"

        private var bootConfig: String = ""
        private var questionConfig: String = ""
        /**
         * initData clears this value, and it is copied into every PageConfig that
         * getNextPageConfig builds.
         */
        internal var extraConfig: String = ""

        fun initData(bootConfig: String, questionConfig: String) {
            this.bootConfig = bootConfig
            this.questionConfig = questionConfig
            this.extraConfig = ""
        }

        fun setExtraConfig(extraConfig: String) {
            this.extraConfig = extraConfig
        }

        /**
         * 获取当前课程配置信息
         */
        fun getCurrentPageConfig(): PageConfig {
            L.i(TAG, "getCurrentPageConfig")
            var stage = ""
            var index = ""
            // Each missing or non-object level below extension falls through to the empty stage
            // and index, which yields the first page.
            val bootConfigObject = GsonHolder.gson.fromJson(
                    bootConfig, JsonObject::class.java)
            val extension = bootConfigObject.get("extension")
            if (extension != null && extension.isJsonObject) {
                val process = extension.asJsonObject.get("process")
                if (process != null && process.isJsonObject) {
                    val extraData = process.asJsonObject.get("extraData")
                    if (extraData != null && extraData.isJsonObject) {
                        val extraDataJson = extraData.asJsonObject
                        L.i(TAG, "getCurrentPageConfig restore = $extraDataJson")
                        // The saved stage and index name the page last shown, so the page after it
                        // is returned. If that saved page was the last one, the first page is
                        // returned.
                        if (extraDataJson.get("stage") != null && extraDataJson.get("index") != null) {
                            stage = extraDataJson.get("stage").asString
                            index = extraDataJson.get("index").asString
                            return getNextPageConfig(stage, index)
                        }
                    }
                }
            }

            return getNextPageConfig("", "")
        }

        /**
         * 获取指定页面之后的下一页配置信息，找不到或已是最后一页时回到第一页
         */
        fun getNextPageConfig(stageInput: String, indexInput: String): PageConfig {
            L.i(TAG, "getNextPageConfig stage = $stageInput, index = $indexInput")
            val bootConfigObject = GsonHolder.gson.fromJson(
                    bootConfig, JsonObject::class.java)
            val extension = bootConfigObject.get("extension")
                    .asJsonObject
            val aiClassConfig = extension.get("aiClassConfig").asJsonObject
            val urls = aiClassConfig.get("urls").asJsonArray
            // position points one past the match. Example with three urls: a match at entry 1
            // gives 2. A match at entry 2 gives 3, which equals the size and resets to 0. No match
            // stays at -1 and also becomes 0. An empty urls array makes get(0) throw.
            var position = -1
            for (i in 0 until urls.size()) {
                val stage = urls.get(i).asJsonObject.get("stage").asString
                val index = urls.get(i).asJsonObject.get("index").asString
                if (stageInput == stage && indexInput == index) {
                    position = i + 1
                    break
                }
            }
            if (position == -1 || position >= urls.size()) {
                position = 0
            }
            var url = urls.get(position).asJsonObject.get("url").asString
            val stageRes = urls.get(position).asJsonObject.get("stage").asString
            val indexRes = urls.get(position).asJsonObject.get("index").asString
            // The separator is '&', so stage and index are added after the url's existing text as
            // more query parameters.
            url += "&stage=$stageRes&index=$indexRes"
            L.i(TAG, "getNextPageConfig stageRes = $stageRes, indexRes = $indexRes")
            L.i(TAG, "getNextPageConfig url = $url")

            // sliceInfo is keyed by stage, and each stage maps names to arrays of timestamp
            // strings. For example, {"s1": {"a": ["1","2"]}} with stageRes "s1" gives
            // SliceVideoInfo("a", ["1","2"]). A stage with no sliceInfo entry throws here.
            val sliceInfo = aiClassConfig.get("sliceInfo").asJsonObject
            val sliceVideoInfoList = sliceInfo.get(stageRes)
                    .asJsonObject

            val sliceList = ArrayList<SliceVideoInfo>()
            for ((key, value) in sliceVideoInfoList.entrySet()) {
                val timeList = value.asJsonArray

                val timeStampList = ArrayList<String>()
                for (i in 0 until timeList.size()) {
                    timeStampList.add(timeList.get(i).asString)
                }
                sliceList.add(SliceVideoInfo(key, timeStampList))
            }
            L.i(TAG, "getNextPageConfig sliceList = $sliceList")
            return PageConfig(url, stageRes, indexRes, sliceList, bootConfig, questionConfig, extraConfig)
        }

        /**
         * 获取题目列表
         */
        fun getTidList(): List<QuestionPicInfo> {
            val questionPicInfoList = ArrayList<QuestionPicInfo>()
            val gson = GsonHolder.gson
            val allQuestionsArray = gson.fromJson(
                    questionConfig, JsonObject::class.java).asJsonObject
                    .get("questions")
            // A missing or non-array questions field leaves the list empty. Answer marking then
            // has nothing to match.
            if (allQuestionsArray != null && allQuestionsArray.isJsonArray) {
                for (questions in allQuestionsArray.asJsonArray) {
                    // Each question is parsed in its own try. A malformed entry is logged and
                    // skipped, and the remaining questions are still listed.
                    try {
                        val questionObject = questions.asJsonObject
                        val tid = questionObject.get("tid").asLong
                        // detail.content holds JSON encoded as a string. It is parsed a second
                        // time to reach latexQuestion.image.url.
                        val photoUrl = gson.fromJson(
                                questionObject.get("detail")
                                        .asJsonObject.get("content").asString,
                                JsonObject::class.java
                        )
                                .get("latexQuestion")
                                .asJsonObject.get("image").asJsonObject
                                .get("url").asString
                        // The file name is the md5 of the url, so the same url always maps to the
                        // same cache path.
                        val localPath = DirectoryManager.getDirectory(DirectoryManager.DIR.CACHE)
                                .absolutePath + "/" + LogCacheManager.md5(photoUrl)

                        val questionPicInfo = QuestionPicInfo(photoUrl, tid.toString(), localPath)
                        L.i(TAG, "getTidList questionPicInfo = $questionPicInfo")
                        questionPicInfoList.add(questionPicInfo)
                    } catch (e: Exception) {
                        L.i(TAG, e)
                    }
                }
            }
            // The keys of answerData are treated as tids. Each key is compared as a string against
            // every collected question, and all matching entries are flagged. Missing levels
            // simply leave every question unanswered.
            val answerDataArray = gson.fromJson(
                            bootConfig, JsonObject::class.java).get("extension")
            if (answerDataArray != null && answerDataArray.isJsonObject) {
                val process = answerDataArray.asJsonObject.get("process")
                if (process != null && process.isJsonObject) {
                    val answerData = process.asJsonObject.get("answerData")
                    if (answerData != null && answerData.isJsonObject) {
                        for ((key, _) in answerData.asJsonObject.entrySet()) {
                            for (questionPicInfo in questionPicInfoList) {
                                if(questionPicInfo.tid == key.toString()) {
                                    L.i(TAG, "getTidList tid = $key, 已作答")
                                    questionPicInfo.isAnswered = true
                                }
                            }
                        }
                    }
                }
            }
            L.i(TAG, "getTidList questionPicInfoList = $questionPicInfoList")
            return questionPicInfoList
        }
    }
}
