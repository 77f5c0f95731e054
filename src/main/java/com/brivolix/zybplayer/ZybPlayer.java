/*
 * Wraps a native media-player engine in one Java singleton that sets up the engine, hands out
 * player IDs, forwards playback commands and routes engine callbacks to app listeners. Setup and
 * cleanup are counted per player ID in initHashMap, so the engine is set up for the first
 * registration and torn down after the last. Most commands are queued on one shared SerialSchedule
 * and return at once, while getters and a few setters call native code directly. Every engine
 * callback enters through the single PlayerEvent object, which forwards it to the listener
 * registered for that player ID or else to the default one. A typical order is getInstance,
 * SetupPlayerSdk, distributePlayer, setPlayerListener, setOuterRender, prepare or PrepareAndPlay,
 * then release and CleanupSDK.
 */
package com.brivolix.zybplayer;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.baidu.media.EglBaseProvider;
import com.brivolix.utils.BitmapUtils;
import com.brivolix.utils.BluetoothHeadsetBroadcastReceiver;
import org.webrtc.EglBase;
import com.brivolix.utils.SerialSchedule;
import com.brivolix.utils.SystemUtil;
import com.brivolix.video_render.RendererCommon;
import com.brivolix.video_render.ZybPlayerView;
import com.dradenor.zms.utils.ZmsUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The constructor is private, so getInstance is the only way to obtain the object.
 */
public class ZybPlayer {
    private static ZybPlayer instance;
    /**
     * Every ZybPlayerView initialised in this class gets its EGL base context from this one static
     * object.
     */
    private static final EglBase eglBase = EglBaseProvider.getEglBase();
    /**
     * Render callback from the latest setOuterRender or setOuterCorpRender call, each of which
     * replaces it. resetRenderView, the crop-view setters and both capture methods do nothing to
     * it while it is null.
     */
    private OuterRenderCallback callback=null;
    /**
     * Passed to native setup as the event sink. The capture methods also call it directly to
     * report their results.
     */
    private PlayerEvent event=new PlayerEvent();
    private Context mContext=null;
    /**
     * Static and created in getInstance. Every queued command below returns without doing anything
     * while it is null.
     */
    private static SerialSchedule  serialSchedule=null;
    private static String TAG ="ZybPlayer";
    /**
     * Set by each cleanup request and cleared when the engine reports parameters with a negative
     * player ID. While it is set, setupPlayerSdkInternal runs native setup again even if other IDs
     * are still registered.
     */
    private static boolean boCleanSdk=false;
    /**
     * These three flags start with these defaults. SetupPlayerSdk overwrites them from shared
     * preferences and onParameterGet overwrites them with engine values; LoadPlayerSets passes the
     * cache and DNS flags to native.
     */
    private int  mboSupportCache=1;
    private int  mboMediaCodec=2;
    private int  mboDnsPod=1;

    /**
     * Registered and unregistered only on Android versions below S (API 31), in SetupPlayerSdk and
     * CleanupSDK.
     */
    private BluetoothHeadsetBroadcastReceiver bluetoothheadsetreceiver=new BluetoothHeadsetBroadcastReceiver(this);
    /**
     * Listeners keyed by player ID. A second registration under the same ID replaces the first,
     * and CleanupSDKInternal clears the whole map when the last setup entry goes away.
     */
    private HashMap<Integer, ZybPlayerEventListener> listenterMap=new HashMap<Integer, ZybPlayerEventListener>();
    /**
     * Used as the key for the fallback listener and for the setup entry made by the
     * context-registering SetupPlayerSdk, which the no-argument CleanupSDK removes.
     */
    private int defaultListenterID=65535;
    /**
     * Player IDs that have been set up but not yet cleaned up. Only the keys matter and every
     * value is an empty string.
     */
    private ConcurrentHashMap<Integer,String> initHashMap=new ConcurrentHashMap();

    static {
        // pick the native engine build matching the configured player branch
        if (!ZmsUtils.use_player_branch && !ZmsUtils.playback_use_new_branch_player) {
            // A static initializer runs once, when the class is first initialised, so the ZmsUtils
            // flags must be set before then to take effect.
            System.loadLibrary("zms_engine_jni_new");
        } else {
            System.loadLibrary("zms_engine_jni");
        }
    }

    private ZybPlayer() {}

    /**
     * Synchronized on the class so two threads racing here cannot create two instances or two
     * schedules.
     */
    public static synchronized ZybPlayer getInstance() {
        if (instance == null) {
            instance = new ZybPlayer();
        }
        // The schedule is static and only created here, so queued commands work only after
        // getInstance has run once.
        if(serialSchedule==null){
            serialSchedule=new SerialSchedule();
        }
        return instance;
    }

