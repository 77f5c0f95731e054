/*
 * Serializable holder for one mall item, with every field public and preset to zero, false, an
 * empty string or an empty list, so a fresh instance holds no nulls.
 */
package com.baidu.homework.common.net.model.v1.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MallItem implements Serializable {
    public int gid = 0; //物品ID
    public String name = ""; //物品名称
    public int type = 0; //物品分类
    public String desc = ""; //物品描述
    public int price = 0; //物品花费Q币数
    public int status = 0; //物品状态
    public String thumbnail = ""; //物品缩率图
    /**
     * Starts as an empty, mutable list rather than null.
     */
    public List<String> images = new ArrayList<>(); //物品图片列表
    public int remainNum = 0; //物品剩余数量
    public int itemValue = 0; //道具数值
    public boolean restricted = false; //是否限购
}
