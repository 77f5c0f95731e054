/*
 * Parses a JSON server-info string into a split flag and up to two rectangles, each decoded from a
 * comma-separated "x,y,width,height" string by parseSplitInfo. parse starts from a non-split
 * instance with null rectangles and fills it from the keys "type", "lecture_rect" and
 * "teacher_rect"; empty or malformed input leaves those defaults in place. Every method first asks
 * PatchProxy whether a patch handles the call and, if so, returns that result instead of running
 * its own body.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SplitContent {

    /**
     * The redirect that the outer class's methods pass to PatchProxy; SplitInfo keeps its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
            public boolean isSplit;
            /**
             * Null when its rectangle string is missing, has too few parts or is non-numeric;
             * isSplit is set independently of it.
             */
            public SplitInfo mainSplitInfo;
            public SplitInfo secondSplitInfo;

  public SplitContent(boolean isSplit, SplitInfo mainSplitInfo, SplitInfo secondSplitInfo) {
    this.isSplit = isSplit;
    this.mainSplitInfo = mainSplitInfo;
    this.secondSplitInfo = secondSplitInfo;
  }

  public SplitContent() {
    this.isSplit = false;
  }

  public static class SplitInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

        public int xPos;
        public int yPos;
                public int width;
                public int height;

        public SplitInfo(int xPos, int yPos, int width, int height) {
            this.xPos = xPos;
            this.yPos = yPos;
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            // Passes this instance with the non-static flag, so a patch can build the string
            // itself.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42217, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "SplitInfo{" +
        "xPos=" + xPos +
        ", yPos=" + yPos +
        ", width=" + width +
        ", height=" + height +
        '}';
    }
  }

  /**
   * Parses a "x,y,width,height" string; returns null if it is empty or has fewer than four parts.
   */
            private static SplitInfo parseSplitInfo(String jInfo) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{jInfo}, null, changeQuickRedirect, true, 42216, new Class[]{String.class}, SplitInfo.class);
                if (result.isSupported) {
                    return (SplitInfo) result.result;
                }
                if (TextUtils.isEmpty(jInfo)) return null;
        String[] info = jInfo.split(",");

                // Trailing empty parts are dropped by split, so "1,2,3," has three parts and
                // yields null; parts beyond the fourth are ignored.
                if (info.length < 4) {
      return null;
    }

                // For example, "0,0,640,360" gives x 0, y 0, width 640 and height 360. A
                // non-numeric or space-padded part yields null.
                try {
                    return new SplitInfo(
                            Integer.parseInt(info[0]),
                            Integer.parseInt(info[1]),
                            Integer.parseInt(info[2]),
                            Integer.parseInt(info[3]));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return null;
                }
  }

  public static SplitContent parse(String jServer_info) {

    PatchProxyResult result = PatchProxy.proxy(new Object[]{jServer_info}, null, changeQuickRedirect, true, 42215, new Class[]{String.class}, SplitContent.class);
    if (result.isSupported) {
      return (SplitContent) result.result;
    }

    // The no-argument constructor leaves both rectangles null and isSplit false, which is what
    // empty or unparseable input returns.
    SplitContent ret = new SplitContent();

    if (TextUtils.isEmpty(jServer_info)) {
      return ret;
    }

    try {
      // Only this constructor throws JSONException; the opt calls below return defaults instead,
      // so on malformed JSON no field is changed.
      JSONObject globalInfo = new JSONObject(jServer_info);
            // optInt gives 0 for a missing or non-numeric "type", so only a value of 2 marks the
            // content as split.
            ret.isSplit = globalInfo.optInt("type") == 2;

      // optString gives an empty string for a missing key, which parseSplitInfo turns into null.
      ret.mainSplitInfo = parseSplitInfo(globalInfo.optString("lecture_rect"));
      ret.secondSplitInfo = parseSplitInfo(globalInfo.optString("teacher_rect"));

    } catch (JSONException e) {
      e.printStackTrace();
    }

    return ret;
  }

        @Override
        public String toString() {
            // Same patch check as SplitInfo.toString; the nested rectangles print as "null" when
            // absent.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42214, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "SplitContent{" +
        "isSplit=" + isSplit +
        ", mainSplitInfo=" + mainSplitInfo +
        ", secondSplitInfo=" + secondSplitInfo +
        '}';
    }
  }
