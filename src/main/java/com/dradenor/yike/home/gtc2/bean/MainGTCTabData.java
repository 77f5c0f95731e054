/*
 * Serializable pair of string key and value, both null until set.
 */
package com.dradenor.yike.home.gtc2.bean;

import java.io.Serializable;

public class MainGTCTabData implements Serializable{
    public String key;
    public String value;
}
