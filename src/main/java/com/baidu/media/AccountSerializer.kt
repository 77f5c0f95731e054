/*
 * Builds a JSON snapshot of the current account on a worker thread from what AccountHelper
 * returns, and turns each edition into its own object in an array. The profile fields and the
 * editions array are written only when the grade is non-empty. With no account info, or when a
 * JSON or security exception is thrown, the result is an empty object; only JSON exceptions are
 * logged.
 */
package com.baidu.media

import androidx.annotation.WorkerThread

import com.syronix.iot.tools.AppContext
import com.syronix.iot.union.mod.logclient.LogFacade

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object AccountSerializer {
    @WorkerThread
    fun toAccountJson(): JSONObject {
        // The try wraps the whole build, so a failure partway through throws away any fields
        // already put and returns a fresh empty object.
        return try {
            val jsonObject = JSONObject()
            val accountInfo =
                AccountHelper.getAccountInfo(AppContext.getApp()) ?: return jsonObject
            var outputEditions: Any? = null
            // Null or empty editions become JSONObject.NULL, so when the editions key is written
            // it holds a JSON null, not an empty array.
            if (!accountInfo.editions.isNullOrEmpty()) {
                outputEditions = JSONArray()
                for (user in accountInfo.editions!!) {
                    val editionObject = JSONObject()
                    // Each edition field is put only when it is non-null, so an edition with only
                    // subject and bookId set yields an object with just those two keys.
                    user.subject?.let { editionObject.put("subject", it) }
                    user.subjectName?.let { editionObject.put("subjectName", it) }
                    user.editionUpdateTime?.let { editionObject.put("editionUpdateTime", it) }
                    user.edition?.let { editionObject.put("edition", it) }
                    user.editionName?.let { editionObject.put("editionName", it) }
                    user.bookId?.let { editionObject.put("bookId", it) }
                    user.bookName?.let { editionObject.put("bookName", it) }
                    user.oriBookId?.let { editionObject.put("oriBookId", it) }
                    user.reformType?.let { editionObject.put("reformType", it) }
                    user.reformTypeName?.let { editionObject.put("reformTypeName", it) }
                    user.volume?.let { editionObject.put("volume", it) }
                    user.volumeName?.let { editionObject.put("volumeName", it) }

                    outputEditions.put(editionObject)
                }
            } else {
                outputEditions = JSONObject.NULL
            }

            jsonObject.apply {
                put("httpToken", accountInfo.httpToken)
                // bind, halted, childId and vip are stored through toString, so consumers read
                // them as JSON strings.
                put("bind", accountInfo.bind.toString())
                put("qrCode", accountInfo.qrCode)
                put("halted", accountInfo.halted.toString())
                put("childId", accountInfo.childId.toString())
                put("vip", accountInfo.vip.toString())
                accountInfo.grade?.let { grade ->
                    if (grade.isEmpty()) {
                        // An empty grade leaves only the let block, so the object keeps just the
                        // six fields above and has no editions key.
                        return@let
                    }
                    put("address", accountInfo.address)
                    put("birthday", accountInfo.birthday)
                    put("defaultPhoto", accountInfo.defaultPhoto)
                    put("gender", accountInfo.gender)
                    put("grade", accountInfo.grade)
                    put("period", accountInfo.period)
                    put("name", accountInfo.name)
                    put("photo", accountInfo.photo)
                    put("schoolId", accountInfo.schoolId)
                    put("schoolName", accountInfo.schoolName)
                    put("uid", accountInfo.uid)
                    put("gradeChangeTimeStamp", GradeTimeHelper.getGradeChangeTimeStamp(accountInfo, AppContext.getApp()))
                    put("gradeUpdateTime", accountInfo.gradeUpdateTime)
                    put("term", accountInfo.term)
                    put("editions", outputEditions)
                }
            }
        } catch (e: JSONException) {
            LogFacade.logError("Common", e)
            JSONObject()
        } catch (e: SecurityException) {
            JSONObject()
        }
    }
}
