/*
 * Only checks that the given context is non-null; nothing is stored.
 */
package com.baidu.media;

import android.content.Context;

public final class ContextHolder2 {
  public ContextHolder2(final Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
  }
}
