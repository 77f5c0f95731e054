/*
 * Lays out a container's children vertically by setting a column flex direction.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ContainerAttr

@Suppress("NOTHING_TO_INLINE")
internal object FlexColumnLambda : LambdaBase<Unit>(1), (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) { attr.flexDirectionColumn() }
}
