package com.dradenor.yike.mvp.container.preappImpl;

import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.lifecycle.ILifeParamGetter;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AiOralCocosNaAppContainer extends PreClassCocosNaAppContainer {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AiOralCocosNaApp";
    /**
     * Returned as-is by getContainerLoadTimeout, so the limit is 20 seconds.
     */
    private static final int AI_ORAL_CONTAINER_LOAD_TIMEOUT_MS = 20000;

    private final String bundlePath;
    private final String resourcePath;
    private final String internalProgramPath;
    private static final TaggedLogger aiOralCocosLogger = new TaggedLogger(TAG, true);

    public AiOralCocosNaAppContainer(PreClassContainerManager containerManager, String containerName,
            int containerId, String bundlePath, String resourcePath, String internalProgramPath) {
        super(containerManager, containerName, containerId);
        this.bundlePath = bundlePath;
        this.resourcePath = resourcePath;
        this.internalProgramPath = internalProgramPath;
        // Set after super() so it replaces whatever level the parent constructor assigned.
        this.containerLevel = ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT;
    }

    @Override
    public String getContainerRootPath() {
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64724, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ensureTrailingSeparator(internalProgramPath);
    }

    public void dispatchNativeAction(String actionType, String data) {
        if (PatchProxy.proxy(new Object[]{actionType, data}, this, changeQuickRedirect, false, 64726, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty action is logged and dropped, so no command reaches the view.
        if (actionType == null || actionType.length() == 0) {
            aiOralCocosLogger.e(TAG, "[COCOS_ACTION] 下发失败: actionType为空, data=" + data);
            return;
        }
        // containerNaCocosView comes from the parent class; while it is null the action is logged
        // and discarded rather than queued.
        if (this.containerNaCocosView == null) {
            aiOralCocosLogger.e(TAG, "[COCOS_ACTION] 下发失败: Cocos容器不存在 actionType=" + actionType + ", data=" + data);
            return;
        }
        aiOralCocosLogger.e(TAG, "[COCOS_ACTION] 下发Native事件 actionType=" + actionType + ", data=" + data);
        // A null payload is sent as an empty string, so runNormalCommand never gets null data.
        this.containerNaCocosView.runNormalCommand(actionType, data == null ? "" : data);
    }

    @Override
    public int getContainerLoadTimeout() {
        return AI_ORAL_CONTAINER_LOAD_TIMEOUT_MS;
    }

    @Override
    public ILifeParamGetter getParamGetter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64725, new Class[0], ILifeParamGetter.class);
        if (result.isSupported) {
            return (ILifeParamGetter) result.result;
        }
        // Only the boot step carries parameters; the resume, pause and destroy getters all return
        // null.
        return new ILifeParamGetter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public JSONObject getBootParam() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64733, new Class[0], JSONObject.class);
                if (result.isSupported) {
                    return (JSONObject) result.result;
                }
                JSONObject jSONObject = new JSONObject();
                try {
                    String bundleUrl = AiOralCocosNaAppContainer.this.toFileUrl(bundlePath);
                    String resourceUrl = AiOralCocosNaAppContainer.this.toFileUrl(resourcePath);
                    String internalProgramUrl = AiOralCocosNaAppContainer.this.toFileUrl(internalProgramPath);
                    logPath("bundlePath", bundlePath, bundleUrl);
                    logPath("resourcePath", resourcePath, resourceUrl);
                    logPath("internalProgramPath", internalProgramPath, internalProgramUrl);
                    jSONObject.put("bundleUrl", bundleUrl);
                    jSONObject.put("resourceUrl", resourceUrl);
                    jSONObject.put("internalProgramPath", internalProgramUrl);
                    // These two flags are fixed values that do not depend on the paths.
                    jSONObject.put("noCopyFile", 1);
                    jSONObject.put("isHalfTrue", true);
                    aiOralCocosLogger.d(TAG, "[COCOS] bootParam=" + jSONObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jSONObject;
            }

            @Override
            public JSONObject getResumeParam() {
                return null;
            }

            @Override
            public JSONObject getPauseParam() {
                return null;
            }

            @Override
            public JSONObject getDestroyParam() {
                return null;
            }
        };
    }

    private void logPath(String key, String rawPath, String fileUrl) {
        if (PatchProxy.proxy(new Object[]{key, rawPath, fileUrl}, this, changeQuickRedirect, false, 64727, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty path is only logged, with no filesystem check.
        if (rawPath == null || rawPath.length() == 0) {
            aiOralCocosLogger.e(TAG, "[COCOS] " + key + "为空, url=" + fileUrl);
            return;
        }
        // The scheme is removed first because File needs a plain path, not a URL.
        File dir = new File(stripFileScheme(rawPath));
        // list() returns null when the path is not a readable directory, and childCount then logs
        // -1.
        String[] children = dir.list();
        aiOralCocosLogger.d(TAG, "[COCOS] " + key + "=" + rawPath + ", url=" + fileUrl + ", exists=" + dir.exists() + ", isDirectory=" + dir.isDirectory() + ", childCount=" + (children == null ? -1 : children.length));
    }

    private String toFileUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 64728, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (str == null || str.length() == 0) {
            return "";
        }
        return "file://" + ensureTrailingSeparator(str);
    }

    private String ensureTrailingSeparator(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 64729, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (str == null || str.length() == 0) {
            return "";
        }
        // Stripping before appending keeps the prefix from doubling when toFileUrl adds it again.
        String stripFileScheme = stripFileScheme(str);
        String separator = File.separator;
        // An existing trailing separator is kept, so "/a/b/" is not turned into "/a/b//".
        if (stripFileScheme.endsWith(separator)) {
            return stripFileScheme;
        }
        return stripFileScheme + separator;
    }

    private String stripFileScheme(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 64730, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (str != null && str.startsWith("file://")) {
            return str.substring(7);
        }
        return str;
    }
}
