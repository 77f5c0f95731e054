/*
 * Describes one ad request and is built only through the nested Builder, whose setters return the
 * Builder itself so calls can be chained before a final build(). build() copies every Builder
 * field into a new instance and derives posId from the accumulated posIds list. The lists and the
 * Bundle are handed over by reference, so the built object and its Builder share them. The outer
 * class exposes getters only, so a built instance is not changed through its own API.
 */
package com.dradenor.imp.models;

import android.os.Bundle;

import com.baidu.homework.common.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Fields are private and are assigned only in Builder.build; an instance made with the implicit
 * constructor has every reference null and every number zero.
 */
public class AdRequestSlot2 {
   
    /**
     * Set in build to the first entry of posIds, or to an empty string when no position id was
     * added.
     */
    private String posId;
    /**
     * Same list object the Builder filled, so setPosId or setPosIds calls on that Builder after
     * build also change this list.
     */
    private List<String> posIds;
    private List<String> candidatePosId;//候选流adid
    private String pageId;
    private String videoid;
    private String teacherid;
    private String videoSubjectid;
    private String moduleid; //业务id
    private String productid; // 产品线id
    private String articleId;
    private String roomId; //教室号
    private String prepsid;
    private int adFrom;
    private boolean isBackground;
    private Bundle bundle;

    private int eduYear;  // 年级
    private String eduSystem; //学制
    private String eduArea;   //地区

    private String dyTplSdkVer; // 模板下发sdk版本号

    /**
     * Builder starts this at -1 rather than the 0 a bare int field would hold, so 0 passed to
     * setOverrideGradeId stays distinguishable from "never set".
     */
    private int overrideGradeId;
    private String overrideUserId;
    private String overrideSessionId;
    private String overridePvid;
    private String overrideBussinessType;
    private String overrideActivityId;

    public String getOverrideActivityId() {
        return overrideActivityId;
    }

    public String getOverrideBussinessType() {
        return overrideBussinessType;
    }

    public int getOverrideGradeId() {
        return overrideGradeId;
    }

    public String getOverridePvid() {
        return overridePvid;
    }

    public String getOverrideSessionId() {
        return overrideSessionId;
    }

