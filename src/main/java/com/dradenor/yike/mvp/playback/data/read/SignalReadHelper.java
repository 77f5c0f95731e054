/*
 * Classifies recorded playback signals (IndexItem) by their signNo: whether a signal opens or
 * closes an interaction, which label and numeric category it maps to, and which interaction id it
 * carries. Most codes are decided by the number alone. For 36002 and 34200 the answer depends on
 * the payload, so the code loads a SignalItem through ReadFileUtil.readSingleItem, parses its
 * data.data string as JSON, and reads fields such as pid, optype, a, questionType or hdid. The
 * public methods share no state and can be called in any order.
 */
package com.dradenor.yike.mvp.playback.data.read;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.message.recover.data.SignalItem;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper: every method below starts with the same PatchProxy guard and otherwise works
 * purely from the item passed in.
 */
public class SignalReadHelper {
    /**
     * questionType value in the p object of a 34200 payload that makes getText return the
     * oral-question label instead of the generic interactive label.
     */
    public static final int NEIRONG_SAY_QUESTION_TYPE = 44;
    /**
     * Value of field a in a 34200 payload that marks a start; isStartSignal compares with equals,
     * so case and spacing must match exactly.
     */
    public static final String NEIRONG_START_STR = "Hdkt_sendQuestion";
    /**
     * Value of field a in a 34200 payload that marks an end, checked by isEndSignal the same exact
     * way as the start marker.
     */
    public static final String NEIRONG_END_STR = "Hdkt_closeQuestion";

