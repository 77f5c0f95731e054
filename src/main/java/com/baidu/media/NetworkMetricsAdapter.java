/*
 * Adapts a RequestFinishedInfo.Metrics record to the NetworkMetrics getters, turning its nullable
 * timestamps and counts into plain longs. Each duration is the difference of two timestamps'
 * getTime() values, and it is 0 when either timestamp is null. Counts and the start time are 0
 * when missing. Total time and end time fill in for each other: when one is absent or not
 * positive, it is derived from the request start plus the other.
 */
package com.baidu.media;

import com.dradenor.org.chromium.net.RequestFinishedInfo;

public class NetworkMetricsAdapter extends NetworkMetrics {
  /**
   * The wrapped record; every getter reads it afresh and caches nothing.
   */
  private final RequestFinishedInfo.Metrics metrics;

  NetworkMetricsAdapter(RequestFinishedInfo.Metrics metrics) {
    this.metrics = metrics;
  }

  @Override
  long getDnsTime() {
    // The DNS span is end minus start, and it is 0 if either timestamp is missing; the SSL and
    // connect getters follow the same pattern.
    if (metrics.getDnsEnd() != null && metrics.getDnsStart() != null) {
      return metrics.getDnsEnd().getTime() - metrics.getDnsStart().getTime();
    }
    return 0L;
  }

  @Override
  long getSslTime() {
    if (metrics.getSslEnd() != null && metrics.getSslStart() != null) {
      return metrics.getSslEnd().getTime() - metrics.getSslStart().getTime();
    }
    return 0L;
  }

  @Override
  long getTotalTime() {
    long totalTime = 0;
    if (metrics.getTotalTimeMs() != null) {
      totalTime = metrics.getTotalTimeMs();
    }

    // getTotalTimeMs is preferred; if it is null or not positive and both request timestamps
    // exist, end minus start is used, so a start of 1000 and an end of 1350 give 350.
    if (totalTime <= 0 && metrics.getRequestEnd() != null && metrics.getRequestStart() != null) {
      return metrics.getRequestEnd().getTime() - metrics.getRequestStart().getTime();
    }
    return totalTime;
  }

  /**
   * 等待时间，又叫TTFB（time to first byte），即请求发送完成后等待第一个响应字节的时间
   * <p>
   * find {response_start_time - sending_end_time} between kRequestStart and kRequestEnd
   */
  @Override
  long getWaitingTime() {
    if (metrics.getResponseStart() != null && metrics.getSendingEnd() != null) {
      return metrics.getResponseStart().getTime() - metrics.getSendingEnd().getTime();
    }
    return 0L;
  }

  /**
   * 开始请求的时间
   * <p>
   * event kRequestStart
   */
  @Override
  long getStartTime() {
    if (metrics.getRequestStart() != null) {
      return metrics.getRequestStart().getTime();
    }
    return 0L;
  }

  @Override
  long getSentBytes() {
    // A missing count is reported as 0, so it cannot be told apart from a real zero.
    if (metrics.getSentByteCount() != null) {
      return metrics.getSentByteCount();
    }
    return 0L;
  }

  /**
   * 获取请求的结束时间
   * <p>
   * event kRequestEnd
   */
  @Override
  long getEndTime() {
    long endTime = 0;
    if (metrics.getRequestEnd() != null) {
      endTime = metrics.getRequestEnd().getTime();
    }
    // This is the reverse fallback: with no positive end timestamp, a start of 1000 plus a total
    // of 350 gives 1350; otherwise endTime, possibly 0, is returned.
    if (endTime <= 0 && metrics.getRequestStart() != null && metrics.getTotalTimeMs() != null) {
      return metrics.getRequestStart().getTime() + metrics.getTotalTimeMs();
    }
    return endTime;
  }

  /**
   * 获取发送http请求的发送头和body事件, 不是WebView建立底层socket链接的时间
   * <p>
   * find {sending_end_time - sending_start_time} between kRequestStart and kRequestEnd
   */
  @Override
  long getSendingTime() {
    if (metrics.getSendingEnd() != null && metrics.getSendingStart() != null) {
      return metrics.getSendingEnd().getTime() - metrics.getSendingStart().getTime();
    }
    return 0L;
  }

  /**
   * 接收响应的时间
   * <p>
   * find {request_end_time - response_start_time} in range between kRequestStart and kRequestEnd
   */
  @Override
  long getResponseTime() {
    if (metrics.getRequestEnd() != null && metrics.getResponseStart() != null) {
      return metrics.getRequestEnd().getTime() - metrics.getResponseStart().getTime();
    }
    return 0L;
  }

  /**
   * 获取建立TCP链接的时间
   */
  @Override
  long getConnectTime() {
    if (metrics.getConnectEnd() != null && metrics.getConnectStart() != null) {
      return metrics.getConnectEnd().getTime() - metrics.getConnectStart().getTime();
    }
    return 0L;
  }

  @Override
  boolean isSocketReused() {
    // Returns the record's socket-reuse flag as it is, with no null handling here.
    return metrics.getSocketReused();
  }

  @Override
  long getReceivedBytes() {
    // As with sent bytes, a missing received count becomes 0.
    if (metrics.getReceivedByteCount() != null) {
      return metrics.getReceivedByteCount();
    }
    return 0L;
  }
}
