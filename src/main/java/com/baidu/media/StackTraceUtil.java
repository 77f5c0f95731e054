/*
 * Turns a throwable into the text of its printed stack trace. It returns an empty string instead
 * when the throwable is null, when it or any cause is an UnknownHostException, or when producing
 * the text fails.
 */
package com.baidu.media;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class StackTraceUtil {
    public static final int NONE = 0;

    static {
        new ThreadLocal<>();
    }

    public static String getStackTraceString(Throwable throwable) {
        if(throwable == null) {
            return "";
        }
        try {
            // no trace for failures caused by an unknown host
            for(Throwable t = throwable; t != null; t = t.getCause()) {
                if(t instanceof UnknownHostException) {
                    return "";
                }
            }
            StringWriter sw = null;
            try {
                sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                // printStackTrace writes the message, the frames and any Caused by sections into
                // the string.
                throwable.printStackTrace(pw);
                String s = sw.toString();
                try {
                    sw.close();
                } catch(IOException ioe) {
                    ioe.printStackTrace();
                }

                return s;
            } finally {
                if(sw != null) {
                    try {
                        sw.close();
                    } catch(IOException ioe) {
                        ioe.printStackTrace();
                    }
                }

            }
        } catch(Throwable e) {
            return "";
        }
    }
}
