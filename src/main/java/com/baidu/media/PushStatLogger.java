/*
 * Reports a push diagnostic event. Source, stage and result are laid out as key/value pairs,
 * followed by any extra pairs, logged under the PUSH_SDK tag and sent as a PUSH_DIAG statistics
 * event; any exception while reporting is swallowed.
 */
package com.baidu.media;

import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

public final class PushStatLogger {
  public static ChangeQuickRedirect changeQuickRedirect;

  private static final CommonLog log = CommonLog.getLog("PUSH_SDK");

  public static void reportPushDiag(String pushFrom, String stage, String result, String... infos) {
    // When a patch is installed for this method, PatchProxy handles the call and the body below is
    // skipped.
    if (PatchProxy.proxy(new Object[] { pushFrom, stage, result, infos }, null, changeQuickRedirect, true, 17371, new Class[] { String.class, String.class, String.class, String[].class }, Void.TYPE).isSupported) {
      return;
    }
    try {
      // extra infos are key/value pairs; an unpaired trailing entry is dropped
      int infoLen = infos == null ? 0 : infos.length - infos.length % 2;
      // Example: five extra infos give infoLen 4, so allInfo has 10 slots and the fifth value is
      // dropped.
      String[] allInfo = new String[6 + infoLen];
      allInfo[0] = "push_from";
      allInfo[1] = pushFrom;
      allInfo[2] = "stage";
      allInfo[3] = stage;
      allInfo[4] = "result";
      allInfo[5] = result;
      if (infoLen > 0){
        System.arraycopy(infos, 0, allInfo, 6, infoLen);
      }

      log.i("infos: " + String.valueOf(Arrays.toString(allInfo)));
      StatisticsBase.onNlogStatEvent("PUSH_DIAG", allInfo);
    } catch (Exception e) {
      // reporting failures are ignored
    }
  }
}
