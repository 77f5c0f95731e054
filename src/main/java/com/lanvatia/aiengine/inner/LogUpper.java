/*
 * Buffers CSV-formatted log records in memory and ships them in batches through LogUpTask. append
 * builds a line from fixed device and SDK columns plus the caller's key and value, queues it under
 * the mBufferQueue lock, and hands each full batch of 20 to a single-thread executor. A background
 * idle thread, started on the first enabled append, flushes whatever is queued once 5 s pass
 * without a submission. mLastSubmit is shared by both paths, so a recent batch postpones the idle
 * flush.
 */
package com.lanvatia.aiengine.inner;

import android.os.Build;

import com.lanvatia.aiengine.SdkInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogUpper {

  private final int BATCH_NUM = 20;
  private String mAppKey;
  private final ArrayList<String> mBufferQueue;
  private final String mCommonSdkVersion;
  private final String mCpu;
  private String mDeviceId;
  private final String mDeviceName;
  /**
   * Starts false, so append drops every record until setEnable(true) is called.
   */
  private volatile boolean mEnable;
  private Thread mIdleThread;
  /**
   * Milliseconds taken from System.nanoTime, a monotonic clock, so wall-clock changes don't affect
   * the idle timeout.
   */
  private volatile long mLastSubmit;
  private final String mOsName;
  private final String mOsVersion;
  private final Object mSingletonLockOfUpThread;
  private final String mSdkWrapVersion;
  private String mUserId;
  private ExecutorService mUploadExecutor;
  private static LogUpper _instance = null;

  protected LogUpper(){
    mEnable = false;
    mAppKey = "";
    mUserId = "";
    mDeviceId = "";
    mLastSubmit = System.nanoTime() / 1_000_000;
    mBufferQueue = new ArrayList<>();
    mSingletonLockOfUpThread = new Object();
    mUploadExecutor = null;
    mIdleThread = null;

    // Device columns are computed once here and reused by every record; the ABI list is joined
    // with commas, e.g. arm64-v8a,armeabi-v7a.
    String deviceName = CSV.Quote(Build.BRAND + " " + Build.MODEL);
    String osName = CSV.Quote("Android");
    String osVersion = CSV.Quote(Build.VERSION.RELEASE);
    StringBuilder sb = new StringBuilder();
    String[] cpus = Build.SUPPORTED_ABIS;
    for (int i = 0; i < cpus.length; ++i) {
      if (i == 0) {
        sb.append(cpus[i]);
      } else {
        sb.append(",").append(cpus[i]);
      }
    }
    String cpu = CSV.Quote(sb.toString());

    mDeviceName = deviceName;
    mOsName = osName;
    mOsVersion = osVersion;
    mCpu = cpu;
    SdkInfo sdkInfo = SdkInfo.singleton();
    mSdkWrapVersion = CSV.Quote("android-" + sdkInfo.version);
    mCommonSdkVersion = CSV.Quote(sdkInfo.commonSdkVersion);
  }

  private Thread getIdleThread() {
    if (mIdleThread == null) {
      // The second check under the lock keeps concurrent first calls from starting two threads.
      synchronized (mSingletonLockOfUpThread) {
        if (mIdleThread == null) {
          mIdleThread = new Thread(new Runnable() {
            @Override
            public void run() {
              // Polls every 2.5 s against a 5 s idle threshold, so a leftover partial batch waits
              // between 5 and 7.5 s after the last submission.
              while (true) {
                try {
                  Thread.sleep(1000 * 5 / 2);
                } catch (InterruptedException e) {
                  flush();
                  return;
                }
                long now = System.nanoTime() / 1_000_000;
                if (now - mLastSubmit >= 1000 * 5) {
                  mLastSubmit = now;
                  flush();
                }
              }
            }
          });
          mIdleThread.start();
        }
      }
    }
    return mIdleThread;
  }

  private ExecutorService getUploadExecutor() {
    if (mUploadExecutor == null) {
      synchronized (mSingletonLockOfUpThread) {
        if (mUploadExecutor == null) {
          // One worker thread means batches upload one after another, in submission order.
          mUploadExecutor = Executors.newSingleThreadExecutor();
        }
      }
    }
    return mUploadExecutor;
  }

  public static LogUpper singleton() {
    if (_instance == null) {
      synchronized (LogUpper.class) {
        if (_instance == null) {
          _instance = new LogUpper();
        }
      }
    }
    return _instance;
  }

  private void startIdleThreadOnce() {
    getIdleThread();
  }

  private void submitLogs(ArrayList<String> logs) {
    if (logs == null || logs.size() <= 0) {
      return;
    }

    // Resetting the timestamp here postpones the idle thread's next flush.
    mLastSubmit = System.nanoTime() / 1_000_000;
    getUploadExecutor().submit(new Runnable() {
      @Override
      public void run() {
        LogUpTask task = new LogUpTask(logs);

        // Up to three upload attempts with 3 s pauses between them. A failed first attempt leaves
        // i=2 and sleeps, a failed second leaves i=1 and sleeps, and a failed third makes i=0 and
        // ends the loop. The batch is then cleared whether or not it went out.
        for (int i = 3; !task.upload() && --i > 0;) {
          try {
            Thread.sleep(3000);
          } catch (InterruptedException ignored) {
          }
        }
        logs.clear();
      }
    });
  }

  public void append(String key, String value) {
    if (!mEnable) {
      return;
    }

    // A null key or value becomes an empty quoted column rather than the text null.
    value = (value == null) ? "" : value;
    key = CSV.Quote((key == null) ? "" : key);
    value = CSV.Quote(value);

    // fixed-layout CSV record: time, device and sdk columns, empty columns, then key and value
    String line = String.format(
      "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,,,,,,,,,,,,,,,,,,,,,%s,%s",
      CSV.Quote(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis()))),
      mDeviceName,
      mOsName,
      mOsVersion,
      mCpu,
      mSdkWrapVersion,
      mCommonSdkVersion,
      mAppKey,
      mUserId,
      mDeviceId,
      key,
      value);

    synchronized (mBufferQueue) {
      mBufferQueue.add(line);
      // With records added one at a time this fires at exactly 20; the loop also drains any larger
      // backlog in multiples of 20 and leaves the remainder for the idle flush.
      if (mBufferQueue.size() >= BATCH_NUM) {
        ArrayList<String> logs = new ArrayList<>(BATCH_NUM);
        while (mBufferQueue.size() >= BATCH_NUM) {
          logs.clear();
          for (int i = 0; i < BATCH_NUM; ++i) {
            logs.add(mBufferQueue.remove(0));
          }
          submitLogs(logs);
        }
      }
    }
    // Only reached when enabled, so no thread starts while logging is off.
    startIdleThreadOnce();
  }

  /**
   * Drains the whole queue in chunks of at most 20, each in a new list; e.g. 45 queued lines go
   * out as 20, 20 and 5.
   */
  public void flush() {
    synchronized (mBufferQueue) {
      if (mBufferQueue.size() > 0) {
        ArrayList<String> logs = new ArrayList<>(BATCH_NUM);
        while (mBufferQueue.size() > 0) {
          logs = new ArrayList<>(BATCH_NUM);
          for (int i = 0; i < BATCH_NUM && mBufferQueue.size() > 0; ++i) {
            logs.add(mBufferQueue.remove(0));
          }
          submitLogs(logs);
        }
      }
    }
  }

  public boolean isEnable() {
    return mEnable;
  }

  public void setAppKey(String appKey) {
    // Setters store the already-quoted value that append inserts as is; null is stored as an empty
    // quoted string.
    mAppKey = CSV.Quote((appKey == null) ? "" : appKey);
  }

  public void setDeviceId(String deviceId) {
    mDeviceId = CSV.Quote((deviceId == null) ? "" : deviceId);
  }

  public void setEnable(boolean enable) {
    mEnable = enable;
  }

  public void setUserId(String userId) {
    mUserId = CSV.Quote((userId == null) ? "" : userId);
  }
}
