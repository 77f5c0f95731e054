/*
 * Integer keyframe list whose ddddd() wraps the inherited ddddd field in a new td2.
 */
package com.baidu.media;

import java.util.List;

public class IntegerKeyframeList extends __op<Integer, Integer>{

	public IntegerKeyframeList(List<ls2<Integer>> values) {
		super(values);
	}

	@Override
	public pwdvok<Integer, Integer> ddddd() {
		return new td2(ddddd);
	}
}
