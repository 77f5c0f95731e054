package com.baidu.media;

/**
 * Event-bus event of the course home in full-web-view mode: the user picked another grade (id and
 * text, with the school city when known) or only another school city. The course page hands it on
 * to its web page. Empty texts mean "not changed".
 */
public class GradeChangeEvent {
    public int gradeId;
    public String gradeText = "";
    public String cityName = "";

    public GradeChangeEvent(int gradeId, String gradeText, String cityName) {
        this.gradeId = gradeId;
        this.gradeText = gradeText;
        this.cityName = cityName;
    }

    /** Only the school city changed. */
    public GradeChangeEvent(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String toString() {
        return "GradeChangeEvent{gradeId=" + gradeId + ", gradeText=" + gradeText + ", cityName=" + cityName + "}";
    }
}
