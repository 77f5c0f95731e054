/*
 * Wraps one signal's JSON payload, taken from a MediaMessage's msg or a SignalModel's data,
 * together with that source's extras map. Its getters are lenient and return defaults instead of
 * throwing. Empty or malformed text becomes an empty JSONObject, so every getter can rely on
 * _data_ being non-null. The static findSpecifySignals overloads walk a SignalModel list from last
 * to first. They tag models whose action is in a start or close set by storing a boolean extra
 * under targetAction, append them to matchList, log the sequence, and return the "p" object of the
 * last start signal in the list.
 */
package com.dradenor.yike.mvp.container.signal.v2.utils;

import android.text.TextUtils;

import com.baidu.media.SignalModel;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignalParser {
    private JSONObject _data_;
    /**
     * Assigned only by the MediaMessage and SignalModel constructors; readers check it for null
     * before use.
     */
    private Map<String, Object> extra;

    private SignalParser(String msg) {
        try {
            // Null or empty text gives an empty object rather than a parse exception.
            _data_ = TextUtils.isEmpty(msg) ? new JSONObject() : new JSONObject(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            _data_ = new JSONObject();
        }
    }

    private SignalParser(MediaMessage mediaMessage) {
        this(mediaMessage.msg);
        extra = mediaMessage.getExt();
    }

    private SignalParser(SignalModel signalModel) {
        this(signalModel.data);
        extra = signalModel.getExtras();
    }

    public static SignalParser get(MediaMessage mediaMessage) {
        return new SignalParser(mediaMessage);
    }

    public static SignalParser get(SignalModel signalModel) {
        return new SignalParser(signalModel);
    }

    public String get_A_Data() {
        return _data_.optString("a");
    }

    /**
     * "p" may arrive as a JSON string, which is parsed, or as an embedded object; absent, other
     * types or an unparseable string all yield a new empty object.
     */
    public JSONObject get_P_Data() {
        try {
            Object p = _data_.opt("p");
            return (p instanceof String) ?
                    (new JSONObject((String) p)) :
                    (p instanceof JSONObject) ? ((JSONObject) p) : (new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    public long get_pg_data() {
        return _data_.optLong("pg");
    }

    public JSONObject get_C_Data() {
        // Unlike get_P_Data, this returns null when "c" is missing or not an object.
        return _data_.optJSONObject("c");
    }

    /**
     * Returns the parser's own object, so changes made by a caller show up in later getter
     * results.
     */
    public JSONObject get_data_() {
        return _data_;
    }

    /**
     * Gives -1 only when webBudelData is absent; if it is present without pid, optInt yields 0.
     */
    public int get_Pid() {
        int pid = -1;
        try {
            JSONObject webBudelData = _data_.optJSONObject("webBudelData");
            if (null != webBudelData) {
                return webBudelData.optInt("pid");
            }
        } catch (Exception ex) {

        }

        return pid;
    }

    /**
     * Lookup order is extras "interact_id", then payload "interactid", then
     * webBudelData.interactid when the payload value is 0. Example: no extras and payload
     * {"interactid":0,"webBudelData":{"interactid":7}} returns 7.
     */
    public long get_interactId() {
        long interactId = -1;
        try {
            if (null != extra) {
                Object extra_interactId = extra.get("interact_id");
                if (null != extra_interactId) {
                    try {
                        if (extra_interactId instanceof Long) {
                            return (long)extra_interactId;
                        } else if (extra_interactId instanceof Integer) {
                            return (Integer) extra_interactId;
                        } else {
                            // Any other type fails the String cast and is caught, so lookup falls
                            // through to the payload fields.
                            return  (Long.parseLong((String) extra_interactId));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // optLong yields 0 for a missing or non-numeric field, which replaces the -1 start
            // value and triggers the webBudelData fallback.
            interactId = _data_.optLong("interactid");

            if (0 == interactId) {
                JSONObject webBudelData = _data_.optJSONObject("webBudelData");
                if (null != webBudelData) {
                    return webBudelData.optLong("interactid");
                } else {
                    return interactId;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return interactId;
    }

    /**
     * Returns an empty string, never null, when extras are absent or the value is not a String.
     */
    public String getInteractName() {
        try {
            if (null != extra) {
                Object extra_interact_name = extra.get("interact_name");
                if (extra_interact_name instanceof String) {
                    return (String) extra_interact_name;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    public int get_isUnLocked() {
        int isUnLocked = -1;
        try {
            // A missing field defaults to 1, not to the -1 start value.
            isUnLocked = _data_.optInt("isUnLocked", 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return isUnLocked;
    }

    public int get_Optype() {
        int optype = -1;
        try {
            // A missing optype yields 0 rather than -1.
            optype = _data_.optInt("optype");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return optype;
    }

    /**
     * Reads a field of the data section, e.g.
     *  data: {
     *      a: xxx
     *      p: xxx
     *      pg: xxx
     *  }
     */
    public Object optFromDataSection(String name) {
        return _data_.opt(name);
    }

    /**
     * Action extractor hook; this base version returns "", which ActionMatcher never matches
     * because it skips empty entries.
     */
    public static class IGet {

        public String getAction (SignalParser parser) {
            return "";
        }
    }


    public static JSONObject findSpecifySignals (List<SignalModel> list, List<SignalModel> matchList, String targetAction, String startAction, String closeAction) {
        return findSpecifySignals(list, matchList, targetAction, startAction, closeAction,
                new IGet() {
                    @Override
                    public String getAction(SignalParser parser) {
                        return parser.get_A_Data();
                    }
                }
        );
    }

    public static JSONObject findSpecifySignals (List<SignalModel> list, List<SignalModel> matchList, String targetAction, String startAction, String closeAction, IGet iGet) {
        // Each single action is wrapped in a one-element array; a null action becomes a null
        // entry, which ActionMatcher ignores.
        return findSpecifySignals(list, matchList, targetAction, new String[]{startAction}, new String[]{closeAction}, iGet);
    }

    public static JSONObject findSpecifySignals (List<SignalModel> list, List<SignalModel> matchList, String targetAction, String[] startActions, String[] closeActions, IGet iGet) {
        class ActionMatcher {

            /**
             * Null or empty arrays never match, and neither does a null action, since equals(null)
             * is false.
             */
            boolean is (final String[] actions, final String action) {
                if (null == actions || actions.length == 0)
                    return false;

                for (String action_ : actions) {
                    if (! TextUtils.isEmpty(action_) && action_.equals(action))
                        return true;
                }

                return false;
            }
        }

        final ActionMatcher actionMatcher = new ActionMatcher();

        // 从后往前找到区间匹配, 向前塞入 extra 中

        // 取发生互动的那条 (打开那条)

        JSONObject p_data = null;
        // Walking backwards means matchList receives models in reverse list order. matchList is
        // appended to, not cleared, so entries a caller placed there beforehand are also logged.
        for (int i = list.size() - 1; i >= 0; --i) {
            SignalModel signalModel = list.get(i);
            SignalParser signalParser = SignalParser.get(signalModel);
            JSONObject p = signalParser.get_P_Data();
            String action = (null == iGet) ? (signalParser.get_A_Data()) : (iGet.getAction(signalParser));

            // Start is tested first, so an action listed in both arrays counts as a start.
            if ( actionMatcher.is(startActions, action) ) {
                signalModel.putExtra(targetAction, true);

                // Only the first start met, which is the last one in list order, supplies the
                // returned "p" object.
                if (null == p_data)
                    p_data = p;

                matchList.add(signalModel);
            } else if ( actionMatcher.is(closeActions, action) ) {
                signalModel.putExtra(targetAction, false);
                matchList.add(signalModel);
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (SignalModel signalModel : matchList) {
            // Entries without the targetAction extra fall back to false and log as "close".
            stringBuilder.append(((Boolean) signalModel.getExtra(targetAction, false)) ? "start" : "close");
            stringBuilder.append(" , ");
        }
        RecoverLog.d("findSpecifySignals", stringBuilder.toString());

        // Stays null when no start action was found.
        return p_data;
    }
}
