/*
 * Checked exception created with or without a detail message. It carries no other state.
 */
package com.baidu.media;

public class RequestException2 extends Exception {

    /**
     * 一个无参构造函数
     */
    public RequestException2() {
    }

    /**
     * 构造函数
     *
     * @param msg 异常描述信息
     */
    public RequestException2(String msg) {
        super(msg);
    }

}
