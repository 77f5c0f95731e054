/*
 * Holds the AI room's video directory list in a shared singleton and gives every item a
 * backgroundType code based on its place in its row, its own state and its neighbours. initData
 * replaces the stored list, and filterData must run afterwards to write the codes in place on the
 * same item objects; nothing is returned. filterData picks flat or nested mode from the first
 * entry. For each row, filterSecondData sends every item to one of four position handlers, which
 * ask isStory about the neighbouring items. The singleton also caches a one-time pad check that
 * callers read through isPad.
 */
package com.dradenor.course_ai.service.menu

import com.baidu.media.AppMatrixFacade
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.baidu.homework.livecommon.util.ScreenDensityUtil

object AIDataManager {
    /**
     * Public flag kept on the singleton; no code in this object reads or writes it.
     */
    var isShowCocos = false

    /**
     * Null until the first isTablet() call, then holds that result for the life of the process, so
     * later changes to either condition are not seen.
     */
    private var isTablet: Boolean? = null
    // 原始数据列表
    val originDirectoryList = mutableListOf<LiveAiRoomInfo.VideoDirectoryItem>()
    /**
     * Evaluates the checks only on the first call; because of &&, the screen density check runs
     * only when the adapt check returns true.
     */
    private fun isTablet(): Boolean? {
        if (isTablet == null) {
            // 同时满足两个条件才是pad，否则都不是
            isTablet = AppMatrixFacade.isAdaptPad2() && ScreenDensityUtil.isTablet(BaseAppManager.getApplication())
        }
        return isTablet
    }
    /**
     * Unwraps the cached value, falling back to false if it is still null.
     */
    fun isPad(): Boolean {
        val isTablet = isTablet()
        return isTablet ?: false
    }
    /**
     * Clears first so that repeated calls replace the list rather than append to it; addAll stores
     * the caller's item references, so later edits land on those same objects.
     */
    fun initData(data: List<LiveAiRoomInfo.VideoDirectoryItem>) {
        originDirectoryList.clear()
        originDirectoryList.addAll(data)
    }

    fun filterData() {
        // With nothing loaded the call does nothing, so calling it before initData changes no
        // item.
        if(originDirectoryList.isEmpty()) {
            return
        }
        try {
            // The first entry's type alone decides the mode for the whole list. Any value other
            // than 1 treats the list as one row. A value of 1 treats each entry as a group whose
            // subDir is its own row, so neighbours are never looked up across groups.
            if(originDirectoryList[0].type != 1) {
                // 二级菜单，所有的数据在 originDirectoryList 里
                filterSecondData(originDirectoryList)
            } else {
                // 一级菜单，逐个处理各子目录的数据
                for (item in originDirectoryList) {
                    filterSecondData(item.subDir)
                }
            }
        } catch (e: Exception) {
            // Any exception ends the rest of the pass: items already handled keep their new codes,
            // later ones keep their old values, and the error is only logged.
            RoomBaseActivity.L.e("filterData", "exception:" + e)
        }
    }

