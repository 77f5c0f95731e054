/*
 * Bridges the room's component host to a group PK plugin. At construction it builds the plugin and
 * a signal consumer, wires each consumer callback to the plugin, and registers the consumer as a
 * receiver straight away. On the first resume it reads the cached init-room data for this course
 * and lesson, turns it into a GroupPkConfig, and hands that to the plugin with the current
 * resource file id and the student uid. Interface calls are forwarded to the plugin, which is
 * released on destroy, so every later call does nothing.
 */
package com.dradenor.yike.mvp.plugin.group_pk

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.baidu.media.ComponentHost
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom
import com.dradenor.yike.mvp.data.RoomDownInfoConverter
import com.dradenor.yike.mvp.plugin.group_pk.data.GroupPkConfig

class GroupPkComponentServiceImpl(
    controllerProvider: ComponentHost,
    private val context: Context,
    private val courseId: Long,
    private val lessonId: Long
) : AbsComponentServiceV2(controllerProvider), IGroupPkComponentService {

    /**
     * Nullable so onDestroy can release it; every use goes through ?. and does nothing once it is
     * cleared.
     */
    private var plugin: GroupPkPlugin? = null
    private var signalConsumer: GroupPkSignalConsumer? = null
    /**
     * Guards the one-time config load in onResume. It is set even when the load threw, so a failed
     * load is not retried on later resumes.
     */
    private var hasInitConfigOnResume = false

    init {
        plugin = GroupPkPlugin(context)
        // Each callback reads plugin at call time, so a signal delivered after onDestroy is
        // dropped instead of reaching a released plugin.
        signalConsumer = GroupPkSignalConsumer().also { consumer ->
            consumer.onScoreUpdate = { payload, originSignal ->
                plugin?.onScoreUpdate(payload, originSignal)
            }
            consumer.onSettle = { payload, pkSignal, seq, timestamp ->
                plugin?.onSettle(payload, pkSignal, seq, timestamp)
            }
            consumer.onPkQuestion = { originSignal ->
                plugin?.onPkQuestion(originSignal)
            }
        }
        // Because registration happens here, signals can reach the plugin before its config is
        // applied on the first resume.
        registerReceiver(signalConsumer!!)
        GroupPkLog.i("GroupPkComponentServiceImpl installed")
    }


    /**
     * Any exception from the cache lookup, the file-id lookup or the plugin calls is caught and
     * logged, and every step after the failing one is skipped.
     */
    private fun initConfigFromRoomData() {
        try {
            val initRoom = InitRoomCache.getInstance().getValue(courseId, lessonId)
            val config = parsePkConfig(initRoom)
            val fileId = RoomDownInfoConverter.getCurrentFileId(courseId, lessonId)
            plugin?.updateResourceContext(courseId, lessonId, fileId)
            // A missing student uid is passed as 0.
            val uid = initRoom.studentInfo?.studentUid ?: 0L
            plugin?.initConfig(config, lessonId, uid)
            GroupPkLog.i("initConfigFromRoomData: config=$config, fileId=$fileId")
        } catch (e: Exception) {
            GroupPkLog.e("initConfigFromRoomData failed", e)
        }
    }

    /**
     * Returns null when there is no room data or its app config has no group PK config. Otherwise
     * it merges the two sources: room data wins for the group name, and the config wins for the
     * group icon.
     */
    private fun parsePkConfig(initRoom: TeachingInitroom?): GroupPkConfig? {
        if (initRoom == null) return null
        val groupPkConfig = initRoom.appConfig?.groupPKConfig ?: return null
        val myUid = initRoom.studentInfo?.studentUid ?: 0L
        val myAvatar = initRoom.studentInfo?.studentAvatar?.takeIf { it.isNotEmpty() }
        val allUsers = initRoom.studentInfo?.groupInfos?.userList ?: emptyList()
        // With a known own avatar it goes first, followed by the other members' avatars
        val teammateAvatars: List<String> = if (myAvatar != null) {
            // Own uid is excluded here so the own avatar, already placed first, is not listed
            // twice. Members with empty avatars are skipped.
            val filteredUsers = allUsers.filter { it.studentUid != myUid }
            val avatarList = filteredUsers.mapNotNull { user -> user.studentAvatar.takeIf { avatar -> avatar.isNotEmpty() } }
            (listOf(myAvatar) + avatarList).ifEmpty { emptyList() }
        } else {
            allUsers.mapNotNull { user -> user.studentAvatar.takeIf { avatar -> avatar.isNotEmpty() } }.ifEmpty { emptyList() }
        }
        // Odd-sized groups get 5, even-sized groups 6
        val totalWhiteboards = if (teammateAvatars.size % 2 == 1) 5 else 6
        // groupSize depends only on the parity of the non-empty avatar count. For example, own
        // avatar plus two teammates with avatars gives 3, hence 5, and no avatars gives 0, hence
        // 6. Empty names, icons and avatar lists become null.
        return GroupPkConfig(
            pkEnabled = groupPkConfig.pkEnabled,
            pkState = groupPkConfig.pkState,
            myScore = groupPkConfig.myScore,
            opponentScore = groupPkConfig.opponentScore,
            myPersonalScore = groupPkConfig.myPersonalScore,
            myRank = groupPkConfig.myRank,
            questionCount = groupPkConfig.questionCount,
            groupSize = totalWhiteboards,
            myGroupName = initRoom.studentInfo?.groupInfos?.groupName?.takeIf { it.isNotEmpty() }
                ?: groupPkConfig.myGroupName.takeIf { it.isNotEmpty() },
            myGroupIcon = groupPkConfig.myGroupIcon.takeIf { it.isNotEmpty() }
                ?: initRoom.studentInfo?.groupInfos?.groupIcon?.takeIf { it.isNotEmpty() },
            myGroupAvatars = teammateAvatars.takeIf { it.isNotEmpty() },
            opponentGroupName = groupPkConfig.opponentGroupName.takeIf { it.isNotEmpty() },
            opponentGroupIcon = groupPkConfig.opponentGroupIcon.takeIf { it.isNotEmpty() },
            opponentGroupAvatars = groupPkConfig.opponentGroupAvatars.takeIf { it.isNotEmpty() }
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // This runs on every resume, ahead of the one-time config load.
        plugin?.recordFirstResumeIfNeeded()
        if (!hasInitConfigOnResume) {
            initConfigFromRoomData()
            hasInitConfigOnResume = true
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The consumer is unregistered before the plugin is destroyed, and all fields are cleared
        // before the base teardown runs.
        signalConsumer?.let { consumer -> unRegisterReceiver(consumer) }
        plugin?.onDestroy(owner)
        plugin = null
        signalConsumer = null
        hasInitConfigOnResume = false
        super.onDestroy(owner)
        GroupPkLog.i("GroupPkComponentServiceImpl uninstalled")
    }

    /**
     * The lessonId parameter shadows the constructor's, so the file id and uid are looked up for
     * the passed lesson while courseId stays fixed. It does not set hasInitConfigOnResume, so if
     * it is called before the first resume, that resume replaces this config with the room config.
     */
    override fun forceReinitConfig(config: GroupPkConfig, lessonId: Long) {
        val fileId = RoomDownInfoConverter.getCurrentFileId(courseId, lessonId)
        // Null room data or student info yields uid 0.
        val uid = InitRoomCache.getInstance().getValue(courseId, lessonId)?.studentInfo?.studentUid ?: 0L
        plugin?.updateResourceContext(courseId, lessonId, fileId)
        plugin?.initConfig(config, lessonId, uid)
        GroupPkLog.i("forceReinitConfig: config=$config, lessonId=$lessonId, fileId=$fileId, uid=$uid")
    }

    override fun resetStateToIdleForTest() {
        plugin?.resetStateToIdleForTest()
    }

    override fun handleBackPressed(): Boolean {
        // Returns false once the plugin has been released.
        return plugin?.handleBackPressed() ?: false
    }

    override fun showHudView() {
        plugin?.showHudView()
    }

    override fun hideHudView() {
        plugin?.hideHudView()
    }

    override fun onPkQuestion() {
        plugin?.onPkQuestion()
    }

    override fun onRealNameDismissed() {
        plugin?.onRealNameDismissed()
    }

    override fun onP4Interrupt() {
        plugin?.onP4Interrupt()
    }
}
