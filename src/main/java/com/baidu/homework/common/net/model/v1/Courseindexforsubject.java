/*
 * Models the subject course index response and the request for it. The response nests a category
 * tree five levels deep (CateList, xuebu, grade, subject, smallType) beside flat lists of tags,
 * cards and courses. Each of these starts empty, so a fresh object can be iterated without null
 * checks. Input holds eleven query values, including four order fields plus pn and rn, and is
 * built only through buildInput or buildWebSocketInput. It turns those values into either a
 * parameter map or a full URL string. Every Input method except the constructor defers to
 * PatchProxy first and runs its own body only when the proxy result is not supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Courseindexforsubject implements Serializable {

    // 是否有更多
    public int hasMore = 0;

    /**
     * This is a single object rather than a list. Its typeId and typeName head the nested xuebu,
     * grade and subject tree, which is reached through xuebuList.
     */
    public CateList cateList = new CateList();

    // Tag列表数据
    public List<CateTagListItem> cateTagList = new ArrayList<CateTagListItem>();

    // 卡片列表数据
    public List<CardListItem> cardList = new ArrayList<CardListItem>();

    // 课程列表
    public List<CourseListItem> courseList = new ArrayList<CourseListItem>();

    // 是否新样式（卡片）
    public int isNewCard = 0;

    // 课程卡片长标题
    public String longTitle = "";

    // 课程卡片长下标题
    public String longSubTitle = "";

    // 课程卡片短标题
    public String shortTitle = "";

    // 课程卡片短下标题
    public String shortSubTitle = "";


    public static class CateList implements Serializable {

        public int typeId = 0;

        public String typeName = "";

        public List<XuebuListItem> xuebuList = new ArrayList<XuebuListItem>();


        /**
         * The second level of the category tree. Each entry owns its own gradeList, so the same
         * grade can appear under several xuebu entries as separate objects.
         */
        public static class XuebuListItem implements Serializable {

            public int xuebuId = 0;

            public String xuebuName = "";

            public List<GradeListItem> gradeList = new ArrayList<GradeListItem>();


            public static class GradeListItem implements Serializable {

                public int gradeId = 0;

                public String gradeName = "";

                public List<SubjectListItem> subjectList = new ArrayList<SubjectListItem>();


                /**
                 * The fourth level, where jumpType sits beside the subject's id, name and icon.
                 * Its smallTypeList is the leaf level and holds only ids and names.
                 */
                public static class SubjectListItem implements Serializable {

                    public int subjectId = 0;

                    // 科目跳转类型
                    public int jumpType = 0;

                    public String subjectName = "";

                    public String icon = "";

                    public List<SmallTypeListItem> smallTypeList = new ArrayList<SmallTypeListItem>();


                    public static class SmallTypeListItem implements Serializable {

                        public int smallTypeId = 0;

                        public String smallTypeName = "";

                    }
                }
            }
        }
    }

    /**
     * One flat record per course. The fields commented as yes/no questions (isHighquality,
     * registerStop, isReg, ifFull, isStop) are held as int rather than boolean, and their values
     * pass through exactly as sent.
     */
    public static class CourseListItem implements Serializable {

        // 课程id
        public long courseId = 0;

        // 是否精品课
        public int isHighquality = 0;

        public int isOnline = 0;

        // 课程名称
        public String courseName = "";

        /**
         * AssistantInfo carries its own assistantUid as well, so this class holds two assistant
         * ids that nothing here keeps in step.
         */
        public AssistantInfo assistantInfo = new AssistantInfo();

        // 辅导老师id
        public long assistantUid = 0;

        // 原价
        public int originPrice = 0;

        // 年级
        public String grade = "";

        // 学科
        public String subject = "";

        // 一级学科
        public String subjectOne = "";

        // 课程标签
        public String tagName = "";

        /**
         * This is an int, like registerStartTime and registerStopTime, while onlineTime is held as
         * a display String.
         */
        public int stopViewTime = 0;

        // 开课时间
        public String onlineTime = "";

        // 老师id
        public long teacherId = 0;

        // 老师姓名
        public String teacherName = "";

        // 老师头像
        public String teacherAvatar = "";

        // 老师半身照
        public String teacherHalfavatar = "";

        // 老师擅长标签
        public String teacherExt = "";

        // 课程价格
        public int price = 0;

        // 报名学生数
        public int registerStudentNum = 0;

        // 报名人数描述
        public String studentCntDesc = "";

        // 是否已经停止报名
        public int registerStop = 0;

        // 报名状态
        public int registerStatus = 0;

        // 距离报名开始信息展示文案
        public String registerToStartTime = "";

        // 距离报名结束信息展示文案
        public String registerToStopTime = "";

        // 报名开始时间
        public int registerStartTime = 0;

        // 报名结束时间
        public int registerStopTime = 0;

        // 是否报过名
        public int isReg = 0;

        // 是否满班
        public int ifFull = 0;

        // 是否已停报
        public int isStop = 0;

        // 课程类型
        public int courseType = 0;

        // 课程特色
        public String feature = "";

        // 老师详细列表信息
        public List<TeacherInfoListItem> teacherInfoList = new ArrayList<TeacherInfoListItem>();

        // 课程活动优惠标签
        public List<DiscountItem> discount = new ArrayList<DiscountItem>();

        /**
         * Created empty like the other nested objects, so statusInfo is non-null until something
         * replaces it.
         */
        public StatusInfo statusInfo = new StatusInfo();


        public static class AssistantInfo implements Serializable {

            // 是否显示该区块
            public int isShow = 0;

            // 辅导老师id
            public long assistantUid = 0;

            // 辅导老师姓名
            public String assistantName = "";

            // 剩余数量
            public int assistantLeftCnt = 0;

            // 剩余数量文案
            public String assistantLeftCntDesc = "";

        }

        public static class DiscountItem implements Serializable {

            // 小活动标签文字颜色
            public String iconTextColor = "";

            // 小活动标签背景色
            public String iconbgColor = "";

            // 小活动标签文字
            public String iconText = "";

            // 小活动描述
            public String desc = "";

        }

        /**
         * This type is separate from CardListItem.TeacherInfoListItem even though the fields
         * match. A list of one cannot be assigned to a field expecting the other without copying.
         */
        public static class TeacherInfoListItem implements Serializable {

            // 老师姓名
            public String teacherName = "";

            // 老师头像
            public String teacherAvatar = "";

            // 老师uid
            public long teacherUid = 0;

        }

        /**
         * price here is a String, while CourseListItem.price is an int, so comparing the two needs
         * a conversion. countDowntime is the only numeric field besides isShow.
         */
        public static class StatusInfo implements Serializable {

            // 是否显示
            public int isShow = 0;

            // 前置文字
            public String pretext = "";

            // 中间文字
            public String midtext = "";

            // 状态
            public String status = "";

            // 价格
            public String price = "";

            // 状态文案
            public String statusContent = "";

            // 时间文案
            public String timeContent = "";

            // 倒计时
            public long countDowntime = 0;

        }
    }

    /**
     * One card in cardList. It is a display record separate from CourseListItem, with its own
     * teacher type and its own tag list.
     */
    public static class CardListItem implements Serializable {

        // 标题
        public String title = "";

        // 卡片标记类型
        public int cardFlagType = 0;

        // 子标题
        public String cardSubTitle = "";

        // 卡片标签信息
        public CardTagInfo cardTagInfo = new CardTagInfo();

        // 子标题列表
        public List<SubTitleListItem> subTitleList = new ArrayList<SubTitleListItem>();

        /**
         * The card-level tagId and params have the same names and types as the fields on each
         * TagListItem in tagList.
         */
        public long tagId = 0;

        // 卡片描述
        public String descript = "";

        // 卡片配图
        public String imgUrl = "";

        // 老师图片
        public String teacherImgUrl = "";

        // 报名人数描述
        public String studentCntDesc = "";

        // 点击参数
        public String params = "";

        // 卡片类型
        public int cardType = 0;

        // 类型文字
        public String typeString = "";

        // 类型标签背景色
        public String typeColor = "";

        // 类型标签文字色
        public String typeFontColor = "";

        // 价格
        public String price = "";

        // 上课时间
        public String dateTime = "";

        // 课程数量描述
        public String courseNumDesc = "";

        /**
         * The only instance field in CardListItem without an initialiser, so it starts at the int
         * default 0. It is an int, while price is a String.
         */
        public int priceDesc;

        public String singleDesc = "";

        // 课程类型
        public int courseType = 0;

        // 老师详细信息
        public List<TeacherInfoListItem> teacherInfoList = new ArrayList<TeacherInfoListItem>();

        // 标签列表
        public List<TagListItem> tagList = new ArrayList<TagListItem>();


        public static class CardTagInfo implements Serializable {

            public String cardTagName = "";

            public String cardTagUrl = "";

        }

        public static class SubTitleListItem implements Serializable {

            public String tagName = "";

        }

        /**
         * Same title and tagId shape as CateTagListItem, with params in place of titleBarName.
         */
        public static class TagListItem implements Serializable {

            public String title = "";

            public long tagId = 0;

            public String params = "";

        }

        public static class TeacherInfoListItem implements Serializable {

            // 老师姓名
            public String teacherName = "";

            // 老师头像
            public String teacherAvatar = "";

            // 老师uid
            public long teacherUid = 0;

        }
    }

    /**
     * An entry of cateTagList. Its tagId is a long, like the tagId that Input sends.
     */
    public static class CateTagListItem implements Serializable {

        public String title = "";

        public long tagId = 0;

        public String titleBarName = "";

    }


    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The same path is repeated in __url and toString, so all three must change together.
         */
        public static final String URL = "/course/course/courseindexforsubject";
        public int grade = 0;
        public int subject = 0;
        public int useGrade = 0;
        public String pageType = "";
        public long tagId = 0;
        public int orderTime = 0;
        public int orderStudentCnt = 0;
        public int orderPrice = 0;
        public int orderWeek = 0;
        /**
         * pn and rn are passed through unchanged. Nothing here checks their range, so zero or a
         * negative value is sent as is.
         */
        public int pn = 0;
        public int rn = 0;

        /**
         * Private, so an Input can only come from the two static builders. It copies all eleven
         * values in the same order as the parameters and records the response class as __aClass.
         */
        private Input(int grade, int subject, int useGrade, String pageType, long tagId, int orderTime, int orderStudentCnt, int orderPrice, int orderWeek, int pn, int rn) {
            this.__aClass = Courseindexforsubject.class;
            this.__url = "/course/course/courseindexforsubject";
            this.__method = 1;
            this.grade = grade;
            this.subject = subject;
            this.useGrade = useGrade;
            this.pageType = pageType;
            this.tagId = tagId;
            this.orderTime = orderTime;
            this.orderStudentCnt = orderStudentCnt;
            this.orderPrice = orderPrice;
            this.orderWeek = orderWeek;
            this.pn = pn;
            this.rn = rn;
        }

        public static Input buildInput(int grade, int subject, int useGrade, String pageType, long tagId, int orderTime, int orderStudentCnt, int orderPrice, int orderWeek, int pn, int rn) {
            // Ints and the long are boxed for the proxy, while pageType goes in as is. On a
            // supported proxy result, that object is returned instead of a new Input.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(grade), new Integer(subject), new Integer(useGrade), pageType, new Long(tagId), new Integer(orderTime), new Integer(orderStudentCnt), new Integer(orderPrice), new Integer(orderWeek), new Integer(pn), new Integer(rn)}, null, changeQuickRedirect, true, 6973, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Input.class);
            return proxyResult.isSupported ? (Input) proxyResult.result : new Input(grade, subject, useGrade, pageType, tagId, orderTime, orderStudentCnt, orderPrice, orderWeek, pn, rn);
        }

        public static Input buildWebSocketInput(int grade, int subject, int useGrade, String pageType, long tagId, int orderTime, int orderStudentCnt, int orderPrice, int orderWeek, int pn, int rn) {
            // The fallback calls the same constructor as buildInput, so the resulting Input has
            // the same __url and __method. The two builders differ only in the integer passed to
            // the proxy.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(grade), new Integer(subject), new Integer(useGrade), pageType, new Long(tagId), new Integer(orderTime), new Integer(orderStudentCnt), new Integer(orderPrice), new Integer(orderWeek), new Integer(pn), new Integer(rn)}, null, changeQuickRedirect, true, 6974, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Input.class);
            return proxyResult.isSupported ? (Input) proxyResult.result : new Input(grade, subject, useGrade, pageType, tagId, orderTime, orderStudentCnt, orderPrice, orderWeek, pn, rn);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6971, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // Unlike toString, this map holds pageType unencoded, and numbers as boxed Integer or
            // Long. A HashMap keeps no key order.
            Map<String, Object> params = new HashMap<>();
            params.put("grade", this.grade);
            params.put("subject", this.subject);
            params.put("useGrade", this.useGrade);
            params.put("pageType", this.pageType);
            params.put("tagId", this.tagId);
            params.put("orderTime", this.orderTime);
            params.put("orderStudentCnt", this.orderStudentCnt);
            params.put("orderPrice", this.orderPrice);
            params.put("orderWeek", this.orderWeek);
            params.put("pn", this.pn);
            params.put("rn", this.rn);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6972, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // pageType is the only String, so it is the only value passed through TextUtil.encode.
            // Example: grade 3, subject 2, pn 0 and rn 20 yield
            // ...courseindexforsubject?&grade=3&subject=2&... ending in &pn=0&rn=20.
            return LiveCommonHelper.getHost5() + "/course/course/courseindexforsubject?&grade=" + this.grade + "&subject=" + this.subject + "&useGrade=" + this.useGrade + "&pageType=" + TextUtil.encode(this.pageType) + "&tagId=" + this.tagId + "&orderTime=" + this.orderTime + "&orderStudentCnt=" + this.orderStudentCnt + "&orderPrice=" + this.orderPrice + "&orderWeek=" + this.orderWeek + "&pn=" + this.pn + "&rn=" + this.rn;
        }
    }
}
