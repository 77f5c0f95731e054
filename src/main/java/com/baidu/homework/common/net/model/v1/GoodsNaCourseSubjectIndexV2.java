/*
 * Request and response types for /goods/na/course/subjectcourseindexv2. Input takes seven ints
 * (grade, subject, tagId, sortType, sortWay, pn and rn) through a single buildInput factory that
 * runs the PatchProxy hook before the private constructor. getParams and toString both emit all
 * seven values, and toString places them after the LiveCommonHelper.getHost5 prefix. The response
 * combines a hasMore flag and a styleType with tag and sort lists, a cardList, a courseList, and a
 * QuickToolBar block. Each course entry carries teacher, assistant, discount and status details.
 * Every response field starts non-null, as an empty string, zero or empty list.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * model for /goods/na/course/subjectcourseindexv2
 */
public class GoodsNaCourseSubjectIndexV2 implements Serializable
{

    public static class Input extends InputBase
    {
        public static final String URL = "/goods/na/course/subjectcourseindexv2";
        public static ChangeQuickRedirect changeQuickRedirect;
        public int grade;
        public int subject;
        public int tagId;
        public int sortType;
        public int sortWay;
        public int pn;
        public int rn;

        /**
         * All seven parameters are ints, so swapping two arguments still compiles but sends the
         * wrong values. The order here must match buildInput's call.
         */
        private Input(int grade, int subject, int tagId, int sortType, int sortWay, int pn, int rn) {
            this.__aClass = GoodsNaCourseSubjectIndexV2 .class;
            this.__url = URL;
            this.__method = 1;
            
        
        this.grade = grade;
            this.subject = subject;
            this.tagId = tagId;
            this.sortType = sortType;
            this.sortWay = sortWay;
            this.pn = pn;
            this.rn = rn;
            
        }
        
        public static Input buildInput(int grade, int subject, int tagId, int sortType, int sortWay, int pn, int rn) {
            // Each int is boxed into the Object array in parameter order, matching the seven
            // int.class entries that follow.
            PatchProxyResult result = PatchProxy.proxy(
                    new Object[]{new Integer(grade), new Integer(subject), new Integer(tagId), new Integer(sortType),
                            new Integer(sortWay), new Integer(pn), new Integer(rn)},
                    null, changeQuickRedirect, true, 7189,
                    new Class[]{int.class, int.class, int.class, int.class, int.class, int.class, int.class},
                    Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(grade, subject, tagId, sortType, sortWay, pn, rn);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7187,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // Holds seven Integer entries after autoboxing. HashMap keeps no key order, unlike the
            // fixed order in toString.
            Map<String, Object> params = new HashMap<String, Object>();
            
        
            params.put("grade", grade);
            
        
            params.put("subject", subject);
            
        
            params.put("tagId", tagId);
            
        
            params.put("sortType", sortType);
            
        
            params.put("sortWay", sortWay);
            
        
            params.put("pn", pn);
            
        
            params.put("rn", rn);
            
            return params;
        }
        
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7188,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder b = new StringBuilder();
            // Example: grade 3, subject 2, tagId 0, sortType 1, sortWay 0, pn 0 and rn 20 give
            // getHost5() +
            // "/goods/na/course/subjectcourseindexv2?&grade=3&subject=2&tagId=0&sortType=1&sortWay=0&pn=0&rn=20".
            b.append(LiveCommonHelper.getHost5())
            .append(URL)
            
            
                .append("?&")
            
            
                .append("grade=").append(grade)
                    .append("&")
            
            
                .append("subject=").append(subject)
                    .append("&")
            
            
                .append("tagId=").append(tagId)
                    .append("&")
            
            
                .append("sortType=").append(sortType)
                    .append("&")
            
            
                .append("sortWay=").append(sortWay)
                    .append("&")
            
            
                .append("pn=").append(pn)
                    .append("&")
            
            
                .append("rn=").append(rn)
                    
            ;
            return b.toString();
        }
        
       
        
    }

    
    /**
     * An int flag rather than a boolean, defaulting to 0.
     */
    public int hasMore = 0;
            
        
    
    public int styleType = 0;
            
        
    
    public String jumpUrl = "";
            
        
    
    /**
     * A list of title and tagId pairs; it is empty by default.
     */
    public List<CateTagListItem> cateTagList = new ArrayList<CateTagListItem>();
        
    
    public static class CateTagListItem implements Serializable
    {
        
        public String title = "";
            
        
        public int tagId = 0;
            
        
    }
        
    
    /**
     * Pairs each sortName with a sortType, the same name the request uses for one of its
     * parameters.
     */
    public List<SortTagListItem> sortTagList = new ArrayList<SortTagListItem>();
        
    
    public static class SortTagListItem implements Serializable
    {
        
        public String sortName = "";
            
        
        public int sortType = 0;
            
        
    }
        
    
    /**
     * Has the same shape as SortTagListItem but is a separate class, so the two lists cannot be
     * assigned to each other.
     */
    public List<BottomSortTagListItem> bottomSortTagList = new ArrayList<BottomSortTagListItem>();
        
    
    public static class BottomSortTagListItem implements Serializable
    {
        
        public String sortName = "";
            
        
        public int sortType = 0;
            
        
    }
        
    
    public List<CardListItem> cardList = new ArrayList<CardListItem>();
        
    
    /**
     * One card entry: its tags, block id and tracking strings, a cardTagInfo holder, teachers,
     * subtitles and display strings for student count, price and course count.
     */
    public static class CardListItem implements Serializable
    {
        
