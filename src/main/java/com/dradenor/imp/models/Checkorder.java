/*
 * Request and response pair for an order check: Input sends one tradeIds string to a cube path,
 * and the response carries a single long status, 0 until set. buildInput is the only way to create
 * an Input, and getParams and toString both emit the one key.
 */
package com.dradenor.imp.models;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Checkorder implements Serializable {

    public long status = 0;


    public static class Input extends InputBase {

        /**
         * Path that toString appends after the encrypted product id.
         */
        public static final String URL = "/cube/api/checkorder";
        public String tradeIds;

        /**
         * Private so that every Input comes from buildInput; the base fields name Checkorder as
         * the response type.
         */
        private Input(String tradeIds) {
            this.__aClass = Checkorder.class;
            this.__url = URL;
            this.__pid = "cube";
            this.__method = 1;
            this.tradeIds = tradeIds;
        }

        public static Input buildInput(String tradeIds) {
            return new Input(tradeIds);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("tradeIds", tradeIds);
            return param;
        }

        @Override
        public String toString() {
            StringBuilder str = new StringBuilder();
            str.append(ServiceFacade.encrypt(__pid)).append(URL).append("?&");
            // The one pair is encoded by TextUtil.encode and gets no trailing "&".
            str.append("tradeIds").append("=").append(TextUtil.encode(tradeIds));
            return str.toString();
        }

    }


}
