/*
 * Adds a debug button group to a TestView so a tester can fire AI-companion features by hand
 * during playback. Each button does one of two things. It may look up a service through
 * ControllerProvider or ServiceFactory and call one of its methods directly. Otherwise it builds a
 * MediaMessage with isFake set, a signal number and a JSON text body, and hands it to
 * MvpMessageDispather, so the message takes the same dispatch path as one that arrives from
 * outside. Buttons share no state, and each click builds its own message or does its own lookup.
 */
package com.dradenor.yike.mvp.playback.test

import android.os.Handler
import com.baidu.media.ControllerProvider
import com.baidu.media.HostSwitcher
import com.syronix.airclass.services.`in`.mix.IMixSplitService
import com.dradenor.router.ServiceFactory
import com.dradenor.yike.mvp.message.MvpMessageDispather
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxBoxService
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService
import com.dradenor.yike.mvp.video.message.MediaMessage

/**
 * Holds only a companion object, so there is no instance state, and callers never need to
 * construct it.
 */
class AiBxTest {

    companion object {
        @JvmStatic
        fun actionExt(testView: TestView?) {
            // The safe call skips all registration when testView is null. Inside the lambda,
            // testView is a stable parameter, so it is smart-cast to non-null and the plain
            // addClickFunction calls compile.
            testView?.addNewClickFunction("Ai伴学&入场") {
                testView.addClickFunction("奖励弹窗") {
                    // The same lookup repeats in each direct-call button rather than being cached.
                    // Whatever manager is current at click time is used, and the null check turns
                    // the click into a no-op when none is registered.
                    val aiService = ControllerProvider.getInstance().getManager(IAiBxService::class.java)
                    if (aiService != null) {
                        aiService.aiReward()
                    }
                }
                testView.addClickFunction("课中小结") {
                    // 测试伪命令，课中小结
                    val mediaMessage = MediaMessage()
                    // Every MediaMessage built in this file sets isFake to true before dispatch,
                    // and a new fake-message button should do the same to match the others.
                    mediaMessage.isFake = true
                    // Signal 36125 is shared with the "课后小结" button. The two bodies differ only in
                    // the "type" field: 1 here and 2 there.
                    mediaMessage.sig_no = 36125
                    mediaMessage.msg = "{\n" +
                            "    \"type\": 1,\n" +
                            "    \"url\": \"https://xxxxx/xq-plugin/ai-accompany-md5xxxxx.html\"\n" +
                            "  }\n"
                    // The message is dispatched once right away and then again after two seconds.
                    MvpMessageDispather.getInstance().dispatchMessage(mediaMessage)

                    //两秒后再发一条
                    Handler().postDelayed({
                        // Handler() binds to the Looper of the thread running the click, so the
                        // second dispatch runs on that thread 2000 ms later. It reuses the same
                        // MediaMessage object, so any field a receiver changes during the first
                        // dispatch is still changed in the second.
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage)
                    },2000L)
                }
                testView.addClickFunction("课后小结") {
                    // 测试伪命令，课后小结
                    val mediaMessage = MediaMessage()
                    mediaMessage.isFake = true
                    // Same signal as the mid-lesson button, with "type" 2 and no delayed repeat.
                    mediaMessage.sig_no = 36125
                    mediaMessage.msg = "{\n" +
                            "    \"type\":2,\n" +
                            "    \"url\": \"https://xxxxx/xq-plugin/ai-accompany-md5xxxxx.html\"\n" +
                            "  }\n"
                    MvpMessageDispather.getInstance().dispatchMessage(mediaMessage)
                }
                testView.addClickFunction("距离提醒") {
                    val aiService = ControllerProvider.getInstance().getManager(IAiBxService::class.java)
                    if (aiService != null) {
                        // Calls the service directly without any message, so this path skips the
                        // dispatcher entirely.
                        aiService.aiDistanceTip()
                    }
                }
                testView.addClickFunction("离席提醒") {
                    val aiService = ControllerProvider.getInstance().getManager(IAiBxService::class.java)
                    if (aiService != null) {
                        aiService.aiLeaveTip()
                    }
                }
                testView.addClickFunction("错题收录") {
                    val aiService = ControllerProvider.getInstance().getManager(IAiBxService::class.java)
                    if (aiService != null) {
                        // Passes fixed display text plus the integer 1 straight to aiErrorNote.
                        // The service method decides how both are shown.
                        aiService.aiErrorNote("已加入错题本", 1)
                    }
                }
                testView.addClickFunction("连续不互动提醒") {
                    val aiService = ControllerProvider.getInstance().getManager(IAiBxService::class.java)
                    if (aiService != null) {
                        // The count of three inside the text is fixed wording and is not computed
                        // from any real interaction history.
                        aiService.aiInteractTip("你已经3次没有参与互动")
                    }
                }
                testView.addClickFunction("入场动效") {
                    // 测试伪命令，入场动效
                    val mediaMessage = MediaMessage()
                    mediaMessage.isFake = true
                    // Signal 37020 is used only by this button in this file.
                    mediaMessage.sig_no = 37020
                    // The body is passed to the dispatcher exactly as written. The // notes inside
                    // the string literal are characters of the payload text, not Kotlin comments.
                    mediaMessage.msg =
                            "{  // 消息体结构\n" +
                                    "        \"displayText\": {\n" +
                                    "            \"prefix\": \"最强小脑\",\n" +
                                    "            \"suffix\": \"进入房间\"\n" +
                                    "        },\n" +
                                    "        \"urls\": {\n" +
                                    "            \"json\": \"\",\n" +
                                    "            \"png\": \"xxx\"\n" +
                                    "        },\n" +
                                    "        \"studentUid\": 123456, // 入场动效播放学生 uid\n" +
                                    "        \"studentNickname\": \"大大大\" // 入场学生昵称\n" +
                                    "\t}"
                    MvpMessageDispather.getInstance().dispatchMessage(mediaMessage)
                }
                testView.addClickFunction("发盲盒-翻倍卡") {
                    val mediaMessage = MediaMessage()
                    mediaMessage.isFake = true
                    // Signal 36133 is shared by all eight "发盲盒" buttons. This body is the only
                    // multi-line one, and the only one using taskTypeId 1 and times 2. The other
                    // seven use taskTypeId 3 and times 0.
                    mediaMessage.sig_no = 36133
                    // The body has one task with one reward. The receiver gets the task type, two
                    // audio fields, and the reward's type, times, text and image under the
                    // top-level url.
                    mediaMessage.msg = "{\n"+
                             "    \"url\": \"xxxx.html\",\n"+
                             "    \"task\": [\n"+
                             "        {\n"+
                             "            \"taskTypeId\": 1,\n"+
                             "            \"taskType\": \"学分翻倍\",\n"+
                             "            \"introduceAudio\": \"1\",\n"+
                             "            \"acceptAudio\": \"1\",\n"+
                             "            \"rewards\": [\n"+
                             "                {\n"+
                             "                    \"rewardTypeId\": 1,\n"+
                             "                    \"rewardType\": \"学分翻倍卡\",\n"+
                             "                    \"times\": 2,\n"+
                             "                    \"text\": \"接下来答对互动题即可学分翻倍哦~\",\n"+
                             "                    \"image\": \"xxxx.png\"\n"+
                             "                }\n"+
                             "            ]\n"+
                             "        }\n"+
                             "    ]\n"+
                             "}"
                    MvpMessageDispather.getInstance().dispatchMessage(mediaMessage)
                }
                testView.addClickFunction("发盲盒-学分") {
                    val mediaMessage = MediaMessage()
                    mediaMessage.isFake = true
                    mediaMessage.sig_no = 36133
                    // In the Kotlin literal, \\/ produces \/ in the text, which a JSON parser
                    // reads as /. So escaped and plain URLs in the same body mean the same path.
                    // This body uses rewardTypeId 1 and widthUIRatio 1.
                    mediaMessage.msg = "{\"task\":[{\"acceptAudio\":\"https:\\/\\/media.example\\/interact\\/aibx\\/ac0fa8f8f296551de40e42e7f4ea0589.mp3\",\"rewards\":[{\"times\":0,\"image\":\"https://media.example/interact/rewardscore_x1.png\",\"rewardType\":\"表情包\",\"rewardTypeId\":1,\"text\":\"接下来开口1次可以获得表情包哦~\",\"widthUIRatio\":1,\"yOffsetUIRatio\":0}],\"taskType\":\"开口次数\",\"taskTypeId\":3,\"introduceAudio\":\"https:\\/\\/media.example\\/interact\\/aibx\\/424074c2018d251c12c6d31f98decdda.mp3\"}],\"url\":\"https:\\/\\/pages.example\\/static\\/hy\\/xq-plugin\\/ai-accompany-4ef26a7d-hycache.html?interactRank=1&interactui=1\"}"
                    MvpMessageDispather.getInstance().dispatchMessage(mediaMessage)
                }
                testView.addClickFunction("发盲盒-头像挂件") {
                    val mediaMessage = MediaMessage()
                    mediaMessage.isFake = true
                    mediaMessage.sig_no = 36133
                    // Differs from the previous body in reward image, rewardType, rewardTypeId 3
                    // and widthUIRatio 0.9. Task, audio and url stay the same.
                    mediaMessage.msg = "{\"task\":[{\"acceptAudio\":\"https:\\/\\/media.example\\/interact\\/aibx\\/ac0fa8f8f296551de40e42e7f4ea0589.mp3\",\"rewards\":[{\"times\":0,\"image\":\"https://media.example/frontxuefen/yangesongchaofanv3.png\",\"rewardType\":\"头像挂件\",\"rewardTypeId\":3,\"text\":\"接下来开口1次可以获得表情包哦~\",\"widthUIRatio\":0.9,\"yOffsetUIRatio\":0}],\"taskType\":\"开口次数\",\"taskTypeId\":3,\"introduceAudio\":\"https:\\/\\/media.example\\/interact\\/aibx\\/424074c2018d251c12c6d31f98decdda.mp3\"}],\"url\":\"https:\\/\\/pages.example\\/static\\/hy\\/xq-plugin\\/ai-accompany-4ef26a7d-hycache.html?interactRank=1&interactui=1\"}"
                    MvpMessageDispather.getInstance().dispatchMessage(mediaMessage)
                }
                testView.addClickFunction("发盲盒-表情包") {
                    val mediaMessage = MediaMessage()
                    mediaMessage.isFake = true
                    mediaMessage.sig_no = 36133
                    // Same shape as the pendant body, with only the reward image changed.
                    // rewardTypeId stays 3 and widthUIRatio stays 0.9.
                    mediaMessage.msg = "{\"task\":[{\"acceptAudio\":\"https:\\/\\/media.example\\/interact\\/aibx\\/ac0fa8f8f296551de40e42e7f4ea0589.mp3\",\"rewards\":[{\"times\":0,\"image\":\"https://media.example/emoji/cover/demo.jpg\",\"rewardType\":\"表情包\",\"rewardTypeId\":3,\"text\":\"接下来开口1次可以获得表情包哦~\",\"widthUIRatio\":0.9,\"yOffsetUIRatio\":0}],\"taskType\":\"开口次数\",\"taskTypeId\":3,\"introduceAudio\":\"https:\\/\\/media.example\\/interact\\/aibx\\/424074c2018d251c12c6d31f98decdda.mp3\"}],\"url\":\"https:\\/\\/pages.example\\/static\\/hy\\/xq-plugin\\/ai-accompany-4ef26a7d-hycache.html?interactRank=1&interactui=1\"}"
                    MvpMessageDispather.getInstance().dispatchMessage(mediaMessage)
                }
                testView.addClickFunction("发盲盒-雪球皮肤") {
                    val mediaMessage = MediaMessage()
                    mediaMessage.isFake = true
                    mediaMessage.sig_no = 36133
                    // The image URL is assembled at click time. The literal ends in "https:", the
                    // path begins with "/", and the result of
                    // HostSwitcher.resolveHost("images.example") is inserted between them as-is.
                    // So the final URL depends on what that call returns.
                    mediaMessage.msg = "{\"task\":[{\"acceptAudio\":\"https:\\/\\/media.example\\/interact\\/aibx\\/ac0fa8f8f296551de40e42e7f4ea0589.mp3\",\"rewards\":[{\"times\":0,\"image\":\"https:"+
                            HostSwitcher.resolveHost("images.example")+"/fzclass_49b3c1689aabc017e08166673d48f31f.png\",\"rewardType\":\"表情包\",\"rewardTypeId\":3,\"text\":\"接下来开口1次可以获得表情包哦~\",\"widthUIRatio\":0.9,\"yOffsetUIRatio\":0}],\"taskType\":\"开口次数\",\"taskTypeId\":3,\"introduceAudio\":\"https:\\/\\/media.example\\/interact\\/aibx\\/424074c2018d251c12c6d31f98decdda.mp3\"}],\"url\":\"https:\\/\\/pages.example\\/static\\/hy\\/xq-plugin\\/ai-accompany-4ef26a7d-hycache.html?interactRank=1&interactui=1\"}"
                    MvpMessageDispather.getInstance().dispatchMessage(mediaMessage)
                }
                testView.addClickFunction("发盲盒-雪球场景") {
                    val mediaMessage = MediaMessage()
                    mediaMessage.isFake = true
                    mediaMessage.sig_no = 36133
                    // Built the same way as the skin body. Its yOffsetUIRatio of -0.12 is the only
                    // non-zero offset among the box messages.
                    mediaMessage.msg = "{\"task\":[{\"acceptAudio\":\"https:\\/\\/media.example\\/interact\\/aibx\\/ac0fa8f8f296551de40e42e7f4ea0589.mp3\",\"rewards\":[{\"times\":0,\"image\":\"https:"+
                            HostSwitcher.resolveHost("images.example")+"/zyb_ed5a6b41f6f1d9dc0a79e9df347837d2.png\",\"rewardType\":\"表情包\",\"rewardTypeId\":3,\"text\":\"接下来开口1次可以获得表情包哦~\",\"widthUIRatio\":0.9,\"yOffsetUIRatio\":-0.12}],\"taskType\":\"开口次数\",\"taskTypeId\":3,\"introduceAudio\":\"https:\\/\\/media.example\\/interact\\/aibx\\/424074c2018d251c12c6d31f98decdda.mp3\"}],\"url\":\"https:\\/\\/pages.example\\/static\\/hy\\/xq-plugin\\/ai-accompany-4ef26a7d-hycache.html?interactRank=1&interactui=1\"}"
                    MvpMessageDispather.getInstance().dispatchMessage(mediaMessage)
                }
                testView.addClickFunction("发盲盒-皮肤碎片") {
                    val mediaMessage = MediaMessage()
                    mediaMessage.isFake = true
                    mediaMessage.sig_no = 36133
                    // Only the reward image differs from the pendant and emoji bodies. Width 0.9
                    // and offset 0 are kept.
                    mediaMessage.msg = "{\"task\":[{\"acceptAudio\":\"https:\\/\\/media.example\\/interact\\/aibx\\/ac0fa8f8f296551de40e42e7f4ea0589.mp3\",\"rewards\":[{\"times\":0,\"image\":\"https://media.example/xueqiu/xueruyixinnianmao1736230168788.png\",\"rewardType\":\"表情包\",\"rewardTypeId\":3,\"text\":\"接下来开口1次可以获得表情包哦~\",\"widthUIRatio\":0.9,\"yOffsetUIRatio\":0}],\"taskType\":\"开口次数\",\"taskTypeId\":3,\"introduceAudio\":\"https:\\/\\/media.example\\/interact\\/aibx\\/424074c2018d251c12c6d31f98decdda.mp3\"}],\"url\":\"https:\\/\\/pages.example\\/static\\/hy\\/xq-plugin\\/ai-accompany-4ef26a7d-hycache.html?interactRank=1&interactui=1\"}"
                    MvpMessageDispather.getInstance().dispatchMessage(mediaMessage)
                }
                testView.addClickFunction("发盲盒-小鱼干") {
                    val mediaMessage = MediaMessage()
                    mediaMessage.isFake = true
                    mediaMessage.sig_no = 36133
                    // Uses widthUIRatio 1, like the credit body, instead of the 0.9 used by the
                    // other rewardTypeId 3 bodies.
                    mediaMessage.msg = "{\"task\":[{\"acceptAudio\":\"https:\\/\\/media.example\\/interact\\/aibx\\/ac0fa8f8f296551de40e42e7f4ea0589.mp3\",\"rewards\":[{\"times\":0,\"image\":\"https://media.example/interact/fishaireward.png\",\"rewardType\":\"表情包\",\"rewardTypeId\":3,\"text\":\"接下来开口1次可以获得表情包哦~\",\"widthUIRatio\":1,\"yOffsetUIRatio\":0}],\"taskType\":\"开口次数\",\"taskTypeId\":3,\"introduceAudio\":\"https:\\/\\/media.example\\/interact\\/aibx\\/424074c2018d251c12c6d31f98decdda.mp3\"}],\"url\":\"https:\\/\\/pages.example\\/static\\/hy\\/xq-plugin\\/ai-accompany-4ef26a7d-hycache.html?interactRank=1&interactui=1\"}"
                    MvpMessageDispather.getInstance().dispatchMessage(mediaMessage)
                }
                testView.addClickFunction("显示翻倍学分") {
                    // Unlike the other buttons, this one looks up its service through
                    // ServiceFactory rather than ControllerProvider. The safe call on the next
                    // line makes the click a no-op when no IMixSplitService is registered.
                    val mixSplitService = ServiceFactory.getService(IMixSplitService::class.java)
                    // Passes the fixed value 99 as the score to display. Nothing in this file
                    // reads a real score.
                    mixSplitService?.AiBxBoxAdditionScore(99)
                }
                testView.addClickFunction("盲盒奖励") {
                    // Fetches the box service fresh on each click, and the safe call skips
                    // boxGetReward when it is absent.
                    val aiBxBoxService = ControllerProvider.getInstance().getManager(IAiBxBoxService::class.java)
                    aiBxBoxService?.boxGetReward()
                }
                testView.addClickFunction("盲盒进度") {
                    // 测试伪命令，盲盒进度
                    val mediaMessage = MediaMessage()
                    mediaMessage.isFake = true
                    // Signal 36132 is used only by this progress button, separate from the 36133
                    // send-box messages.
                    mediaMessage.sig_no = 36132
                    // In this body, process 300 over target 600 gives 50 percent, which matches
                    // the "percent" field of 50. The "notes" text is a separate string, written by
                    // hand and not derived from those numbers.
                    mediaMessage.msg = "{\n" +
                            "  // 类型\n" +
                            "  \"taskTypeId\": 3,\n" +
                            "  \"taskType\": \"开口次数\",\n" +
                            "  \"notes\": \"任务进度：60%\",\n" +
                            "    // 目标\n" +
                            "  \"target\": 600,\n" +
                            "    // 当前\n" +
                            "  \"process\": 300,\n" +
                            "    // 进度\n" +
                            "  \"percent\": 50\n" +
                            "}"
                    // Dispatched once, with no delayed repeat, like every fake-message button
                    // except the mid-lesson summary.
                    MvpMessageDispather.getInstance().dispatchMessage(mediaMessage)
                }
            }
        }
    }
}
