/*
 * Holds a mutable name and value string pair with an optional scope, which the two-argument
 * constructor leaves null.
 */
package com.baidu.media;

public class NamedValue {
    public String name;
    public String scope;
    public String value;

    public NamedValue(String n, String v) {
        this.name = n;
        this.value = v;
    }

    public NamedValue(String n, String v, String s) {
        this.name = n;
        this.value = v;
        this.scope = s;
    }
}
