/*
 * Serializable filter parameters for a course-list query, with status and subject defaulting to
 * "-1" and a page limit of 20. getNCourseTypes flattens the type list into comma-separated text.
 */
package com.dradenor.yike.home.gtc2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class MainGTCFilterModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<Integer> nCourseTypes;
    public String offset;
    public String type;
    public String status = "-1";
    public String subject = "-1";
    public int limit = 20;

    /**
     * Builds the text from Arrays.toString, strips every space, then cuts off the brackets: [1, 2,
     * 3] becomes "[1, 2, 3]", then "[1,2,3]", then "1,2,3". A null or empty list returns ""
     * directly, and a null element appears as "null".
     */
    public String getNCourseTypes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59546, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        List<Integer> list = this.nCourseTypes;
        if (list == null || list.size() == 0) {
            return "";
        }
        String replaceAll = Arrays.toString(this.nCourseTypes.toArray(new Integer[0])).replaceAll(" ", "");
        return replaceAll.substring(1, replaceAll.length() - 1);
    }
}
