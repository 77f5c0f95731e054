/*
 * A clickable row that either opens the downloaded-lesson page for its course or toggles the
 * course's selection, depending on an editing flag. Which of the two happens is set by app-wide
 * notifications. created() subscribes to "managerOfflineClick" and "offlineCourseAllClick" and
 * keeps the returned handles. viewWillUnload() uses those handles to unsubscribe, so created()
 * must have run first. On click, the flag is read at that moment to choose the branch.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View

// 自定义 View ，继承自 ComposeView
internal class CourseSelectView : ComposeView<CourseSelectAttr, CourseSelectEvent>() {
    /**
     * Handle for the "offlineCourseAllClick" listener, set in created() and read in
     * viewWillUnload(); as a lateinit it throws if read before created().
     */
    lateinit var selectAllEventCallbackRef: String
    /**
     * Handle for the "managerOfflineClick" listener, paired with selectAllEventCallbackRef in the
     * same way.
     */
    lateinit var eventCallbackRef: String

    /**
     * Editing flag: false until a "managerOfflineClick" message with isShowButton equal to 1
     * arrives, and it alone picks the click branch.
     */
    private var isShowLeftButton: Boolean by observable(false)
    /**
     * Written both by the select-all notification and by each toggle in edit mode, so whichever
     * happens last wins.
     */
    private var isAllSelect: Boolean by observable(false)

    val checkedIconUrl = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2CAMAAAC7m5rvAAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAABTVBMVEUAAAAz/8wv0qEv0aEv0aAu0aAu0aAu0aAu0aAv0aEu0qEu0aAv2aEv0qEu0aGA//8v0qAu0aAw06Iu0qEu0qAv0qEu0aBA/78u0qEw368v0aBV/6ov0aIu0aAu0aA51KWJ5cmd6dJl3blN2K7m+fT///+S585O2K/r+vb7/v071KZP2K/r+/ZS2bBQ2K/s+/Yz0qJR2LDs+/dp3rvt+/f6/v1v371T2bHu+/du372m69ay7txw375U2bFt37z4/fym69cv0aBU2rLv+/j5/vxr3ry1792r7Ngv0aFV2rLv/Phq3rvG8uWu7dow0aFW2rLw/Pj4/vyx7ttX2rPx/Pho3row0qG/8eK07t1b27Tx/Plm3bm98OD8/v73/fsy0qK68OAx0qG37972/ftj3bhi3Lix7txh3Lez7tys7dn+///v+/dk3bg61KZX2rLweaptAAAAHnRSTlMAAS5tmL/e7Pk/neoHZtwBXOQkv79X8QGJBKABP9+P4cU3AAAAAWJLR0QlwwHJDwAAAhJJREFUSMedlulbEzEQh2evbtultxSo7QhIUFQERLwRENCKUm9FBaQcnuj//9Gnm0CT3WSzzXzZnXnybtNkjh9A3Czbcb2Mn836Gc91bAtSmJXLByhYkM/pyKFCESVWLAwlQKVyBRVWKZdUVLWGCXahKqeG65ho9WEJNDKKWhsdiVJjDT2F2BiL/FYqCrFxUcBS7JDtUziNtBQidy7Venqsfn4PpVp6CrF2du/lQSjEMsvDymBYheZnYTAKsRBWSnFQrNiro6Z+3aXxiUnezwFAXktdniKETHOBPIAV6KgrVwkhZOZaPxJYYOuo6zdIaLNczAZHQ92co9TcPBd0wE2mFm5RamaRj7rgJVKztym1dEcIe9BKou7eY9R9Md4CX/z/Dx4+6nvLZ9TjyOd8yPLu8gohZHWNeU/WKbWxGd1FVsSehsuetUPn+RajXmAcEzb5ki7c7iDiq9fUebMYo9CHDO+O05XkbQffvaevKx8kR5URL+DjJ8btfP7CqK+yE/Yi1z2/y7g9+tiXUuhGk+vbAeFsf1JKoRNL5e5hnzo6VqSBHS+c7s45daKgAktSpp3vjPqhoHplCrlYtPMzzCglFTYFSQtq//pN/pwqqbAFSRve339rSoo2PNP2atjMTUeH4aAyHYumQzj9yI9IDDOBYSpnTMWTVqrVFFLNVBiaytBwlDfjoreZTi73JHYrUWL/B2DsH8qUXbh9AAAARGVYSWZNTQAqAAAACAABh2kABAAAAAEAAAAaAAAAAAADoAEAAwAAAAEAAQAAoAIABAAAAAEAAABsoAMABAAAAAEAAABsAAAAAPnb2h4AAAARdEVYdGV4aWY6Q29sb3JTcGFjZQAxD5sCSQAAABh0RVh0ZXhpZjpFeGlmSW1hZ2VMZW5ndGgAMTA4FLb8MwAAABd0RVh0ZXhpZjpFeGlmSW1hZ2VXaWR0aAAxMDiJKXkhAAAAEnRFWHRleGlmOkV4aWZPZmZzZXQAMjZTG6JlAAAAAElFTkSuQmCC"
    val uncheckedIconUrl = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2CAMAAAC7m5rvAAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAAAn1BMVEUAAADMzMyeoaaeoaSdoKOdoKOdoKOdoKOdoKOeoaSeoaSdoKOhoaqeoaSdoaP///+eoKSdoKOgoqSdoaOdoKOdoKOdoKSdoaOdoKOfoaSdoKOdoKSdoaOeoqWiorm/v7+doaOdoKOdoaSeoqOfr6+doKOeoaOfoaWdoKOeoqWqqqqdoaSfoaOdoaOhoaijo6OlpaWeoqWdoKOdoKP////0oSVVAAAAM3RSTlMAAS5tmL/e7Pk/neoHZtwBXOQkv/PMppOGV/HOdzUDAYn7ny0EoK8h604BxxyzCgoEP9/pQNGOAAAAAWJLR0QPGLoA2QAAAblJREFUSMedlmu7gUAQgCe6KCKXCBXKrYNc5v//t/PMruM5pbRmvsjOvFlzB3gXrdXWDdPqdCzT0NstDRREs50uFqTr2E1kz+1jhfTd3gdo4A2xRobeoI4ajV9WE386C4LZ1J+8joxRNTVfPA2WYRT/HcZRuHweL+YV0GotlZskLavSZCN161VZtd1Jzf5QdZHDXmp329JvSeqY1f3v7Ci5n8KpvOHpXO/l80nes+ANcXTJP4X0ehFG//wyEj683OCj3AS3eMVhIOJ1yqFBruKe47+4e8Ib5yYK4Cz84skvPZFRWTMFkIk8k/npinipUAAifi49aZTzm4MadqB86VMd3ekFiRoFkJC1DQAOPaSqWErWDoBGtbxUpQCoHroatAgP1bGQ7FvQpo9IHYvIvg061XKsjsVU7zoYiOirUwA+NQh4IOL0G2yKiA+wEHH2DTZDRAs6iBh8gwWI2OFizEuaHJeY3AAww81MLmYqMwuHWaZg85oCswUxGx63vTKbufLoyIujgzmo1MZi/jYWuUNYfeSXVgzegsFdZ7jLU+OqNq5Z1biLIXcNJdHu70vvXW1dphX78XHF/gWXJ4h4XCN/mAAAAERlWElmTU0AKgAAAAgAAYdpAAQAAAABAAAAGgAAAAAAA6ABAAMAAAABAAEAAKACAAQAAAABAAAAbKADAAQAAAABAAAAbAAAAAD529oeAAAAEXRFWHRleGlmOkNvbG9yU3BhY2UAMQ+bAkkAAAAYdEVYdGV4aWY6RXhpZkltYWdlTGVuZ3RoADEwOBS2/DMAAAAXdEVYdGV4aWY6RXhpZkltYWdlV2lkdGgAMTA4iSl5IQAAABJ0RVh0ZXhpZjpFeGlmT2Zmc2V0ADI2UxuiZQAAAABJRU5ErkJggg=="

    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                }
                event {
                    click {
                        // Debug message sent before branching, reporting the flag as it stands at
                        // click time.
                        BridgeMessenger.instance.sendToCurrentPage(
                            "tag5 首页点击 isShowLeftButton= ${this@CourseSelectView.isShowLeftButton}"
                        )
                        // 非编辑状态跳转已下载课程列表，编辑状态切换当前课程的选中状态
                        if (!this@CourseSelectView.isShowLeftButton) {
                            // The module name string must match the name the module is registered
                            // under.
                            val router = this@CourseSelectView.acquireModule<RouterModule>("KRRouterModule")
                            // Both values come from the item model at click time, not when the
                            // view was built.
                            val params = JSONObject()
                            params.put(
                                "fromKmpOfflineCoursePage",
                                this@CourseSelectView.attr.getItemModel().getFromKmpOfflineCoursePage()
                            )
                            params.put(
                                "courseId",
                                this@CourseSelectView.attr.getItemModel().getCourseId()
                            )
                            // The page name and the two keys above are what the opened page
                            // receives.
                            router.openPage("OfflineDownloadedLessonList", params)

                            // Runs after the page is opened, recording this item model in the
                            // shared lesson selection state.
                            LessonSelectState.instance.selectLesson(
                                this@CourseSelectView.attr.getItemModel()
                            )
                        } else {
                            // Flips the model's own flag, for example false becomes true, so the
                            // selection lives in the model rather than in this view.
                            this@CourseSelectView.attr.getItemModel()
                                .setSelected(!this@CourseSelectView.attr.getItemModel().isSelected())
                            // Copies this single item's new value into isAllSelect, so one toggle
                            // replaces any earlier select-all value.
                            this@CourseSelectView.isAllSelect = this@CourseSelectView.attr.getItemModel().isSelected()
                            // Parent code is told through the event handler only if one is set;
                            // the safe call skips it otherwise.
                            this@CourseSelectView.event.getHandler()?.invoke()
                        }
                    }
                }
            }
        }
    }

    override fun createAttr(): CourseSelectAttr {
        return CourseSelectAttr()
    }

    override fun createEvent(): CourseSelectEvent {
        return CourseSelectEvent()
    }

    override fun created() {
        super.created()

        // Same module name as in viewWillUnload(), where the listeners are removed.
        var notifyModule = acquireModule<NotifyModule>("KRNotifyModule")
        // Any null payload or any isShowButton value other than 1 leaves editing off; for example
        // {"isShowButton":1} gives true and {"isShowButton":2} gives false.
        this.eventCallbackRef =
            notifyModule.addNotify("managerOfflineClick") { dataMap: JSONObject? ->
                isShowLeftButton = dataMap != null && dataMap.optInt("isShowButton") == 1
            }

        // Same rule with the key offlineAllClickParams: only the value 1 sets isAllSelect to true.
        this.selectAllEventCallbackRef =
            notifyModule.addNotify("offlineCourseAllClick") { dataMap: JSONObject? ->
                isAllSelect = dataMap != null && dataMap.optInt("offlineAllClickParams") == 1
            }
    }

    override fun viewWillUnload() {
        super.viewWillUnload()
        // Removes both listeners with the stored handles, so notifications stop writing to this
        // view's observables once it unloads.
        var notifyModule = acquireModule<NotifyModule>("KRNotifyModule")
        notifyModule.removeNotify("managerOfflineClick", this.eventCallbackRef)
        notifyModule.removeNotify("offlineCourseAllClick", this.selectAllEventCallbackRef)
    }
}