    /**
     * Passed to every PatchProxy.proxy call below, each of which also carries its own integer
     * index, so a redirect is matched to a single method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static HashMap<String, String> doList = new HashMap<>();

    /**
     * Fixed start codes return true directly. A 36002 signal starts only when its optype is 1, and
     * a 34200 signal only when its a field equals NEIRONG_START_STR; every other code is false.
     */
    public static boolean isStartSignal(IndexItem item) {
        // When the proxy reports isSupported, its boxed result is unboxed and returned and the
        // body below is skipped; the same guard opens every method in the class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 68252, new Class[]{IndexItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int signNo = item.signNo;
        if (signNo == 36006) {
            return true;
        } else if (signNo == 36011 || signNo == 36018) {
            return true;
        } else if (signNo == 36002) {
            // getCommonWebOptype returns -1 for a null item or a missing optype, so an unreadable
            // payload is never treated as a start.
            return getCommonWebOptype(ReadFileUtil.readSingleItem(item)) == 1;
        } else if (signNo == 36003) {
            return true;
        } else if (signNo == 34200) {
            return NEIRONG_START_STR.equals(getNeirongA(ReadFileUtil.readSingleItem(item)));
        } else if (signNo == 36014) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Mirrors isStartSignal with the paired end codes. 36002 can be either a start or an end, and
     * only its optype (together with pid) tells which.
     */
    public static boolean isEndSignal(IndexItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 68253, new Class[]{IndexItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int signNo = item.signNo;
        if (signNo == 36007) {
            return true;
        } else if (signNo == 36012 || signNo == 36019) {
            return true;
        } else if (signNo == 36002) {
            // The item is read once here and reused for both the pid and optype lookups.
            SignalItem signalItem = ReadFileUtil.readSingleItem(item);
            int pid = getCommonWebPid(signalItem);
            int type = getCommonWebOptype(signalItem);
            // Example: pid 112 with optype 3 is an end, but pid 104 with optype 3 is not, because
            // any pid other than 112, including -1 from a failed parse, needs optype 5.
            if (pid == 112) {
                return type == 3;
            } else {
                return type == 5;
            }
        } else if (signNo == 34200) {
            return NEIRONG_END_STR.equals(getNeirongA(ReadFileUtil.readSingleItem(item)));
        } else if (signNo == 36004) {
            return true;
        } else if (signNo == 36015) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps a signal to its display label, with start and end codes of a pair sharing one label. A
     * 36002 item whose pid is none of the five listed, or any unlisted code, falls through to the
     * empty string at the end.
     */
    public static String getText(IndexItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 68249, new Class[]{IndexItem.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int signNo = item.signNo;
        if (signNo == 36006) {
            return "堂堂练";
        } else if (signNo == 36007) {
            return "堂堂练";
        } else if (signNo == 36002) {
            int pid = getCommonWebPid(ReadFileUtil.readSingleItem(item));
            if (pid == 104) {
                return "选项卡";
            } else if (pid == 102) {
                return "填空卡";
            } else if (pid == 105) {
                return "表扬榜";
            } else if (pid == 112) {
                return "集体发言";
            } else if (pid == 17) {
                return "主观卡";
            }
        } else if (signNo == 34200) {
            // getNeirongPid yields 0 when p or questionType is absent, and 0 selects the generic
            // label in the else branch.
            if (getNeirongPid(ReadFileUtil.readSingleItem(item)) == NEIRONG_SAY_QUESTION_TYPE) {
                return "口述题";
            } else {
                return "互动题";
            }
        } else if (signNo == 36011 || signNo == 36012) {
            return "连麦";
        } else if (signNo == 36018 || signNo == 36019) {
            return "连麦";
        } else if (signNo == 36003 || signNo == 36004) {
            return "红包";
        } else if (signNo == 36014 || signNo == 36015) {
            return "语音弹幕";
        }
        return "";
    }

    /**
     * Only 36002 and 34200 produce text, built from optype or field a. For example, optype 3 gives
     * "optype = 3" and a failed parse gives "optype = -1"; every other branch returns empty, the
     * same as the fallback.
     */
    public static String getSignText(IndexItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 68251, new Class[]{IndexItem.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int signNo = item.signNo;
        if (signNo == 36006) {
            return "";
        } else if (signNo == 36007) {
            return "";
        } else if (signNo == 36002) {
            return "optype = " + getCommonWebOptype(ReadFileUtil.readSingleItem(item));
        } else if (signNo == 34200) {
            return "a = " + getNeirongA(ReadFileUtil.readSingleItem(item));
        } else if (signNo == 36011 || signNo == 36012) {
            return "";
        } else if (signNo == 36018 || signNo == 36019) {
            return "";
        } else if (signNo == 36003 || signNo == 36004) {
            return "";
        } else if (signNo == 36014 || signNo == 36015) {
            return "";
        }
        return "";
    }

    /**
     * 36002 yields webBudelData.interactid, 34200 yields p.hdid, and 36014/36015 yield the
     * top-level interactid. Every other code returns empty.
     */
    public static String getSignalId(IndexItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 68250, new Class[]{IndexItem.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The payload is read before branching, so an item that cannot be read returns empty for
        // every code.
        SignalItem signalItem = ReadFileUtil.readSingleItem(item);
        if (signalItem == null) {
            return "";
        }
        int signNo = item.signNo;
        if (signNo == 36006) {
            getTestExerciseNum(signalItem);
            return "";
        } else if (signNo == 36007) {
            return "";
        } else if (signNo == 36002) {
            return getCommonWebInteractId(signalItem);
        } else if (signNo == 34200) {
            return getNeirongHdid(signalItem);
        } else if (signNo == 36014 || signNo == 36015) {
            return getDanmuInteractId(signalItem);
        }
        // Reached by any code not listed above, including the 36011/36012 and 36003/36004 pairs
        // that getText and getSignalType do recognise.
        return "";
    }

    /**
     * Groups codes into categories 1 to 7, with 0 for unknown. Both codes of a start/end pair map
     * to the same category.
     */
    public static int getSignalType(IndexItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 68248, new Class[]{IndexItem.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int signNo = item.signNo;
        if (signNo == 36006 || signNo == 36007) {
            // 堂堂练
            return 1;
        } else if (signNo == 36011 || signNo == 36012 || signNo == 36018 || signNo == 36019) {
            // 连麦
            return 5;
        } else if (signNo == 36003 || signNo == 36004) {
            // 红包
            return 6;
        } else if (signNo == 36002) {
            // A 36002 item with a pid outside the five listed does not return here. It falls
            // through to the checks below, none of which match 36002, and ends at 0.
            int pid = getCommonWebPid(ReadFileUtil.readSingleItem(item));
            if (pid == 104 // 选项卡
                    || pid == 102 // 填空卡
                    || pid == 105 // 表扬榜
                    || pid == 112 // 集体发言
                    || pid == 17) { // 主观卡
                return 2;
            }

        }
        if (signNo == 34200) { // 互动题
            return 3;
        } else if (signNo == 36008 || signNo == 36009) {
            // 36008 and 36009 get category 4 here, although isStartSignal, isEndSignal and getText
            // do not recognise them.
            return 4;
        } else if (signNo == 36014 || signNo == 36015) {
            // 语音弹幕
            return 7;
        }
        return 0;
    }

    /**
     * Returns exerciseNum as a decimal string. optLong gives 0 when the field is absent, so a
     * parsed payload without it yields "0". Only JSONException is caught here, unlike the readers
     * below, which catch any Exception.
     */
    private static String getTestExerciseNum(SignalItem signalItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signalItem}, null, changeQuickRedirect, true, 68256, new Class[]{SignalItem.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (signalItem == null) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(signalItem.data.data);
            return String.valueOf(json.optLong("exerciseNum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static void insertData(SignalItem signalItem) {
        if (PatchProxy.proxy(new Object[]{signalItem}, null, changeQuickRedirect, true, 68254, new Class[]{SignalItem.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject json = new JSONObject(signalItem.data.data);
            String pgValue = json.getJSONObject("c").optString("pg");
            String hdid = json.getJSONObject("p").optString("hdid");
            doList.put(pgValue, hdid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String getInsertData(SignalItem signalItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signalItem}, null, changeQuickRedirect, true, 68255, new Class[]{SignalItem.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            JSONObject json = new JSONObject(signalItem.data.data);
            String pgValue = json.getJSONObject("c").optString("pg");
            String hdid = json.getJSONObject("p").optString("hdid");
            if (TextUtils.isEmpty(hdid)) {
                return doList.get(pgValue);
            }
            return hdid;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getCommonWebInteractId(SignalItem signalItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signalItem}, null, changeQuickRedirect, true, 68257, new Class[]{SignalItem.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (signalItem == null) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(signalItem.data.data);
            // An absent interactid gives optLong's 0, so the id comes back as "0" rather than
            // empty. A missing webBudelData object throws instead and ends in the empty return.
            return String.valueOf(jsonObject.getJSONObject("webBudelData").optLong("interactid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads interactid at the top level of the payload, not under webBudelData. An absent field
     * gives "0" and a parse failure gives empty.
     */
    private static String getDanmuInteractId(SignalItem signalItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signalItem}, null, changeQuickRedirect, true, 68258, new Class[]{SignalItem.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (signalItem == null) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(signalItem.data.data);
            return String.valueOf(jsonObject.optLong("interactid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Public reader for webBudelData.pid. getInt throws when the object or field is missing or not
     * convertible to int, and the catch turns that, like a null item, into -1, which matches none
     * of the pid checks in this class.
     */
    public static int getCommonWebPid(SignalItem signalItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signalItem}, null, changeQuickRedirect, true, 68259, new Class[]{SignalItem.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (signalItem == null) {
            return -1;
        }
        try {
            JSONObject jsonObject = new JSONObject(signalItem.data.data);
            return jsonObject.getJSONObject("webBudelData").getInt("pid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Reads the top-level optype with getInt, so a missing field gives -1 rather than 0. -1
     * matches none of the optype values 1, 3 or 5 checked above.
     */
    private static int getCommonWebOptype(SignalItem signalItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signalItem}, null, changeQuickRedirect, true, 68260, new Class[]{SignalItem.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (signalItem == null) {
            return -1;
        }
        try {
            JSONObject jsonObject = new JSONObject(signalItem.data.data);
            return jsonObject.getInt("optype");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * optString returns an empty string when a is absent, so missing and unparsable payloads both
     * give empty, which equals neither marker constant.
     */
    private static String getNeirongA(SignalItem signalItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signalItem}, null, changeQuickRedirect, true, 68261, new Class[]{SignalItem.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (signalItem == null) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(signalItem.data.data);
            return jsonObject.optString("a");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns 0, not -1, on every failure path. An absent p object is handled by optJSONObject
     * without throwing and also ends at 0.
     */
    private static int getNeirongPid(SignalItem signalItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signalItem}, null, changeQuickRedirect, true, 68262, new Class[]{SignalItem.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (signalItem == null) {
            return 0;
        }
        try {
            JSONObject jsonObject = new JSONObject(signalItem.data.data);
            JSONObject pData = jsonObject.optJSONObject("p");
            if (pData != null) {
                return pData.optInt("questionType");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * getJSONObject throws when p is missing, which ends in the empty return. A present p without
     * hdid also yields empty through optString.
     */
    private static String getNeirongHdid(SignalItem signalItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signalItem}, null, changeQuickRedirect, true, 68263, new Class[]{SignalItem.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (signalItem == null) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(signalItem.data.data);
            JSONObject pData = jsonObject.getJSONObject("p");
            return pData.optString("hdid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
