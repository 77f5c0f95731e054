/*
 * Consumes chat-wall signals for one signal number and forwards them to a single chat-wall
 * container. Each incoming signal is first parsed in shouldBlock, which attaches a ChatOnWallData
 * under the "chat_on_wall" extra. On recovery, the batch version reduces the whole history to the
 * list of "add" signals, each carrying its final delete, position and drag state. consumeMessage
 * and onConsumeSignalWhenRecover then read that extra and pass each model to the container held in
 * the container field. Page flips and deleteAll drop the container, and createContainer reuses or
 * builds it.
 */
package com.dradenor.yike.mvp.container.consumer

import com.baidu.media.SignalModel
import com.baidu.media.GsonHolder
import com.dradenor.yike.mvp.container.ContainerManager
import com.dradenor.yike.mvp.container.appimpl.NaChatOnWallContainer
import com.dradenor.yike.mvp.container.base.ContainerLevel
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser
import com.dradenor.yike.mvp.plugin.onwall.chat.ChatData
import com.dradenor.yike.mvp.plugin.onwall.chat.ChatOnWallData
import com.dradenor.yike.mvp.plugin.onwall.chat.ChatParameter
import com.dradenor.yike.mvp.plugin.onwall.chat.ChatPosition
import com.dradenor.yike.mvp.plugin.onwall.chat.NaChatOnWallComponentService

/**
 * 聊天墙信号消费
 */
class NaChatOnWallConsumer(containerManager: ContainerManager, val service: NaChatOnWallComponentService) : AbsSimpleContainerSignalConsumer(containerManager) {
    //持有聊天墙容器
    var container: NaChatOnWallContainer? = null

    private val tag = NaChatOnWallConsumer::class.java.simpleName

    //聊天墙信号No
    private val onwall_signo_chat = 34203

    /**
     * Only this one signal number reaches the shouldBlock and consumeMessage overrides below.
     */
    override fun getRegisterCode(): IntArray {
        return intArrayOf(onwall_signo_chat)
    }

    /**
     * Parses the action, pg data and P payload into a ChatOnWallData and attaches it to the model,
     * so that consumeMessage can read it back by key. Unlisted actions still get an entry carrying
     * only the action and pg. The blocking decision itself is left to the superclass.
     */
    override fun shouldBlock(model: SignalModel?): Boolean {
        val shouldBlock = super.shouldBlock(model)
        val parser = SignalParser.get(model)

        val action = parser.get_A_Data()
        val pgData = parser.get_pg_data()
        val normalData = ChatOnWallData(action, pg = pgData)


        when (action) {

            "ChatOnWall_add" -> { // 添加留言
                val chatData = GsonHolder.getGson().fromJson(parser.get_P_Data().toString(), ChatData::class.java)
                normalData.chatData = chatData

                // Creating the container is posted to the UI handler, so for an "add" it exists by
                // the time consumeMessage forwards the model, assuming the consume step runs after
                // this post.
                createUiHandler().post {
                    createContainer()
                }
            }

            "ChatOnWall_updatePosition" -> { //刷新位置
                val parameter = GsonHolder.getGson().fromJson(parser.get_P_Data().toString(), ChatParameter::class.java)
                normalData.chatParameter = parameter
            }

            "ChatOnWall_delete" -> { //删除聊天信息 eg:{"index":1} 获取需要删除的index
                val parameter = GsonHolder.getGson().fromJson(parser.get_P_Data().toString(), ChatParameter::class.java)
                normalData.chatParameter = parameter
            }

            "ChatOnWall_dragStart" -> { //任意元素拖动开始
                val parameter = GsonHolder.getGson().fromJson(parser.get_P_Data().toString(), ChatParameter::class.java)
                normalData.chatParameter = parameter
            }
            "ChatOnWall_dragMove" -> { //任意元素拖动中
                val parameter = GsonHolder.getGson().fromJson(parser.get_P_Data().toString(), ChatParameter::class.java)
                normalData.chatParameter = parameter
            }
            "ChatOnWall_dragEnd" -> { //任意元素拖动结束
                val parameter = GsonHolder.getGson().fromJson(parser.get_P_Data().toString(), ChatParameter::class.java)
                normalData.chatParameter = parameter
            }
            "ChatOnWall_deleteAll" -> { //删除所有
                val parameter = GsonHolder.getGson().fromJson(parser.get_P_Data().toString(), ChatParameter::class.java)
                normalData.chatParameter = parameter
            }
        }
        RecoverLog.d(tag, "shouldBlock(single)：普通信令数据转换为 chatOnWallData:  ${normalData}")

        model?.putExtra("chat_on_wall", normalData)
        return shouldBlock
    }

