/*
 * Decides which pre-class courseware container to start, then starts it. loadAppContainer first
 * checks the host activity's state through the shared PreClassContainerManager singleton. It then
 * reads a remote switch to choose between a Cocos native container and an H5 web container, and
 * starts the chosen one only when its downloaded resource path is non-empty. A separate private
 * routine installs one common H5 component service per cached source type for the course and
 * lesson ids held in fields. Each method first offers its call to the Robust PatchProxy and
 * returns the patched result when that result is supported.
 */
package com.dradenor.yike.mvp.preclass;

import android.text.TextUtils;

import com.baidu.media.ControllerProvider;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchKey;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.preappImpl.PreClassCocosNaAppContainer;
import com.dradenor.yike.mvp.container.preappImpl.PreClassContainerManager;
import com.dradenor.yike.mvp.container.preappImpl.PreH5WebAppContainer;
import com.dradenor.yike.mvp.container.presenter.IContainerPresenter;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.util.ContainerOpeRunner;
import com.dradenor.yike.mvp.container.util.LectureInfoUtil;
import com.dradenor.yike.mvp.mix.ppt.CommonH5ComponentService;
import com.dradenor.yike.mvp.mix.ppt.MixPPtParamsUtils;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;

import java.util.List;

public class PreClassContainerPresenter implements IContainerPresenter {
    private static final String TAG = "PreContainerPresenter";
    public static ChangeQuickRedirect changeQuickRedirect;

    private String pageId = "default";
    /**
     * Shared manager singleton, obtained in the constructor; loadAppContainer reads its activity
     * and writes its allowLoadByResume flag.
     */
    private PreClassContainerManager preContainerManager = null;

    /**
     * Course and lesson ids passed to the source-type cache lookup and to every
     * CommonH5ComponentService built in installMixCommonService.
     */
    private long courseId = 101;
    private long lessonId = 102;

    public PreClassContainerPresenter() {
        preContainerManager = PreClassContainerManager.getInstance();
    }

    /**
     * True when DownPathConfig returns a non-empty path for container resource 354; a null or
     * empty path gives false, and the Cocos branch then stops without creating a container.
     */
    private boolean checkNaCocosPackage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76202, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !TextUtils.isEmpty(DownPathConfig.getContainerResource(354));
    }

    /**
     * Returns true (use Cocos) for every match value except 1; e.g. match 0 gives true, while
     * match 1 gives false and loadAppContainer takes the web path.
     */
    private boolean getPreClassCocosSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76200, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 根据 Switch 和 Na 包的情况展示webview或者cocos容器
        AppSwitchItem appSwitchItem = SwitchConfig2.getSwitch(SwitchKey.mistakeNotebookUseWebview);
        RecoverLog.d(TAG, "getPreClassCocosSwitch useWebview.match:" + appSwitchItem.match);
        return appSwitchItem.match != 1;
    }

    @Override
    public void loadAppContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76199, new Class[0], void.class).isSupported) {
            return;
        }
        RecoverLog.d(TAG, "cuotiben-开始启动容器");
        if (preContainerManager == null) {
            RecoverLog.e(TAG, "containerManager is null");
            return;
        }
        // A paused host activity defers loading: allowLoadByResume is set so the load can be
        // retried on resume, and any non-paused call clears the flag. A restored activity returns
        // without loading. Activities of other types, or null, skip both checks.
        ZybBaseActivity activity = preContainerManager.activity;
        if (activity != null && activity instanceof PreLiveCacheHybridActivity) {
            if (((PreLiveCacheHybridActivity) activity).isPause) {
                RecoverLog.e(TAG, "activity is pause,load container by resume");
                preContainerManager.allowLoadByResume = true;
                return;
            } else {
                preContainerManager.allowLoadByResume = false;
            }
            if (((PreLiveCacheHybridActivity) activity).currentIsRestore()) {
                RecoverLog.e(TAG, "activity is restore");
                return;
            }
        }

        boolean switchOk = getPreClassCocosSwitch();
        if (switchOk) {
            boolean cocosOk = checkNaCocosPackage();
            if (!cocosOk) {
                RecoverLog.d(TAG, "不启动课件容器，因为没有CocosSDK 83程序包");
                return;
            }
            // Both branches use the same container id, so only the container type differs;
            // isSelfReady is cleared before the should-status is set to ACTIVE.
            PreClassCocosNaAppContainer preCocosContainer = new PreClassCocosNaAppContainer(preContainerManager, "PRE_CLASS_COCOS_CONTAINER_ID");
            preCocosContainer.isSelfReady = false;
            preCocosContainer.setShouldStatus(ContainerStatus.ACTIVE);
        } else {
            // Same empty-path test as checkNaCocosPackage, but for resource 352.
            boolean webviewOk = !TextUtils.isEmpty(DownPathConfig.getContainerResource(352));
            if (!webviewOk) {
                RecoverLog.d(TAG, "不启动课件容器，因为没有Webview 352资源包");
                return;
            }
            PreH5WebAppContainer appContainer = new PreH5WebAppContainer(preContainerManager, "PRE_CLASS_COCOS_CONTAINER_ID");
            appContainer.isSelfReady = false;
            appContainer.setShouldStatus(ContainerStatus.ACTIVE);
        }
    }

    @Override
    public void loadAppConsumer() {

    }

    @Override
    public void adjustH5Page(String h5PageId, boolean needAdd, LectureInfoUtil infoUtil, ContainerOpeRunner containerRunner) {

    }

    private void installMixCommonService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76201, new Class[0], void.class).isSupported) {
            return;
        }
        RecoverLog.e(TAG, "初始化MixCommon容器");
        // A null or empty cached list installs nothing; otherwise one service is created and
        // installed per entry, in list order, so duplicate types yield duplicate services.
        List<Integer> typeList = MixPPtParamsUtils.getSourceTypeListByCache(courseId, lessonId);
        if (typeList != null && typeList.size() > 0) {
            for (Integer type : typeList) {
                RecoverLog.e(TAG, "初始化通用H5容器:" + type);
                CommonH5ComponentService commonService = new CommonH5ComponentService(ControllerProvider.getInstance(), courseId, lessonId, type.intValue());
                commonService.install();
            }
        }
    }

}
