/*
 * Renders one row of a downloaded-items list: an optional selection check box, then a white card
 * showing the title, subtitle, an icon and a watch-progress label, all read from attr.itemData.
 * Two observable flags drive the row. isShowLeftButton switches selection mode on and off, and
 * isAllSelect holds the check box state. Both are set by the user's taps or by broadcasts received
 * through NotifyModule. Listeners are registered in created and removed in viewWillUnload through
 * the stored refs, so created must run first. Outside selection mode a tap posts
 * downLoadedItemClick; inside it, a tap toggles the item's selection and calls
 * selectChangeCallback.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.base.toInt
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.CheckBox
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

class DownloadListView : ComposeView<ItemModelAttr2, ComposeVoidEvent>() {
    /**
     * Selection mode flag, set only by the managerLoadedClick broadcast; because it is observable,
     * changing it re-evaluates the vif below and changes what a row click does.
     */
    private var isShowLeftButton: Boolean by observable(false)

    /**
     * Drives the check box's checked state. The offlineLoadedAllClick broadcast writes it, and so
     * does every local toggle, which copies the item's own isSelected into it. The broadcast path
     * does not touch itemData.isSelected.
     */
    private var isAllSelect by observable(false)

    val checkedIconBase64 = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2CAMAAAC7m5rvAAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAABTVBMVEUAAAAz/8wv0qEv0aEv0aAu0aAu0aAu0aAu0aAv0aEu0qEu0aAv2aEv0qEu0aGA//8v0qAu0aAw06Iu0qEu0qAv0qEu0aBA/78u0qEw368v0aBV/6ov0aIu0aAu0aA51KWJ5cmd6dJl3blN2K7m+fT///+S585O2K/r+vb7/v071KZP2K/r+/ZS2bBQ2K/s+/Yz0qJR2LDs+/dp3rvt+/f6/v1v371T2bHu+/du372m69ay7txw375U2bFt37z4/fym69cv0aBU2rLv+/j5/vxr3ry1792r7Ngv0aFV2rLv/Phq3rvG8uWu7dow0aFW2rLw/Pj4/vyx7ttX2rPx/Pho3row0qG/8eK07t1b27Tx/Plm3bm98OD8/v73/fsy0qK68OAx0qG37972/ftj3bhi3Lix7txh3Lez7tys7dn+///v+/dk3bg61KZX2rLweaptAAAAHnRSTlMAAS5tmL/e7Pk/neoHZtwBXOQkv79X8QGJBKABP9+P4cU3AAAAAWJLR0QlwwHJDwAAAhJJREFUSMedlulbEzEQh2evbtultxSo7QhIUFQERLwRENCKUm9FBaQcnuj//9Gnm0CT3WSzzXzZnXnybtNkjh9A3Czbcb2Mn836Gc91bAtSmJXLByhYkM/pyKFCESVWLAwlQKVyBRVWKZdUVLWGCXahKqeG65ho9WEJNDKKWhsdiVJjDT2F2BiL/FYqCrFxUcBS7JDtUziNtBQidy7Venqsfn4PpVp6CrF2du/lQSjEMsvDymBYheZnYTAKsRBWSnFQrNiro6Z+3aXxiUnezwFAXktdniKETHOBPIAV6KgrVwkhZOZaPxJYYOuo6zdIaLNczAZHQ92co9TcPBd0wE2mFm5RamaRj7rgJVKztym1dEcIe9BKou7eY9R9Md4CX/z/Dx4+6nvLZ9TjyOd8yPLu8gohZHWNeU/WKbWxGd1FVsSehsuetUPn+RajXmAcEzb5ki7c7iDiq9fUebMYo9CHDO+O05XkbQffvaevKx8kR5URL+DjJ8btfP7CqK+yE/Yi1z2/y7g9+tiXUuhGk+vbAeFsf1JKoRNL5e5hnzo6VqSBHS+c7s45daKgAktSpp3vjPqhoHplCrlYtPMzzCglFTYFSQtq//pN/pwqqbAFSRve339rSoo2PNP2atjMTUeH4aAyHYumQzj9yI9IDDOBYSpnTMWTVqrVFFLNVBiaytBwlDfjoreZTi73JHYrUWL/B2DsH8qUXbh9AAAARGVYSWZNTQAqAAAACAABh2kABAAAAAEAAAAaAAAAAAADoAEAAwAAAAEAAQAAoAIABAAAAAEAAABsoAMABAAAAAEAAABsAAAAAPnb2h4AAAARdEVYdGV4aWY6Q29sb3JTcGFjZQAxD5sCSQAAABh0RVh0ZXhpZjpFeGlmSW1hZ2VMZW5ndGgAMTA4FLb8MwAAABd0RVh0ZXhpZjpFeGlmSW1hZ2VXaWR0aAAxMDiJKXkhAAAAEnRFWHRleGlmOkV4aWZPZmZzZXQAMjZTG6JlAAAAAElFTkSuQmCC"

    val defaultIconBase64 = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2CAMAAAC7m5rvAAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAAAn1BMVEUAAADMzMyeoaaeoaSdoKOdoKOdoKOdoKOdoKOeoaSeoaSdoKOhoaqeoaSdoaP///+eoKSdoKOgoqSdoaOdoKOdoKOdoKSdoaOdoKOfoaSdoKOdoKSdoaOeoqWiorm/v7+doaOdoKOdoaSeoqOfr6+doKOeoaOfoaWdoKOeoqWqqqqdoaSfoaOdoaOhoaijo6OlpaWeoqWdoKOdoKP////0oSVVAAAAM3RSTlMAAS5tmL/e7Pk/neoHZtwBXOQkv/PMppOGV/HOdzUDAYn7ny0EoK8h604BxxyzCgoEP9/pQNGOAAAAAWJLR0QPGLoA2QAAAblJREFUSMedlmu7gUAQgCe6KCKXCBXKrYNc5v//t/PMruM5pbRmvsjOvFlzB3gXrdXWDdPqdCzT0NstDRREs50uFqTr2E1kz+1jhfTd3gdo4A2xRobeoI4ajV9WE386C4LZ1J+8joxRNTVfPA2WYRT/HcZRuHweL+YV0GotlZskLavSZCN161VZtd1Jzf5QdZHDXmp329JvSeqY1f3v7Ci5n8KpvOHpXO/l80nes+ANcXTJP4X0ehFG//wyEj683OCj3AS3eMVhIOJ1yqFBruKe47+4e8Ib5yYK4Cz84skvPZFRWTMFkIk8k/npinipUAAifi49aZTzm4MadqB86VMd3ekFiRoFkJC1DQAOPaSqWErWDoBGtbxUpQCoHroatAgP1bGQ7FvQpo9IHYvIvg061XKsjsVU7zoYiOirUwA+NQh4IOL0G2yKiA+wEHH2DTZDRAs6iBh8gwWI2OFizEuaHJeY3AAww81MLmYqMwuHWaZg85oCswUxGx63vTKbufLoyIujgzmo1MZi/jYWuUNYfeSXVgzegsFdZ7jLU+OqNq5Z1biLIXcNJdHu70vvXW1dphX78XHF/gWXJ4h4XCN/mAAAAERlWElmTU0AKgAAAAgAAYdpAAQAAAABAAAAGgAAAAAAA6ABAAMAAAABAAEAAKACAAQAAAABAAAAbKADAAQAAAABAAAAbAAAAAD529oeAAAAEXRFWHRleGlmOkNvbG9yU3BhY2UAMQ+bAkkAAAAYdEVYdGV4aWY6RXhpZkltYWdlTGVuZ3RoADEwOBS2/DMAAAAXdEVYdGV4aWY6RXhpZkltYWdlV2lkdGgAMTA4iSl5IQAAABJ0RVh0ZXhpZjpFeGlmT2Zmc2V0ADI2UxuiZQAAAABJRU5ErkJggg=="

    // Refs returned by addNotify, needed to unregister in viewWillUnload
    lateinit var eventCallbackRef: String

    /**
     * Ref for the offlineLoadedAllClick listener. As a lateinit, reading it before created has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var selectAllEventCallbackRef: String

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                }
                // The check box exists only while selection mode is on; when the flag flips back
                // to false the whole CheckBox subtree is removed rather than hidden.
                vif({ ctx.isShowLeftButton }) {
                    CheckBox {
                        attr {
                            marginLeft(16f)
                            size(18f, 18f)
                            checked(ctx.isAllSelect)
                            marginTop(12f)
                            defaultImageSrc(ctx.defaultIconBase64)
                            checkedImageSrc(ctx.checkedIconBase64)
                        }
                        event {
                            // checked.toInt() == 1 turns the callback value back into a Boolean.
                            // The new value is stored on the shared item model first, so the
                            // parent sees it when selectChangeCallback runs; the callback is
                            // skipped when null.
                            checkedDidChanged { checked ->
                                AppLogger.log("tag5 checkedDidChanged:" + checked.toInt())
                                ctx.attr.itemData.isSelected = checked.toInt() == 1
                                ctx.isAllSelect = ctx.attr.itemData.isSelected
                                ctx.event.selectChangeCallback?.invoke()
                            }
                        }
                    }
                }
                View {
                    attr {
                        // The card fills the page minus its 16 left and 16 right margins. For
                        // example, a 375 wide page gives a 343 wide card.
                        width(pagerData.pageViewWidth - 32f)
                        backgroundColor(Color.WHITE)
                        flexDirectionColumn()
                        marginLeft(16f)
                        marginRight(16f)
                        marginTop(12f)
                        borderRadius(6f)
                    }
                    View {
                        attr {
                            flexDirectionColumn()
                            marginTop(15f)
                            marginLeft(16f)
                            marginBottom(20f)
                            marginRight(16f)
                        }
                        Text {
                            attr {
                                fontWeightBold()
                                fontSize(16f)
                                color(0xDE000000)
                                marginTop(5f)
                                lines(1)
                                text(ctx.attr.itemData.title)
                            }
                        }
                        Text {
                            attr {
                                color(0xFF9DA0A3)
                                fontSize(12f)
                                // Per-platform vertical spacing for the subtitle: 6 on Android,
                                // 8.5 on iOS, 8 elsewhere.
                                marginTop(if (pagerData.isAndroid) 6f else if (pagerData.isIOS) 8.5f else 8f)
                                lines(1)
                                // The right margin keeps the subtitle clear of the absolutely
                                // positioned icon and progress label in the card's top-right
                                // corner.
                                marginRight(43f)
                                text(ctx.attr.itemData.subtitle)
                            }
                        }
                        Image {
                            attr {
                                // Absolute positioning takes the icon out of the column flow, so
                                // it overlays the card corner without pushing the title or
                                // subtitle down.
                                positionAbsolute()
                                top(if (pagerData.isIOS) 1.8f else 0f)
                                right(if (pagerData.isIOS) 4f else 5f)
                                size(26f, 26f)
                                src(ImageUri.commonAssets("off_down_play.png"))
                            }
                        }
                        Text {
                            attr {
                                positionAbsolute()
                                top(if (pagerData.isIOS) 1.6f else 0f)
                                right(if (pagerData.isOhOs) 2f else if (pagerData.isIOS) 0.8f else 1f)
                                // The first color applies once any progress is recorded (above 0);
                                // zero or negative progress uses the second color.
                                color(if (ctx.attr.itemData.watchProgress > 0) 0xFF9DA0A3 else 0xFF2ECCA2)
                                fontSize(10f)
                                marginTop(33f)
                                lines(1)
                                // Three cases. Values 1 to 99 give the first label followed by the
                                // number and a percent sign, so 42 gives the label plus 42%.
                                // Values of 100 or more give a fixed label with no number. Values
                                // of 0 or below give the third label.
                                val progress = ctx.attr.itemData.watchProgress
                                text(
                                    if (progress in 1..99) "\u5df2\u770b" + ctx.attr.itemData.watchProgress + "%"
                                    else if (ctx.attr.itemData.watchProgress >= 100) "\u5df2\u770b\u5b8c"
                                    else "\u672a\u89c2\u770b"
                                )
                            }
                        }
                    }
                }
                event {
                    // Clicking anywhere on the row, card included, lands here. What happens
                    // depends on selection mode at the moment of the tap.
                    click {
                        if (!ctx.isShowLeftButton) {
                            // The resourceId is written to the shared DownloadStore before the
                            // broadcast, so listeners of downLoadedItemClick can read it from
                            // either place.
                            DownloadStore.instance.clickedResourceId = ctx.attr.itemData.resourceId
                            val notifyModule = ctx.acquireModule<NotifyModule>("KRNotifyModule")
                            val data = JSONObject()
                            data.put("resourceId", ctx.attr.itemData.resourceId)
                            // return@click ends only this lambda, so the selection toggle below
                            // never runs outside selection mode.
                            notifyModule.postNotify("downLoadedItemClick", data)
                            return@click
                        }
                        // In selection mode a click toggles the item's selection
                        ctx.attr.itemData.isSelected = !ctx.attr.itemData.isSelected
                        // After a toggle, isAllSelect mirrors this one item's state rather than
                        // the state of the whole list.
                        ctx.isAllSelect = ctx.attr.itemData.isSelected
                        ctx.event.selectChangeCallback?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Factory the ComposeView base calls to create the attr object whose itemData the body reads.
     */
    override fun createAttr(): ItemModelAttr2 = ItemModelAttr2()

    override fun createEvent(): ComposeVoidEvent {
        return ComposeVoidEvent()
    }

    override fun created() {
        super.created()
        // The broadcast turns selection mode on only when isShowButton equals 1. A null payload or
        // any other value turns it off.
        eventCallbackRef = acquireModule<NotifyModule>("KRNotifyModule").addNotify("managerLoadedClick") { data ->
            isShowLeftButton = data != null && data.optInt("isShowButton") == 1
        }

        // Same rule for the select-all broadcast: offlineAllClickParams must equal 1 to check the
        // box, and null or any other value unchecks it.
        selectAllEventCallbackRef = acquireModule<NotifyModule>("KRNotifyModule").addNotify("offlineLoadedAllClick") { data ->
            isAllSelect = data != null && data.optInt("offlineAllClickParams") == 1
        }
    }

    /**
     * Each listener is removed by its event name together with the ref returned at registration.
     * Otherwise the callbacks could keep firing into an unloaded view.
     */
    override fun viewWillUnload() {
        super.viewWillUnload()
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("managerLoadedClick", eventCallbackRef)
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("offlineLoadedAllClick", selectAllEventCallbackRef)
    }
}
