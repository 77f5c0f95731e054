/*
 * Kotlin Function3 that forwards (source, what, arg) to the owner's eventHandler, where
 * onRecoveryEscalation runs with the stored offset as the video id. invoke unboxes the arguments,
 * postSourceEvent posts a lambda, and deliverEvent makes the call on the handler.
 */
package com.baidu.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class SourceCallback extends kotlin.jvm.internal.Lambda implements Function3 {
  public final PlaybackSessionController owner;
  /**
   * Passed as the videoId argument of onRecoveryEscalation.
   */
  public final long offset;

  public SourceCallback(PlaybackSessionController owner, long offset) {
    super(3);
    this.owner = owner;
    this.offset = offset;
  }
  
  public static final void deliverEvent(PlaybackSessionController this$0, long $videoId, RuntimeVideoRecovery $source, int what, long arg4) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullParameter($source, "$source");
    this$0.onRecoveryEscalation($videoId, $source, what, arg4);
  }
  
  public final void postSourceEvent(RuntimeVideoRecovery source, int what, long arg) {
    Intrinsics.checkNotNullParameter(source, "source");
    final PlaybackSessionController this$0 = this.owner;
    final long videoId = this.offset;
    this$0.eventHandler.post(() -> deliverEvent(this$0, videoId, source, what, arg));
  }

  @Override
  public final Object invoke(Object source, Object what, Object arg) {
    // A source that is not a RuntimeVideoRecovery, or a what or arg that is not a Number, throws
    // ClassCastException; a null what or arg throws NullPointerException.
    postSourceEvent((RuntimeVideoRecovery) source, ((Number) what).intValue(), ((Number) arg).longValue());
    return Unit.INSTANCE;
  }
}
