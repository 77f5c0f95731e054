/*
 * Wraps a native speech-evaluation engine behind static helpers and per-instance session control.
 * Static methods talk to the native layer through AIEngine.aiengine_opt and
 * aiengine_get_device_id, sending JSON requests in byte buffers that the native call fills with
 * its reply, and caching a returned serial number in a per-appKey file. An Engine is built on a
 * background thread by create, which reports through CreateCallback. Each instance owns a
 * CommonSdk and a Vad handle, and start, feed, stop, cancel and destroy route through one current
 * Eval under the instance lock. Calls such as create, start, stop, cancel and destroy append
 * entries to the LogUpper singleton, which is preset once with appKey and device id.
 */
package com.lanvatia.aiengine;

import android.content.Context;
import android.os.Environment;

import com.lanvatia.AIEngine;
import com.lanvatia.aiengine.inner.AILog;
import com.lanvatia.aiengine.inner.CommonSdk;
import com.lanvatia.aiengine.inner.ErrIdException;
import com.lanvatia.aiengine.inner.FUN;
import com.lanvatia.aiengine.inner.LogUpper;
import com.lanvatia.aiengine.inner.Vad;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class Engine
{
    /**
     * Tag for the AILog calls here and in Eval.
     */
    public final static String LOG_TAG = "lanvatia";

    /**
     * Its version string is handed to the native layer at the start of each create call.
     */
    public final static SdkInfo sdkInfo;

    static
    {
        sdkInfo = SdkInfo.singleton();
    }

    /**
     * Presets the LogUpper singleton with appKey and device id only for the first caller; the
     * static flag checked under _LogUpperPresetLock keeps later create calls from overwriting
     * them. A JSONException while reading appKey is swallowed so the device id is still set, and
     * getDeviceId may hand back null if the native lookup fails.
     */
    private static void _LogUpperPresetOnce(Context context, JSONObject engineCfg)
    {
        LogUpper logUpper = LogUpper.singleton();
        synchronized(_LogUpperPresetLock)
        {
            if (!_LogUpperDidPreset)
            {
                try
                {
                    if (engineCfg != null && engineCfg.has("appKey"))
                    {
                        String appKey = engineCfg.getString("appKey");
                        logUpper.setAppKey(appKey);
                    }
                }
                catch (JSONException ignored)
                {
                }

                String deviceId = Engine.getDeviceId(context);
                logUpper.setDeviceId(deviceId);

                // The flag is set even when the config had no appKey, so a later config that has
                // one will not set it.
                _LogUpperDidPreset = true;
            }
        }
    }

    /**
     * Returns null when appKey is null or blank after trimming, or when neither directory
     * resolves. The external app files directory is used when storage is mounted, and internal
     * files otherwise. For example, appKey " abc " gives "lanvatia_serial_number_abc.txt". Reading,
     * saving and clearing all use this same path.
     */
    private static File _getSerialNumberSaveFile(Context context, String appKey)
    {
        File file = null;
        if (appKey != null)
        {
            appKey = appKey.trim();
            if (!appKey.isEmpty())
            {
                String extStorageDir = null;
                // "mounted" is the value of Environment.MEDIA_MOUNTED; any other storage state
                // goes straight to the internal files directory.
                if (Environment.getExternalStorageState().equals("mounted"))
                {
                    File dir = context.getExternalFilesDir(null);
                    if (dir != null)
                    {
                        // A failure here leaves extStorageDir null, which makes the internal files
                        // directory the fallback below.
                        try
                        {
                            extStorageDir = dir.getAbsolutePath();
                        }
                        catch (Exception ignored)
                        {
                        }
                    }
                }
                if (extStorageDir == null)
                {
                    File filesDir = context.getFilesDir();
                    if (filesDir != null)
                    {
                        try
                        {
                            extStorageDir = filesDir.getAbsolutePath();
                        }
                        catch (Exception ignored)
                        {
                        }
                    }
                }
                if (extStorageDir != null)
                {
                    file = new File(extStorageDir, "lanvatia_serial_number_" + appKey + ".txt");
                }
            }
        }
        String logFilePath;
        if (file != null)
        {
            logFilePath = file.getAbsolutePath();
        }
        else
        {
            logFilePath = null;
        }
        // A null path in this log means no usable appKey or no directory.
        AILog.i(LOG_TAG, "serialNumber file: " + logFilePath);
        return file;
    }

    /**
     * Sends input, pretty-printed with indent 2, to the native GET_SERIAL_NUMBER option and parses
     * the reply as JSON. Each failure returns a fresh object holding only an "error" string, or
     * null if even that put fails. Unlike _innerGetSerialNumber it neither reads nor writes the
     * saved serial-number file and appends nothing to LogUpper.
     */
    private static JSONObject _innerGetProvision(Context context, Engine engine, JSONObject input)
    {
        JSONObject output = new JSONObject();
        if (input == null)
        {
            AILog.e(LOG_TAG, "reProvision: error, the 'input' is null");
            try
            {
                output.put("error", "the 'input' is null");
            }
            catch (JSONException ignored)
            {
                output = null;
            }
            return output;
        }

        String reqStr;
        try
        {
            reqStr = input.toString(2);
        }
        catch (JSONException e0)
        {
            AILog.e(LOG_TAG, "reProvision: error, encode 'input' to string fail");
            try
            {
                output.put("error", "encode 'input' to string fail");
            }
            catch (JSONException e1)
            {
                output = null;
            }
            return output;
        }

        // The request is copied into a zeroed buffer that the native call also fills with its
        // reply. The buffer is at least 4 KiB, or one byte more than the request if that is
        // larger, so a zero byte always follows the request.
        byte[] bufInput = reqStr.getBytes(FUN.UTF8_CHARSET);
        int bufSize = Math.max(4 * 1024, bufInput.length + 1);
        byte[] bufOutput = new byte[bufSize];
        Arrays.fill(bufOutput, (byte)0);
        System.arraycopy(bufInput, 0, bufOutput, 0, bufInput.length);

        // A null engine passes handle 0; the deprecated static overloads rely on this.
        long cEng = (engine != null? engine.mInnerEgn.cEngine() : 0L);
        // A positive rc is taken as the length of the reply written back into bufOutput; zero or
        // negative is treated as failure.
        int ret = AIEngine.aiengine_opt(cEng, AIEngine.AIENGINE_OPT_GET_SERIAL_NUMBER, bufOutput, bufSize);

        if (ret <= 0)
        {
            AILog.e(LOG_TAG, "reProvision: error, aiengine_opt() rc: " + ret);
            try
            {
                output.put("error", "aiengine_opt() rc: " + ret);
            }
            catch (JSONException e0)
            {
                output = null;
            }
            return output;
        }

        // Clamping keeps the String constructor inside the array: rc 5000 with a 4096-byte buffer
        // decodes 4096 bytes. trim() drops characters up to U+0020, so any zero padding inside
        // that range is stripped too.
        ret = Math.min(ret, bufSize);
        String respStr = new String(bufOutput, 0, ret, FUN.UTF8_CHARSET).trim();
        if (respStr.isEmpty())
        {
            AILog.e(LOG_TAG, "reProvision: error, aiengine_opt() output empty");
            try
            {
                output.put("error", "aiengine_opt() output empty");
            }
            catch (JSONException e0)
            {
                output = null;
            }
            return output;
        }

        try
        {
            output = new JSONObject(respStr);
        }
        catch (JSONException e)
        {
            AILog.e(LOG_TAG, "reProvision: error, aiengine_opt() output invalid json: " + respStr);
            try
            {
                output.put("error", "aiengine_opt() output invalid json");
            }
            catch (JSONException e0)
            {
                output = null;
            }
            return output;
        }

        return output;
    }

    /**
     * Flow: log the input, reject null input, read appKey, and return a saved serial number if one
     * exists without calling native. Otherwise the request goes to the native GET_SERIAL_NUMBER
     * option, the reply is parsed, and its serialNumber is saved for that appKey. Each exit path
     * appends its result to LogUpper under "Engine.getSerialNumber_ret", and error returns carry
     * only an "error" string, or null if building that object fails.
     */
    private static JSONObject _innerGetSerialNumber(Context context, Engine engine, JSONObject input)
    {
        String inputStr = input != null? input.toString() : null;
        LogUpper.singleton().append("Engine.getSerialNumber", inputStr != null? inputStr : "null");

        JSONObject output = new JSONObject();
        if (input == null)
        {
            AILog.e(LOG_TAG, "getSerialNumber: error, the 'input' is null");
            try
            {
                output.put("error", "the 'input' is null");
                inputStr = output.toString();
                LogUpper.singleton().append("Engine.getSerialNumber_ret", inputStr != null? inputStr : "null");
            }
            catch (JSONException ignored)
            {
                inputStr = output.toString();
                LogUpper.singleton().append("Engine.getSerialNumber_ret", inputStr != null? inputStr : "null");
                output = null;
            }
            return output;
        }

        String appKey = null;
        try
        {
            // A missing appKey leaves null here, so the file lookup yields null: no cached value
            // is read and nothing is saved later.
            appKey = input.getString("appKey");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // A non-empty cached value short-circuits the whole native round trip.
        String serialNumber = _readSavedSerialNumber(context, appKey);
        if (serialNumber != null && !serialNumber.isEmpty())
        {
            try
            {
                output.put("serialNumber", serialNumber);
                AILog.i(LOG_TAG, "getSerialNumber: " + output.toString());
                inputStr = output.toString();
                LogUpper.singleton().append("Engine.getSerialNumber_ret", inputStr != null? inputStr : "null");
            }
            catch (JSONException e)
            {
                AILog.e(LOG_TAG, "getSerialNumber: JSONException " + e.getMessage());
                inputStr = output.toString();
                LogUpper.singleton().append("Engine.getSerialNumber_ret", inputStr != null? inputStr : "null");
                output = null;
            }
            return output;
        }

        try
        {
            // inputStr is reused: from here it holds the pretty-printed request rather than the
            // one-line form logged above.
            inputStr = input.toString(2);
        }
        catch (JSONException e0)
        {
            AILog.e(LOG_TAG, "getSerialNumber: error, encode 'input' to string fail");
            try
            {
                output.put("error", "encode 'input' to string fail");
                inputStr = output.toString();
                LogUpper.singleton().append("Engine.getSerialNumber_ret", inputStr != null? inputStr : "null");
            }
            catch (JSONException e1)
            {
                inputStr = output.toString();
                LogUpper.singleton().append("Engine.getSerialNumber_ret", inputStr != null? inputStr : "null");
                output = null;
            }
            return output;
        }

        // Same buffer layout as in _innerGetProvision: at least 4 KiB, zero-filled, with the
        // request at the front.
        byte[] bufInput = inputStr.getBytes(FUN.UTF8_CHARSET);
        int bufSize = Math.max(4 * 1024, bufInput.length + 1);
        byte[] bufOutput = new byte[bufSize];
        Arrays.fill(bufOutput, (byte)0);
        System.arraycopy(bufInput, 0, bufOutput, 0, bufInput.length);

        long cEng = (engine != null? engine.mInnerEgn.cEngine() : 0L);
        int ret = AIEngine.aiengine_opt(cEng, AIEngine.AIENGINE_OPT_GET_SERIAL_NUMBER, bufOutput, bufSize);

        // a negative rc must not become a negative string length
        inputStr = new String(bufOutput, 0, Math.max(0, Math.min(ret, FUN.strLen(bufOutput, bufSize))), FUN.UTF8_CHARSET);
        LogUpper.singleton().append("aiengine_opt_ret", inputStr != null? inputStr : "null");

        if (ret <= 0)
        {
            AILog.e(LOG_TAG, "getSerialNumber: error, aiengine_opt() rc: " + ret);
            try
            {
                output.put("error", "aiengine_opt() rc: " + ret);
                inputStr = output.toString();
                LogUpper.singleton().append("Engine.getSerialNumber_ret", inputStr != null? inputStr : "null");
            }
            catch (JSONException e0)
            {
                inputStr = output.toString();
                LogUpper.singleton().append("Engine.getSerialNumber_ret", inputStr != null? inputStr : "null");
                output = null;
            }
            return output;
        }

        // Here the decoded length is bounded by FUN.strLen over the buffer as well as by rc, not
        // by the buffer size alone as in _innerGetProvision.
        ret = Math.min(ret, FUN.strLen(bufOutput, bufSize));
        String respStr = new String(bufOutput, 0, ret, FUN.UTF8_CHARSET).trim();
        if (respStr.isEmpty())
        {
            AILog.e(LOG_TAG, "getSerialNumber: error, aiengine_opt() output empty");
            try
            {
                output.put("error", "aiengine_opt() output empty");
                inputStr = output.toString();
                LogUpper.singleton().append("Engine.getSerialNumber_ret", inputStr != null? inputStr : "null");
            }
            catch (JSONException e0)
            {
                inputStr = output.toString();
                LogUpper.singleton().append("Engine.getSerialNumber_ret", inputStr != null? inputStr : "null");
                output = null;
            }
            return output;
        }

        try
        {
            output = new JSONObject(respStr);
        }
        catch (JSONException e)
        {
            AILog.e(LOG_TAG, "getSerialNumber: error, aiengine_opt() output invalid json: " + respStr);
            try
            {
                output.put("error", "aiengine_opt() output invalid json");
                inputStr = output.toString();
                LogUpper.singleton().append("Engine.getSerialNumber_ret", inputStr != null? inputStr : "null");
            }
            catch (JSONException e0)
            {
                inputStr = output.toString();
                LogUpper.singleton().append("Engine.getSerialNumber_ret", inputStr != null? inputStr : "null");
                output = null;
            }
            return output;
        }

        // save serial-number
        if (output != null)
        {
            try
            {
                if (output.has("serialNumber"))
                {
                    serialNumber = output.getString("serialNumber");
                    // A reply equal to this one fixed value is still returned but is not saved, so
                    // the next call with the same appKey asks the native layer again.
                    if (serialNumber != null && !serialNumber.equals("59e9-e290-2ee6-0048-4ba0"))
                    {
                        // Saved under the same per-appKey path that _readSavedSerialNumber reads,
                        // so the next call with this appKey is answered from the file.
                        File serialNumberFile = _getSerialNumberSaveFile(context, appKey);
                        if (serialNumberFile != null)
                        {
                            try
                            {
                                FUN.saveStringFile(serialNumberFile, serialNumber);
                            }
                            catch (IOException e)
                            {
                                AILog.e(LOG_TAG, "save serialNumber fail: " + e.getMessage());
                            }
                        }
                        else
                        {
                            AILog.e(LOG_TAG, "save serialNumber fail: file is null");
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        // output is non-null here because the reply parsed as JSON above.
        AILog.i(LOG_TAG, "getSerialNumber: " + output.toString());
        inputStr = output.toString();
        LogUpper.singleton().append("Engine.getSerialNumber_ret", inputStr != null? inputStr : "null");
        return output;
    }

    /**
     * Returns null when appKey gives no file, the file does not exist, or reading it throws
     * IOException; the caller also treats an empty string as absent.
     */
    private static String _readSavedSerialNumber(Context context, String appKey)
    {
        String serialNumber = null;

        File file = _getSerialNumberSaveFile(context, appKey);
        if (file != null && file.exists())
        {
            try
            {
                serialNumber = FUN.readStringFile(file);
            }
            catch (IOException e)
            {
                AILog.e(LOG_TAG, "_readSavedSerialNumber fail: " + e.getMessage());
            }
        }

        AILog.i(LOG_TAG, "saved serialNumber: " + serialNumber);
        return serialNumber;
    }

    // region # statics

    public static boolean clearSavedSerialNumber(Context context, String appKey)
    {
        // Returns true when there is nothing to delete (no usable appKey, no directory, or no
        // file); otherwise it returns the result of File.delete.
        AILog.i(LOG_TAG, "clearSavedSerialNumber of appKey: " + appKey);

        File file = _getSerialNumberSaveFile(context, appKey);
        if (file != null)
        {
            if (file.exists())
            {
                return file.delete();
            }
            else
            {
                return true;
            }
        }
        else
        {
            return true;
        }
    }

    /**
     * Presets LogUpper, passes the SDK version to native with handle 0, then builds the Engine on
     * a new thread. The callback runs on that thread, never on the caller's, with onSuccess or
     * onFail. Only ErrIdException is caught, and with a null callback the outcome is only logged.
     */
    public static void create(Context context, JSONObject config, CreateCallback callback)
    {
        String logStr = config != null? config.toString() : null;
        AILog.i(LOG_TAG, "Engine.create(): " + logStr);

        _LogUpperPresetOnce(context, config);
        LogUpper.singleton().append("Engine.create", logStr != null? logStr : "null");

        byte[] version = sdkInfo.version.getBytes(FUN.UTF8_CHARSET);
        // Handle 0 sets the option globally, since no engine exists yet at this point.
        AIEngine.aiengine_opt(0L, AIEngine.AIENGINE_OPT_SET_VERSION_WRAP, version, version.length);

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // log the device id before and after the engine is created
                    byte[] buf = new byte[128];
                    AIEngine.aiengine_get_device_id(buf, context);
                    byte[] tmpBuf = buf;
                    String deviceId = new String(tmpBuf, 0, FUN.strLen(tmpBuf, tmpBuf.length), FUN.UTF8_CHARSET);
                    LogUpper.singleton().append("Before Engine.create", "deviceid :" + deviceId);

                    Engine engine = new Engine(context, config);
                    String log = "create engine success <" + engine.hashCode() + ">";
                    AILog.i(LOG_TAG, log);
                    LogUpper.singleton().append("Engine.create_cb", "ok");

                    // Clearing the first byte before the second query means the decoded id comes
                    // only from the second native call; it is logged under the same "Before
                    // Engine.create" key.
                    buf[0] = 0;
                    AIEngine.aiengine_get_device_id(buf, context);
                    tmpBuf = buf;
                    deviceId = new String(tmpBuf, 0, FUN.strLen(tmpBuf, tmpBuf.length), FUN.UTF8_CHARSET);
                    LogUpper.singleton().append("Before Engine.create", "deviceid :" + deviceId);

                    if (callback != null)
                    {
                        callback.onSuccess(engine);
                    }
                }
                catch(ErrIdException e)
                {
                    // The ErrIdException's id, message and cause are carried into the RetValue
                    // handed to onFail.
                    RetValue ret = RetValue.err(e.errId, e.error, e.getCause());
                    String log = "create engine fail: " + ret.toString();
                    AILog.e(LOG_TAG, log);
                    LogUpper.singleton().append("Engine.create_cb", ret.toString());

                    if (callback != null)
                    {
                        callback.onFail(ret);
                    }
                }
            }
        }).start();
    }

    /**
     * Used only by the two deprecated static lookups, which pass no engine handle;
     * checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held, and the id
     * read into buf is discarded.
     */
    private static void forceCommonSdkPreGetDeviceId(Context context)
    {
        // let the native sdk fetch the device id once, if the phone state may be read
        if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") == 0)
        {
            byte[] buf = new byte[128];
            AIEngine.aiengine_get_device_id(buf, context);
        }
    }

    @Deprecated
    public static JSONObject getProvision(Context context, JSONObject input)
    {
        // The device-id prefetch runs before the native call, which then receives handle 0.
        forceCommonSdkPreGetDeviceId(context);
        return _innerGetProvision(context, null, input);
    }

    @Deprecated
    public static JSONObject getSerialNumber(Context context, JSONObject input)
    {
        forceCommonSdkPreGetDeviceId(context);
        return _innerGetSerialNumber(context, null, input);
    }

    /**
     * Requires an engine and throws NullPointerException without one, unlike the deprecated
     * overload.
     */
    public static JSONObject getProvision(Context context, Engine engine, JSONObject input)
    {
        if (engine == null)
        {
            throw new NullPointerException("param 'engine' should not null");
        }
        return _innerGetProvision(context, engine, input);
    }

    public static JSONObject getSerialNumber(Context context, Engine engine, JSONObject input)
    {
        if (engine == null)
        {
            throw new NullPointerException("param 'engine' should not null");
        }
        return _innerGetSerialNumber(context, engine, input);
    }

    /**
     * Returns null on any nonzero rc; on success it decodes the 128-byte zero-filled buffer up to
     * FUN.strLen.
     */
    public static String getDeviceId(Context context)
    {
        byte[] buf = new byte[128];
        Arrays.fill(buf, (byte)0);
        int ret = AIEngine.aiengine_get_device_id(buf, context);
        if (ret != 0)
        {
            AILog.e(LOG_TAG, "getDeviceId: " + "aiengine_get_device_id() rc: " + ret);
            return null;
        }
        String deviceId = new String(buf, 0, FUN.strLen(buf, buf.length), FUN.UTF8_CHARSET);
        AILog.i(LOG_TAG, "getDeviceId: " + deviceId);
        return deviceId;
    }

    public static boolean setLogFile(File logFile)
    {
        return AILog.setLogFile(logFile);
    }

    public static File getLogFile()
    {
        return AILog.getLogFile();
    }

    // endregion

    public interface CreateCallback
    {
        /**
         * Both methods are called on the worker thread started by create.
         */
        void onSuccess(Engine engine);
        void onFail(RetValue error);
    }

    /**
     * Rejects a null context or config with error id 900002, then creates the native engine and
     * the VAD from the same config and keeps the config object for cfgJson().
     */
    private Engine(Context context, JSONObject config) throws ErrIdException
    {
        if (context == null)
        {
            throw ErrIdException.e(900002,
                    "the argument 'context' is null");
        }

        if (config == null)
        {
            throw ErrIdException.e(900002,
                    "the argument 'cfg' is null");
        }

        mInnerEgn.aiengine_new(config.toString(), context);
        mInnerVad.vadNew(config);

        mCfgJson = config;

        // init tunServerTimeout
        JSONObject cloudCfg = config.optJSONObject("cloud");
        if (cloudCfg != null)
        {
            // Cloud counts as enabled when "enable" is absent. For example,
            // {"cloud":{"enable":0,"serverTimeout":10}} leaves tunServerTimeout at 60, and so does
            // a config with no "cloud" object.
            int enable = cloudCfg.optInt("enable", 1);
            if (enable != 0)
            {
                tunServerTimeout = cloudCfg.optInt("serverTimeout", 60);
            }
        }
    }

    @Override
    protected void finalize() throws Throwable
    {
        // destroy checks mDestroyed, so an explicit destroy followed by finalization deletes the
        // native engine only once.
        destroy();

        super.finalize();
    }

    /**
     * Refuses with 900006 after destroy and with 900005 while the current Eval is neither stopped
     * nor terminated. A null src or OuterFeed yields EvalByFeed, InnerRecorder yields
     * EvalByRecord, and any other type yields 900002. tokenIdOut is dereferenced after a
     * successful eval.start, so it must be non-null on that path.
     */
    public RetValue start(Context context, AudioSrc src, StringBuilder tokenIdOut, JSONObject param, EvalResultListener listener)
    {
        String logStr;
        AILog.i(LOG_TAG, "Engine.start()");
        logStr = param != null? param.toString() : null;
        LogUpper.singleton().append("Engine.start", logStr != null? logStr : "null");

        synchronized (this)
        {
            if (mDestroyed)
            {
                RetValue ret = RetValue.err(900006,
                        "don't call 'start' after engine destroyed");
                logStr = ret.toString();
                LogUpper.singleton().append("Engine.start_ret", logStr != null? logStr : "null");
                return ret;
            }

            if (_curEval != null && !_curEval.isStopped() && !_curEval.isTerminated())
            {
                RetValue ret = RetValue.err(900005,
                        "don't call 'start' repeatedly");
                logStr = ret.toString();
                LogUpper.singleton().append("Engine.start_ret", logStr != null? logStr : "null");
                return ret;
            }

            // Cleared before the new attempt, so a failed start leaves no current Eval and later
            // feed or stop calls return 900005.
            _curEval = null;

            if (src == null)
            {
                src = new AudioSrc.OuterFeed();
            }

            Eval eval;
            if (src instanceof AudioSrc.OuterFeed)
            {
                eval = new EvalByFeed(this, context);
            }
            else if (src instanceof AudioSrc.InnerRecorder)
            {
                eval = new EvalByRecord(this, (AudioSrc.InnerRecorder)src, context);
            }
            else
            {
                RetValue ret = RetValue.err(900002,
                        "the argument 'audioSrc' is in invalid type");
                logStr = ret.toString();
                LogUpper.singleton().append("Engine.start_ret", logStr != null? logStr : "null");
                return ret;
            }

            RetValue ret = eval.start(context, tokenIdOut, param, listener);
            if (ret.errId != 0)
            {
                logStr = ret.toString();
                LogUpper.singleton().append("Engine.start_ret", logStr != null? logStr : "null");
                return ret;
            }

            // Only an Eval whose start returned errId 0 becomes current.
            _curEval = eval;

            logStr = "ok " + tokenIdOut.toString();
            LogUpper.singleton().append("Engine.start_ret", logStr != null? logStr : "null");
            return ret;
        }
    }

    /**
     * Delegates under the instance lock; unlike the other session calls it appends nothing to
     * LogUpper.
     */
    public RetValue feed(byte[] data, int size)
    {
        AILog.i(LOG_TAG, "Engine.feed()");

        synchronized (this)
        {
            if (_curEval != null)
            {
                // eng.feed
                return _curEval.feed(data, size);
            }
            else
            {
                return RetValue.err(900005,
                        "don't call 'feed' before start ok");
            }
        }
    }

    /**
     * stop leaves _curEval in place; start then uses its isStopped state to allow the next
     * session.
     */
    public RetValue stop()
    {
        AILog.i(LOG_TAG, "Engine.stop()");
        LogUpper.singleton().append("Engine.stop", null);

        synchronized (this)
        {
            if (_curEval != null)
            {
                // eng.stop
                RetValue ret = _curEval.stop();
                if (ret.errId != 0)
                {
                    String logStr = ret.toString();
                    LogUpper.singleton().append("Engine.stop_ret", logStr != null? logStr : "null");
                    return ret;
                }

                LogUpper.singleton().append("Engine.stop_ret", "ok");
                return ret;
            }
            else
            {
                RetValue ret = RetValue.err(900005,
                        "don't call 'stop' before start ok");
                String logStr = ret.toString();
                LogUpper.singleton().append("Engine.stop_ret", logStr != null? logStr : "null");
                return ret;
            }
        }
    }

    /**
     * Cancels and clears the current Eval, cancels each Eval in the container's copy, empties the
     * container and cancels all native work. Unlike destroy, it leaves the native engine usable.
     */
    public void cancel()
    {
        final String func = "cancel";

        AILog.i(LOG_TAG, "Engine." + func + "()");
        LogUpper.singleton().append("Engine." + func, null);

        synchronized (this)
        {
            if (_curEval != null)
            {
                _curEval.cancel();
                _curEval = null;
            }
            for (Eval eval : mEvalContainer.getBackupOfEvals())
            {
                if (eval == _curEval)
                {
                    continue;
                }
                eval.cancel();
            }
            mEvalContainer.removeAll();

            mInnerEgn.aiengine_cancel_all();
            LogUpper.singleton().append("Engine." + func + "_ret", null);
        }
    }

    /**
     * Runs the same teardown as cancel, then deletes the native engine and VAD exactly once. Later
     * calls only log and flush LogUpper.
     */
    public void destroy()
    {
        final String func = "destroy";

        AILog.i(LOG_TAG, "Engine." + func + "()");
        LogUpper.singleton().append("Engine." + func, null);

        synchronized (this)
        {
            if (!mDestroyed)
            {
                AILog.i(LOG_TAG, "destroy engine <" + hashCode() + ">");
                if (_curEval != null)
                {
                    _curEval.cancel();
                    _curEval = null;
                }

                for (Eval eval : mEvalContainer.getBackupOfEvals())
                {
                    if (eval == _curEval)
                    {
                        continue;
                    }
                    eval.cancel();
                }
                mEvalContainer.removeAll();

                mInnerEgn.aiengine_delete();
                mInnerVad.vadDelete();

                mDestroyed = true;
            }

            LogUpper.singleton().append("Engine." + func + "_ret", null);
            LogUpper.singleton().flush();
        }
    }

    /**
     * Package-private accessors for the Eval classes that the engine passes itself to.
     */
    JSONObject cfgJson()
    {
        return mCfgJson;
    }

    boolean isDestroyed()
    {
        return mDestroyed;
    }

    CommonSdk innerEgn()
    {
        return mInnerEgn;
    }

    Vad innerVad()
    {
        return mInnerVad;
    }

    EvalContainer evalContainer()
    {
        return mEvalContainer;
    }

    /**
     * Set from the "cloud" section of the config in the constructor, otherwise 60.
     */
    protected int tunServerTimeout = 60;

    /**
     * Read and written only while holding _LogUpperPresetLock.
     */
    private static boolean _LogUpperDidPreset = false;

    private static final Object _LogUpperPresetLock = new Object();

    private final CommonSdk mInnerEgn = new CommonSdk();

    private final Vad mInnerVad = new Vad();

    /**
     * Set only in destroy under the instance lock; start checks it under the same lock.
     */
    private boolean mDestroyed = false;

    private final JSONObject mCfgJson;

    private final EvalContainer mEvalContainer = new EvalContainer();

    /**
     * Assigned only inside synchronized (this) blocks in this class.
     */
    Eval _curEval = null;

    /**
     * Static option helpers that call aiengine_opt directly.
     */
    public static class OPT
    {
        /**
         * Requires an engine and decodes exactly rc bytes of the 64-byte buffer; a negative rc
         * gives null.
         */
        public static String getWifiMAC(Context c, Engine engine)
        {
            byte[] buf = new byte[64];
            if (engine == null)
            {
                throw new NullPointerException("param 'engine' should not null");
            }
            long cEng = engine.mInnerEgn.cEngine();
            int ret = AIEngine.aiengine_opt(cEng, AIEngine.AIENGINE_OPT_GET_MAC_ADDR, buf, 64);
            if (ret < 0)
            {
                return null;
            }
            return FUN.bytesToUTF8String(buf, ret);
        }

        /**
         * Serializes config to UTF-8 and sends it with handle 0, so the setting is not tied to any
         * engine. config must be non-null, and an UnsupportedEncodingException returns silently
         * without calling native.
         */
        public static void setGlobalCfg(Context c, JSONObject config)
        {
            byte[] cfg;
            try
            {
                cfg = config.toString().getBytes("UTF-8");
                if (cfg == null)
                {
                    return;
                }
            }
            catch (UnsupportedEncodingException e)
            {
                return;
            }
            AIEngine.aiengine_opt(0L, AIEngine.AIENGINE_OPT_SET_GLOBAL_CFG, cfg, cfg.length);
        }
    }
}
