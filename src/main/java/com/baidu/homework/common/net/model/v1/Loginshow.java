/*
 * Describes the login-show response, an icon and text combination plus an image with its
 * dimensions. It also builds the parameterless request on the LiveCommonHelper host. The response
 * fields are declared after Input but belong to the outer class.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Loginshow implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/goods/na/api/loginshow";

        private Input() {
            this.__aClass = Loginshow.class;
            this.__url = "/goods/na/api/loginshow";
            this.__method = 1;

        }

        public static Loginshow.Input buildInput() {
            return new Loginshow.Input();
        }

        public Map<String, Object> getParams() {
            return new HashMap<String, Object>();
        }

        public String toString() {
            return LiveCommonHelper.getHost5() + "/goods/na/api/loginshow?";
        }
    }

    /**
     * combination and image both start as empty objects, so they are non-null on a new instance.
     */
    public Combination combination = new Combination();

    public static class Combination implements Serializable{
        public String icon = "";
        public String text = "";

    }
    public Image image = new Image();

    public static class Image implements Serializable{
        public String url = "";
        public int hight = 0;
        public int width = 0;

    }
}
