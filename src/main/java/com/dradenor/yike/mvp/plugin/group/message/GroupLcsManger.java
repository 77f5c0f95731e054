/*
 * Sets up the group page's message connection and routes its signals to registered consumers
 * through the MvpMessageDispather singleton. initLcsConnection copies the group's config into
 * LcsConfigHelper and builds the dispatcher parameter. When RustServiceUtil reports Rust as
 * enabled, it also installs a listener that turns incoming byte payloads into MediaMessage objects
 * and posts each one to the main thread for dispatch. It then initializes the dispatcher and
 * registers the consumer's codes. The isInit flag is set there and cleared by releaseLcs, and it
 * gates checkLcs; releaseLcs drops pending main-thread posts before releasing the dispatcher.
 */
package com.dradenor.yike.mvp.plugin.group.message;

import android.os.Handler;
import android.os.Looper;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.PlayerListener;
import com.baidu.media.InteractListener;
import com.baidu.media.LcsConfigHelper;
import com.baidu.media.RustConnectionConfig;
import com.baidu.media.RustServiceUtil;
import com.baidu.homework.common.net.model.v1.GroupDivide;
import com.baidu.homework.imsdk.common.net.model.LcsConfigModel;
import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.arc.gate.Arc;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.message.MvpMessageDispatherParameter;
import com.dradenor.yike.mvp.resourcedown.live.DownData;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 分组 信令管理中心
 */
