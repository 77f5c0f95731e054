/*
 * Streams 16-bit PCM audio produced by native code to an Android AudioTrack. initPlayout allocates
 * a direct buffer holding 10 ms of audio, passes its address to native code and creates a
 * streaming music track. startPlayout then starts a playout thread and a watchdog thread: the
 * playout thread repeatedly asks native code for data and writes the buffer to the track, while
 * the watchdog logs the output state and restarts the track when writes stall. The two threads
 * share the track and volatile write counters, and stopPlayout joins both before releasing the
 * track. Most methods first ask PatchProxy, and when it reports the call as supported they return
 * its result instead of running their own body.
 */
package com.dradenor.zms.voiceengine;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.zms.utils.ZmsUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Instances are created with a native handle, and the native side drives initPlayout, startPlayout
 * and stopPlayout in that order.
 */
public class WebRtcAudioTrack {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final boolean DEBUG = false;

  private static final String TAG = "WebRtcAudioTrack %s";

  // Audio data format is PCM 16 bit per sample.
  private static final int BITS_PER_SAMPLE = 16;

  // Size of each playout buffer requested from native code, in milliseconds.
  private static final int CALLBACK_BUFFER_SIZE_MS = 10;

  // Average number of callbacks per second.
  private static final int BUFFERS_PER_SECOND = 1000 / CALLBACK_BUFFER_SIZE_MS;

  private final Context context;
  private final AudioManager audioManager;
  /**
   * Opaque handle passed back to every native call so the native side can find its own playout
   * state.
   */
  private final long nativeAudioTrack;

  /**
   * Direct buffer shared with native code; sized in initPlayout and rewound after each write so
   * every callback fills it from position zero.
   */
  private ByteBuffer byteBuffer;

  /**
   * Read by both worker threads; released and cleared only in stopPlayout after both threads have
   * been joined.
   */
  private AudioTrack audioTrack = null;
  private AudioTrackThread audioThread = null;
  private WatchDogThread watchDogThread = null;

  // Playout statistics written by the audio thread and reported by the watchdog.
  private volatile long writtenBytes;
  private volatile long shortWrites;
  private volatile long writeErrors;
  private volatile int lastWriteError;
  private volatile int lastWriteResult;
  private volatile long lastWriteNs;

  /**
   * Playout loop: each pass pulls one 10 ms buffer from native code, writes it to the track and
   * updates the shared counters that the watchdog reads.
   */
  public class AudioTrackThread extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cleared by joinThread, by a native failure or by an invalid-operation write; the watchdog
     * also reads it so that a loop which is ending is not treated as stalled.
     */
    private volatile boolean keepAlive = true;

    public AudioTrackThread(String name) {
      super(name);
    }

