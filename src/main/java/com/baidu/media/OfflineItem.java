package com.baidu.media;

/**
 * One lesson video of an offline course, as the offline pages read it from the download list JSON
 * (videoName, subTitle, courseId, state, lessonIndex, resourceId, playProgress, teacherInfo), plus
 * the row's selection flags: selected in the downloaded list, folderSelected in the loading list.
 * state 1 means downloaded and 0 downloading.
 */
public class OfflineItem {
    private String videoName = "";
    private String subTitle = "";
    private String resourceId = "";
    private String videoCoverUrl = "";
    private long courseId;
    private int state;
    private int lessonIndex;
    private int playProgress;
    private SectionModel teacherInfo;
    private boolean selected;
    private boolean folderSelected;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getLessonIndex() {
        return lessonIndex;
    }

    public void setLessonIndex(int lessonIndex) {
        this.lessonIndex = lessonIndex;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public SectionModel getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(SectionModel teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFolderSelected() {
        return folderSelected;
    }

    public void setFolderSelected(boolean folderSelected) {
        this.folderSelected = folderSelected;
    }
}
