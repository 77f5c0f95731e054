package com.homework.abtest.model;

/**
 * One A/B test item as the server sends it: the experiment's value and its type (both text, e.g. value "2",
 * type "1").
 */
public class ABItemBean {
    private String value;
    private String type;

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ABItemBean{value='" + value + "', type='" + type + "'}";
    }
}
