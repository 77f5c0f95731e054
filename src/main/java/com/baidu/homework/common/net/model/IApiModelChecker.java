/*
 * Declares one no-argument hook, modelCheck, that implementing models provide.
 */
package com.baidu.homework.common.net.model;

public interface IApiModelChecker {
    void modelCheck();
}
