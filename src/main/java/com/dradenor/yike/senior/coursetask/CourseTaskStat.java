/*
 * Builds course-task log events and hands them to StatLogger. Callers pass one of the NamedValue
 * constants below plus a course id, a course status and optional extra strings. courseTaskStat
 * flattens these into one ordered String array whose first four entries are always the courseID
 * and courseStatus key/value pairs. The method and the constants share only the static
 * changeQuickRedirect hook, which lets a Robust patch replace the method body.
 */
package com.dradenor.yike.senior.coursetask;

import com.baidu.media.NamedValue;
import com.baidu.media.StatLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * 日志类
 */
public class CourseTaskStat {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Extras are appended after the fixed pairs in the order given and are not checked. For
     * example, courseId 123, courseStatus 2 and extras "from","home" give
     * ["courseID","123","courseStatus","2","from","home"].
     */
    public static void courseTaskStat(NamedValue namedValue, long courseId, int courseStatus, String... extras) {
        // When a Robust patch is installed for this method, PatchProxy runs it instead and the
        // original body below is skipped. The arguments are boxed and the parameter types are
        // listed so the patch can match the signature.
        if (PatchProxy.proxy(new Object[]{namedValue, new Long(courseId), new Integer(courseStatus), extras}, null, changeQuickRedirect, true, 79974, new Class[]{NamedValue.class, Long.TYPE, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The numbers are turned into strings by concatenating them with "", so 123 becomes "123".
        ArrayList list = new ArrayList();
        list.add("courseID");
        list.add("" + courseId);
        list.add("courseStatus");
        list.add("" + courseStatus);
        // With no extras only the four fixed entries remain. An explicit null array makes
        // Arrays.asList throw NullPointerException before anything is logged.
        list.addAll(Arrays.asList(extras));
        // The array is sized to the list, so the copy loop fills every slot. The cast always
        // succeeds because only Strings are ever added.
        String[] params = new String[list.size()];
        Iterator iterator = list.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            params[index] = (String) iterator.next();
            index++;
        }
        StatLogger.log(namedValue, params);
    }

    /**
     * Each constant pairs a readable page and action label with an event id that is the same as
     * the field name. Pass one as the namedValue argument of courseTaskStat.
     */
    public static NamedValue KZ_N5_0_1 = new NamedValue("课程主页:进入课程主页中点击进入课程主页", "KZ_N5_0_1");
    public static NamedValue YK_N111_17_2 = new NamedValue("课程主页:返回入口中点击返回上课首页触发", "YK_N111_17_2");
    public static NamedValue YK_N111_18_2 = new NamedValue("课程主页:更多入口中点击查看更多功能触发", "YK_N111_18_2");
    public static NamedValue YK_N111_38_2 = new NamedValue("课程主页:班主任微信-添加微信中点击添加微信触发", "YK_N111_38_2");
    public static NamedValue YK_N111_25_2 = new NamedValue("课程主页:查看任务规则入口中点击查看规则触发", "YK_N111_25_2");
    public static NamedValue YK_N111_26_2 = new NamedValue("课程主页:奖品宝箱中点击奖品宝箱（未获得状态）触发", "YK_N111_26_2");
    public static NamedValue YK_N111_27_2 = new NamedValue("课程主页:点击未达到领取条件弹窗>知道了按钮触发蒙层关闭", "YK_N111_27_2");
    public static NamedValue YK_N111_28_2 = new NamedValue("课程主页:点击奖品宝箱（已获得状态）-核对地址", "YK_N111_28_2");
    public static NamedValue YK_N111_32_2 = new NamedValue("课程主页:摸底测-去完成按钮中点击摸底测-去完成按钮触发", "YK_N111_32_2");
    public static NamedValue YK_N111_33_2 = new NamedValue("课程主页:摸底测-看结果按钮中点击摸底测-去完成按钮触发", "YK_N111_33_2");
    public static NamedValue YK_N111_34_2 = new NamedValue("课程主页:摸底测-已过期卡片中摸底测-已过期卡片点击触发", "YK_N111_34_2");
    public static NamedValue YK_N111_35_2 = new NamedValue("课程主页:阶段测卡片中点击阶段测卡片触发", "YK_N111_35_2");
    public static NamedValue YK_N111_36_2 = new NamedValue("课程主页:阶段报告-查看按钮中点击阶段报告-解锁状态触发", "YK_N111_36_2");
    public static NamedValue YK_N111_39_2 = new NamedValue("课程主页:章节卡片中点击章节卡片触发", "YK_N111_39_2");
    public static NamedValue KZ_N5_13_2 = new NamedValue("课程主页:章节卡片-进教室入口中点击进教室入口触发", "KZ_N5_13_2");
    public static NamedValue YK_N111_29_2 = new NamedValue("课程主页:下一节课中点击下一节课", "YK_N111_29_2");
    public static NamedValue KZ_N1_0_1 = new NamedValue("章节详情:页面展示", "KZ_N1_0_1");
    public static NamedValue YK_N107_10_2 = new NamedValue("章节详情:返回入口", "YK_N107_10_2");
    public static NamedValue KZ_N1_5_2 = new NamedValue("章节详情:课前预习卡片点击", "KZ_N1_5_2");
    public static NamedValue KZ_N1_6_2 = new NamedValue("章节详情:进入教室按钮", "KZ_N1_6_2");
    public static NamedValue YK_N107_11_2 = new NamedValue("章节详情:提前进教室”按钮", "YK_N107_11_2");
    public static NamedValue YK_N107_9_2 = new NamedValue("章节详情:看回放”按钮", "YK_N107_9_2");
    public static NamedValue YK_N107_12_2 = new NamedValue("章节详情:课堂报告-查看按钮*", "YK_N107_12_2");
    public static NamedValue YK_N107_13_2 = new NamedValue("章节详情:巩固练习卡片", "YK_N107_13_2");
    public static NamedValue YK_N107_15_1 = new NamedValue("章节详情:星星发放蒙层", "YK_N107_15_1");
    public static NamedValue YK_N107_16_2 = new NamedValue("章节详情:星星发放蒙层-好的按钮", "YK_N107_16_2");
    public static NamedValue YK_N245_0_1 = new NamedValue("章节详情页:更多-转班弹窗展示", "YK_N245_0_1");
    public static NamedValue YK_N245_1_2 = new NamedValue("章节详情页:更多-转班弹窗转班按钮点击", "YK_N245_1_2");
    public static NamedValue YK_N245_2_2 = new NamedValue("章节详情页:更多-转班弹窗取消按钮点击", "YK_N245_2_2");
    public static NamedValue YK_N246_0_1 = new NamedValue("我的课程页展示", "YK_N246_0_1");
    public static NamedValue YK_N107_17_2 = new NamedValue("章节详情页展示", "YK_N107_17_2");
    public static NamedValue YK_N107_20_2 = new NamedValue("章节详情页目标展示", "YK_N107_20_2");
}
