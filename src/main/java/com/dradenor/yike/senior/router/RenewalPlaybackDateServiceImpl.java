/*
 * Shows a bottom dialog about a course's playback expiry and lets the user renew it.
 * executeService reads courseId from the Uri, fetches PlaybackExpireInfo behind a non-cancelable
 * waiting dialog, stores the answer in playbackResponse and calls showDialog, which builds the
 * dialog and fills it through updateDialog. The button sends Studentrenewalvideo only when the
 * stored status is 1. After a successful renewal, PlaybackExpireInfo is fetched again and, while
 * the dialog is still showing, updateDialog redraws it from the new answer. The instance fields
 * carry the course id, latest answer and views between these callbacks.
 */
package com.dradenor.yike.senior.router;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.media.ToastUtils;
import com.baidu.media.NetRequestSender;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.PlaybackExpireInfo;
import com.baidu.homework.common.net.model.v1.Studentrenewalvideo;
import com.baidu.homework.router.service.RouterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.LogcatHelper;
import com.syronix.dialogs.WaitingDialog;

/**
 * @Description 回放续期
 */
public class RenewalPlaybackDateServiceImpl implements RouterService {
    /**
     * Redirect hook checked through PatchProxy.proxy at the top of each method, as in the other
     * route services.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by showDialog; used by the close icon, and by the refresh callback, which redraws
     * only while the dialog is showing.
     */
    private Dialog dialog;
    /**
     * Latest PlaybackExpireInfo answer, set by the first fetch and replaced by each refresh. The
     * button listener and updateDialog read it at the moment they run, so a refresh changes what
     * the next click does.
     */
    private PlaybackExpireInfo playbackResponse;
    /**
     * Views of the inflated layout, bound in showDialog before updateDialog writes to them.
     */
    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvBtn;
    /**
     * Set by executeService and reused by the renewal and refresh requests; a later executeService
     * call on the same instance overwrites it.
     */
    private long courseId;

