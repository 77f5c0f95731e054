/*
 * Replays recovered interactive signals: each SignalItemBase is converted to a MediaMessage and
 * the batch goes to InteractSignalHelper.judgeToRun with the package id saved for the lesson. The
 * anonymous ResultCallback16 handles each message it is given: it tells the activity's presenter
 * whether to show the real name, rewrites messages whose sig_no is 36013 through addRecoverTag,
 * and fires non-null messages with SignalSender. Every method first lets PatchProxy replace its
 * body.
 */
package com.dradenor.yike.mvp.container.util;

import com.baidu.media.GsonHolder;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.model.v1.HxStageONOFF;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.SignalSender;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalItemBase;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.message.recover.InteractSignalHelper;
import com.dradenor.yike.mvp.message.recover.data.PackageIdSaver;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InteractSignalsRecoverHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void recover(final LiveBaseActivity activity, long courseId, long lessonId, List<SignalItemBase> signals) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{LiveBaseActivity.class, Long.TYPE, Long.TYPE, List.class};
        if (PatchProxy.proxy(new Object[]{activity, courseId, lessonId, signals}, null, redirect, true, 65176, paramTypes, Void.TYPE).isSupported) {
            return;
        }

        // Null or empty signals do nothing, so judgeToRun is only called with at least one
        // converted message.
        if (signals != null && !signals.isEmpty()) {
            // Conversion keeps the signals' order, and the list is sized to match.
            List<MediaMessage> messages = new ArrayList(signals.size());
            Iterator iterator = signals.iterator();

            while(iterator.hasNext()) {
                SignalItemBase signal = (SignalItemBase)iterator.next();
                messages.add(SignalUtil.transfer2MediaMessage(signal));
            }

            // The package id is keyed by the lesson id as a string, e.g. 1024 becomes "1024";
            // courseId is not used past the PatchProxy check.
            InteractSignalHelper.judgeToRun(messages, PackageIdSaver.getPackageId(lessonId  + ""), new ResultCallback16() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Marks an "on stage" signal as recovered
                private String addRecoverTag(String msg) {
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    Class[] paramTypes = new Class[]{String.class};
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, redirect, false, 65178, paramTypes, String.class);
                    if (proxyResult.isSupported) {
                        return (String)proxyResult.result;
                    } else {
                        // Any parse or serialization failure, including a null result from Gson
                        // that makes getState() throw, returns msg unchanged.
                        String tagged;
                        try {
                            HxStageONOFF onoff = GsonHolder.getGson().fromJson(msg, HxStageONOFF.class);
                            if (onoff.getState() == 1) {
                                onoff.setRec(true);
                            }

                            // Every successfully parsed message is re-serialized, so even when
                            // state is not 1 the returned text is Gson's output rather than the
                            // original string.
                            tagged = GsonHolder.getGson().toJson(onoff);
                        } catch (Exception e) {
                            return msg;
                        }

                        return tagged;
                    }
                }

                @Override
                public void callback(Object o) {
                    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 65179, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Bridges the untyped interface method to the typed overload; an argument that
                    // is not a MediaMessage fails the cast.
                    callback((MediaMessage) o);
                }

                public void callback(MediaMessage message) {
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    Class[] paramTypes = new Class[]{MediaMessage.class};
                    if (!PatchProxy.proxy(new Object[]{message}, this, redirect, false, 65177, paramTypes, Void.TYPE).isSupported) {
                        boolean noMessage = true;
                        LiveBaseActivity liveActivity = activity;
                        if (liveActivity != null && liveActivity instanceof IActivity) {
                            IActivity iActivity = (IActivity)liveActivity;
                            // showRealName ends up true only for a null message, and the presenter
                            // is told only when the activity implements IActivity.
                            boolean showRealName = noMessage;
                            if (message != null) {
                                showRealName = false;
                            }

                            iActivity.getPresenter().showRealName(showRealName);
                        }

                        // A null message is only reported to the presenter and is not fired.
                        if (message != null) {
                            if (message.sig_no == 36013) {
                                message.msg = this.addRecoverTag(message.msg);
                            }

                            SignalSender.fireSignal(message);
                        }

                    }
                }
            });
        }
    }
}
