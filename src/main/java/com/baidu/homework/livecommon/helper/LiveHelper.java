/*
 * Saves bitmaps as JPEG images into the shared pictures area and picks the route by API level. On
 * API 29 and up it writes through MediaStore with a pending row that is published after the write.
 * On 26 to 28 it writes into a document tree the user picks once; the tree URI is kept in
 * preferences, and the picker round trip resumes in handleDirectoryPickerResult. Below 26 it
 * writes a file under the app's external media directory and scans it. Outcomes reach a
 * SaveCallback, whose default posts toasts to the main thread. Alongside sit URL opening, a
 * mobile-network check, fullscreen flags, login recording, formatting and alias methods.
 */
package com.baidu.homework.livecommon.helper;

import com.baidu.media.LiveCommonHelper;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.baidu.media.AppContext2;
import com.baidu.media.ChatLog2;
import com.baidu.media.DialogButtonType;
import com.baidu.media.RomUtils;
import com.baidu.media.ServiceLocator3;
import com.baidu.media.ToastUtils;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.syronix.dialogs.MDialog;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.intent.IntentEnum;
import com.syronix.spi.service.intent.IntentService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LiveHelper {
    /**
     * Request code for the tree picker. handleDirectoryPickerResult returns false for any other
     * code, so the host can still handle its own results.
     */
    private static final int REQUEST_OPEN_DOCUMENT_TREE = 0x4c53;
    /**
     * The single picker round trip in flight. requestDirectoryPicker sets it, and the result
     * handler or a failed picker launch clears it. Every read and write holds the LiveHelper.class
     * lock, because the picker result can arrive while another save is being requested.
     */
    private static SaveRequest pendingSaveRequest;
    /**
     * Main-looper handler, used by runOnMainThread when no Activity is available and by
     * openWebUrlDelayed.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds what a document-tree save needs across the picker round trip. saveImageToLocation sets
     * bitmap to null whenever file is given, so saveViaDocumentTree copies the file's bytes when
     * file is non-null and otherwise compresses the bitmap.
     */
    public static final class SaveRequest {
        private final String fileName;
        private final Bitmap bitmap;
        private final File file;
        private final SaveCallback callback;

        private SaveRequest(String fileName, Bitmap bitmap, File file, SaveCallback callback) {
            this.fileName = fileName;
            this.bitmap = bitmap;
            this.file = file;
            this.callback = callback;
        }
    }

    /**
     * Pre-26 path, run on a new thread. It writes a quality-100 JPEG to <first external media
     * dir>/Pictures/<relativePath>/<displayName> and asks the media scanner to index it. Success
     * is reported from the scan-completion callback, not right after the write, and failures are
     * reported from the worker thread, so callbacks must not assume the main thread.
     */
    private static void saveToExternalPictures(final Activity activity, final String relativePath,
            final String displayName, final Bitmap bitmap, final SaveCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File[] externalMediaDirs = activity.getExternalMediaDirs();
                // An entry of getExternalMediaDirs can be null when that storage is not currently
                // available; only the first entry is considered.
                if (externalMediaDirs.length == 0 || externalMediaDirs[0] == null) {
                    notifyFailure(callback, "external media directory is unavailable");
                    return;
                }
                final File directory = new File(externalMediaDirs[0],
                        Environment.DIRECTORY_PICTURES + File.separator + relativePath);
                // mkdirs runs only when the directory is missing, and if it fails nothing is
                // written.
                if (!directory.exists() && !directory.mkdirs()) {
                    notifyFailure(callback, "create screenshot directory failed");
                    return;
                }

                final File image = new File(directory, displayName);
                OutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(image);
                    // compress returning false is turned into an IOException, so the catch below
                    // reports it like any other write error.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                        throw new IOException("bitmap compress failed");
                    }
                    // The stream is closed before the scan so the scanner reads a complete file.
                    // The close in the finally block repeats it; a second close on a
                    // FileOutputStream does nothing.
                    outputStream.flush();
                    outputStream.close();
                    MediaScannerConnection.scanFile(activity, new String[]{image.getAbsolutePath()},
                            new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    notifySuccess(callback, uri == null ? Uri.fromFile(image) : uri);
                                }
                            });
                } catch (Exception e) {
                    // Any failure before the scan request ends here, so on this path onSuccess is
                    // reached only through the scanner callback.
                    ChatLog2.error(e.getMessage(), e);
                    notifyFailure(callback, e.getMessage());
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Receives the outcome of a save. Depending on the route it may run on the caller's thread, a
     * worker thread or the scanner's thread, which is why ScreenshotSaveCallback reposts its work
     * to the main thread.
     */
    public interface SaveCallback {
        void onSuccess(Uri screenshotUri);

        void onFailure(String message);
    }

    /**
     * Dialog that fills the window with a given layout. showSplashDialog uses it for the short
     * post-save overlay.
     */
    public static class MySplashDialog extends Dialog {
        public MySplashDialog(Context context, int theme) {
            super(context, theme);
        }

        /**
         * Sets the window animation style from a resource id, then edits the window's layout
         * params object in place: match-parent width and height, the given x/y offsets and left
         * gravity.
         */
        private void applyWindowPosition(int x, int y) {
            Window window = getWindow();
            // window animation style resource
            window.setWindowAnimations(2131887456);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.x = x;
            params.y = y;
            params.gravity = Gravity.LEFT;
        }

        /**
         * The content view is set before the window settings and show(), so the layout exists when
         * the dialog appears. Callers must pass an Activity that is not finishing, which
         * showSplashDialog checks.
         */
        public void showWithLayout(int layoutId, int x, int y) {
            setContentView(layoutId);
            applyWindowPosition(x, y);
            setCancelable(true);
            show();
        }
    }

    /**
     * The default callback is built with messageCopy false, so success shows only the toast and
     * never the splash dialog.
     */
    public static void saveImage(Context context, String savePanth, String imageName, Bitmap bitmap, int width,
            int height, boolean messageCopy) {
        saveImageWithCallback(context, savePanth, imageName, bitmap, width, height, messageCopy,
                createSaveCallback(context, false));
    }

    /**
     * Dispatches by API level. For example, SDK 30 goes to MediaStore; SDK 27 with a stored tree
     * URI goes straight to the tree writer; SDK 27 with none opens the picker first; SDK 24 writes
     * under the external media directory. A null context or bitmap fails at once, even when
     * treeFile is set. width and height only reach MediaStore, as row metadata.
     */
    public static void saveImageToLocation(Context context, String savePanth, String imageName, Bitmap bitmap,
            File treeFile, int width, int height, boolean messageCopy,
            SaveCallback callback) {
        if (context == null || bitmap == null) {
            notifyFailure(callback, "context or bitmap is null");
            return;
        }
        // The MediaStore route runs synchronously on the calling thread, including all of its I/O,
        // unlike the other routes, which start their own thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveViaMediaStore(context, savePanth, imageName, bitmap, width, height, callback);
            return;
        }
        // Both pre-29 routes need an Activity: one for getExternalMediaDirs, the other for
        // launching the picker and receiving its result.
        if (!(context instanceof Activity)) {
            notifyFailure(callback, "pre-29 save requires an Activity");
            return;
        }
        Activity activity = (Activity) context;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            saveToExternalPictures(activity, savePanth, imageName, bitmap, callback);
            return;
        }
        // When treeFile is given, the bitmap is dropped and the file is copied as-is. On API 26 to
        // 28 this request is used only by the tree route.
        SaveRequest request = new SaveRequest(imageName, treeFile == null ? bitmap : null, treeFile, callback);
        // A stored tree is reused without asking. If its grant has been lost, saveViaDocumentTree
        // clears the preference on the matching errors, so the next save opens the picker again.
        Uri treeUri = getScreenshotTreeUri();
        if (treeUri == null) {
            requestDirectoryPicker(activity, request);
        } else {
            saveViaDocumentTree(activity, treeUri, request);
        }
    }

    /**
     * Passes a null treeFile, so the bitmap is always the data that gets written.
     */
    public static void saveImageWithCallback(Context context, String savePanth, String imageName, Bitmap bitmap,
            int width, int height, boolean messageCopy, SaveCallback callback) {
        saveImageToLocation(context, savePanth, imageName, bitmap, null, width, height, messageCopy, callback);
    }

    /**
     * Inserts a pending image row, streams the JPEG into it, clears IS_PENDING, then reads the row
     * back for logging. stage names the step in progress, for logs and the failure text. For
     * example, if openOutputStream throws, stage is "openOutputStream", the row is deleted and the
     * callback gets "save to MediaStore failed at openOutputStream".
     */
    private static void saveViaMediaStore(Context context, String savePanth, String imageName, Bitmap bitmap,
            int width, int height, SaveCallback callback) {
        final long startElapsed = SystemClock.elapsedRealtime();
        final long nowMillis = System.currentTimeMillis();
        // DATE_TAKEN is stored in milliseconds, while DATE_ADDED and DATE_MODIFIED are in seconds.
        // For example, nowMillis 123456789 gives nowSeconds 123456.
        final long nowSeconds = nowMillis / 1000;
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // For example, savePanth "Screenshots" gives "Pictures/Screenshots".
        final String relativePath = Environment.DIRECTORY_PICTURES + File.separator + savePanth;
        final ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
        values.put(MediaStore.Images.Media.DATE_TAKEN, nowMillis);
        values.put(MediaStore.Images.Media.DATE_ADDED, nowSeconds);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, nowSeconds);
        values.put(MediaStore.Images.Media.WIDTH, width);
        values.put(MediaStore.Images.Media.HEIGHT, height);
        // IS_PENDING 1 keeps the row hidden from other apps while bytes are written. The publish
        // step below sets it back to 0.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        logEvent("start", "sdk=" + Build.VERSION.SDK_INT + " collection=" + collection
                + " DISPLAY_NAME=" + imageName + " RELATIVE_PATH=" + relativePath
                + " MIME_TYPE=image/jpeg targetWidth=" + width + " targetHeight="
                + height + " bitmapWidth=" + bitmap.getWidth() + " bitmapHeight="
                + bitmap.getHeight() + " mainThread=" + (Looper.myLooper() == Looper.getMainLooper()));
        Uri uri = null;
        OutputStream outputStream = null;
        String stage = "insert";
        // saved turns true only after every step. The outer finally therefore calls exactly one of
        // notifySuccess or notifyFailure on every exit, including the early return after a null
        // insert.
        boolean saved = false;
        // the callback is told onSuccess only when every stage completed, otherwise onFailure
        try {
            boolean failed = false;
            try {
                uri = contentResolver.insert(collection, values);
                logEvent("insert", "result=" + (uri == null ? "null" : "uri") + " uri=" + uri);
                // Returning here still runs both finally blocks. The stream is null, so nothing is
                // closed, and the outer finally reports failure at "insert".
                if (uri == null) {
                    logFailure("insert", "none", null, startElapsed);
                    return;
                }
                stage = "openOutputStream";
                outputStream = contentResolver.openOutputStream(uri);
                logEvent("openOutputStream", "result=" + (outputStream == null ? "null" : "success") + " uri=" + uri);
                if (outputStream == null) {
                    // A null stream is treated as an exception so the catch deletes the pending
                    // row.
                    throw new IOException("openOutputStream returned null");
                }
                stage = "compress";
                int quality = 100;
                boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                logEvent("compress", "result=" + compressed + " quality=" + quality + " uri=" + uri);
                if (!compressed) {
                    throw new IOException("bitmap compress failed");
                }
                stage = "flush";
                outputStream.flush();
                logEvent("flush", "result=success uri=" + uri);
                ContentValues publishValues = new ContentValues();
                publishValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                stage = "publish";
                // The returned row count is only logged, and success does not depend on it.
                int publishRows = contentResolver.update(uri, publishValues, null, null);
                logEvent("publish", "IS_PENDING=0 rows=" + publishRows + " uri=" + uri);
            } catch (Exception e) {
                logFailure(stage, e.getClass().getName(), uri, startElapsed);
                // Deletes the half-written pending row so no empty entry is left behind. If the
                // delete itself throws, that is only logged and the original failure is still
                // reported.
                if (uri != null) {
                    try {
                        int deleteRows = contentResolver.delete(uri, null, null);
                        logEvent("cleanup", "rows=" + deleteRows + " uri=" + uri);
                    } catch (Exception cleanupError) {
                        logFailure("cleanup", cleanupError.getClass().getName(), uri, startElapsed);
                    }
                }
                failed = true;
            } finally {
                // On failure the stream is closed after the row has been deleted; on success it is
                // closed after the publish and before the read-back.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                        logEvent("close", "result=success uri=" + uri);
                    } catch (IOException e) {
                        logFailure("close", e.getClass().getName(), uri, startElapsed);
                    }
                }
            }
            // verifyInsertedRow only logs and swallows its own errors, so it cannot turn a
            // completed write into a failure.
            if (!failed) {
                verifyInsertedRow(contentResolver, uri);
                logEvent("complete", "uri=" + uri + " elapsedMs=" + (SystemClock.elapsedRealtime() - startElapsed));
                saved = true;
            }
        } finally {
            if (saved) {
                notifySuccess(callback, uri);
            } else {
                notifyFailure(callback, "save to MediaStore failed at " + stage);
            }
        }
    }

    /**
     * Produces "Screenshot_yyyyMMdd-HHmmss.jpg" in the default time zone. Locale.ENGLISH keeps the
     * digits ASCII on every device. Two calls within the same second return the same name.
     */
    public static String generateScreenshotFileName() {
        return String.format("Screenshot_%s.jpg",
                new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
    }

    /**
     * Stores the request as pending and opens the system tree picker on the UI thread, starting at
     * primary storage's Pictures folder on O and later. If another request is already pending, the
     * new one fails at once instead of replacing it. The persistable flag is requested so the
     * chosen tree can be kept across restarts.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static void requestDirectoryPicker(Activity activity, SaveRequest request) {
        synchronized (LiveHelper.class) {
            if (pendingSaveRequest != null) {
                notifyFailure(request.callback, "another directory selection is pending");
                return;
            }
            pendingSaveRequest = request;
        }
        final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                    DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Pictures"));
        }
        // The result comes back through the host Activity's onActivityResult, which must forward
        // it to handleDirectoryPickerResult or handleActivityResult. Otherwise pendingSaveRequest
        // stays set and every later picker request fails as pending.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.startActivityForResult(intent, REQUEST_OPEN_DOCUMENT_TREE);
                } catch (Exception e) {
                    synchronized (LiveHelper.class) {
                        // Cleared only if it is still this request, so a newer pending request is
                        // not removed.
                        if (pendingSaveRequest == request) {
                            pendingSaveRequest = null;
                        }
                    }
                    ChatLog2.error("start directory picker failed", e);
                    notifyFailure(request.callback, "directory picker is unavailable");
                }
            }
        });
    }

    /**
     * Returns true for the picker request code even when nothing is pending, which tells the
     * caller the result was consumed. The pending request is taken and cleared under the lock, so
     * a duplicate result finds null and does nothing.
     */
    public static boolean handleDirectoryPickerResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_OPEN_DOCUMENT_TREE) {
            return false;
        }
        SaveRequest request;
        synchronized (LiveHelper.class) {
            request = pendingSaveRequest;
            pendingSaveRequest = null;
        }
        if (request == null) {
            return true;
        }
        // A cancel, an error code or a missing URI fails the request, and nothing is stored.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            notifyFailure(request.callback, "directory selection cancelled");
            return true;
        }
        Uri treeUri = data.getData();
        try {
            // Keeps only the read and write bits the result carried; if it carried neither, both
            // are requested. For example, READ|WRITE|PERSISTABLE gives READ|WRITE.
            int grantedFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (grantedFlags == 0) {
                grantedFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
            }
            activity.getContentResolver().takePersistableUriPermission(treeUri, grantedFlags);
            // Saved as text, which getScreenshotTreeUri reads on later saves to skip the picker.
            // If either step throws, the request fails and is not written.
            LivePreferenceUtils.setString(LiveCommonPreference.KEY_LIVE_SCREENSHOT_TREE_URI, treeUri.toString());
        } catch (Exception e) {
            ChatLog2.error("persist screenshot tree uri failed", e);
            notifyFailure(request.callback, "directory permission could not be persisted");
            return true;
        }
        // Returns at once; the write happens on the thread saveViaDocumentTree starts.
        saveViaDocumentTree(activity, treeUri, request);
        return true;
    }

    /**
     * Runs on a new thread. It creates a JPEG document named fileName directly in the tree's root
     * and fills it either by copying request.file in 8 KB chunks or by compressing request.bitmap
     * at quality 100. Success is reported only after the stream is flushed and closed.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static void saveViaDocumentTree(final Activity activity, final Uri treeUri, final SaveRequest request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OutputStream outputStream = null;
                InputStream inputStream = null;
                Uri documentUri = null;
                try {
                    ContentResolver resolver = activity.getContentResolver();
                    // Turns the tree URI into the document URI of the tree's root, which
                    // createDocument needs as the parent.
                    Uri parentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri,
                            DocumentsContract.getTreeDocumentId(treeUri));
                    documentUri = DocumentsContract.createDocument(resolver, parentUri,
                            "image/jpeg", request.fileName);
                    if (documentUri == null) {
                        throw new IOException("createDocument returned null");
                    }
                    outputStream = resolver.openOutputStream(documentUri);
                    if (outputStream == null) {
                        throw new IOException("openOutputStream returned null");
                    }
                    if (request.file != null) {
                        inputStream = new FileInputStream(request.file);
                        byte[] buffer = new byte[8192];
                        int length;
                        while ((length = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, length);
                        }
                    } else if (!request.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                        throw new IOException("bitmap compress failed");
                    }
                    outputStream.flush();
                    outputStream.close();
                    // Nulled after a successful close so the finally block does not close it
                    // again.
                    outputStream = null;
                    notifySuccess(request.callback, documentUri);
                } catch (Exception e) {
                    ChatLog2.error(e.getMessage(), e);
                    // Security, argument and file-not-found errors clear the stored tree URI, so
                    // the next save asks for a directory again. Other errors keep it.
                    if (e instanceof SecurityException || e instanceof IllegalArgumentException
                            || e instanceof FileNotFoundException) {
                        LivePreferenceUtils.setString(LiveCommonPreference.KEY_LIVE_SCREENSHOT_TREE_URI, "");
                    }
                    // Removes the partly written document, ignoring errors, so a failed save
                    // leaves no empty file in the chosen folder.
                    if (documentUri != null) {
                        try {
                            activity.getContentResolver().delete(documentUri, null, null);
                        } catch (Exception ignored) {
                        }
                    }
                    notifyFailure(request.callback, e.getMessage());
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * A missing or empty preference returns null, which makes saveImageToLocation open the picker.
     * A value that fails to parse is logged and cleared, so it is not retried.
     */
    private static Uri getScreenshotTreeUri() {
        String value = LivePreferenceUtils.getString(LiveCommonPreference.KEY_LIVE_SCREENSHOT_TREE_URI);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Uri.parse(value);
        } catch (Exception e) {
            ChatLog2.error("invalid screenshot tree uri", e);
            LivePreferenceUtils.setString(LiveCommonPreference.KEY_LIVE_SCREENSHOT_TREE_URI, "");
            return null;
        }
    }

    /**
     * A null callback is allowed. The call runs on whatever thread reports the outcome.
     */
    private static void notifySuccess(SaveCallback callback, Uri uri) {
        if (callback != null) {
            callback.onSuccess(uri);
        }
    }

    /**
     * A null callback is allowed, and the message can be null when an exception has no message.
     */
    private static void notifyFailure(SaveCallback callback, String message) {
        if (callback != null) {
            callback.onFailure(message);
        }
    }

    /**
     * The messageCopy passed here decides whether success also shows the splash dialog.
     */
    private static SaveCallback createSaveCallback(Context context, boolean messageCopy) {
        return new ScreenshotSaveCallback(context, messageCopy);
    }

    /**
     * runOnUiThread runs the task immediately when already on the UI thread. The handler path
     * always queues it for a later turn of the main loop.
     */
    static void runOnMainThread(Context context, Runnable runnable) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * A null activity or bitmap is only logged, and no callback runs. Otherwise the image goes to
     * the "Screenshots" sub-path with a generated name and the screen size as metadata, and the
     * callback is built with messageCopy true, so success shows the delayed toast and the splash
     * dialog.
     */
    public static void saveScreenshot(Activity activity, Bitmap bitmap, boolean messageCopy) {
        if (activity == null || bitmap == null) {
            ChatLog2.warn("context: " + activity + "    bitmap: " + bitmap);
            return;
        }
        saveImageWithCallback(activity, "Screenshots", generateScreenshotFileName(), bitmap,
                ScreenDensityUtil.getScreenWidth(), ScreenDensityUtil.getScreenHeight(), messageCopy,
                createSaveCallback(activity, true));
    }

    /**
     * Default callback. Both outcomes are reposted to the main thread because saves report from
     * background threads.
     */
    private static final class ScreenshotSaveCallback implements SaveCallback {
        private final Context context;
        private final boolean messageCopy;

        private ScreenshotSaveCallback(Context context, boolean messageCopy) {
            this.context = context;
            this.messageCopy = messageCopy;
        }

        @Override
        public void onSuccess(Uri screenshotUri) {
            runOnMainThread(context, new Runnable() {
                @Override
                public void run() {
                    // Without the flag, or without an Activity to host a dialog, success shows
                    // only the toast.
                    if (!messageCopy || !(context instanceof Activity)) {
                        ToastUtils.showShortToast("已保存到相册");
                        return;
                    }
                    // new Handler() binds to the current looper, which is the main one because
                    // this runs through runOnMainThread. The delay comes from an integer resource,
                    // and showSplashDialog checks again whether the activity is finishing.
                    final Activity activity = (Activity) context;
                    // delay is an integer resource
                    new android.os.Handler()
                            .postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast("已保存到相册");
                                    showSplashDialog(activity);
                                }
                            }, activity.getResources()
                                    .getInteger(2131427342));
                }
            });
        }

        @Override
        public void onFailure(String message) {
            runOnMainThread(context, new Runnable() {
                @Override
                public void run() {
                    // The message passed in is not shown; every failure shows the same toast.
                    ToastUtils.showShortToast("截图保存失败");
                }
            });
        }
    }

    /**
     * Falls back to the router when no intent could be created, but only when LiveCommonHelper.load()
     * is true; otherwise nothing opens. context must be non-null once an intent exists.
     */
    public static void openWebUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The URL goes under the "gotourl" key for the intent service. If creating the intent
        // throws, the error is logged and the intent stays null, which leads to the router branch.
        Bundle bundle = new Bundle();
        bundle.putString("gotourl", url);
        Intent intent = null;
        try {
            intent = ServiceProvider.get(IntentService.class).createIntent(IntentEnum.WEBURL, bundle);
        } catch (Exception e) {
            ChatLog2.error(e.getMessage(), e);
        }
        if (intent != null) {
            context.startActivity(intent);
        } else if (LiveCommonHelper.load()) {
            // Router fallback, which passes the URL as INPUT_URL.
            ServiceLocator3.getInstance().build("/app/sale/openwindow")
                    .withString("INPUT_URL", url)
                    .navigation();
        }
    }

    /**
     * Differs from openWebUrl in two ways. A null context with an intent falls through to the
     * router branch instead of being dereferenced. The activity is started from a task posted with
     * zero delay, so it starts on a later turn of the main loop, after the caller's current work.
     */
    public static void openWebUrlDelayed(final Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("gotourl", url);
        Intent intent = null;
        try {
            intent = ServiceProvider.get(IntentService.class).createIntent(IntentEnum.WEBURL, bundle);
        } catch (Exception e) {
            ChatLog2.error(e.getMessage(), e);
        }
        if (intent != null && context != null) {
            final Intent tmpIntent = intent;
            try {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(tmpIntent);
                    }
                }, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (LiveCommonHelper.load()) {
            ServiceLocator3.getInstance().build("/app/sale/openwindow")
                    .withString("INPUT_URL", url)
                    .navigation();
        }
    }

    /**
     * Shows the full-window splash and dismisses it after a delay read from an integer resource.
     * If show() throws, no dismiss timer is scheduled.
     */
    public static void showSplashDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // dialog theme, layout and display duration are app resources
        final MySplashDialog splashDialog = new MySplashDialog(activity, 2131887028);
        splashDialog.setCancelable(true);
        try {
            splashDialog.showWithLayout(2131558821, 0, 0);
        } catch (Exception e) {
            return;
        }
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The isShowing check covers a user who has already cancelled the dialog before
                // the delay ends.
                if (splashDialog != null && splashDialog.isShowing()) {
                    splashDialog.dismiss();
                }
            }
        }, activity.getResources().getInteger(2131427343));
    }

    /**
     * Returns the full display size including system bars. Any failure, such as a null context or
     * no window service, leaves the point at (0,0).
     */
    public static Point getRealScreenSize(Context context) {
        Point size = new Point();
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getRealSize(size);
        } catch (Exception e) {
        }
        return size;
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels. Returns -1 when that resource is
     * not found.
     */
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return -1;
    }

    /**
     * Answers through playCallback: "false" for a null activity, "true" on Wi-Fi or when
     * autoRequest is set, and "allow" or "false" from the mobile-data dialog. With no network it
     * only shows a toast and never calls back, so callers must not wait on an answer in that case.
     */
    public static void confirmNetworkThenCallback(Activity activity, boolean autoRequest,
            ResultCallback16 playCallback) {
        if (activity == null) {
            if (playCallback != null) {
                playCallback.callback("false");
            }
            return;
        }
        if (!NetUtils.isNetworkConnected()) {
            DialogUtil.showToast(activity, "咦，没有网络了，检查网络后再来试试吧", false);
            return;
        }
        if (NetUtils.isWifiConnected() || autoRequest) {
            if (playCallback != null) {
                playCallback.callback("true");
            }
            return;
        }
        // The dialog is not cancelable, so it ends only through one of its two buttons: positive
        // answers "allow", negative answers "false".
        new MDialog.Builder(activity)
                .title("移动付费网络使用提示")
                .content("你正在使用移动网络播放，是否继续缓存？")
                .positiveText("继续播放")
                .negativeText("取消播放")
                .cancelable(false).onNegative(new MDialog.ButtonCallback() {
                    @Override
                    public void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType type) {
                        if (playCallback != null) {
                            playCallback.callback("false");
                        }
                    }
                }).onPositive(new MDialog.ButtonCallback() {
                    @Override
                    public void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType type) {
                        if (playCallback != null) {
                            playCallback.callback("allow");
                        }
                    }
                }).show();
    }

    /**
     * show true adds FLAG_FULLSCREEN and applies it. show false removes it from attrs, but applies
     * attrs with setAttributes only when isMiui is false. When isMiui is true it clears
     * FLAG_LAYOUT_NO_LIMITS instead.
     */
    public static void load(Activity activity, final boolean show) {
        if (activity == null) {
            return;
        }
        if (show) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            return;
        }
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (isMiui()) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            activity.getWindow().setAttributes(attrs);
        }
    }

    /**
     * Returns true only when the system property read here equals exactly "4". An empty or missing
     * value gives false.
     */
    public static boolean isMiui() {
        String tar = RomUtils.getSystemProperty("ro.miui.ui.version.code");
        if (!TextUtils.isEmpty(tar) && tar.equals("4")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps user ids as one comma-terminated string. For example, a stored "a,b," with userId "c"
     * becomes "a,b,c," and sets the state to 1, while userId "b" leaves the string unchanged and
     * sets 0. Matching is exact string equality on each split part.
     */
    public static void recordLoginUser(String userId) {
        String livelogin = LivePreferenceUtils.getString(LiveCommonPreference.KEY_LIVE_LOGIN_USERS);
        boolean exist = false;
        String[] users = livelogin.split(",");
        for (int i = 0; i < users.length; i++) {
            if (users[i].equals(userId)) {
                exist = true;
            }
        }
        if (!exist) {
            LivePreferenceUtils.setString(LiveCommonPreference.KEY_LIVE_LOGIN_USERS, livelogin + userId + ",");
        }
        LivePreferenceUtils.setInt(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE, exist ? 0 : 1);
    }

    /**
     * Turns an integer count of hundredths into decimal text. For example, 0 or less gives "0", 5
     * gives "0.05", 40 gives "0.40", 300 gives "3", 1250 gives "12.5", 1205 gives "12.05" and 1234
     * gives "12.34". A trailing zero is dropped only at 100 and above.
     */
    public static String formatHundredths(int hundredths) {
        String s_to_b = "";
        if (hundredths <= 0) {
            return "0";
        } else if (hundredths < 10) {
            s_to_b = "0.0" + hundredths;
        } else if (hundredths < 100) {
            s_to_b = "0." + hundredths;
        } else if (hundredths >= 100 && hundredths % 100 == 0) {
            s_to_b = hundredths / 100 + "";
        } else {
            int h = hundredths / 100;
            int _h = hundredths % 100;
            s_to_b = h + ".";
            if (_h % 10 == 0) {
                s_to_b += (_h / 10);
            } else if (_h < 10) {
                s_to_b += ("0" + _h);
            } else {
                s_to_b += _h;
            }
        }
        return s_to_b;
    }

    /**
     * Splits the seconds into minutes and remaining seconds, and each part goes through
     * DateUtils.unitFormat. Minutes are not capped, so 3700 gives minute 61 and second 40. Zero or
     * negative input returns "00:00".
     */
    public static String formatDuration(int seconds) {
        String result = "00:00";
        int minute = 0;
        int second = 0;
        if (seconds <= 0) {
            return result;
        } else {
            minute = seconds / 60;
            second = seconds % 60;
            result = DateUtils.unitFormat(minute) + ":" + DateUtils.unitFormat(second);
            return result;
        }
    }

    /**
     * Every line carries the same tag, so a whole MediaStore save can be followed in the logs.
     */
    private static void logEvent(String event, String detail) {
        ChatLog2.info("[ScreenshotMediaStore] event=" + event + " " + detail);
    }

    /**
     * The elapsed time counts from the start of the save, not from this stage.
     */
    private static void logFailure(String stage, String exceptionName, Uri uri, long startElapsed) {
        ChatLog2.warn("[ScreenshotMediaStore] event=failure stage=" + stage + " exception=" + exceptionName
                + " uri=" + uri + " elapsedMs=" + (SystemClock.elapsedRealtime() - startElapsed));
    }

    /**
     * Reads the new row back only for logging. A null cursor, an empty result and any exception
     * are each logged and swallowed, and try-with-resources closes the cursor.
     */
    private static void verifyInsertedRow(ContentResolver contentResolver, Uri uri) {
        final String[] projection = new String[]{
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.RELATIVE_PATH,
                MediaStore.Images.Media.IS_PENDING,
                MediaStore.Images.Media.MIME_TYPE
        };
        try (Cursor cursor = contentResolver.query(uri, projection, null, null, null)) {
            if (cursor == null) {
                logEvent("verify", "result=nullCursor uri=" + uri);
                return;
            }
            if (!cursor.moveToFirst()) {
                logEvent("verify", "result=empty uri=" + uri);
                return;
            }
            logEvent("verify", "result=row uri=" + uri
                    + " DISPLAY_NAME=" + getCursorString(cursor, MediaStore.Images.Media.DISPLAY_NAME)
                    + " SIZE=" + getCursorString(cursor, MediaStore.Images.Media.SIZE)
                    + " RELATIVE_PATH=" + getCursorString(cursor, MediaStore.Images.Media.RELATIVE_PATH)
                    + " IS_PENDING=" + getCursorString(cursor, MediaStore.Images.Media.IS_PENDING)
                    + " MIME_TYPE=" + getCursorString(cursor, MediaStore.Images.Media.MIME_TYPE));
        } catch (Exception e) {
            logEvent("verify", "result=error exception=" + e.getClass().getName() + " uri=" + uri);
        }
    }

    /**
     * Gives marker text instead of throwing: "unavailable" when the column is missing, "null" for
     * a null cell, and "error:" plus the exception's simple name on a read failure.
     */
    private static String getCursorString(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index < 0) {
            return "unavailable";
        }
        try {
            if (cursor.isNull(index)) {
                return "null";
            }
            return cursor.getString(index);
        } catch (Exception e) {
            return "error:" + e.getClass().getSimpleName();
        }
    }

    /**
     * Lowercases Build.BRAND with the default locale and tests for the fixed substring. A null
     * brand gives false.
     */
    public static boolean isOppoDevice() {
        String brand = Build.BRAND;
        return brand != null && brand.toLowerCase().contains("oppo");
    }

    // ---- The names the callers use for the helpers above ----

    /** Opens a web page or app link; see openWebUrl. */
    public static void openUrl(Context context, String url) {
        openWebUrl(context, url);
    }

    /**
     * Like the other aliases here, it only forwards, so behavior changes belong in openWebUrl.
     */
    public static void openWebPage(Context context, String url) {
        openWebUrl(context, url);
    }

    public static void jumpWebPage(Context context, String url) {
        openWebUrl(context, url);
    }

    public static void openWebView(Context context, String url) {
        openWebUrl(context, url);
    }

    public static void openLink(Context context, String url) {
        openWebUrl(context, url);
    }

    public static void openAdPage(Context context, String url) {
        openWebUrl(context, url);
    }

    /** A price in fen as yuan text; see formatHundredths. */
    public static String formatPrice(int fen) {
        // For example, 1999 gives "19.99" and 500 gives "5".
        return formatHundredths(fen);
    }

    /** "mm:ss"; see formatDuration. */
    public static String formatSeconds(int seconds) {
        return formatDuration(seconds);
    }

    /** see load. */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        // true adds the fullscreen flag; false removes it as described on load.
        load(activity, fullScreen);
    }

    /** see getRealScreenSize. */
    public static Point getScreenSize(Context context) {
        return getRealScreenSize(context);
    }

    /** The mobile-data confirmation before playing; answers "true", "allow" or "false" (see confirmNetworkThenCallback). */
    public static void showMobileNetworkDialog(Activity activity, boolean allowMobile,
            final com.baidu.media.ResultCallback16 callback) {
        // allowMobile is passed as autoRequest, so true skips the dialog on mobile data. The
        // wrapper tolerates a null callback and passes each value through unchanged.
        confirmNetworkThenCallback(activity, allowMobile, new ResultCallback16<String>() {
            @Override
            public void callback(String value) {
                if (callback != null) {
                    callback.callback(value);
                }
            }
        });
    }

    /** Records the user who logged in; see recordLoginUser. */
    public static void saveUid(String uid) {
        recordLoginUser(uid);
    }

    /**
     * Same effect as saveUid.
     */
    public static void saveExistUser(String uid) {
        recordLoginUser(uid);
    }

    /** A file name for a new screenshot; see generateScreenshotFileName. */
    public static String getAlbumDirectory() {
        // Returns the same text as generateScreenshotFileName, which changes once per second.
        return generateScreenshotFileName();
    }

    /**
     * Also returns a newly generated screenshot file name.
     */
    public static String getScreenshotsRelativePath() {
        return generateScreenshotFileName();
    }

    /** see saveImageToLocation. */
    public static void saveImageToAlbum(Context context, String savePanth, String imageName, Bitmap bitmap,
            File treeFile, int width, int height, boolean messageCopy, SaveCallback callback) {
        saveImageToLocation(context, savePanth, imageName, bitmap, treeFile, width, height, messageCopy, callback);
    }

    public static void saveBitmapFileToAlbum(Context context, String savePanth, String imageName, Bitmap bitmap,
            File treeFile, int width, int height, boolean messageCopy, SaveCallback callback) {
        // Same forwarding as saveImageToAlbum.
        saveImageToLocation(context, savePanth, imageName, bitmap, treeFile, width, height, messageCopy, callback);
    }

    /** see saveImage. */
    public static void saveBitmapToAlbum(Context context, String savePanth, String imageName, Bitmap bitmap,
            int width, int height, boolean messageCopy) {
        // Uses the default callback built with messageCopy false.
        saveImage(context, savePanth, imageName, bitmap, width, height, messageCopy);
    }

    /** Saves a screenshot to the album; see saveScreenshot. */
    public static void saveBitmap(Activity activity, Bitmap bitmap, boolean messageCopy) {
        saveScreenshot(activity, bitmap, messageCopy);
    }

    public static void handleScreenshot(Activity activity, Bitmap bitmap, boolean messageCopy) {
        // Same forwarding as saveBitmap.
        saveScreenshot(activity, bitmap, messageCopy);
    }

    public static void handleCaptureBitmap(Activity activity, Bitmap bitmap, boolean messageCopy) {
        // Same forwarding as saveBitmap.
        saveScreenshot(activity, bitmap, messageCopy);
    }

    /** To be called from onActivityResult; see handleDirectoryPickerResult. */
    public static boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Returns false for results that do not belong to the tree picker, so the caller can go on
        // handling them.
        return handleDirectoryPickerResult(activity, requestCode, resultCode, data);
    }
}
