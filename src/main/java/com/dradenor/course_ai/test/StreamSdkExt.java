/*
 * Adds a debug entry for streaming and digital-human checks. Its callback registers five buttons,
 * and each one looks up the services it needs from ControllerProvider when clicked. The init
 * button sets the human type only when the model service reports its models as downloaded and both
 * model files exist, and it then feeds a fixed PCM file to the speak service. Another button only
 * feeds that same file. One button starts the AI-write audio listener, and one checks whether the
 * virtual-human popup service is registered.
 */
package com.dradenor.course_ai.test;

import android.app.Activity;
import android.view.View;

import com.baidu.media.Logger5;
import com.baidu.media.ToastUtils;
import com.baidu.media.ControllerProvider;
import com.baidu.media.AppContext2;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.course_ai.service.interact.VirtualHumanPopupComponentService;
import com.dradenor.yike.mvp.aiwrite.IAiWInteractActionService;
import com.dradenor.yike.mvp.people.ITxPeopleSpeakService;
import com.dradenor.yike.mvp.people.TxPeopleConstant;
import com.dradenor.yike.mvp.plugin.plugin.aimodel.IAIModelService;

import java.io.File;

public class StreamSdkExt {
    public static ChangeQuickRedirect changeQuickRedirect;

    static void actionExt(final Activity activity, final TestView testView) {
        // A supported PatchProxy result means a patch has run in place of this method, which then
        // returns at once.
        if (PatchProxy.proxy(new Object[]{activity, testView}, null, changeQuickRedirect, true, 47499, new Class[]{Activity.class, TestView.class}, Void.TYPE).isSupported) {
            return;
        }
        testView.addNewClickFunction("流媒体相关", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 47500, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                testView.addClickFunction("数字人SDK设置路径", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 47501, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }


                        ITxPeopleSpeakService speakService = ControllerProvider.getInstance().getManager(ITxPeopleSpeakService.class);
                        final IAIModelService modelService = ControllerProvider.getInstance().getManager(IAIModelService.class);
                    }


                });
                testView.addClickFunction("初始化数字人SDK", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 47502, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        final IAIModelService modelService = ControllerProvider.getInstance().getManager(IAIModelService.class);

                        ITxPeopleSpeakService speakService = ControllerProvider.getInstance().getManager(ITxPeopleSpeakService.class);
                        // A click does anything only when the speak and model services are present.
                        if (speakService != null && modelService != null) {
                            // Both paths come from the model service. Creating a File does not
                            // touch the disk, so the files are checked for existence only in the
                            // condition below.
                            File modelFile = new File(modelService.getCommonModelPath());
                            File humanModelFile = new File(modelService.getHumanModelPath());
                            // All three checks must pass. If the download flag is set but either
                            // file is missing, the fallback toast is shown and the human type is
                            // left as it was.
                            if (modelService.isModelDownloaded() && modelFile.exists() && humanModelFile.exists()) {
                                speakService.setTxHumanType(TxPeopleConstant.Companion.getHumanTypeFill());
                            } else {
                                DialogUtil.showToast("走兜底逻辑，不初始化数字人");
                            }
                            // This call runs in both branches, so the audio file is sent even when
                            // the human type was not set.
                            speakService.appendAudio("/sdcard/Android/data/com.syronix.airclass/files/data/mvp/unzip/test_model/test.pcm");
                        }

                    }
                });
                testView.addClickFunction("测试数字人SDK说话", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 47503, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }


                        ITxPeopleSpeakService speakService = ControllerProvider.getInstance().getManager(ITxPeopleSpeakService.class);
                        // Unlike the init button, this one needs only the speak service and makes
                        // no model checks.
                        if (speakService != null) {
                            speakService.appendAudio("/sdcard/Android/data/com.syronix.airclass/files/data/mvp/unzip/test_model/test.pcm");
                        }
                    }
                });

                testView.addClickFunction("播放", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 47504, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }


                        // Uses getService rather than getManager. When it returns null, the short
                        // toast is shown only if AppContext2.isQaOrDebug() is true.
                        VirtualHumanPopupComponentService popupService = ControllerProvider.getInstance().getService(VirtualHumanPopupComponentService.class);
                        if (popupService == null) {
                            if (AppContext2.isQaOrDebug()) {
                                ToastUtils.showShortToast("请检查数字人组件是否正常");
                            }
                        }
                    }
                });

                testView.addClickFunction("AI课流媒体录音测试", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 47505, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }


                        // The service is looked up on each click; if the lookup gives null, the
                        // click does nothing.
                        IAiWInteractActionService webActionInterface = ControllerProvider.getInstance().getManager(IAiWInteractActionService.class);
                        if (webActionInterface != null) {
                            webActionInterface.aiWStartAudioListener("");
                        }
                    }
                });

            }
        });
    }
}
