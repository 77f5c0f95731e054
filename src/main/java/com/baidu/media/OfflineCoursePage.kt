/*
 * Renders a page listing downloaded courses under a header with a back button and a manage toggle,
 * and switches the list between a normal mode and a multi-select mode. The mode lives in shared
 * observable fields: managerButtonText, isEditing, bottomSpaceViewShow and hasSelectAll, while
 * each course's isEnabled flag doubles as its selection mark. Entering the mode clears all
 * selections, and each item tap recomputes the selected count. triggerManagerOfflineClick leaves
 * the mode and resets everything. Every change is announced through NotifyModule as
 * "managerOfflineClick" (isShowButton 1 or 0) and "notifyBottomOffline" (selectCount,
 * hasSelectAll).
 */
package com.baidu.media

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.layout.Row

class OfflineCoursePage : BasePager() {
    /**
     * Typed as Any, but every read casts elements to CourseItem, so any other element type throws
     * ClassCastException. Writing an element back by index is what makes the observable list
     * notice an isEnabled change.
     */
    private var offlineCourseModelDataList by observableList<Any>()

    private var managerButtonEnable by observable(true)
    /**
     * Doubles as the mode flag: the manage click compares it with "管理" to choose between entering
     * selection mode and cancelling it.
     */
    private var managerButtonText by observable("管理")
    /**
     * Drives both the extra bottom padding on the content and whether an item tap selects the item
     * or calls the bridge.
     */
    private var isEditing by observable(false)
    private var downTopSpeed by observable("0KB/s")
    private var downTopSpeedColor by observable(Color(0x90BBBBBB))
    private var downTopSpeedCountContent by observable(" 缓存中")

    /**
     * Controls whether BottomSpaceView is shown. It is also the guard that makes
     * triggerManagerOfflineClick do anything.
     */
    private var bottomSpaceViewShow by observable(false)
    private var deleteButtonEnable by observable(true)
    private var deleteTextContent by observable("删除")
    /**
     * True only when the selected count equals the list size. It is passed to BottomSpaceView and
     * included in each "notifyBottomOffline" payload.
     */
    private var hasSelectAll by observable(false)


