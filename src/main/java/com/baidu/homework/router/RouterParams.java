/*
 * Holds the string keys for data and extras passed when opening screens, plus one request code for
 * activity results. Sender and receiver must use the same constant, or a value put under one key
 * is never found under another. The class holds only constants, with no behavior or state.
 */
package com.baidu.homework.router;

public class RouterParams {

    //在启动Activity时传入的Intent[dataString] key
    public static final String INPUT_DATA = "input_data";
    /**
     * Keys differ in case and format, e.g. "extra" here and "INPUT_URL" below. Each string is
     * matched exactly, so use the constant and never retype the text.
     */
    public static final String INPUT_EXTRA = "extra";
    public static final String INPUT_LOGPATH = "logpath";
    public static final String INPUT_CONDITION_DATA= "conditionData";
    /**
     * Separate from INPUT_COMMON_URL ("url") and INPUT_ZYB_URL. A value stored under one is not
     * read by the others.
     */
    public static final String INPUT_URL = "INPUT_URL";
    public static final String INPUT_SID = "sId";

    public static final String INPUT_TYPE = "INPUT_TYPE";
    public static final String INPUT_ROBOT_URL = "INPUT_ROBOT_URL";
    //自助讲解Activity中的部分参数
    public static final String INPUT_HAS_ADDRESS = "INPUT_HAS_ADDRESS";
    public static final String INPUT_HAS_EXPLAIN = "INPUT_HAS_EXPLAIN";
    public static final String INPUT_COURSE_IDS = "INPUT_COURSE_IDS";
    public static final String INPUT_COURSE_MARKS = "INPUT_COURSE_MARKS";
    public static final String INPUT_ORDER_ID = "INPUT_ORDER_ID";
    public static final String INPUT_ZYB_URL = "INPUT_ZYB_URL";
    /**
     * The key string is "INPUT_CURRENT_URL". Code refers to it by this constant's name.
     */
    public static final String INPUT_CURRENT_RUL = "INPUT_CURRENT_URL";
    public static final String INPUT_PAY_DETAIL = "INPUT_PAY_DETAIL";
    public static final String INPUT_PHOTO_ID = "INPUT_PHOTO_ID";

    public static final String SPEED_EXAM = "speedexamUrl";
    public static final String INPUT_SUBJECT_ID = "subject_id";
    public static final String INPUT_SUBJECT_NAME = "subject_name";
    public static final String INPUT_TAG_ID = "tag_id";
    public static final String INPUT_GRADE_ID = "grade_id";
    /**
     * The string "INPUT_LESSON_ID" differs from INPUT_LESSON_ID below, whose value is "lesson_id".
     * The two are separate keys.
     */
    public static final String EVALUATE_INPUT_LESSON_ID = "INPUT_LESSON_ID";
    public static final String EVALUATE_INPUT_COURSE_TYPE = "INPUT_COURSE_TYPE";
    public static final String EVALUATE_INPUT_COURSE_ID = "INPUT_COURSE_ID";
    public static final String IS_NEED_NAME = "IS_NEED_NAME";
    public static final String INPUT_TITLE_NAME = "input_title_name";
    public static final String INPUT_COMMON_URL = "url";
    /**
     * Differs from INPUT_TITLE ("input_title") and INPUT_TITLE_NAME ("input_title_name"). The
     * reader must use the key the sender used.
     */
    public static final String INPUT_COMMON_TITLE = "title";
    public static final String INPUT_FROM = "from";

    public static final String SELECT_TASK_ID = "select_task_id";
    public static final String COLLECTION_PROMPT = "COLLECTION_PROMPT";

    public static final String INPUT_POSITION = "position";
    public static final String INPUT_SHOW_FILTER = "show_filter";


    /**
     * 请输入切换班级界面使用的字段 start
     **/
    public static final String INPUT_SELECTED_CLASS = "INPUT_SELECTED_CLASS";
    public static final String INPUT_TITLE = "input_title";
    public static final String INPUT_PURPOSE = "input_purpose";
    public static final String INPUT_LISTITEM = "input_listitem";
    public static final String INPUT_EXERCISE_LIST = "input_exercise_list";
    public static final String INPUT_FINAL_EXAM_LIST = "input_final_exam_list";
    /**
     * Lower-case "session_id", unlike the upper-case INPUT_ keys around it.
     */
    public static final String INPUT_SESSION_ID = "session_id";


