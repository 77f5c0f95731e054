/*
 * Single-method callback that receives one result of type ResultType.
 */
package com.baidu.media;

public interface ResultCallback16<ResultType> {

    void callback( ResultType result);
}
