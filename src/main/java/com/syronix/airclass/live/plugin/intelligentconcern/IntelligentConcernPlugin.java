/*
 * Connects a lesson's answer events to a concern manager and a tip overlay. The constructor
 * fetches the manager for the lesson id, initialises it and registers a listener that sends each
 * answer to handleRuleUpdate. loadConfig downloads rule text with a GET only when the manager
 * reports the url as changed, then hands the body to manager.updateConfig. Recorded answers that
 * are valid may yield a RangeConfig, which is shown in the overlay with a priority chosen by
 * lesson type. onDestroy persists answers and logs how long that took, and release frees the
 * overlay.
 */
package com.syronix.airclass.live.plugin.intelligentconcern;

import android.text.TextUtils;

import com.baidu.media.PluginParams;
import com.baidu.media.TaggedLogger;
import com.baidu.media.IntelligentConcernHelper;
import com.baidu.media.PayResult;
import com.baidu.media.TipOverlay2;
import com.baidu.media.StringRequest;
import com.baidu.media.RequestQueueHolder;
import com.baidu.media.RequestException;
import com.baidu.media.RangeConfig;
import com.baidu.media.NetRequestQueue;
import com.baidu.media.NetRequest2;
import com.baidu.media.LessonType;
import com.baidu.media.TextPosition2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.airclass.live.plugin.intelligentconcern.util.IntelligentConcernManager;

public class IntelligentConcernPlugin extends BasePluginPresenter {
    /**
     * Every method first offers its call to PatchProxy and returns straight away when the
     * installed patch reports that it handled the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TaggedLogger logger = new TaggedLogger("IntelligentConcern", true);
    private IntelligentConcernManager manager;
    private TipOverlay2 displayer;
    private PluginParams params;
    private NetRequestQueue requestQueue;

    /**
     * params is dereferenced at once, so it must be non-null and carry the activity, lesson id,
     * container and lesson type used later.
     */
    public IntelligentConcernPlugin(PluginParams params) {
        super(params.mActivity);
        this.params = params;
        // The manager is looked up by lesson id and initialised before the listener is registered,
        // so answers only arrive at an initialised manager.
        manager = IntelligentConcernManager.getInstance(params.mLessonId);
        manager.init();
        manager.setListener(new IntelligentConcernManager.AnswerListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnswer(TextPosition2 textPosition) {
                if (PatchProxy.proxy(new Object[]{textPosition}, this, changeQuickRedirect, false, 20166, new Class[]{TextPosition2.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleRuleUpdate(textPosition);
            }
        });
        displayer = new TipOverlay2(params.mContainer);
        // The overlay is tagged with the same lesson id as the manager.
        displayer.lessonId = params.mLessonId;
        requestQueue = RequestQueueHolder.getRequestQueue(params.mActivity);
    }

    public IntelligentConcernHelper createHelper() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20157, new Class[0], IntelligentConcernHelper.class);
        // Builds a new helper bound to this plugin unless a patch supplies the result.
        return proxy.isSupported ? (IntelligentConcernHelper) proxy.result : new IntelligentConcernHelper(this);
    }

    public void loadConfig(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 20156, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null params or an empty url leaves the current rules untouched and sends no request.
        if (params == null || TextUtils.isEmpty(url)) {
            return;
        }
        // A request is queued only when the manager reports this url as changed; otherwise the
        // method just logs that loading is skipped.
        if (manager.isConfigChanged(url)) {
            StringRequest request = new StringRequest(NetRequest2.Method.GET, url, new PayResult.Listener<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(String response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 20168, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleConfig(response);
                }

                public void handleConfig(String config) {
                    if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 20167, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // An empty body is dropped so updateConfig never receives an empty string.
                    if (TextUtils.isEmpty(config)) {
                        return;
                    }
                    logger.d("load_config", config);
                    // The url captured by loadConfig is passed to the manager along with the
                    // downloaded text.
                    manager.updateConfig(config, url);
                }
            }, new PayResult.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(RequestException error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 20169, new Class[]{RequestException.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Failures are only logged, with no retry, so the manager keeps whatever
                    // config it had.
                    logger.d("load_config", error);
                }
            });
            // The request runs asynchronously, and the listeners above fire later on its
            // completion.
            requestQueue.add(request);
        } else {
            logger.d("load_config", "本地已有规则配置，不需要再加载");
        }
    }

    public void handleRuleUpdate(TextPosition2 answer) {
        if (PatchProxy.proxy(new Object[]{answer}, this, changeQuickRedirect, false, 20158, new Class[]{TextPosition2.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens until the manager reports ready. recordAnswer may return a different
        // position, which replaces the argument, and only a valid one is finished.
        if (manager != null && manager.isReady()) {
            answer = manager.recordAnswer(answer);
            if (answer.isValid()) {
                RangeConfig range = manager.finishAnswer(answer);
                // finishAnswer returning null means this answer produces no badge.
                if (range != null) {
                    showBadge(range);
                }
            }
        }
    }

    public void handleRuleRefresh(TextPosition2 textPosition) {
        if (PatchProxy.proxy(new Object[]{textPosition}, this, changeQuickRedirect, false, 20159, new Class[]{TextPosition2.class}, Void.TYPE).isSupported) {
            return;
        }
        // Follows the same flow as handleRuleUpdate, except that the position comes from
        // manager.setDifficulty rather than recordAnswer.
        if (manager != null && manager.isReady()) {
            TextPosition2 ans = manager.setDifficulty(textPosition);
            if (ans.isValid()) {
                RangeConfig range = manager.finishAnswer(ans);
                if (range != null) {
                    showBadge(range);
                }
            }
        }
    }

    public void showDefaultBadge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike the rule handlers, this does not check isReady; the badge comes straight from
        // getHandsUpMessage and is skipped when that returns null.
        RangeConfig range = manager.getHandsUpMessage();
        if (range != null) {
            // Live and math-live lessons each overwrite the priority with their own fixed value;
            // any other lesson type keeps the priority it came with.
            if (params.mType == LessonType.LIVE_LESSON) {
                range.priority = 2131232529;
            } else if (params.mType == LessonType.MATH_LIVE) {
                range.priority = 2131234372;
            }
            displayer.show(range);
        }
    }

    private void showBadge(RangeConfig range) {
        if (PatchProxy.proxy(new Object[]{range}, this, changeQuickRedirect, false, 20160, new Class[]{RangeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is ignored here even though both callers already check for it.
        if (range == null) {
            return;
        }
        // Uses the same lesson-type priority mapping as showDefaultBadge, so the two must be
        // changed together.
        if (params.mType == LessonType.LIVE_LESSON) {
            range.priority = 2131232529;
        } else if (params.mType == LessonType.MATH_LIVE) {
            range.priority = 2131234372;
        }
        displayer.show(range);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lifecycle handling is left entirely to the base presenter.
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base teardown runs first, then persistAnswers(false) is timed in milliseconds and
        // logged at error level.
        super.onDestroy();
        logger.e("onDestroy", "manager exitLive start.......");
        long start = System.currentTimeMillis();
        manager.persistAnswers(false);
        long end = System.currentTimeMillis();

        logger.e("onDestroy", "manager exitLive end, use time: " + (end - start) + "毫秒");
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the overlay is released here; the manager is not touched.
        displayer.release();
    }
}
