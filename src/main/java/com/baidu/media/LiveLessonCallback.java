/*
 * Declares callbacks for finishing, checking live state and syncing lesson status.
 */
package com.baidu.media;

public interface LiveLessonCallback extends BaseView2 {

   void onFinish();

   boolean isLive();

   void syncLessonStatus();
}
