/*
 * Serializable pair of an int position and a course id string.
 */
package com.dradenor.yike.home.gtc2.bean;

import java.io.Serializable;

public class MainGTCClickedCardBean implements Serializable {
    public int pos;

    public String courseId;
}
