/*
 * Two-argument function that, given a recovery source and a reason, posts a check to the
 * controller's eventHandler. The check reports a session error only if the controller still has
 * the captured generation and still uses that source. Because the check runs on the handler when
 * the message is delivered, callbacks from an older session or a replaced coordinator are dropped.
 */
package com.baidu.media;

import kotlin.Unit;

public final class PostCloseAction extends LambdaBase implements TwoArgFunction {
   public final PlaybackSessionController source;
   public final long sessionId;

   public PostCloseAction(PlaybackSessionController source, long sessionId) {
      // Declares an arity of 2 to the lambda base class.
      super(2);
      this.source = source;
      this.sessionId = sessionId;
   }

   public static final void closeIfCurrent(PlaybackSessionController controller, long generation, RuntimeVideoRecovery source, String reason) {
      Intrinsics.checkNotNullParameter(controller, "this$0");
      Intrinsics.checkNotNullParameter(source, "$source");
      Intrinsics.checkNotNullParameter(reason, "$reason");
      if (controller.generation == generation && controller.playbackCoordinator == source) {
         controller.reportSessionError(-1099, reason);
      }

   }

   public final void postClose(RuntimeVideoRecovery source, String reason) {
      Intrinsics.checkNotNullParameter(source, "source");
      Intrinsics.checkNotNullParameter(reason, "reason");
      final PlaybackSessionController controller = this.source;
      final long generation = this.sessionId;
      controller.eventHandler.post(new Runnable() {
         public final void run() {
            PostCloseAction.closeIfCurrent(controller, generation, source, reason);
         }
      });
   }

   @Override
   public final Object invoke(Object source, Object reason) {
      this.postClose((RuntimeVideoRecovery)source, (String)reason);
      return Unit.INSTANCE;
   }
}