    /**
     * Mode 0 is AudioTrack.WRITE_BLOCKING, so the call waits until the track has accepted the data
     * or fails. The buffer's position advances by the bytes written, which is why run rewinds it
     * afterwards.
     */
    @TargetApi(21)
    private int writeOnLollipop(AudioTrack audioTrack, ByteBuffer byteBuffer, int sizeInBytes) {
      Object[] args = {audioTrack, byteBuffer, new Integer(sizeInBytes)};
      ChangeQuickRedirect changeQuickRedirect = AudioTrackThread.changeQuickRedirect;
      Class[] paramTypes = new Class[3];
      paramTypes[0] = AudioTrack.class;
      paramTypes[1] = ByteBuffer.class;
      Class intType = Integer.TYPE;
      paramTypes[2] = intType;
      PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 82292,
              paramTypes, intType);
      if (proxy.isSupported) {
        return ((Integer) proxy.result).intValue();
      }
      return audioTrack.write(byteBuffer, sizeInBytes, 0);
    }

    private int writePreLollipop(AudioTrack audioTrack, ByteBuffer byteBuffer, int sizeInBytes) {
      Object[] args = {audioTrack, byteBuffer, new Integer(sizeInBytes)};
      ChangeQuickRedirect changeQuickRedirect = AudioTrackThread.changeQuickRedirect;
      Class[] paramTypes = new Class[3];
      paramTypes[0] = AudioTrack.class;
      paramTypes[1] = ByteBuffer.class;
      Class intType = Integer.TYPE;
      paramTypes[2] = intType;
      PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 82293,
              paramTypes, intType);
      if (proxy.isSupported) {
        return ((Integer) proxy.result).intValue();
      }
      return audioTrack.write(byteBuffer.array(), byteBuffer.arrayOffset(), sizeInBytes);
    }

    /**
     * Clears keepAlive and then waits for the loop to see it. An interrupt during join is
     * swallowed and the join is retried, so this call never returns while the thread is still
     * alive.
     */
    public void joinThread() {
      if (PatchProxy.proxy(new Object[0], this, AudioTrackThread.changeQuickRedirect, false,
              82294,
              new Class[0], Void.TYPE).isSupported) {
        return;
      }
      this.keepAlive = false;
      ZmsUtils.printLog("WebRtcAudioTrack join Thread with keep Alive = false");
      while (isAlive()) {
        try {
          join();
        } catch (InterruptedException e) {
        }
      }
    }

    public void run() {
      if (PatchProxy.proxy(new Object[0], this,
              AudioTrackThread.changeQuickRedirect,
              false, 82291, new Class[0],
              Void.TYPE).isSupported) {
        return;
      }
      // Urgent-audio priority reduces the chance of the track starving between 10 ms callbacks.
      Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
      ZmsUtils.printLog("AudioTrackThread" + WebRtcAudioUtils.getThreadInfo());
      try {
        WebRtcAudioTrack.this.audioTrack.play();
      } catch (IllegalStateException e) {
        ZmsUtils.printLog("AudioTrack.play failed: " + e.getMessage());
        return;
      }
      int playState = WebRtcAudioTrack.this.audioTrack.getPlayState();
      // Play state 3 is PLAYSTATE_PLAYING; any other state is only logged and the loop still runs.
      if (playState != 3) {
        ZmsUtils.printLog("AudioTrack.play: playState=" + playState + " (expected PLAYING=3), continue");
      }
      // Fixed per-callback size: for 48000 Hz mono this is 2 * 1 * 480 = 960 bytes, i.e. 10 ms.
      int sizeInBytes = WebRtcAudioTrack.this.byteBuffer.capacity();
      while (this.keepAlive) {
        try {
          // Native code fills byteBuffer through the address cached in initPlayout. Any Throwable,
          // including a missing native method, ends the loop, and the track is then stopped below.
          WebRtcAudioTrack.this.nativeGetPlayoutData(sizeInBytes, WebRtcAudioTrack.this.nativeAudioTrack);
        } catch (UnsatisfiedLinkError e) {
          ZmsUtils.printLog("WebRtcAudioTrack nativeGetPlayoutData UnsatisfiedLinkError, stop thread: " + e.getMessage());
          this.keepAlive = false;
          break;
        } catch (Throwable e) {
          ZmsUtils.printLog("WebRtcAudioTrack nativeGetPlayoutData exception: " + e.getClass().getName() + " " + e.getMessage());
          this.keepAlive = false;
          break;
        }
        // Holds because the buffer is rewound at the end of every pass, leaving remaining equal to
        // capacity.
        WebRtcAudioTrack.assertTrue(sizeInBytes <= WebRtcAudioTrack.this.byteBuffer.remaining());
        int writeOnLollipop = WebRtcAudioUtils.runningOnLollipopOrHigher() ?
                writeOnLollipop(WebRtcAudioTrack.this.audioTrack,
                        WebRtcAudioTrack.this.byteBuffer, sizeInBytes) :
                writePreLollipop(WebRtcAudioTrack.this.audioTrack,
                        WebRtcAudioTrack.this.byteBuffer, sizeInBytes);
        // Only positive results are added to writtenBytes. A negative result counts as an error,
        // and a result from zero up to one byte short of the request counts as a short write.
        if (writeOnLollipop > 0) {
          WebRtcAudioTrack.this.writtenBytes = WebRtcAudioTrack.this.writtenBytes + ((long) writeOnLollipop);
        }
        if (writeOnLollipop < 0) {
          WebRtcAudioTrack.this.lastWriteError = writeOnLollipop;
          WebRtcAudioTrack.this.writeErrors = WebRtcAudioTrack.this.writeErrors + 1;
        } else {
          if (writeOnLollipop < sizeInBytes) {
            WebRtcAudioTrack.this.shortWrites = WebRtcAudioTrack.this.shortWrites + 1;
          }
        }
        WebRtcAudioTrack.this.lastWriteResult = writeOnLollipop;
        // lastWriteNs feeds writeGapMs in the watchdog log, and lastTime is the wall-clock mark
        // that the watchdog's one-second stall check compares against.
        WebRtcAudioTrack.this.lastWriteNs = System.nanoTime();
        WebRtcAudioTrack.this.lastTime = System.currentTimeMillis();
        // Only -3 (ERROR_INVALID_OPERATION) ends the loop; other negative results are counted and
        // the loop keeps calling native code.
        if (writeOnLollipop != sizeInBytes && writeOnLollipop == -3) {
          ZmsUtils.printLog("AudioTrack keepAlive = false, bytesWritten = AudioTrack.ERROR_INVALID_OPERATION");
          this.keepAlive = false;
        }
        ((Buffer) WebRtcAudioTrack.this.byteBuffer).rewind();
      }
      // Stop, then flush, discards any data still queued. A failed stop is only logged, so the
      // flush still runs.
      try {
        WebRtcAudioTrack.this.audioTrack.stop();
      } catch (IllegalStateException e) {
        ZmsUtils.printLog("AudioTrack.stop failed: " + e.getMessage());
      }
      playState = WebRtcAudioTrack.this.audioTrack.getPlayState();
      if (playState != 1) {
        ZmsUtils.printLog("AudioTrack.stop: playState=" + playState + " (expected STOPPED=1), ignored");
      }
      WebRtcAudioTrack.this.audioTrack.flush();
      ZmsUtils.printLog("AudioTrack.stop  end");
    }
  }

  /**
   * Wall-clock milliseconds of the last write. The watchdog sets it when it starts, so the stall
   * gap is not measured from zero.
   */
  private volatile long lastTime = 0;

  /**
   * Runs alongside the playout thread, logging output diagnostics and stopping and restarting the
   * track when no write has happened for a second.
   */
  public class WatchDogThread extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;
    private volatile boolean keepAlive = true;

    public WatchDogThread(String name) {
      super(name);
    }

    /**
     * Builds one diagnostic line from the track, the audio manager and the shared counters, then
     * remembers what it logged so the next call can report deltas. Events other than "poll" always
     * log; polls are throttled by the rules below.
     */
    private void logAudioOutput(String event) {
      if (PatchProxy.proxy(new Object[]{event}, this, WatchDogThread.changeQuickRedirect, false,
              82296, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
      }
      long nanoTime = System.nanoTime();
      boolean isPoll = "poll".equals(event);
      // Periodic polls are throttled to at most one per second.
      if (!isPoll || this.lastPollNs == 0 || nanoTime - this.lastPollNs >= 1000000000) {
        // Updated for every event that gets past the throttle, so a watchdog or stop event also
        // pushes back the next poll.
        this.lastPollNs = nanoTime;
        try {
          AudioTrack audioTrack = WebRtcAudioTrack.this.audioTrack;
          if (audioTrack == null) {
            return;
          }
          String route;
          int sdkInt = Build.VERSION.SDK_INT;
          // Route is printed as device type and id, or "none" when the track has no routed device.
          AudioDeviceInfo routedDevice = audioTrack.getRoutedDevice();
          if (routedDevice == null) {
            route = "none";
          } else {
            route = new StringBuilder().append(routedDevice.getType()).append(":")
                    .append(routedDevice.getId()).toString();
          }
          String outputState = new StringBuilder().append("state=").append(audioTrack.getState()).append("/").append(audioTrack.getPlayState()).append(" music=").append(WebRtcAudioTrack.this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)).append("/").append(WebRtcAudioTrack.this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)).append(" muted=").append(WebRtcAudioTrack.this.audioManager.isStreamMute(AudioManager.STREAM_MUSIC) ? 1 : 0).append(" mode=").append(WebRtcAudioTrack.this.audioManager.getMode()).append(" route=").append(route).toString();
          long errorCount = WebRtcAudioTrack.this.writeErrors;
          long shortWriteCount = WebRtcAudioTrack.this.shortWrites;
          // An unchanged state is logged by polls at most every ten seconds.
          if (!isPoll || !outputState.equals(this.lastOutputState) || errorCount != this.lastErrors || shortWriteCount != this.lastShortWrites || nanoTime - this.lastLogNs >= 10000000000L) {
            long dtMs;
            // The first logged line reports dtMs 0 because there is no earlier log to measure
            // from.
            if (this.lastLogNs == 0) {
              dtMs = 0;
            } else {
              dtMs = (nanoTime - this.lastLogNs) / 1000000;
            }
            // The head position is a 32-bit frame counter read as unsigned. Masking the difference
            // handles wraparound: a last head of 4294967290 and a new head of 10 give 16 frames.
            long head = ((long) audioTrack.getPlaybackHeadPosition()) & 4294967295L;
            long headFrames = this.lastHead < 0 ? -1 : (head - this.lastHead) & 4294967295L;
            int sampleRate = audioTrack.getSampleRate();
            // Rejects implausible deltas: at 48000 Hz with dtMs 1000, anything above 48000 * 3000
            // / 1000 = 144000 frames is reported as -1.
            if (headFrames > sampleRate * (dtMs + 2000) / 1000) {
              headFrames = -1;
            }
            long writtenBytes = WebRtcAudioTrack.this.writtenBytes;
            // Bytes are converted to frames at 2 bytes per sample per channel, so 960 mono bytes
            // give 480 frames.
            long writeFrames = (writtenBytes - this.lastWrittenBytes) / ((long) (audioTrack.getChannelCount() * 2));
            // The underrun count is reported only on API 24 and later and is -1 otherwise.
            ZmsUtils.printLog("[AudioOut] session=" + audioTrack.getAudioSessionId() + " event=" + event + " dtMs=" + dtMs + " rate=" + sampleRate + " " + outputState + " writeF=" + writeFrames + " headF=" + headFrames + " head=" + head + " writeGapMs=" + (Math.max(0L, nanoTime - WebRtcAudioTrack.this.lastWriteNs) / 1000000) + " lastWrite=" + WebRtcAudioTrack.this.lastWriteResult + " writeErr=" + errorCount + " lastErr=" + WebRtcAudioTrack.this.lastWriteError + " shortWrite=" + shortWriteCount + " underrun=" + (sdkInt >= 24 ? audioTrack.getUnderrunCount() : -1));
            // These baselines are only advanced when a line is actually logged, so every delta
            // spans the time since the previous printed line.
            this.lastLogNs = nanoTime;
            this.lastHead = head;
            this.lastWrittenBytes = writtenBytes;
            this.lastOutputState = outputState;
            this.lastErrors = errorCount;
            this.lastShortWrites = shortWriteCount;
          }
        } catch (RuntimeException | LinkageError e) {
          // Query failures from any of the calls above are logged at most once every ten seconds.
          // The head baseline is cleared so the next delta is not measured across the failure.
          if (this.lastQueryErrorNs == 0 || nanoTime - this.lastQueryErrorNs >= 10000000000L) {
            ZmsUtils.printLog("[AudioOut] queryFailed=" + e.getClass().getSimpleName());
            this.lastQueryErrorNs = nanoTime;
          }
          this.lastHead = -1;
        }
      }
    }

    /**
     * Same protocol as the playout thread: clear keepAlive, then join until the thread has ended,
     * swallowing interrupts.
     */
    public void joinThread() {
      if (PatchProxy.proxy(new Object[0], this, WatchDogThread.changeQuickRedirect, false, 82297,
              new Class[0], Void.TYPE).isSupported) {
        return;
      }
      this.keepAlive = false;
      ZmsUtils.printLog("WatchDogThread join Thread with keep Alive = false");
      while (isAlive()) {
        try {
          join();
        } catch (InterruptedException e) {
        }
      }
    }

    public void run() {
      if (PatchProxy.proxy(new Object[0], this, WatchDogThread.changeQuickRedirect, false, 82295, new Class[0], Void.TYPE).isSupported) {
        return;
      }
      // Starts the stall window at the watchdog's own start time, before any write has happened.
      WebRtcAudioTrack.this.lastTime = System.currentTimeMillis();

      while (keepAlive) {
        // With the 500 ms sleep below, polls reach the log at most about every other pass because
        // of the one-second poll throttle.
        logAudioOutput("poll");

        // Restart the track when the audio thread has not written for a second.
        AudioTrackThread playoutThread = WebRtcAudioTrack.this.audioThread;
        if (playoutThread != null && playoutThread.keepAlive && playoutThread.isAlive()
                && System.currentTimeMillis() - WebRtcAudioTrack.this.lastTime >= 1000L) {
          // Restart sequence: stop and flush, clear the head baseline, wait 100 ms, then play.
          // lastTime is not changed here, so while no new write arrives the check keeps matching
          // on each pass after the 100 ms pause.
          if (WebRtcAudioTrack.this.audioTrack != null) {
            logAudioOutput("watchdog");

            ZmsUtils.printLog("WatchDogThread audioTrack.stop()");
            WebRtcAudioTrack.this.audioTrack.stop();
            WebRtcAudioTrack.this.audioTrack.flush();
            lastHead = -1;
            ZmsUtils.printLog("WatchDogThread audioTrack.stop() end" + WebRtcAudioTrack.this.audioTrack.getPlayState());
            try {
              Thread.sleep(100);
            } catch (InterruptedException e) {

            }

            ZmsUtils.printLog("WatchDogThread audioTrack.play()");
            WebRtcAudioTrack.this.audioTrack.play();
            ZmsUtils.printLog("WatchDogThread audioTrack.play() end" + WebRtcAudioTrack.this.audioTrack.getPlayState());
          }
        } else {
          try {
            // Sleeps only when no restart happened, so a stall is detected between one and about
            // one and a half seconds after the last write.
            Thread.sleep(500);
          } catch (InterruptedException e) {

          }
        }
      }
      // A final "stop" event bypasses the poll throttle and records the last state before the
      // thread ends.
      logAudioOutput("stop");
    }

    private String lastOutputState = "";
    /**
     * A value of -1 means there is no head baseline, and the next headF is logged as -1.
     */
    private long lastHead = -1;
    private long lastPollNs;
    private long lastLogNs;
    private long lastQueryErrorNs;
    private long lastWrittenBytes;
    private long lastErrors;
    private long lastShortWrites;
  }

  public void releaseAudioSourece() {
  }

  /**
   * Package-private; the native handle is kept for the native calls, and "audio" is the
   * AudioManager service name.
   */
  WebRtcAudioTrack(Context context, long nativeAudioTrack) {
    ZmsUtils.printLog("ctor" + WebRtcAudioUtils.getThreadInfo());
    this.context = context;
    this.nativeAudioTrack = nativeAudioTrack;
    this.audioManager = (AudioManager) context.getSystemService("audio");
  }

  /**
   * Checks the condition at runtime whether or not JVM assertions are enabled, and throws
   * AssertionError on false unless PatchProxy handles the call.
   */
  private static void assertTrue(boolean condition) {
    if (!PatchProxy.proxy(new Object[]{new Byte(condition ? (byte) 1 : (byte) 0)}, null,
            changeQuickRedirect, true, 82288, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported
            && !condition) {
      throw new AssertionError("Expected condition to be true");
    }
  }

  /**
   * Builds a streaming track with media usage, music content type, 16-bit PCM and a newly
   * generated audio session.
   */
  @TargetApi(21)
  private static AudioTrack createAudioTrackOnLollipopOrHigher(int sampleRateInHz, int channelConfig, int bufferSizeInBytes) {
    Object[] args = {Integer.valueOf(sampleRateInHz), Integer.valueOf(channelConfig), Integer.valueOf(bufferSizeInBytes)};
    ChangeQuickRedirect changeQuickRedirect = WebRtcAudioTrack.changeQuickRedirect;
    PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, 82281, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, AudioTrack.class);
    if (proxy.isSupported) {
      return (AudioTrack) proxy.result;
    }
    AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
    return new AudioTrack(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build(), new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(sampleRateInHz).setChannelMask(channelConfig).build(), bufferSizeInBytes, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
  }

  /**
   * Returns the maximum volume index of the music stream; the audio manager must not be null.
   */
  private int getStreamMaxVolume() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
            WebRtcAudioTrack.changeQuickRedirect, false, 82284, new Class[0], Integer.TYPE);
    if (proxy.isSupported) {
      return ((Integer) proxy.result).intValue();
    }
    assertTrue(this.audioManager != null);
    return this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
  }

  /**
   * Returns the current volume index of the music stream after the same null check on the audio
   * manager.
   */
  private int getStreamVolume() {
    boolean hasAudioManager = true;
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
            WebRtcAudioTrack.changeQuickRedirect, false, 82287, new Class[0], Integer.TYPE);
    if (proxy.isSupported) {
      return ((Integer) proxy.result).intValue();
    }
    if (this.audioManager == null) {
      hasAudioManager = false;
    }
    assertTrue(hasAudioManager);
    return this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
  }

  /**
   * Returns true only when a new track was created and is ready to play. The buffer is allocated
   * and its address is handed to native code before anything else, so a later failure still leaves
   * native code pointing at this buffer.
   */
  private boolean initPlayout(int sampleRate, int channels) {
    Object[] args =
            {Integer.valueOf(sampleRate), Integer.valueOf(channels)};
    ChangeQuickRedirect changeQuickRedirect = WebRtcAudioTrack.changeQuickRedirect;
    Class intType = Integer.TYPE;
    PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect,
            false, 82280, new Class[]{intType, intType}, Boolean.TYPE);
    if (proxy.isSupported) {
      return ((Boolean) proxy.result).booleanValue();
    }
    // Mono output channel, 16-bit PCM encoding.
    int channelConfig = 4;
    int audioFormat = 2;
    this.byteBuffer = ByteBuffer
            .allocateDirect((BITS_PER_SAMPLE / 8) * channels * (sampleRate / BUFFERS_PER_SECOND));
    try {
      nativeCacheDirectBufferAddress(this.byteBuffer, this.nativeAudioTrack);
    } catch (UnsatisfiedLinkError e) {
      ZmsUtils.printLog("WebRtcAudioTrack nativeCacheDirectBufferAddress UnsatisfiedLinkError: " + e.getMessage());
      return false;
    } catch (Throwable e) {
      ZmsUtils.printLog("WebRtcAudioTrack nativeCacheDirectBufferAddress exception: " + e.getClass().getName() + " " + e.getMessage());
      return false;
    }
    // The track's own buffer is exactly this minimum. If it is smaller than one callback buffer,
    // or negative because getMinBufferSize reported an error, setup fails below.
    int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
    // A track left from an earlier init makes this call fail; stopPlayout is what clears it.
    if (this.audioTrack != null) {
      return false;
    }
    if (minBufferSize < this.byteBuffer.capacity()) {
      return false;
    }
    try {
      this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, minBufferSize, AudioTrack.MODE_STREAM);
    } catch (IllegalArgumentException e) {
      return false;
    }
    // 1 is STATE_INITIALIZED, 1 is PLAYSTATE_STOPPED and 3 is STREAM_MUSIC, so success means a
    // fresh, idle track on the music stream.
    return this.audioTrack.getState() == 1 && this.audioTrack.getPlayState() == 1 && this.audioTrack.getStreamType() == 3;
  }

  @TargetApi(21)
  private boolean isVolumeFixed() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, WebRtcAudioTrack.changeQuickRedirect, false, 82286, new Class[0], Boolean.TYPE);
    if (proxy.isSupported) {
      return ((Boolean) proxy.result).booleanValue();
    }
    if (!WebRtcAudioUtils.runningOnLollipopOrHigher()) {
      return false;
    }
    return this.audioManager.isVolumeFixed();
  }

  /**
   * Sets the music stream volume with no flags, so no volume UI is shown. Returns false without
   * changing anything when the device volume is fixed.
   */
  private boolean setStreamVolume(int volume) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(volume)}, this, WebRtcAudioTrack.changeQuickRedirect, false, 82285, new Class[]{Integer.TYPE}, Boolean.TYPE);
    if (proxy.isSupported) {
      return ((Boolean) proxy.result).booleanValue();
    }
    assertTrue(this.audioManager != null);
    if (isVolumeFixed()) {
      return false;
    }
    this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    return true;
  }

  /**
   * Resets the write statistics before the threads start, so the watchdog's first deltas and write
   * gap are measured from this call. Requires a track from initPlayout and no running playout
   * thread.
   */
  private boolean startPlayout() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, WebRtcAudioTrack.changeQuickRedirect, false, 82282, new Class[0], Boolean.TYPE);
    if (proxy.isSupported) {
      return ((Boolean) proxy.result).booleanValue();
    }
    ZmsUtils.printLog("WebRtcAudioTrack startPlayout");
    assertTrue(this.audioTrack != null);
    assertTrue(this.audioThread == null);
    this.shortWrites = 0;
    this.writeErrors = 0;
    this.writtenBytes = 0;
    this.lastWriteError = 0;
    this.lastWriteResult = 0;
    this.lastWriteNs = System.nanoTime();
    this.audioThread = new AudioTrackThread("AudioTrackJavaThread");
    this.audioThread.start();
    watchDogThread = new WatchDogThread("WatchDogThread");
    watchDogThread.start();
    return true;
  }

  /**
   * The playout thread is joined first; it stops and flushes the track itself, and its cleared
   * keepAlive stops the watchdog from restarting the track. The watchdog is joined next, and only
   * then is the track released, so no thread can touch a released track.
   */
  private boolean stopPlayout() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, WebRtcAudioTrack.changeQuickRedirect, false, 82283,
            new Class[0], Boolean.TYPE);
    if (proxy.isSupported) {
      return ((Boolean) proxy.result).booleanValue();
    }
    ZmsUtils.printLog("WebRtcAudioTrack stopPlayout");
    if (this.audioThread != null) {
      this.audioThread.joinThread();
      this.audioThread = null;
    }
    if (this.watchDogThread != null) {
      this.watchDogThread.joinThread();
      this.watchDogThread = null;
    }
    if (this.audioTrack != null) {
      this.audioTrack.release();
      this.audioTrack = null;
    }
    ZmsUtils.printLog("WebRtcAudioTrack stopPlayout end");
    return true;
  }

  /**
   * Must run before playout starts, because the playout loop relies on native code writing into
   * this buffer.
   */
  private native void nativeCacheDirectBufferAddress(ByteBuffer byteBuffer, long nativeAudioTrack);

  /**
   * Called once per 10 ms pass on the playout thread with the buffer's capacity in bytes.
   */
  private native void nativeGetPlayoutData(int bytes, long nativeAudioTrack);
}
