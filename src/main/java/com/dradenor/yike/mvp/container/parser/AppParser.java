/*
 * Caches one app-info object per container resource id and derives cocos package descriptors from
 * those objects. Every typed getter funnels into tryGetAppInfo, which looks the id up in the
 * shared concurrent map and, only on a miss, builds an object from the downloaded resource path
 * through the supplied factory. The cpk getters read the cached runtime info's cpkPath and split
 * the resource file name into an id and a version. collectSignalMapper merges signal tables only
 * from objects already cached, so callers should warm the cache first, for example through
 * initWhereResourceAlreadyLoad. FileFinder joins path segments and checks that the result exists.
 */
package com.dradenor.yike.mvp.container.parser;

import android.text.TextUtils;

import com.dradenor.yike.mvp.container.appimpl.info.BaseAppInfo;
import com.dradenor.yike.mvp.container.appimpl.info.CommonH5AppInfo;
import com.dradenor.yike.mvp.container.appimpl.info.H5AppInfo;
import com.dradenor.yike.mvp.container.appimpl.info.H5InteractAppInfo;
import com.dradenor.yike.mvp.container.appimpl.info.H5PadAppInfo;
import com.dradenor.yike.mvp.container.appimpl.info.H5SchulteAppInfo;
import com.dradenor.yike.mvp.container.appimpl.info.H5WallAppInfo;
import com.dradenor.yike.mvp.container.appimpl.info.PadRuntimeAppInfo;
import com.dradenor.yike.mvp.container.appimpl.info.SharkRuntimeAppInfo;
import com.dradenor.yike.mvp.container.appimpl.info.SharkWebviewAppInfo;
import com.dradenor.yike.mvp.container.impl.cocos.CocosInstallManager;
import com.dradenor.yike.mvp.container.impl.cocos.CocosSwitchUtil;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.mix.ppt.MixPPtParamsUtils;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppParser {

    private static final String TAG = "AppParser";

    public static final String INDEX_PATH = "index.html";
    /**
     * Passed as the second constructor argument of every SharkRuntimeAppInfo built here.
     */
    public static final String COCOS_CPK = "cocos-container.cpk";
    /**
     * Passed as the second constructor argument of PadRuntimeAppInfo for id 108.
     */
    public static final String PALETTE_PATH = "pixi-palette.cpk";
    public static final String SIGNAL_PATH = "container-signal.json";

    /**
     * Shared by all getters and keyed by resource id. Nothing in this class removes entries, so
     * the first object stored for an id stays for the life of the process.
     */
    private static Map<Integer, BaseAppInfo> appInfoMap = new ConcurrentHashMap<>();

    /**
     * Builds the cpk info of the runtime resource of the given type, or null if it is not available.
     */
    public static CocosInstallManager.CpkInfo getCpk(int resId) {
        // Null is returned in three cases: the runtime info has no cpkPath, no container resource
        // path exists for the id, or the file name does not split into exactly two parts.
        CocosInstallManager.CpkInfo result = null;
        SharkRuntimeAppInfo runtimeInfo = getRuntimeInfo(resId);
        if (TextUtils.isEmpty(runtimeInfo.cpkPath)) {
            ContainerUtil.L.e("Container_parser", "alex-getCpk获取cpkpath == null ");
            return result;
        }
        ContainerUtil.L.e("Container_parser", "alex:getCpk获取cpkpath: " + runtimeInfo.cpkPath);
        String resourcePath = DownPathConfig.getContainerResource(resId);
        if (!TextUtils.isEmpty(resourcePath)){
            final File file = new File(resourcePath);
            // If getFileInfo returned {"x", "y"}, cocosId would become "x" and version "y". Any
            // other length leaves result null.
            String[] fileInfo = DownPathConfig.getFileInfo(file.getName());
            if (null != fileInfo && 2 == fileInfo.length) {
                result = new CocosInstallManager.CpkInfo();
                result.cocosId = fileInfo[0];
                result.version = fileInfo[1];
                // The file path comes from the runtime info, while the id and version come from
                // the downloaded resource name, so the two must describe the same download.
                result.cpkFilePath = runtimeInfo.cpkPath;
                result.resourceType = resId;
                ContainerUtil.L.e(TAG, "alex:getCpk获取cocosId: " + result.cocosId+",version:"+result.version);
            }
        }
        return result;
    }

    /**
     * Same steps as getCpk, fixed to resource id 108 and the pad runtime info.
     */
    public static CocosInstallManager.CpkInfo getPadCpk() {
        CocosInstallManager.CpkInfo result = null;
        PadRuntimeAppInfo runtimeInfo = getPadRuntimeInfo();
        if (TextUtils.isEmpty(runtimeInfo.cpkPath)) {
            ContainerUtil.L.e("Container_parser", "alex-getPadCpk获取cpkpath == null ");
            return result;
        }
        ContainerUtil.L.e("Container_parser", "alex:getPadCpk获取cpkpath: " + runtimeInfo.cpkPath);
        String resourcePath = DownPathConfig.getContainerResource(108);
        if (!TextUtils.isEmpty(resourcePath)) {
            final File file = new File(resourcePath);
            String[] fileInfo = DownPathConfig.getFileInfo(file.getName());
            if (null != fileInfo && 2 == fileInfo.length) {
                result = new CocosInstallManager.CpkInfo();
                result.cocosId = fileInfo[0];
                result.version = fileInfo[1];
                result.cpkFilePath = runtimeInfo.cpkPath;
                result.resourceType = 108;
                ContainerUtil.L.e(TAG, "alex:getPadCpk获取cocosId: " + result.cocosId + ",version:" + result.version);
            }
        }
        return result;
    }

    public static BaseAppInfo getH5CommonAppInfo(int resId) {
        // Because of the cache, the CommonH5AppInfo factory only runs if no object was stored for
        // resId before.
        return tryGetAppInfo(resId, new AppInfoFactory() {
            @Override
            public BaseAppInfo createAppInfo(String containerResource) {
                return new CommonH5AppInfo(containerResource);
            }
        });
    }

    /**
     * Same steps as getCpk, fixed to resource id 80 and the record runtime info.
     */
    public static CocosInstallManager.CpkInfo getRecordCpk() {
        CocosInstallManager.CpkInfo result = null;
        SharkRuntimeAppInfo runtimeInfo = getRecordRuntimeInfo();
        if (TextUtils.isEmpty(runtimeInfo.cpkPath)) {
            ContainerUtil.L.e("Container_parser", "alex-getRecordCpk获取cpkpath == null ");
            return result;
        }
        ContainerUtil.L.e("Container_parser", "alex:getRecordCpk获取cpkpath: " + runtimeInfo.cpkPath);
        String resourcePath = DownPathConfig.getContainerResource(80);
        if (!TextUtils.isEmpty(resourcePath)) {
            final File file = new File(resourcePath);
            String[] fileInfo = DownPathConfig.getFileInfo(file.getName());
            if (null != fileInfo && 2 == fileInfo.length) {
                result = new CocosInstallManager.CpkInfo();
                result.cocosId = fileInfo[0];
                result.version = fileInfo[1];
                result.cpkFilePath = runtimeInfo.cpkPath;
                result.resourceType = 80;
                ContainerUtil.L.e(TAG, "alex:getRecordCpk获取cocosId: " + result.cocosId + ",version:" + result.version);
            }
        }
        return result;
    }

    /**
     * Same steps as getCpk, fixed to resource id 102.
     */
    public static CocosInstallManager.CpkInfo getSharkCpk() {
        CocosInstallManager.CpkInfo result = null;
        SharkRuntimeAppInfo runtimeInfo = getSharkRuntimeInfo();
        if (TextUtils.isEmpty(runtimeInfo.cpkPath)) {
            ContainerUtil.L.e("Container_parser", "alex-getSharkCpk获取cpkpath == null ");
            return result;
        }
        ContainerUtil.L.e("Container_parser", "alex:getSharkCpk获取cpkpath: " + runtimeInfo.cpkPath);
        String resourcePath = DownPathConfig.getContainerResource(102);
        if (!TextUtils.isEmpty(resourcePath)) {
            final File file = new File(resourcePath);
            String[] fileInfo = DownPathConfig.getFileInfo(file.getName());
            if (null != fileInfo && 2 == fileInfo.length) {
                result = new CocosInstallManager.CpkInfo();
                result.cocosId = fileInfo[0];
                result.version = fileInfo[1];
                result.cpkFilePath = runtimeInfo.cpkPath;
                result.resourceType = 102;
                ContainerUtil.L.e(TAG, "alex:getSharkCpk获取cocosId: " + result.cocosId + ",version:" + result.version);
            }
        }
        return result;
    }
    /**
     * Shares id 80 with getRuntimeInfo(80), so both return the same cached object.
     */
    public static SharkRuntimeAppInfo getRecordRuntimeInfo() {
        return tryGetAppInfo(80, new AppInfoFactory() {
            @Override
            public BaseAppInfo createAppInfo(String containerResource) {
                return new SharkRuntimeAppInfo(containerResource, COCOS_CPK);
            }
        });
    }
    public static SharkRuntimeAppInfo getSharkRuntimeInfo() {
        return tryGetAppInfo(102, new AppInfoFactory() {
            @Override
            public BaseAppInfo createAppInfo(String containerResource) {
                return new SharkRuntimeAppInfo(containerResource, COCOS_CPK);
            }
        });
    }
    /**
     * Used by getCpk. For ids 80 and 102 it returns the same cached object as the fixed-id
     * getters.
     */
    public static SharkRuntimeAppInfo getRuntimeInfo(int resId) {
        return tryGetAppInfo(resId, new AppInfoFactory() {
            @Override
            public BaseAppInfo createAppInfo(String containerResource) {
                return new SharkRuntimeAppInfo(containerResource, COCOS_CPK);
            }
        });
    }

    public static PadRuntimeAppInfo getPadRuntimeInfo() {
        return tryGetAppInfo(108, new AppInfoFactory() {
            @Override
            public BaseAppInfo createAppInfo(String containerResource) {
                return new PadRuntimeAppInfo(containerResource, PALETTE_PATH);
            }
        });
    }

    public static SharkWebviewAppInfo getSharkWebviewAppInfo() {
        return tryGetAppInfo(103, new AppInfoFactory() {
            @Override
            public BaseAppInfo createAppInfo(String containerResource) {
                return new SharkWebviewAppInfo(containerResource);
            }
        });
    }

    public static H5InteractAppInfo getH5InteractAppInfo() {
        return tryGetAppInfo(105, new AppInfoFactory() {
            @Override
            public BaseAppInfo createAppInfo(String containerResource) {
                return new H5InteractAppInfo(containerResource);
            }
        });
    }

    public static H5AppInfo getH5AppInfo() {
        return tryGetAppInfo(101, new AppInfoFactory() {
            @Override
            public BaseAppInfo createAppInfo(String containerResource) {
                return new H5AppInfo(containerResource);
            }
        });
    }

    public static H5PadAppInfo getH5PadAppInfo() {
        return tryGetAppInfo(104, new AppInfoFactory() {
            @Override
            public BaseAppInfo createAppInfo(String containerResource) {
                return new H5PadAppInfo(containerResource);
            }
        });
    }

    public static H5SchulteAppInfo getH5SchulteAppInfo() {
        return tryGetAppInfo(106, new AppInfoFactory() {
            @Override
            public BaseAppInfo createAppInfo(String containerResource) {
                return new H5SchulteAppInfo(containerResource);
            }
        });
    }

    public static H5WallAppInfo getH5WallAppInfo() {
        return tryGetAppInfo(107, new AppInfoFactory() {
            @Override
            public BaseAppInfo createAppInfo(String containerResource) {
                return new H5WallAppInfo(containerResource);
            }
        });
    }

    /**
     * 如果容器内的资源需要主动缓存
     */
    public static void initWhereResourceAlreadyLoad() {
        // Warms the cache for ids 101, 104, 106, 107 and 105, then for every id in the mix source
        // list. Runtime ids 80, 102 and 108 are not touched here.
        getH5AppInfo();
        getH5PadAppInfo();
        getH5SchulteAppInfo();
        getH5WallAppInfo();
        getH5InteractAppInfo();
        initCommonAppInfo();
    }

    private static void initPPTEngine() {
        // Only one id is primed. With the SDK switch on, a common H5 info for 83 is used.
        // Otherwise, if the runtime can be used, the record runtime for 80; failing that, a common
        // H5 info for 81.
        if (CocosSwitchUtil.getCocosSDKSwitch()) {
            getH5CommonAppInfo(83);
        } else {
            if(CocosSwitchUtil.canUseRuntime()){
                AppParser.getRecordRuntimeInfo();
            }else {

                getH5CommonAppInfo(81);
            }

        }
    }

    private static void initCommonAppInfo() {
        ContainerUtil.L.e("AppParser", "---融合直播间程序包预初始化--");
        List<Integer> sourceTypeList = MixPPtParamsUtils.getSourceTypeList();
        // A null list primes nothing. Duplicate ids in the list just hit the cache on their second
        // pass.
        if (sourceTypeList != null) {
            for (Integer i : sourceTypeList) {
                getH5CommonAppInfo(i);
            }
        }
    }

    /**
     * The caller's declared return type fixes T. The cached object is cast to it unchecked,
     * whatever factory created it.
     */
    private static <T extends BaseAppInfo> T tryGetAppInfo(int resId, AppInfoFactory factory) {
        BaseAppInfo appInfo = appInfoMap.get(resId);
        if (appInfo != null) {
            return (T) appInfo;
        }
        // The object is built and cached even when no resource path is found, so a later download
        // does not replace it through this method.
        String resPath = DownPathConfig.getContainerResource(resId);
        BaseAppInfo finalAppInfo = factory.createAppInfo(resPath);
        appInfoMap.put(resId, finalAppInfo);
        return (T) finalAppInfo;
    }

    /**
     * Covers only objects already in the cache. When two signal maps share a key, the one visited
     * later wins, and the map's iteration order decides which that is.
     */
    public static Map<Integer, Integer> collectSignalMapper() {
        Map<Integer, Integer> merge = new HashMap<>();
        for (BaseAppInfo appInfo : appInfoMap.values()) {
            Map<Integer, Integer> signalMapper = appInfo.signalMap;
            if (signalMapper != null && !signalMapper.isEmpty()) {
                merge.putAll(signalMapper);
            }
        }
        return merge;
    }

    public interface AppInfoFactory {
        BaseAppInfo createAppInfo(String containerResource);
    }

    /**
     * Appends segments to a mutable path, so each instance builds one path. For example, new
     * FileFinder("/a").directory("b").file("index.html") builds "/a/b/index.html".
     */
    public static class FileFinder {

        private String startPath;

        public FileFinder(String startPath) {
            this.startPath = startPath;
        }

        /**
         * directory and file both append the separator and the name. Neither checks the file
         * system; only buildRealPath does.
         */
        public FileFinder directory(String name) {
            startPath += File.separator + name;
            return this;
        }

        public FileFinder file(String name) {
            startPath += File.separator + name;
            return this;
        }

        /**
         * Returns the absolute path when the built path exists, otherwise an empty string. Callers
         * therefore test for emptiness, not null.
         */
        public String buildRealPath() {
            if (!TextUtils.isEmpty(startPath)) {
                File file = new File(startPath);
                if (file.exists()) {
                    ContainerUtil.L.d("Container_parser", "find file exist: " + startPath + " , " + this.getClass().getSimpleName());
                    return file.getAbsolutePath();
                }
            }
            ContainerUtil.L.d("Container_parser", "find file null: " + startPath + " , " + this.getClass().getSimpleName());
            return "";
        }
    }
}
