/*
 * Holds the display data for one course card and builds lists of it from network index models.
 * Each convertList method walks one list inside a response model and passes every element to
 * getData. getData writes the element to JSON with Gson and parses that back into this class, so
 * only fields whose JSON names match get filled. The nested item classes give the shapes Gson
 * fills for teacher entries, sale strategy details and description lines. Every static method
 * first offers the call to a Robust hot patch through changeQuickRedirect.
 */
package com.baidu.homework.activity.live.main.card.commonClass;

import com.baidu.media.TypeHolder;
import com.baidu.homework.common.net.model.v1.GoodsNaCourseSubjectIndexV4;
import com.baidu.homework.common.net.model.v1.Indexcourselist;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommonClassDataV4 extends TypeHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int tagId = 0;
    public int blockId = 0;
    public String lastfrom = "";
    public String fr = "";
    public String title = "";
    public String conditionData = "";
    public String cardDesc = "";
    public String cardTagName = "";
    public String cardTagId = "";
    public String priceDesc = "";
    public String price = "";
    public String priceUnit = "";
    public String priceTailText = "";
    public String hotTagUrl = "";
    /**
     * Starts as an empty list, not null, so a card whose JSON has no teacher key still has a list
     * to iterate.
     */
    public List<TeacherInfoListItem> teacherInfoList = new ArrayList<TeacherInfoListItem>();
    public int skuId = 0;
    public String encodeSkuId = "";
    public String skuDetailUrl = "";
    public String skuName = "";
    public String grade = "";
    public int gradeId = 0;
    public String subject = "";
    public int subjectId = 0;
    public String subjectOne = "";
    public String onlineTime = "";
    public int isOnline = 0;
    public int lessonCnt = 0;
    public List<Integer> courseIdList = new ArrayList<Integer>();
    public String learnSeason = "";
    public int seasonId = 0;
    public int courseType = 0;
    public List<DescInfoItem> descInfo = new ArrayList<DescInfoItem>();
    /**
     * Defaults to an empty strategy object, so readers get zeros and empty strings, not null, when
     * the JSON omits this key.
     */
    public SkuStrategyInfo skuStrategyInfo = new SkuStrategyInfo();

    /**
     * Gson builds instances through this no-argument constructor, so every parsed card gets type
     * tag 1, and keys missing from the JSON keep the initial values above.
     */
    public CommonClassDataV4() {
        mType = 1;
    }

    public static class TeacherInfoListItem implements Serializable {
        public String teacherAvatar = "";
        public String teacherName = "";
        public long teacherUid = 0;
    }

    public static class SkuStrategyInfo implements Serializable {
        public int status = 0;
        public int originPrice = 0;
        public int price = 0;
        public int isShowLinePrice = 0;
        public int prePrice = 0;
        public String priceUnit = "";
        public int isShowPreInfo = 0;
        public String studentCntDesc = "";
        public int oriCountDownTime = 0;
        public int countDownTime = 0;
        public String preText = "";
        public int timeUnit = 0;
        public String statusContent = "";
    }

    public static class DescInfoItem implements Serializable {
        public int status = 0;
        public String statusText = "";
    }

    public static List<CommonClassDataV4> convertListFromIndexV4(Indexcourselist indexcourselist) {
        // When a patch claims this call, its result is returned and the loop below never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{indexcourselist}, null, changeQuickRedirect, true, 1882, new Class[]{Indexcourselist.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<CommonClassDataV4> arrayList = new ArrayList();
        // Gives one card per element, in source order; an empty list gives an empty result, and a
        // null list field throws NullPointerException.
        Iterator it = indexcourselist.list.iterator();
        while (it.hasNext()) {
            arrayList.add(getData(it.next()));
        }
        return arrayList;
    }

    public static List<CommonClassDataV4> convertListFromSubjectIndexV4(GoodsNaCourseSubjectIndexV4 goodsNaCourseSubjectIndexV4) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{goodsNaCourseSubjectIndexV4}, null, changeQuickRedirect, true, 1883, new Class[]{GoodsNaCourseSubjectIndexV4.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<CommonClassDataV4> arrayList = new ArrayList();
        Iterator it = goodsNaCourseSubjectIndexV4.courseList.iterator();
        while (it.hasNext()) {
            arrayList.add(getData(it.next()));
        }
        return arrayList;
    }

    public static List<CommonClassDataV4> convertListFromSpuSubjectIndexV4(GoodsNaCourseSubjectIndexV4 goodsNaCourseSubjectIndexV4) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{goodsNaCourseSubjectIndexV4}, null, changeQuickRedirect, true, 1885, new Class[]{GoodsNaCourseSubjectIndexV4.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<CommonClassDataV4> arrayList = new ArrayList();
        // Reads two levels deep, so both specialCourseListForSpu and its courseListInfo must be
        // non-null.
        Iterator it = goodsNaCourseSubjectIndexV4.specialCourseListForSpu.courseListInfo.iterator();
        while (it.hasNext()) {
            arrayList.add(getData(it.next()));
        }
        return arrayList;
    }

    public static CommonClassDataV4 getData(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 1886, new Class[]{Object.class}, CommonClassDataV4.class);
        if (result.isSupported) {
            return (CommonClassDataV4) result.result;
        }
        // Round-trip through JSON to copy matching fields from the network model
        Gson gson = new Gson();
        // Gson writes a null obj as the JSON text null, which parses back to null, so a null
        // element becomes a null entry in the caller's list.
        return gson.fromJson(gson.toJson(obj), CommonClassDataV4.class);
    }
}
