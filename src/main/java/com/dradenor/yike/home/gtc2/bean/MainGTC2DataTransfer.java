/*
 * Derives display values from card info and formats number lists as strings. transfer picks the cl
 * or nl label list by a flag, takes the subject, label type and AI flag from its labels, and
 * copies title and subtitle. The three string helpers return "" for null input. The two
 * getArrayToString overloads sort before formatting, and arraysToStringWithComma keeps the given
 * order.
 */
package com.dradenor.yike.home.gtc2.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

public class MainGTC2DataTransfer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults are what transfer returns when clCardInfo is null or has no labels of a matching
     * type.
     */
    public String subject = "";
    public boolean hasAI = false;
    public int labelType = 0;
    public String title = "";
    public String subTitle = "";

    /**
     * With isNLChoose true it reads nlLabelList, otherwise clLabelList; null labels are skipped.
     * Title and subTitle are copied whatever the labels hold.
     */
    public static MainGTC2DataTransfer transfer(MainGTCCourseInfo.ClCardInfo clCardInfo,boolean isNLChoose) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clCardInfo, new Byte(isNLChoose ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 59493,
                new Class[]{MainGTCCourseInfo.ClCardInfo.class, boolean.class}, MainGTC2DataTransfer.class);
        if (result.isSupported) {
            return (MainGTC2DataTransfer) result.result;
        }
        MainGTC2DataTransfer mainGTC2DataTransfer = new MainGTC2DataTransfer();
        if (clCardInfo != null) {

            List<MainGTCCourseInfo.ClCardInfo.ClLableListItem> labels;//当前展示的标签数据
            if (isNLChoose) {
                labels = clCardInfo.nlLabelList;
            } else {
                labels = clCardInfo.clLabelList;
            }

            if (labels != null && labels.size() > 0) {
                for (MainGTCCourseInfo.ClCardInfo.ClLableListItem label : labels) {
                    if (label == null){
                        continue;
                    }
                    int type = label.type;
                    // Types 0 and 1 both set subject and labelType, so the last such label wins.
                    // Example: labels type 0 "Math", type 2, type 1 "English" give subject
                    // "English", labelType 1 and hasAI true. Other types are ignored.
                    if (type == 0 || type == 1) {
                        mainGTC2DataTransfer.subject = label.text;
                        mainGTC2DataTransfer.labelType = type;
                    }
                    if (type == 2) {
                        mainGTC2DataTransfer.hasAI = true;
                    }
                }
            }
            mainGTC2DataTransfer.title = clCardInfo.title;
            mainGTC2DataTransfer.subTitle = clCardInfo.subTitle;
        }
        return mainGTC2DataTransfer;
    }

    /**
     * 数组转string,带逗号，方便展示给用户
     */
    public static String arraysToStringWithComma(List<Long> components) {
        // Returns "" for null or empty input, and order is kept. Example: [1, 22, 3] becomes "[1,
        // 22, 3]" from Arrays.toString, then "[1,22,3]" without spaces, then "1,22,3" after the
        // outer brackets are cut. A null element appears as "null".
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{components}, null, changeQuickRedirect, true,
                59496, new Class[]{List.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (components == null || components.size() == 0) {
            return "";
        }
        //转换为数组形式的字符串
        String result = Arrays.toString(components.toArray(new Long[0]));
        //去掉空格
        result = result.replaceAll(" ", "");
        //去掉左右中括号
        return result.substring(1, result.length() - 1);
    }

    /**
     * Sorts the caller's array in place and keeps the Arrays.toString brackets and ", "
     * separators. Example: {3, 1, 2} becomes "[1, 2, 3]". An empty array gives "[]", while null
     * gives "".
     */
    public static String getArrayToString(final Integer[] objs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objs}, null, changeQuickRedirect, true, 59494,
                new Class[]{Integer[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (objs == null) {
            return "";
        }
//        如果不排序，则不一定和传入之前的array顺序保持一致
        Arrays.sort(objs);

        return Arrays.toString(objs);
    }

    public static String getArrayToString(List<Integer> objs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objs}, null, changeQuickRedirect, true, 59495,
                new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (objs == null) {
            return "";
        }
        // Sorting this copy leaves the caller's list order unchanged; an empty list gives "[]".
        Integer[] objArray = objs.toArray(new Integer[0]);
//        如果不排序，则不一定和传入之前的array顺序保持一致
        Arrays.sort(objArray);
        return Arrays.toString(objArray);
    }

}
