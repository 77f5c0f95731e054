/*
 * Defines the group PK component service that web actions look up through ControllerProvider by
 * this interface type, covering config reinit, PK question, HUD and back-press handling.
 */
package com.dradenor.yike.mvp.plugin.group_pk

import com.baidu.media.ComponentService
import com.dradenor.yike.mvp.plugin.group_pk.data.GroupPkConfig

interface IGroupPkComponentService : ComponentService {
	fun forceReinitConfig(config: GroupPkConfig, lessonId: Long)
	fun onPkQuestion()
	fun showHudView()
	fun hideHudView()
	fun handleBackPressed(): Boolean
	fun resetStateToIdleForTest()

	fun onRealNameDismissed()

	fun onP4Interrupt()
}
