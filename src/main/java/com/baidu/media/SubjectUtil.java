package com.baidu.media;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.common.utils.PreferenceUtils;

import java.util.ArrayList;

/**
 * Lookups in the grade/subject catalogue (GoodsGetskucate) of the course pages. The catalogue
 * comes in three variants: the plain cateList and one per educational system (five-four and
 * six-three); the user's system is the one stored under LivePreference.KEY_USER_EDUCATIONAL_SYSTEM.
 */
public final class SubjectUtil {
    private static final String FIVE_FOUR_SYSTEM = "54-edu-system";

    private SubjectUtil() {
    }

    /**
     * The catalogue for the user's educational system: the five-four or six-three list when the
     * server sent one for it, the plain cateList otherwise; null for no response.
     */
    public static GoodsGetskucate.CateList getCateList(GoodsGetskucate sku) {
        if (sku == null) {
            return null;
        }
        boolean fiveFour = FIVE_FOUR_SYSTEM.equals(PreferenceUtils.getString(LivePreference.KEY_USER_EDUCATIONAL_SYSTEM));
        GoodsGetskucate.CateListWrapper wrapper = fiveFour ? sku.fiveAndFour : sku.sixAndThree;
        if (wrapper != null && wrapper.cateList != null && wrapper.cateList.xuebuList != null
                && !wrapper.cateList.xuebuList.isEmpty()) {
            return wrapper.cateList;
        }
        return sku.cateList;
    }

    /** getCateList, never null and with a non-null xuebuList (empty when there is nothing). */
    public static GoodsGetskucate.CateList normalizeCateList(GoodsGetskucate sku) {
        GoodsGetskucate.CateList cateList = getCateList(sku);
        if (cateList == null) {
            cateList = new GoodsGetskucate.CateList();
        }
        if (cateList.xuebuList == null) {
            cateList.xuebuList = new ArrayList<GoodsGetskucate.CateList.XuebuListItem>();
        }
        return cateList;
    }

    /** Grade/subject pages (grade picker sheet, school city) are on in the app's YK mode only. */
    public static boolean isSubjectEnabled() {
        return AppContext2.isYkEnabled();
    }

    /** The grade picker is the hybrid web dialog where subject pages are on (as the course index does). */
    public static boolean useHybridGradeDialog() {
        return isSubjectEnabled();
    }

    /** The grade to show for this id: 255 ("其他", no grade yet) falls back to the stored grade. */
    public static int resolveGradeId(int gradeId) {
        return gradeId == 255 ? GradePreferences.getGradeId() : gradeId;
    }

    /** The grade of this id in the catalogue (first match over all school stages), or null. */
    public static GoodsGetskucate.CateList.XuebuListItem.GradeListItem findGradeItem(int gradeId, GoodsGetskucate.CateList cateList) {
        if (cateList == null || cateList.xuebuList == null) {
            return null;
        }
        for (GoodsGetskucate.CateList.XuebuListItem xuebu : cateList.xuebuList) {
            if (xuebu == null || xuebu.gradeList == null) {
                continue;
            }
            for (GoodsGetskucate.CateList.XuebuListItem.GradeListItem grade : xuebu.gradeList) {
                if (grade != null && grade.gradeId == gradeId) {
                    return grade;
                }
            }
        }
        return null;
    }
}
