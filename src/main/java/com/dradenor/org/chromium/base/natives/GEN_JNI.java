/*
 * Static bridge methods that each first offer their call to PatchProxy, passing the current
 * changeQuickRedirect, and then, only when the returned result is not marked supported, pass the
 * same arguments in the same order to a method of N. Every method boxes its arguments into an
 * Object array and lists the declared parameter types, position by position, in a matching Class
 * array. Each boolean is boxed as a Byte of 1 or 0, although its declared type is Boolean.TYPE.
 * Value-returning methods take their answer either from the patch result, cast and unboxed to the
 * declared type, or from the N call. Void methods return early when the patch handles the call, so
 * the N call is skipped. The only shared mutable state is the changeQuickRedirect field, read on
 * every call.
 */
package com.dradenor.org.chromium.base.natives;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.J.N;

/**
 * Every member is static, so callers use the class name directly and there is no per-instance
 * state; the single changeQuickRedirect value governs all methods at once.
 */
public class GEN_JNI {
    /**
     * Assigned in the static block rather than in its declaration, so it is not a compile-time
     * constant: other classes read the field at run time instead of having a literal false copied
     * into them.
     */
    public static final boolean REQUIRE_MOCK;
    /**
     * Like REQUIRE_MOCK, it is final and assigned exactly once, in the static block, so it stays
     * false for the life of the class.
     */
    public static final boolean TESTING_ENABLED;
    /**
     * Public and non-final, so it can be set or replaced at any time. Each method reads its
     * current value when it calls PatchProxy, and a change takes effect on the next call of any
     * method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class is initialized, before any static method below can be entered,
        // so both flags are already false by the first call.
        REQUIRE_MOCK = false;
        TESTING_ENABLED = false;
    }

    /**
     * newState is boxed as an Integer and declared as Integer.TYPE, with Void.TYPE as the return
     * type. A supported result ends the call here; otherwise newState goes to N.Mn9o2gbl
     * unchanged.
     */
    public static void com_dradenor_org_chromium_base_ApplicationStatus_onApplicationStateChange(int newState) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(newState)}, (Object) null, changeQuickRedirect, true, 55668, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        N.Mn9o2gbl(newState);
    }

    /**
     * switchString is passed as-is to the redirect check and then to N.MidnjcDo. No null or empty
     * check is made here, so such values reach whichever side handles the call.
     */
    public static void com_dradenor_org_chromium_base_CommandLine_appendSwitch(String switchString) {
        if (PatchProxy.proxy(new Object[]{switchString}, (Object) null, changeQuickRedirect, true, 55673, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        N.MidnjcDo(switchString);
    }

    /**
     * Argument order is the same in the Object array, the Class array and the N call: switchString
     * first, value second. Swapping one list without the others would send each string to the
     * wrong slot.
     */
    public static void com_dradenor_org_chromium_base_CommandLine_appendSwitchWithValue(String switchString, String value) {
        if (PatchProxy.proxy(new Object[]{switchString, value}, (Object) null, changeQuickRedirect, true, 55674, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        N.M31U7Tpu(switchString, value);
    }

    /**
     * The array reference itself fills the single Object slot rather than being spread out, so the
     * redirect check and N.M_j_3$KG both receive the same String[] instance the caller passed.
     */
    public static void com_dradenor_org_chromium_base_CommandLine_appendSwitchesAndArguments(String[] switchesAndArgs) {
        if (PatchProxy.proxy(new Object[]{switchesAndArgs}, (Object) null, changeQuickRedirect, true, 55675, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        N.M_j_3$KG(switchesAndArgs);
    }

    /**
     * When the redirect reports support, its result is cast to String and returned; a null result
     * passes through without error because no unboxing happens. Otherwise the String from
     * N.Mtthhj6c(switchString) is returned.
     */
    public static String com_dradenor_org_chromium_base_CommandLine_getSwitchValue(String switchString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{switchString}, (Object) null, changeQuickRedirect, true, 55671, new Class[]{String.class}, String.class);
        return result.isSupported ? (String) result.result : N.Mtthhj6c(switchString);
    }

    /**
     * Takes no arguments, so empty Object and Class arrays are sent. The declared return type is
     * String[].class, and a supported result is cast to String[] before it is returned.
     */
    public static String[] com_dradenor_org_chromium_base_CommandLine_getSwitchesFlattened() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55672, new Class[0], String[].class);
        return result.isSupported ? (String[]) result.result : N.MD0qz0FU();
    }

    /**
     * A supported result must be a non-null Boolean, because the cast and booleanValue() call
     * throw ClassCastException or NullPointerException otherwise. Unsupported calls return
     * N.M7VwYkN$(switchString).
     */
    public static boolean com_dradenor_org_chromium_base_CommandLine_hasSwitch(String switchString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{switchString}, (Object) null, changeQuickRedirect, true, 55670, new Class[]{String.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : N.M7VwYkN$(switchString);
    }

    /**
     * args is declared as String[].class and forwarded to N.M2NwZho3 only when the redirect does
     * not report the call as supported.
     */
    public static void com_dradenor_org_chromium_base_CommandLine_init(String[] args) {
        if (PatchProxy.proxy(new Object[]{args}, (Object) null, changeQuickRedirect, true, 55669, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        N.M2NwZho3(args);
    }

    /**
     * One String in and nothing out. A supported redirect result skips N.M39Kg9ua entirely, so in
     * that case switchString is seen only by the patch.
     */
    public static void com_dradenor_org_chromium_base_CommandLine_removeSwitch(String switchString) {
        if (PatchProxy.proxy(new Object[]{switchString}, (Object) null, changeQuickRedirect, true, 55676, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        N.M39Kg9ua(switchString);
    }

    /**
     * Integer.TYPE is declared as the return type, and a supported result is unboxed with
     * intValue(), so it must be an Integer object. Otherwise the int from N.MEu9Vh2u() is returned
     * directly.
     */
    public static int com_dradenor_org_chromium_base_CpuFeatures_getCoreCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55677, new Class[0], Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : N.MEu9Vh2u();
    }

    /**
     * Returns a long taken from the redirect's Long result when supported, or from N.MVJ5mbMv()
     * otherwise. No masking or conversion is applied to either value here.
     */
    public static long com_dradenor_org_chromium_base_CpuFeatures_getCpuFeatures() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55678, new Class[0], Long.TYPE);
        return result.isSupported ? ((Long) result.result).longValue() : N.MVJ5mbMv();
    }

    /**
     * The argument and type arrays are filled slot by slot instead of inline. Slots must line up
     * across both arrays: for example, index 2 holds the boxed id in the Object array and
     * Long.TYPE in the Class array.
     */
    public static void com_dradenor_org_chromium_base_EarlyTraceEvent_recordEarlyAsyncBeginEvent(String name, long timeNanos, long id) {
        Object[] objArr = new Object[3];
        objArr[0] = name;
        objArr[1] = Long.valueOf(timeNanos);
        objArr[2] = Long.valueOf(id);
        // The field is copied into a local before the arrays are built, so the redirect handed to
        // PatchProxy is the one read at this point, even if the field is reassigned meanwhile.
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = String.class;
        // One Long.TYPE reference fills both long slots, timeNanos at index 1 and id at index 2.
        Class cls = Long.TYPE;
        clsArr[1] = cls;
        clsArr[2] = cls;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55683, clsArr, Void.TYPE).isSupported) {
            return;
        }
        N.My8lHZTg(name, timeNanos, id);
    }

    /**
     * Same three-slot layout as the async begin method above: String, long, long. Only the integer
     * constant given to PatchProxy and the N target, N.MOzdhwMt, differ.
     */
    public static void com_dradenor_org_chromium_base_EarlyTraceEvent_recordEarlyAsyncEndEvent(String name, long timeNanos, long id) {
        Object[] objArr = new Object[3];
        objArr[0] = name;
        objArr[1] = Long.valueOf(timeNanos);
        objArr[2] = Long.valueOf(id);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = String.class;
        Class cls = Long.TYPE;
        clsArr[1] = cls;
        clsArr[2] = cls;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55684, clsArr, Void.TYPE).isSupported) {
            return;
        }
        N.MOzdhwMt(name, timeNanos, id);
    }

    /**
     * Four slots of mixed widths follow the name: long, int, long. The Class array must list
     * Integer.TYPE at index 2, between the two Long.TYPE entries, to match the Integer boxed from
     * threadId.
     */
    public static void com_dradenor_org_chromium_base_EarlyTraceEvent_recordEarlyBeginEvent(String name, long timeNanos, int threadId, long threadTimeNanos) {
        Object[] objArr = new Object[4];
        objArr[0] = name;
        objArr[1] = Long.valueOf(timeNanos);
        objArr[2] = Integer.valueOf(threadId);
        objArr[3] = Long.valueOf(threadTimeNanos);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = String.class;
        // cls is reused for indexes 1 and 3 only; index 2 gets Integer.TYPE directly because
        // threadId is an int, not a long.
        Class cls = Long.TYPE;
        clsArr[1] = cls;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = cls;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55679, clsArr, Void.TYPE).isSupported) {
            return;
        }
        N.MuE$sOhG(name, timeNanos, threadId, threadTimeNanos);
    }

    /**
     * Same four-slot layout as recordEarlyBeginEvent. name, timeNanos, threadId and
     * threadTimeNanos reach N.MCxIML_6 in that order once the redirect declines.
     */
    public static void com_dradenor_org_chromium_base_EarlyTraceEvent_recordEarlyEndEvent(String name, long timeNanos, int threadId, long threadTimeNanos) {
        Object[] objArr = new Object[4];
        objArr[0] = name;
        objArr[1] = Long.valueOf(timeNanos);
        objArr[2] = Integer.valueOf(threadId);
        objArr[3] = Long.valueOf(threadTimeNanos);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = String.class;
        Class cls = Long.TYPE;
        clsArr[1] = cls;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = cls;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55680, clsArr, Void.TYPE).isSupported) {
            return;
        }
        N.MCxIML_6(name, timeNanos, threadId, threadTimeNanos);
    }

    /**
     * Same layout again. A supported result from PatchProxy returns before N.MpaxHa0a is reached,
     * so in that case none of the four values is forwarded.
     */
    public static void com_dradenor_org_chromium_base_EarlyTraceEvent_recordEarlyToplevelBeginEvent(String name, long timeNanos, int threadId, long threadTimeNanos) {
        Object[] objArr = new Object[4];
        objArr[0] = name;
        objArr[1] = Long.valueOf(timeNanos);
        objArr[2] = Integer.valueOf(threadId);
        objArr[3] = Long.valueOf(threadTimeNanos);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = String.class;
        Class cls = Long.TYPE;
        clsArr[1] = cls;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = cls;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55681, clsArr, Void.TYPE).isSupported) {
            return;
        }
        N.MpaxHa0a(name, timeNanos, threadId, threadTimeNanos);
    }

    /**
     * Last of the four-slot event methods. Like the others, it boxes threadId as an Integer and
     * both time values as Long before calling N.MR7aAzv1.
     */
    public static void com_dradenor_org_chromium_base_EarlyTraceEvent_recordEarlyToplevelEndEvent(String name, long timeNanos, int threadId, long threadTimeNanos) {
        Object[] objArr = new Object[4];
        objArr[0] = name;
        objArr[1] = Long.valueOf(timeNanos);
        objArr[2] = Integer.valueOf(threadId);
        objArr[3] = Long.valueOf(threadTimeNanos);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = String.class;
        Class cls = Long.TYPE;
        clsArr[1] = cls;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = cls;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55682, clsArr, Void.TYPE).isSupported) {
            return;
        }
        N.MR7aAzv1(name, timeNanos, threadId, threadTimeNanos);
    }

    /**
     * Takes no arguments and answers with the redirect's Boolean when supported, otherwise with
     * N.MXubfPnt(). The redirect is consulted afresh on every call, so no answer is cached here.
     */
    public static boolean com_dradenor_org_chromium_base_FeatureList_isInitialized() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55685, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : N.MXubfPnt();
    }

    /**
     * Both names are boxed in the order trialName, groupName. The boolean result comes from the
     * redirect or from N.MVCyqUYm, and neither name is checked here for null or emptiness.
     */
    public static boolean com_dradenor_org_chromium_base_FieldTrialList_createFieldTrial(String trialName, String groupName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{trialName, groupName}, (Object) null, changeQuickRedirect, true, 55690, new Class[]{String.class, String.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : N.MVCyqUYm(trialName, groupName);
    }

    /**
     * String result, returned unchanged from whichever side answers. A null from a supported
     * redirect is returned as null, since the cast to String accepts it.
     */
    public static String com_dradenor_org_chromium_base_FieldTrialList_findFullName(String trialName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{trialName}, (Object) null, changeQuickRedirect, true, 55686, new Class[]{String.class}, String.class);
        return result.isSupported ? (String) result.result : N.MVQXGDu1(trialName);
    }

    /**
     * Two String inputs and one String result. The order trialName then parameterKey is the same
     * in the Object array, the Class array and the N.MhPLBPQ0 call.
     */
    public static String com_dradenor_org_chromium_base_FieldTrialList_getVariationParameter(String trialName, String parameterKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{trialName, parameterKey}, (Object) null, changeQuickRedirect, true, 55688, new Class[]{String.class, String.class}, String.class);
        return result.isSupported ? (String) result.result : N.MhPLBPQ0(trialName, parameterKey);
    }

    /**
     * No arguments and no result. The only effect in this method is whether N.Mq8WZRmT() is
     * invoked, which happens only when the redirect result is not supported.
     */
    public static void com_dradenor_org_chromium_base_FieldTrialList_logActiveTrials() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        N.Mq8WZRmT();
    }

    /**
     * Boolean answer for trialName. A supported redirect must supply a Boolean object, because the
     * result is unboxed with booleanValue().
     */
    public static boolean com_dradenor_org_chromium_base_FieldTrialList_trialExists(String trialName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{trialName}, (Object) null, changeQuickRedirect, true, 55687, new Class[]{String.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : N.MzMgPKNz(trialName);
    }

    /**
     * Sends fileName and the data array reference, declared as byte[].class, so the same array
     * reaches N.MjV$aGjS. The boolean returned is whatever the answering side reports; this method
     * does no file work itself.
     */
    public static boolean com_dradenor_org_chromium_base_ImportantFileWriterAndroid_writeFileAtomically(String fileName, byte[] data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName, data}, (Object) null, changeQuickRedirect, true, 55691, new Class[]{String.class, byte[].class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : N.MjV$aGjS(fileName, data);
    }

    /**
     * crashAfterReport is boxed as Byte 1 or 0 even though slot 0 is declared Boolean.TYPE, so a
     * redirect sees a Byte object there. N.MyCrtPCS receives the original boolean value.
     */
    public static void com_dradenor_org_chromium_base_JavaExceptionReporter_reportJavaException(boolean crashAfterReport, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(crashAfterReport ? (byte) 1 : (byte) 0), throwable}, (Object) null, changeQuickRedirect, true, 55692, new Class[]{Boolean.TYPE, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        N.MyCrtPCS(crashAfterReport, throwable);
    }

    /**
     * Takes the stack trace already rendered as a String and forwards it unchanged to N.MTVzkN3o.
     */
    public static void com_dradenor_org_chromium_base_JavaExceptionReporter_reportJavaStackTrace(String stackTrace) {
        if (PatchProxy.proxy(new Object[]{stackTrace}, (Object) null, changeQuickRedirect, true, 55693, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        N.MTVzkN3o(stackTrace);
    }

    /**
     * Both arguments are longs, boxed as Long and declared with one shared Long.TYPE reference.
     * They reach N.MaM5ACUH in the order nativeThread, nativeEvent.
     */
    public static void com_dradenor_org_chromium_base_JavaHandlerThread_initializeThread(long nativeThread, long nativeEvent) {
        Object[] objArr = new Object[2];
        objArr[0] = Long.valueOf(nativeThread);
        objArr[1] = Long.valueOf(nativeEvent);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        Class cls = Long.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55694, clsArr, Void.TYPE).isSupported) {
            return;
        }
        N.MaM5ACUH(nativeThread, nativeEvent);
    }

    /**
     * A single long handle, forwarded to N.MRynKEYw unless the redirect reports the call as
     * supported.
     */
    public static void com_dradenor_org_chromium_base_JavaHandlerThread_onLooperStopped(long nativeThread) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(nativeThread)}, (Object) null, changeQuickRedirect, true, 55695, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        N.MRynKEYw(nativeThread);
    }

    /**
     * notificationType is passed as a plain int with no range check here, so any int value reaches
     * the redirect and then N.MmR1g9sx.
     */
    public static void com_dradenor_org_chromium_base_MemoryPressureListener_onMemoryPressure(int notificationType) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(notificationType)}, (Object) null, changeQuickRedirect, true, 55696, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        N.MmR1g9sx(notificationType);
    }

    /**
     * Mixed argument kinds: what is boxed as an Integer and declared Integer.TYPE, while path is
     * declared String.class, both in declaration order.
     */
    public static void com_dradenor_org_chromium_base_PathService_override(int what, String path) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(what), path}, (Object) null, changeQuickRedirect, true, 55697, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        N.Md9FmqC2(what, path);
    }

    /**
     * No arguments, so the method only lets the redirect intercept before N.MGsolOGa() is called.
     */
    public static void com_dradenor_org_chromium_base_PowerMonitor_onBatteryChargingChanged() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        N.MGsolOGa();
    }

    /**
     * Same zero-argument void shape, ending in N.MYqLp63F() when the redirect declines.
     */
    public static void com_dradenor_org_chromium_base_SysUtils_logPageFaultCountToTracing() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        N.MYqLp63F();
    }

    /**
     * The long result is fetched on every call, from the redirect when supported or from
     * N.MhCAIor3() otherwise. Nothing is stored between calls, so repeated calls can return
     * different values.
     */
    public static long com_dradenor_org_chromium_base_TimeUtils_getTimeTicksNowUs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55700, new Class[0], Long.TYPE);
        return result.isSupported ? ((Long) result.result).longValue() : N.MhCAIor3();
    }

    /**
     * Shares its argument layout with TraceEvent_end and TraceEvent_instant: name then arg, both
     * String. Here the pair goes to N.MDa_M7DJ.
     */
    public static void com_dradenor_org_chromium_base_TraceEvent_begin(String name, String arg) {
        if (PatchProxy.proxy(new Object[]{name, arg}, (Object) null, changeQuickRedirect, true, 55706, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        N.MDa_M7DJ(name, arg);
    }

    /**
     * One String, target, forwarded to N.MzB0rP1m. endToplevel below has the same shape but ends
     * in N.Mi3utbSm.
     */
    public static void com_dradenor_org_chromium_base_TraceEvent_beginToplevel(String target) {
        if (PatchProxy.proxy(new Object[]{target}, (Object) null, changeQuickRedirect, true, 55708, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        N.MzB0rP1m(target);
    }

    /**
     * name and arg go to N.MexCyz9H after the redirect check. Nothing in this method reads arg, so
     * a null value is passed on as-is.
     */
    public static void com_dradenor_org_chromium_base_TraceEvent_end(String name, String arg) {
        if (PatchProxy.proxy(new Object[]{name, arg}, (Object) null, changeQuickRedirect, true, 55707, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        N.MexCyz9H(name, arg);
    }

    /**
     * Single String, forwarded to N.Mi3utbSm only when the redirect result is not supported.
     */
    public static void com_dradenor_org_chromium_base_TraceEvent_endToplevel(String target) {
        if (PatchProxy.proxy(new Object[]{target}, (Object) null, changeQuickRedirect, true, 55709, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        N.Mi3utbSm(target);
    }

    /**
     * A String plus a long id. The id is boxed as Long with declared type Long.TYPE, and both
     * values are forwarded to N.MMhY3pEE.
     */
    public static void com_dradenor_org_chromium_base_TraceEvent_finishAsync(String name, long id) {
        if (PatchProxy.proxy(new Object[]{name, Long.valueOf(id)}, (Object) null, changeQuickRedirect, true, 55711, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        N.MMhY3pEE(name, id);
    }

    /**
     * Same two-String layout as begin and end, with N.M0EHkIHm as the target.
     */
    public static void com_dradenor_org_chromium_base_TraceEvent_instant(String name, String arg) {
        if (PatchProxy.proxy(new Object[]{name, arg}, (Object) null, changeQuickRedirect, true, 55705, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        N.M0EHkIHm(name, arg);
    }

    /**
     * No arguments. The call reaches N.MGHOHSmd() only when the redirect does not claim it.
     */
    public static void com_dradenor_org_chromium_base_TraceEvent_registerEnabledObserver() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        N.MGHOHSmd();
    }

    /**
     * The whole commandLine is passed as one String and is not parsed here; it reaches N.Mapgw4oh
     * unchanged.
     */
    public static void com_dradenor_org_chromium_base_TraceEvent_setupATraceStartupTrace(String commandLine) {
        if (PatchProxy.proxy(new Object[]{commandLine}, (Object) null, changeQuickRedirect, true, 55704, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        N.Mapgw4oh(commandLine);
    }

    /**
     * categories is forwarded as a single String to N.MdPom3XV, with no splitting or validation in
     * this method.
     */
    public static void com_dradenor_org_chromium_base_TraceEvent_startATrace(String categories) {
        if (PatchProxy.proxy(new Object[]{categories}, (Object) null, changeQuickRedirect, true, 55702, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        N.MdPom3XV(categories);
    }

    /**
     * Same String-and-long layout as finishAsync; the target here is N.Mf4wdJEm.
     */
    public static void com_dradenor_org_chromium_base_TraceEvent_startAsync(String name, long id) {
        if (PatchProxy.proxy(new Object[]{name, Long.valueOf(id)}, (Object) null, changeQuickRedirect, true, 55710, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        N.Mf4wdJEm(name, id);
    }

    /**
     * Zero-argument void call to N.M9iCQ5nP(), skipped when the redirect result is supported.
     */
    public static void com_dradenor_org_chromium_base_TraceEvent_stopATrace() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        N.M9iCQ5nP();
    }

    /**
     * No arguments. This method forwards only to N.M_$qvq6r(), after the usual redirect check.
     */
    public static void com_dradenor_org_chromium_base_ZybUtils_startListenLog() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        N.M_$qvq6r();
    }

    /**
     * String result, from the redirect cast to String or from N.MXKfWx83(). Either may be null
     * without error, because no unboxing is done.
     */
    public static String com_dradenor_org_chromium_base_library_1loader_LibraryLoader_getVersionNumber() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55716, new Class[0], String.class);
        return result.isSupported ? (String) result.result : N.MXKfWx83();
    }

    /**
     * int in, boolean out. A supported result must be a Boolean; otherwise the answer from
     * N.M7AHLyRj(libraryProcessType) is returned.
     */
    public static boolean com_dradenor_org_chromium_base_library_1loader_LibraryLoader_libraryLoaded(int libraryProcessType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(libraryProcessType)}, (Object) null, changeQuickRedirect, true, 55713, new Class[]{Integer.TYPE}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : N.M7AHLyRj(libraryProcessType);
    }

    /**
     * timeMs is boxed as a Long, declared Long.TYPE, and forwarded unchanged to N.MdYLyFk8.
     */
    public static void com_dradenor_org_chromium_base_library_1loader_LibraryLoader_recordRendererLibraryLoadTime(long timeMs) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(timeMs)}, (Object) null, changeQuickRedirect, true, 55715, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        N.MdYLyFk8(timeMs);
    }

    /**
     * No arguments. N.MBE$q8QD() is reached only when the redirect declines the call.
     */
    public static void com_dradenor_org_chromium_base_library_1loader_LibraryLoader_registerNonMainDexJni() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        N.MBE$q8QD();
    }

    /**
     * Zero-argument void bridge to N.M4CMsM29().
     */
    public static void com_dradenor_org_chromium_base_library_1loader_LibraryPrefetcher_forkAndPrefetchNativeLibrary() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        N.M4CMsM29();
    }

    /**
     * The int returned is not clamped here, so any range limit on it has to come from the redirect
     * or from N.MXZa7$fe().
     */
    public static int com_dradenor_org_chromium_base_library_1loader_LibraryPrefetcher_percentageOfResidentNativeLibraryCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55718, new Class[0], Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : N.MXZa7$fe();
    }

    /**
     * No arguments and no result; this method calls N.McJS5CSj() when the redirect does not claim
     * the call.
     */
    public static void com_dradenor_org_chromium_base_library_1loader_LibraryPrefetcher_periodicallyCollectResidency() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        N.McJS5CSj();
    }

    /**
     * Returns a long from either path. At index 2, sample is boxed as Byte 1 or 0 while being
     * declared Boolean.TYPE, and N.MeNN4IT9 receives the raw boolean.
     */
    public static long com_dradenor_org_chromium_base_metrics_NativeUmaRecorder_recordBooleanHistogram(String name, long histogramPtr, boolean sample) {
        Object[] objArr = new Object[3];
        objArr[0] = name;
        objArr[1] = Long.valueOf(histogramPtr);
        objArr[2] = Byte.valueOf(sample ? (byte) 1 : (byte) 0);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = String.class;
        Class cls = Long.TYPE;
        clsArr[1] = cls;
        clsArr[2] = Boolean.TYPE;
        // cls, which is Long.TYPE, serves as both the type of histogramPtr and the declared return
        // type, so a supported result must be a Long to survive the cast and longValue().
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55720, clsArr, cls);
        return result.isSupported ? ((Long) result.result).longValue() : N.MeNN4IT9(name, histogramPtr, sample);
    }

    /**
     * Six slots: name, a long sample, then four ints. Index 1 takes Long.TYPE, and cls2
     * (Integer.TYPE) fills indexes 2 through 5, matching min, max, numBuckets and flags.
     */
    public static long com_dradenor_org_chromium_base_metrics_NativeUmaRecorder_recordExponentialHistogram(String name, long sample, int min, int max, int numBuckets, int flags) {
        Object[] objArr = new Object[6];
        objArr[0] = name;
        objArr[1] = Long.valueOf(sample);
        objArr[2] = Integer.valueOf(min);
        objArr[3] = Integer.valueOf(max);
        objArr[4] = Integer.valueOf(numBuckets);
        objArr[5] = Integer.valueOf(flags);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[6];
        clsArr[0] = String.class;
        Class cls = Long.TYPE;
        clsArr[1] = cls;
        // One Integer.TYPE reference covers all four int parameters; inserting a new parameter
        // between them would need its own entry at the right index.
        Class cls2 = Integer.TYPE;
        clsArr[2] = cls2;
        clsArr[3] = cls2;
        clsArr[4] = cls2;
        clsArr[5] = cls2;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55721, clsArr, cls);
        return result.isSupported ? ((Long) result.result).longValue() : N.MsYUudaD(name, sample, min, max, numBuckets, flags);
    }

    /**
     * Same six-slot layout and types as the exponential variant, differing only in the integer
     * constant passed to PatchProxy and the N target N.M_wEzb$p.
     */
    public static long com_dradenor_org_chromium_base_metrics_NativeUmaRecorder_recordLinearHistogram(String name, long sample, int min, int max, int numBuckets, int flags) {
        Object[] objArr = new Object[6];
        objArr[0] = name;
        objArr[1] = Long.valueOf(sample);
        objArr[2] = Integer.valueOf(min);
        objArr[3] = Integer.valueOf(max);
        objArr[4] = Integer.valueOf(numBuckets);
        objArr[5] = Integer.valueOf(flags);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[6];
        clsArr[0] = String.class;
        Class cls = Long.TYPE;
        clsArr[1] = cls;
        Class cls2 = Integer.TYPE;
        clsArr[2] = cls2;
        clsArr[3] = cls2;
        clsArr[4] = cls2;
        clsArr[5] = cls2;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55722, clsArr, cls);
        return result.isSupported ? ((Long) result.result).longValue() : N.M_wEzb$p(name, sample, min, max, numBuckets, flags);
    }

    /**
     * Three slots: String, long, int. cls (Long.TYPE) types nativeSparseHistogram and is also the
     * declared return type, so the long result comes back through the same Class reference.
     */
    public static long com_dradenor_org_chromium_base_metrics_NativeUmaRecorder_recordSparseHistogram(String name, long nativeSparseHistogram, int sample) {
        Object[] objArr = new Object[3];
        objArr[0] = name;
        objArr[1] = Long.valueOf(nativeSparseHistogram);
        objArr[2] = Integer.valueOf(sample);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = String.class;
        Class cls = Long.TYPE;
        clsArr[1] = cls;
        clsArr[2] = Integer.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55723, clsArr, cls);
        return result.isSupported ? ((Long) result.result).longValue() : N.MdQ27wvF(name, nativeSparseHistogram, sample);
    }

    /**
     * action and elapsedRealtimeMillis are forwarded as a String and a boxed Long. The time value
     * is passed as given, with no conversion here.
     */
    public static void com_dradenor_org_chromium_base_metrics_NativeUmaRecorder_recordUserAction(String action, long elapsedRealtimeMillis) {
        if (PatchProxy.proxy(new Object[]{action, Long.valueOf(elapsedRealtimeMillis)}, (Object) null, changeQuickRedirect, true, 55724, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        N.M6ah6eRe(action, elapsedRealtimeMillis);
    }

    /**
     * Returns an int count for name, taken from a supported redirect's Integer or from
     * N.MXJLoarq(name).
     */
    public static int com_dradenor_org_chromium_base_metrics_RecordHistogram_getHistogramTotalCountForTesting(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, (Object) null, changeQuickRedirect, true, 55726, new Class[]{String.class}, Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : N.MXJLoarq(name);
    }

    /**
     * cls (Integer.TYPE) types both the sample slot and the return value, so a supported result
     * must be an Integer object for intValue() to succeed.
     */
    public static int com_dradenor_org_chromium_base_metrics_RecordHistogram_getHistogramValueCountForTesting(String name, int sample) {
        Object[] objArr = new Object[2];
        objArr[0] = name;
        objArr[1] = Integer.valueOf(sample);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = String.class;
        Class cls = Integer.TYPE;
        clsArr[1] = cls;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55725, clsArr, cls);
        return result.isSupported ? ((Integer) result.result).intValue() : N.Mvw7Apuh(name, sample);
    }

    /**
     * callback is typed only as Object, both in the signature and in the Class array, so any
     * object is accepted here. The long that is returned comes from the redirect or from
     * N.M9Mli2ij.
     */
    public static long com_dradenor_org_chromium_base_metrics_RecordUserAction_addActionCallbackForTesting(Object callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, (Object) null, changeQuickRedirect, true, 55727, new Class[]{Object.class}, Long.TYPE);
        return result.isSupported ? ((Long) result.result).longValue() : N.M9Mli2ij(callback);
    }

    /**
     * callbackId is forwarded as a long to N.MY9WuFF2, with no check here that it was ever
     * returned by another method.
     */
    public static void com_dradenor_org_chromium_base_metrics_RecordUserAction_removeActionCallbackForTesting(long callbackId) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(callbackId)}, (Object) null, changeQuickRedirect, true, 55728, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        N.MY9WuFF2(callbackId);
    }

    /**
     * int verbosityLevel in, String out. A supported redirect's result is cast to String;
     * otherwise N.MZHbks4h(verbosityLevel) supplies it.
     */
    public static String com_dradenor_org_chromium_base_metrics_StatisticsRecorderAndroid_toJson(int verbosityLevel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(verbosityLevel)}, (Object) null, changeQuickRedirect, true, 55729, new Class[]{Integer.TYPE}, String.class);
        return result.isSupported ? (String) result.result : N.MZHbks4h(verbosityLevel);
    }

    /**
     * No arguments. N.MPiyDm3h() runs only when the redirect declines.
     */
    public static void com_dradenor_org_chromium_base_process_1launcher_ChildProcessService_dumpProcessStack() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        N.MPiyDm3h();
    }

    /**
     * Zero-argument void call to N.Mt2erS25(). If the redirect supports the call, this method
     * returns without reaching it.
     */
    public static void com_dradenor_org_chromium_base_process_1launcher_ChildProcessService_exitChildProcess() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        N.Mt2erS25();
    }

    /**
     * Five arrays are passed by reference. No length check ties them together in this method, so
     * it is up to the caller to keep them parallel.
     */
    public static void com_dradenor_org_chromium_base_process_1launcher_ChildProcessService_registerFileDescriptors(String[] keys, int[] ids, int[] fds, long[] offsets, long[] sizes) {
        Object[] objArr = new Object[5];
        objArr[0] = keys;
        objArr[1] = ids;
        objArr[2] = fds;
        objArr[3] = offsets;
        objArr[4] = sizes;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[5];
        clsArr[0] = String[].class;
        // cls covers ids and fds (int[]), and cls2 below covers offsets and sizes (long[]),
        // keeping each Class entry aligned with the array in the same slot.
        Class cls = int[].class;
        clsArr[1] = cls;
        clsArr[2] = cls;
        Class cls2 = long[].class;
        clsArr[3] = cls2;
        clsArr[4] = cls2;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55730, clsArr, Void.TYPE).isSupported) {
            return;
        }
        N.McFVt$Qq(keys, ids, fds, offsets, sizes);
    }

    /**
     * Eight slots. The two booleans become Byte 1 or 0 at indexes 1 and 2, while traits, already a
     * byte, is boxed with Byte.valueOf and declared Byte.TYPE at index 3.
     */
    public static void com_dradenor_org_chromium_base_task_PostTask_postDelayedTask(int destination, boolean nonNestable, boolean delayedOrRepeating, byte traits, byte[] task, Object taskRunnerRef, long delayMs, String fileName) {
        Object[] objArr = new Object[8];
        objArr[0] = Integer.valueOf(destination);
        objArr[1] = Byte.valueOf(nonNestable ? (byte) 1 : (byte) 0);
        objArr[2] = Byte.valueOf(delayedOrRepeating ? (byte) 1 : (byte) 0);
        objArr[3] = Byte.valueOf(traits);
        // task (byte[]) and taskRunnerRef (Object) are stored as references, so both sides receive
        // the caller's instances.
        objArr[4] = task;
        objArr[5] = taskRunnerRef;
        objArr[6] = Long.valueOf(delayMs);
        objArr[7] = fileName;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[8];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Boolean.TYPE;
        clsArr[2] = Boolean.TYPE;
        clsArr[3] = Byte.TYPE;
        clsArr[4] = byte[].class;
        clsArr[5] = Object.class;
        // delayMs is declared Long.TYPE at index 6 and passed without any bounds check; zero or
        // negative values are forwarded as given.
        clsArr[6] = Long.TYPE;
        clsArr[7] = String.class;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55733, clsArr, Void.TYPE).isSupported) {
            return;
        }
        N.MQd5hNQD(destination, nonNestable, delayedOrRepeating, traits, task, taskRunnerRef, delayMs, fileName);
    }

    /**
     * long handle in, boolean out. The result comes from a supported redirect's Boolean or from
     * N.MWRNMNOJ.
     */
    public static boolean com_dradenor_org_chromium_base_task_TaskRunnerImpl_belongsToCurrentThread(long nativePostTaskTaskRunnerImpl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(nativePostTaskTaskRunnerImpl)}, (Object) null, changeQuickRedirect, true, 55737, new Class[]{Long.TYPE}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : N.MWRNMNOJ(nativePostTaskTaskRunnerImpl);
    }

    /**
     * Forwards the handle to N.M_FH_4kv. Nothing here clears or tracks the value, so repeated
     * calls with the same handle are all forwarded.
     */
    public static void com_dradenor_org_chromium_base_task_TaskRunnerImpl_destroy(long nativePostTaskTaskRunnerImpl) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(nativePostTaskTaskRunnerImpl)}, (Object) null, changeQuickRedirect, true, 55735, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        N.M_FH_4kv(nativePostTaskTaskRunnerImpl);
    }

    /**
     * Six slots with ordered and sequenced boxed as Byte 1 or 0; the long result comes from the
     * redirect or from N.MdCPIqzL.
     */
    public static long com_dradenor_org_chromium_base_task_TaskRunnerImpl_init(int taskTraits, int destination, boolean ordered, boolean sequenced, byte extensionId, byte[] extensionData) {
        Object[] objArr = new Object[6];
        objArr[0] = Integer.valueOf(taskTraits);
        objArr[1] = Integer.valueOf(destination);
        objArr[2] = Byte.valueOf(ordered ? (byte) 1 : (byte) 0);
        objArr[3] = Byte.valueOf(sequenced ? (byte) 1 : (byte) 0);
        objArr[4] = Byte.valueOf(extensionId);
        objArr[5] = extensionData;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[6];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Boolean.TYPE;
        clsArr[3] = Boolean.TYPE;
        clsArr[4] = Byte.TYPE;
        clsArr[5] = byte[].class;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55734, clsArr, Long.TYPE);
        return result.isSupported ? ((Long) result.result).longValue() : N.MdCPIqzL(taskTraits, destination, ordered, sequenced, extensionId, extensionData);
    }

    /**
     * Unlike PostTask_postDelayedTask, task here is a long and the last argument is a single
     * String files. Slots 0 and 2 share cls, which is Long.TYPE.
     */
    public static void com_dradenor_org_chromium_base_task_TaskRunnerImpl_postDelayedTask(long nativePostTaskTaskRunnerImpl, Object taskRunnerRef, long task, String files) {
        Object[] objArr = new Object[4];
        objArr[0] = Long.valueOf(nativePostTaskTaskRunnerImpl);
        objArr[1] = taskRunnerRef;
        objArr[2] = Long.valueOf(task);
        objArr[3] = files;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        Class cls = Long.TYPE;
        clsArr[0] = cls;
        clsArr[1] = Object.class;
        clsArr[2] = cls;
        clsArr[3] = String.class;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55736, clsArr, Void.TYPE).isSupported) {
            return;
        }
        N.MCJbKKlS(nativePostTaskTaskRunnerImpl, taskRunnerRef, task, files);
    }

    /**
     * String url in, String out. A null result from a supported redirect is passed straight back
     * to the caller.
     */
    public static String com_dradenor_org_chromium_net_GURLUtils_getOrigin(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, (Object) null, changeQuickRedirect, true, 55738, new Class[]{String.class}, String.class);
        return result.isSupported ? (String) result.result : N.MYCsv$uy(url);
    }

    /**
     * Same shape as getOrigin; the String result comes from N.MxHHlNUa when the redirect declines.
     */
    public static String com_dradenor_org_chromium_net_GURLUtils_getScheme(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, (Object) null, changeQuickRedirect, true, 55739, new Class[]{String.class}, String.class);
        return result.isSupported ? (String) result.result : N.MxHHlNUa(url);
    }

    /**
     * Four arguments in order long, Object, int, String, boxed inline in a single expression and
     * forwarded to N.M9rFis60.
     */
    public static void com_dradenor_org_chromium_net_HttpNegotiateAuthenticator_setResult(long nativeResult, Object authenticator, int status, String token) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(nativeResult), authenticator, Integer.valueOf(status), token}, (Object) null, changeQuickRedirect, true, 55740, new Class[]{Long.TYPE, Object.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        N.M9rFis60(nativeResult, authenticator, status, token);
    }

    /**
     * Two Strings in, boolean out. A supported result must be a non-null Boolean because it is
     * unboxed with booleanValue().
     */
    public static boolean com_dradenor_org_chromium_net_HttpUtil_isAllowedHeader(String name, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, value}, (Object) null, changeQuickRedirect, true, 55741, new Class[]{String.class, String.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : N.M4oo2_fK(name, value);
    }

    /**
     * Two long arguments share one Long.TYPE entry in the Class array and reach N.MoHmK32i in the
     * order activationRequest, completion.
     */
    public static void com_dradenor_org_chromium_net_NetworkActivationRequest_notifyAvailable(long activationRequest, long completion) {
        Object[] objArr = new Object[2];
        objArr[0] = Long.valueOf(activationRequest);
        objArr[1] = Long.valueOf(completion);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        Class cls = Long.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55742, clsArr, Void.TYPE).isSupported) {
            return;
        }
        N.MoHmK32i(activationRequest, completion);
    }

    /**
     * Layout is long, Object, int, long. defaultNetId at index 3 reuses cls, which is Long.TYPE,
     * while connectionType at index 2 is declared Integer.TYPE.
     */
    public static void com_dradenor_org_chromium_net_NetworkChangeNotifier_notifyConnectionTypeChanged(long nativeNotifier, Object netChangeNotifierAndroid, int connectionType, long defaultNetId) {
        Object[] objArr = new Object[4];
        objArr[0] = Long.valueOf(nativeNotifier);
        objArr[1] = netChangeNotifierAndroid;
        objArr[2] = Integer.valueOf(connectionType);
        objArr[3] = Long.valueOf(defaultNetId);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        Class cls = Long.TYPE;
        clsArr[0] = cls;
        clsArr[1] = Object.class;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = cls;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55743, clsArr, Void.TYPE).isSupported) {
            return;
        }
        N.MbIMo3mn(nativeNotifier, netChangeNotifierAndroid, connectionType, defaultNetId);
    }

    /**
     * Three arguments boxed inline: long, Object, int. No return value, so a supported redirect
     * simply ends the call.
     */
    public static void com_dradenor_org_chromium_net_NetworkChangeNotifier_notifyMaxBandwidthChanged(long nativeNotifier, Object netChangeNotifierAndroid, int connectionType) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(nativeNotifier), netChangeNotifierAndroid, Integer.valueOf(connectionType)}, (Object) null, changeQuickRedirect, true, 55744, new Class[]{Long.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        N.M7dPhkar(nativeNotifier, netChangeNotifierAndroid, connectionType);
    }

    /**
     * Layout is long, Object, long, int, with netId before connectionType. This differs from
     * notifyConnectionTypeChanged, so the Class array lists Long.TYPE at index 2 and Integer.TYPE
     * at index 3.
     */
    public static void com_dradenor_org_chromium_net_NetworkChangeNotifier_notifyOfNetworkConnect(long nativeNotifier, Object netChangeNotifierAndroid, long netId, int connectionType) {
        Object[] objArr = new Object[4];
        objArr[0] = Long.valueOf(nativeNotifier);
        objArr[1] = netChangeNotifierAndroid;
        objArr[2] = Long.valueOf(netId);
        objArr[3] = Integer.valueOf(connectionType);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        Class cls = Long.TYPE;
        clsArr[0] = cls;
        clsArr[1] = Object.class;
        clsArr[2] = cls;
        clsArr[3] = Integer.TYPE;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55745, clsArr, Void.TYPE).isSupported) {
            return;
        }
        N.MUwSuVP5(nativeNotifier, netChangeNotifierAndroid, netId, connectionType);
    }

    /**
     * Three slots, long, Object, long, with cls (Long.TYPE) reused at indexes 0 and 2.
     */
    public static void com_dradenor_org_chromium_net_NetworkChangeNotifier_notifyOfNetworkDisconnect(long nativeNotifier, Object netChangeNotifierAndroid, long netId) {
        Object[] objArr = new Object[3];
        objArr[0] = Long.valueOf(nativeNotifier);
        objArr[1] = netChangeNotifierAndroid;
        objArr[2] = Long.valueOf(netId);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        Class cls = Long.TYPE;
        clsArr[0] = cls;
        clsArr[1] = Object.class;
        clsArr[2] = cls;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55747, clsArr, Void.TYPE).isSupported) {
            return;
        }
        N.M1WH75r6(nativeNotifier, netChangeNotifierAndroid, netId);
    }

    /**
     * Same three-slot layout as notifyOfNetworkDisconnect, forwarding to N.M2fxNVWX instead.
     */
    public static void com_dradenor_org_chromium_net_NetworkChangeNotifier_notifyOfNetworkSoonToDisconnect(long nativeNotifier, Object netChangeNotifierAndroid, long netId) {
        Object[] objArr = new Object[3];
        objArr[0] = Long.valueOf(nativeNotifier);
        objArr[1] = netChangeNotifierAndroid;
        objArr[2] = Long.valueOf(netId);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        Class cls = Long.TYPE;
        clsArr[0] = cls;
        clsArr[1] = Object.class;
        clsArr[2] = cls;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55746, clsArr, Void.TYPE).isSupported) {
            return;
        }
        N.M2fxNVWX(nativeNotifier, netChangeNotifierAndroid, netId);
    }

    /**
     * activeNetIds is passed as a long[] reference, declared long[].class; an empty array is
     * forwarded like any other.
     */
    public static void com_dradenor_org_chromium_net_NetworkChangeNotifier_notifyPurgeActiveNetworkList(long nativeNotifier, Object netChangeNotifierAndroid, long[] activeNetIds) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(nativeNotifier), netChangeNotifierAndroid, activeNetIds}, (Object) null, changeQuickRedirect, true, 55748, new Class[]{Long.TYPE, Object.class, long[].class}, Void.TYPE).isSupported) {
            return;
        }
        N.MWaRnGWL(nativeNotifier, netChangeNotifierAndroid, activeNetIds);
    }

    /**
     * A long and an Object, boxed inline and forwarded to N.MIEfl6K6.
     */
    public static void com_dradenor_org_chromium_net_ProxyChangeListener_proxySettingsChanged(long nativeListener, Object caller) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(nativeListener), caller}, (Object) null, changeQuickRedirect, true, 55750, new Class[]{Long.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        N.MIEfl6K6(nativeListener, caller);
    }

    /**
     * Six arguments in order long, Object, String, int, String, String[]; excludedHosts is passed
     * as one array reference.
     */
    public static void com_dradenor_org_chromium_net_ProxyChangeListener_proxySettingsChangedTo(long nativeListener, Object caller, String host, int port, String pacUrl, String[] excludedHosts) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(nativeListener), caller, host, Integer.valueOf(port), pacUrl, excludedHosts}, (Object) null, changeQuickRedirect, true, 55749, new Class[]{Long.TYPE, Object.class, String.class, Integer.TYPE, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        N.Mm_VkBVW(nativeListener, caller, host, port, pacUrl, excludedHosts);
    }

    /**
     * Zero-argument void bridge to N.MIdTJeJy().
     */
    public static void com_dradenor_org_chromium_net_X509Util_notifyKeyChainChanged() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        N.MIdTJeJy();
    }

    /**
     * Eight slots. The four booleans, at indexes 2, 3, 4 and 6, are boxed as Byte 1 or 0; the two
     * ints sit at indexes 5 and 7. The long result comes from the redirect or N.M0ZR7ein.
     */
    public static long com_dradenor_org_chromium_net_impl_CronetBidirectionalStream_createBidirectionalStream(Object caller, long urlRequestContextAdapter, boolean isRequestHeadersSet, boolean isStreamPriorityDecreasingSet, boolean isTrafficStatsTagSet, int trafficStatsTag, boolean isTrafficStatsUidSet, int trafficStatsUid) {
        Object[] objArr = new Object[8];
        objArr[0] = caller;
        objArr[1] = Long.valueOf(urlRequestContextAdapter);
        objArr[2] = Byte.valueOf(isRequestHeadersSet ? (byte) 1 : (byte) 0);
        objArr[3] = Byte.valueOf(isStreamPriorityDecreasingSet ? (byte) 1 : (byte) 0);
        objArr[4] = Byte.valueOf(isTrafficStatsTagSet ? (byte) 1 : (byte) 0);
        objArr[5] = Integer.valueOf(trafficStatsTag);
        objArr[6] = Byte.valueOf(isTrafficStatsUidSet ? (byte) 1 : (byte) 0);
        objArr[7] = Integer.valueOf(trafficStatsUid);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[8];
        clsArr[0] = Object.class;
        Class cls = Long.TYPE;
        clsArr[1] = cls;
        clsArr[2] = Boolean.TYPE;
        clsArr[3] = Boolean.TYPE;
        clsArr[4] = Boolean.TYPE;
        clsArr[5] = Integer.TYPE;
        clsArr[6] = Boolean.TYPE;
        clsArr[7] = Integer.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55752, clsArr, cls);
        return result.isSupported ? ((Long) result.result).longValue() : N.M0ZR7ein(caller, urlRequestContextAdapter, isRequestHeadersSet, isStreamPriorityDecreasingSet, isTrafficStatsTagSet, trafficStatsTag, isTrafficStatsUidSet, trafficStatsUid);
    }

    /**
     * sendOnCanceled is boxed as Byte 1 or 0 in the third slot and passed to N.MLGAc8TC as the
     * original boolean.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetBidirectionalStream_destroy(long bidirectionalStreamAdapter, Object caller, boolean sendOnCanceled) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(bidirectionalStreamAdapter), caller, Byte.valueOf(sendOnCanceled ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 55757, new Class[]{Long.TYPE, Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        N.MLGAc8TC(bidirectionalStreamAdapter, caller, sendOnCanceled);
    }

    /**
     * byteBuffer is typed as Object in both the signature and the Class array. position and
     * capacity are forwarded as ints with no range check here.
     */
    public static boolean com_dradenor_org_chromium_net_impl_CronetBidirectionalStream_readData(long bidirectionalStreamAdapter, Object caller, Object byteBuffer, int position, int capacity) {
        Object[] objArr = new Object[5];
        objArr[0] = Long.valueOf(bidirectionalStreamAdapter);
        objArr[1] = caller;
        objArr[2] = byteBuffer;
        objArr[3] = Integer.valueOf(position);
        objArr[4] = Integer.valueOf(capacity);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[5];
        clsArr[0] = Long.TYPE;
        clsArr[1] = Object.class;
        clsArr[2] = Object.class;
        clsArr[3] = Integer.TYPE;
        clsArr[4] = Integer.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55755, clsArr, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : N.MrLqRvZL(bidirectionalStreamAdapter, caller, byteBuffer, position, capacity);
    }

    /**
     * A long and an Object, forwarded to N.MLaKH4h$ when the redirect declines.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetBidirectionalStream_sendRequestHeaders(long bidirectionalStreamAdapter, Object caller) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(bidirectionalStreamAdapter), caller}, (Object) null, changeQuickRedirect, true, 55754, new Class[]{Long.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        N.MLaKH4h$(bidirectionalStreamAdapter, caller);
    }

    /**
     * Seven slots ending with endOfStream as Byte 1 or 0. The int result comes from a supported
     * redirect's Integer or from N.Mpo1IVyk.
     */
    public static int com_dradenor_org_chromium_net_impl_CronetBidirectionalStream_start(long bidirectionalStreamAdapter, Object caller, String url, int priority, String httpMethod, String[] headers, boolean endOfStream) {
        Object[] objArr = new Object[7];
        objArr[0] = Long.valueOf(bidirectionalStreamAdapter);
        objArr[1] = caller;
        objArr[2] = url;
        objArr[3] = Integer.valueOf(priority);
        objArr[4] = httpMethod;
        objArr[5] = headers;
        objArr[6] = Byte.valueOf(endOfStream ? (byte) 1 : (byte) 0);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[7];
        clsArr[0] = Long.TYPE;
        clsArr[1] = Object.class;
        clsArr[2] = String.class;
        clsArr[3] = Integer.TYPE;
        clsArr[4] = String.class;
        clsArr[5] = String[].class;
        clsArr[6] = Boolean.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55753, clsArr, Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : N.Mpo1IVyk(bidirectionalStreamAdapter, caller, url, priority, httpMethod, headers, endOfStream);
    }

    /**
     * buffers is declared Object[].class, and positions and lengths share cls2 (int[].class). The
     * three arrays are expected to be parallel, but this method does not check their lengths.
     */
    public static boolean com_dradenor_org_chromium_net_impl_CronetBidirectionalStream_writevData(long bidirectionalStreamAdapter, Object caller, Object[] buffers, int[] positions, int[] lengths, boolean endOfStream) {
        Object[] objArr = new Object[6];
        objArr[0] = Long.valueOf(bidirectionalStreamAdapter);
        objArr[1] = caller;
        objArr[2] = buffers;
        objArr[3] = positions;
        objArr[4] = lengths;
        objArr[5] = Byte.valueOf(endOfStream ? (byte) 1 : (byte) 0);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[6];
        clsArr[0] = Long.TYPE;
        clsArr[1] = Object.class;
        Class cls = Object[].class;
        clsArr[2] = cls;
        Class cls2 = int[].class;
        clsArr[3] = cls2;
        clsArr[4] = cls2;
        clsArr[5] = Boolean.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55756, clsArr, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : N.MvlRRjQA(bidirectionalStreamAdapter, caller, buffers, positions, lengths, endOfStream);
    }

    /**
     * hasDohEnabled is boxed as Byte 1 or 0 at index 2, and dohConfig is passed even when that
     * flag is false. The long result comes from the redirect or N.M2uo5R_U.
     */
    public static long com_dradenor_org_chromium_net_impl_CronetDnsResolver_createDnsResolverAdapter(Object resolverImplAdaptor, long asyncDnsResolverAdapter, boolean hasDohEnabled, String dohConfig) {
        Object[] objArr = new Object[4];
        objArr[0] = resolverImplAdaptor;
        objArr[1] = Long.valueOf(asyncDnsResolverAdapter);
        objArr[2] = Byte.valueOf(hasDohEnabled ? (byte) 1 : (byte) 0);
        objArr[3] = dohConfig;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = Object.class;
        clsArr[1] = Long.TYPE;
        clsArr[2] = Boolean.TYPE;
        clsArr[3] = String.class;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55758, clsArr, Long.TYPE);
        return result.isSupported ? ((Long) result.result).longValue() : N.M2uo5R_U(resolverImplAdaptor, asyncDnsResolverAdapter, hasDohEnabled, dohConfig);
    }

    /**
     * A long handle and an Object, forwarded to N.M$dQdZZD; nothing here zeroes or remembers the
     * handle.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetDnsResolver_destroy(long nativeDnsResolverAdapter, Object resolverImplAdaptor) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(nativeDnsResolverAdapter), resolverImplAdaptor}, (Object) null, changeQuickRedirect, true, 55760, new Class[]{Long.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        N.M$dQdZZD(nativeDnsResolverAdapter, resolverImplAdaptor);
    }

    /**
     * Three slots, long, Object, int. The int result comes from a supported redirect's Integer or
     * from N.M$y3wyZQ.
     */
    public static int com_dradenor_org_chromium_net_impl_CronetDnsResolver_resolve(long nativeDnsResolverAdapter, Object resolverImplAdaptor, int queryId) {
        Object[] objArr = new Object[3];
        objArr[0] = Long.valueOf(nativeDnsResolverAdapter);
        objArr[1] = resolverImplAdaptor;
        objArr[2] = Integer.valueOf(queryId);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Long.TYPE;
        clsArr[1] = Object.class;
        clsArr[2] = Integer.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55759, clsArr, Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : N.M$y3wyZQ(nativeDnsResolverAdapter, resolverImplAdaptor, queryId);
    }

    /**
     * No arguments. The call reaches N.M6GDQKmn() only when the redirect does not claim it.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetLibraryLoader_cronetInitOnInitThread() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        N.M6GDQKmn();
    }

    /**
     * String result, from a supported redirect cast to String or from N.Mv6ut2VC().
     */
    public static String com_dradenor_org_chromium_net_impl_CronetLibraryLoader_getCronetVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55762, new Class[0], String.class);
        return result.isSupported ? (String) result.result : N.Mv6ut2VC();
    }

    /**
     * cls is typed Class<Long> here but holds the same Long.TYPE used elsewhere. It types both
     * long arguments and the return value.
     */
    public static long com_dradenor_org_chromium_net_impl_CronetUploadDataStream_attachUploadDataToRequest(Object caller, long urlRequestAdapter, long dataStreamAdapter) {
        Object[] objArr = new Object[3];
        objArr[0] = caller;
        objArr[1] = Long.valueOf(urlRequestAdapter);
        objArr[2] = Long.valueOf(dataStreamAdapter);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Object.class;
        Class<Long> cls = Long.TYPE;
        clsArr[1] = cls;
        clsArr[2] = cls;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55763, clsArr, cls);
        return result.isSupported ? ((Long) result.result).longValue() : N.M7EryL65(caller, urlRequestAdapter, dataStreamAdapter);
    }

    /**
     * One Object in, a long out, from the redirect's Long or from N.MItvHfJl(caller).
     */
    public static long com_dradenor_org_chromium_net_impl_CronetUploadDataStream_createAdapterForTesting(Object caller) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{caller}, (Object) null, changeQuickRedirect, true, 55764, new Class[]{Object.class}, Long.TYPE);
        return result.isSupported ? ((Long) result.result).longValue() : N.MItvHfJl(caller);
    }

    /**
     * Same three-slot layout as attachUploadDataToRequest: Object, long, long. contentLength is
     * forwarded as given, including zero or negative values.
     */
    public static long com_dradenor_org_chromium_net_impl_CronetUploadDataStream_createUploadDataStreamForTesting(Object caller, long contentLength, long dataProvider) {
        Object[] objArr = new Object[3];
        objArr[0] = caller;
        objArr[1] = Long.valueOf(contentLength);
        objArr[2] = Long.valueOf(dataProvider);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Object.class;
        Class<Long> cls = Long.TYPE;
        clsArr[1] = cls;
        clsArr[2] = cls;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55765, clsArr, cls);
        return result.isSupported ? ((Long) result.result).longValue() : N.M2Y6Efrn(caller, contentLength, dataProvider);
    }

    /**
     * Single long handle, forwarded to N.MpJugqoo when the redirect declines.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUploadDataStream_destroy(long uploadDataStreamAdapter) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(uploadDataStreamAdapter)}, (Object) null, changeQuickRedirect, true, 55768, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        N.MpJugqoo(uploadDataStreamAdapter);
    }

    /**
     * Four arguments, long, Object, int, boolean; finalChunk is boxed as Byte 1 or 0. bytesRead is
     * not checked here against any buffer size.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUploadDataStream_onReadSucceeded(long uploadDataProviderAdapter, Object caller, int bytesRead, boolean finalChunk) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(uploadDataProviderAdapter), caller, Integer.valueOf(bytesRead), Byte.valueOf(finalChunk ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 55766, new Class[]{Long.TYPE, Object.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        N.M5Rd8371(uploadDataProviderAdapter, caller, bytesRead, finalChunk);
    }

    /**
     * A long and an Object, forwarded to N.MfwoztTg.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUploadDataStream_onRewindSucceeded(long uploadDataProviderAdapter, Object caller) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(uploadDataProviderAdapter), caller}, (Object) null, changeQuickRedirect, true, 55767, new Class[]{Long.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        N.MfwoztTg(uploadDataProviderAdapter, caller);
    }

    /**
     * Four arguments, long, Object, String, String, boxed inline and forwarded to N.MCdOl96Z.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequestContext_addDohHeader(long urlRequestContextAdapter, Object caller, String name, String value) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(urlRequestContextAdapter), caller, name, value}, (Object) null, changeQuickRedirect, true, 55792, new Class[]{Long.TYPE, Object.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        N.MCdOl96Z(urlRequestContextAdapter, caller, name, value);
    }

    /**
     * hashes is a byte[][] declared byte[][].class and passed by reference; includeSubdomains is
     * boxed as Byte 1 or 0 at index 3. The two longs at indexes 0 and 4 share cls.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequestContext_addPkp(long urlRequestContextConfigAdapter, String hostName, byte[][] hashes, boolean includeSubdomains, long expirationTimeInMsSinceItEpoch) {
        Object[] objArr = new Object[5];
        objArr[0] = Long.valueOf(urlRequestContextConfigAdapter);
        objArr[1] = hostName;
        objArr[2] = hashes;
        objArr[3] = Byte.valueOf(includeSubdomains ? (byte) 1 : (byte) 0);
        objArr[4] = Long.valueOf(expirationTimeInMsSinceItEpoch);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[5];
        Class cls = Long.TYPE;
        clsArr[0] = cls;
        clsArr[1] = String.class;
        clsArr[2] = byte[][].class;
        clsArr[3] = Boolean.TYPE;
        clsArr[4] = cls;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55782, clsArr, Void.TYPE).isSupported) {
            return;
        }
        N.MYgCkHcM(urlRequestContextConfigAdapter, hostName, hashes, includeSubdomains, expirationTimeInMsSinceItEpoch);
    }

    /**
     * Four slots: long, String, int, int. port and alternatePort are both declared Integer.TYPE
     * and are not range-checked here.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequestContext_addQuicHint(long urlRequestContextConfigAdapter, String host, int port, int alternatePort) {
        Object[] objArr = new Object[4];
        objArr[0] = Long.valueOf(urlRequestContextConfigAdapter);
        objArr[1] = host;
        objArr[2] = Integer.valueOf(port);
        objArr[3] = Integer.valueOf(alternatePort);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = Long.TYPE;
        clsArr[1] = String.class;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = Integer.TYPE;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55781, clsArr, Void.TYPE).isSupported) {
            return;
        }
        N.MkR3PFpp(urlRequestContextConfigAdapter, host, port, alternatePort);
    }

    /**
     * Three booleans fill indexes 2 to 4 as Byte 1 or 0. urlRequestContextAdapter is typed Object
     * in this method, and the Class array declares it Object.class.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequestContext_configureNetworkQualityEstimatorForTesting(long nativePtr, Object urlRequestContextAdapter, boolean useLocalHostRequests, boolean useSmallResponses, boolean disableOfflineCheck) {
        Object[] objArr = new Object[5];
        objArr[0] = Long.valueOf(nativePtr);
        objArr[1] = urlRequestContextAdapter;
        objArr[2] = Byte.valueOf(useLocalHostRequests ? (byte) 1 : (byte) 0);
        objArr[3] = Byte.valueOf(useSmallResponses ? (byte) 1 : (byte) 0);
        objArr[4] = Byte.valueOf(disableOfflineCheck ? (byte) 1 : (byte) 0);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[5];
        Class cls = Long.TYPE;
        clsArr[0] = cls;
        clsArr[1] = Object.class;
        clsArr[2] = Boolean.TYPE;
        clsArr[3] = Boolean.TYPE;
        clsArr[4] = Boolean.TYPE;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55796, clsArr, Void.TYPE).isSupported) {
            return;
        }
        N.MqkPTtTT(nativePtr, urlRequestContextAdapter, useLocalHostRequests, useSmallResponses, disableOfflineCheck);
    }

    /**
     * A single-slot pair of arrays built step by step. The long result comes from a supported
     * redirect's Long or from N.MXKEG1wK.
     */
    public static long com_dradenor_org_chromium_net_impl_CronetUrlRequestContext_createRequestContextAdapter(long urlRequestContextConfigAdapter) {
        Object[] objArr = new Object[1];
        objArr[0] = Long.valueOf(urlRequestContextConfigAdapter);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Long.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55783, clsArr, Long.TYPE);
        return result.isSupported ? ((Long) result.result).longValue() : N.MXKEG1wK(urlRequestContextConfigAdapter);
    }

    /**
     * Fourteen slots: six booleans boxed as Byte 1 or 0 at indexes 2, 4, 5, 6, 11 and 12; ints at
     * 7 and 13; Strings at 0, 1, 3 and 9; longs at 8 and 10.
     */
    public static long com_dradenor_org_chromium_net_impl_CronetUrlRequestContext_createRequestContextConfig(String userAgent, String storagePath, boolean quicEnabled, String quicUserAgentId, boolean http2Enabled, boolean sdchEnabled, boolean dataReductionProxyEnabled, int cacheMode, long cacheDiskRequestCacheSize, String experimentalOptions, long mockCertVerifier, boolean enableNetworkQualityEstimator, boolean bypassPublicKeyPinningForLocalTrustAnchors, int networkThreadPriority) {
        Object[] objArr = new Object[14];
        objArr[0] = userAgent;
        objArr[1] = storagePath;
        objArr[2] = Byte.valueOf(quicEnabled ? (byte) 1 : (byte) 0);
        objArr[3] = quicUserAgentId;
        objArr[4] = Byte.valueOf(http2Enabled ? (byte) 1 : (byte) 0);
        objArr[5] = Byte.valueOf(sdchEnabled ? (byte) 1 : (byte) 0);
        objArr[6] = Byte.valueOf(dataReductionProxyEnabled ? (byte) 1 : (byte) 0);
        objArr[7] = Integer.valueOf(cacheMode);
        objArr[8] = Long.valueOf(cacheDiskRequestCacheSize);
        objArr[9] = experimentalOptions;
        objArr[10] = Long.valueOf(mockCertVerifier);
        objArr[11] = Byte.valueOf(enableNetworkQualityEstimator ? (byte) 1 : (byte) 0);
        objArr[12] = Byte.valueOf(bypassPublicKeyPinningForLocalTrustAnchors ? (byte) 1 : (byte) 0);
        objArr[13] = Integer.valueOf(networkThreadPriority);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[14];
        clsArr[0] = String.class;
        clsArr[1] = String.class;
        clsArr[2] = Boolean.TYPE;
        clsArr[3] = String.class;
        clsArr[4] = Boolean.TYPE;
        clsArr[5] = Boolean.TYPE;
        clsArr[6] = Boolean.TYPE;
        clsArr[7] = Integer.TYPE;
        // cls (Long.TYPE) types cacheDiskRequestCacheSize and mockCertVerifier and is also the
        // declared return type passed to PatchProxy.
        Class cls = Long.TYPE;
        clsArr[8] = cls;
        clsArr[9] = String.class;
        clsArr[10] = cls;
        clsArr[11] = Boolean.TYPE;
        clsArr[12] = Boolean.TYPE;
        clsArr[13] = Integer.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55780, clsArr, cls);
        return result.isSupported ? ((Long) result.result).longValue() : N.MeT7nQy0(userAgent, storagePath, quicEnabled, quicUserAgentId, http2Enabled, sdchEnabled, dataReductionProxyEnabled, cacheMode, cacheDiskRequestCacheSize, experimentalOptions, mockCertVerifier, enableNetworkQualityEstimator, bypassPublicKeyPinningForLocalTrustAnchors, networkThreadPriority);
    }

    /**
     * A long and an Object, forwarded to N.M87pQNqP; no state in this class changes.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequestContext_destroy(long nativePtr, Object urlRequestContextAdapter) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(nativePtr), urlRequestContextAdapter}, (Object) null, changeQuickRedirect, true, 55786, new Class[]{Long.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        N.M87pQNqP(nativePtr, urlRequestContextAdapter);
    }

    /**
     * byte[] result, from a supported redirect cast to byte[] or from N.Mk1bRWpj(). It may be null
     * without error, since no unboxing is done.
     */
    public static byte[] com_dradenor_org_chromium_net_impl_CronetUrlRequestContext_getHistogramDeltas() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 55785, new Class[0], byte[].class);
        return result.isSupported ? (byte[]) result.result : N.Mk1bRWpj();
    }

    /**
     * Same long-and-Object shape as destroy; the target is N.MFnE2DOs.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequestContext_initRequestContextOnInitThread(long nativePtr, Object urlRequestContextAdapter) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(nativePtr), urlRequestContextAdapter}, (Object) null, changeQuickRedirect, true, 55795, new Class[]{Long.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        N.MFnE2DOs(nativePtr, urlRequestContextAdapter);
    }

    /**
     * numStreams is forwarded as an int without a lower or upper bound check in this method.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequestContext_preConnectStreams(long urlRequestContextAdapter, Object caller, String url, int numStreams) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(urlRequestContextAdapter), caller, url, Integer.valueOf(numStreams)}, (Object) null, changeQuickRedirect, true, 55791, new Class[]{Long.TYPE, Object.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        N.MqqAfPu0(urlRequestContextAdapter, caller, url, numStreams);
    }

    /**
     * should is boxed as Byte 1 or 0 and passed to N.Mdpp3L2x as the original boolean.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequestContext_provideRTTObservations(long urlRequestContextAdapter, Object caller, boolean should) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(urlRequestContextAdapter), caller, Byte.valueOf(should ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 55797, new Class[]{Long.TYPE, Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        N.Mdpp3L2x(urlRequestContextAdapter, caller, should);
    }

    /**
     * Same shape as provideRTTObservations, forwarding to N.MedZsyPx.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequestContext_provideThroughputObservations(long urlRequestContextAdapter, Object caller, boolean should) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(urlRequestContextAdapter), caller, Byte.valueOf(should ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 55798, new Class[]{Long.TYPE, Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        N.MedZsyPx(urlRequestContextAdapter, caller, should);
    }

    /**
     * Three arguments, long, Object, String, forwarded to N.MZqilY9k.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequestContext_removeDohHeader(long urlRequestContextAdapter, Object caller, String name) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(urlRequestContextAdapter), caller, name}, (Object) null, changeQuickRedirect, true, 55793, new Class[]{Long.TYPE, Object.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        N.MZqilY9k(urlRequestContextAdapter, caller, name);
    }

    /**
     * Three Strings follow the long and the Object: host, config, urls. Their order is kept in
     * both the Object and Class arrays.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequestContext_setDohConfigs(long nativePtr, Object urlRequestContextAdapter, String host, String config, String urls) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(nativePtr), urlRequestContextAdapter, host, config, urls}, (Object) null, changeQuickRedirect, true, 55790, new Class[]{Long.TYPE, Object.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        N.MTEMf$ut(nativePtr, urlRequestContextAdapter, host, config, urls);
    }

    /**
     * int in, int out. A supported result is unboxed with intValue(); otherwise
     * N.M3KhpUvk(loggingLevel) supplies the value.
     */
    public static int com_dradenor_org_chromium_net_impl_CronetUrlRequestContext_setMinLogLevel(int loggingLevel) {
        Object[] objArr = new Object[1];
        objArr[0] = Integer.valueOf(loggingLevel);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55784, clsArr, Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : N.M3KhpUvk(loggingLevel);
    }

    /**
     * hostRules and excludedRules are passed as single Strings, with no parsing here, to
     * N.MwOGrLrr.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequestContext_setResolveRules(long nativePtr, Object urlRequestContextAdapter, String hostRules, String excludedRules) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(nativePtr), urlRequestContextAdapter, hostRules, excludedRules}, (Object) null, changeQuickRedirect, true, 55794, new Class[]{Long.TYPE, Object.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        N.MwOGrLrr(nativePtr, urlRequestContextAdapter, hostRules, excludedRules);
    }

    /**
     * logAll is boxed as Byte 1 or 0 at index 3, and maxSize is forwarded as an int at index 4
     * with no range check.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequestContext_startNetLogToDisk(long nativePtr, Object urlRequestContextAdapter, String fileName, boolean logAll, int maxSize) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(nativePtr), urlRequestContextAdapter, fileName, Byte.valueOf(logAll ? (byte) 1 : (byte) 0), Integer.valueOf(maxSize)}, (Object) null, changeQuickRedirect, true, 55788, new Class[]{Long.TYPE, Object.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        N.MsHkbv6G(nativePtr, urlRequestContextAdapter, fileName, logAll, maxSize);
    }

    /**
     * Four slots, long, Object, String, boolean. The boolean result must be a Boolean object when
     * it comes from a supported redirect.
     */
    public static boolean com_dradenor_org_chromium_net_impl_CronetUrlRequestContext_startNetLogToFile(long nativePtr, Object urlRequestContextAdapter, String fileName, boolean logAll) {
        Object[] objArr = new Object[4];
        objArr[0] = Long.valueOf(nativePtr);
        objArr[1] = urlRequestContextAdapter;
        objArr[2] = fileName;
        objArr[3] = Byte.valueOf(logAll ? (byte) 1 : (byte) 0);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = Long.TYPE;
        clsArr[1] = Object.class;
        clsArr[2] = String.class;
        clsArr[3] = Boolean.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55787, clsArr, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : N.MLy0Pofh(nativePtr, urlRequestContextAdapter, fileName, logAll);
    }

    /**
     * A long and an Object, forwarded to N.M8vyhZHg; no result is returned.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequestContext_stopNetLog(long nativePtr, Object urlRequestContextAdapter) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(nativePtr), urlRequestContextAdapter}, (Object) null, changeQuickRedirect, true, 55789, new Class[]{Long.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        N.M8vyhZHg(nativePtr, urlRequestContextAdapter);
    }

    /**
     * Four arguments in, boolean out. A supported result must be a non-null Boolean, or the
     * unboxing throws.
     */
    public static boolean com_dradenor_org_chromium_net_impl_CronetUrlRequest_addRequestHeader(long urlRequestAdapter, Object caller, String name, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(urlRequestAdapter), caller, name, value}, (Object) null, changeQuickRedirect, true, 55771, new Class[]{Long.TYPE, Object.class, String.class, String.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : N.MdiYnBiS(urlRequestAdapter, caller, name, value);
    }

    /**
     * Twelve slots, typed by the declared parameters: Boolean.TYPE at indexes 4 to 7 and 9,
     * Integer.TYPE at 3, 8, 10 and 11. trafficStatsTag is a boolean and trafficStatsUidSet is an
     * int, exactly as declared.
     */
    public static long com_dradenor_org_chromium_net_impl_CronetUrlRequest_createRequestAdapter(Object caller, long urlRequestContextAdapter, String url, int priority, boolean disableCache, boolean disableConnectionMigration, boolean trafficStatsTagSet, boolean trafficStatsTag, int trafficStatsUidSet, boolean trafficStatsUid, int annotationType, int requestFinishedListenerEnabled) {
        Object[] objArr = new Object[12];
        objArr[0] = caller;
        objArr[1] = Long.valueOf(urlRequestContextAdapter);
        objArr[2] = url;
        objArr[3] = Integer.valueOf(priority);
        objArr[4] = Byte.valueOf(disableCache ? (byte) 1 : (byte) 0);
        objArr[5] = Byte.valueOf(disableConnectionMigration ? (byte) 1 : (byte) 0);
        objArr[6] = Byte.valueOf(trafficStatsTagSet ? (byte) 1 : (byte) 0);
        objArr[7] = Byte.valueOf(trafficStatsTag ? (byte) 1 : (byte) 0);
        objArr[8] = Integer.valueOf(trafficStatsUidSet);
        objArr[9] = Byte.valueOf(trafficStatsUid ? (byte) 1 : (byte) 0);
        objArr[10] = Integer.valueOf(annotationType);
        objArr[11] = Integer.valueOf(requestFinishedListenerEnabled);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[12];
        clsArr[0] = Object.class;
        clsArr[1] = Long.TYPE;
        clsArr[2] = String.class;
        Class cls = Integer.TYPE;
        clsArr[3] = cls;
        // cls2 (Boolean.TYPE) is shared by five slots; each matching Object slot holds a Byte 1 or
        // 0 boxed from the boolean.
        Class cls2 = Boolean.TYPE;
        clsArr[4] = cls2;
        clsArr[5] = cls2;
        clsArr[6] = cls2;
        clsArr[7] = cls2;
        clsArr[8] = cls;
        clsArr[9] = cls2;
        clsArr[10] = cls;
        clsArr[11] = cls;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55769, clsArr, Long.TYPE);
        return result.isSupported ? ((Long) result.result).longValue() : N.M75g3UEh(caller, urlRequestContextAdapter, url, priority, disableCache, disableConnectionMigration, trafficStatsTagSet, trafficStatsTag, trafficStatsUidSet, trafficStatsUid, annotationType, requestFinishedListenerEnabled);
    }

    /**
     * sendOnCanceled is boxed as Byte 1 or 0 and forwarded with the handle and caller to
     * N.MyQHmzzc.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequest_destroy(long urlRequestAdapter, Object caller, boolean sendOnCanceled) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(urlRequestAdapter), caller, Byte.valueOf(sendOnCanceled ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 55775, new Class[]{Long.TYPE, Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        N.MyQHmzzc(urlRequestAdapter, caller, sendOnCanceled);
    }

    /**
     * A long and an Object, forwarded to N.MKJOMXdn.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequest_followDeferredRedirect(long urlRequestAdapter, Object caller) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(urlRequestAdapter), caller}, (Object) null, changeQuickRedirect, true, 55773, new Class[]{Long.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        N.MKJOMXdn(urlRequestAdapter, caller);
    }

    /**
     * listener is typed only as Object. Nothing is returned here, so any result has to reach the
     * caller through listener or elsewhere.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequest_getStatus(long urlRequestAdapter, Object caller, Object listener) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(urlRequestAdapter), caller, listener}, (Object) null, changeQuickRedirect, true, 55776, new Class[]{Long.TYPE, Object.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        N.MW4PQEsn(urlRequestAdapter, caller, listener);
    }

    /**
     * Same five-slot layout as the bidirectional readData: long, Object, Object, int, int. The
     * boolean result comes from N.MqDyjZKU when the redirect declines.
     */
    public static boolean com_dradenor_org_chromium_net_impl_CronetUrlRequest_readData(long urlRequestAdapter, Object caller, Object byteBuffer, int position, int capacity) {
        Object[] objArr = new Object[5];
        objArr[0] = Long.valueOf(urlRequestAdapter);
        objArr[1] = caller;
        objArr[2] = byteBuffer;
        objArr[3] = Integer.valueOf(position);
        objArr[4] = Integer.valueOf(capacity);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[5];
        clsArr[0] = Long.TYPE;
        clsArr[1] = Object.class;
        clsArr[2] = Object.class;
        clsArr[3] = Integer.TYPE;
        clsArr[4] = Integer.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55774, clsArr, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : N.MqDyjZKU(urlRequestAdapter, caller, byteBuffer, position, capacity);
    }

    /**
     * A long and an Object, forwarded to N.Mkts6uCh.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequest_setHighestPriorityAndIgnoreLimits(long urlRequestAdapter, Object caller) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(urlRequestAdapter), caller}, (Object) null, changeQuickRedirect, true, 55779, new Class[]{Long.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        N.Mkts6uCh(urlRequestAdapter, caller);
    }

    /**
     * method is passed as a String, and a boolean comes back from a supported redirect's Boolean
     * or from N.MZf102MV.
     */
    public static boolean com_dradenor_org_chromium_net_impl_CronetUrlRequest_setHttpMethod(long urlRequestAdapter, Object caller, String method) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(urlRequestAdapter), caller, method}, (Object) null, changeQuickRedirect, true, 55770, new Class[]{Long.TYPE, Object.class, String.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : N.MZf102MV(urlRequestAdapter, caller, method);
    }

    /**
     * Three Strings follow the long and the Object. exclusionListPatterns is forwarded as one
     * String and not split here.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequest_setRequestProxy(long nativePtr, Object urlRequestAdapter, String host, String config, String exclusionListPatterns) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(nativePtr), urlRequestAdapter, host, config, exclusionListPatterns}, (Object) null, changeQuickRedirect, true, 55777, new Class[]{Long.TYPE, Object.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        N.Mdd2OcOg(nativePtr, urlRequestAdapter, host, config, exclusionListPatterns);
    }

    /**
     * Three ints at indexes 2 to 4, connectTimeoutMs, idleTimeoutMs and maxRetryCount, each
     * declared Integer.TYPE and forwarded without bounds checks.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequest_setTimeout(long nativePtr, Object urlRequestAdapter, int connectTimeoutMs, int idleTimeoutMs, int maxRetryCount) {
        Object[] objArr = new Object[5];
        objArr[0] = Long.valueOf(nativePtr);
        objArr[1] = urlRequestAdapter;
        objArr[2] = Integer.valueOf(connectTimeoutMs);
        objArr[3] = Integer.valueOf(idleTimeoutMs);
        objArr[4] = Integer.valueOf(maxRetryCount);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[5];
        Class cls = Long.TYPE;
        clsArr[0] = cls;
        clsArr[1] = Object.class;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = Integer.TYPE;
        clsArr[4] = Integer.TYPE;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55778, clsArr, Void.TYPE).isSupported) {
            return;
        }
        N.MDoYVVUB(nativePtr, urlRequestAdapter, connectTimeoutMs, idleTimeoutMs, maxRetryCount);
    }

    /**
     * A long and an Object, forwarded to N.MCfZMpFp when the redirect does not claim the call.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetUrlRequest_start(long urlRequestAdapter, Object caller) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(urlRequestAdapter), caller}, (Object) null, changeQuickRedirect, true, 55772, new Class[]{Long.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        N.MCfZMpFp(urlRequestAdapter, caller);
    }

    /**
     * Four arguments in, boolean out, from a supported redirect's Boolean or from N.MzjTuQXH.
     */
    public static boolean com_dradenor_org_chromium_net_impl_CronetWebSocket_addRequestHeader(long nativePtr, Object cronetWebSocketAdapter, String name, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(nativePtr), cronetWebSocketAdapter, name, value}, (Object) null, changeQuickRedirect, true, 55800, new Class[]{Long.TYPE, Object.class, String.class, String.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : N.MzjTuQXH(nativePtr, cronetWebSocketAdapter, name, value);
    }

    /**
     * Unlike most teardown-style calls here, this returns a boolean, which must be a Boolean
     * object when a redirect supplies it.
     */
    public static boolean com_dradenor_org_chromium_net_impl_CronetWebSocket_cancel(long nativePtr, Object cronetWebSocketAdapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(nativePtr), cronetWebSocketAdapter}, (Object) null, changeQuickRedirect, true, 55810, new Class[]{Long.TYPE, Object.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : N.M8GvH6o5(nativePtr, cronetWebSocketAdapter);
    }

    /**
     * code is boxed as an Integer and reason passed as a String; the boolean result comes from the
     * redirect or N.MDPlEo69.
     */
    public static boolean com_dradenor_org_chromium_net_impl_CronetWebSocket_close(long nativePtr, Object cronetWebSocketAdapter, int code, String reason) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(nativePtr), cronetWebSocketAdapter, Integer.valueOf(code), reason}, (Object) null, changeQuickRedirect, true, 55809, new Class[]{Long.TYPE, Object.class, Integer.TYPE, String.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : N.MDPlEo69(nativePtr, cronetWebSocketAdapter, code, reason);
    }

    /**
     * Three slots, Object, long, String. cls (Long.TYPE) types nativeWebsocketAdapter and is also
     * the declared return type.
     */
    public static long com_dradenor_org_chromium_net_impl_CronetWebSocket_createWebSocketAdapter(Object websocketImplAdaptor, long nativeWebsocketAdapter, String url) {
        Object[] objArr = new Object[3];
        objArr[0] = websocketImplAdaptor;
        objArr[1] = Long.valueOf(nativeWebsocketAdapter);
        objArr[2] = url;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Object.class;
        Class cls = Long.TYPE;
        clsArr[1] = cls;
        clsArr[2] = String.class;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55799, clsArr, cls);
        return result.isSupported ? ((Long) result.result).longValue() : N.MRWg4Sqh(websocketImplAdaptor, nativeWebsocketAdapter, url);
    }

    /**
     * Returns a boolean rather than void, from a supported redirect's Boolean or from N.MmdBMjfq.
     */
    public static boolean com_dradenor_org_chromium_net_impl_CronetWebSocket_destroy(long nativePtr, Object cronetWebSocketAdapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(nativePtr), cronetWebSocketAdapter}, (Object) null, changeQuickRedirect, true, 55811, new Class[]{Long.TYPE, Object.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : N.MmdBMjfq(nativePtr, cronetWebSocketAdapter);
    }

    /**
     * A long result for the given handle and adapter, unboxed with longValue() when a redirect
     * supplies it.
     */
    public static long com_dradenor_org_chromium_net_impl_CronetWebSocket_queueSize(long nativePtr, Object cronetWebSocketAdapter) {
        Object[] objArr = new Object[2];
        objArr[0] = Long.valueOf(nativePtr);
        objArr[1] = cronetWebSocketAdapter;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Long.TYPE;
        clsArr[1] = Object.class;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55806, clsArr, Long.TYPE);
        return result.isSupported ? ((Long) result.result).longValue() : N.MxW8DfA6(nativePtr, cronetWebSocketAdapter);
    }

    /**
     * ignore is boxed as Byte 1 or 0 in the third slot and forwarded to N.MdcvFNVP as the original
     * boolean.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetWebSocket_read(long nativePtr, Object cronetWebSocketAdapter, boolean ignore) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(nativePtr), cronetWebSocketAdapter, Byte.valueOf(ignore ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 55805, new Class[]{Long.TYPE, Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        N.MdcvFNVP(nativePtr, cronetWebSocketAdapter, ignore);
    }

    /**
     * data is a byte[] passed by reference, and the boolean named reason is boxed as Byte 1 or 0
     * at index 3.
     */
    public static boolean com_dradenor_org_chromium_net_impl_CronetWebSocket_sendBinary(long nativePtr, Object cronetWebSocketAdapter, byte[] data, boolean reason) {
        Object[] objArr = new Object[4];
        objArr[0] = Long.valueOf(nativePtr);
        objArr[1] = cronetWebSocketAdapter;
        objArr[2] = data;
        objArr[3] = Byte.valueOf(reason ? (byte) 1 : (byte) 0);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = Long.TYPE;
        clsArr[1] = Object.class;
        clsArr[2] = byte[].class;
        clsArr[3] = Boolean.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55808, clsArr, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : N.MzG6IRj_(nativePtr, cronetWebSocketAdapter, data, reason);
    }

    /**
     * Same layout as sendBinary, but data is a String declared String.class at index 2.
     */
    public static boolean com_dradenor_org_chromium_net_impl_CronetWebSocket_sendText(long nativePtr, Object cronetWebSocketAdapter, String data, boolean reason) {
        Object[] objArr = new Object[4];
        objArr[0] = Long.valueOf(nativePtr);
        objArr[1] = cronetWebSocketAdapter;
        objArr[2] = data;
        objArr[3] = Byte.valueOf(reason ? (byte) 1 : (byte) 0);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = Long.TYPE;
        clsArr[1] = Object.class;
        clsArr[2] = String.class;
        clsArr[3] = Boolean.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55807, clsArr, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : N.MOOly7vR(nativePtr, cronetWebSocketAdapter, data, reason);
    }

    /**
     * ignore is boxed as Byte 1 or 0 and forwarded, together with the handle and adapter, to
     * N.MZPn0Yhi.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetWebSocket_setIgnoreSslError(long nativePtr, Object cronetWebSocketAdapter, boolean ignore) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(nativePtr), cronetWebSocketAdapter, Byte.valueOf(ignore ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 55803, new Class[]{Long.TYPE, Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        N.MZPn0Yhi(nativePtr, cronetWebSocketAdapter, ignore);
    }

    /**
     * Same five-argument layout as CronetUrlRequest_setRequestProxy, forwarding to N.MStfjNlS.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetWebSocket_setRequestProxy(long nativePtr, Object cronetWebSocketAdapter, String host, String config, String exclusionListPatterns) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(nativePtr), cronetWebSocketAdapter, host, config, exclusionListPatterns}, (Object) null, changeQuickRedirect, true, 55801, new Class[]{Long.TYPE, Object.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        N.MStfjNlS(nativePtr, cronetWebSocketAdapter, host, config, exclusionListPatterns);
    }

    /**
     * Same five-slot layout as CronetUrlRequest_setTimeout: three ints declared Integer.TYPE at
     * indexes 2 to 4.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetWebSocket_setTimeout(long nativePtr, Object cronetWebSocketAdapter, int connectTimeoutMs, int idleTimeoutMs, int maxRetryCount) {
        Object[] objArr = new Object[5];
        objArr[0] = Long.valueOf(nativePtr);
        objArr[1] = cronetWebSocketAdapter;
        objArr[2] = Integer.valueOf(connectTimeoutMs);
        objArr[3] = Integer.valueOf(idleTimeoutMs);
        objArr[4] = Integer.valueOf(maxRetryCount);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[5];
        Class cls = Long.TYPE;
        clsArr[0] = cls;
        clsArr[1] = Object.class;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = Integer.TYPE;
        clsArr[4] = Integer.TYPE;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 55802, clsArr, Void.TYPE).isSupported) {
            return;
        }
        N.Mi18ChPi(nativePtr, cronetWebSocketAdapter, connectTimeoutMs, idleTimeoutMs, maxRetryCount);
    }

    /**
     * A long and an Object, forwarded to N.M0Rxyhjz unless the redirect reports the call as
     * supported.
     */
    public static void com_dradenor_org_chromium_net_impl_CronetWebSocket_start(long nativePtr, Object cronetWebSocketAdapter) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(nativePtr), cronetWebSocketAdapter}, (Object) null, changeQuickRedirect, true, 55804, new Class[]{Long.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        N.M0Rxyhjz(nativePtr, cronetWebSocketAdapter);
    }
}
