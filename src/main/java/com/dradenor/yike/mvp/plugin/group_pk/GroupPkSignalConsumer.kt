/*
 * Receives long-connection signals 36002, 36137 and 36136 and forwards them to one of three
 * optional callback fields, which the caller assigns before messages arrive. consumeMessage reads
 * the payload text and the tid from the current message model, then branches on sigId. For 36002,
 * the message is forwarded only when its knowledgeAttr extra equals 1. For 36137 and 36136, the
 * JSON payload is parsed into payload objects, and the message is dropped if parsing throws. A
 * callback that is still null is skipped silently.
 */
package com.dradenor.yike.mvp.plugin.group_pk

import com.baidu.media.AbstractSignalConsumer
import com.baidu.media.SignalModel
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil
import com.dradenor.yike.mvp.plugin.group_pk.data.CoinBreakdown
import com.dradenor.yike.mvp.plugin.group_pk.data.PkSettleMember
import com.dradenor.yike.mvp.plugin.group_pk.data.PkSettlePayload
import com.dradenor.yike.mvp.plugin.group_pk.data.PkStopUpdateMember
import com.dradenor.yike.mvp.plugin.group_pk.data.PkStopUpdatePayload
import org.json.JSONArray
import org.json.JSONObject

/**
 * 判定 knowledgeAttr 是否为 PK 题（值为 1）。
 */
fun isPkQuestionKnowledgeAttr(knowledgeAttr: Int): Boolean = knowledgeAttr == 1

/**
 * 斗赢 PK 信令 Consumer（消费者）—— 注册 36137/36136/36002。
 */
class GroupPkSignalConsumer : AbstractSignalConsumer() {

	/**
	 * Called only for 36002 messages whose knowledgeAttr is 1, and it receives the raw message
	 * model.
	 */
	var onPkQuestion: ((getMessageModel: SignalModel) -> Unit)? = null
	var onScoreUpdate: ((PkStopUpdatePayload, SignalModel) -> Unit)? = null
	/**
	 * The Long is the tid parsed from the message model, and the Int is the sigId, which is always
	 * 36136 on this path.
	 */
	var onSettle: ((PkSettlePayload, SignalModel, Long, Int) -> Unit)? = null

	/** 注册的 lcsCode 列表。 */
	override fun getRegisterCode(): IntArray = intArrayOf(
		36137,
		36136,
		36002
	)

	/**
	 * 信令消息接收回调入口，按 sigId 分支分发。
	 *
	 * @param jsonObject 来自服务端原始消息
	 * @param sigId 信令 ID （36136/36137/36002 之一）
	 */
	override fun consumeMessage(sigId: Int, jsonObject: JSONObject) {
		// The payload text comes from the current message model's data rather than from
		// jsonObject.
		val payload = getMessageModel().data

		// The tid is parsed for every sigId but is passed on only to onSettle.
		val tid: Long = SignalUtil.parseTid(getMessageModel())

		GroupPkLog.d("consumeMessage: sigId=$sigId, payload=$payload")

		// Any sigId other than these three does nothing.
		when (sigId) {
			36002 -> {
				val isPkQuestion = isPkQuestion()
				if (isPkQuestion) {
					onPkQuestion?.invoke(getMessageModel())
				}
			}
			36137 -> {
				// A parse failure returns null, so the message is dropped and onScoreUpdate is not
				// called.
				val updatePayload = parseStopUpdate(payload) ?: return
				onScoreUpdate?.invoke(updatePayload, getMessageModel())
			}
			36136 -> {
				val settlePayload = parseSettle(payload) ?: return
				onSettle?.invoke(settlePayload, getMessageModel(), tid, sigId)
			}
		}
	}

	/**
	 * 不延迟处理任何信令。
	 *
	 * @param lcsCode 信令 ID
	 * @return 始终为 false（立即处理）
	 */
	override fun shouldDelay(lcsCode: Int): Boolean {
		return false
	}