    /**
     * Sends each item to a handler by position: a lone item gets the standalone codes, index 0 the
     * first-item codes, the last index the last-item codes and all others the centre codes. An
     * empty row runs no handler, and a row of two has only a first and a last item.
     */
    private fun filterSecondData(dataList: List<LiveAiRoomInfo.VideoDirectoryItem>) {
        // 只有一个数据
        if(dataList.size == 1) {
            filterOnlyOne(dataList[0])
            return
        }
        // index is kept by hand alongside the for loop and must rise on every pass, or the first
        // and last tests pick the wrong handler.
        var index = 0
        for (item in dataList) {
            if(index == 0) {
                // 第一个数据
                filterFirstItem(item, index, dataList)
            } else if(index == dataList.size-1) {
                // 最后一个数据
                filterLastItem(item, index, dataList)
            } else {
                filterCenterItem(item, index, dataList)
            }
            index++
        }
    }
    /**
     * Picks a code from the item's state and whether the items before and after it are stories.
     * For a lit item the before/after cases map to: neither 6, after only 13, before only 19, both
     * 9. An unlit item gives 5, 12, 18, 8, and a locked one gives 4, 11, 17, 7. Example: an
     * unlocked lit item whose previous neighbour has dotType 4 and whose next one does not gets
     * 19.
     */
    private fun filterCenterItem(item: LiveAiRoomInfo.VideoDirectoryItem, index: Int, dataList: List<LiveAiRoomInfo.VideoDirectoryItem>) {
        val isStoryBeforeItem = isStory(index - 1, dataList)
        val isStoryAfterItem = isStory(index + 1, dataList)
        // Executing takes precedence over lock state: an executing item gets the same codes as an
        // unlocked item with the same light state, whatever isUnlock holds.
        if (item.isExecute) {
            item.backgroundType = 19
            // 当前正在学习的icon 状态
            if (item.isLight == LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES) {
                // 正在学习的 fork 点灯
                if (isStoryBeforeItem) {
                    if (isStoryAfterItem) {
                        item.backgroundType = 9
                    } else {
                        item.backgroundType = 19
                    }
                } else {
                    if (isStoryAfterItem) {
                        item.backgroundType = 13
                    } else {
                        item.backgroundType = 6
                    }
                }
            } else {
                // 正在学习的 fork 未点灯
                if (isStoryBeforeItem) {
                    if (isStoryAfterItem) {
                        item.backgroundType = 8
                    } else {
                        item.backgroundType = 18
                    }
                } else {
                    if (isStoryAfterItem) {
                        item.backgroundType = 12
                    } else {
                        item.backgroundType = 5
                    }
                }
            }
        } else {
            // If isUnlock matches neither constant, backgroundType keeps whatever value it already
            // had, including one from an earlier pass.
            when (item.isUnlock) {
                LiveAiRoomInfo.VideoDirectoryItem.LOCK_TYPE -> {
                    // 加锁
                    if (isStoryBeforeItem) {
                        if (isStoryAfterItem) {
                            item.backgroundType = 7
                        } else {
                            item.backgroundType = 17
                        }
                    } else {
                        if (isStoryAfterItem) {
                            item.backgroundType = 11
                        } else {
                            item.backgroundType = 4
                        }
                    }
                }

                LiveAiRoomInfo.VideoDirectoryItem.UNLOCK_TYPE -> {
                    if (item.isLight == LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES) {
                        // 点亮
                        if (isStoryBeforeItem) {
                            if (isStoryAfterItem) {
                                item.backgroundType = 9
                            } else {
                                item.backgroundType = 19
                            }
                        } else {
                            if (isStoryAfterItem) {
                                item.backgroundType = 13
                            } else {
                                item.backgroundType = 6
                            }
                        }
                    } else {
                        // fork 未点亮
                        if (isStoryBeforeItem) {
                            if (isStoryAfterItem) {
                                item.backgroundType = 8
                            } else {
                                item.backgroundType = 18
                            }
                        } else {
                            if (isStoryAfterItem) {
                                item.backgroundType = 12
                            } else {
                                item.backgroundType = 5
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * The last item has no next neighbour, so only the previous one counts. A lit item gets 13, or
     * 16 after a story; an unlit one 12 or 15; a locked one 11 or 14.
     */
    private fun filterLastItem(item: LiveAiRoomInfo.VideoDirectoryItem, index: Int, dataList: List<LiveAiRoomInfo.VideoDirectoryItem>) {
        val isStoryBeforeItem = isStory(index - 1, dataList)
        if (item.isExecute) {
            // 当前正在学习的icon 状态
            if (item.isLight == LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES) {
                // 正在学习的 fork 点灯情况
                item.backgroundType = 13
                // The default set just above is replaced only when the previous item is a story.
                if(isStoryBeforeItem) {
                    item.backgroundType = 16
                }
            } else {
                // 正在学习的 fork 未点灯
                item.backgroundType = 12
                if(isStoryBeforeItem) {
                    item.backgroundType = 15
                }
            }
        } else {
            when (item.isUnlock) {
                LiveAiRoomInfo.VideoDirectoryItem.LOCK_TYPE -> {
                    // 加锁
                    item.backgroundType = 11
                    if(isStoryBeforeItem) {
                        item.backgroundType = 14
                    }
                }

                LiveAiRoomInfo.VideoDirectoryItem.UNLOCK_TYPE -> {
                    // 解锁
                    if (item.isLight == LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES) {
                        // 点亮
                        item.backgroundType = 13
                        if(isStoryBeforeItem) {
                            item.backgroundType = 16
                        }
                    } else {
                        // fork 未点亮
                        item.backgroundType = 12
                        if(isStoryBeforeItem) {
                            item.backgroundType = 15
                        }
                    }
                }
            }
        }
    }
    /**
     * The first item has no previous neighbour, so only the next one counts. A lit item gets 19,
     * or 3 before a story; an unlit one 18 or 2; a locked one 17 or 1. Example: in a row whose
     * second item has dotType 4, an unlocked unlit first item ends with 2.
     */
    private fun filterFirstItem(item: LiveAiRoomInfo.VideoDirectoryItem, index: Int,  dataList: List<LiveAiRoomInfo.VideoDirectoryItem>) {
        val isStoryAfterItem = isStory(index + 1, dataList)

        if (item.isExecute) {
            //当前正在学习的icon 状态
            item.backgroundType = 19
            if (item.isLight == LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES) {
                // 正在学习的 fork 点灯情况
                item.backgroundType = 19
                if(isStoryAfterItem) {
                    item.backgroundType = 3
                }
            } else {
                // 正在学习的 fork 未点灯
                item.backgroundType = 18
                if(isStoryAfterItem) {
                    item.backgroundType = 2
                }
            }
        } else {
            // As in the other handlers, an isUnlock value that matches neither constant leaves
            // backgroundType untouched.
            when (item.isUnlock) {
                LiveAiRoomInfo.VideoDirectoryItem.LOCK_TYPE -> {
                    item.backgroundType = 17
                    if(isStoryAfterItem) {
                        item.backgroundType = 1
                    }
                }

                LiveAiRoomInfo.VideoDirectoryItem.UNLOCK_TYPE -> {
                    // 已解锁
                    if (item.isLight == LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES) {
                        // 点亮
                        item.backgroundType = 19
                        if(isStoryAfterItem) {
                            item.backgroundType = 3
                        }
                    } else {
                        // fork 未点亮
                        item.backgroundType = 18
                        if(isStoryAfterItem) {
                            item.backgroundType = 2
                        }
                    }
                }
            }
        }
    }

    /**
     * A lone item has no neighbours, yet it receives the same codes the first-item handler gives
     * when a story follows: 3 lit, 2 unlit, 1 locked.
     */
    private fun filterOnlyOne(item: LiveAiRoomInfo.VideoDirectoryItem) {
        if (item.isExecute) {
            // 当前正在学习的icon 状态
            if (item.isLight == LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES) {
                // 正在学习的 fork 点灯情况
                item.backgroundType = 3
            } else {
                // 正在学习的 fork 未点灯
                item.backgroundType = 2
            }
        } else {
            when (item.isUnlock) {
                LiveAiRoomInfo.VideoDirectoryItem.LOCK_TYPE -> {
                    item.backgroundType = 1
                }

                LiveAiRoomInfo.VideoDirectoryItem.UNLOCK_TYPE -> {
                    // 已解锁
                    if (item.isLight == LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES) {
                        item.backgroundType = 3
                    } else {
                        item.backgroundType = 2
                    }
                }
            }
        }
    }

    /**
     * Reports whether the item at index has dotType 4. Out-of-range indices return false,
     * including -1 from the first item and size from the last, so edge items count as having no
     * story neighbour and the list is never read past its ends.
     */
    private fun isStory(index: Int, dataList: List<LiveAiRoomInfo.VideoDirectoryItem>): Boolean {
        return if(dataList.isEmpty() || index >= dataList.size || index < 0) {
            false
        } else {
            dataList[index].dotType == 4
        }
    }
}
