/*
 * Holds one process-wide registry of app containers for the pre-class screen, keyed by container
 * id. `init` stores the activity and callbacks, fixes the course and lesson to the exercise-book
 * constants, initialises `CommonParamUtil` and gets a presenter from the biz instance.
 * `initCocosContainer` then asks that presenter to load containers, which register through
 * `addAppContainer` and show their views through `addContentView`. The inject and
 * activity-lifecycle methods look up the container stored under "PRE_CLASS_COCOS_CONTAINER_ID" and
 * forward to it. Containers report back through the public `updateCallback` and
 * `containerReadyCallback` fields, and `release` tears everything down while the singleton itself
 * stays alive.
 */
package com.dradenor.yike.mvp.container.preappImpl;

import android.content.Intent;
import android.view.View;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.presenter.IContainerPresenter;
import com.dradenor.yike.mvp.container.presenter.PreClassContainerBizInstanceI;
import com.dradenor.yike.mvp.container.util.CommonParamUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PreClassContainerManager {
    /**
     * Hot-patch hook read by every method: each first calls `PatchProxy.proxy` with it, and when
     * the result `isSupported` the patched result is used instead of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ZybBaseActivity activity;
    private static PreClassContainerManager containerManager;
    /**
     * Keys come from `containerCreatedId()`, and a `put` on an existing id replaces the older
     * container without releasing it. The concurrent map lets registration and lookups come from
     * different threads without corrupting iteration.
     */
    public volatile Map<String, AbsAppContainer> containerMap;
    private IContainerAddCallback containerAddCallback;
    private PreClassContainerBizInstanceI containerBizInstanceI;
    private IContainerPresenter containerPresenter;
    public long courseId;
    public long lessonId;
    /**
     * Set by `injectUpdate` just before `container.update`, and read by containers to report
     * success or failure. A second `injectUpdate` replaces the first caller's callback.
     */
    public IContainerUpdateCallback updateCallback;
    public IContainerReadyCallback containerReadyCallback;
    public int recoverCount = 0;

    public static final long EXERCISEBOOK_COURSE_ID = 101L;
    public static final long EXERCISEBOOK_LESSON_ID = 102L;
    public static final long EXERCISEBOOK_TASK_LESSON_ID = 103L;
    public static final String EXERCISEBOOK_FILE_ID = "111";
    /**
     * One-shot flag: when true, the next `onResumeFromActivity` reloads containers through the
     * presenter and then clears it.
     */
    public boolean allowLoadByResume;

    /**
     * Lazy singleton with double-checked locking. The outer check skips the lock once an instance
     * exists, and the inner check stops two threads that both passed the outer check from each
     * creating one.
     */
    public static PreClassContainerManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 64802, new Class[0], PreClassContainerManager.class);
        if (result.isSupported) {
            return (PreClassContainerManager)result.result;
        } else {
            if (containerManager == null) {
                synchronized(PreClassContainerManager.class) {
                    if (containerManager == null) {
                        containerManager = new PreClassContainerManager();
                    }
                }
            }

            return containerManager;
        }
    }

    private PreClassContainerManager() {
        this.containerMap = new ConcurrentHashMap();
    }

    /**
     * Must run before `initCocosContainer`, because it creates the presenter; it returns `this`
     * for chaining. Course and lesson are always set to 101 and 102 here, whatever the caller
     * holds.
     */
    public PreClassContainerManager init(ZybBaseActivity activity, IContainerAddCallback containerAddCallback, PreClassContainerBizInstanceI containerBizInstanceI) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, containerAddCallback, containerBizInstanceI}, this, changeQuickRedirect, false, 64803, new Class[]{ZybBaseActivity.class, IContainerAddCallback.class, PreClassContainerBizInstanceI.class}, PreClassContainerManager.class);
        if (result.isSupported) {
            return (PreClassContainerManager)result.result;
        } else {
            this.activity = activity;
            this.lessonId = EXERCISEBOOK_LESSON_ID;
            this.courseId = EXERCISEBOOK_COURSE_ID;
            this.containerAddCallback = containerAddCallback;
            this.containerBizInstanceI = containerBizInstanceI;
            CommonParamUtil.getInstance().init(this.courseId, this.lessonId, true);
            // `containerBizInstanceI` must be non-null, or this line throws
            // `NullPointerException`; a null presenter result leaves later loads as no-ops.
            this.containerPresenter = this.containerBizInstanceI.initBizContainer(containerManager, this.courseId, this.lessonId);
            return this;
        }
    }

    /**
     * Does nothing until `init` has produced a presenter.
     */
    public void initCocosContainer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64804, new Class[0], Void.TYPE).isSupported) {
            if (this.containerPresenter != null) {
                this.containerPresenter.loadAppContainer();
            }
        }
    }

    public void injectCreate(JSONObject param) {
    }

    public void injectReset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64811, new Class[0], Void.TYPE).isSupported) {
            // Reset, update, pause and resume all act only on the container registered under this
            // id. When none is registered, the call silently does nothing.
            AbsAppContainer container = this.obtainAppContainer("PRE_CLASS_COCOS_CONTAINER_ID");
            if (container != null) {
                container.reset();
            }
        }
    }

    public void injectUpdate(JSONObject param, IContainerUpdateCallback callback) {
        if (!PatchProxy.proxy(new Object[]{param, callback}, this, changeQuickRedirect, false, 64810, new Class[]{JSONObject.class, IContainerUpdateCallback.class}, Void.TYPE).isSupported) {
            AbsAppContainer container = this.obtainAppContainer("PRE_CLASS_COCOS_CONTAINER_ID");
            if (container != null) {
                // The callback is stored only when a container exists, so with no container the
                // caller never gets `onUpdateSuccess` or `onUpdateFail`.
                this.updateCallback = callback;
                container.update(param);
            }
        }
    }

    public void injectDestroy() {
    }

    /**
     * `appContainer` must be non-null, since its id is read, and `ConcurrentHashMap` also rejects
     * a null id.
     */
    public void addAppContainer(AbsAppContainer appContainer) {
        if (!PatchProxy.proxy(new Object[]{appContainer}, this, changeQuickRedirect, false, 64807, new Class[]{AbsAppContainer.class}, Void.TYPE).isSupported) {
            this.containerMap.put(appContainer.containerCreatedId(), appContainer);
        }
    }

    public void removeContainer(String containerId) {
        if (!PatchProxy.proxy(new Object[]{containerId}, this, changeQuickRedirect, false, 64808, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.containerMap.remove(containerId);
        }
    }

    public void addContentView(View contentView) {
        if (!PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 64805, new Class[]{View.class}, Void.TYPE).isSupported) {
            // After `release` the callback is null, so view add/remove requests then do nothing;
            // the second argument is always passed as null.
            if (this.containerAddCallback != null) {
                this.containerAddCallback.addContainerView(contentView, null);
            }
        }
    }

    public void removeContentView(View contentView) {
        if (!PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 64806, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (this.containerAddCallback != null) {
                this.containerAddCallback.removeContainerView(contentView);
            }
        }
    }

    public void setContainerReadyCallback(IContainerReadyCallback containerReadyCallback) {
        this.containerReadyCallback = containerReadyCallback;
    }

    /**
     * Returns null when no container was added under that id.
     */
    public AbsAppContainer obtainAppContainer(String containerVirtualId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{containerVirtualId}, this, changeQuickRedirect, false, 64809, new Class[]{String.class}, AbsAppContainer.class);
        return result.isSupported ? (AbsAppContainer)result.result : this.containerMap.get(containerVirtualId);
    }

    public void onGetActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 64814, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            // Broadcasts to every registered container. Iteration over the concurrent map is
            // weakly consistent, so containers added or removed during the loop may or may not be
            // reached.
            for (Map.Entry<String, AbsAppContainer> item : this.containerMap.entrySet()) {
                AbsAppContainer container = item.getValue();
                if (container != null && item.getValue() != null) {
                    item.getValue().onGetActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public void onPauseFromActivity() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64812, new Class[0], Void.TYPE).isSupported) {
            // The shared `AudioPlayer` is paused before the container is paused;
            // `onResumeFromActivity` plays it again in the same order.
            AudioPlayer.getInstance().pauseAudio();
            AbsAppContainer container = this.obtainAppContainer("PRE_CLASS_COCOS_CONTAINER_ID");
            if (container != null && container instanceof PreClassCocosNaAppContainer) {
                ((PreClassCocosNaAppContainer)container).onPause();
            }
        }
    }

    public void onResumeFromActivity() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64813, new Class[0], Void.TYPE).isSupported) {
            AudioPlayer.getInstance().playAudio();
            AbsAppContainer container = this.obtainAppContainer("PRE_CLASS_COCOS_CONTAINER_ID");
            if (container != null && container instanceof PreClassCocosNaAppContainer) {
                ((PreClassCocosNaAppContainer)container).onResume();
            }

            // The one-shot reload runs after the container's own resume and only once a presenter
            // exists.
            if (this.containerPresenter != null && this.allowLoadByResume) {
                this.containerPresenter.loadAppContainer();
                this.allowLoadByResume = false;
            }

        }
    }

    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64815, new Class[0], Void.TYPE).isSupported) {
            if (this.containerMap != null) {
                // Values are copied into a list first, so the release calls run over a fixed
                // snapshot even if a container's release changes the map.
                ArrayList<AbsAppContainer> list = new ArrayList();
                for (Map.Entry<String, AbsAppContainer> entry : this.containerMap.entrySet()) {
                    list.add(entry.getValue());
                }

                for (AbsAppContainer container : list) {
                    container.release();
                }

                this.containerMap.clear();
            }

            // `courseId`, `lessonId`, `containerPresenter` and `allowLoadByResume` are not
            // cleared, so `init` must be called again before the singleton is reused.
            this.containerAddCallback = null;
            this.containerBizInstanceI = null;
            this.containerReadyCallback = null;
            this.updateCallback = null;
            this.activity = null;
            CommonParamUtil.getInstance().release();
        }
    }
}
