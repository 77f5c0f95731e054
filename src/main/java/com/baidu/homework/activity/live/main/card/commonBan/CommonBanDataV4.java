/*
 * A flat model of one course card, built from several server card list types. Each item is copied
 * by a Gson JSON round trip, so fields are matched by name and names absent here are dropped.
 * Because Gson uses the no-argument constructor, the type tag 2 and the empty or zero defaults
 * remain for any field the source lacks or leaves null.
 */
package com.baidu.homework.activity.live.main.card.commonBan;

import com.baidu.homework.common.net.model.v1.GoodsNaCourseSubjectIndexV4;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.media.TypeHolder;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonBanDataV4 extends TypeHolder {
    /**
     * Set by the Robust hot-patch runtime; while it is null, the static converters run their own
     * bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled only by Gson from the source's teacher entries, with matching field names.
     */
    public static class TeacherInfoListItem implements Serializable {
        public String teacherAvatar = "";

        public String teacherName = "";

        public long teacherUid = 0;
    }
    public int tagId = 0;

    public int blockId = 0;

    public int courseType = 0;

    public String lastfrom = "";

    public String fr = "";

    public String title = "";

    public String conditionData = "";

    public String cardDesc = "";

    public String cardTagName = "";

    public int cardTagId = 0;

    /**
     * Shown by CommonBanControllerV4 with its sign, amount and unit styled by spans.
     */
    public String priceDesc = "";

    public String price = "";

    public String priceUnit = "";

    public String priceTailText = "";

    public String hotTagUrl = "";

    public List<TeacherInfoListItem> teacherInfoList = new ArrayList<TeacherInfoListItem>();

    /**
     * CommonBanControllerV4 navigates only when this is 2 and jumpUrl is not empty.
     */
    public int jumpType = 0;

    public String jumpUrl = "";

    /**
     * Gson calls this constructor, so mType is 2 for every converted item too.
     */
    public CommonBanDataV4() {
        mType = 2;
    }

    /**
     * Each converter keeps the source order and returns a new list; it is empty when the source
     * list is empty. The block and its cardList must be non-null.
     */
    public static List<CommonBanDataV4> convertListFromIndexV4(Indexoperatedata indexoperatedata) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{indexoperatedata}, null, changeQuickRedirect, true, 1854, new Class[]{Indexoperatedata.class}, List.class);
        if (result.isSupported) {
            return (List<CommonBanDataV4>) result.result;
        }
        List<CommonBanDataV4> list = new ArrayList<CommonBanDataV4>();
        for (Indexoperatedata.BanCourseCardBlock.CardListItem cardListItemV4 : indexoperatedata.banCourseCardBlock.cardList) {
            CommonBanDataV4 data = CommonBanDataV4.getData(cardListItemV4);
            list.add(data);
        }
        return list;
    }

    /**
     * Same conversion for an aggregated SPU block's course list.
     */
    public static List<CommonBanDataV4> convertAggregationListFromIndexV4(Indexoperatedata.SpuBanCourseCardBlockItem spuBanCourseCardBlockItem){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spuBanCourseCardBlockItem}, null, changeQuickRedirect, true, 1855, new Class[]{Indexoperatedata.SpuBanCourseCardBlockItem.class}, List.class);
        if (result.isSupported) {
            return (List<CommonBanDataV4>) result.result;
        }
        List<CommonBanDataV4> list = new ArrayList<CommonBanDataV4>();
        for (Indexoperatedata.SpuBanCourseCardBlockItem.CardCourseListItem cardCourseListItem : spuBanCourseCardBlockItem.cardCourseList) {
            CommonBanDataV4 data = CommonBanDataV4.getData(cardCourseListItem);
            list.add(data);
        }
        return list;
    }

    /**
     * Same conversion for the special card block.
     */
    public static List<CommonBanDataV4> convertListFromZhuanIndexV4(Indexoperatedata indexoperatedata) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{indexoperatedata}, null, changeQuickRedirect, true, 1856, new Class[]{Indexoperatedata.class}, List.class);
        if (result.isSupported) {
            return (List<CommonBanDataV4>) result.result;
        }
        List<CommonBanDataV4> list = new ArrayList<CommonBanDataV4>();
        for (Indexoperatedata.SpecialCardBlock.CardListItem cardListItemV4 : indexoperatedata.specialCardBlock.cardList) {
            CommonBanDataV4 data = CommonBanDataV4.getData(cardListItemV4);
            list.add(data);
        }
        return list;
    }

    /**
     * Same conversion for a subject index page's card list.
     */
    public static List<CommonBanDataV4> convertListFromSubjectIndexV4(GoodsNaCourseSubjectIndexV4 subjectIndexV4) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{subjectIndexV4}, null, changeQuickRedirect, true, 1857, new Class[]{GoodsNaCourseSubjectIndexV4.class}, List.class);
        if (result.isSupported) {
            return (List<CommonBanDataV4>) result.result;
        }
        List<CommonBanDataV4> list = new ArrayList<CommonBanDataV4>();
        for (GoodsNaCourseSubjectIndexV4.CardListItem cardListItem : subjectIndexV4.cardList) {
            CommonBanDataV4 data = CommonBanDataV4.getData(cardListItem);
            list.add(data);
        }
        return list;
    }

    // Copies a server model into this class by a JSON round trip
    public static CommonBanDataV4 getData(Object item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 1858, new Class[]{Object.class}, CommonBanDataV4.class);
        if (result.isSupported) {
            return (CommonBanDataV4) result.result;
        }
        // A new Gson is built per item; only fields whose JSON names match this class survive the
        // round trip.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(item), CommonBanDataV4.class);
    }
}
