/*
 * Renders one download-list row for attr.videoInfo: an optional selection icon, the cover image,
 * and a status line built from the resource id and state. Two observable flags control the
 * selection icon. They are set by NotifyModule listeners registered in created() and removed in
 * viewWillUnload(), so created() must run first to assign the callback references. Clicks pass
 * through SelectEventHandler to SelectClickHandler, which either posts an item-click notification
 * or toggles the item's folder selection and fires the compose event handler.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.RichText
import com.tencent.kuikly.core.views.Span
import com.tencent.kuikly.core.views.View

class LoadingSelectView : ComposeView<VideoAttr, ComposeHandlerEvent>() {
    /**
     * PNG data URI shown when neither isAllSelect nor the item's folder selection is true.
     */
    val uncheckedIcon: String = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2CAMAAAC7m5rvAAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAABTVBMVEUAAAAz/8wv0qEv0aEv0aAu0aAu0aAu0aAu0aAv0aEu0qEu0aAv2aEv0qEu0aGA//8v0qAu0aAw06Iu0qEu0qAv0qEu0aBA/78u0qEw368v0aBV/6ov0aIu0aAu0aA51KWJ5cmd6dJl3blN2K7m+fT///+S585O2K/r+vb7/v071KZP2K/r+/ZS2bBQ2K/s+/Yz0qJR2LDs+/dp3rvt+/f6/v1v371T2bHu+/du372m69ay7txw375U2bFt37z4/fym69cv0aBU2rLv+/j5/vxr3ry1792r7Ngv0aFV2rLv/Phq3rvG8uWu7dow0aFW2rLw/Pj4/vyx7ttX2rPx/Pho3row0qG/8eK07t1b27Tx/Plm3bm98OD8/v73/fsy0qK68OAx0qG37972/ftj3bhi3Lix7txh3Lez7tys7dn+///v+/dk3bg61KZX2rLweaptAAAAHnRSTlMAAS5tmL/e7Pk/neoHZtwBXOQkv79X8QGJBKABP9+P4cU3AAAAAWJLR0QlwwHJDwAAAhJJREFUSMedlulbEzEQh2evbtultxSo7QhIUFQERLwRENCKUm9FBaQcnuj//9Gnm0CT3WSzzXzZnXnybtNkjh9A3Czbcb2Mn836Gc91bAtSmJXLByhYkM/pyKFCESVWLAwlQKVyBRVWKZdUVLWGCXahKqeG65ho9WEJNDKKWhsdiVJjDT2F2BiL/FYqCrFxUcBS7JDtUziNtBQidy7Venqsfn4PpVp6CrF2du/lQSjEMsvDymBYheZnYTAKsRBWSnFQrNiro6Z+3aXxiUnezwFAXktdniKETHOBPIAV6KgrVwkhZOZaPxJYYOuo6zdIaLNczAZHQ92co9TcPBd0wE2mFm5RamaRj7rgJVKztym1dEcIe9BKou7eY9R9Md4CX/z/Dx4+6nvLZ9TjyOd8yPLu8gohZHWNeU/WKbWxGd1FVsSehsuetUPn+RajXmAcEzb5ki7c7iDiq9fUebMYo9CHDO+O05XkbQffvaevKx8kR5URL+DjJ8btfP7CqK+yE/Yi1z2/y7g9+tiXUuhGk+vbAeFsf1JKoRNL5e5hnzo6VqSBHS+c7s45daKgAktSpp3vjPqhoHplCrlYtPMzzCglFTYFSQtq//pN/pwqqbAFSRve339rSoo2PNP2atjMTUeH4aAyHYumQzj9yI9IDDOBYSpnTMWTVqrVFFLNVBiaytBwlDfjoreZTi73JHYrUWL/B2DsH8qUXbh9AAAARGVYSWZNTQAqAAAACAABh2kABAAAAAEAAAAaAAAAAAADoAEAAwAAAAEAAQAAoAIABAAAAAEAAABsoAMABAAAAAEAAABsAAAAAPnb2h4AAAARdEVYdGV4aWY6Q29sb3JTcGFjZQAxD5sCSQAAABh0RVh0ZXhpZjpFeGlmSW1hZ2VMZW5ndGgAMTA4FLb8MwAAABd0RVh0ZXhpZjpFeGlmSW1hZ2VXaWR0aAAxMDiJKXkhAAAAEnRFWHRleGlmOkV4aWZPZmZzZXQAMjZTG6JlAAAAAElFTkSuQmCC"

    /**
     * PNG data URI shown when isAllSelect or the item's folder selection is true.
     */
    val checkedIcon: String = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2CAMAAAC7m5rvAAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAAAn1BMVEUAAADMzMyeoaaeoaSdoKOdoKOdoKOdoKOdoKOeoaSeoaSdoKOhoaqeoaSdoaP///+eoKSdoKOgoqSdoaOdoKOdoKOdoKSdoaOdoKOfoaSdoKOdoKSdoaOeoqWiorm/v7+doaOdoKOdoaSeoqOfr6+doKOeoaOfoaWdoKOeoqWqqqqdoaSfoaOdoaOhoaijo6OlpaWeoqWdoKOdoKP////0oSVVAAAAM3RSTlMAAS5tmL/e7Pk/neoHZtwBXOQkv/PMppOGV/HOdzUDAYn7ny0EoK8h604BxxyzCgoEP9/pQNGOAAAAAWJLR0QPGLoA2QAAAblJREFUSMedlmu7gUAQgCe6KCKXCBXKrYNc5v//t/PMruM5pbRmvsjOvFlzB3gXrdXWDdPqdCzT0NstDRREs50uFqTr2E1kz+1jhfTd3gdo4A2xRobeoI4ajV9WE386C4LZ1J+8joxRNTVfPA2WYRT/HcZRuHweL+YV0GotlZskLavSZCN161VZtd1Jzf5QdZHDXmp329JvSeqY1f3v7Ci5n8KpvOHpXO/l80nes+ANcXTJP4X0ehFG//wyEj683OCj3AS3eMVhIOJ1yqFBruKe47+4e8Ib5yYK4Cz84skvPZFRWTMFkIk8k/npinipUAAifi49aZTzm4MadqB86VMd3ekFiRoFkJC1DQAOPaSqWErWDoBGtbxUpQCoHroatAgP1bGQ7FvQpo9IHYvIvg061XKsjsVU7zoYiOirUwA+NQh4IOL0G2yKiA+wEHH2DTZDRAs6iBh8gwWI2OFizEuaHJeY3AAww81MLmYqMwuHWaZg85oCswUxGx63vTKbufLoyIujgzmo1MZi/jYWuUNYfeSXVgzegsFdZ7jLU+OqNq5Z1biLIXcNJdHu70vvXW1dphX78XHF/gWXJ4h4XCN/mAAAAERlWElmTU0AKgAAAAgAAYdpAAQAAAABAAAAGgAAAAAAA6ABAAMAAAABAAEAAKACAAQAAAABAAAAbKADAAQAAAABAAAAbAAAAAD529oeAAAAEXRFWHRleGlmOkNvbG9yU3BhY2UAMQ+bAkkAAAAYdEVYdGV4aWY6RXhpZkltYWdlTGVuZ3RoADEwOBS2/DMAAAAXdEVYdGV4aWY6RXhpZkltYWdlV2lkdGgAMTA4iSl5IQAAABJ0RVh0ZXhpZjpFeGlmT2Zmc2V0ADI2UxuiZQAAAABJRU5ErkJggg=="

    /**
     * Observable, so a change from the notify listener rebuilds the row. SelectClickHandler also
     * reads it to decide whether a click selects the item or posts an item click.
     */
    internal var isShowLeftButton by observable(false)
    /**
     * Read together with isFolderSelected(), and either being true shows checkedIcon. It is
     * written both by the broadcast listener and by per-item clicks, so whichever writes last
     * wins.
     */
    internal var isAllSelect by observable(false)
    /**
     * Assigned in created() from addNotify. Reading it earlier, as viewWillUnload() does, throws
     * UninitializedPropertyAccessException if created() never ran.
     */
    lateinit var eventCallbackRef: String
    lateinit var selectAllEventCallbackRef: String

    override fun body(): ViewBuilder {
        // Captured so the nested builder lambdas, whose receivers are child views, can still reach
        // this view's flags, icons and attr.
        val ctx = this
        return {
            View {
                attr(SelectAttrInitializer)
                event(SelectEventHandler(ctx))
                // The icon is built only in selection mode, so turning the mode off removes it
                // from the row instead of hiding it.
                if(ctx.isShowLeftButton){
                    Image {
                        attr {
                            width(18F)
                            height(18F)
                            alignSelfCenter()
                            src(if (ctx.isAllSelect || ctx.attr.videoInfo.isFolderSelected()) ctx.checkedIcon else ctx.uncheckedIcon)
                        }
                    }
                }
                Image {
                    attr {
                        width(58F)
                        height(58F)
                        margin(left = 16F, top = 10F, bottom = 10F)
                        borderRadius(2.5F)
                        src(ctx.attr.videoInfo.videoCoverUrl)
                        alignSelfCenter()
                    }
                }
                View {
                    attr {
                        margin(left = 10F, right = 10F)
                        height(38F)
                        // Takes whatever row width the images and their margins leave.
                        flexGrow(1f)
                    }

                    // 视频信息区域
                    RichText {
                        attr {
                            borderRadius(2.5F)
                            fontFamily("PingFang SC-Medium")
                            // 20 / 3f is about 6.67.
                            fontSize(20 / 3f)
                        }
                        Span {
                            // State 1 means downloaded, 0 means downloading, and any other value
                            // means waiting. For example, state 0 with resource id abc reads
                            // "abc下载中...".
                            if(ctx.attr.videoInfo.getState() == 1){
                                text( ctx.attr.videoInfo.getResourceId()+ "已下载" )
                            }else if(ctx.attr.videoInfo.getState() == 0){
                                text( ctx.attr.videoInfo.getResourceId()+ "下载中..." )
                            }else{
                                text( ctx.attr.videoInfo.getResourceId()+ "等待中..." )
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Removes both listeners by the references saved in created(), so the broadcasts stop writing
     * flags on an unloaded view.
     */
    override fun viewWillUnload() {
        super.viewWillUnload()
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify(
            "managerLoadingClick",
            eventCallbackRef
        )
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify(
            "offlineLoadingAllClick",
            selectAllEventCallbackRef
        )
    }

    /**
     * Supplies the VideoAttr whose videoInfo feeds the icon, cover, status text and click payload.
     */
    override fun createAttr(): VideoAttr {
        return VideoAttr()
    }

    override fun createEvent(): ComposeHandlerEvent {
        return ComposeHandlerEvent()
    }

    override fun created() {
        super.created()

        // Sets isShowLeftButton to true only when the isShowButton field equals 1. A null payload
        // makes the comparison null == 1, which sets it to false.
        eventCallbackRef = acquireModule<NotifyModule>("KRNotifyModule").addNotify(
            "managerLoadingClick"
        ) { data ->
            isShowLeftButton = data?.optInt("isShowButton") == 1
        }
        // Applies the same rule to the offlineAllClickParams field. A later per-item click in
        // SelectClickHandler can overwrite this flag.
        selectAllEventCallbackRef = acquireModule<NotifyModule>("KRNotifyModule").addNotify(
            "offlineLoadingAllClick"
        ) { data ->
            isAllSelect = data?.optInt("offlineAllClickParams") == 1
        }
    }
}
