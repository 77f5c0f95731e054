/*
 * Integer error codes in the 600xx range, one per failure cause: request parameters, network and
 * call order, server timeouts and bad results, internal errors, HTTP status and WebSocket
 * failures.
 */
package com.lanvatia.aiengine.tun;

public class ErrId {
    /**
     * The values are not consecutive and not in declaration order, so look codes up by name rather
     * than by position.
     */
    public static final int PARAM_NOT_JSON = 60001;          //参数不是json字符串
    public static final int PARAM_NO_REQUEST = 60002;        //参数不是合法的json请求
    public static final int PARAM_FIELD_ERROR = 60023;       //参数字段错误
    public static final int NETWORK_EXCEPTION = 60010;       //网络异常
    public static final int CALL_ORDER = 60011;              //调用顺序不合法
    public static final int SERVER_TIMEOUT = 60014;          //服务超时
    public static final int RESULT_NOT_JSON = 60016;         //结果不是json字符串
    public static final int RESULT_IS_EMPTY = 60017;         //结果为空
    public static final int INNER = 60019;                   //内部错误
    public static final int UNEXPECTED_HTTP_STATUS = 60021;  //HTTP状态异常
    public static final int WEBSOCKET_PONG_TIMEOUT = 60022;  //WebSocket Pong超时
    public static final int WEBSOCKET_HANDSHAKE_FAIL = 60027;    //WebSocket握手失败
}