public class GroupLcsManger {
    private static final String TAG = "cs-signal-group";
    public static ChangeQuickRedirect changeQuickRedirect;
    private DownData mDownData;
    /**
     * True only between initLcsConnection and the next releaseLcs; while it is false, checkLcs
     * does nothing.
     */
    private boolean isInit = false;
    /**
     * Bound to the main looper, so messages are dispatched on the main thread whatever thread the
     * listener callbacks arrive on; releaseLcs empties its queue.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public void checkLcs() {
        // Calls checkConnect only when the PatchProxy result is not supported and the connection
        // has been initialized and not yet released.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71658, new Class[0], Void.TYPE).isSupported && this.isInit) {
            MvpMessageDispather.getInstance().checkConnect();
        }
    }

    public void initLcsConnection(GroupDivide entity, DownData downData, AbstractSignalConsumer consumer) {
        // As in every method here, a supported PatchProxy result replaces the method body.
        if (PatchProxy.proxy(new Object[]{entity, downData, consumer}, this, changeQuickRedirect, false, 71657, new Class[]{GroupDivide.class, DownData.class, AbstractSignalConsumer.class}, Void.TYPE).isSupported) {
            return;
        }
        // entity and downData are read without null checks, so both must be non-null.
        GroupDivide.Lcsconfig lcConfig = entity.lcsconfig;
        this.mDownData = downData;
        if (lcConfig != null) {
            // Converts between the two config types by writing JSON and reading it back, so fields
            // with matching JSON names carry over; a null config leaves LcsConfigHelper's current
            // model untouched.
            Gson gson = new Gson();
            String lcs = gson.toJson(lcConfig);
            LcsConfigModel model = (LcsConfigModel) gson.fromJson(lcs, new TypeToken<LcsConfigModel>() {
            }.getType());
            LcsConfigHelper.getInstance().setConfigModel(model);
        }
        // Set before the dispatcher is initialized, so checkLcs may reach checkConnect from here
        // on.
        this.isInit = true;
        MvpMessageDispatherParameter parameter = new MvpMessageDispatherParameter();
        parameter.setClassId(entity.classId);
        parameter.setCourseId(this.mDownData.courseId);
        parameter.setLessonId(this.mDownData.lessonId);
        // Fast channel is switched off on both paths; the Rust branch sets it again after
        // setRustSwitch.
        MvpMessageDispather.getInstance().getDispatcher().setFastChannel(false);
        // The listener is installed only in this branch; otherwise the dispatcher keeps whatever
        // listener it already had.
        if (RustServiceUtil.isRustEnabled()) {
            RustConnectionConfig.INSTANCE.setRustSwitch(true, false);
            MvpMessageDispather.getInstance().getDispatcher().setFastChannel(false);
            MvpMessageDispather.getInstance().getDispatcher().setListener(new PlayerListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLcsArcCall(int code, String message) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 71665, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        PlayerListener.super.onLcsArcCall(code, message);
                        // Code 0 uploads the "lcs_record" log and code 1 writes the message into
                        // it; any other code goes only to the default method.
                        if (code == 0) {
                            RecoverLog.e(GroupLcsManger.TAG, "onLcsArcCall 触发日志上传");
                            Arc.logWannaToCloudWithType("lcs_record");
                        } else if (code == 1) {
                            RecoverLog.e(GroupLcsManger.TAG, "onLcsArcCall 触发日志写入");
                            Arc.writeLogWithType("lcs_record", -1, "", message, "", "", "");
                        }
                    }
                }

                @Override
                public void onMessage(RustSignalType signalType, List<byte[]> bytes) {
                    if (!PatchProxy.proxy(new Object[]{signalType, bytes}, this, changeQuickRedirect, false, 71664, new Class[]{RustSignalType.class, List.class}, Void.TYPE).isSupported) {
                        RecoverLog.e(GroupLcsManger.TAG, "rust长连接-分组页，收到信令类型: " + signalType);
                        // A signal type outside these three is logged as a warning but is still
                        // converted and dispatched below.
                        if (signalType != RustSignalType.LCS_RUST && signalType != RustSignalType.LCS_OLD && signalType != RustSignalType.RECOVER_SIGNAL) {
                            RecoverLog.e(GroupLcsManger.TAG, "rust长连接，此处信令类型可能异常，需要关注底层返回");
                        }
                        // The payloads arrive as UTF-8 JSON bytes; the converter reads them as text.
                        List<String> texts = new ArrayList<>();
                        // A null list or a null entry adds no text.
                        if (bytes != null) {
                            for (byte[] b : bytes) {
                                if (b != null) {
                                    texts.add(new String(b, StandardCharsets.UTF_8));
                                }
                            }
                        }
                        List<MediaMessage> list = SignalUtil.transferLcsMessage2MediaMessageRust(texts);
                        for (final MediaMessage mediaMessage : list) {
                            // Each message is tagged with its signal type here, before posting, so
                            // the tag is already set when the main thread dispatches it.
                            SignalUtil.markMessageChannelRust(mediaMessage, signalType);
                            // One Runnable is posted per message, so messages are dispatched in
                            // list order on the main looper.
                            GroupLcsManger.this.mHandler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71666, new Class[0], Void.TYPE).isSupported) {
                                        RecoverLog.e(GroupLcsManger.TAG, "rust长连接-分组页，分发消息 = " + mediaMessage);
                                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
        // Runs after the listener and parameter are set up, and before the consumer's codes are
        // registered.
        MvpMessageDispather.init(parameter);
        registerReceiver(consumer);
        long liveRoomId = RoomData.getLiveRoomId(downData.courseId, downData.lessonId);
        // The last argument is 2 when Rust is enabled and 0 otherwise.
        RustServiceUtil.logLiveRoomInfo(downData.courseId, downData.lessonId, liveRoomId, 3, RustServiceUtil.isRustEnabled() ? 2 : 0);
    }

    /**
     * Registers every code from getRegisterCode, passing that code's shouldDelay result as the
     * isDispose flag; a null consumer is ignored.
     */
    public void registerReceiver(AbstractSignalConsumer consumer) {
        if (PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 71659, new Class[]{AbstractSignalConsumer.class}, Void.TYPE).isSupported || consumer == null) {
            return;
        }
        for (int code : consumer.getRegisterCode()) {
            registerReceiver(code, consumer.shouldDelay(code), consumer);
        }
    }

    public void releaseLcs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing queued posts first stops messages that arrived but were not yet run from
        // reaching the dispatcher after it is released.
        this.mHandler.removeCallbacksAndMessages(null);
        this.isInit = false;
        MvpMessageDispather.release();
    }

    /**
     * Counterpart of registerReceiver: removes the consumer from each of its codes, and ignores a
     * null consumer.
     */
    public void unRegisterReceiver(AbstractSignalConsumer consumer) {
        if (PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 71660, new Class[]{AbstractSignalConsumer.class}, Void.TYPE).isSupported || consumer == null) {
            return;
        }
        for (int code : consumer.getRegisterCode()) {
            consumer.shouldDelay(code);
            unRegisterReceiver(code, consumer);
        }
    }

    private void registerReceiver(int code, boolean isDispose, InteractListener receiver) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), new Byte(isDispose ? (byte) 1 : (byte) 0), receiver}, this, changeQuickRedirect, false, 71662, new Class[]{Integer.TYPE, Boolean.TYPE, InteractListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the consumer's shouldDelay result for this code to registReceiver as its
        // isDispose flag.
        MvpMessageDispather.getInstance().registReceiver(code, isDispose, receiver);
    }

    private void unRegisterReceiver(int code, InteractListener receiver) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), receiver}, this, changeQuickRedirect, false, 71661, new Class[]{Integer.TYPE, InteractListener.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpMessageDispather.getInstance().unRegistReceiver(code, receiver);
    }
}
