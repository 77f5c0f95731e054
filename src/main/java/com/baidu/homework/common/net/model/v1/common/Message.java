/*
 * Serializable record of one message; all fields are public and preset, with the picture list
 * starting empty rather than null.
 */
package com.baidu.homework.common.net.model.v1.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Message implements Serializable {
    public int rid=0;           // 消息id
    /**
     * Defaults to HYBRID until a payload sets a type.
     */
    public ContentType cType=ContentType.HYBRID;     // 消息类型
    public long uid=0;
    public String content="";       // 消息内容
    public List<Picture> picList=new ArrayList<>(); // 随消息所发图片列表
    public long createTime=0;   // 消息时间
    public boolean isDeleted=false; // 是否已删除
}