    override fun build(view: DivView) {
        view.attr {
            PageConfig.getInstance().statusStyles(this)
        }

        DemoSection().invoke(view, {
            this.getPageName(this@OfflineCoursePage)
        })

        View {
            attr {
                // Reserves 60 of bottom space only while selection mode is on, which is also when
                // the bottom delete bar is shown.
                if (isEditing) {
                    paddingBottom(60f)
                }
                
            }
            // 头部区域
            View {
                attr {
                    backgroundLinearGradient(
                        direction = CSSGradientDirection.TO_RIGHT,
                        Color(0xFFEECCCC),
                        Color(0xFFEEC0C0),
                        Color(0xFFE8CCAA),
                        Color(0xFFE8CC94),
                        Color(0xFFE8CC82),
                        Color(0xFFE8CC82)
                    )
                    // Header height is the status bar height plus 110px converted to dp on
                    // Android, or plus 90 elsewhere. For example, a 44 status bar outside Android
                    // gives 134.
                    height(getPager().pageData.statusBarHeight + if (getPager().pageData.isAndroid) { getPager().pageData.pxToDp(110f) } else { 90f })
                    allCenter()
                    paddingBottom(8f)
                }

                View {
                    attr {
                        // Offset from the status bar, so the round back button sits 10 below it on
                        // every device.
                        position(
                            top = getPager().pageData.statusBarHeight + (10f),
                            left = (10f)
                        )
                        width(22f)
                        height(22f)
                        backgroundColor(Color(0x11FFFFFF))
                        borderRadius(11f)
                    }
                    Image {
                        attr {
                            flexShrink(0f)
                            src("https://static.example/img/back_icon.png")
                            width(getPager().pageData.pxToDp(28f))
                            height(getPager().pageData.pxToDp(28f))
                            borderRadius(20f)
                        }
                    }

                    event {
                        // Shows a toast first, then closes the page.
                        click {
                            getPager().pageData.toastUtil.show("点击了返回按钮")
                            getPager().closePage()
                        }
                    }
                }

                View {
                    attr {
                        flex(1f)
                    }
                }

                // 对应下载管理页面右上角的管理按钮
                View {
                    attr {
                        // Absolutely positioned with top and bottom at 0, so the button is centred
                        // across the full header height regardless of the flex spacer.
                        positionAbsolute()
                        right(16f)
                        top(0f)
                        bottom(0f)
                        justifyContentCenter()
                        alignItemsCenter()
                    }
                    Text {
                        attr {
                            fontSize(14f)
                            text(managerButtonText)
                            // Grey text signals the disabled state. The click handler checks the
                            // same flag.
                            if (managerButtonEnable) {
                                color(Color.BLACK)
                            } else {
                                color(Color.GRAY)
                            }
                        }

                        event {
                            click {
                                if (managerButtonEnable) {
                                    if (this@OfflineCoursePage.managerButtonText == "管理") {
                                        //判断是点击的管理
                                        for ((index, course) in offlineCourseModelDataList.withIndex()) {
                                            val courseItem = course as CourseItem
                                            if (courseItem.isEnabled) {
                                                courseItem.isEnabled = false
                                                offlineCourseModelDataList[index] = courseItem
                                            }
                                        }
                                        
                                        managerButtonText = "取消"
                                        // On entering selection mode the bottom delete bar is
                                        // shown.
                                        bottomSpaceViewShow = true
                                        isEditing = true
                                        // Posts "managerOfflineClick" with isShowButton 1, then an
                                        // empty selection state, so the bottom bar starts with
                                        // zero selected.
                                        this@OfflineCoursePage.acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).postNotify("managerOfflineClick",JSONObject().apply {
                                            this.put("isShowButton",1)
                                        })
                                        this@OfflineCoursePage.acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).postNotify("notifyBottomOffline",JSONObject().apply {
                                            this.put("selectCount",0)
                                            this.put("hasSelectAll",false)
                                        })
                                    } else {
                                        //判断是点击的取消
                                        triggerManagerOfflineClick()
                                    }
                                } else {
                                    // While disabled, a click only logs and changes no state.
                                    Logger.sendToCurrentPage("当前状态不可用22")
                                }
                            }
                        }
                    }
                }
            }

