// Stand-in for the album media loader of the relabelled Matisse picker library (package com.dradenor.matisse,
// outside code that no registry serves): queries MediaStore for the images of SelectionSpec's mime types, newest
// first, off the main thread, and hands the cursor to the callbacks on the main thread.
package com.dradenor.matisse.internal.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.matisse.MimeType;
import com.dradenor.matisse.internal.entity.Album;
import com.dradenor.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AlbumMediaCollection {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private AlbumMediaCallbacks mCallbacks;
    private Cursor mCursor;
    private volatile boolean mDestroyed;

    public interface AlbumMediaCallbacks {
        void onAlbumMediaLoad(Cursor cursor);

        void onAlbumMediaReset();
    }

    public void onCreate(FragmentActivity context, AlbumMediaCallbacks callbacks) {
        mContext = context.getApplicationContext();
        mCallbacks = callbacks;
        mDestroyed = false;
    }

    /** Stops delivery and closes the last cursor; the callbacks get onAlbumMediaReset. */
    public void onDestroy() {
        mDestroyed = true;
        AlbumMediaCallbacks callbacks = mCallbacks;
        mCallbacks = null;
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        mCursor = null;
        if (callbacks != null) {
            callbacks.onAlbumMediaReset();
        }
    }

    /**
     * Loads the album (only the all-media album "-1" exists here; another id is read as a bucket
     * id). enableCapture has no row to add here: capture is offered by the picker itself.
     */
    public void load(Album target, boolean enableCapture) {
        final Context context = mContext;
        if (context == null || target == null) {
            return;
        }
        final String bucketId = target.isAll() ? null : target.getId();
        EXECUTOR.execute(() -> {
            Cursor cursor = null;
            try {
                cursor = query(context, bucketId);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final Cursor result = cursor;
            mMainHandler.post(() -> {
                if (mDestroyed || mCallbacks == null) {
                    if (result != null) {
                        result.close();
                    }
                    return;
                }
                if (mCursor != null && mCursor != result && !mCursor.isClosed()) {
                    mCursor.close();
                }
                mCursor = result;
                mCallbacks.onAlbumMediaLoad(result);
            });
        });
    }

    private static Cursor query(Context context, String bucketId) {
        List<String> args = new ArrayList<>();
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.SIZE + ">0");
        List<MimeType> types = new ArrayList<>(SelectionSpec.getInstance().mimeTypeSet);
        if (!types.isEmpty()) {
            selection.append(" AND ").append(MediaStore.MediaColumns.MIME_TYPE).append(" IN (");
            for (int i = 0; i < types.size(); i++) {
                selection.append(i == 0 ? "?" : ",?");
                args.add(types.get(i).toString());
            }
            selection.append(")");
        }
        if (bucketId != null) {
            selection.append(" AND ").append(MediaStore.Images.ImageColumns.BUCKET_ID).append("=?");
            args.add(bucketId);
        }
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE};
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                selection.toString(), args.toArray(new String[0]),
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }
}