        public int tagId = 0;
            
        
        public int blockId = 0;
            
        
        public String lastfrom = "";
            
        
        public String fr = "";
            
        
        public String title = "";
            
        
        /**
         * Created eagerly, so its iconUrl and cardTagUrl read as empty strings rather than null on
         * a fresh card.
         */
        public CardTagInfo cardTagInfo = new CardTagInfo();
        
        
        public static class CardTagInfo implements Serializable
        {
            
            public String iconUrl = "";
                
            
            public String cardTagUrl = "";
                
            
        }
            
        
        public List<TeacherInfoListItem> teacherInfoList = new ArrayList<TeacherInfoListItem>();
        
        
        /**
         * A different class from CourseListItem.TeacherInfoListItem even though the fields match,
         * so a list of one cannot be used where the other is expected.
         */
        public static class TeacherInfoListItem implements Serializable
        {
            
            public long teacherUid = 0L;
                
            
            public String teacherName = "";
                
            
            public String teacherDetailUrl = "";
                
            
            public String teacherAvatar = "";
                
            
        }
        
            
        
        public String dateTime = "";
            
        
        public List<SubTitleListItem> subTitleList = new ArrayList<SubTitleListItem>();
        
        
        public static class SubTitleListItem implements Serializable
        {
            
            public String tagName = "";
                
            
        }
        
            
        
        public String studentCntDesc = "";
            
        
        public String priceDesc = "";
            
        
        public String courseNumDesc = "";
            
        
    }
        
    
    public List<CourseListItem> courseList = new ArrayList<CourseListItem>();
        
    
    /**
     * One course entry. Numeric ids are longs, prices and counts are ints, and most descriptive
     * values are strings.
     */
    public static class CourseListItem implements Serializable
    {
        
        public long courseId = 0L;
            
        
        public String lastfrom = "";
            
        
        public String fr = "";
            
        
        public String courseDetailUrl = "";
            
        
        public int isHighquality = 0;
            
        
        public int isOnline = 0;
            
        
        public String courseName = "";
            
        
        /**
         * The nested assistantInfo has its own assistantUid, separate from the assistantUid field
         * below on the course itself; nothing in the code keeps the two equal.
         */
        public AssistantInfo assistantInfo = new AssistantInfo();
        
        
        public static class AssistantInfo implements Serializable
        {
            
            public int isShow = 0;
                
            
            public long assistantUid = 0L;
                
            
            public String assistantName = "";
                
            
            public int assistantLeftCnt = 0;
                
            
            public String assistantLeftCntDesc = "";
                
            
        }
            
        
        public long assistantUid = 0L;
            
        
        /**
         * originPrice and price are both ints, while StatusInfo.price further down is a String;
         * they are independent fields.
         */
        public int originPrice = 0;
            
        
        public String grade = "";
            
        
        public String subject = "";
            
        
        public String subjectOne = "";
            
        
        public String tagName = "";
            
        
        public int stopViewTime = 0;
            
        
        public String onlineTime = "";
            
        
        public long teacherId = 0L;
            
        
        public String teacherName = "";
            
        
        public String teacherAvatar = "";
            
        
        public String teacherHalfavatar = "";
            
        
        /**
         * Each course holds its own teacher list in addition to the single teacherId, teacherName
         * and avatar fields above.
         */
        public List<TeacherInfoListItem> teacherInfoList = new ArrayList<TeacherInfoListItem>();
        
        
        public static class TeacherInfoListItem implements Serializable
        {
            
            public String teacherName = "";
                
            
            public String teacherDetailUrl = "";
                
            
            public String teacherAvatar = "";
                
            
            public long teacherUid = 0L;
                
            
        }
        
            
        
        public String teacherExt = "";
            
        
        public int price = 0;
            
        
        public int registerStudentNum = 0;
            
        
        public String studentCntDesc = "";
            
        
        public int registerStop = 0;
            
        
        public int registerStatus = 0;
            
        
        public String registerToStartTime = "";
            
        
        public String registerToStopTime = "";
            
        
        /**
         * registerStartTime and registerStopTime are ints, while registerToStartTime and
         * registerToStopTime are strings; all four are separate fields.
         */
        public int registerStartTime = 0;
            
        
        public int registerStopTime = 0;
            
        
        public int isReg = 0;
            
        
        public int ifFull = 0;
            
        
        public int isStop = 0;
            
        
        public int courseType = 0;
            
        
        public String feature = "";
            
        
        /**
         * The discount entries carry their icon text, colours and description as strings; the list
         * is empty by default.
         */
        public List<DiscountItem> discount = new ArrayList<DiscountItem>();
        
        
        public static class DiscountItem implements Serializable
        {
            
            public String iconTextColor = "";
                
            
            public String iconbgColor = "";
                
            
            public String iconText = "";
                
            
            public String desc = "";
                
            
        }
            
        
        public StatusInfo statusInfo = new StatusInfo();
        
        
        /**
         * Status display data for a course. The texts and price are strings, while countDowntime
         * is a long that defaults to 0.
         */
        public static class StatusInfo implements Serializable
        {
            
            public int isShow = 0;
                
            
            public String pretext = "";
                
            
            public String midtext = "";
                
            
            public String status = "";
                
            
            public String price = "";
                
            
            public String statusContent = "";
                
            
            public String timeContent = "";
                
            
            public long countDowntime = 0L;
                
            
        }
            
        
    }
        
    
    /**
     * Created eagerly, so isShow reads as 0 and the URLs read as empty on a fresh response.
     */
    public QuickToolBar quickToolBar = new QuickToolBar();
        
    
    public static class QuickToolBar implements Serializable
    {
        
        public int isShow = 0;
            
        
        public String imgUrl = "";
            
        
        public String jumpUrl = "";
            
        
        public String lastfrom = "";
            
        
        public String fr = "";
            
        
    }
        
    

}
