package com.baidu.homework.common.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.baidu.media.NotificationChannelFactory;
import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

public class Target26AdaptatUtil {

    /**
     * Passed to every PatchProxy.proxy call below; when a patch is installed and supports a
     * method, the patch's result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String CHANNEL_ID_ZYB = "zyb_subscribe";

    public static final String CHANNEL_NAME_ZYB = "zyb_subscribe_name";

    /**
     * Computed when the class loads, so BaseAppManager must already hold the application by then;
     * FileProvider.getUriForFile throws for files outside the paths configured for this authority.
     */
    public static final String UTHORITY = BaseAppManager.getApplication().getPackageName() + ".fileprovider";


    /**
     * The annotation only affects lint; the runtime SDK check inside still guards the API 26
     * calls.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannel(String channelId, String channelName) {
        // Each method passes its own numeric id and parameter types so the patch can tell which
        // method is being proxied.
        if (PatchProxy.proxy(new Object[]{channelId, channelName}, null, changeQuickRedirect, true, 9835, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Below API 26 channels do not exist, so the method does nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = NotificationChannelFactory.createChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notification = (NotificationManager) BaseAppManager.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationChannel.enableLights(true);
            notificationChannel.setBypassDnd(true);
            notificationChannel.canBypassDnd();
            // VISIBILITY_SECRET keeps this channel's notifications off the secure lock screen.
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            // For an id that already exists, Android keeps the user's settings, so the flags set
            // above take effect only when the channel is first created.
            notification.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Creates a channel that does not interrupt the user: low importance, no lights, no vibration,
     * no Do Not Disturb bypass; a null manager is skipped rather than called.
     */
    public static void createUpgradeNotificationChannel(String channelId, String channelName) {
        if (PatchProxy.proxy(new Object[]{channelId, channelName}, null, changeQuickRedirect, true, 9836, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = NotificationChannelFactory.createChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            NotificationManager notification = (NotificationManager) BaseAppManager.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setBypassDnd(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            if (notification != null) {
                notification.createNotificationChannel(notificationChannel);
            }
        }
    }

    public static Uri fileProviderUri(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 9837, new Class[]{File.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }

        if (file == null) {
            return null;
        }

        Uri result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(BaseAppManager.getApplication(), UTHORITY, file)
                : Uri.fromFile(file);
        return result;
    }

    /**
     * Same as the one-argument overload but resolves through the caller's context; returns null
     * when either argument is null.
     */
    public static Uri fileProviderUri(Context context, File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, file}, null, changeQuickRedirect, true, 9838, new Class[]{Context.class, File.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }

        if (file == null || context == null) {
            return null;
        }

        Uri result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = FileProvider.getUriForFile(context, UTHORITY, file);
        } else {
            result = Uri.fromFile(file);
        }

        return result;
    }

    public static Uri fileProviderUri(Context context, File file, Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, file, intent}, null, changeQuickRedirect, true, 9839, new Class[]{Context.class, File.class, Intent.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }

        if (file == null || context == null || intent == null) {
            return null;
        }

        Uri result;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = FileProvider.getUriForFile(context, UTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            result = Uri.fromFile(file);
        }

