/*
 * Delivers a mic recorder stop to the gate on the main thread. invoke calls onMicRecorderStopped
 * directly when it already runs on the main looper; otherwise it posts MicRecorderStopTask2 with
 * the same three fields to gate.mainHandler. The recorder is read from the shared Ref holder when
 * the task runs, not when it is built.
 */
package com.baidu.media;

import android.os.Looper;

import kotlin.Unit;
import com.baidu.media.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import com.dalvenor.vh.android.GuardVHGate;

import kotlin.jvm.functions.Function0;

public final class MicRecorderStopTask extends Lambda implements Function0 {
   public final GuardVHGate gate;
   public final long stopTimestamp;
   public final Ref.ObjectRef recorderHolder;

   public MicRecorderStopTask(GuardVHGate gate, long stopTimestamp, Ref.ObjectRef recorderHolder) {
      super(0);
      this.gate = gate;
      this.stopTimestamp = stopTimestamp;
      this.recorderHolder = recorderHolder;
   }

   @Override
   public final Object invoke() {
      GuardVHGate gate = this.gate;
      long stopTimestamp = this.stopTimestamp;
      Ref.ObjectRef recorderHolder = this.recorderHolder;
      if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
         AudioCapture captured = (AudioCapture)recorderHolder.element;
         AudioCapture recorder = captured;
         if (captured == null) {
            // Kotlin's throwUninitializedPropertyAccessException always throws, so an empty holder
            // ends the call here and onMicRecorderStopped is not reached.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("recorder");
            recorder = null;
         }

         gate.onMicRecorderStopped(stopTimestamp, recorder);
      } else {
         gate.mainHandler.post(new MicRecorderStopTask2(gate, stopTimestamp, recorderHolder));
      }

      return Unit.INSTANCE;
   }
}
