/*
 * Wraps one native VAD handle from AIEngine and gates its use by a session token. vadNew creates
 * the handle from the "vad" config, and vadStart begins a session and stamps a fresh token into
 * the caller's VadContext. vadFeed pushes audio through the handle, vadStop or vadReset end the
 * session, and vadDelete frees the handle. A context whose token doesn't equal the current one has
 * its audio passed straight to its callback, so only the context that started the session is
 * processed.
 */
package com.lanvatia.aiengine.inner;

import androidx.annotation.NonNull;

import com.lanvatia.AIEngine;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class Vad {
  private static final AtomicInteger _INC = new AtomicInteger(0);

  /**
   * Native handle; 0 means no VAD exists.
   */
  private volatile long mVad;
  /**
   * Token of the running session; 0 means none is running.
   */
  private volatile long mToken;

  public Vad() {
    mVad = 0;
    mToken = 0;
  }

  private static long generateToken() {
    // Seconds times a million plus a counter modulo a million, e.g. 12,345 s with counter 7 gives
    // 12,345,000,007; it is nonzero while the clock is past the epoch.
    return System.currentTimeMillis() / 1000 * 1_000_000 + _INC.incrementAndGet() % 1_000_000;
  }

  private boolean tokenNotMatch(long token) {
    // A token of 0 never matches, even when mToken is also 0, so a context that was never started
    // is treated as foreign.
    return token == 0 || token != mToken;
  }

  public synchronized void vadDelete() {
    AILog.i("aisdk","Vad.vadDelete(): vad delete invoke");
    if (0 == mVad) {
      return;
    }

    AILog.i("aisdk","Vad.vadDelete(): vad delete start");
    AIEngine.aiengine_vad_delete(mVad);
    mVad =0;
    mToken = 0;
    AILog.i("aisdk","Vad.vadDelete(): vad delete end");
  }

  public synchronized void vadFeed(byte[] buffer, int length, VadContext vadContext) {
    if (vadContext == null) {
      AILog.i("aisdk","Vad.vadFeed(): context is null");
      return;
    }
    VadCallback cb = vadContext.getCallback();
    boolean hasSoundIntensity = vadContext.soundIntensityEnable();

    if (mVad == 0 || tokenNotMatch(vadContext.getTokenId())) {
      AILog.i("aisdk","Vad.vadFeed(): no vad or vad not start or token not match, mVad = " + mVad + ", context = " + vadContext + ", mToken = " + mToken);
      // Pass-through path: the raw audio goes to the callback unchanged, plus its intensity when
      // the context asked for it.
      if (cb != null) {
        cb.onVadResult(buffer, length);
      }

      if (null != buffer && length > 0 && hasSoundIntensity) {
        float intensity = AIEngine.aiengine_sound_intensity(buffer, length);
        if (cb != null) {
          cb.onSoundIntensity(intensity);
        }
      }
      return;
    }

    // In strip mode the engine's output replaces the raw audio; otherwise the raw buffer is
    // forwarded before feeding.
    final boolean isStrip = (AIEngine.aiengine_vad_is_strip(mVad) != 0);
    if (!isStrip && null != cb) {
      cb.onVadResult(buffer, length);
    }

    if (buffer == null || length <= 0) {
      return;
    }
    // Intensity is measured on the raw input before feeding and is reported together with the
    // state that spit returns.
    float intensity = AIEngine.aiengine_sound_intensity(buffer, length);
    int state = AIEngine.aiengine_vad_feed(mVad, buffer, length);
    // A failed feed returns without any state callback.
    if (state != 0) {
      AILog.e("aisdk","Vad.vadFeed(): vad feed fail");
      return;
    }

    state = AIEngine.aiengine_vad_spit(mVad, (buf, len) -> {
      AILog.i("aisdk","Vad.vadFeed(): aiengine_vad_spit callback, isStrip = " + isStrip + ", spitSize = " + len);
      if (isStrip && buf != null && len > 0 && null != cb) {
        cb.onVadResult(buf, len);
      }
    });

    if (cb != null) {
      cb.onVadStateAndSoundIntensity(state, intensity);
    }
  }

  public void vadNew(@NonNull JSONObject json) {
    AILog.i("aisdk","Vad.vadNew(): cfg = " + json);
    // Creation requires, in order: native VAD support, a "vad" object, "enable" not 0 (a missing
    // key counts as enabled), a non-empty "res" string, and no existing handle.
    if (AIEngine.aiengine_use_vad() != 1) {
      AILog.i("aisdk","Vad.vadNew(): use vad != 1");
      return;
    }

    JSONObject vadJson = json.optJSONObject("vad");
    if (null == vadJson) {
      AILog.i("aisdk","Vad.vadNew(): no vad json node, don't new vad");
      return;
    }

    if (vadJson.optInt("enable", 1) == 0) {
      AILog.i("aisdk","Vad.vadNew(): vad enable == 0");
      return;
    }

    String vad_res = JsonUtil.getAndCheckStr(vadJson, "res");
    if (vad_res == null || vad_res.isEmpty()) {
      AILog.i("aisdk","Vad.vadNew(): vad res is null");
      return;
    }

    if (mVad != 0) {
      AILog.i("aisdk","Vad.vadNew(): mVad is not 0, no need new vad");
      return;
    }

    mVad = AIEngine.aiengine_vad_new(vadJson.toString());
    // A zero handle means failure; mVad stays 0, so a later vadNew can retry.
    if (mVad == 0) {
      AILog.i("aisdk","Vad.vadNew(): vad new fail, result = " + mVad);
      return;
    }

    AILog.i("aisdk","Vad.vadNew(): vad new success");
  }

  /**
   * Ends the session like vadStop, but nothing is spat out to the callback before the reset.
   */
  public synchronized void vadReset(VadContext context) {
    if (context == null) {
      AILog.i("aisdk","Vad.vadCancel(): context is null");
      return;
    }

    if (mVad == 0 || tokenNotMatch(context.getTokenId())) {
      return;
    }

    int state = AIEngine.aiengine_vad_stop(mVad);
    if (state != 0) {
      AILog.i("aisdk","Vad.vadCancel(): vad stop fail, result = " + state);
    }

    state = AIEngine.aiengine_vad_reset(mVad);
    if (state != 0) {
      AILog.i("aisdk","Vad.vadCancel(): vad reset fail, result = " + state);
    }
    mToken = 0;
  }

  public synchronized void vadStart(@NonNull JSONObject cfg, VadContext context) {
    if (context == null) {
      AILog.i("aisdk","Vad.vadStart(): context is null");
      return;
    }

    // The intensity flag is recorded before any VAD check, so pass-through feeding honours it even
    // when no session starts.
    boolean hasSoundIntensity = JsonUtil.getAndCheckInt(cfg, "soundIntensityEnable", 0) != 0;
    context.setSoundIntensityEnable(hasSoundIntensity);

    if (mVad == 0) {
      AILog.i("aisdk","Vad.vadStart(): no vad");
      return;
    }

    // Only one session runs at a time; a second start is ignored until stop or reset clears
    // mToken.
    if (mToken != 0) {
      AILog.i("aisdk","Vad.vadStart(): vad mToken != 0 " + mToken);
      return;
    }

    JSONObject vadJson = cfg.optJSONObject("vad");
    if (null == vadJson) {
      AILog.i("aisdk","Vad.vadStart(): no vad json node, don't start vad");
      return;
    }

    // Unlike "enable" in vadNew, a missing "vadEnable" reads as 0 and blocks the start.
    if (vadJson.optInt("vadEnable") == 0) {
      AILog.i("aisdk","Vad.vadStart(): vad enable == 0");
      return;
    }

    // A missing "audio" object throws NullPointerException here rather than returning.
    Objects.requireNonNull(cfg.optJSONObject("audio"));
    if (!"wav".equals(JsonUtil.getAndCheckStr(cfg.optJSONObject("audio"), "audioType"))) {
      AILog.i("aisdk","Vad.vadStart(): audioType isn't wav, don't start vad");
      return;
    }

    AILog.i("aisdk","Vad.vadStart(): vad need start");
    final int state = AIEngine.aiengine_vad_start(mVad, cfg.toString());
    if (state != 0) {
      AILog.i("aisdk","Vad.vadStart(): vad start fail result = " + state);
      return;
    }

    // The token is set only after a successful native start; a failed start leaves mToken at 0.
    mToken = generateToken();
    context.setTokenId(mToken);
  }

  public synchronized void vadStop(VadContext context) {
    if (context == null) {
      AILog.i("aisdk","Vad.vadStop(): context is null");
      return;
    }
    VadCallback cb = context.getCallback();
    if (mVad == 0 || tokenNotMatch(context.getTokenId())) {
      return;
    }

    int state = AIEngine.aiengine_vad_stop(mVad);
    if (state != 0) {
      AILog.e("aisdk","Vad.vadStop(): vad stop fail, result = " + state);
    }
    // In strip mode the remaining output is spat to the callback before the reset; the results of
    // this spit and of the reset are ignored.
    if (AIEngine.aiengine_vad_is_strip(mVad) != 0) {
      AIEngine.aiengine_vad_spit(mVad, (buf, len) -> {
        if (buf != null && len > 0 && null != cb) {
          cb.onVadResult(buf, len);
        }
      });
    }

    AIEngine.aiengine_vad_reset(mVad);
    mToken = 0;
  }
}