        return result;
    }

    public static Uri updateUri(Context context, Uri uri, Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri, intent}, null, changeQuickRedirect, true, 9840, new Class[]{Context.class, Uri.class, Intent.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }

        if (uri != null && uri.getScheme() != null && uri.getScheme().startsWith("file") && uri.getPath() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri2;
                uri2 = FileProvider.getUriForFile(context, UTHORITY, new File(uri.getPath()));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                return uri2;
            } else {
                return Uri.fromFile(new File(uri.getPath()));
            }
        }

        return uri;
    }

    /**
     * Returns true once the installer activity has been started, not when installation finishes;
     * any Throwable, such as no activity handling the intent or getUriForFile rejecting the file,
     * is logged and gives false.
     */
    public static boolean installApk(Context context, File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, file}, null, changeQuickRedirect, true, 9841, new Class[]{Context.class, File.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        try {

            Intent i = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            // NEW_TASK lets this start from a non-activity context such as the application.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Must run after setFlags, because setFlags replaces all flags and would drop the read
            // grant that fileProviderUri adds.
            Uri uri = fileProviderUri(context, file, i);
            i.setDataAndType(uri,
                    "application/vnd.android.package-archive");
            context.startActivity(i);
            return true;

        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for null arguments, a missing descriptor or an IOException, and whatever
     * BitmapFactory returns otherwise (null for undecodable data). The descriptor is closed by
     * try-with-resources after decoding.
     */
    public static Bitmap openImageFileBitmap(Uri uri, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, context}, null, changeQuickRedirect, true, 9843, new Class[]{Uri.class, Context.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }

        Bitmap bitmap = null;
        if (uri == null || context == null) {
            return null;
        }
        try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (descriptor == null) {
                return null;
            }
            FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
            if (fileDescriptor == null) {
                return null;
            }
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Decodes exactly as openImageFileBitmap does, then encodes the bitmap to bytes through
     * BitmapUtil.bitmap2Bytes; each failure along the way gives null.
     */
    public static byte[] openImageFile(Uri uri, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, context}, null, changeQuickRedirect, true, 9842, new Class[]{Uri.class, Context.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }

        Bitmap bitmap;
        if (uri == null || context == null) {
            return null;
        }
        try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (descriptor == null) {
                return null;
            }
            FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
            if (fileDescriptor == null) {
                return null;
            }
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        // The second argument is the quality passed to BitmapUtil; 100 is the highest.
        return BitmapUtil.bitmap2Bytes(bitmap, 100);
    }

    /**
     * Returns "" rather than null for null arguments, on any exception, and on API levels below
     * 24. Text is read through FileReader, which uses the platform default charset, and is
     * trimmed.
     */
    public static String openFileContent(Context context, Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 9844, new Class[]{Context.class, Uri.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String data = "";
        if (context == null || uri == null) {
            return data;
        }
        Reader reader = null;
        ParcelFileDescriptor descriptor = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                // If openFileDescriptor returns null, the exception thrown here is caught below
                // and the result stays "".
                FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                reader = new FileReader(fileDescriptor);
                StringBuilder builder = new StringBuilder();
                // Reads in 1024-char chunks and appends only the n chars actually read, so a short
                // final chunk adds no stale characters.
                char[] c = new char[1024];
                int n;
                while ((n = reader.read(c)) != -1) {
                    builder.append(c, 0, n);
                }

                reader.close();
                data = builder.toString().trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != descriptor) {
                try {
                    descriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * Copies the URI's content to the app's files directory under the last segment of its path and
     * returns that absolute path; for example a path of /media/images/42 gives <filesDir>/42.
     * Returns null when no name can be derived. Copy errors are only logged, so a path can come
     * back for a file that is empty or absent. Context must be non-null.
     */
    public static String getFilePathFromURI(Context context, Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 9845, new Class[]{Context.class, Uri.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }


        File file = context.getFilesDir();
        String selection = getFileName(uri);

        String filePath = "";
        if (!TextUtils.isEmpty(selection)) {
            File cropFile = new File(file + File.separator + selection);

            // FileOutputStream truncates an existing file with the same name, so an earlier copy
            // is overwritten.
            copyFile(context, uri, cropFile);
            filePath = cropFile.getAbsolutePath();
            return filePath;
        }
        return null;
    }

    /**
     * Takes the text after the last '/', e.g. /docs/report.pdf gives report.pdf and a path ending
     * in '/' gives "". A null URI or a path without '/' gives null, a null path gives "";
     * getFilePathFromURI treats both null and "" as no name.
     */
    public static String getFileName(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 9846, new Class[]{Uri.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (uri == null) {
            return null;
        }
        String path = uri.getPath();
        if (path == null) {
            return "";
        }
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            return path.substring(cut + 1);
        }
        return null;
    }

    /**
     * Opens the source through the ContentResolver; if it opens as null nothing is written.
     * Exceptions are logged, not thrown.
     */
    public static void copyFile(Context context, Uri uri, File file) {
        if (PatchProxy.proxy(new Object[]{context, uri, file}, null, changeQuickRedirect, true, 9847, new Class[]{Context.class, Uri.class, File.class}, Void.TYPE).isSupported) {
            return;
        }


        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);

            if (in != null) {
                out = new FileOutputStream(file);

                // copyStream closes both streams itself, so the closes that follow only repeat
                // that.
                copyStream(in, out);
                in.close();
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies through 2048-byte buffers and returns the number of bytes written; 5000 bytes arrive
     * as 2048 + 2048 + 904, giving 5000. Both streams are closed in the finally block, so callers
     * cannot reuse them, and read or write exceptions still propagate after closing.
     */
    public static int copyStream(InputStream input, OutputStream output) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, output}, null, changeQuickRedirect, true, 9848, new Class[]{InputStream.class, OutputStream.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        final int BUFFER_SIZE = 2048;
        byte[] buffer = new byte[BUFFER_SIZE];
        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        BufferedOutputStream out = new BufferedOutputStream(output, BUFFER_SIZE);
        int count = 0, n = 0;
        try {
            while ((n = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }
            // Flushing before close pushes the last buffered bytes to the output; errors while
            // closing are only logged.
            out.flush();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

}
