/*
 * Static catalogue of tracking events, each pairing a Chinese display label with a code string,
 * grouped by the prefixes FT8_ and HLK_.
 */
package com.baidu.media;

public class EventCodes {
    /**
     * The label names page, control and action; code is the matching event code string.
     */
    public static class EventCode {
        public String label;
        public String code;
        public EventCode(String label, String code) {
            this.label = label;
            this.code = code;
        }
    }
    public static EventCode CAMERA_START = new EventCode("激活拍摄页-拍照按钮-识别开始", "FT8_001");
    public static EventCode CAMERA_END = new EventCode("激活拍摄页-拍照按钮-识别结束", "FT8_004");
    public static EventCode SAMPLE_CLICK = new EventCode("激活拍摄页-示例按钮-点击", "FT8_002");
    public static EventCode ALBUM_CLICK = new EventCode("激活拍摄页-相册按钮-点击", "FT8_003");


    /**
     * HLK_001 and HLK_002 belong to the old sample prompt, and HLK_003 to HLK_005 to the new one.
     */
    public static EventCode GUIDE_ACTIVATE = new EventCode("老示例-激活引导-真实展现", "HLK_001");
    public static EventCode GUIDE_CLOSE_CLICK = new EventCode("老示例-关闭按钮-点击", "HLK_002");

    public static EventCode GUIDE_SHOWN = new EventCode("新示例展现", "HLK_003");
    public static EventCode GUIDE_FOUND_CLICK=new EventCode("新示例-我已找到-点击","HLK_004");
    public static EventCode GUIDE_CLOSE=new EventCode("新示例-关闭-点击","HLK_005");

}
