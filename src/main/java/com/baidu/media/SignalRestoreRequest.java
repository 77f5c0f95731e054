/*
 * Posts a signal-restore request and routes the reply to a cache and an optional callback.
 * fetchSignalRestore calls onStart, notes the start time and posts. On success the response is
 * logged, stored under liveId and stageId, then passed to onResult. On failure the error is
 * logged, null is stored under the same key, then onError is called. The request object from
 * Net.post is returned to the caller.
 */
package com.baidu.media;

import android.content.Context;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 信号还原
 */
public class SignalRestoreRequest {

  /**
   * liveId and stageId are read when the reply arrives, not when the request is sent, so changing
   * them after fetchSignalRestore changes where the result is cached.
   */
  public long liveId ;

  public long stageId;

  private Context context;
  /**
   * May be null; each use is null-checked, so a request without a callback still fills the cache.
   */
  private EnterRoomCallback<Signalrestore> callback;
  public static ChangeQuickRedirect changeQuickRedirect;

  public SignalRestoreRequest(Context context,
                              long liveId, long stageId,
                              EnterRoomCallback<Signalrestore> callback) {
    this.context = context;
    this.liveId = liveId;
    this.stageId = stageId;
    this.callback = callback;
  }

  public NetRequest2<?> fetchSignalRestore(final Signalrestore.Input input) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 12997, new Class[]{Signalrestore.Input.class}, NetRequest2.class);
    if (result.isSupported) {
      return (NetRequest2) result.result;
    }
    if (callback != null) {
      callback.onStart();
    }
    // Captured before posting and shared by both listeners, so each log call gets the same start
    // time.
    final long startTime = DateUtils.getApproximateServerTimeMillis();
    return Net.post(context, input, new Net.SuccessListener() {

      public static ChangeQuickRedirect changeQuickRedirect;

      @Override public void onResponse(Object response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12999, new Class[]{Object.class}, Void.TYPE).isSupported) {
          return;
        }
        onSuccess((Signalrestore) response);
      }

      public void onSuccess(Signalrestore response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12998, new Class[]{Signalrestore.class}, Void.TYPE).isSupported) {
          return;
        }
        LiveStatLogger.logNetResponse(input.toString(), null, startTime);
        // Cached before onResult, so the callback already finds the response in SignalCache.
        SignalCache.getInstance().storeValue(liveId, stageId, response);
        // 信号还原成功
        if (callback != null) {
          callback.onResult(response);
        }
      }
    }, new Net.ErrorListener() {

      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onErrorResponse(NetError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 13000, new Class[]{NetError.class}, Void.TYPE).isSupported) {
          return;
        }
        LiveStatLogger.logNetResponse(input.toString(), error, startTime);
        // Stores null for this live and stage before onError is called.
        SignalCache.getInstance().storeValue(liveId, stageId, null);
        // 信号获取失败
        if (callback != null) {
          callback.onError(error.getErrorCode().getErrorInfo(), error);
        }
      }
    });
  }
}
