/*
 * Runs the normal and speed red-bag popups of a playback room and reports the score the user wins
 * to an outside callback. A show method stores the SpeedRedBagModel in model, and every later
 * listener reads that field, so a show call has to come before any open, cancel or request
 * handling. When the user opens either view, its OperateListener tells the requester and calls
 * sendRedBagRequest. That method puts one-shot result callbacks on both views and posts an
 * Adduserscore request. The response picks the open animation or the speed result by model.type
 * and stores score, which the views' result callbacks pass on to resultCallback.
 */
package com.dradenor.yike.mvp.playback.plugin.redbag;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.Adduserscore;
import com.baidu.media.NetRequestSender;
import com.baidu.media.ResultCallback16;
import com.baidu.media.StatLogger;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.base.BasePluginPresenter;
import com.dradenor.yike.mvp.plugin.plugin.redbag.OperateListener;
import com.dradenor.yike.mvp.plugin.plugin.redbag.input.RedBagInfo;
import com.dradenor.yike.mvp.plugin.plugin.redbag.input.RedBagRequester;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.SpeedRedBagModel;
import com.dradenor.yike.mvp.plugin.plugin.redbag.ui.NormalRedBagView;
import com.dradenor.yike.mvp.plugin.plugin.redbag.ui.SpeedRedBagResultViewAssistant;
import com.dradenor.yike.mvp.plugin.plugin.redbag.ui.SpeedRedBagView;

import org.json.JSONArray;

public class RedBagPlugin extends BasePluginPresenter {
    /**
     * Passed to every PatchProxy.proxy call in this class; whenever the proxy reports isSupported,
     * the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "RedBag";
    /**
     * Logger used for every trace line below; all of them go through L.e whatever their severity.
     */
    public static TaggedLogger L = new TaggedLogger("RedBagPlugin", true);

    private NormalRedBagView redbagAnim;
    private SpeedRedBagView mSpeedRedbagView;
    /**
     * Last model passed to a show method; it stays null until the first show, and the listeners
     * and sendRedBagRequest dereference it without a check.
     */
    private SpeedRedBagModel model;
    private SpeedRedBagResultViewAssistant mRedBagResultView;

    private RedBagInfo mInputer;
    private RedBagRequester mRequester;
    /**
     * Outside receiver of the won score; it may be null, and every place that uses it checks for
     * that first.
     */
    private ResultCallback16<Integer> resultCallback;
    /**
     * Public and never assigned in this class, so it stays 0 unless set from outside; it is what
     * onRedbagOnpenOrClose receives.
     */
    public long packageId;
    /**
     * Score from the last successful response; it starts at 0 and is never reset, so a failed or
     * null response leaves the previous value in place.
     */
    public int score = 0;

