/*
 * Turns the "name" string of a JSON object into ScriptCall entries. parseCalls splits the string
 * on ';', keeps each piece whose ScriptType.fromName is not None, and fills its args from the text
 * between parentheses. applyTid then acts on a call whose arguments are "tid" plus two values,
 * saving the pair through TidRecorder.
 */
package com.baidu.media;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ScriptCall {
    public String name;
    public ScriptType type;
    public String[] args;

    public ScriptCall(String name, ScriptType type) {
        this.name = name;
        this.type = type;
    }


    public ScriptType getType() {
        return type;
    }

    public String[] getArgs() {
        return args;
    }


    /**
     * Returns null unless a '(' comes before the last ')'. The inner text is split on
     * quote-comma-quote, allowing spaces around the comma, and then the quotes are stripped. So
     * "f('a', 'b')" gives a and b, "f('a','')" gives a and an empty string because limit -1 keeps
     * it, and "f()" gives one empty argument.
     */
    static public String[] parseArgs(String name) {
        List<String> argList = new ArrayList<>();
        String[] args = null;

        // 括号位置
        int firstIdx = name.indexOf('(');
        int lastIdx = name.lastIndexOf(')');

        if (firstIdx != -1 && lastIdx != -1 && lastIdx > firstIdx) {
            // 提取出括号中的内容
            String str = name.substring(firstIdx + 1, lastIdx);

            // 拆分参数列表（注意去除引号、空格等字符）
            args = str.split("' *, *'", -1);

            for (String arg : args) {
                arg = arg.trim().replaceAll("'", "");
                arg = arg.replaceAll("\"", "");
                argList.add(arg);
            }

            args = argList.toArray(new String[0]);
        }

        return args;
    }

    /**
     * Needs non-null args, and both values must be non-empty for the save to happen.
     */
    static public void applyTid(ScriptCall call) {
        String[] args = call.getArgs();

        if ((args.length == 3) && android.text.TextUtils.equals("tid", args[0])) {
            TidRecorder tidRecorder = TidRecorder.getInstance(GlobalSession.getInstance().getContext());

            if (!android.text.TextUtils.isEmpty(args[1]) && !android.text.TextUtils.isEmpty(args[2])) {
                tidRecorder.save(args[1], args[2]);
            }
        }
    }

    static public List<ScriptCall> parseCalls(JSONObject data) {
        List<ScriptCall> calls = new ArrayList<>();

        if (data != null) {
            String statName = data.optString("name", "");
            String[] names = splitCalls(statName);

            for (int i = 0; names != null && i < names.length; i++) {
                ScriptType type = ScriptType.fromName(names[i]);

                if (type != ScriptType.None) {
                    ScriptCall call = new ScriptCall(names[i], type);
                    call.args = parseArgs(names[i]);
                    calls.add(call);
                }
            }
        }

        return calls;
    }

    /**
     * Null or empty input gives null; "a;b;" gives a and b, because split drops trailing empty
     * pieces.
     */
    static public String[] splitCalls(String name) {
        String[] statNames = null;

        if (!android.text.TextUtils.isEmpty(name)) {
            statNames = name.split(";");
        }

        return statNames;
    }
}
