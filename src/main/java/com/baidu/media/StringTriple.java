/*
 * Mutable holder of three public strings, all null until assigned.
 */
package com.baidu.media;

public class StringTriple {
    public String A;
    public String B;
    public String C;

    public StringTriple() {
    }
}
