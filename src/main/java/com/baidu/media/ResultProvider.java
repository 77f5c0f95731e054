package com.baidu.media;

/**
 * Single-method interface that gives callers a ProvidedResult.
 */
public interface ResultProvider {

    ProvidedResult getResult();

}