            // MARK: - 第二级：标题行
            View {
                attr {
                    flexDirectionColumn()
                }
                Row {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        height(60f)
                        paddingTop(20f)
                        paddingBottom(20f)
                        paddingLeft(20f)
                        paddingRight(20f)
                    }
                    Text {
                        attr {
                            fontSize(16f)
                            color(Color.BLACK)
                            // Both branches apply bold, so only platforms that are neither iOS nor
                            // Android get the regular weight.
                            if (pagerData.isIOS) {
                                fontWeightBold()
                            } else if (pagerData.isAndroid) {
                                fontWeightBold()
                            }
                            // Reads the list size inside attr, so the count updates whenever items
                            // are added or removed.
                            text("已下载(${offlineCourseModelDataList.size})")
                        }
                    }
                    Text {
                        attr {
                            marginLeft(12f)
                            fontSize(14f)
                            text(downTopSpeedCountContent)
                            color(downTopSpeedColor)
                            if (pagerData.isIOS) {
                                fontWeightBold()
                            } else if (pagerData.isAndroid) {
                                fontWeightBold()
                            }
                        }
                    }
                    // 下载速度
                    Text {
                        attr {
                            positionAbsolute()
                            right(44f)
                            // Uses 23 on platforms that are neither Android nor iOS, and 22 on
                            // both of those.
                            top(if (!pagerData.isAndroid && !pagerData.isIOS) 23f else 22f)
                            fontSize(12f)
                            text(downTopSpeed)
                            color(0x61000000L)
                        }
                    }
                }
            }

            //这里是没有数据的界面.
            vif({ offlineCourseModelDataList.isEmpty() }) {
                Text {
                    attr {}
                }
            }

            // MARK: - 第三级：课程列表
            List {
                attr {
                    // Sized to the whole page view. flexGrow lets it take any remaining space.
                    width(pager.pageData.pageViewWidth)
                    height(pager.pageData.pageViewHeight)
                    alignItemsCenter()
                    flexGrow(1f)
                }

                vfor({ offlineCourseModelDataList }) { course, index ->
                    View {
                        // The last row gets totalState 2 and every other row gets 1. With three
                        // courses, index 2 gets 2 and indexes 0 and 1 get 1.
                        if (index == offlineCourseModelDataList.size - 1) {
                            CourseItemView(course as CourseItem, totalState = 2)
                        } else {
                            CourseItemView(course as CourseItem, totalState = 1)
                        }
                        event {

                                click {
                                    println("查看一下当前的editingManager是什么:${isEditing}:")
                                    // In normal mode a tap is forwarded to the bridge with the row
                                    // index, and no selection changes.
                                    if (!isEditing) {
                                        TimKuiklyBridgeModule.ClickNotifyObtainLessonbar(index)
                                    } else {
                                        //判断当前元素是否可以选中
                                        val courseItem = this@OfflineCoursePage.offlineCourseModelDataList[index] as CourseItem
                                        if (course.isEnabled) {
                                            //取消选中
                                            courseItem.isEnabled = false
                                        } else {
                                            courseItem.isEnabled = true
                                        }

                                        this@OfflineCoursePage.offlineCourseModelDataList[index] = courseItem
                                        //计算被选中的是多少个下标索引.
                                        val selectCount = offlineCourseModelDataList.filter { (it as CourseItem).isEnabled }.size

                                        hasSelectAll = selectCount == offlineCourseModelDataList.size
                                        
                                        val module = this@OfflineCoursePage.acquireModule<NotifyModule>(NotifyModule.MODULE_NAME)
                                        val params = JSONObject().apply {
                                            this.put("selectCount", selectCount)
                                            this.put("hasSelectAll", hasSelectAll)
                                        }
                                        // The bottom bar learns the new count and select-all state
                                        // on every tap made in selection mode.
                                        module.postNotify("notifyBottomOffline", params)
                                    }
                                }
                        }
                    }
                }
            }
        }

        //如果处于多选状态,展示底部支持无缓存的删除弹窗
        vif({ bottomSpaceViewShow }) {
            //支持多选的删除按钮的展示
            BottomSpaceView(
                hasSelectAll = hasSelectAll,
                buttonEnable = deleteButtonEnable,
                deleteTextContent = deleteTextContent
            )
        }
    }

    /**
     * Leaves selection mode. It does nothing when the bottom bar is hidden, so a second call is
     * harmless.
     */
    private fun triggerManagerOfflineClick() {
        if (this.bottomSpaceViewShow) {
            // Restoring "管理" makes the next header click enter selection mode again.
            this.managerButtonText = "管理"
            //点击了底部空白区域
            for ((index, course) in offlineCourseModelDataList.withIndex()) {
                val courseItem = course as CourseItem
                if (courseItem.isEnabled) {
                    courseItem.isEnabled = false
                    offlineCourseModelDataList[index] = courseItem
                }
            }
            // Hiding the bar, leaving edit mode and clearing select-all happen after deselection,
            // so no row is left marked once the mode ends.
            this.bottomSpaceViewShow = false
            this.isEditing = false
            this.hasSelectAll = false

            // isShowButton 0 is the counterpart of the 1 posted when the mode was entered.
            this@OfflineCoursePage.acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).postNotify("managerOfflineClick",JSONObject().apply {
                this.put("isShowButton",0)
            })
            //通知底部底部的bottomBar那边,当前的状态是几个选中?
            val module = this@OfflineCoursePage.acquireModule<NotifyModule>(NotifyModule.MODULE_NAME)
            val params = JSONObject().apply {
                this.put("selectCount", 0)
                // hasSelectAll was just reset, so this payload always reports zero selected and
                // false.
                this.put("hasSelectAll", hasSelectAll)
            }
            module.postNotify("notifyBottomOffline", params)
        }
    }
}
