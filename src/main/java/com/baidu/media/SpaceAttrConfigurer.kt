/*
 * Sets the text to the course name held by the shared LessonSelectState instance.
 */
package com.baidu.media

object SpaceAttrConfigurer : (ComposeTextAttr) -> Unit {
    private fun configureSpace(attr: ComposeTextAttr) {
        attr.text = LessonSelectState.instance.courseName
    }

    override fun invoke(attr: ComposeTextAttr) {
        configureSpace(attr)
    }
}
