package com.homework.abtest.model;

/**
 * One A/B test item as the server sends it: the experiment's value and its type (both text, e.g. value "2",
 * type "1"), and the version id of the experiment.
 */
public class ABItemBean {
    private String value;
    private String type;
    private String id;

    public ABItemBean() {
    }

    public ABItemBean(String value, String type, String id) {
        this.value = value;
        this.type = type;
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "ABItemBean{value='" + value + "', type='" + type + "', id='" + id + "'}";
    }
}
