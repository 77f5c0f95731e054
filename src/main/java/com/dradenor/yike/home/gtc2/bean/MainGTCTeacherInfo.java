/*
 * Serializable teacher fields that start as empty strings, not null.
 */
package com.dradenor.yike.home.gtc2.bean;

import java.io.Serializable;

public class MainGTCTeacherInfo implements Serializable {
    public String teacherName = "";
    public String teacherAvatar = "";
    public String teacherUid = "";
}
