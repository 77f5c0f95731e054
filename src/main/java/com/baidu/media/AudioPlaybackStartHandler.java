/*
 * Records the start of device audio playback against the recorder's active session. invoke casts
 * its argument to an AudioPlaybackStartFact, calls prepare on the recorder, then reads the active
 * session while holding the recorder's lock; with no session nothing is recorded. The first fact
 * seen for a session sets audioStarted and, if collection is enabled, records an
 * expected_active_changed event and the session state. After that, each fact with collection
 * enabled records an audio_playback_start event carrying the fact's timing and sample fields.
 */
package com.baidu.media;

import com.baidu.media.dd1;
import kotlin.Unit;
import com.baidu.media.xj3;
import com.baidu.media.yj3;
import com.baidu.media.z67;
import com.dalvenor.vh.android.GuardVHObservabilityConfig;
import com.dalvenor.vh.android.GuardVHObservabilityMetricGroup;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Function object bound to ObservabilityRecorder.onAudioPlaybackStart. invoke takes one
 * AudioPlaybackStartFact and always returns Unit.INSTANCE, with or without a session.
 */
public final class AudioPlaybackStartHandler extends dd1 implements Function1 {
   public AudioPlaybackStartHandler(ObservabilityRecorder recorder) {
      // Binds to the recorder with arity 1 under onAudioPlaybackStart's name and JVM signature,
      // matching the single fact argument that invoke casts.
      super(1, recorder, ObservabilityRecorder.class, "onAudioPlaybackStart", "onAudioPlaybackStart(Lcom/dalvenor/vh/android/media/audio/AudioPlaybackStartFact;)V", 0);
   }

   @Override
   public final Object invoke(Object arg) {
      AudioPlaybackStartFact fact = (AudioPlaybackStartFact) arg;
      ObservabilityRecorder recorder = (ObservabilityRecorder) this.receiver;
      // prepare runs before the lock is taken, so it is not serialized with the session reads
      // below.
      recorder.prepare();
      Unit result;
      synchronized (recorder.lock) {
         PlaybackSession session = recorder.activeSession;
         if (session != null) {
            GuardVHObservabilityConfig config = (GuardVHObservabilityConfig) recorder.configSource.get();
            // audioStarted makes the transition happen once per session: the first fact sets it,
            // and later facts skip straight to the audio_playback_start block.
            if (!session.audioStarted) {
               // nanoseconds to milliseconds
               long observedMs = fact.observedMonoNs / 1000000L;
               if (config.getCollectionEnabled()) {
                  MetricContext context = recorder.createMetricContext(config);
                  // Audio is marked active with the same millisecond time and context as the event
                  // and session state recorded next.
                  recorder.setAudioActive(observedMs, session, true, context);
                  session.audioStarted = true;
                  ObservabilityRecorder.recordEvent(recorder, MetricKind.EVENT, "expected_active_changed",
                        GuardVHObservabilityMetricGroup.SESSION, null, null, null, null, null, null, null, null,
                        observedMs, null, null, null,
                        yj3.s_p(z67.ddddd("reason", new StringAttribute("device_audio_playback_started")),
                              z67.ddddd("video_expected_active", new BooleanAttribute(session.videoExpectedActive)),
                              z67.ddddd("audio_expected_active", new BooleanAttribute(session.audioExpectedActive))),
                        30712);
                  ObservabilityRecorder.recordSessionState(session, observedMs, context);
               } else {
                  // The flag is still set while collection is off, so this session never emits the
                  // transition event even if collection is switched on later.
                  session.audioStarted = true;
               }
            }
            // The config is checked again on its own, so with collection off a first fact changes
            // only audioStarted.
            if (config.getCollectionEnabled()) {
               // The session's correlationId may be null; it goes into the event as is.
               Long correlationId = session.correlationId;
               long observedMs = fact.observedMonoNs / 1000000L;
               Map map = xj3.gtk();
               map.put("audio_segment_id", new LongAttribute(fact.segmentId));
               map.put("audio_device_sample", new LongAttribute(fact.deviceSample));
               // The sample rate is the fixed value 48000, not a value read from the fact.
               map.put("audio_sample_rate", new LongAttribute(48000));
               map.put("audio_observed_mono_ms", new LongAttribute(fact.observedMonoNs / 1000000L));
               map.put("audio_device_occurred_mono_ns", new LongAttribute(fact.occurredMonoNs));
               map.put("audio_device_observed_mono_ns", new LongAttribute(fact.observedMonoNs));
               map.put("audio_time_quality", new StringAttribute("audio_timestamp_affine_estimate"));
               map.put("audio_association_quality", new StringAttribute("unavailable"));
               map.put("audio_start_candidate_drop_total", new LongAttribute(fact.candidateDropTotal));
               Number playoutUs = fact.playoutUs;
               // playoutUs is optional, and the audio_start_playout_us key is left out when it is
               // null.
               if (playoutUs != null) {
                  map.put("audio_start_playout_us", new LongAttribute(playoutUs.longValue()));
               }
               Map attributes = xj3.j7i9(map);
               ObservabilityRecorder.recordEvent(recorder, MetricKind.EVENT, "audio_playback_start",
                     GuardVHObservabilityMetricGroup.AUDIO_PLAYOUT, correlationId, null, null, "partial", null, null,
                     null, null, observedMs, null, null, null, attributes, 30624);
            }
         }
         // Unit is returned whether or not a session existed or collection was enabled.
         result = Unit.INSTANCE;
      }
      return result;
   }
}
