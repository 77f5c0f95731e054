/*
 * Plain data for one debug row, with public fields that DebugHolder reads on each bind, plus
 * integer constants naming row kinds and host choices. The convenience constructors all delegate
 * to the seven-argument one. They fill gaps with empty content, no switch, unchecked, an empty
 * state string and a row that is not clickable while its switch shows. The no-argument constructor
 * instead leaves the strings null, which DebugHolder renders the same as empty.
 */
package com.baidu.homework.debug.debug;

public class DebugItemData {
    public String content;
    public boolean isChecked;
    /**
     * Matters only when showSwitchButton is true; otherwise DebugHolder keeps the row clickable
     * regardless.
     */
    public boolean isItemClickableWhenShowSwitchButton;
    /**
     * Row kind from ITEM_NAME; 0 (TITLE) makes DebugHolder draw a grey header row instead of a
     * white item row.
     */
    public int itemName;
    public boolean showSwitchButton;
    public String stateString;
    public String title;

    public interface HOST_ITEM {
        public static final int AUTOMATIC = 104;
        public static final int CURRENT = 101;
        public static final int DEFAULT = 100;
        public static final int MANUAL = 102;
        public static final int MANUAL_SHIP = 103;
    }

    /**
     * Every value here is distinct, and TITLE takes 0, which DebugHolder treats as a header.
     */
    public interface ITEM_NAME {
        public static final int ACTION_TEST = 19;
        public static final int AI_PREVIEW = 37;
        public static final int CHANGE_BASE_PATH = 39;
        public static final int CHANGE_HOST = 1;
        public static final int CHANGE_HOST_DESC = 2;
        public static final int CHROME_DEBUG = 22;
        public static final int CLEAR_DOWN_DATA = 31;
        public static final int CLEAR_ENTER_TAG = 34;
        public static final int CLEAR_PRELOAD_CACHE = 24;
        public static final int CLOSE_DEBUG = 26;
        public static final int ENTER_ROOM_OTHER = 23;
        public static final int EXIT = 30;
        public static final int FORCE_SHOW_IMP_HOME = 41;
        public static final int HYBRID_DEBUG = 7;
        public static final int HYBRID_FORCE_UPDATE = 40;
        public static final int HYBRID_RELEASE_TEST = 38;
        public static final int INSPECTION = 33;
        public static final int OPEN_LAST_FROM = 12;
        public static final int OPEN_NLOG_TEST = 6;
        public static final int PERFORMANCE_REPORT_URL = 11;
        public static final int PUSH_TEST = 21;
        public static final int ROBUST = 14;
        public static final int ROUTER_JUMP = 20;
        public static final int RUST_SDK_SWITCH = 29;
        public static final int SCAN = 16;
        public static final int SERVICE_DEBUG = 42;
        public static final int SIGNALLING_REPORT_URL = 10;
        public static final int STREAM_SDK_DISPATCH_URL = 9;
        public static final int STREAM_SDK_PULL_URL = 8;
        public static final int STUDY_GUIDE_HIDE = 35;
        public static final int TESTLOTTIE = 36;
        public static final int TITLE = 0;
        public static final int TRTC = 13;
        public static final int UPDATE_GRADE = 17;
        public static final int USE_CLOUD_DOUBLE = 3;
        public static final int USE_HTTPS = 4;
        public static final int USE_MULTI_PROGRESS = 25;
        public static final int USE_TIPS = 5;
        public static final int X5_TEST = 15;
        public static final int XIAOXIN_IS_OPEN = 27;
        public static final int XIAOXIN_UPLOAD_IS_SHIP = 28;
    }

    public DebugItemData() {
    }

    /**
     * Title-only row: content is empty and there is no switch, so DebugHolder hides the content
     * line and keeps the whole row clickable.
     */
    public DebugItemData(int name, String title2) {
        this(name, title2, "", false, false, "", false);
    }

    public DebugItemData(int name, String title2, String content2) {
        this(name, title2, content2, false, false, "", false);
    }

    /**
     * Example: new DebugItemData(ITEM_NAME.USE_HTTPS, "HTTPS", true, false) gives an unchecked
     * switch row with empty content and state, and the row is not clickable outside the switch.
     */
    public DebugItemData(int name, String title2, boolean showSwitchButton2, boolean isChecked2) {
        this(name, title2, "", showSwitchButton2, isChecked2, "", false);
    }

    public DebugItemData(int name, String title2, String content2, boolean showSwitchButton2, boolean isChecked2) {
        this(name, title2, content2, showSwitchButton2, isChecked2, "", false);
    }

    /**
     * A row that shows state text and has no switch, so the whole row stays clickable.
     */
    public DebugItemData(int name, String title2, String content2, String stateString2) {
        this(name, title2, content2, false, false, stateString2, false);
    }

    public DebugItemData(int name, String title2, String content2, boolean showSwitchButton2, boolean isChecked2, String stateString2, boolean isItemClickableWhenShowSwitchButton2) {
        this.itemName = name;
        this.title = title2;
        this.content = content2;
        this.showSwitchButton = showSwitchButton2;
        this.isChecked = isChecked2;
        this.stateString = stateString2;
        this.isItemClickableWhenShowSwitchButton = isItemClickableWhenShowSwitchButton2;
    }
}
