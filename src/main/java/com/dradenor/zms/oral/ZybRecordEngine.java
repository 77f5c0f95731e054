/*
 * Wraps a native media engine for camera preview and MP4 recording behind one process-wide
 * instance. Each public operation logs its entry and then queues its work on a single-thread
 * executor. Native calls therefore run one at a time, in the order they were requested, and the
 * public methods return before the work is done. initRecorderSDK must have run before startRecord
 * or stopRecord do anything. releaseRecorderSDK clears that state so that a later init can run
 * again. Native events reach the caller through a ZybRecordEngineCallBack wrapper.
 */
package com.dradenor.zms.oral;

import android.content.Context;
import android.view.Surface;

import com.dradenor.zms.utils.ZmsUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ZybRecordEngine implements IZybRecordEngine {
  /**
   * Settings handed as a whole to nativeInitRecorderSDK. The defaults give 1280x720 video at 15
   * fps and mono audio at 48000 Hz. filepath names a directory, not a file, because init appends
   * the file name to it.
   */
  public static class RecorderConfig {
    public String filepath = "";
    public int videoWidth = 1280;
    public int videoHeight = 720;
    public int videoFps = 15;
    public int audioSamplerate = 48000;
    public int audioChannels = 1;
    public String lessonid = "1";
    public String uid = "1";
    public String logPath = "/data/user/0/com.syronix.airclass/files/zms_oral_record";
  }

  /**
   * Read and written only inside tasks on executorService, so its single worker thread orders
   * every access without a lock.
   */
  private boolean hasInit = false;
  private AudioDeviceRecordPresenter audioDeviceRecordPresenter;
  /**
   * volatile so that the double-checked lock in getInstance never hands out a partly built
   * instance.
   */
  private static volatile ZybRecordEngine engineInstance;

  private static final String TAG = "ZybRecordEngine:";
  private ZybRecordEngineCallBack recordEnginecallBack;
  private final ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
  private Context context;

  static {
    // 根据播放器分支选择加载的引擎库
    if (!ZmsUtils.use_player_branch && !ZmsUtils.playback_use_new_branch_player) {
      // The library is chosen once, when the class is first loaded, so both ZmsUtils flags must
      // already hold their final values by then.
      System.loadLibrary("zms_engine_jni_new");
    } else {
      System.loadLibrary("zms_engine_jni");
    }
  }

  private ZybRecordEngine(Context context) {
    //初始化jvm虚拟机
    if (!ZmsUtils.isJvmInitialized) {
      synchronized (ZmsUtils.jvmInitLock) {
        if (!ZmsUtils.isJvmInitialized) {
          if (context != null) {
            nativeInitJVM(context.getApplicationContext());
            ZmsUtils.isJvmInitialized = true;
          }
        }
      }
    }
    // A native engine is created on every construction; getInstance limits that to once per
    // process.
    nativeCreateMediaEngine();
    this.context = context.getApplicationContext();
  }

  /**
   * Returns null while no instance exists and context is null. Once the instance is built, the
   * same one comes back whatever context is passed, and app info is registered only at that first
   * creation.
   */
  public static ZybRecordEngine getInstance(Context context) {
    if (engineInstance == null) {
      synchronized (ZybRecordEngine.class) {
        if (engineInstance == null && context != null) {
          engineInstance = new ZybRecordEngine(context);
          AppUtils.registBasicAPPInfo(context);
        }
      }
    }
    return engineInstance;
  }

  @Override
  public boolean initRecorderSDK(final RecorderConfig config, IZybRecordEngineCallBack callback) {
    // The whole setup runs on the executor, so the true returned below only means the task was
    // queued.
    executorService.execute(() -> {
      // A second init before releaseRecorderSDK is logged and dropped, and the first config and
      // callback stay in use.
      if (!hasInit) {
        hasInit = true;
      } else {
        nativePrintLog(TAG + "already initiation！");
        return;
      }
      //1、初始RecorderConfig 配置参数
      if ("".equals(config.lessonid)) {
        // An empty lessonid falls back to "1", the same as the default.
        config.lessonid = "1";
      }
      //2、设置底层媒体引擎事件回调接口
      if (recordEnginecallBack != null) {
        recordEnginecallBack = null;
      }
      // Each init wraps the caller's callback so that native events are logged before they are
      // forwarded.
      recordEnginecallBack = new ZybRecordEngineCallBack(callback);
      //3、底层媒体引擎设置音频数据回调
      if (audioDeviceRecordPresenter != null) {
        // Any earlier audio presenter is released before a new one is made, so two are never alive
        // at once.
        audioDeviceRecordPresenter.release();
        audioDeviceRecordPresenter = null;
      }
      audioDeviceRecordPresenter = new AudioDeviceRecordPresenter();
      //4、设置本地录像的文件路径
      SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
      String currTime = df.format(new Date());
      // For example, filepath "/x" gives "/x/recorder-" plus a 14-digit local time stamp plus
      // ".mp4". Each init in a different second therefore gets a new file, and config.filepath
      // itself is left unchanged.
      String filePath = config.filepath + "/recorder-" + currTime + ".mp4";
      nativeInitRecorderSDK(filePath, config, recordEnginecallBack,
              audioDeviceRecordPresenter);
      nativePrintLog(AppUtils.getBasicInfo().toString());
      nativePrintLog(TAG + "uid: " + config.uid + " lessonid: " + config.lessonid + " logpath: " + config.logPath);
    });
    return true;
  }

  @Override
  public void releaseRecorderSDK() {
    nativePrintLog(TAG + "releaseRecorderSDK begin!");
    executorService.execute(() -> {
      nativePrintLog(TAG + "releaseRecorderSDK begin! ----> internal begin");
      // Clearing the flag lets a later initRecorderSDK run again. Because this step is queued, a
      // start or stop queued earlier still sees the flag set.
      hasInit = false;
      if (audioDeviceRecordPresenter != null) {
        audioDeviceRecordPresenter.release();
        audioDeviceRecordPresenter = null;
      }
      nativeReleaseRecorderSDK();
    });
  }

  @Override
  public void startPreview(Surface surface, IZybRecordEngineCallBack callback) {
    nativePrintLog(TAG + "startPreview begin!");
    // Unlike startRecord and stopRecord, preview does not check hasInit, so it reaches native code
    // even before init.
    executorService.execute(() -> {
      nativePrintLog(TAG + "startPreview begin! ----> internal begin");
      nativeStartPreview(surface);
      nativePrintLog(TAG + "startPreview end! <---- internal end");
    });
  }

  @Override
  public void stopPreview() {
    nativePrintLog(TAG + "stopPreview begin!");
    executorService.execute(() -> {
      nativePrintLog(TAG + "stopPreview begin! ----> internal begin");
      nativeStopPreview();
      nativePrintLog(TAG + "stopPreview end! <---- internal end");
    });
  }

  @Override
  public void startRecord(IZybRecordEngineCallBack callback) {
    nativePrintLog(TAG + "startRecord begin!");
    executorService.execute(() -> {
      // Checked on the worker thread, so an init queued earlier has already set it.
      if (!hasInit) {
        nativePrintLog(TAG + "no initiation！");
        return;
      }
      nativePrintLog(TAG + "startRecord begin! ----> internal begin");
      nativeStartRecord();
      nativePrintLog(TAG + "startRecord end! <---- internal end");
    });
  }

  @Override
  public void stopRecord(IZybRecordEngineCallBack callback) {
    nativePrintLog(TAG + "stopRecord begin!");
    executorService.execute(() -> {
      if (!hasInit) {
        nativePrintLog(TAG + "no initiation！");
        return;
      }
      nativePrintLog(TAG + "stopRecord begin! ----> internal begin");
      nativeStopRecord();
      nativePrintLog(TAG + "stopRecord end! <---- internal end");
    });
  }

  @Override
  public void switchCamera() {
    nativePrintLog(TAG + "switch camera!");
    // This also skips the hasInit check and runs whether or not init has happened.
    executorService.execute(() -> {
      nativePrintLog(TAG + "switch camera! ----> internal begin");
      nativeSwitchCamera();
      nativePrintLog(TAG + "switch camera! ----> internal end");
    });
  }

  private static native void nativeCreateMediaEngine();

  private static native void nativeInitJVM(Context context);

  private static native void nativeInitRecorderSDK(String filepath, RecorderConfig config,
                                                   IZybRecordEngineCallBack event, AudioDeviceRecordPresenter adevent);

  private static native void nativeStartPreview(Surface surface);

  private static native void nativeStartRecord();

  private static native void nativeStopPreview();

  private static native void nativeStopRecord();

  private static native void nativeSwitchCamera();

  private static native void nativeReleaseRecorderSDK();

  /**
   * Public so that the callback wrapper can write through the same native logger.
   */
  public static native void nativePrintLog(String logStr);
}
