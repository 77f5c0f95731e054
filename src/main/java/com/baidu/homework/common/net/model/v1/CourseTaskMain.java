/*
 * Models the course task page. The request Input takes one course id. The outer class is the
 * response tree: course header fields, teachers, the points task summary with its reward tiers,
 * the per-lesson detail lists, and the banner, popup and customer-service entries. Every list and
 * nested object field starts as an empty instance, while changeCourseTips is the one String
 * without a default and so starts null. Input has a private constructor and a buildInput factory,
 * and its getParams and toString each give PatchProxy the first chance to answer.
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
 * Input: /stuinclass/na/course/coursetask
 */
public class CourseTaskMain implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/stuinclass/na/course/coursetask";
        /**
         * Static hook shared by the three Input methods; this class never assigns it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public long courseId;

        /**
         * Private, so buildInput is the only way in; it records CourseTaskMain, the path and the
         * method code in the inherited fields before storing the id.
         */
        private Input(long courseId) {
            __aClass = CourseTaskMain.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
        }

        /**
         * Static factory, so it passes null and true to PatchProxy; without a redirect it returns
         * a new Input for the given id, which is not validated.
         */
        public static Input buildInput(long courseId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId)}, null, changeQuickRedirect, true, 6938, new Class[]{Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6936, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Only courseId is sent, autoboxed to Long; a zero id is still included.
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6937, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // With courseId 42 the result is host +
            // "/stuinclass/na/course/coursetask?&courseId=42".
            return LiveCommonHelper.getHost5() + URL + "?" + "&courseId=" + courseId;
        }
    }

    /**
     * Response copy of the course id, separate from Input.courseId; nothing here checks that the
     * two match.
     */
    public long courseId = 0;
    public String courseName = "";
    public String courseTime = "";
    /**
     * courseType is held as a long while courseStatus is an int, so the two are not
     * interchangeable without a cast.
     */
    public long courseType = 0;
    public int courseStatus = 0;


    /**
     * 是否开启换课服务 1开启 0关闭
     */
    public int isChangeCourse;

    /**
     * Has no initialiser, unlike every other String in the outer class, so a new instance holds
     * null here and readers must allow for it.
     */
    public String changeCourseTips;

    public String titleText = "";
    /**
     * Created eagerly like the other nested parts; the per-teacher entries with names, avatars and
     * links live separately in teacherList.
     */
    public TeacherInfo courseTeacherInfo = new TeacherInfo();

    public List<TeacherListItem> teacherList = new ArrayList<>();

    /**
     * Points task summary for the whole course, with its reward tiers nested inside; see
     * CourseTaskInfo.
     */
    public CourseTaskInfo courseTaskInfo = new CourseTaskInfo();
    /**
     * Holds the four item lists behind the lesson detail view, plus markers that point into them
     * by index key.
     */
    public CourseDetail courseDetail = new CourseDetail();

    /**
     * bannerBtnList
     */
    public List<BannerBtnListItem> bannerBtnList = new ArrayList<>();

    /**
     * popupBtnList
     */
    public List<PopupBtnListItem> popupBtnList = new ArrayList<>();

    /**
     * customerServiceInfo 客服入口相关
     */
    public CustomerServiceInfo customerServiceInfo = new CustomerServiceInfo();

    /**
     * Customer service entry: icon and slideIcon are two separate image strings, url the target,
     * and nloginfo the same kind of string list the button items carry.
     */
    public static class CustomerServiceInfo implements Serializable{
        public String icon = "";
        public String slideIcon = "";
        public String url = "";
        public List<String> nloginfo = new ArrayList<>();
    }

    /**
     * Field for field identical to BannerBtnListItem but a separate type, so changing one list's
     * item shape leaves the other untouched.
     */
    public static class PopupBtnListItem implements Serializable{
        /**
         * show : 是否展示，0-不展示，1展示
         */
        public int show = 0;
        /**
         * text : 显示文字(前端需要保证2行文案换行限制)
         */
        public String text = "";
        /**
         * icon : 图标地址
         */
        public String icon = "";
        /**
         * status : 点击态，0为凸起，1为按下
         */
        public int status = 0;
        /**
         * url : jsonschema跳转，点击跳转
         */
        public String url = "";
        /**
         * toast : 点击后的toast提示
         */
        public String toast = "";
        /**
         * nloginfo : 用于打日志
         */
        public List<String> nloginfo = new ArrayList<>();
    }

    /**
     * An item whose show is 0 still stays in bannerBtnList; this class does no filtering, so
     * hiding it is up to whoever reads the list.
     */
    public static class BannerBtnListItem implements Serializable{
        /**
         * show : 是否展示，0-不展示，1展示
         */
        public int show = 0;
        /**
         * text : 显示文字(前端需要保证2行文案换行限制)
         */
        public String text = "";
        /**
         * icon : 图标地址
         */
        public String icon = "";
        /**
         * status : 点击态，0为凸起，1为按下
         */
        public int status = 0;
        /**
         * url : jsonschema跳转，点击跳转
         */
        public String url = "";
        /**
         * toast : 点击后的toast提示
         */
        public String toast = "";
        /**
         * nloginfo : 用于打日志
         */
        public List<String> nloginfo = new ArrayList<>();
    }

    /**
     * Groups four parallel item lists for placement tests, phased tests, reports and lessons, each
     * item carrying its own index key. focusLessonInfo, topInvalidInfo and bottomInvalidInfo sit
     * alongside them, the first and last referring to items by that key.
     */
    public static class CourseDetail implements Serializable {

        /**
         * 入学测试 list
         */
        public List<CourseDetailPlacementTestListItem> courseDetailPlacementTestList = new ArrayList<>();

        /**
         * 阶段测试 list
         */
        public List<CourseDetailPhasedTestListItem>  courseDetailPhasedTestList = new ArrayList<>();

        /**
         * 学情报告 list
         */
        public List<CourseDetailReportListItem> courseDetailReportList = new ArrayList<>();

        /**
         * Main lesson list; nextLessonIndex and focusLessonInfo.focusIndex name items by their
         * index key, not by position in this list.
         */
        public List<CourseDetailLessonListItem> courseDetailLessonList = new ArrayList<>();

        /**
         * 下一节课的主键index
         */
        public int nextLessonIndex = 0;

        /**
         * focusLessonInfo
         */
        public FocusLessonInfo focusLessonInfo = new FocusLessonInfo();

        /**
         * topInvalidInfo
         */
        public TopInvalidInfo topInvalidInfo = new TopInvalidInfo();

        /**
         * bottomInvalidInfo
         */
        public BottomInvalidInfo bottomInvalidInfo = new BottomInvalidInfo();


        /**
         * Report item: shares index, title, subtitle, icon, jump url, invalid flag and invalid
         * toast with the other item types, adds reportStatus and itemToast, and defines its own
         * TaskListItem.
         */
        public static class CourseDetailReportListItem implements Serializable{
            /**
             * 每一项的主键 index
             */
            public int index = 0;

            /**
             * Title, subtitle and subtitle icon use the same three names in all four item types,
             * each defaulting to empty.
             */
            public String itemTitle = "";

            public String itemSubTitle = "";

            public String itemSubIcon = "";

            /**
             *   课程主状态：
             *   0：不可学习
             *   1：学习中
             *   2：补听课中
             *   3: 已完结
             *   4: 未完结 老师没出题
             *
             */
            public int reportStatus = 0;

            /**
             * 跳转url
             */

            public String itemJumpUrl = "";

            /**
             * 点击课后反馈显示的toast提示
             */
            public String itemToast = "";

            /**
             * taskList 当前课程的任务列表信息
             */
            public List<TaskListItem> taskList = new ArrayList<>();


            /**
             * 点击某一课后处理的是否过期
             * itemIsInvalid 0不过期，1过期
             */
            public int itemIsInvalid = 0;

            /**
             * itemInvalidToast 点击后。非有效节课的对应的提示
             */
            public String itemInvalidToast = "";


            /**
             * Same four fields as the TaskListItem types of the other item classes, but a distinct
             * nested type, so task lists cannot be moved between item types without copying.
             */
            public static class TaskListItem implements Serializable{
                /**
                 * 任务标题
                 */
                public String title = "";

                /**
                 * 任务状态：
                 * 0：任务完成
                 * 1：未完成
                 */
                public int status = 0;

                /**
                 * 任务分配的积分
                 */
                public int taskStarCount = 0;

                /**
                 * 任务是否已领取积分：
                 * 0：未领取
                 * 1：已领取
                 */
                public int starHasCount = 0;

            }
        }

        /**
         * 入学测试 item
         *
         */

        public static class CourseDetailPlacementTestListItem implements Serializable {
            /**
             * 每一项的主键 index
             */
            public int index = 0;

            /**
             * These three display strings mirror those of the report item; placementStatus and
             * taskList follow below.
             */
            public String itemTitle = "";

            public String itemSubTitle = "";

            public String itemSubIcon = "";

            /**
             * 跳转url
             */

            public String itemJumpUrl = "";

            /**
             *   课程主状态：
             *   0：未出题
             *   1：还没检查
             *   2：入学测试后中
             *   3: 已有分班
             *
             */
            public int placementStatus = 0;

            /**
             * taskList 当前课程的任务列表信息
             */
            public List<TaskListItem> taskList = new ArrayList<>();


            /**
             * 点击某一课后处理的是否过期
             * itemIsInvalid 0不过期，1过期
             */
            public int itemIsInvalid = 0;

            /**
             * itemInvalidToast 点击后。非有效节课的对应的提示
             */
            public String itemInvalidToast = "";


            /**
             * Second copy of the four-field task item, scoped to placement test entries.
             */
            public static class TaskListItem implements Serializable{
                /**
                 * 任务标题
                 */
                public String title = "";

                /**
                 * 任务状态：
                 * 0：任务完成
                 * 1：未完成
                 */
                public int status = 0;

                /**
                 * 任务分配的积分
                 */
                public int taskStarCount = 0;

                /**
                 * 任务是否已领取积分：
                 * 0：未领取
                 * 1：已领取
                 */
                public int starHasCount = 0;

            }
        }


        /**
         * 阶段测试 item
         */

        public static class CourseDetailPhasedTestListItem implements Serializable {
            /**
             * This is the only item type here with a method, toString, and the only one with a
             * redirect hook; nothing in this class assigns it.
             */
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 每一项的主键 index
             */
            public int index = 0;

            /**
             * 每一项课程课程的Id
             */
            public long lessonId= 0;

            public String itemTitle = "";

            public String itemSubTitle = "";

            public String itemSubIcon = "";

            /**
             *   课程主状态：
             *   0：不可学习
             *   1：学习中
             *   2：补听课中
             *   3: 已完结
             *   4: 未完结 老师没出题
             */
            public int phasedTestStatus = 0;

            /**
             * Int code with no stated values here; the field of the same name on
             * CourseDetailLessonListItem documents 0 and 1 for its own use.
             */
            public int changeTaskStatus = 0;

            /**
             * 跳转url
             */

            public String itemJumpUrl = "";

            /**
             *  点击 文案：
             *  0：未完结 老师没出题
             */
            public String phaseTestToast = "";

            /**
             * taskList 当前课程的任务列表信息
             */
            public List<TaskListItem> taskList = new ArrayList<>();

            /**
             * The string covers ten fields; changeTaskStatus, phaseTestToast, taskList,
             * itemIsInvalid and itemInvalidToast do not appear in it.
             */
            @Override
            public String toString() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6935, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                // For index 2, lessonId 77 and itemTitle "T" the output begins
                // CourseDetailPhasedTestListItem{index=2, lessonId=77, itemTitle='T'; string
                // values are wrapped in single quotes and numbers are not, and a null string
                // prints as null. It reads taskStarCount, starHasCount and taskStartStatus, which
                // are declared further down, which Java allows for instance fields used inside
                // methods.
                return "CourseDetailPhasedTestListItem{index=" + this.index + ", lessonId=" + this.lessonId + ", itemTitle='" + this.itemTitle + '\'' + ", itemSubTitle='" + this.itemSubTitle + '\'' + ", itemSubIcon='" + this.itemSubIcon + '\'' + ", phasedTestStatus=" + this.phasedTestStatus + ", itemJumpUrl='" + this.itemJumpUrl + '\'' + ", taskStarCount=" + this.taskStarCount + ", starHasCount=" + this.starHasCount + ", taskStartStatus=" + this.taskStartStatus + '}';
            }

            /**
             * 当前任务分配积分
             */
            public int taskStarCount = 0;

            /**
             * 任务是否已领取积分：
             * 0：未领取
             * 1：已领取
             */
            public int starHasCount = 0;

            /**
             * 任务开启状态：
             * 0：任务关闭
             * 1：任务开启
             */
            public int taskStartStatus = 0;

            /**
             * 点击某一课后处理的是否过期
             * itemIsInvalid 0不过期，1过期
             */
            public int itemIsInvalid = 0;

            /**
             * itemInvalidToast 点击后。非有效节课的对应的提示
             */
            public String itemInvalidToast = "";



            /**
             * Third copy of the four-field task item, scoped to phased test entries.
             */
            public static class TaskListItem implements Serializable{
                /**
                 * 任务标题
                 */
                public String title = "";

                /**
                 * 任务状态：
                 * 0：任务完成
                 * 1：未完成
                 */
                public int status = 0;

                /**
                 * 任务分配的积分
                 */
                public int taskStarCount = 0;

                /**
                 * 任务是否已领取积分：
                 * 0：未领取
                 * 1：已领取
                 */
                public int starHasCount = 0;

            }
        }

        /**
         * Lesson item, the richest type: besides the shared fields it adds serialNumber,
         * lessonStartTime, lessonStatus, lessonProperty, btnJumpUrl, lessonAheadIcon and
         * teacherAdvanceEnterSecond.
         */
        public static class CourseDetailLessonListItem implements Serializable{
            /**
             * 每一项的主键 index
             *
             */
            public int index = 0;

            /**
             * 课程的第几课但是只会显示  第几课即可  不包含 第几讲
             */

            public String serialNumber = "";

            /**
             * 每一项课程课程的Id
             */

            public long lessonId = 0;

            /**
             * item主标题
             *
             */
            public String itemTitle = "";

            /**
             * item副标题
             *
             */
            public String itemSubTitle = "";

            /**
             * item字符后面的图标
             *
             */
            public String itemSubIcon = "";

            /**
             * 课程具体上课时间
             *
             */
            public long lessonStartTime = 0;

            /**
             *   主状态：
             *   0：待开课
             *   1：待上课
             *   2：已上课
             *   3: 已完结
             *   4: 未完结 老师没出题
             *
             */
            public int lessonStatus = 0;

            /**
             *  任务开启状态：
             *       0：任务关闭（前端灰色按钮展示：按钮不可点击）
             *       1：任务开启
             *       2: 没有任务（不展示任务流程已经任务的按钮）
             */
            public int taskStartStatus = 0;

            /**
             *  课程是否支持换课：
             *   0：不支持换课（前端灰色按钮展示课程未开启无法支持换课）
             *   1：支持换课（前端蓝色按钮展示课程支持换课）
             */
            public int changeTaskStatus = 0;

            /**
             * 当前任务分配积分
             */
            public int taskStarCount = 0;

            /**
             * 任务是否已领取积分：
             * 0：未领取
             * 1：已领取
             */
            public int starHasCount = 0;
            /**
             * 课程类型：
             * 0：常规课
             * 1：数学直播课
             */

            public int lessonProperty = 0;

            /**
             * 跳转url
             */

            public String itemJumpUrl = "";

            /**
             * 课程详情  我想上课 按钮的跳转链接
             */

            public String btnJumpUrl = "";

            /**
             * taskList 当前课程的任务列表信息
             */
            public List<TaskListItem> taskList = new ArrayList<>();

            /**
             * 点击某一课后处理的是否过期
             * itemIsInvalid 0不过期，1过期
             */
            public int itemIsInvalid = 0;

            /**
             * itemInvalidToast 点击后。非有效节课的对应的提示
             */
            public String itemInvalidToast = "";

            /**
             * lessonAheadIcon 是否展示提前上课标志
             */
            public String lessonAheadIcon = "";

            /**
             * teacherAdvanceEnterSecond 老师端提前进教室
             */
            public int teacherAdvanceEnterSecond = 0;


            /**
             * Fourth task item of the same shape, scoped to lesson entries.
             */
            public static class TaskListItem implements Serializable{
                /**
                 * 任务标题
                 */
                public String title = "";

                /**
                 * 任务状态：
                 * 0：任务完成
                 * 1：未完成
                 */
                public int status = 0;

                /**
                 * 任务分配的积分
                 */
                public int taskStarCount = 0;

                /**
                 * 任务是否已领取积分：
                 * 0：未领取
                 * 1：已领取
                 */
                public int starHasCount = 0;

            }
        }

        /**
         * 课程“本次课一句话点评”数据
         */
        public static class FocusLessonInfo implements Serializable {
            /**
             * 标识是否有一句话点评所在课程
             *   0：无
             *   1：有
             */
            public int isHasFocus = 0;

            /**
             * 一句话点评按钮显示文案
             */
            public String focusText = "";

            /**
             * 一句话点评按钮显示文案所在课程主键
             */
            public int focusIndex = 0;
        }

        /**
         * 课程（上面）的无效情况
         */
        public static class TopInvalidInfo implements Serializable {
            /**
             * 无效顶部背景title 是否展示
             */
            public String topTitle = "";

            /**
             * 无效顶部跳转的url
             */
            public String invalidJumpUrl = "";
        }
        /**
         * 课程（下面）的无效情况
         */
        public static class BottomInvalidInfo implements Serializable {
            /**
             * 无效底部背景title 是否展示
             */
            public String bottomTitle = "";


            /**
             * 无效底部起始位置
             */
            public int bottomIndex = 0;
        }
    }

    /**
     * Course-wide points summary; taskStarCount and starHasCount sit side by side, so a reader can
     * show, for example, 30 claimed out of 50 without further lookups.
     */
    public static class CourseTaskInfo implements Serializable {
        /**
         * 课程积分任务开关
         *   0：关
         *   1：开
         */
        public int taskOpenStatus = 0;

        /**
         * 课程积分数量
         */
        public int taskStarCount = 0;
        /**
         * 课程已领取积分数量
         */
        public int starHasCount = 0;
        /**
         * 积分帮助链接
         */
        public String starHelpUrl = "";

        /**
         * starRewardPointInfo
         */
        public List<StarRewardPointInfoItem> starRewardPointInfo = new ArrayList<StarRewardPointInfoItem>();

        /**
         * One reward tier; nothing here derives rewardSatisfyStatus or rewardGetStatus from
         * rewardStarCount and the course totals, so all three are stored exactly as received.
         */
        public static class StarRewardPointInfoItem implements Serializable {
            /**
             * 奖励等级所需积分
             */
            public int rewardStarCount = 0;

            /**
             * 奖励是否达成：
             *   0：未达成
             *   1：已达成
             */
            public int rewardSatisfyStatus = 0;

            /**
             * 奖励是否领取：
             *   0：未领取
             *   1：已领取
             */
            public int rewardGetStatus = 0;

            /**
             * 奖励等级文案（礼包类型）
             */
            public String rewardTitle = "";

            /**
             * 奖励ID
             */
            public String rewardId = "";

            /**
             * 奖励等级类型ID
             */
            public String rewardLevelTypeId = "";

            /**
             * rewardContent
             */
            public List<RewardContentItem> rewardContent = new ArrayList<>();

            /**
             * One prize within a tier. rewardType says which info object applies, yet all five
             * info objects are always created, so the unused ones keep their empty defaults and
             * cannot be told apart from a real but empty prize.
             */
            public static class RewardContentItem implements Serializable{
                /**
                 * 奖励类型：
                 * 0：优惠卷
                 * 1：现金
                 * 3：实物
                 * 4：积分
                 * 5：勋章
                 */
                public int rewardType = 0;

                /**
                 * couponInfo: 优惠券结构体说明
                 */
                public CouponInfo couponInfo = new CouponInfo();

                /**
                 * Coupon details, the object that matches rewardType 0 in the type list above.
                 */
                public static class CouponInfo implements Serializable{
                    /**
                     * 优惠券ID
                     */
                    public long couponId = 0;

                    /**
                     * 优惠券标题
                     */
                    public String couponTitle = "";
                    /**
                     * 优惠券图标
                     */
                    public String couponIconUrl = "";
                }

                /**
                 * cashInfo: 现金结构体说明
                 */
                public CashInfo cashInfo = new CashInfo();

                /**
                 * Cash details; cashCount counts hundredths of the main currency unit, so 150
                 * means 1.50.
                 */
                public static class CashInfo implements Serializable{
                    /**
                     * 现金奖励标题
                     */
                    public String cashTitle = "";

                    /**
                     * 现金奖励数量（金额：分为单位）
                     */
                    public long cashCount = 0;
                }

                /**
                 * goodsInfo: 物品结构体说明
                 */
                public GoodsInfo goodsInfo = new GoodsInfo();

                /**
                 * Physical goods details, matching rewardType 3. The receive fields carry the
                 * claim button's title and image and the claim detail title, and goodsLogisticsUrl
                 * is kept as a plain string.
                 */
                public static class GoodsInfo implements Serializable{
                    /**
                     * 物品ID
                     */
                    public long goodsId = 0;

                    /**
                     * 物品标题
                     */
                    public String goodsTitle = "";

                    /**
                     * 物品图片
                     */
                    public String goodsImageUrl = "";

                    /**
                     * 物流url链接
                     */
                    public String goodsLogisticsUrl = "";

                    /**
                     * 领取按钮标题
                     */
                    public String receiveBtnTitle = "";

                    /**
                     * 领取按钮图标
                     */
                    public String receiveBtnImgUrl = "";

                    /**
                     * 领取详情标题
                     */
                    public String receiveDescTitle = "";
                }

                /**
                 * scoreInfo：积分结构体说明
                 */
                public ScoreInfo scoreInfo = new ScoreInfo();


                /**
                 * Points prize details, matching rewardType 4; scoreCount is an int, unlike the
                 * long cashCount.
                 */
                public static class ScoreInfo implements Serializable {
                    /**
                     * 学豆数量
                     */
                    public int scoreCount = 0;

                    /**
                     * 学豆奖励名
                     */
                    public String scoreRewardTitle = "";

                    /**
                     * 学豆图片
                     */
                    public String scoreImageUrl = "";
                }

                /**
                 * medalInfo： 勋章结构体
                 */
                public MedalInfo medalInfo = new MedalInfo();

                /**
                 * 勋章结构体
                 */
                public static class MedalInfo implements Serializable{

                    /**
                     * 勋章id
                     */
                    public long medalId = 0;

                    /**
                     * 勋章名称
                     */
                    public String medalName = "";

                    /**
                     * 勋章图片
                     */
                    public String medalImageUrl = "";
                }
            }
        }
    }
    /**
     * Entry of teacherList; all three strings default to empty, unlike changeCourseTips on the
     * outer class.
     */
    public static class TeacherListItem implements Serializable {
        public String teacherName = "";
        public String teacherAvatar = "";
        public String teacherDetailUrl = "";
    }
}
