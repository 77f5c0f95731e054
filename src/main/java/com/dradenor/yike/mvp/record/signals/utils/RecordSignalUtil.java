/*
 * Classifies live-class signal messages as the start or end of an interaction, and gives each one
 * a display label and a shared id. A static table pairs each start signal number with its end
 * signal number and label, and a second table gives labels by pid. isStartSignal and isEndSignal
 * first check a tag cached in the message's extras. If no tag is found they compute the answer and
 * store it, so later calls skip parsing. SignalModelAdapter lets the start check read a
 * MediaMessage or a SignalModel through one set of getters.
 */
package com.dradenor.yike.mvp.record.signals.utils;

import android.text.TextUtils;

import com.baidu.media.LiveLog2;
import com.baidu.media.SignalModel;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RecordSignalUtil {
    private static final String TAG = "RecordSignalUtil";

    /**
     * Keyed by start signal number; each value holds the matching end number and the label. End
     * numbers are found by scanning the values, so each end number should appear under only one
     * key.
     */
    private static Map<Integer, SignalHolder> startAndEndSignalMap;
    /**
     * Labels keyed by pid, consulted only for signal 36002 in getInteractText.
     */
    private static Map<Integer, String> pidMap;

    static {
        startAndEndSignalMap = new HashMap<>();
        //堂堂练
        startAndEndSignalMap.put(36006, SignalHolder.create(36007, "堂堂练"));
        //连麦
        startAndEndSignalMap.put(36011, SignalHolder.create(36012, "连麦"));
        // A second start/end pair with the same label as the pair above, so both get the same text
        // and each keeps its own id.
        startAndEndSignalMap.put(36018, SignalHolder.create(36019, "连麦"));
        //红包
        startAndEndSignalMap.put(36003, SignalHolder.create(36004, "红包"));
        //语音弹幕
        startAndEndSignalMap.put(36014, SignalHolder.create(36015, "语音弹幕"));
        //老师摄像头全屏
        startAndEndSignalMap.put(36008, SignalHolder.create(36009, "老师摄像头全屏"));
        //pid文案
        pidMap = new HashMap<Integer, String>() {
            {
                //是否卡
                put(100, "是否卡");
                //投票
                put(101, "投票");
                //选项卡
                put(104, "选项卡");
                //填空卡
                put(102, "填空卡");
                //表扬榜
                put(105, "表扬榜");
                //集体发言
                put(112, "集体发言");
                //主观卡
                put(17, "主观卡");
            }
        };
    }

    /**
     * Tries sources in order and returns the first hit: a non-empty "interact_name" extra, the pid
     * label for 36002, a fixed label for 34500, the question type for 34200, the red packet type,
     * and then the start/end table. If nothing matches it returns null. For example, 36004 with
     * data type 2 returns the speed label, while type 3 falls through to the table, where 36004 is
     * an end number and gets the label stored under 36003.
     */
    public static String getInteractText(MediaMessage clientMessage) {
        int sigNo = clientMessage.sig_no;
        Object textObj = clientMessage.getExt("interact_name", null);
        // An extra that is not a String, or is empty, is ignored rather than returned.
        if (textObj instanceof String && !TextUtils.isEmpty(textObj.toString())) {
            return (String) textObj;
        }
        //按pid取文案
        if (sigNo == 36002) {
            int pid = SignalParser.get(clientMessage).get_Pid();
            // An unknown pid gives null here and falls through; 36002 is not in the start/end
            // table, so the method then returns null.
            String pidName = pidMap.get(pid);
            if (!TextUtils.isEmpty(pidName)) {
                return pidName;
            }
        }
        //游戏互动-舒尔特
        if (sigNo == 34500) {
            return "舒尔特";
        }
        //答题题型
        if (sigNo == 34200) {
            SignalParser model = SignalParser.get(clientMessage);
            JSONObject content = model.get_P_Data();
            // optInt returns 0 for a missing field, so any questionType other than 44, including
            // none, gets the generic label.
            if (content.optInt("questionType") == 44) {
                return "口述题";
            } else {
                return "互动题";
            }
        }
        //红包类型
        if (sigNo == 36003 || sigNo == 36004) {
            // Any parsing failure is swallowed, and the label then comes from the start/end table.
            try {
                SignalParser model = SignalParser.get(clientMessage);
                JSONObject data = model.get_data_();
                int type = data.optInt("type");
                if (type == 1) {
                    return "红包";
                } else if (type == 2) {
                    return "手速红包";
                }
            } catch (Exception e) {
            }
        }
        // A start number is found with a direct lookup; an end number needs a scan of the values.
        SignalHolder holder = startAndEndSignalMap.get(sigNo);
        if (holder != null) {
            return holder.text;
        } else {
            for (SignalHolder value : startAndEndSignalMap.values()) {
                if (value.endSignal == sigNo) {
                    return value.text;
                }
            }
            return null;
        }
    }

    /**
     * Maps an end number to its start number, so both halves of an interaction share one id. For
     * example, 36012 gives 36011 and 36019 gives 36018. Start numbers and unknown numbers come
     * back unchanged.
     */
    public static int getSignalId(MediaMessage clientMessage) {
        int sigNo = clientMessage.sig_no;
        for (Integer start : startAndEndSignalMap.keySet()) {
            if (start == sigNo) {
                return sigNo;
            }
        }
        for (Map.Entry<Integer, SignalHolder> entry : startAndEndSignalMap.entrySet()) {
            if (entry.getValue().endSignal == sigNo) {
                return entry.getKey();
            }
        }
        return sigNo;
    }


    /**
     * 判断是否是结束信令
     */
    public static boolean isEndSignal(MediaMessage messages) {
        // A message already tagged as an end returns at once without parsing; any other tag,
        // including the default, runs the full check.
        if (messages.getExt(TagType.KEY, TagType.normal).equals(TagType.interact_end)) {
            return true;
        }
        boolean isEnd = isEndSignalInner(messages);
        if (isEnd) {
            messages.setExt(TagType.KEY, TagType.interact_end);
        }
        return isEnd;
    }

    /**
     * Checks in order: end numbers in the table, then 34500 with state "end", then 36002 by
     * optype, and for other signals the old or new version rule.
     */
    private static boolean isEndSignalInner(MediaMessage clientMessage) {
        int sigNo = clientMessage.sig_no;
        for (SignalHolder value : startAndEndSignalMap.values()) {
            if (value.endSignal == sigNo) {
                return true;
            }
        }
        //游戏互动状态信令
        if (sigNo == 34500) {
            SignalParser model = SignalParser.get(clientMessage);
            JSONObject content = model.get_P_Data();
            String state = content.optString("state");
            if ("end".equals(state)) {
                return true;
            }
        }
        if (sigNo == 36002) {
            int optype = SignalUtil.parseOptype(clientMessage);
            LiveLog2.d(TAG, "end -> sigNo: " + sigNo + " , optype: " + optype);
            //集体发言-结束
            if (SignalUtil.parsePid(clientMessage) == 112) {
                if (optype == 3) {
                    return true;
                }
            } else if (optype == 5) {
                return true;
            }

        } else { //通过ext判断
            // Old-version messages count as an end only for 34200 with the close-question action
            // string. New-version messages count as an end when the "interact_action" extra equals
            // InteractAction.close.
            if (clientMessage.isOldVersion()) {
                //老版本
                if (sigNo == 34200 && "Hdkt_closeQuestion".equals(SignalUtil.parseA(clientMessage))) {//答题结束
                    return true;
                }
            } else {
                //新版本
                try {
                    //互动命令，1 开启，2 结束
                    Object interactAction = clientMessage.getExt("interact_action", 0);
                    // The instanceof check skips non-Integer values. The default 0 never equals
                    // close, so a missing extra means not an end.
                    if (interactAction instanceof Integer && (int) interactAction == InteractAction.close) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 判断是否是开启信令
     */
    public static boolean isStartSignal(MediaMessage messages) {
        if (messages.getExt(TagType.KEY, TagType.normal).equals(TagType.interact_start)) {
            return true;
        }
        // Wraps the MediaMessage alone so the shared start logic reads from it.
        boolean isStart = isStartSignalInner(new SignalModelAdapter(messages, null));
        if (isStart) {
            messages.setExt(TagType.KEY, TagType.interact_start);
        }
        return isStart;
    }


    /**
     * 判断是否是开启信令
     */
    public static boolean isStartSignal(SignalModel messages) {
        if (messages.getExtra(TagType.KEY, TagType.normal).equals(TagType.interact_start)) {
            return true;
        }
        boolean isStart = isStartSignalInner(new SignalModelAdapter(null, messages));
        if (isStart) {
            messages.putExtra(TagType.KEY, TagType.interact_start);
        }
        return isStart;
    }

    /**
     * Mirrors the end check: start keys in the table, then 34500 with state "start", then 36002
     * with optype 1 for any pid, and otherwise the old or new version rules, looking for the
     * send-question action or action 1.
     */
    private static boolean isStartSignalInner(SignalModelAdapter messages) {
        int sigNo = messages.getSigNo();
        for (Integer start : startAndEndSignalMap.keySet()) {
            if (start == sigNo) {
                return true;
            }
        }
        //游戏互动状态信令
        if (sigNo == 34500) {
            SignalParser model = messages.getModel();
            JSONObject content = model.get_P_Data();
            String state = content.optString("state");
            if ("start".equals(state)) {
                return true;
            }
        }
        if (sigNo == 36002) {
            // Parses the optype from the raw data string, since the source may be either a
            // MediaMessage or a SignalModel.
            int optype = SignalUtil.parseOptype(messages.getSignalData());
            LiveLog2.d(TAG, "start -> sigNo: " + sigNo + " , optype: " + optype);
            if (optype == 1) {
                return true;
            }
        } else {  //通过ext判断
            if (messages.isOldVersion()) {
                //老版本
                if (sigNo == 34200 && "Hdkt_sendQuestion".equals(SignalUtil.parseA(messages.getSignalData()))) {//答题开始
                    return true;
                }
            } else {
                //新版本
                try {
                    //互动命令，1 开启，2 结束
                    Object interactAction = messages.getExt("interact_action", 0);
                    if (interactAction instanceof Integer && (int) interactAction == InteractAction.start) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Holds a MediaMessage or a SignalModel; the callers here always set exactly one. Each getter
     * prefers the MediaMessage. The extras map is taken once, in the constructor.
     */
    public static class SignalModelAdapter {
        private Map<String, Object> ext;
        private MediaMessage mediaMessage;
        private SignalModel lcsModel;

        private SignalModelAdapter(MediaMessage originalSignal, SignalModel newSignal) {
            mediaMessage = originalSignal;
            lcsModel = newSignal;
            if (mediaMessage != null) {
                ext = mediaMessage.getExt();
            } else if (lcsModel != null) {
                ext = lcsModel.getExtras();
            }
        }

        Object getExt(String key, Object defaultValue) {
            if (ext != null && ext.containsKey(key)) {
                return ext.get(key);
            }
            return defaultValue;
        }

        SignalParser getModel() {
            if (mediaMessage != null) {
                return SignalParser.get(mediaMessage);
            }
            return SignalParser.get(lcsModel);
        }

        String getSignalData() {
            if (mediaMessage != null) {
                return mediaMessage.msg;
            }
            if (lcsModel != null) {
                return lcsModel.data;
            }
            // With neither source set, the getters fall back to empty data, signal 0 and new
            // version.
            return "";
        }

        int getSigNo() {
            if (mediaMessage != null) {
                return mediaMessage.sig_no;
            }
            if (lcsModel != null) {
                return lcsModel.sigNo;
            }
            return 0;
        }

        boolean isOldVersion() {
            if (mediaMessage != null) {
                return mediaMessage.isOldVersion();
            }
            if (lcsModel != null) {
                // A sigVersion of 0 counts as old; any other value counts as new.
                return lcsModel.sigVersion == 0 ? true : false;
            }
            return false;
        }
    }

    /**
     * KEY is the extras key under which isStartSignal and isEndSignal cache their result. normal
     * is the default read when no tag has been stored.
     */
    public @interface TagType {
        String KEY = "_l_NA_tag__signal_type";
        String interact_start = "interact_start";
        String interact_end = "interact_end";
        String normal = "normal";
    }

    /**
     * Values of the "interact_action" extra that new-version messages use to open or close an
     * interaction.
     */
    public @interface InteractAction {
        /**
         * 开始
         */
        int start = 0x1;
        /**
         * 结束
         */
        int close = 0x2;
    }

    /**
     * End signal number and label for one start number in the table; built only through create.
     */
    public static class SignalHolder {
        private int endSignal;
        private String text;

        private SignalHolder() {
        }

        /**
         * The int argument is the end signal number, not the start number used as the map key.
         */
        public static SignalHolder create(int sigNo, String s) {
            SignalHolder holder = new SignalHolder();
            holder.endSignal = sigNo;
            holder.text = s;
            return holder;
        }
    }
}
