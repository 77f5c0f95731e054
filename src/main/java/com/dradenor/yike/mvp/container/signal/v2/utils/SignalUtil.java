/*
 * Converts signal messages between the stream-side MediaMessage form, the SignalModel form and raw
 * JSON strings, and reads fields and routing markers out of their JSON payloads and extra maps.
 * Origin codes are stored under the "media_signal_from_key" extra by the mark methods and
 * transfer2MediaMessage, read back by signalFrom, and copied into SignalModel.defaultMode and
 * defaultLevel by transfer2LcsModel. transferSMT and printSth then turn that mode, plus the
 * optional "_l_NA_key_lcs_6xxx" flag and reserved3, into a type code and a readable summary.
 * Parsed values such as the interact id are cached back into the extras, so later calls skip
 * reparsing.
 */
package com.dradenor.yike.mvp.container.signal.v2.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.SignalModel;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalData;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalItemBase;
import com.dradenor.yike.mvp.video.message.HDAiEventMessage;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public static method first calls PatchProxy.proxy with its own numeric id. When the result
 * reports isSupported, that result is returned (or the void call ends) and the body below is
 * skipped.
 */
public class SignalUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag passed to L.e when JSON parsing fails in correctPageName and parsePageName.
     */
    public static final String Default = "Container_life";
    /**
     * Extra-map key names; the methods below write the same text as literals rather than reading
     * these constants.
     */
    private static final String key_insertPageModel = "key_insertPageModel";
    private static final String key_lcs_sdk = "key_lcs_sdk";
    private static final String media_msg_from_key = "media_signal_from_key";
    /**
     * Shared logger for parse failures in this class.
     */
    public static TaggedLogger L = new TaggedLogger("RecoverV2_W", true);

    /**
     * Boxes i before calling contains, so the list is searched for the value and not treated as an
     * index.
     */
    public static boolean contains(List<Integer> list, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, new Integer(i)}, null, changeQuickRedirect, true, 65098, new Class[]{List.class, Integer.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : list.contains(Integer.valueOf(i));
    }

    /**
     * Writes str into the payload's nested "c" object as "pg" and also into pageId, so
     * parsePageName returns str afterwards. If data has no "c" object, getJSONObject throws before
     * either assignment, so data and pageId both stay unchanged and the error is only logged.
     */
    public static void correctPageName(SignalModel signalModel, String str) {
        if (PatchProxy.proxy(new Object[]{signalModel, str}, null, changeQuickRedirect, true, 65080, new Class[]{SignalModel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(signalModel.data);
            jSONObject.getJSONObject("c").put("pg", str);
            signalModel.data = jSONObject.toString();
            signalModel.pageId = str;
        } catch (JSONException e) {
            L.e("Container_life", e);
        }
    }

    /**
     * Builds a minimal SignalModel whose data is {"c":{"pg":str}} and whose pageId is str, the two
     * places parsePageName reads. It flags the model with the extra that
     * isFakeFlipSignalIsFirstInClassRecover checks. The JSON puts cannot realistically fail here,
     * so the catch only prints.
     */
    public static SignalModel generateAndMarkFakeFlipPageSignalToFirstInClassRecover(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 65081, new Class[]{String.class}, SignalModel.class);
        if (proxy.isSupported) {
            return (SignalModel) proxy.result;
        }
        SignalModel signalModel = new SignalModel();
        signalModel.sigNo = 34000;
        JSONObject jSONObject = new JSONObject();
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("pg", str);
            jSONObject.put("c", jSONObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        signalModel.pageId = str;
        signalModel.data = jSONObject.toString();
        signalModel.putExtra("is_fake_flipPageSignalForFirstInClassRecover", Boolean.TRUE);
        return signalModel;
    }

    /**
     * Builds a SignalModel with fixed literal ids, time and payload values, using i as the payload
     * "pageId" and the string pageId, and i2 as sigNo. It is flagged with the same fake-signal
     * extra as generateAndMarkFakeFlipPageSignalToFirstInClassRecover, so
     * isFakeFlipSignalIsFirstInClassRecover returns true for it as well.
     */
    public static SignalModel generateAndMarkLuboPageSignalToTest(int i, int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i), Integer.valueOf(i2)}, null, changeQuickRedirect, true, 65082, new Class[]{Integer.TYPE, Integer.TYPE}, SignalModel.class);
        if (proxy.isSupported) {
            return (SignalModel) proxy.result;
        }
        SignalModel signalModel = new SignalModel();
        signalModel.sigVersion = 1;
        signalModel.signalId = 100000L;
        signalModel.sigNo = i2;
        signalModel.sigChannel = -2;
        signalModel.lessonId = 11111L;
        signalModel.roomId = 11111L;
        signalModel.timeProduce = 1630304205524L;
        signalModel.sigStatus = -1;
        signalModel.traceId = "";
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("hdid", 1615979750076L);
            jSONObject.put("tid", 624796651L);
            jSONObject.put("pageId", i);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("status", "start");
            jSONObject2.put("success", 1);
            jSONObject2.put("id", 1615979750076L);
            jSONObject2.put("tid", 624796651L);
            jSONObject2.put("shareMap", "{\"11\":{\"i\":12121},\"333\":{\"i\":232323323}}");
            jSONObject2.put("liveBizType", "1");
            jSONObject.put("data", jSONObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Concatenating with "" turns the int page into the string pageId, so 5 becomes "5".
        signalModel.pageId = i + "";
        signalModel.data = jSONObject.toString();
        signalModel.putExtra("is_fake_flipPageSignalForFirstInClassRecover", Boolean.TRUE);
        return signalModel;
    }

    /**
     * Returns the "interact_action" extra when it is an Integer. Any other type, or any exception
     * from the lookup, gives -1. The default handed to getExtra is 0.
     */
    public static int getInteractAction(SignalModel signalModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signalModel}, null, changeQuickRedirect, true, 65102, new Class[]{SignalModel.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            Object extra = signalModel.getExtra("interact_action", 0);
            if (extra instanceof Integer) {
                return ((Integer) extra).intValue();
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Uses the "_l_NA_wahaha_interactId" extra as a cache. Only a Long counts, and 0 means not
     * cached, so the value is parsed through SignalParser and stored back. A parsed id of 0 is
     * therefore reparsed on every call. Any exception returns 0.
     */
    public static long getInteractId(SignalModel signalModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signalModel}, null, changeQuickRedirect, true, 65100, new Class[]{SignalModel.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        try {
            Object extra = signalModel.getExtra("_l_NA_wahaha_interactId", 0);
            long longValue = extra instanceof Long ? ((Long) extra).longValue() : 0L;
            if (longValue == 0) {
                longValue = SignalParser.get(signalModel).get_interactId();
                signalModel.putExtra("_l_NA_wahaha_interactId", longValue);
            }
            return longValue;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * A null message gives 0. Otherwise the "key_lcs_sdk" extra is cast to Integer;
     * transfer2MediaMessage stores it from the JSON "sdk_version".
     */
    public static int getKeyLcsSdk(MediaMessage mediaMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mediaMessage}, null, changeQuickRedirect, true, 65062, new Class[]{MediaMessage.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : mediaMessage != null ? ((Integer) mediaMessage.getExt("key_lcs_sdk", 0)).intValue() : 0;
    }

    /**
     * True only for models flagged by the two generateAndMark methods. Any other model falls back
     * to the FALSE default.
     */
    public static boolean isFakeFlipSignalIsFirstInClassRecover(SignalModel signalModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signalModel}, null, changeQuickRedirect, true, 65083, new Class[]{SignalModel.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ((Boolean) signalModel.getExtra("is_fake_flipPageSignalForFirstInClassRecover", Boolean.FALSE)).booleanValue();
    }

    /**
     * Reads the origin code from defaultMode through the private signalFrom; code 1 is the one
     * markMessageChannelRust writes for both LCS cases.
     */
    public static boolean isSignalFromLcs(SignalModel signalModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signalModel}, null, changeQuickRedirect, true, 65076, new Class[]{SignalModel.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : 1 == signalFrom(signalModel);
    }

    /**
     * Code 4 is the origin transfer2MediaMessage(long, String) and markMessage2MediaMessage write.
     */
    public static boolean isSignalFromRtc(MediaMessage mediaMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mediaMessage}, null, changeQuickRedirect, true, 65074, new Class[]{MediaMessage.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : 4 == signalFrom(mediaMessage);
    }

    /**
     * Stores the fixed number under "key_insertPageModel"; revertInsertPageModel later copies it
     * into sigNo. Null models and failures from putExtra are ignored.
     */
    public static void markInsertPageModel(SignalModel signalModel) {
        if (!PatchProxy.proxy(new Object[]{signalModel}, null, changeQuickRedirect, true, 65084, new Class[]{SignalModel.class}, Void.TYPE).isSupported && signalModel != null) {
            try {
                signalModel.putExtra("key_insertPageModel", 34001);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Overwrites the origin code with 4, the value isSignalFromRtc tests for. Unlike
     * markMessage2SpecifyChannel, it has no null check.
     */
    public static void markMessage2MediaMessage(MediaMessage mediaMessage) {
        if (PatchProxy.proxy(new Object[]{mediaMessage}, null, changeQuickRedirect, true, 65070, new Class[]{MediaMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        mediaMessage.setExt("media_signal_from_key", 4);
    }

    /**
     * Writes any origin code the caller chooses. A null message is a no-op.
     */
    public static void markMessage2SpecifyChannel(MediaMessage mediaMessage, int i) {
        if (PatchProxy.proxy(new Object[]{mediaMessage, new Integer(i)}, null, changeQuickRedirect, true, 65071, new Class[]{MediaMessage.class, Integer.TYPE}, Void.TYPE).isSupported || mediaMessage == null) {
            return;
        }
        mediaMessage.setExt("media_signal_from_key", Integer.valueOf(i));
    }

    /**
     * Sets the origin code and signalChannel together for each Rust signal type. LCS_RUST also
     * sets the "_l_NA_key_lcs_6xxx" flag, which makes transferSMT report 4 instead of 1.
     * RECOVER_SIGNAL also tags the scene as "2", AI_SIGNAL uses origin 6, and LBP_SIGNAL uses -1.
     * Any other type leaves the message untouched.
     */
    public static void markMessageChannelRust(MediaMessage mediaMessage, RustSignalType rustSignalType) {
        if (PatchProxy.proxy(new Object[]{mediaMessage, rustSignalType}, null, changeQuickRedirect, true, 65066, new Class[]{MediaMessage.class, RustSignalType.class}, Void.TYPE).isSupported || mediaMessage == null) {
            return;
        }
        switch (rustSignalType) {
            case LCS_OLD:
                mediaMessage.setExt("media_signal_from_key", 1);
                mediaMessage.signalChannel = -1;
                break;
            case LCS_RUST:
                mediaMessage.setExt("media_signal_from_key", 1);
                mediaMessage.setExt("_l_NA_key_lcs_6xxx", Boolean.TRUE);
                mediaMessage.signalChannel = -1;
                break;
            case RECOVER_SIGNAL:
                mediaMessage.setExt("media_signal_from_key", 2);
                mediaMessage.signalChannel = -3;
                mediaMessage.setExt("_l_NA_signalsScenesTag", "2");
                break;
            case AI_SIGNAL:
                mediaMessage.setExt("media_signal_from_key", 6);
                mediaMessage.signalChannel = 0;
                break;
            case LBP_SIGNAL:
                mediaMessage.setExt("media_signal_from_key", -1);
                mediaMessage.signalChannel = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Appends each value of iArr that is not yet present to list, then copies list into an int
     * array in list order. A non-null list passed in is modified in place, and duplicates already
     * in it are kept. Example: list [1,2,2] with iArr 2,3 becomes [1,2,2,3] and the result is
     * {1,2,2,3}.
     */
    public static int[] mergeSignals(List<Integer> list, int... iArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, iArr}, null, changeQuickRedirect, true, 65099, new Class[]{List.class, int[].class}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        if (iArr != null && iArr.length != 0) {
            for (int i : iArr) {
                if (!list.contains(Integer.valueOf(i))) {
                    list.add(Integer.valueOf(i));
                }
            }
        }
        int[] iArr2 = new int[list.size()];
        for (int i2 = 0; i2 < list.size(); i2++) {
            iArr2[i2] = list.get(i2).intValue();
        }
        return iArr2;
    }

    /**
     * Delegates to parseA(String) on the model's data payload.
     */
    public static String parseA(SignalModel signalModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signalModel}, null, changeQuickRedirect, true, 65095, new Class[]{SignalModel.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : parseA(signalModel.data);
    }

    /**
     * Delegates to parseOptype(String) on the model's data payload.
     */
    public static int parseOptype(SignalModel signalModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signalModel}, null, changeQuickRedirect, true, 65092, new Class[]{SignalModel.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : parseOptype(signalModel.data);
    }

    /**
     * Prefers the payload's c.pg and falls back to the model's pageId when pg is empty or missing.
     * If data is not valid JSON, str is still null, so pageId is returned. Example: data {"c":{}}
     * with pageId "p3" returns "p3".
     */
    public static String parsePageName(SignalModel signalModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signalModel}, null, changeQuickRedirect, true, 65079, new Class[]{SignalModel.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = null;
        try {
            JSONObject optJSONObject = new JSONObject(signalModel.data).optJSONObject("c");
            str = optJSONObject != null ? optJSONObject.optString("pg") : null;
            // Returns str unless str is empty and pageId is not empty; when both are empty, the
            // empty str is returned.
            return (!TextUtils.isEmpty(str) || TextUtils.isEmpty(signalModel.pageId)) ? str : signalModel.pageId;
        } catch (JSONException e) {
            L.e(Default, e);
            return TextUtils.isEmpty(str) ? signalModel.pageId : str;
        }
    }

    /**
     * Delegates to parsePid(String), which reads webBudelData.pid from the data payload.
     */
    public static int parsePid(SignalModel signalModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signalModel}, null, changeQuickRedirect, true, 65087, new Class[]{SignalModel.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : parsePid(signalModel.data);
    }

    /**
     * Delegates to parseTid(String) on the model's data payload.
     */
    public static long parseTid(SignalModel signalModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signalModel}, null, changeQuickRedirect, true, 65090, new Class[]{SignalModel.class}, Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : parseTid(signalModel.data);
    }

    /**
     * Builds a one-line summary of the id, signal number, origin, channel and transferSMT code,
     * each followed by its label. Codes missing from a table are shown as "UFO".
     */
    public static String printSth(SignalModel signalModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signalModel}, null, changeQuickRedirect, true, 65104, new Class[]{SignalModel.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Labels keyed by origin code, used for both defaultMode and defaultLevel.
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(-1, "本地文件");
        sparseArray.put(1, "长链接");
        sparseArray.put(2, "短链接");
        sparseArray.put(3, "Action调用");
        sparseArray.put(4, "流媒体");
        sparseArray.put(5, "延迟执行");
        // Labels keyed by the signalChannel values that markMessageChannelRust assigns.
        SparseArray sparseArray2 = new SparseArray();
        sparseArray2.put(0, "本地文件通道");
        sparseArray2.put(-1, "长链接通道");
        sparseArray2.put(-2, "流媒体通道");
        sparseArray2.put(-3, "短链接通道");
        // Labels keyed by positive transferSMT codes. A negated code from transferSMT finds no
        // entry and prints "UFO".
        SparseArray sparseArray3 = new SparseArray();
        sparseArray3.put(1, "长链接通道[5xxx]");
        sparseArray3.put(4, "长链接通道[6xxx]");
        sparseArray3.put(2, "流媒体通道");
        sparseArray3.put(3, "本地文件通道");
        StringBuilder sb = new StringBuilder();
        sb.append("packId= ");
        sb.append(signalModel.signalId);
        sb.append(" , sigNo= ");
        sb.append(signalModel.sigNo);
        sb.append(" , originFrom= ");
        sb.append(signalModel.defaultMode);
        sb.append(" , name= ");
        sb.append((String) sparseArray.get(signalModel.defaultMode, "UFO"));
        sb.append(" , from= ");
        sb.append(signalModel.defaultLevel);
        sb.append(" , name= ");
        sb.append((String) sparseArray.get(signalModel.defaultLevel, "UFO"));
        sb.append(" , signalChannel= ");
        sb.append(signalModel.sigChannel);
        sb.append(" , name= ");
        sb.append((String) sparseArray2.get(signalModel.sigChannel, "UFO"));
        sb.append(" , smt= ");
        sb.append(transferSMT(signalModel));
        sb.append(" , name= ");
        sb.append((String) sparseArray3.get(transferSMT(signalModel), "UFO"));
        return sb.toString();
    }

    /**
     * Copies every key of jSONObject into the message's msg JSON, overwriting keys that already
     * exist. If msg does not parse, msg is left unchanged. A null jSONObject is a no-op.
     */
    public static void replenishField(MediaMessage mediaMessage, JSONObject jSONObject) {
        if (PatchProxy.proxy(new Object[]{mediaMessage, jSONObject}, null, changeQuickRedirect, true, 65068, new Class[]{MediaMessage.class, JSONObject.class}, Void.TYPE).isSupported || jSONObject == null) {
            return;
        }
        try {
            JSONObject jSONObject2 = new JSONObject(mediaMessage.msg);
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                jSONObject2.put(next, jSONObject.opt(next));
            }
            mediaMessage.msg = jSONObject2.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets or replaces "isUnLocked" in the msg JSON. A msg that does not parse is left unchanged.
     */
    public static void replenishLockField(MediaMessage mediaMessage, int i) {
        if (PatchProxy.proxy(new Object[]{mediaMessage, new Integer(i)}, null, changeQuickRedirect, true, 65069, new Class[]{MediaMessage.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(mediaMessage.msg);
            jSONObject.put("isUnLocked", i);
            mediaMessage.msg = jSONObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the number saved by markInsertPageModel into sigNo. Negative results are ignored, and
     * an unmarked model simply keeps its own sigNo.
     */
    public static void revertInsertPageModel(SignalModel signalModel) {
        if (PatchProxy.proxy(new Object[]{signalModel}, null, changeQuickRedirect, true, 65085, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        int revertInsertPageSignalNo = revertInsertPageSignalNo(signalModel);
        if (revertInsertPageSignalNo >= 0) {
            signalModel.sigNo = revertInsertPageSignalNo;
        }
    }

    /**
     * The default handed to getExtra is the current sigNo, so a model with no mark yields its own
     * sigNo. A non-Integer value or an exception also falls through to sigNo.
     */
    public static int revertInsertPageSignalNo(SignalModel signalModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signalModel}, null, changeQuickRedirect, true, 65086, new Class[]{SignalModel.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            Object extra = signalModel.getExtra("key_insertPageModel", Integer.valueOf(signalModel.sigNo));
            if (extra instanceof Integer) {
                return ((Integer) extra).intValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signalModel.sigNo;
    }

    /**
     * Returns the stored origin code. A null message, or a value that is not an Integer, gives 2,
     * the same default used for SignalModel and for the SignalItemBase conversions.
     */
    public static int signalFrom(MediaMessage mediaMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mediaMessage}, null, changeQuickRedirect, true, 65075, new Class[]{MediaMessage.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (mediaMessage != null) {
            Object ext = mediaMessage.getExt("media_signal_from_key", 2);
            if (ext instanceof Integer) {
                return ((Integer) ext).intValue();
            }
        }
        return 2;
    }

    /**
     * Sorts in place by ascending signalId. Collections.sort is stable, so models with equal ids
     * keep their relative order.
     */
    public static void sortLcsModelList(List<SignalModel> list) {
        if (PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 65103, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list != null) {
            list.size();
        }
        Collections.sort(list, new Comparator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Compares explicitly with < and > instead of subtracting, so the long ids cannot
            // overflow into a wrong sign.
            public int compare(SignalModel signalModel, SignalModel signalModel2) {
                long j = signalModel.signalId;
                long j2 = signalModel2.signalId;
                if (j < j2) {
                    return -1;
                }
                return j > j2 ? 1 : 0;
            }

            @Override
            public int compare(Object obj, Object obj2) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, obj2}, this, changeQuickRedirect, false, 65105, new Class[]{Object.class, Object.class}, Integer.TYPE);
                return proxy.isSupported ? ((Integer) proxy.result).intValue() : compare((SignalModel) obj, (SignalModel) obj2);
            }
        });
    }

    /**
     * Copies a MediaMessage into a SignalModel, including all its extras. Both defaultMode and
     * defaultLevel get the origin code from signalFrom, and sdkVersion comes from the
     * "key_lcs_sdk" extra. packageId fills signalId and msgId, and signalSnapshot fills both
     * spareCount and sigStatus.
     */
    public static SignalModel transfer2LcsModel(MediaMessage mediaMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mediaMessage}, null, changeQuickRedirect, true, 65072, new Class[]{MediaMessage.class}, SignalModel.class);
        if (proxy.isSupported) {
            return (SignalModel) proxy.result;
        }
        SignalModel signalModel = new SignalModel();
        signalModel.sigNo = mediaMessage.sig_no;
        signalModel.spareCount = mediaMessage.signalSnapshot;
        signalModel.data = mediaMessage.msg;
        signalModel.signalId = mediaMessage.packageId;
        signalModel.pageId = mediaMessage.pageId;
        signalModel.lessonId = mediaMessage.lessonId;
        signalModel.putAllExtras(mediaMessage.getExt());
        signalModel.defaultMode = signalModel.defaultLevel = signalFrom(mediaMessage);
        signalModel.sdkVersion = ((Integer) mediaMessage.getExt("key_lcs_sdk", 0)).intValue();
        signalModel.sigVersion = mediaMessage.version;
        SignalModel signalModel2 = signalModel;
        signalModel2.msgId = mediaMessage.packageId;
        signalModel2.signalId = mediaMessage.packageId;
        signalModel2.timeProduce = mediaMessage.time;
        signalModel2.sigTime = mediaMessage.sigTime;
        signalModel2.roomId = mediaMessage.roomId;
        signalModel2.traceId = mediaMessage.traceId;
        signalModel2.sigChannel = mediaMessage.signalChannel;
        signalModel2.sigStatus = mediaMessage.signalSnapshot;
        signalModel2.signalUid = mediaMessage.uid;
        // smtTypeRust goes into reserved3, which transferSMT returns unchanged whenever it is
        // above 0.
        signalModel2.reserved3 = mediaMessage.smtTypeRust;
        return signalModel2;
    }

    /**
     * Builds a MediaMessage from a stored signal item and marks its origin as 2. The item's sig_no
     * is cast to int.
     */
    public static MediaMessage transfer2MediaMessage(SignalItemBase signalItemBase) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signalItemBase}, null, changeQuickRedirect, true, 65061, new Class[]{SignalItemBase.class}, MediaMessage.class);
        if (proxy.isSupported) {
            return (MediaMessage) proxy.result;
        }
        MediaMessage mediaMessage = new MediaMessage();
        mediaMessage.packageId = signalItemBase.packId;
        SignalData signalData = signalItemBase.data;
        mediaMessage.sig_no = (int) signalData.sig_no;
        mediaMessage.msg = signalData.data;
        mediaMessage.lessonId = signalData.lessonId;
        mediaMessage.pageId = signalData.pageId;
        mediaMessage.setExt("media_signal_from_key", 2);
        return mediaMessage;
    }

    /**
     * Parses each non-empty JSON string into an event name and time; missing keys give "" and 0. A
     * single malformed string throws out of the loop, so only the entries parsed before it are
     * returned. Null or empty input returns a new empty list.
     */
    public static List<HDAiEventMessage> transferLcsMessage2HDMessageRust(List<String> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 65065, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (list == null || list.isEmpty()) {
            return new ArrayList(1);
        }
        ArrayList arrayList = new ArrayList(list.size());
        try {
            for (String str : list) {
                if (!TextUtils.isEmpty(str)) {
                    HDAiEventMessage hDAiEventMessage = new HDAiEventMessage();
                    JSONObject jSONObject = new JSONObject(str);
                    hDAiEventMessage.event = jSONObject.optString("event");
                    hDAiEventMessage.time = jSONObject.optLong("time");
                    arrayList.add(hDAiEventMessage);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Converts each non-empty string with transfer2MediaMessage. Strings that failed to parse
     * never reach the origin write and still have no origin extra, so they are skipped. Each kept
     * message is then re-marked with origin 1, the 6xxx flag and channel -1, the same markers
     * markMessageChannelRust sets for LCS_RUST.
     */
    public static List<MediaMessage> transferLcsMessage2MediaMessage(List<String> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 65063, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (list == null || list.isEmpty()) {
            return new ArrayList(1);
        }
        ArrayList arrayList = new ArrayList(list.size());
        for (String str : list) {
            if (!TextUtils.isEmpty(str)) {
                MediaMessage transfer2MediaMessage = transfer2MediaMessage(-1L, str);
                if (transfer2MediaMessage.getExt("media_signal_from_key", null) == null) {
                    continue;
                }
                markMessage2SpecifyChannel(transfer2MediaMessage, 1);
                transfer2MediaMessage.setExt("_l_NA_key_lcs_6xxx", Boolean.TRUE);
                transfer2MediaMessage.signalChannel = -1;
                arrayList.add(transfer2MediaMessage);
            }
        }
        return arrayList;
    }

    /**
     * Same filtering as transferLcsMessage2MediaMessage, but each kept message keeps the origin 4
     * and the channel read from its JSON.
     */
    public static List<MediaMessage> transferLcsMessage2MediaMessageRust(List<String> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 65064, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (list == null || list.isEmpty()) {
            return new ArrayList(1);
        }
        ArrayList arrayList = new ArrayList(list.size());
        for (String str : list) {
            if (!TextUtils.isEmpty(str)) {
                MediaMessage transfer2MediaMessage = transfer2MediaMessage(-1L, str);
                if (transfer2MediaMessage.getExt("media_signal_from_key", null) != null) {
                    arrayList.add(transfer2MediaMessage);
                }
            }
        }
        return arrayList;
    }

    /**
     * Derives the type code printed by printSth. A positive reserved3 wins outright. Otherwise
     * defaultMode maps as 4 to 2, 1 to 1 (or 4 when the 6xxx flag is set), -1 to 3, 6 to 5, and
     * anything else to 0. Example: mode 1 with the flag set and isReleased2 false gives -4.
     */
    public static int transferSMT(SignalModel signalModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signalModel}, null, changeQuickRedirect, true, 65078, new Class[]{SignalModel.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int i = signalModel.reserved3;
        if (i > 0) {
            return i;
        }
        int i2 = signalModel.defaultMode;
        // Sets the value for modes 4 and 1; the branches below override it for the 6xxx flag, mode
        // -1 and mode 6.
        int i3 = i2 == 4 ? 2 : i2 == 1 ? 1 : 0;
        if (i2 == 1) {
            try {
                if (((Boolean) signalModel.getExtra("_l_NA_key_lcs_6xxx", Boolean.FALSE)).booleanValue()) {
                    i3 = 4;
                }
            } catch (Exception unused) {
            }
        } else if (i2 == -1) {
            i3 = 3;
        } else if (i2 == 6) {
            i3 = 5;
        }
        // Zero is never negated, and an exception from isReleased2 leaves the sign positive.
        if (i3 != 0) {
            try {
                // The type is reported negated when isReleased2() is false
                if (!LiveCommonHelper.isReleased2()) {
                    i3 *= -1;
                }
            } catch (Exception unused2) {
            }
        }
        return i3;
    }

    /**
     * Same test as the MediaMessage overload, reading defaultMode instead of the extra.
     */
    public static boolean isSignalFromRtc(SignalModel signalModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signalModel}, null, changeQuickRedirect, true, 65077, new Class[]{SignalModel.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : 4 == signalFrom(signalModel);
    }

    /**
     * Delegates to parseA(String) on the message's msg payload.
     */
    public static String parseA(MediaMessage mediaMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mediaMessage}, null, changeQuickRedirect, true, 65096, new Class[]{MediaMessage.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : parseA(mediaMessage.msg);
    }

    /**
     * Delegates to parseOptype(String) on the message's msg payload.
     */
    public static int parseOptype(MediaMessage mediaMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mediaMessage}, null, changeQuickRedirect, true, 65093, new Class[]{MediaMessage.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : parseOptype(mediaMessage.msg);
    }

    /**
     * Delegates to parsePid(String) on the message's msg payload.
     */
    public static int parsePid(MediaMessage mediaMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mediaMessage}, null, changeQuickRedirect, true, 65088, new Class[]{MediaMessage.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : parsePid(mediaMessage.msg);
    }

    /**
     * Empty or unparsable input gives -1, but valid JSON without "tid" gives 0 from optLong.
     */
    public static long parseTid(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 65091, new Class[]{String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (!TextUtils.isEmpty(str)) {
            try {
                return new JSONObject(str).optLong("tid");
            } catch (Exception e) {
                e.printStackTrace();
                return -1L;
            }
        }
        return -1L;
    }

    /**
     * Parses one signal JSON string into a MediaMessage. It falls back between alternative key
     * names for the id, lesson, time and trace fields, and copies every "extra" entry into the
     * message's extras. The origin code 4 is written only after parsing succeeds, so the list
     * converters use its absence to detect failed strings. On a JSONException, the fields set so
     * far are kept.
     */
    public static MediaMessage transfer2MediaMessage(long j, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j), str}, null, changeQuickRedirect, true, 65067, new Class[]{Long.TYPE, String.class}, MediaMessage.class);
        if (proxy.isSupported) {
            return (MediaMessage) proxy.result;
        }
        MediaMessage mediaMessage = new MediaMessage();
        try {
            JSONObject jSONObject = new JSONObject(str);
            mediaMessage.sig_no = jSONObject.optInt("sig_no");
            mediaMessage.packageId = j;
            mediaMessage.msg = jSONObject.optString("data");
            mediaMessage.pageId = jSONObject.optString("pageId");
            mediaMessage.roomId = jSONObject.optLong("room_id");
            mediaMessage.signalChannel = jSONObject.optInt("sig_channel");
            mediaMessage.signalSnapshot = jSONObject.optInt("sig_ss");
            mediaMessage.uid = jSONObject.optLong("sig_uid");
            // A caller id above 0 wins over the JSON "sig_id"; the list converters pass -1, so
            // they always read "sig_id".
            mediaMessage.packageId = mediaMessage.packageId > 0 ? mediaMessage.packageId : jSONObject.optLong("sig_id");
            mediaMessage.lessonId = jSONObject.optLong("lesson_id");
            // Falls back from "lesson_id" to "lessonId" when the first is 0 or missing.
            mediaMessage.lessonId = mediaMessage.lessonId > 0 ? mediaMessage.lessonId : jSONObject.optLong("lessonId");
            JSONObject jSONObject2 = null;
            mediaMessage.version = jSONObject.optInt("sig_v", 0);
            // When "sig_v" is 0 or missing, the version is 1 if the extra object contains
            // "interact_action" and 0 otherwise. Any non-zero "sig_v" is kept as is.
            mediaMessage.version = mediaMessage.version == 0 ? (jSONObject.optJSONObject("extra") == null || jSONObject.optJSONObject("extra").opt("interact_action") == null) ? 0 : 1 : mediaMessage.version;
            if (jSONObject.optInt("sig_v", 0) != 0) {
                mediaMessage.traceId = jSONObject.optString("trace_id");
            } else {
                // Older signals carry the trace id inside the data payload
                try {
                    jSONObject2 = new JSONObject(mediaMessage.msg);
                    mediaMessage.traceId = jSONObject2.optString("traceId");
                } catch (Exception unused) {
                }
            }
            mediaMessage.time = jSONObject.optLong("time_produce");
            // The time falls back from "time_produce" to top-level "t", then to the payload's "t".
            // jSONObject2 is only non-null when the old-format branch above parsed msg, so the
            // last fallback never applies to versioned signals.
            mediaMessage.time = mediaMessage.time > 0 ? mediaMessage.time : jSONObject.optLong("t");
            mediaMessage.time = (mediaMessage.time > 0 || jSONObject2 == null) ? mediaMessage.time : jSONObject2.optLong("t");
            mediaMessage.sigTime = jSONObject.optLong("sig_time");
            JSONObject jSONObject3 = jSONObject.optJSONObject("extra");
            if (jSONObject3 != null) {
                Iterator<String> keys = jSONObject3.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    mediaMessage.setExt(next, jSONObject3.opt(next));
                }
            }
            // Called only so the parsed interact id is cached in the extras; the returned value is
            // discarded.
            getInteractId(mediaMessage);
            mediaMessage.setExt("media_signal_from_key", 4);
            mediaMessage.setExt("key_lcs_sdk", Integer.valueOf(jSONObject.optInt("sdk_version", 0)));
            mediaMessage.smtTypeRust = jSONObject.optInt("smt", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mediaMessage;
    }

    /**
     * Returns the payload's "a" string. Empty, null or unparsable input gives "", and so does a
     * missing key through optString.
     */
    public static String parseA(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 65097, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(str)) {
            try {
                return new JSONObject(str).optString("a");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * Empty or unparsable input gives -1, but valid JSON without "optype" gives 0 from optInt.
     */
    public static int parseOptype(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 65094, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!TextUtils.isEmpty(str)) {
            try {
                return new JSONObject(str).optInt("optype");
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * There is no empty check; a null or bad string throws inside the try and yields -1, as does a
     * missing "webBudelData" object.
     */
    public static int parsePid(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 65089, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            JSONObject optJSONObject = new JSONObject(str).optJSONObject("webBudelData");
            if (optJSONObject != null) {
                return optJSONObject.optInt("pid");
            }
        } catch (Exception unused) {
        }
        return -1;
    }

    /**
     * For models the origin lives in defaultMode, copied there by transfer2LcsModel. A null model
     * gives 2, matching the MediaMessage default.
     */
    private static int signalFrom(SignalModel signalModel) {
        if (signalModel == null) {
            return 2;
        }
        return signalModel.defaultMode;
    }

    /**
     * Same caching as the SignalModel overload, storing the parsed id as a Long in the message's
     * extras. It is also invoked during transfer2MediaMessage(long, String).
     */
    public static long getInteractId(MediaMessage mediaMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mediaMessage}, null, changeQuickRedirect, true, 65101, new Class[]{MediaMessage.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        try {
            Object ext = mediaMessage.getExt("_l_NA_wahaha_interactId", 0);
            long longValue = ext instanceof Long ? ((Long) ext).longValue() : 0L;
            if (longValue == 0) {
                longValue = SignalParser.get(mediaMessage).get_interactId();
                mediaMessage.setExt("_l_NA_wahaha_interactId", Long.valueOf(longValue));
            }
            return longValue;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Builds a SignalModel straight from a stored signal item, skipping MediaMessage. It sets
     * defaultMode and defaultLevel to 2, the same origin transfer2MediaMessage(SignalItemBase)
     * marks.
     */
    public static SignalModel transfer2LcsModel(SignalItemBase signalItemBase) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signalItemBase}, null, changeQuickRedirect, true, 65073, new Class[]{SignalItemBase.class}, SignalModel.class);
        if (proxy.isSupported) {
            return (SignalModel) proxy.result;
        }
        SignalModel signalModel = new SignalModel();
        SignalData signalData = signalItemBase.data;
        signalModel.sigNo = (int) signalData.sig_no;
        signalModel.data = signalData.data;
        signalModel.signalId = signalItemBase.packId;
        signalModel.pageId = signalData.pageId;
        signalModel.lessonId = signalData.lessonId;
        signalModel.defaultLevel = 2;
        signalModel.defaultMode = 2;
        return signalModel;
    }
}