    /**
     * Returns true if anything exists at the path, whether file or directory. Otherwise it calls
     * mkdir, which creates only the last path component and so returns false when the parent is
     * missing.
     */
    boolean isFolderExists(String strFolder) {
        File file = new File(strFolder);
        if (!file.exists()) {
            return file.mkdir();
        }
        return true;
    }

    /**
     * Removes a zybCache folder under the public Downloads directory, which differs from the
     * app-specific folder built by getCachePath. Only plain files directly inside it are deleted,
     * so a subfolder would leave the final dir.delete() unable to remove the folder.
     */
    private void deleteDirWihtFile() {
        String s= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        File dir = new File(s, "zybCache");
        if (!dir.exists()||!dir.isDirectory())
            return;
        if (dir.length()==0)
            return;
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            if (file.isFile())
                file.delete();
        }
        dir.delete();
    }

    public static String downLoad(String urlString, Context context) throws Exception{
        // 构造URL
        URL url = new URL(urlString);
        //打开输入流
        InputStream is = url.openStream();
        // Starts as null so the finally block can tell whether opening the output file failed.
        OutputStream os = null;
        String filename = "Cache_"+System.currentTimeMillis()+".m3u8";
        try {
        urlString.substring(urlString.lastIndexOf("."));
        //1K的数据缓冲
        byte[] bs = new byte[1024];
        //读取到的数据长度
        int len;
        // The full body is buffered because the text replacement needs the complete content before
        // anything is written.
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        //输出的文件流
        os = context.openFileOutput(filename,0);
        //开始读取
        while ((len = is.read(bs)) > 0) {
            content.write(bs, 0, len);
        }
        // Mode 0 passed to openFileOutput above is Context.MODE_PRIVATE, so an existing file with
        // this name is overwritten.
        String tmp =  new String(content.toByteArray()).replace("http://","https://");
        os.write( tmp.getBytes());
        } finally {
        //完毕，关闭所有链接
        try {
            // The nested finally closes the input stream even if closing the output stream throws.
            if (os != null)
                os.close();
        } finally {
            is.close();
        }
        }
        // Reached only when nothing above threw.
        Log.d(TAG, "playerID:"+filename+"@@@@ download success @@@@");
        return context.getFilesDir()+"/"+filename;
    }

    /**
     * Returns an empty string until SetupPlayerSdk has stored a context. External app storage is
     * used only when it is mounted and getExternalFilesDir returns a directory; otherwise internal
     * files are used.
     */
    private String getCachePath(){
        if(mContext==null)
            return "";
        File obbDir=null;
        if (!(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())&& mContext.getExternalFilesDir(null)!=null)){
            obbDir=mContext.getFilesDir();
        }else {
            obbDir=mContext.getExternalFilesDir(null);
            // getExternalFilesDir is queried a second time here, so this covers it returning null
            // on that call.
            if(obbDir==null){
                obbDir=mContext.getFilesDir();
            }
        }

        File myDir = new File(obbDir, "zybCache");
        // The mkdirs result is not checked here; LoadPlayerSets checks the folder through
        // isFolderExists.
        if(!myDir.exists())
            myDir.mkdirs();
        return  myDir.getAbsolutePath();
    }
    /**
     * Synchronized so two concurrent distributePlayer calls do not clear and measure the cache
     * folder at the same time. It returns false, without calling native, when the cache folder
     * cannot be confirmed.
     */
    private synchronized boolean LoadPlayerSets(int instanceId){
        deleteDirWihtFile();
        String path=getCachePath();
        if(!isFolderExists(path)) {
            Log.d("error LoadPlayerSets : ",path);
            return false;
        }
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // The product is computed in long, so a large disk cannot overflow int. For example,
        // 500,000 blocks of 4,096 bytes give 2,048,000,000 bytes, which becomes 1,953 MB after the
        // two divisions below.
        long availableSpace=availableBlocks*blockSize;
        Log.d("StatFs","可用的block数目：:"+availableBlocks+",剩余空间:"+availableSpace/1024+"KB "+SystemUtil.getSystemModel()+"_"+ SystemUtil.getSystemVersion()+"_"+ SystemUtil.getDeviceBrand());
        // Arguments in native order are: instance ID, cache folder, cache flag, free space in
        // whole MB, 2 for the minimum buffer time, the DNS flag, and the device model in the brand
        // slot.
        nativeSetParameters(instanceId,path,mboSupportCache,(int)(availableSpace/1024/1024),2,mboDnsPod,SystemUtil.getSystemModel());
        Log.d("LoadPlayerSets", path);

        return true;
    }
    /**
     * Gets a new instance ID from native and pushes cache and network settings to it before
     * returning. That ID is the key for every other per-player call. It is returned whether or not
     * LoadPlayerSets succeeds.
     */
    public int distributePlayer(){
        int instaceID = nativeDistribute();
        LoadPlayerSets(instaceID);
        return instaceID;
    }

    /**
     * Registers the fallback listener, which receives events for any player ID without a listener
     * of its own.
     */
    public  void setPlayerListener(ZybPlayerEventListener playerListener){
        listenterMap.put(defaultListenterID,playerListener);
    }
    public  void setPlayerListener(int playerID,ZybPlayerEventListener playerListener){
        listenterMap.put(playerID,playerListener);
    }

    /**
     * The constructor is private, so only this class creates the event object. In each forwarding
     * method, a listener registered for the player ID wins; otherwise the default listener gets
     * the event, and with neither the event is dropped.
     */
    public class PlayerEvent implements Event {
        private PlayerEvent(){}
        @Override
        public void onCaptureSuccess(int playerID, int code, String path) {
            // For example, with listeners under ID 3 and under the default key, an event for
            // player 3 reaches only player 3's listener, while one for player 7 reaches the
            // default listener.
            if (listenterMap.get(playerID)!=null){
                listenterMap.get(playerID).onCaptureComplete(playerID,code,path);
            }else if (listenterMap.get(defaultListenterID)!=null){
                listenterMap.get(defaultListenterID).onCaptureComplete(playerID,code,path);
            }
        }
        @Override
        public void onParameterGet(final int playerID, final int supportCache, final int mediaCodec, final int useDnsPod) {
            Log.d(TAG, "playerID:"+playerID+"@@@@ PlayerParamters onParameterGet @@@@");
            mboSupportCache=supportCache;
            mboMediaCodec=mediaCodec;
            mboDnsPod=useDnsPod;
            if(playerID<0){
                boCleanSdkUpdate(false);
                return;
            }
            serialSchedule.doSchedule(new Runnable() {
                @Override
                public void run() {
                    if(mContext!=null){
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
                        // These key spellings must match the ones read back in SetupPlayerSdk, or
                        // saved values are lost.
                        editor.putInt("ZybPlayerCacheSwith",supportCache);
                        editor.putInt("ZybPlayerMediaCodec",mediaCodec);
                        editor.putInt("ZybPlayerDnsPod",useDnsPod);
                        // commit writes synchronously, inside the queued task.
                        editor.commit();
                    }
                }
            });
        }
        @Override
        public void onBufferStart(int playerID) {
            Log.d(TAG, "playerID:"+playerID+"@@@@ onBufferStart @@@@");
            if (listenterMap.get(playerID)!=null){
                listenterMap.get(playerID).onBufferStart(playerID);
            }else if (listenterMap.get(defaultListenterID)!=null){
                listenterMap.get(defaultListenterID).onBufferStart(playerID);
            }
        }

        @Override
        public void onBufferEnd(final int playerID,final int milisecodn) {
            Log.d(TAG, "playerID:"+playerID+"@@@@ onBufferEnd @@@@");
            if (listenterMap.get(playerID)!=null){
                listenterMap.get(playerID).onBufferEnd(playerID,milisecodn);
            }else if (listenterMap.get(defaultListenterID)!=null){
                listenterMap.get(defaultListenterID).onBufferEnd(playerID,milisecodn);
            }
        }

        @Override
        public void onVideoSizeChange(int playerID,int width, int height) {
            Log.d(TAG, "playerID:"+playerID+"@@@@ onVideoSizeChange @@@@");
            if (listenterMap.get(playerID)!=null){
                listenterMap.get(playerID).onVideoSizeChange(playerID,width,height);
            }else if (listenterMap.get(defaultListenterID)!=null){
                listenterMap.get(defaultListenterID).onVideoSizeChange(playerID,width,height);
            }
        }

        @Override
        public void onError(int playerID,int code, String msg) {
            Log.d(TAG, "playerID:"+playerID+"@@@@ onError @@@@"+msg);
            // Queues a stop before notifying, so the stop has been requested, though perhaps not
            // yet run, when the listener sees the error.
            stop(playerID);
            if (listenterMap.get(playerID)!=null){
                listenterMap.get(playerID).onError(playerID,code,msg);
            }else if (listenterMap.get(defaultListenterID)!=null){
                listenterMap.get(defaultListenterID).onError(playerID,code,msg);
            }
        }

        @Override
        public void onVideoRender(int playerID,int milisecodn) {
            Log.d(TAG, "playerID:"+playerID+"@@@@ onVideoRender @@@@");
            if (listenterMap.get(playerID)!=null){
                listenterMap.get(playerID).onVideoRender(playerID,milisecodn);
            }else if (listenterMap.get(defaultListenterID)!=null){
                listenterMap.get(defaultListenterID).onVideoRender(playerID,milisecodn);
            }
        }

        @Override
        public void onPrepared(int playerID) {
            Log.d(TAG, "playerID:"+playerID+"@@@@ prepared @@@@");
            if (listenterMap.get(playerID)!=null){
                listenterMap.get(playerID).onPrepared(playerID);
            }else if (listenterMap.get(defaultListenterID)!=null){
                listenterMap.get(defaultListenterID).onPrepared(playerID);
            }
        }

        @Override
        public void onFirstVideoOrAudio(int playerID,int milisecodn) {
            Log.d(TAG, "playerID:"+playerID+"@@@@ onFirstVideoOrAudio @@@@");
            if (listenterMap.get(playerID)!=null){
                listenterMap.get(playerID).onFirstVideoOrAudio(playerID,milisecodn);
            }else if (listenterMap.get(defaultListenterID)!=null){
                listenterMap.get(defaultListenterID).onFirstVideoOrAudio(playerID,milisecodn);
            }
        }

        @Override
        public void onInterupted(int playerID,int milisecodn) {
            Log.d(TAG, "playerID:"+playerID+"@@@@ onInterupted @@@@");
            if (listenterMap.get(playerID)!=null){
                listenterMap.get(playerID).onInterupted(playerID,milisecodn);
            }else if (listenterMap.get(defaultListenterID)!=null){
                listenterMap.get(defaultListenterID).onInterupted(playerID,milisecodn);
            }
        }

        @Override
        public void onStopped(int playerID) {
            Log.d(TAG, "playerID:"+playerID+"@@@@ onStopped @@@@");
            if (listenterMap.get(playerID)!=null){
                listenterMap.get(playerID).onStopped(playerID);
            }else if (listenterMap.get(defaultListenterID)!=null){
                listenterMap.get(defaultListenterID).onStopped(playerID);
            }
        }

        @Override
        public void onSeiData(int playerID,ByteBuffer sei, int len) {
            if (listenterMap.get(playerID)!=null){
                listenterMap.get(playerID).onSeiData(playerID,sei,len);
            }else if (listenterMap.get(defaultListenterID)!=null){
                listenterMap.get(defaultListenterID).onSeiData(playerID,sei,len);
            }
        }

        @Override
        public void onSeekCompleted(int playerID) {
            Log.d(TAG, "playerID:"+playerID+"@@@@ SeekCompleted @@@@");
            if (listenterMap.get(playerID)!=null){
                listenterMap.get(playerID).onSeekCompleted(playerID);
            }else if (listenterMap.get(defaultListenterID)!=null){
                listenterMap.get(defaultListenterID).onSeekCompleted(playerID);
            }
        }
        @Override
        public void onCompleted(int playerID) {
            Log.d(TAG, "playerID:"+playerID+"@@@@ onCompleted @@@@");
            if (listenterMap.get(playerID)!=null){
                listenterMap.get(playerID).onCompleted(playerID);
            }else if (listenterMap.get(defaultListenterID)!=null){
                listenterMap.get(defaultListenterID).onCompleted(playerID);
            }
        }

        @Override
        public void onSignal(int playerID,long signalID, long ts, int code) {
            Log.d(TAG, "playerID:"+playerID+"@@@@ jzh @@@@ ts:"+ts + " signalID:"+signalID);
            if (listenterMap.get(playerID)!=null){
                listenterMap.get(playerID).onSignal(playerID,signalID,ts,code);
            }else if (listenterMap.get(defaultListenterID)!=null){
                listenterMap.get(defaultListenterID).onSignal(playerID,signalID,ts,code);
            }
        }
    }

    public interface AudioEvent{
        void onAudioFrame(int playerID,ByteBuffer audio, int bitrate, long pts);
    }

    /**
     * Synchronized on the class because the flag is static and is written by both cleanup requests
     * and the parameter callback.
     */
    private static synchronized void boCleanSdkUpdate(boolean bo) {
        boCleanSdk=bo;
    }

    /**
     * Marks cleanup as pending and tells native right away, then queues the actual teardown.
     * Native cleanup and clearing of all listeners happen only when removing this ID succeeds and
     * leaves initHashMap empty. For example, with the default ID and ID 2 registered,
     * CleanupSDK(2) tears nothing down, and the later CleanupSDK() does. Cleaning the same ID
     * twice removes nothing the second time.
     */
    private void CleanupSDKInternal(final int playerID) {
        if(serialSchedule==null)
            return;
        boCleanSdkUpdate(true);
        nativeNeedCleanupSdk();
        serialSchedule.doSchedule(new Runnable() {
            @Override
            public void run() {
                if(initHashMap.remove(playerID)!=null&&initHashMap.isEmpty()){
                    nativeCleanupSDK();
                    listenterMap.clear();
                }
            }
        });
    }
    /**
     * Synchronized so concurrent setups see a consistent initHashMap before deciding whether
     * native setup must run. The public SetupPlayerSdk argument named appID arrives here as
     * apiServer and goes to native in its appID position, and baseUrl goes in the apiServerUrl
     * position.
     */
    private synchronized void setupPlayerSdkInternal(final int playerID, Context appContex, String accesskey, String secrete, String apiServer, String baseUrl, PlayerConfig config){
        // Native setup runs for the first registration, or again after any cleanup request, even
        // while other IDs remain registered.
        if(initHashMap.isEmpty()||boCleanSdk){
            Log.d("setupPlayerSdkInternal ", ""+initHashMap.size());
            // TextUtils.isEmpty is true for both null and empty strings, so each config field left
            // unset is filled from the device or app here.
            if( TextUtils.isEmpty(config.net_type))
                config.setNet_type(SystemUtil.getNetWorkName(appContex));
            if( TextUtils.isEmpty(config.getOs_version()))
                config.setOs_version(""+SystemUtil.getSystemVersion());
            if( TextUtils.isEmpty(config.getApp_version()))
                config.setApp_version(""+SystemUtil. getVersionCode(appContex));
            if( TextUtils.isEmpty(config.getApp_name()))
                config.setApp_name(SystemUtil.getAppName(appContex));
            if( TextUtils.isEmpty(config.getDevice()))
                config.setDevice(SystemUtil.getSystemModel());
            if( TextUtils.isEmpty(config.getApiServer()))
                config.setApiServer("https://api.player.example");
            // This only turns a null app ID into an empty string.
            if( TextUtils.isEmpty(config.getAppId()))
                config.setAppId("");
            nativeSetupPlayerSdke(appContex, accesskey, secrete, apiServer, baseUrl, config, event);
        }
        // Registration happens after setup. Repeating a setup for the same ID keeps one entry, so
        // one cleanup of that ID removes it.
        initHashMap.put(playerID,"");
    }

    /**
     * Only this overload registers the headset receiver, stores the context used by getCachePath
     * and onParameterGet, and loads the saved flags. It then registers under the default key.
     */
    public void SetupPlayerSdk(Context appContex, String accesskey, String secrete, String appID, String baseUrl, PlayerConfig config) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
            appContex.registerReceiver(bluetoothheadsetreceiver, intentFilter);
            Log.d("setupPlayerSdk ", "bluetoothheadsetreceiver register");
            // A headset that was already connected before registration gets the 500 ms delay here.
            if (bluetoothheadsetreceiver.isBlueToothHeadsetConnected()) {
                setBluetoothDelay(500);
            }
        }
        mContext=appContex;
        if(mContext!=null){
            SharedPreferences preferences =PreferenceManager.getDefaultSharedPreferences(mContext);
            mboSupportCache=preferences.getInt("ZybPlayerCacheSwith",1);
            // The fallback here is 1, while the field's initial value is 2.
            mboMediaCodec=preferences.getInt("ZybPlayerMediaCodec",1);
            mboDnsPod=preferences.getInt("ZybPlayerDnsPod",1);

        }
        setupPlayerSdkInternal(defaultListenterID,mContext, accesskey, secrete, appID, baseUrl, config);
    }

    /**
     * Unlike the overload above, this one neither stores a context nor loads saved flags, so it
     * relies on the context-taking overload having run for cache paths and persistence.
     */
    public void SetupPlayerSdk(int playerID,Context appContex, String accesskey, String secrete, String appID, String baseUrl, PlayerConfig config) {
        setupPlayerSdkInternal(playerID,appContex, accesskey, secrete, appID, baseUrl, config);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
     * which the catch turns into a log line.
     */
    public  void CleanupSDK(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            try {
                if(mContext!=null)
                    mContext.unregisterReceiver(bluetoothheadsetreceiver);
            }catch (Exception e){
                Log.d("CleanupSDK","bluetoothheadsetreceiver not registered");
            }
        }
        CleanupSDKInternal(defaultListenterID);
    }
    public  void CleanupSDK(int playerID){
        CleanupSDKInternal(playerID);
    }

    private native int nativeSetupPlayerSdke(Context appcontext, String accesskey, String secrete, String appID, String apiServerUrl, PlayerConfig configInfo,PlayerEvent event) ;

    /**
     * cleanup player sdk
     */
    private native void nativeCleanupSDK();
    private native void nativeNeedCleanupSdk();
    /**
     * distribute player
     * @return instance_id
     */
    private native int nativeDistribute();

    private native int nativePrepare(int instanceID,String url, Surface surface, String signalFileName, PlayerOptions options);

    private native int  nativePrepareAndPlay(int instanceID,String url, Surface surface, String signalFileName, PlayerOptions options) ;

    /**
     * option must not be null, because it is dereferenced before queuing and a null throws to the
     * caller. Exceptions from the native call are caught inside the task.
     */
    public  void prepare(final int playerID,final String playUrl, final Surface surface, final String signalFileName, final PlayerOptions option) {
        if(serialSchedule==null)
            return;
        option.getMediaCodecUsable();

        serialSchedule.doSchedule(new Runnable() {
            @Override
            public void run() {
                try {
                    nativePrepare(playerID, playUrl, surface, signalFileName, option);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same rules as prepare, but calls the native prepare-and-play entry point instead.
     */
    public  void PrepareAndPlay(final int playerID,final String playUrl, final Surface surface, final String signalFileName, final PlayerOptions option) {
        if(serialSchedule==null)
            return;
        option.getMediaCodecUsable();

        serialSchedule.doSchedule(new Runnable() {
            @Override
            public void run() {

                try {
                    nativePrepareAndPlay(playerID,playUrl, surface, signalFileName, option) ;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing for a null view or a negative ID. Without a current render callback, the view
     * is initialised but not attached.
     */
    public  void resetRenderView(final int playerID,final ZybPlayerView renderview ){
        if(renderview!=null&&playerID>=0){
            renderview.init(ZybPlayer. eglBase.getEglBaseContext(), null);
            renderview.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            renderview.setEnableHardwareScaler(false /* enabled */);
            if(callback!=null)
                callback.resetView(renderview);
        }
    }

    /**
     * Unlike the queued commands, this setter and the getters below call native code directly on
     * the caller's thread, so they need not wait for commands still in the queue.
     */
    public  void setAudioEnergy(int playerID,float energy){
        nativeSetAudioEnergy( playerID,energy);
    }

    /**
     * Applies engine-wide, with no player ID.
     */
    public void setBluetoothDelay(int delayMs){
        Log.d(TAG, " set Bluetooth delay : " + delayMs);
        nativeSetBluetoothDelay(delayMs);
    }

    /**
     * This command and those below that check serialSchedule are queued and return at once, with
     * no result or completion signal.
     */
    public void pause(final int playerID){
        if(serialSchedule==null)
            return;
        serialSchedule.doSchedule(new Runnable() {
            @Override
            public void run() {
            nativePause(playerID);
            }
        });
    }

    public void resume(final int playerID){
        if(serialSchedule==null)
            return;
        serialSchedule.doSchedule(new Runnable() {
            @Override
            public void run() {
                nativeResume(playerID);
            }
        });
    }

    /**
     * Also called by onError for the failing player.
     */
    public void stop(final int playerID){
        if(serialSchedule==null)
            return;
        Log.i("dev_user", "nativeStop " );
        serialSchedule.doSchedule(new Runnable() {
            @Override
            public void run() {
                nativeStop(playerID);
            }
        });
    }

    public void play(final int playerID){
        if(serialSchedule==null)
            return;
        serialSchedule.doSchedule(new Runnable() {
            @Override
            public void run() {
                nativePlay(playerID);
            }
        });
    }

    public   void release(final int playerID){
        if(serialSchedule==null)
            return;
        serialSchedule.doSchedule(new Runnable() {
            @Override
            public void run() {
                     nativeRelease(playerID);
            }
        });
    }

    public  void muteAudio(final int playerID,final boolean bMute){
        if(serialSchedule==null)
            return;
        serialSchedule.doSchedule(new Runnable() {
            @Override
            public void run() {
                nativeMute(playerID,bMute);
            }
        });
    }

    public  void seekTo(final int playerID,final int milisecodn){
        if(serialSchedule==null)
            return;
        serialSchedule.doSchedule(new Runnable() {
            @Override
            public void run() {
                nativeSeekTo(playerID,milisecodn);
            }
        });
    }

    /**
     * Passes true in the native position named fast, which the three-argument overload below fills
     * from isExact.
     */
    public  void seekToEx(final int playerID,final long milisecodn){
        if(serialSchedule==null)
            return;
        serialSchedule.doSchedule(new Runnable() {
            @Override
            public void run() {
                nativeSeekToEx(playerID,milisecodn,true);
            }
        });
    }

    public  void seekToEx(final int playerID,final long milisecodn, final boolean isExact){
        if(serialSchedule==null)
            return;
        serialSchedule.doSchedule(new Runnable() {
            @Override
            public void run() {
                nativeSeekToEx(playerID,milisecodn,isExact);
            }
        });
    }


    public  void setPlaySpeed(final int playerID,final float ratio){
        if(serialSchedule==null)
            return;
        serialSchedule.doSchedule(new Runnable() {
            @Override
            public void run() {
                nativeSetPlaySpeed( playerID,ratio);
            }
        });
    }

    public  long getCurrentCachePositon(int playerID){
        return nativeGetCachePostion( playerID);
    }

    public  int getDuration(int playerID){
        return nativeGetDuration(  playerID);
    }

    public  int getCurrentPosition(int playerID){
        return nativeGetCurrentPosition(  playerID);
    }

    public  long getCurrentPositionEx(int playerID){
        return nativeGetCurrentPositonMs(playerID);
    }

    public  float getPlaySpeed(int playerID){
        return nativeGetPlaySpeed(playerID);
    }


    /**
     * Engine codes 0 to 6 map to states. Any other code, such as -1 or 7, is reported as
     * ZybPlayerStateClose, the same as 0.
     */
    public  PlayerState.ZybPlayerState getStatus(int playerID){
        int state=nativeGetStatus(  playerID);
        if (state==0){
            return PlayerState.ZybPlayerState.ZybPlayerStateClose;
        }else if(state==1){
            return PlayerState.ZybPlayerState.ZybPlayerStateInited;
        }else if(state==2){
            return PlayerState.ZybPlayerState.ZybPlayerStateOpenning;
        }else if(state==3){
            return PlayerState.ZybPlayerState.ZybPlayerStatePlaying;
        }else if(state==4){
            return PlayerState.ZybPlayerState.ZybPlayerStatePause;
        }else if(state==5){
            return PlayerState.ZybPlayerState.ZybPlayerStateBuffering;
        }else if(state==6){
            return PlayerState.ZybPlayerState.ZybPlayerStatePrepare;
        }
        return PlayerState.ZybPlayerState.ZybPlayerStateClose;
    }

    /**
     * The engine fills the caller's object in place.
     */
    public  void getPlayerStatistics( int playerID, PlayerStatistics playerStatistics){
        nativeGetPlayerStatistics( playerID,playerStatistics);
    }

    public  void setCacheEstimate(int playerID,long size){
        nativeSetCacheEstimate( playerID,size);
    }

    public  void renderCurPic(final int playerID){
        if(serialSchedule==null)
            return;
        serialSchedule.doSchedule(new Runnable() {
            @Override
            public void run() {
                nativeRenderCurPic( playerID);
            }
        });
    }

    /**
     * 设置当前时间回调间隔
     * @param intervalTime 时间间隔
     */
    public void setCurrentTimeCallBackInterval(int playerID,int intervalTime){
        Log.d(TAG, "=== setCurrentTimeCallBackInterval == %d = ");
        nativeSetCurrentTimeCallBackInterval(playerID,intervalTime);
    }

    /**
     * The first view becomes the main render target. A second view, if given, is attached as the
     * right crop view and switched on. Each call creates a new callback, so views from earlier
     * calls are no longer driven. Passing no views returns without touching the current callback.
     */
    public  void setOuterRender(final int playerID, final boolean canEnable, final ZybPlayerView... zybPlayerView){
        if(zybPlayerView.length<1){
            return;
        }
        zybPlayerView[0].init(ZybPlayer. eglBase.getEglBaseContext(), null);
        zybPlayerView[0].setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        zybPlayerView[0].setEnableHardwareScaler(false /* enabled */);
        zybPlayerView[0].setSerialScheduler(serialSchedule);
        callback=new OuterRenderCallback(zybPlayerView[0],event);
        if(zybPlayerView.length>1){
            zybPlayerView[1].init(ZybPlayer. eglBase.getEglBaseContext(), null);
            zybPlayerView[1].setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            zybPlayerView[1].setEnableHardwareScaler(false /* enabled */);
            zybPlayerView[1].setSerialScheduler(serialSchedule);
            callback.setRightCropView(zybPlayerView[1],true);
        }
        nativeSetOuterRender(playerID,callback);
    }
    /**
     * Unlike setOuterRender, the second view is set up and attached only when rightOn is true and
     * that view is supplied.
     */
    public  void setOuterCorpRender(final int playerID, final boolean leftOn, final boolean rightOn,final ZybPlayerView... zybPlayerView){
        if(zybPlayerView.length<1){
            return;
        }
        zybPlayerView[0].init(ZybPlayer. eglBase.getEglBaseContext(), null);
        zybPlayerView[0].setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        zybPlayerView[0].setEnableHardwareScaler(false /* enabled */);
        zybPlayerView[0].setSerialScheduler(serialSchedule);
        callback=new OuterRenderCallback(zybPlayerView[0],event);
        if(rightOn&&zybPlayerView.length>1){
             zybPlayerView[1].init(ZybPlayer. eglBase.getEglBaseContext(), null);
             zybPlayerView[1].setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
             zybPlayerView[1].setEnableHardwareScaler(false /* enabled */);
             zybPlayerView[1].setSerialScheduler(serialSchedule);
            callback.setRightCropView(zybPlayerView[1],rightOn);
        }
        nativeSetOuterRender(playerID,callback);
    }


    /**
     * Before a render callback exists this does nothing, and the view is not initialised either.
     */
    public void setCorpRenderLeftView( ZybPlayerView leftZybPlayerView,boolean leftOn){
        if(callback!=null){
            leftZybPlayerView.init(ZybPlayer. eglBase.getEglBaseContext(), null);
            leftZybPlayerView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            leftZybPlayerView.setEnableHardwareScaler(false /* enabled */);
            leftZybPlayerView.setSerialScheduler(serialSchedule);
            callback.setCropLeftView(leftZybPlayerView,leftOn);
        }
    }

    public void setCorpRenderRightView( ZybPlayerView rightZybPlayerView,boolean rightOn){
        if(callback!=null){
            rightZybPlayerView.init(ZybPlayer. eglBase.getEglBaseContext(), null);
            rightZybPlayerView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            rightZybPlayerView.setEnableHardwareScaler(false /* enabled */);
            rightZybPlayerView.setSerialScheduler(serialSchedule);
            callback.setRightCropView(rightZybPlayerView,rightOn);
        }
    }

    /**
     * Capture runs asynchronously and the method returns true even when no render callback exists.
     * The buffer is read as RGB_565, two bytes per pixel, so a 640 by 360 frame needs at least
     * 460,800 bytes or copyPixelsFromBuffer throws. A failed save goes through onError with code
     * -10001, which also queues a stop.
     */
    public boolean takeCaptureFromRender(final int playerID, final String path){
        if(callback!=null){
            callback.capturePicture(playerID, (buffer, width,height) -> {
                Bitmap mBitmap=Bitmap.createBitmap(width,height,Bitmap.Config.RGB_565);
                mBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(buffer));
                boolean bSuccess= BitmapUtils.saveBitmap(mBitmap,path);
                if(bSuccess) {
                    event.onCaptureSuccess(playerID,0,path);
                    Log.d("onCaptureSuccess ", path);
                } else {
                    event.onError(playerID,-10001,"capture fail");
                }
                // Recycling frees the bitmap's pixel memory right after saving, without waiting
                // for garbage collection.
                if(!mBitmap.isRecycled())
                    mBitmap.recycle();

            });
        }
        return true;
    }
    /**
     * Same capture path as above, but a failed save is reported through onCaptureSuccess with code
     * -1, so no stop is queued.
     */
    public boolean takeCapture(final int playerID, final String path){
        if(callback!=null){
            callback.capturePicture(playerID, (buffer, width,height) -> {
                Bitmap mBitmap=Bitmap.createBitmap(width,height,Bitmap.Config.RGB_565);
                mBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(buffer));
                boolean bSuccess= BitmapUtils.saveBitmap(mBitmap,path);
                if(bSuccess) {
                    if(event!=null)
                        event.onCaptureSuccess(playerID,0,path);
                    Log.d("onCaptureSuccess ", path);
                } else if(event!=null) {
                    event.onCaptureSuccess(playerID,-1,path);
                }
                if(!mBitmap.isRecycled())
                    mBitmap.recycle();

            });
        }
        return true;
    }

    private native void nativeSetOuterRender(int playerID,OuterRenderCallback callback);

    private native void nativeRenderCurPic(int playerID);

    private native void  nativePause(int playerID) ;

    private native void  nativeResume(int playerID);

    private native void nativeStop(int playerID);
    private native void nativePlay(int playerID);
    private native void nativeRelease(int playerID);
    private native void nativeMute(int playerID, boolean bMute);
    private native void nativeSeekTo(int playerID, int nMilisecond);
    private native void nativeSeekToEx(int playerID, long nMilisecond,boolean fast);

    private native void nativeSetCacheEstimate(int playerID,long size);
    private native long nativeGetCachePostion(int playerID);
    private native int nativeGetDuration(int playerID);
    private native int nativeGetCurrentPosition(int playerID);
    private native long nativeGetCurrentPositonMs(int playerID);
    private native void nativeSetPlaySpeed(int playerID,float ratio);
    private native float nativeGetPlaySpeed(int playerID);
    private native int nativeGetStatus(int playerID);
    private native void nativeGetPlayerStatistics(int playerID, PlayerStatistics playerStatistics);
    private native void nativeSetParameters(int playerID,String cachepath, int allowcache, int sizeMB, int minBufferTime, int supportdnspod, String brand);
    private native void nativeSetBluetoothDelay(int delayMs);
    private native void nativeSetTimeout(int playerID, int timeoutMs);
    private native void nativeSetAudioEnergy(int playerID,float energy);
    private native void nativeTakeCapture(int playerID, String path);


    /**
     * 设置当前时间回调间隔
     * @param intervalTime 时间间隔
     */
    private native void nativeSetCurrentTimeCallBackInterval(int playerID,int intervalTime);


    /**
     * fetch sdk version
     * @return
     */
    private native String getSDKVersion();
}
