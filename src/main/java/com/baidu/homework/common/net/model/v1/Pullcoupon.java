/*
 * Request for claiming a one-off coupon code; the enclosing class has no fields and serves only as
 * the __aClass target.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.HostConfig2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Pullcoupon implements Serializable {

    public static class Input extends InputBase {

        public static final String URL = "/course/api/pullcoupon";

        /**
         * 一次性优惠券码
         */
        public String codeName;


        private Input(String codeName) {
            __aClass = Pullcoupon.class;
            __url = URL;
            // __pid is not set in this constructor, and toString does not use it.
            __method = 1;
            this.codeName = codeName;
        }

        /**
         * http 使用
         */
        public static Pullcoupon.Input buildInput(String codeName) {
            return new Pullcoupon.Input(codeName);
        }

        /**
         * webcoket 使用
         */
        public static Pullcoupon.Input buildWebSocketInput(String codeName) {
            // Builds exactly the same Input as buildInput; the two factories differ only in name.
            return new Pullcoupon.Input(codeName);
        }

        public Map<String, Object> getParams() {
            Map<String, Object> getParams = new HashMap<String, Object>();
            getParams.put("codeName", codeName);

            return getParams;
        }

        public String toString() {
            // Starts from HostConfig2.getBaseHost() rather than a prefix derived from __pid.
            String url = HostConfig2.getBaseHost() + URL + "?";


            // Only the URL form passes codeName through TextUtil.encode; getParams hands over the
            // string unchanged.
            url += "&codeName=" + TextUtil.encode(codeName);


            return url;
        }

    }
}
