package com.dradenor.course_ai.signal.rust;

import com.baidu.homework.common.utils.INoProguard;

/**
 * Flag fields are ints holding 0 or 1, not booleans.
 */
public class AISeekPointItem implements INoProguard {

    public String coverUrl;//封面
    public String name;//名称
    //0未解锁， 1已解锁
    public int isUnlock;
    //1被封面遮挡
    public int isBlocked;
    public long startTime;//开始返回时间,毫秒
    public long interactId;//知识点id
    public double left;//相对于左侧坐标百分比

}