    @Override
    public void executeService(final Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 80336, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // Long.parseLong throws NumberFormatException when the parameter is missing or not a
        // number, and nothing here catches it, so in that case no request is sent.
        courseId = Long.parseLong(uri.getQueryParameter("courseId"));
        PlaybackExpireInfo.Input input = PlaybackExpireInfo.Input.buildInput(courseId);
        // Non-cancelable, so the user waits until one of the listeners dismisses it.
        final WaitingDialog waitingDialog = WaitingDialog.createNonCancelableDialog(activity, "加载中...");
        NetRequestSender.sendRequest(activity, input, new Net.SuccessListener<PlaybackExpireInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleResponse(PlaybackExpireInfo response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 80341, new Class[]{PlaybackExpireInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogcatHelper.e("playbackexpireinfo net post successed ");
                waitingDialog.dismiss();
                // Stored before showDialog is called, because showDialog reads the field rather
                // than taking the response as an argument.
                playbackResponse = response;
                showDialog(activity);
            }

            @Override
            // com.baidu.homework.common.net.Net.SuccessListener
            public void onResponse(PlaybackExpireInfo playbackExpireInfo) {
                if (PatchProxy.proxy(new Object[]{playbackExpireInfo}, this, changeQuickRedirect, false, 80342, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse(playbackExpireInfo);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 80343, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogcatHelper.e("playbackexpireinfo net post failed ");
                waitingDialog.dismiss();
                // On failure no dialog is built; only the error info is toasted.
                ToastUtils.showShortToast(error.getErrorCode().getErrorInfo());
            }
        });
    }

    /**
     * Builds and shows the dialog for playbackResponse. Returns without doing anything when the
     * activity is null or finishing, or when no answer has been stored.
     */
    private void showDialog(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 80337, new Class[]{Activity.class}, Void.TYPE).isSupported || activity == null || activity.isFinishing()) {
            return;
        }
        PlaybackExpireInfo playbackExpireInfo = this.playbackResponse;
        if (playbackExpireInfo == null) {
            return;
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_renewal_playback_date, null);
        this.ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        this.tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        this.tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        this.tvBtn = (TextView) contentView.findViewById(R.id.tv_btn);
        // Must follow the findViewById calls above, since updateDialog writes to tvContent and
        // tvBtn.
        updateDialog();
        this.dialog = new Dialog(activity, R.style.bottom_dialog);
        this.dialog.setContentView(contentView);
        // Touching outside the dialog closes it, as does the close icon.
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnDismissListener
            public void onDismiss(DialogInterface dialog) {
            }
        });
        this.ivClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 80344, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        this.tvBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 80345, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only status 1 allows renewal; any other status shows the server's toast text and
                // sends nothing. Example: with status 1 the user clicks, the renewal succeeds and
                // the refresh returns status 0. updateDialog then swaps the button background and
                // text, and the next click only toasts.
                if (playbackResponse.status != 1) {
                    ToastUtils.showShortToast(playbackResponse.toast);
                    return;
                }
                Studentrenewalvideo.Input input = Studentrenewalvideo.Input.buildInput(courseId);
                NetRequestSender.sendRequest(activity, input, new Net.SuccessListener<Studentrenewalvideo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleResponse(Studentrenewalvideo response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 80346, new Class[]{Studentrenewalvideo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ToastUtils.showShortToast("回放续期成功");
                        // The refresh is skipped when the activity is gone, leaving
                        // playbackResponse at its old value.
                        if (activity != null && !activity.isFinishing()) {
                            NetRequestSender.sendRequest(activity, PlaybackExpireInfo.Input.buildInput(courseId), new Net.SuccessListener<PlaybackExpireInfo>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void handleResponse(PlaybackExpireInfo response2) {
                                    if (PatchProxy.proxy(new Object[]{response2}, this, changeQuickRedirect, false, 80348, new Class[]{PlaybackExpireInfo.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    LogcatHelper.e("playbackexpireinfo net post successed ");
                                    playbackResponse = response2;
                                    // The new answer is always stored, but the views are redrawn
                                    // only while the dialog exists, is showing and the activity is
                                    // not finishing.
                                    if (dialog != null && !activity.isFinishing() && dialog.isShowing()) {
                                        updateDialog();
                                    }
                                }

                                @Override
                                // com.baidu.homework.common.net.Net.SuccessListener
                                public void onResponse(PlaybackExpireInfo playbackExpireInfo) {
                                    if (PatchProxy.proxy(new Object[]{playbackExpireInfo}, this, changeQuickRedirect, false, 80349, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    handleResponse(playbackExpireInfo);
                                }
                            }, new Net.ErrorListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                // com.baidu.homework.common.net.Net.ErrorListener
                                public void onErrorResponse(NetError error) {
                                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 80350, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // A failed refresh is only logged; the dialog keeps showing
                                    // the answer from before the renewal.
                                    LogcatHelper.e("playbackexpireinfo net post failed ");
                                }
                            });
                        }
                    }

                    @Override
                    // com.baidu.homework.common.net.Net.SuccessListener
                    public void onResponse(Studentrenewalvideo studentrenewalvideo) {
                        if (PatchProxy.proxy(new Object[]{studentrenewalvideo}, this, changeQuickRedirect, false, 80347, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResponse(studentrenewalvideo);
                    }
                }, new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    // com.baidu.homework.common.net.Net.ErrorListener
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 80351, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A failed renewal leaves playbackResponse and the dialog unchanged.
                        ToastUtils.showShortToast("回放续期失败");
                    }
                });
            }
        });
        this.dialog.show();
    }

    /**
     * Fills the content text and the button from playbackResponse. Requires the views to be bound
     * and playbackResponse to be non-null; showDialog checks the latter before calling it.
     */
    private void updateDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // describeTittle is parsed as HTML, so markup in it is rendered rather than shown as plain
        // text.
        this.tvContent.setText(Html.fromHtml(this.playbackResponse.describeTittle));
        // The background follows the same status test as the click handler: status 1 gets
        // renewal_btn_bg, and every other status gets renewal_btn_able_bg.
        if (this.playbackResponse.status != 1) {
            this.tvBtn.setBackgroundResource(R.drawable.renewal_btn_able_bg);
        } else {
            this.tvBtn.setBackgroundResource(R.drawable.renewal_btn_bg);
        }
        this.tvBtn.setText(this.playbackResponse.btnTittle);
    }

    @Override
    public void init(Context context) {
    }
}