    public String getOverrideUserId() {
        return overrideUserId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getTeacherid() {
        return teacherid;
    }

    public String getVideoSubjectid() {
        return videoSubjectid;
    }

    public String getModuleid() {
        return moduleid;
    }

    public String getProductid() {
        return productid;
    }

    public int getAdFrom() {
        return adFrom;
    }

    /**
     * Returns the live list shared with the Builder; a caller that edits it changes the request
     * and the Builder as well.
     */
    public List<String> getPosIds() {
        return posIds;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public String getArticleId() {
        return articleId;
    }

    /**
     * Holds whatever setBundle stored; without that call it is the empty Bundle created by the
     * Builder, and after setBundle(null) it is null.
     */
    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Returns the exact list passed to setCandidatePosId, or the Builder's empty list if that
     * setter was never called.
     */
    public List<String> getCandidatePosId() {
        return candidatePosId;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getEduYear() {
        return eduYear;
    }

    public String getEduSystem() {
        return eduSystem;
    }

    public String getEduArea() {
        return eduArea;
    }

    public String getPrePsid() {
        return prepsid;
    }

    public String getDyTplSdkVer() {
        return dyTplSdkVer;
    }
    /**
     * Every String field starts as an empty string and each list or Bundle as an empty object, so
     * build yields no null values unless a setter was given null.
     */
    public static class Builder {
        private String posId = "";
        /**
         * 广告页面唯一id
         */
        private String pageId = UUID.randomUUID().toString();
        private String videoid = "";
        private String teacherid = "";
        private String videoSubjectid = "";
        private String moduleid = "";
        private String productid = "";
        private int adFrom = 8;
        private boolean isBackground = false;
        private String articleId = "";

        /**
         * Unlike posIds, this list is replaced outright by setCandidatePosId instead of being
         * appended to.
         */
        private List<String> candidatePosId = new ArrayList<>();
        private List<String> posIds = new ArrayList<>(); //批量广告位id
        /**
         * A fresh Bundle per Builder, so two Builders never share extras unless the same Bundle is
         * passed to both.
         */
        private Bundle bundle = new Bundle();

        /**
         * -1 default; see the matching field on the outer class.
         */
        private int overrideGradeId = -1;
        private String overrideUserId = "";
        private String overrideSessionId = "";
        private String overridePvid = "";
        private String overrideBussinessType = "";
        private String overrideActivityId = "";
        private String roomId = "";
        private String prepsid = "";

        /** 年级 */
        private int eduYear = 0;
        /** 学制 */
        private String eduSystem = "";
        /** 地区 */
        private String eduArea = "";
        private String dyTplSdkVer = "";

        public Builder() {
        }

        public Builder setArticleId(String articleId) {
            this.articleId = articleId;
            return this;
        }

        public Builder setAdFrom(int adFrom) {
            this.adFrom = adFrom;
            return this;
        }

        public Builder setBackground(boolean background) {
            isBackground = background;
            return this;
        }

        /**
         * Stores the given reference without copying, so later changes to that Bundle are visible
         * through getBundle.
         */
        public Builder setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        /**
         * Keeps the caller's list itself; a null argument is stored as null.
         */
        public Builder setCandidatePosId(List<String> candidatePosId) {
            this.candidatePosId = candidatePosId;
            return this;
        }

        public Builder setDySdkVer(String dyTplSdkVer) {
            this.dyTplSdkVer = dyTplSdkVer;
            return this;
        }

        public Builder setModuleid(String moduleid) {
            this.moduleid = moduleid;
            return this;
        }

        public Builder setOverrideActivityId(String overrideActivityId) {
            this.overrideActivityId = overrideActivityId;
            return this;
        }

        public Builder setOverrideBussinessType(String overrideBussinessType) {
            this.overrideBussinessType = overrideBussinessType;
            return this;
        }

        public Builder setOverrideGradeId(int overrideGradeId) {
            this.overrideGradeId = overrideGradeId;
            return this;
        }

        public Builder setOverridePvid(String overridePvid) {
            this.overridePvid = overridePvid;
            return this;
        }

        public Builder setOverrideSessionId(String overrideSessionId) {
            this.overrideSessionId = overrideSessionId;
            return this;
        }

        public Builder setOverrideUserId(String overrideUserId) {
            this.overrideUserId = overrideUserId;
            return this;
        }

        public Builder setPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        /**
         * Appends rather than replaces: setPosId("a").setPosId("b") leaves posIds as [a, b], and
         * build then sets posId to "a". Duplicates are kept, and an argument that TextUtil.isEmpty
         * reports as empty is skipped.
         */
        public Builder setPosId(String posId) {
            if (!TextUtil.isEmpty(posId)) {
                posIds.add(posId);
            }
            return this;
        }

        /**
         * Appends every entry after any ids already added; a null or empty list is ignored, and
         * the entries themselves are not checked for emptiness the way setPosId checks its
         * argument.
         */
        public Builder setPosIds(List<String> list) {
            if (list != null && !list.isEmpty()) {
                posIds.addAll(list);
            }
            return this;
        }

        public Builder setPrePsid(String prepsid) {
            this.prepsid = prepsid;
            return this;
        }

        public Builder setProductid(String productid) {
            this.productid = productid;
            return this;
        }

        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder setTeacherid(String teacherid) {
            this.teacherid = teacherid;
            return this;
        }

        public Builder setVideoSubjectid(String videoSubjectid) {
            this.videoSubjectid = videoSubjectid;
            return this;
        }

        public Builder setVideoid(String videoid) {
            this.videoid = videoid;
            return this;
        }

        /**
         * Creates a new instance on each call, but all instances built from one Builder share its
         * posIds, candidatePosId and Bundle objects.
         */
        public AdRequestSlot2 build() {
            AdRequestSlot2 ret = new AdRequestSlot2();
            // The first added id becomes the single position id; with nothing added it falls back
            // to an empty string instead of throwing on get(0).
            ret.posId = posIds.isEmpty() ? "" : posIds.get(0);
            ret.posIds = posIds;
            ret.pageId = this.pageId;
            ret.videoid = this.videoid;
            ret.teacherid = this.teacherid;
            ret.videoSubjectid = this.videoSubjectid;
            ret.moduleid = this.moduleid;
            ret.productid = this.productid;
            ret.adFrom = this.adFrom;
            ret.isBackground = this.isBackground;
            ret.articleId = this.articleId;
            ret.candidatePosId = this.candidatePosId;
            ret.bundle = this.bundle;

            ret.overrideActivityId = this.overrideActivityId;
            ret.overrideBussinessType = this.overrideBussinessType;
            ret.overrideGradeId = this.overrideGradeId;
            ret.overridePvid = this.overridePvid;
            ret.overrideSessionId = this.overrideSessionId;
            ret.overrideUserId = this.overrideUserId;
            ret.roomId = this.roomId;

            ret.eduYear = this.eduYear;
            ret.eduSystem = this.eduSystem;
            ret.eduArea = this.eduArea;
            ret.prepsid = this.prepsid;
            ret.dyTplSdkVer = this.dyTplSdkVer;

            return ret;
        }
    }

}