    public RedBagPlugin(RedBagInfo inputer, RedBagRequester requester) {
        super((LiveBaseActivity) inputer.activity);
        this.mInputer = inputer;
        this.mRequester = requester;

        // One low-device check decides the lite mode of both views.
        boolean isLite = requester.isLowDevice();
        redbagAnim = new NormalRedBagView(getActivity(), mRequester.getPositionView(), mInputer, isLite);
        redbagAnim.setListener(new OperateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOpen(int hitNum) {
                if (PatchProxy.proxy(new Object[]{hitNum}, this, changeQuickRedirect, false, 68550, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The requester is told about the open before the request goes out; the normal
                // view always submits hitNum 0, whatever the view reported.
                mRequester.onRedbagOnpenOrClose(packageId);
                sendRedBagRequest(0);
                L.e(TAG, "普通红包 onOpen");
            }

            @Override
            public void onCancelDialogShow() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68552, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Only logs a stat; red_type "0" marks the normal bag and "1" the speed bag in the
                // matching listener below.
                StatLogger.logEvent(MvpStat.YK_N294_77_1, "interact_id", model.interactid + "", "red_type", "0");
                L.e(TAG, "普通红包 onCancelDialogShow");
            }

            @Override
            public void onCancelDialogClose() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68551, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Closing the cancel dialog notifies the requester the same way opening does, so
                // both ways out of the popup reach onRedbagOnpenOrClose.
                mRequester.onRedbagOnpenOrClose(packageId);
                StatLogger.logEvent(MvpStat.YK_N294_78_2, "interact_id", model.interactid + "", "red_type", "0");
                L.e(TAG, "普通红包 onCancelDialogClose");
            }
        });
        /*--------------------手速红包---------------*/
        mSpeedRedbagView = new SpeedRedBagView(inputer.activity, requester.getPositionView(), isLite, mInputer);
        mSpeedRedbagView.setListener(new OperateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOpen(int hitNum) {
                if (PatchProxy.proxy(new Object[]{hitNum}, this, changeQuickRedirect, false, 68553, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                mRequester.onRedbagOnpenOrClose(packageId);
                // Unlike the normal view, the speed view forwards the hitNum it reported.
                sendRedBagRequest(hitNum);
                L.e(TAG, "手速红包 onOpen");
            }

            @Override
            public void onCancelDialogShow() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68555, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                StatLogger.logEvent(MvpStat.YK_N294_77_1, "interact_id", model.interactid + "", "red_type", "1");
                L.e(TAG, "手速红包 onCancelDialogShow");
            }

            @Override
            public void onCancelDialogClose() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68554, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mRequester.onRedbagOnpenOrClose(packageId);
                StatLogger.logEvent(MvpStat.YK_N294_78_2, "interact_id", model.interactid + "", "red_type", "1");
                L.e(TAG, "手速红包 onCancelDialogClose");
            }
        });
        // Used only by showSpeedRedBagResult to draw the result list.
        mRedBagResultView = new SpeedRedBagResultViewAssistant(mRequester, mInputer);
        // Default result callbacks ignore their argument and forward the score field to
        // resultCallback when one is set; initCallback replaces them on the first request and they
        // are not put back.
        redbagAnim.setResultCallback(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 68556, new Class[]{Object.class}, Void.TYPE).isSupported || resultCallback == null) {
                    return;
                }
                resultCallback.callback(score);
            }
        });
        mSpeedRedbagView.setResultCallback(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 68557, new Class[]{Object.class}, Void.TYPE).isSupported || resultCallback == null) {
                    return;
                }
                resultCallback.callback(score);
            }
        });
    }

    /**
     * Builds a new RedBagParser bound to this plugin on every call.
     */
    public RedBagParser createParser() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68541, new Class[0], RedBagParser.class);
        return proxy.isSupported ? (RedBagParser) proxy.result : new RedBagParser(this);
    }

    /**
     * Stores the model first so later listener and response code can read it, then lets the
     * requester prepare and starts the normal view in its closed state.
     */
    public void showRedBagView(SpeedRedBagModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 68542, new Class[]{SpeedRedBagModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.model = model;
        mRequester.beforeShow();
        redbagAnim.showCloseAnimation(model);
        L.e(TAG, "普通红包展示");
    }

    /**
     * Same order as showRedBagView, but shows the speed view instead.
     */
    public void showSpeedRedBagView(SpeedRedBagModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 68543, new Class[]{SpeedRedBagModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.model = model;
        mRequester.beforeShow();
        mSpeedRedbagView.show(model);
        L.e(TAG, "手速红包展示");
    }

    /**
     * Without a prior show the list and stat are skipped, yet the trace line is still written.
     */
    public void showSpeedRedBagResult(JSONArray resultList) {
        if (PatchProxy.proxy(new Object[]{resultList}, this, changeQuickRedirect, false, 68544, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model != null) {
            mRedBagResultView.show(resultList, model.interactid + "");
            StatLogger.logEvent(MvpStat.YK_N294_19_1, "interact_id", model.interactid + "");
        }
        L.e(TAG, "红包展示结果榜单");
    }

    /**
     * Clears the normal view and hides the speed view; the null checks only matter if the
     * constructor failed partway.
     */
    public void closeRedBagView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68545, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "红包关闭 closeRedBagView");
        NormalRedBagView normalRedBagView = this.redbagAnim;
        if (normalRedBagView != null) {
            normalRedBagView.clear();
        }
        SpeedRedBagView speedRedBagView = this.mSpeedRedbagView;
        if (speedRedBagView != null) {
            speedRedBagView.hide();
        }
    }

    /**
     * Nothing to pause or resume here.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Destroys the normal view but only hides the speed view, the same hide closeRedBagView uses.
     */
    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NormalRedBagView normalRedBagView = this.redbagAnim;
        if (normalRedBagView != null) {
            normalRedBagView.destroy();
        }
        SpeedRedBagView speedRedBagView = this.mSpeedRedbagView;
        if (speedRedBagView != null) {
            speedRedBagView.hide();
        }
    }

    /**
     * Puts a one-shot callback on each view that sends the current score, boxed, to the callback
     * captured here and then removes itself. For example, if the response set score to 5, the
     * first result from either view delivers 5. After that the view has no result callback until
     * the next request installs one.
     */
    private void initCallback(final ResultCallback16<Integer> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 68548, new Class[]{ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        this.redbagAnim.setResultCallback(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 68561, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                ResultCallback16 resultCallback16 = callback;
                if (resultCallback16 != null) {
                    resultCallback16.callback(Integer.valueOf(score));
                }
                // Clearing after the first call keeps a repeat result from this view from
                // reporting again.
                redbagAnim.setResultCallback(null);
            }
        });
        this.mSpeedRedbagView.setResultCallback(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 68562, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                ResultCallback16 resultCallback16 = callback;
                if (resultCallback16 != null) {
                    resultCallback16.callback(Integer.valueOf(score));
                }
                mSpeedRedbagView.setResultCallback(null);
            }
        });
    }

    public void setResultCallback(ResultCallback16<Integer> resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * Stores nothing of hitNum except in the trace line; the request itself carries the lesson,
     * course and interact ids.
     */
    private void sendRedBagRequest(int hitNum) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(hitNum)}, this, changeQuickRedirect, false, 68547, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "红包提交:type = " + model.type + ", hitNum = " + hitNum);
        // The callback is captured now, so a setResultCallback made after this point does not
        // reach this request's result callbacks.
        ResultCallback16<Integer> resultCallback16 = this.resultCallback;
        initCallback(resultCallback16);
        LiveBaseActivity activity = getActivity();
        RedBagInfo redBagInfo = this.mInputer;
        Net.SuccessListener<Adduserscore> successListener = new Net.SuccessListener<Adduserscore>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Adduserscore response) {
                // A null response does nothing: no animation, and score keeps its old value.
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 68558, new Class[]{Adduserscore.class}, Void.TYPE).isSupported || response == null) {
                    return;
                }
                // Type 1 is the normal bag and type 2 the speed bag; for any other type only the
                // score is stored.
                if (model.type == 1) {
                    redbagAnim.showOpenAnimation("", response.score);
                } else if (model.type == 2) {
                    mSpeedRedbagView.showResult(mInputer.uname, response.score);
                }
                // Set after the view is told to show the result, so the result callbacks read the
                // new value only if the view reports back later, not during that show call.
                score = response.score;

            }
        };
        Net.ErrorListener errorListener = new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError volleyError) {
                if (PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 68560, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The error stat, like the success branch, depends on model.type; a type other
                // than 1 or 2 only gets the toast below.
                if (model.type == 1) {
                    StatLogger.logEvent(MvpStat.YK_N294_49_1, "interact_id", model.interactid + "");
                    // Error 52001 removes the normal view; any other error goes back to the closed
                    // animation so the bag can be opened again.
                    if (volleyError.getErrorCode().getErrorNo() == 52001) {
                        redbagAnim.clear();
                    } else {
                        redbagAnim.backCloseAnimation();
                    }
                } else if (model.type == 2) {
                    StatLogger.logEvent(MvpStat.YK_N294_20_1, "interact_id", model.interactid + "");
                    // The speed view shows its retry state for 52001 and for every other error
                    // alike.
                    if (volleyError.getErrorCode().getErrorNo() == 52001) {
                        if (mSpeedRedbagView != null) {
                            mSpeedRedbagView.showRetry();
                        }
                    } else {
                        if (mSpeedRedbagView != null) {
                            mSpeedRedbagView.showRetry();
                        }
                    }
                }
                // Every error ends with a short toast of the server's error text, whatever the
                // type.
                ToastUtils.showShortToast(volleyError.getErrorCode().getErrorInfo());
            }
        };
        // Lesson and course ids come from RedBagInfo and the interact id from the stored model,
        // passed alongside the fixed values 102 and -1 and an empty string; the two listeners
        // above handle the reply.
        NetRequestSender.request(activity,
                Adduserscore.Input.buildInput(
                        redBagInfo.lessonId, redBagInfo.courseId,
                        102L, -1L, model.interactid, ""), successListener, errorListener);
    }
}
