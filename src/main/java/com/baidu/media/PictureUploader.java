/*
 * Lets the user pick images, compresses each one on a background worker, uploads it, and passes
 * the uploaded URLs to the callback in the order they were picked. openPicker starts the picker
 * with request code 1008, and onActivityResult hands the chosen URIs to prepareUpload.
 * prepareUpload shows a loading view, clears the previous batch and sets pendingCount to the
 * number of images before uploadAll starts. Each image's success or failure leads to one
 * finishUpload call, except a success that arrives after the activity began finishing. The call
 * that brings pendingCount to zero sorts the results, fires the callback and restores the main
 * view.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.Picture;
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PictureUploader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host activity set through setActivity; prepareUpload does nothing while it is null, and the
     * success listener checks this field for isFinishing.
     */
    protected Activity activity;

    /**
     * URLs handed to the callback; rebuilt in index order at the end of each batch and cleared by
     * prepareUpload.
     */
    protected List<String> picturePaths = new ArrayList<>();

    /**
     * Index and URL of each successful upload, kept in arrival order until finishUpload sorts
     * them.
     */
    protected List<UploadImageInfo> results = new ArrayList<>();

    protected final int screenWidth = ScreenUtil.getScreenWidth();
    protected final int screenHeight = ScreenUtil.getScreenHeight();

    // Number of uploads still outstanding; -1 when no batch is running
    protected int pendingCount = -1;

    /**
     * Upper limit passed to the picker; openPicker refuses values below one.
     */
    protected int maxCount = 6;
    protected boolean compressEnabled = true;
    protected int maxFileSize = 500;
    protected int maxHeight = screenHeight;
    /**
     * Receives the ordered URL list once per completed batch; while it is null no URLs are
     * collected into picturePaths.
     */
    protected ResultCallback16<List<String>> callback;

    /**
     * Counts down one finished image, whether it succeeded or failed, and completes the batch on
     * the call that reaches zero. For a batch of 3, pendingCount goes 3, 2, 1, 0, and only the
     * third call sorts, reports and restores the main view. A null util or list skips the call
     * without counting it.
     */
    final void finishUpload(SwitchListViewUtil util, List<Uri> list) {
        if (!PatchProxy.proxy(new Object[]{util, list}, this, changeQuickRedirect, false, 4339, new Class[]{SwitchListViewUtil.class, List.class}, Void.TYPE).isSupported && util != null && list != null) {
            pendingCount--;
            if (pendingCount == 0) {
                if (callback != null) {
                    // Uploads can finish in any order, so results are sorted by picked index;
                    // arrivals with indices 2, 0, 1 reach the callback as the URLs for 0, 1, 2.
                    Collections.sort(results, new Comparator() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // java.util.Comparator
                        public int compare(Object o1, Object o2) {
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 4347, new Class[]{Object.class, Object.class}, Integer.TYPE);
                            return proxy.isSupported ? ((Integer) proxy.result).intValue() : compareByIndex((UploadImageInfo) o1, (UploadImageInfo) o2);
                        }

                        public int compareByIndex(UploadImageInfo info1, UploadImageInfo info2) {
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info1, info2}, this, changeQuickRedirect, false, 4346, new Class[]{UploadImageInfo.class, UploadImageInfo.class}, Integer.TYPE);
                            // Indices are list positions, small and non-negative, so the
                            // subtraction cannot overflow.
                            return proxy.isSupported ? ((Integer) proxy.result).intValue() : info1.getIndex() - info2.getIndex();
                        }
                    });
                    for (UploadImageInfo info : results) {
                        picturePaths.add(info.getUrl());
                    }
                    this.callback.callback(this.picturePaths);
                }
                // Failed images add no URL, so a single failure in a batch leaves fewer paths than
                // URIs and the success toast is skipped.
                if (picturePaths.size() == list.size()) {
                    ToastUtils2.showToast("图片上传成功");
                }
                util.showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
                // Marks that no batch is running; the next prepareUpload sets a fresh count.
                pendingCount = -1;
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Reacts only to the picker's request code and RESULT_OK (-1); cancelled or unrelated
        // results are ignored.
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, false, 4334, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported && requestCode == 1008 && resultCode == -1) {
            prepareUpload(ImagePickerUtils.getUris(intent), ImagePickerUtils.getUriStrings(intent));
        }
    }

    public PictureUploader setMaxCount(int count) {
        this.maxCount = count;
        return this;
    }

    public PictureUploader setMaxHeight(int height) {
        this.maxHeight = height;
        return this;
    }

    @Nullable
    public File compressImage(Activity activity, Uri uri, String uriString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, uri, uriString}, this, changeQuickRedirect, false, 4338, new Class[]{Activity.class, Uri.class, String.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        try {
            // Compression bounds are twice the screen size in each dimension; any exception yields
            // null, which uploadAll treats as a failed image.
            return ImageUtils5.createCompressedImageFile(activity, uri, uriString, screenWidth * 2, screenHeight * 2, 100, 500, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Posts one compressed file. Success adds its URL under the given index and failure goes to
     * UploadErrorListener; both end in finishUpload, so the batch count stays exact.
     */
    public void uploadFile(File compressedImageFile, final int index, Activity activity, final SwitchListViewUtil util, final List<Uri> list) {
        if (PatchProxy.proxy(new Object[]{compressedImageFile, Integer.valueOf(index), activity, util, list}, this, changeQuickRedirect, false, 4337, new Class[]{File.class, Integer.TYPE, Activity.class, SwitchListViewUtil.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        Net.post(activity, Picture.Input.buildInput(), "image", compressedImageFile, new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(Picture response) {
                if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4342, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                    // Once the activity is finishing, the batch is abandoned: pendingCount becomes
                    // -1, and any later finishUpload call drives it below zero, so the completion
                    // branch never runs.
                    if (PictureUploader.this.activity.isFinishing()) {
                        pendingCount = -1;
                        return;
                    }
                    // A null response adds no URL but still counts the image as done.
                    if (response != null) {
                        results.add(new UploadImageInfo(index, response.url));
                    }
                    finishUpload(util, list);
                }
            }

            @Override // com.baidu.homework.common.net.Net.SuccessListener
            public void onResponse(Object response) {
                if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4343, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    // Generic listener entry point; it casts to Picture and forwards to the typed
                    // overload.
                    onResponse((Picture) response);
                }
            }
        }, new UploadErrorListener(this, index, activity, util, list));
    }

    public PictureUploader setMaxFileSize(int maxInSize) {
        this.maxFileSize = maxInSize;
        return this;
    }

    public PictureUploader setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void uploadAll(final List<Uri> uris, final List<String> uriStrings, final Activity activity, final SwitchListViewUtil util) {
        if (PatchProxy.proxy(new Object[]{uris, uriStrings, activity, util}, this, changeQuickRedirect, false, 4336, new Class[]{List.class, List.class, Activity.class, SwitchListViewUtil.class}, Void.TYPE).isSupported) {
            return;
        }
        // Compression runs on a TaskUtils worker instead of the caller's thread. uriStrings must
        // have at least as many entries as uris, because both are read by the same index.
        TaskUtils.doRapidWork(new Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void work() {
                File file;
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4341, new Class[0], Void.TYPE).isSupported) {
                    for (int index = 0; index < uris.size(); index++) {
                        file = compressImage(activity, uris.get(index), uriStrings.get(index));
                        // An image that fails to compress counts as a failed upload, so the
                        // batch still finishes and the images after it are uploaded.
                        if (file != null) {
                            uploadFile(file, index, activity, util, uris);
                        } else {
                            new UploadErrorListener(PictureUploader.this, index, activity, util, uris).onErrorResponse(null);
                        }
                    }
                }
            }
        });
    }


    public PictureUploader setCallback(final ResultCallback16<List<String>> callback) {
        this.callback = callback;
        return this;
    }

    public PictureUploader openPicker() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4333, new Class[0], PictureUploader.class);
        if (proxy.isSupported) {
            return (PictureUploader) proxy.result;
        }
        final int maxCount = this.maxCount;
        if (maxCount < 1) {
            ToastUtils2.showToast("至少选择一项");
            return this;
        }
        // The request code 1008 is the one that onActivityResult waits for.
        ImagePickerUtils.startPicker(activity, maxCount, 1008, false, false, 2131099696);
        return this;
    }

    public void prepareUpload(List<Uri> uris, List<String> uriStrings) {
        if (!PatchProxy.proxy(new Object[]{uris, uriStrings}, this, changeQuickRedirect, false, 4335, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            final Activity activity = this.activity;
            if (activity != null) {
                // The loading and main views are switched inside this container, which is looked
                // up in the host activity.
                ViewGroup container = (ViewGroup) activity.findViewById(R.id.uploader_layout);
                SwitchListViewUtil util = new SwitchListViewUtil(activity, container, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                    }
                });
                // The loading view stays up until finishUpload brings the count to zero.
                util.showView(SwitchListViewUtil.ViewType.LOADING_VIEW);
                picturePaths.clear();
                results.clear();
                // The count must be set before uploadAll starts, since the callbacks decrement it
                // as soon as uploads finish.
                pendingCount = uris.size();
                uploadAll(uris, uriStrings, activity, util);
            }
        }
    }
}
