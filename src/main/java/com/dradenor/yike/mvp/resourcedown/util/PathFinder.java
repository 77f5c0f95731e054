/*
 * Finds the local path of a lesson resource of a given source type. Both public shortcuts pass a
 * fixed source type to realFindPathByType. That method reads the cached TeachingPreloading for the
 * course and lesson and walks its courseware source lists. It joins the base path from
 * PathConcatHelper with the digest of the first matching source. An empty string means no
 * preloading data was cached or no source matched.
 */
package com.dradenor.yike.mvp.resourcedown.util;

import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.resourcedown.core.download.path.PathConcatHelper;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.io.File;
import java.util.List;

public class PathFinder {
    private static final String TAG = "PathFinder";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getPrePath(long courseId,long lessonId){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 77350, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Looks up source type 12; getPreCurrencyPath runs the same search with 15.
        return realFindPathByType(courseId,lessonId,12);
    }

    public static String getPreCurrencyPath(long courseId,long lessonId){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 77351, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return realFindPathByType(courseId,lessonId,15);
    }

    public static String realFindPathByType(long courseId,long lessonId,int sourceType){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Integer(sourceType)}, null, changeQuickRedirect, true, 77352, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        TeachingPreloading preloading = PreloadingCache.getInstance().getValueForce(courseId, lessonId);
        if(preloading!=null&&preloading.courseWare!=null){
            // Courseware items and their sources are scanned in list order, and the first source
            // whose sourceType equals the requested one wins. Null sources and empty lists are
            // skipped.
            for(TeachingPreloading.CourseWareItem item:preloading.courseWare){
                if(item.sourceList!=null&&item.sourceList.size()>0){
                    for(SourceListItem sourceItem:item.sourceList){
                        if(sourceItem!=null&&sourceItem.sourceType==sourceType){

                            // The result is the base path from PathConcatHelper, then a separator,
                            // then the source's digest. Example: digest abc123 gives the base
                            // followed by "/abc123" where the separator is "/".
                            String targetPath = new PathConcatHelper().addParentPath(false).addPreSkinType().getTotalPath() + File.separator+ sourceItem.digest;

                            ChangeSkinUtil.L.e(TAG, "获取到课前皮肤路径：" + targetPath);

                            return targetPath;
                        }
                    }
                }

            }
        }

        return "";
    }


}
