/*
 * Carries one student's uid, name, avatar, ornament and whether that student is the current user,
 * behind plain getters and setters.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class StudentBean implements Serializable {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All string fields start as empty strings and isSelf as false, so the getters on a fresh bean
     * return non-null values until a setter stores null.
     */
    private String studentUid = "";
    private String studentName = "";
    private String studentAvatar = "";
    private String ornament = "";
    private boolean isSelf = false;

    public String getOrnament() {
        return ornament;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentUid() {
        return studentUid;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setOrnament(String ornament) {
        this.ornament = ornament;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setStudentAvatar(String studentAvatar) {
        this.studentAvatar = studentAvatar;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudentUid(String studentUid) {
        this.studentUid = studentUid;
    }
}
