/*
 * Request and response pair for a coin payment: Input sends one coinPay string to a cube path, and
 * the response holds a boolean result that stays false until set. buildInput is the only way to
 * create an Input.
 */
package com.dradenor.imp.models;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Docoinpay implements Serializable {

    /** 
     * 是否成功 
     */ 
    public boolean result = false;


    /**
     * Its constructor points the base request at the docoinpay path, the "cube" product id and
     * Docoinpay as the response type.
     */
    public static class Input extends InputBase {

        public static final String URL = "/cube/api/native/docoinpay";
        public String coinPay;

        /**
         * Private so that every Input comes from buildInput.
         */
        private Input(String coinPay) {
            this.__aClass = Docoinpay.class;
            this.__url = URL;
            this.__pid = "cube";
            this.__method = 1;
            this.coinPay = coinPay;
        }

        public static Input buildInput(String coinPay) {
            return new Input(coinPay);
        }

        @Override
        public Map<String, Object> getParams() {
            // A new map with the one key on each call; a null coinPay is stored as a null value.
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("coinPay", coinPay);
            return param;
        }

        @Override
        public String toString() {
            StringBuilder str = new StringBuilder();
            // Encrypted "cube" prefix, then the path, "?&" and the encoded coinPay with no
            // trailing "&".
            str.append(ServiceFacade.encrypt(__pid)).append(URL).append("?&");
            str.append("coinPay").append("=").append(TextUtil.encode(coinPay));
            return str.toString();
        }

    }


}
