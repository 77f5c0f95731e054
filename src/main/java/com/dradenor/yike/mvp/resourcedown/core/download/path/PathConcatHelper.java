/*
 * Builds a download-resource path as a string: it starts from LecturePathManager.BASE_PATH, and
 * each add method appends one or more segments, each preceded by File.separator, then returns the
 * same helper so calls can be chained. All builders change the single basePath field, so the order
 * of calls is the order of the segments, and one instance builds one path. checkExist then creates
 * the current path as directories, and getTotalPath hands back the string. Every method except
 * getTotalPath first offers its call to PatchProxy.proxy, and returns that result instead when it
 * reports isSupported.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.path;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.ppt.cache.FileStrategy;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;

import java.io.File;

/**
 * 文件路径组建,所有的addxxxx() 方法，不会先判空等，直接调用就好。最后再【checkExist()】
 */
public class PathConcatHelper {
    /**
     * Static Robust redirect passed to each PatchProxy.proxy call here, together with a per-method
     * numeric id and the parameter types, so that a patch can take over a single method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Accumulated path. The add methods only append to it, except addValidityTime, which replaces
     * it. Nothing resets it, so reusing an instance stacks new segments onto the earlier path.
     */
    private String basePath = LecturePathManager.BASE_PATH;


    /**
     * 设置父目录
     * */
    public PathConcatHelper addParentPath(boolean isDownload) {
        // Arguments are boxed for the redirect, with the boolean passed as byte 1 or 0. When
        // result.isSupported, the redirect's result is returned and the local append below is
        // skipped; every other method follows the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isDownload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 76867, new Class[]{Boolean.TYPE}, PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }
        // Example with / as separator: addParentPath(true) appends /down and addParentPath(false)
        // appends /unzip. Calling it twice adds both segments.
        if (isDownload) {
            this.basePath += File.separator + "down";
        } else {
            this.basePath += File.separator + "unzip";
        }
        return this;
    }

