/*
 * Parses recorded signal lines through a Parser chosen on the first non-empty line and kept for
 * every later line. The integer version field in that line's JSON picks the parser: 2 and 4 give
 * V2Parser, while any other value, a missing field or a line that is not JSON gives
 * VDefaultParser. After each line, the delegate's isOk, time and data are copied here for callers
 * to read.
 */
package com.dradenor.yike.mvp.record.signals.versions;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.media.LiveLog2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class LineGetter extends Parser {
    private static final String TAG = "LineGetter";
    public static ChangeQuickRedirect changeQuickRedirect;

    private Parser parser;

    private SparseArray<Class<? extends Parser>> parsesMap = new SparseArray(2);

    public LineGetter() {
        parsesMap.put(2, V2Parser.class);
        parsesMap.put(4, V2Parser.class);
    }

    @Override
    public void doParseLine(String lineStr) {
        // Empty lines return before delegation, so the previous line's results stay in place.
        if (PatchProxy.proxy(new Object[]{lineStr}, this, changeQuickRedirect, false, 76628, new Class[]{String.class}, Void.TYPE).isSupported
                || TextUtils.isEmpty(lineStr)) {
            return;
        }
        // 只有第一次生效，有必要改成每行都不一样嘛
        if (parser == null) {
            try {
                JSONObject jsonObject = new JSONObject(lineStr);
                int version = jsonObject.optInt(Parser.version_key, 0);
                Class<? extends Parser> aClass = parsesMap.get(version);
                if (aClass != null) {
                    parser = aClass.newInstance();
                }
            } catch (Exception e) {
            }

            if (parser == null) {
                parser = new VDefaultParser();
            }
            LiveLog2.d(TAG, "信令解析器版本= " + parser.name());
        }
        parser.parseLine(lineStr);
        this.isOk = parser.isOk;
        this.time = parser.time;
        this.data = parser.data;
    }
}
