/*
 * Holds the two shared TaggedLogger instances, exposed as static Java fields through @JvmField.
 */
package com.dradenor.yk.camera.wrapper.event

import com.baidu.media.TaggedLogger

object CameraWrapperLog {

    @JvmField
    val L_QC = TaggedLogger("[AI拍照答疑]", true)
    @JvmField
    val L_AI_PAPER = TaggedLogger("[AI试卷分析]", true)
}
