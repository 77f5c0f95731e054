/*
 * Picks a card view handler and a controller for a lesson from its LessonType. Math live and math
 * playback lessons get RightCardView and WrongAnswerCard. Live lessons, playback and any other
 * type get CardResultAnimation and LiveWebCard. Both methods return the hot patch result first
 * when Robust reports one.
 */
package com.baidu.media;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LessonViewFactory {

   public static ChangeQuickRedirect changeQuickRedirect;

   public static BaseStateHandler createView(@NonNull CardInfo cardInfo, @NonNull ViewGroup container) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cardInfo, container}, (Object)null, changeQuickRedirect, true, 20926, new Class[]{CardInfo.class, ViewGroup.class}, BaseStateHandler.class);
      if(proxyResult.isSupported) {
         return (BaseStateHandler)proxyResult.result;
      }

      BaseStateHandler handler;
      // A null mType makes this enum switch throw NullPointerException.
      switch(cardInfo.mType) {
      case LIVE_LESSON:
      case PLAY_BACK:
         handler = new CardResultAnimation(cardInfo.mActivity, container);
         break;
      case MATH_PLAY_BACK:
      case MATH_LIVE:
         handler = new RightCardView(cardInfo.mActivity, container);
         break;
      default:
         handler = new CardResultAnimation(cardInfo.mActivity, container);
         break;
      }

      // Only the two live types, LIVE_LESSON and MATH_LIVE, start enabled; both playback types get
      // false.
      if(cardInfo.mType == LessonType.MATH_LIVE || cardInfo.mType == LessonType.LIVE_LESSON) {
         handler.enabled = true;
      } else {
         handler.enabled = false;
      }

      return handler;
   }

   public static ActionCallback createController(@NonNull CardInfo cardInfo, @NonNull ViewGroup container) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cardInfo, container}, (Object)null, changeQuickRedirect, true, 20927, new Class[]{CardInfo.class, ViewGroup.class}, ActionCallback.class);
      if(proxy.isSupported) {
         return (ActionCallback)proxy.result;
      }

      // Same null rule as createView: a null mType throws here.
      switch(cardInfo.mType) {
      case LIVE_LESSON:
      case PLAY_BACK:
         return new LiveWebCard(cardInfo.mActivity, container);
      case MATH_PLAY_BACK:
      case MATH_LIVE:
         return new WrongAnswerCard(cardInfo.mActivity, container);
      default:
         return new LiveWebCard(cardInfo.mActivity, container);
      }
   }
}