    /*
     * 处理流程：
     * 1.对原始信令数据逆序遍历，遇到清空信令即截止，连续的拖动信令只保留最新的一个，生成过滤后的集合
     * 2.按过滤后的信令顺序整理添加、删除、刷新位置、拖动等操作，结果写回原始集合
     * */
    override fun shouldBlock(models: MutableList<SignalModel>?): Boolean {
        val result = super.shouldBlock(models)
        if (models == null || models.isEmpty()) {
            return result
        }

        //一次过滤
        val filterList = mutableListOf<SignalModel>()

        // Reversing in place means the loop sees the newest signal first, which lets the first
        // deleteAll met mark the cut-off.
        models.reverse()
        var index: Int = 0
        for (m in models) {
            val parser = SignalParser.get(m)
            val action = parser.get_A_Data()
            //全部消除   用于逆序时处理直接申明了清空，那单个直接全部移除。
            if (index == 0 && ("ChatOnWall_deleteAll" == action)) {
                models.clear()
                return result
            } else if ("ChatOnWall_deleteAll" == action) {
                break
            } else if ("ChatOnWall_dragMove" == action) {
                // Since the scan runs newest-first, a dragMove is skipped when the previously kept
                // signal is also a dragMove, leaving only the latest position of each unbroken
                // run. Example: chronological add(B), dragMove p1, dragMove p2 keeps add(B),
                // dragMove p2.
                if (filterList.size > 0 && "ChatOnWall_dragMove" == SignalParser.get(filterList.get(filterList.size - 1)).get_A_Data()) {
                    //连续的拖动信令只保留最新的一个

                } else {
                    filterList.add(m)
                }

            } else {
                filterList.add(m)
            }
            index++
        }
        // Restores chronological order for the second pass.
        filterList.reverse()
        RecoverLog.d(tag, "shouldBlock(list): 恢复信令数据第一次过滤 filterList size ${filterList.size}  :  $filterList")


        //二次过滤清空 改用外层集合来整理 删除、添加、移动等操作 （注意操作的是同一笔数据。）
        models.clear()

        for (m1 in filterList) {
            val parser = SignalParser.get(m1)
            val action = parser.get_A_Data()
            // A bad index or payload only skips this one signal, because the exception is caught
            // per iteration.
            try {
                //空字符保护
                when (parser.get_A_Data()) {
                    "ChatOnWall_add" -> { //添加
                        val pgData = parser.get_pg_data()
                        val itemOnwallData = ChatOnWallData(action, pg = pgData)

                        val chatData = GsonHolder.getGson().fromJson(parser.get_P_Data().toString(), ChatData::class.java)
                        itemOnwallData.chatData = chatData
                        m1.putExtra("chat_on_wall", itemOnwallData)

                        models.add(m1)
                    }
                    "ChatOnWall_delete" -> { //移除
                        // The index counts positions among the add signals kept since the last
                        // deleteAll, because models now holds only those. The item is flagged
                        // rather than removed, so later indexes keep pointing at the same adds.
                        val currentIndex = parser.get_P_Data().optInt("index")
                        (models.get(currentIndex).getExtra("chat_on_wall", null) as? ChatOnWallData)?.apply {
                            delete = true
                        }
                    }
                    "ChatOnWall_updatePosition" -> {
                        val parameter = GsonHolder.getGson().fromJson(parser.get_P_Data().toString(), ChatParameter::class.java)
                        val currentIndex = parameter.index
                        (models.get(currentIndex).getExtra("chat_on_wall", null) as? ChatOnWallData)?.apply {
                            chatParameter = parameter
                        }


                    }
                    "ChatOnWall_dragMove" -> {
                        val currentIndex = parser.get_P_Data().optInt("index")
                        // Only the position of the existing chatParameter is replaced. Any other
                        // fields from an earlier updatePosition stay as they were.
                        val pos = GsonHolder.getGson().fromJson(parser.get_P_Data().optString("pos"), ChatPosition::class.java)
                        val chatOnWallData = models.get(currentIndex).getExtra("chat_on_wall", null) as? ChatOnWallData
                        chatOnWallData?.let {
                            it.chatParameter.pos = pos
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        RecoverLog.d(tag, "shouldBlock(list): 恢复信令数据第二次过滤整理 models size ${models.size}  :   $models")
        return result
    }

    /**
     * Each model must carry the "chat_on_wall" extra, because the cast below is not null-checked.
     */
    override fun consumeMessage(models: MutableList<SignalModel>?) {
        super.consumeMessage(models)
        if (models.isNullOrEmpty()) return
        for (model in models) {

            RecoverLog.d(tag, "consumeMessage(): 执行信令数据 LcsModel:  $model")

            val chatOnWallData = model.getExtra("chat_on_wall", null)


            //彻底删除删除后恢复则不再执行该条信令
            if ((chatOnWallData as ChatOnWallData).action == "ChatOnWall_deleteAll") {
                // The container is removed and the reference cleared, so later signals in the
                // batch are forwarded to nothing until createContainer runs again.
                removeCurrentContainer()
                container = null
                continue
            }


            container?.requestConsumeSignals(model)
        }
    }

    /**
     * The container is created synchronously, but forwarding is delayed 50 ms on the UI handler.
     * Models without the extra are skipped.
     */
    override fun onConsumeSignalWhenRecover(models: MutableList<SignalModel>) {
        super.onConsumeSignalWhenRecover(models)
        //恢复时先创建容器，延迟消费恢复的信令

        createContainer()
        createUiHandler().postDelayed({
            for (model in models) {
                val chatOnWallData = model.getExtra("chat_on_wall", null)
                RecoverLog.d(tag, "consumeMessage(): 执行恢复信令的数据 LcsModel:  $model")


                if (null != chatOnWallData) {
                    container?.requestConsumeSignals(model)
                }
            }
        }, 50)
    }

    /**
     * Any page flip removes the chat wall, and the reference is cleared so a stale container is
     * not reused.
     */
    override fun onFlipPage(model: SignalModel?, page: String?, isResumeStatus: Boolean) {
        super.onFlipPage(model, page, isResumeStatus)
        removeCurrentContainer()
        container = null
    }

    override fun release() {
        super.release()
        container = null
    }

    /**
     * The manager is asked first for a container with this id. A new one is constructed only when
     * none is registered, so repeated calls keep one instance.
     */
    fun createContainer() {
        container = this.containerManager.obtainAppContainer(configCreateContainerId()) as NaChatOnWallContainer?
        if (null == container) {
            container = NaChatOnWallContainer(this.containerManager, configCreateContainerId(), ContainerLevel.LEVEL_H5_INTERACT_WALL, service)
        }
    }

    override fun configCreateContainerId(): String {
        // The signal number is appended as text. For example, if idWithPrefix returns X, the id is
        // "X34203".
        return this.idWithPrefix("chatOnWall") + onwall_signo_chat
    }
}