    /**
     * 设置 常驻目录
     * */
    public PathConcatHelper addCommonPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76869, new Class[0], PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }

        // Appends /common, so addParentPath(true).addCommonPath() gives BASE_PATH/down/common.
        this.basePath += File.separator + "common";
        return this;
    }

    /**
     * 静态资源 0：yi  其他:cocos
     * */
    public PathConcatHelper addStaticType(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 76868, new Class[]{Integer.TYPE}, PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }
        // Only 0 selects yi; any other value, including negatives, selects cocos, so 3 appends
        // /static/cocos.
        if (type == 0) {
            this.basePath += File.separator + "static" + File.separator + "yi";
        } else {
            this.basePath += File.separator + "static" + File.separator + "cocos";
        }
        return this;
    }

    /**
     * 静态资源的content_id
     * */
    public PathConcatHelper addContainerContentPath(int containerContentId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(containerContentId)}, this, changeQuickRedirect, false, 76870, new Class[]{Integer.TYPE}, PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }
        // The id goes in as its decimal text, so 42 appends /static/42. This method adds its own
        // static segment, separately from addStaticType.
        this.basePath += File.separator + "static" + File.separator + containerContentId;
        return this;
    }

    /**
     * 资源打包捆绑
     * */
    public PathConcatHelper addCommonMixBundlePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76871, new Class[0], PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }
        this.basePath += File.separator + "CommonBundle";
        return this;
    }

    /**
     * 各种资源类型 各种ID
     * */
    public PathConcatHelper addResourceType(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 76872, new Class[]{Integer.TYPE}, PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }
        // Appends the id as decimal text, so 17 gives /17. addTid does the same for long ids.
        this.basePath += File.separator + id;
        return this;
    }

    /**
     * 资源摘要
     * */
    public PathConcatHelper addResourceDigest(String arg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{arg}, this, changeQuickRedirect, false, 76873, new Class[]{String.class}, PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }

        // The argument is inserted unchecked: a null appends the text null, and a value containing
        // separators adds several directory levels.
        this.basePath += File.separator + arg;
        return this;
    }

    /**
     * 非常驻相关的 LBP 回放包到路径
     * */
    public PathConcatHelper addLBPRecordBundlePath(int fileId ) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(fileId)}, this, changeQuickRedirect, false, 76874, new Class[]{Integer.TYPE}, PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }
        // With fileId 9 this appends /LBPBundle/9, while the no-argument overload below stops at
        // /LBPBundle.
        this.basePath += File.separator + "LBPBundle" + File.separator + fileId;
        return this;
    }
    /**
     * 常驻相关的 LBP
     * */
    public PathConcatHelper addLBPRecordBundlePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76875, new Class[0], PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }
        this.basePath += File.separator + "LBPBundle";
        return this;
    }

    /**
     * 各种资源类型
     * */
    public PathConcatHelper addPPTType(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76876, new Class[0], PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }
        this.basePath += File.separator + "ppt";
        return this;
    }
    /**
     * 各种资源类型，回放的data
     * */
    public PathConcatHelper addPlaybackDataType(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76877, new Class[0], PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }
        // Adds two levels at once, /playback/data; addPlaybackMediaType gives /playback/media
        // instead.
        this.basePath += File.separator + "playback"+File.separator+"data";
        return this;
    }
    /**
     * 各种资源类型，回放的media
     * */
    public PathConcatHelper addPlaybackMediaType(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76878, new Class[0], PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }
        this.basePath += File.separator + "playback"+File.separator+"media";
        return this;
    }
    /**
     * 录音
     * */
    public PathConcatHelper addRecordDataType(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76879, new Class[0], PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }
        this.basePath += File.separator + "record";
        return this;
    }
    /**
     * 课中皮肤
     * */
    public PathConcatHelper addInClassSkinType(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76880, new Class[0], PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }

        // Appends /skin/inclass. addPreSkinType below uses the same skin parent and ends in pre.
        this.basePath += File.separator + "skin"+File.separator+"inclass";
        return this;
    }

    /**
     * 课前皮肤
     * */
    public PathConcatHelper addPreSkinType(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76881, new Class[0], PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }
        this.basePath += File.separator + "skin"+File.separator+"pre";
        return this;
    }

    /**
     * 添加id
     * */
    public PathConcatHelper addTid(long id){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 76883, new Class[]{Long.TYPE}, PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }

        // Gives the same text as addResourceType but accepts a long, so ids above the int range
        // keep their value.
        this.basePath += File.separator + id;
        return this;
    }

    /**
     * 添加id
     * */
    public PathConcatHelper addSubPath(long id,long l){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id), new Long(l)}, this, changeQuickRedirect, false, 76884, new Class[]{Long.TYPE, Long.TYPE}, PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }
        // Adds two numeric levels, so (7, 3) appends /7/3. The three-argument overload adds a
        // third level named by the tag.
        this.basePath +=  File.separator + id + File.separator + l;
        return this;
    }

    public PathConcatHelper addSubPath(long id,long l, String uniqueTag){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id), new Long(l), uniqueTag}, this, changeQuickRedirect, false, 76882, new Class[]{Long.TYPE, Long.TYPE, String.class}, PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }
        // With (7, 3, "a") this yields /7/3/a. uniqueTag is not checked, so a null becomes the
        // text null.
        this.basePath +=  File.separator + id + File.separator + l+ File.separator + uniqueTag;
        return this;
    }

    public PathConcatHelper addTxPeopleSubPath(int id,String fileName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), fileName}, this, changeQuickRedirect, false, 76885, new Class[]{Integer.TYPE, String.class}, PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }
        // Appends the int id as a folder and then fileName, so (5, "m.zip") gives /5/m.zip.
        this.basePath +=  File.separator + id + File.separator + fileName;
        return this;
    }

    public PathConcatHelper addSubPathTag(String config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 76886, new Class[]{String.class}, PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }
        // Like addFile, appends the given string as one more segment, with no checks.
        this.basePath += File.separator + config;
        return this;
    }

    public PathConcatHelper addValidityTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76887, new Class[0], PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }
        // Replaces the whole path with what FileStrategy.setFileValidityTime returns, so any
        // segments added after this go onto that returned value.
        this.basePath = FileStrategy.setFileValidityTime(this.basePath);
        return this;
    }


    public PathConcatHelper addFile(String config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 76888, new Class[]{String.class}, PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }
        // Intended as the last segment. checkExist creates the whole path with mkdirs, so calling
        // it after this would make a directory with this name.
        this.basePath += File.separator + config;
        return this;
    }

    /**
     * Unity 拼接资源路径
     * */
    public PathConcatHelper add3DUnityCollagePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76890, new Class[0], PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }
        this.basePath +=  File.separator + "unityCollage";
        return this;
    }

    /**
     * 3d人模型资源
     * */
    public PathConcatHelper addTxPeopleModelPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76891, new Class[0], PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }
        this.basePath +=  File.separator + "digital_human";
        return this;
    }

    /**
     * 目录不存在时创建
     * */
    public PathConcatHelper checkExist() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76889, new Class[0], PathConcatHelper.class);
        if (result.isSupported) {
            return (PathConcatHelper) result.result;
        }

        // Treats the full current path as a directory, whatever segments were added last.
        File file = new File(this.basePath);
        // exists() short-circuits, so mkdirs runs only for a missing path and also creates any
        // missing parents. On failure the method only logs and still returns this, so callers are
        // not told. A plain file already at the path also passes.
        if (!file.exists() && !file.mkdirs()) {
            DownPathConfig.L.e("download_downPath_config ", "createPath 文件不存在，并且创建失败");
        }
        return this;
    }

    /**
     * @return 返回拼接后的文件路径
     * */
    public String getTotalPath(){
        // Returns the current string without touching the file system and without the proxy step,
        // so it can be read at any point in the chain.
        return this.basePath;
    }
}
