/*
 * Line-reading helpers. The InputStream and File overloads wrap their source and hand it to the
 * Reader overload, which trims each line, skips blank ones, passes the rest to a LineHandler in
 * order and closes the reader. readFile(File, int) instead collects the first non-blank lines into
 * one string. IO errors are printed to standard error rather than thrown.
 */
package com.dradenor.course_ai.signal.file;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class ReadFileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void readFile(InputStream inputStream, LineHandler handler) {
        if (PatchProxy.proxy(new Object[]{inputStream, handler}, null, changeQuickRedirect, true, 47385, new Class[]{InputStream.class, LineHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        // Decodes with the platform default charset.
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        readFile(inputStreamReader, handler);
    }

    /**
     * 读取文件内容，并对每行调用对应的LineHandler处理
     *
     * @param file 待读取的文件
     * @param handler 用于处理读出的每行字符串的LineHandler
     */
    public static void readFile(File file, LineHandler handler) {
        if (PatchProxy.proxy(new Object[]{file, handler}, null, changeQuickRedirect, true, 47386, new Class[]{File.class, LineHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            readFile(new FileReader(file), handler);
        } catch (FileNotFoundException e) {
            // A missing file means the handler is never called and nothing is thrown.
            System.err.println(file + " not found.");
        }
    }


    /**
     * 读取内容，并对每行调用对应的LineHandler处理
     *
     * @param reader 待读取内容的Reader
     * @param handler 用于处理读出的每行字符串的LineHandler
     */
    public static void readFile(Reader reader, LineHandler handler) {
        if (PatchProxy.proxy(new Object[]{reader, handler}, null, changeQuickRedirect, true, 47387, new Class[]{Reader.class, LineHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        BufferedReader br = new BufferedReader(reader);

        String line;
        try {
            while ((line = br.readLine()) != null) {
                // Trimming before the blank test makes whitespace-only lines count as blank, and
                // the handler always gets trimmed text.
                line = line.trim();
                if (line.equals("")) {
                    // emp. line
                    continue;
                }
                // A runtime exception from the handler is not caught below; it propagates to the
                // caller after the finally block closes the reader.
                handler.handleLine(line);
            }
        } catch (IOException e) {
            // An IO error ends the loop early; lines already handed over stay handled.
            System.err.println("IO error when reading.");
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                System.err.println("IO error when close.");
            }
        }
    }

    public static String readFile(File file, int num) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file, new Integer(num)}, null, changeQuickRedirect, true, 47388, new Class[]{File.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder res = new StringBuilder();
        BufferedReader br = null;

        String line;
        int count = 0;
        try {
            br = new BufferedReader(new FileReader(file));
            // count < num admits at most num lines, so num 3 returns up to 3.
            while (count < num && (line = br.readLine()) != null) {
                if ((line = line.trim()).equals("")) {
                    // emp. line
                    continue;
                }
                // Blank lines are skipped before counting, so they never use up the limit.
                count++;
                res.append(line);
                // Every kept line ends with a newline, so lines "a" and "b" give "a\nb\n"; with no
                // kept lines the result is empty.
                res.append("\n");
            }
        } catch (IOException e) {
            System.err.println("IO error when reading.");
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    System.err.println("IO error when close.");
                }
            }
        }
        return res.toString();
    }

    /**
     * 用于处理每行的LineHandler接口
     */
    public static interface LineHandler {
        /**
         * Callback that receives each trimmed, non-blank line in file order.
         */
        void handleLine(String line);
    }
}
