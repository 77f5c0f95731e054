/*
 * Renders one item as a white rounded card with a bold name, a grey title line and a 16-point
 * status icon pinned at its top right, chosen by the item's position code. Two observable flags
 * drive the icon: isOfflineAnimation switches its translate between 0 and 1 under a 0.4-second
 * linear animation, and isTransparent hides it. For position 1, viewWillLoad starts the first
 * animation after 500 ms. Each completion then hides the icon, clears the flag and bumps a
 * counter, and with the debug flag on it may schedule a replay. Tapping the card passes position,
 * timestamp and count to the onRowClick callback.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.Translate
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

class OfflineDownloadView2 : ComposeView<ItemModelAttr3, EventScope>() {

    /**
     * Counts icon animation completions for the view's whole life and is never reset, so the
     * even-count test in the completion handler alternates for as long as the view exists.
     */
    var animationCount: Int = 0

    override fun body(): ViewBuilder {
        // Captures the component because inside the nested attr and event lambdas the names attr
        // and event resolve to the child views' own scopes, not to this card's.
        val view = this
        return {
            View {
                attr {
                    alignItemsCenter()
                }
                View {
                    attr {
                        // The card width leaves room for the 16-point left and right margins, so a
                        // 375-wide page gives a 343-wide card.
                        width(pagerData.pageViewWidth - 32)
                        backgroundColor(Color.WHITE)
                        flexDirectionColumn()
                        marginLeft(16f)
                        marginRight(16f)
                        marginBottom(12f)
                        borderRadius(6f)
                    }
                    View {
                        attr {
                            flexDirectionColumn()
                            marginTop(20f)
                            marginLeft(16f)
                            marginBottom(20f)
                            marginRight(16f)
                        }
                        Text {
                            attr {
                                fontWeightBold()
                                fontSize(16f)
                                color(0xDE000000)
                                lines(1)
                                // The 28-point right margin keeps both text lines clear of the
                                // 16-point icon pinned at right 0.
                                marginRight(28f)
                                text(view.attr.itemModel.name)
                            }
                        }
                        Text {
                            attr {
                                color(0xFF9DA0A3)
                                fontSize(12f)
                                marginTop(
                                    if (pagerData.isAndroid) {
                                        6f
                                    } else if (pagerData.isIOS) {
                                        8.5f
                                    } else {
                                        8f
                                    }
                                )
                                lines(1)
                                marginRight(28f)
                                text(view.attr.itemModel.title)
                            }
                        }
                        Image {
                            attr {
                                absolutePosition()
                                // Reading the observable flags here ties the transform and opacity
                                // to them, so changing either flag reapplies these attributes.
                                if (isOfflineAnimation) {
                                    transform(Translate(0f, 1f))
                                } else {
                                    transform(Translate(0f, 0f))
                                }
                                opacity(if (isTransparent) 0f else 1f)
                                top(13.2f)
                                right(0f)
                                // The animation is keyed to isOfflineAnimation, so each change of
                                // that flag plays the transform and opacity change over 0.4 s,
                                // linearly.
                                animation(Animation.linear(0.4f), isOfflineAnimation)
                                size(16f, 16f)
                                // Position 4 shows the ok icon, 1 the no icon, and 6, 3 or 2 the
                                // wait icon; any other code falls to the last branch.
                                when (view.attr.itemModel.position) {
                                    4 -> {
                                        src(ImageUri.commonAssets("off_download_ok.png"))

                                    }
                                    1 -> {
                                        src(ImageUri.commonAssets("off_download_no.png"))

                                    }
                                    6, 3, 2 -> {
                                        src(ImageUri.commonAssets("off_download_wait.png"))

                                    }
                                    else -> src(ImageUri.commonAssets(""))
                                }
                            }
                            event {
                                animationCompletion {
                                    isTransparent = true
                                    isOfflineAnimation = false
                                    // Completions 1, 2 and 3 give counts 1, 2 and 3. So only the
                                    // second, fourth and later even completions can schedule a
                                    // replay, and only when position is 1 and DebugFlags.enabled
                                    // is set.
                                    animationCount++
                                    DebugLogger.sendToCurrentPage("tag5 动画结束")
                                    // Replay the animation on every second completion while the item is still waiting
                                    if (animationCount % 2 == 0 && view.attr.itemModel.position == 1 && DebugFlags.enabled) {
                                        // After 200 ms the icon is made visible again and the flag
                                        // is set true, which starts the animation anew and leads
                                        // back to this handler.
                                        setTimeout(200) {
                                            isTransparent = false
                                            isOfflineAnimation = true
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                event {
                    click {
                        // The safe call does nothing when no click listener has been set.
                        view.event.onRowClick?.invoke(view.attr.itemModel.position, view.attr.itemModel.timestamp, view.attr.itemModel.count)
                    }
                }
            }
        }
    }

    /**
     * These flags use no synchronization; they are written only by this view's completion handler
     * and its timers.
     */
    private var isOfflineAnimation: Boolean by observable(ObservableThreadSafetyMode.NONE, false)
    private var isTransparent: Boolean by observable(ObservableThreadSafetyMode.NONE, false)

    override fun createAttr(): ItemModelAttr3 {
        return ItemModelAttr3()
    }

    override fun createEvent(): EventScope {
        return EventScope()
    }

    override fun created() {
        super.created()
    }

    override fun viewWillLoad() {
        super.viewWillLoad()
        // Only position-1 items start the icon animation; icons for every other position stay
        // still and fully opaque.
        if (attr.itemModel.position == 1) {
            setTimeout(500) {
                isOfflineAnimation = true
            }
        }
    }

}
