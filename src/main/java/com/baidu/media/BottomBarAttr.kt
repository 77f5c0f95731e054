package com.baidu.media

/**
 * 底部下载栏属性：Android 与其他平台使用不同的底部间距。
 */
internal val BottomBarAttr: PageAttr.() -> Unit = {
    marginBottom(if (pagerData.isAndroid) 26f else 42f)
    enabled = LessonSelectState.instance.hasUnselectedItem
}