    /*** 请输入切换班级界面使用的字段 end **/

    //进入直播课时用于 activityResult 的请求码
    public static final int RESULT_LIVE_CLASS_ENTER = 8713;

    public static final String INPUT_DETAILS_BEAN = "EXERCISE_DETAIL";
    public static final String INPUT_EXERCISE_ID = "exerciseId";
    public static final String INPUT_PROVINCE = "province";
    public static final String INPUT_FILTRATE_PARAMS = "defaults";
    public static final String INPUT_SCORE_SHOP_URL = "score_shop_url";
    public static final String INPUT_SCORE_SHOP_RULE_URL = "score_shop_rule_url";
    public static final String INPUT_SCORE_SHOP_RIGHT_ICON = "INPUT_SCORE_SHOP_RIGHT_ICON";

    public static final String INPUT_ACTION = "INPUT_ACTION";

    /**
     * Four spellings for lesson and course ids follow: "lesson_id", "lessonId", "course_id",
     * "courseId", and "courseid". They are all distinct keys, so putting "lessonId" and reading
     * "lesson_id" yields nothing.
     */
    public static final String INPUT_LESSON_ID = "lesson_id";
    public static final String INPUT_LESSONID = "lessonId";
    public static final String INPUT_COURSE_ID = "course_id";
    public static final String INPUT_COURSEID = "courseId";
    public static final String COURSE_INPUT_COURSE_ID = "courseid";
    public static final String INPUT_COURSE_TYPE = "courseType";
    /**
     * The key is "is_return". The constant name stands as written.
     */
    public static final String INPUT_IS_RETRUN = "is_return";
    public static final String IS_HAVE_SHOW_PLAY_GUIDE = "IS_HAVE_SHOW_PLAY_GUIDE";
    public static final String LIVE_PLAY_GUIDE_TITLE = "LIVE_PLAY_GUIDE_TITLE";
    public static final String LIVE_PLAY_GUIDE_URL = "LIVE_PLAY_GUIDE_URL";

    public static final String INPUT_BLOCK_ID = "block_id";
    public static final String INPUT_CACHING_VIDEO= "cachingVideo";
    /**
     * The key is "beforeOrAfterSuccess". Code refers to it by this constant's name.
     */
    public static final String INPUT_BEFOREOR_AFTER_SUCCESS= "beforeOrAfterSuccess";
    public static final String INPUT_LAST_FROM= "last_from";
    public static final String INPUT_CLASS_FROM= "class_from";
    public static final String INPUT_INTENT_TYPE= "intent_type";
    public static final String INPUT_CLOSEONSAVE= "input_closeonsave";
    // 当前课程状态
    public static final String INPUT_STATUS = "class_status";
    // 是否为明天
    public static final String IS_TOMORROW = "isTomorrow";
    // 是否首次进入
    public static final String INPUT_IS_FIRST_ENTER = "INPUT_IS_FIRST_ENTER";

    public static final String INPUT_CLEAR_TOP = "INPUT_CLEAR_TOP";
    public static final String INPUT_ENUM_NAME = "INPUT_ENUM_NAME";
    // 选择的时间
    public static final String SELECT_TIME = "selectTime";
    //直播链接生成器pdf课程ids参数
    public static final String LIVE_PDF_COURSE_IDS = "LIVE_PDF_COURSE_IDS";
    //直播链接生成器带点名pdf课程ids参数
    public static final String LIVE_PDF_NOTE_IDS = "LIVE_PDF_NOTE_IDS";
    //直播链接生成器课程lessonId
    public static final String LIVE_CLASS_LESSON_ID = "live_class_lesson_id";
    //直播链接生成器课程courseId
    public static final String LIVE_CLASS_COURSE_ID = "live_class_course_id";
    //直播正常退出
    public static final String LIVE_CLASS_NORMAL_EXIT = "live_class_normal_exit";
    //RtLogReport解密
    public static final String LIVE_LOG_REPORT_DECRYPT = "LIVE_LOG_REPORT_DECRYPT";
    //RtLogReport加密
    public static final String LIVE_LOG_REPORT_ENCRYPT = "LIVE_LOG_REPORT_ENCRYPT";
}