	/**
	 * 判定 PK 题目：由 isPkQuestionKnowledgeAttr 判断 knowledgeAttr。
	 */
	private fun isPkQuestion(): Boolean {
		return try {
			// knowledgeAttr may arrive as a number or as a string. For example, "1" becomes 1 and
			// counts as PK, 1.9 is truncated to 1 and counts as PK, and "abc" falls back to 0 and
			// does not.
			val knowledgeAttr = when (val raw = getMessageModel().getExtra("knowledgeAttr", 0)) {
				is Number -> raw.toInt()
				is String -> raw.toIntOrNull() ?: 0
				else -> 0
			}
			isPkQuestionKnowledgeAttr(knowledgeAttr)
		} catch (e: Exception) {
			// Any exception while reading the extra is treated as "not a PK question".
			false
		}
	}

	// ==================== Data Model 解析 ====================

	/**
	 * 解析 36136 结算载荷。
	 */
	private fun parseSettle(payload: String): PkSettlePayload? {
		return try {
			// The JSONObject constructor throws on invalid text, which the catch below handles;
			// missing fields fall back to the opt defaults of 0, "" or false instead of throwing.
			val json = JSONObject(payload)
			PkSettlePayload(
				lessonId = json.optLong("lessonId"),
				result = json.optString("result"),
				myScore = json.optInt("myScore"),
				opponentScore = json.optInt("opponentScore"),
				members = parseSettleMembers(json.optJSONArray("members"))
			)
		} catch (e: Exception) {
			GroupPkLog.e("parseSettle failed", e)
			null
		}
	}

	/**
	 * 解析 36136 结算载荷中的排名列表。
	 *
	 * @param membersArray 排名 JSON 数组
	 */
	private fun parseSettleMembers(membersArray: JSONArray?): List<PkSettleMember> {
		// A missing members array gives an empty list rather than failing the whole payload.
		membersArray ?: return emptyList()
		val list = mutableListOf<PkSettleMember>()
		for (i in 0 until membersArray.length()) {
			// Entries that are not objects are skipped, so list positions may not match the JSON
			// array indices.
			val item = membersArray.optJSONObject(i) ?: continue
			// coinBreakdown stays null when the key is absent; when the key is present, its
			// missing sub-fields become 0.
			val coinObj = item.optJSONObject("coinBreakdown")
			list.add(
				PkSettleMember(
					uid = item.optLong("uid"),
					rank = item.optInt("rank"),
					coinAmount = item.optInt("coinAmount"),
					coinBreakdown = if (coinObj != null) {
						CoinBreakdown(
							baseScore = coinObj.optInt("baseScore"),
							rankBonus = coinObj.optInt("rankBonus")
						)
					} else null,
					isMVP = item.optBoolean("isMVP"),
					tieNextRank = item.optInt("tieNextRank")
				)
			)
		}
		return list
	}

	/**
	 * 解析 36137 分数更新载荷。
	 */
	private fun parseStopUpdate(payload: String): PkStopUpdatePayload? {
		return try {
			val json = JSONObject(payload)
			PkStopUpdatePayload(
				lessonId = json.optLong("lessonId"),
				myScore = json.optInt("myScore"),
				groupScoreDelta = json.optInt("groupScoreDelta"),
				opponentScore = json.optInt("opponentScore"),
				opponentDelta = json.optInt("opponentDelta"),
				questionCount = json.optInt("questionCount"),
				members = parseStopUpdateMembers(json.optJSONArray("members"))
			)
		} catch (e: Exception) {
			GroupPkLog.e("parseStopUpdate failed", e)
			null
		}
	}

	/**
	 * 解析 36137 分数更新载荷中的成员列表。
	 *
	 * @param membersArray 成员 JSON 数组
	 */
	private fun parseStopUpdateMembers(membersArray: JSONArray?): List<PkStopUpdateMember> {
		membersArray ?: return emptyList()
		val list = mutableListOf<PkStopUpdateMember>()
		for (i in 0 until membersArray.length()) {
			// Entries that are not objects are skipped, just as in the settle member list.
			val item = membersArray.optJSONObject(i) ?: continue
			list.add(
				PkStopUpdateMember(
					uid = item.optLong("uid"),
					personalScore = item.optInt("personalScore"),
					scoreDelta = item.optInt("scoreDelta"),
					rank = item.optInt("rank")
				)
			)
		}
		return list
	}
}
