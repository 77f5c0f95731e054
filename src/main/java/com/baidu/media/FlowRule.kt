/*
 * Rule over flows of type F: accepts tests whether it applies, and steps yields an array of
 * ch<Unit>.
 */
package com.baidu.media

import com.baidu.media.ch

public abstract class FlowRule<F : Any> {
	public abstract fun accepts(flow: F): Boolean

	public abstract fun steps(flow: F): Array<ch<Unit>>
}
