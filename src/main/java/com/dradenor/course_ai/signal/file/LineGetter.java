/*
 * Delegating parser that picks a concrete parser once, from the version field of the first
 * non-empty line it sees. It then runs every line through that parser and copies the parser's
 * results onto its own fields, where the caller reads them.
 */
package com.dradenor.course_ai.signal.file;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.media.LiveLog2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class LineGetter extends Parser {

    private static final String TAG = "LineGetter";
    public static ChangeQuickRedirect changeQuickRedirect;
    private SparseArray<Class<? extends Parser>> parsesMap = new SparseArray<>(2);
    private Parser parser;

    public LineGetter() {
        // Only version 3 is registered; any other version, including 0 from a missing field, falls
        // back to VDefaultParser.
        parsesMap.put(3, V3Parser.class);
    }

    @Override
    public void doParseLine(String line) {
        if (PatchProxy.proxy(new Object[]{line}, this, changeQuickRedirect, false, 47383, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(line)) {
            return;
        }
        if (parser == null) {
            try {
                // A line that is not JSON throws here and the exception is swallowed, which also
                // leads to the default parser.
                int version = new JSONObject(line).optInt(version_key);
                Class<? extends Parser> parseClz = parsesMap.get(version);
                if (parseClz != null) {
                    parser = parseClz.newInstance();
                }
            } catch (Exception e) {
            }
            if (parser == null) {
                parser = new VDefaultParser();
            }
            LiveLog2.d(TAG, "信令解析器版本= " + parser.name());
        }
        parser.parseLine(line);
        this.isOk = parser.isOk;
        this.time = parser.time;
        this.data = parser.data;
        this.signalType = parser.signalType;
    }
}
