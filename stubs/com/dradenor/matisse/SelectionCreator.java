// Stand-in for the option builder of the relabelled Matisse picker library (package com.dradenor.matisse, outside
// code that no registry serves). The options go into SelectionSpec; forResult opens the system picker.
package com.dradenor.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.dradenor.matisse.engine.impl.GlideEngine;
import com.dradenor.matisse.internal.entity.CaptureStrategy;
import com.dradenor.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.util.Set;

/**
 * Each builder resets the shared SelectionSpec and fills it in; forResult turns only the MIME
 * types, single, maxSelectable and capture into a system content request, unlike Matisse, which
 * opens its own picker activity with these options.
 */
public final class SelectionCreator {
    private final Matisse mMatisse;
    private final SelectionSpec mSpec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mSpec = SelectionSpec.getCleanInstance();
        mSpec.mimeTypeSet = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        mSpec.countable = countable;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        mSpec.capture = enable;
        return this;
    }

    public SelectionCreator single(boolean single) {
        mSpec.single = single;
        return this;
    }

    public SelectionCreator applyBtnText(String text) {
        mSpec.applyBtnText = text;
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        mSpec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mSpec.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        mSpec.maxSelectable = maxSelectable;
        return this;
    }

    /**
     * The grid size, orientation, image engine, countable and showSingleMediaType are only stored
     * in this stub; the system picker reads none of them, while Matisse's own picker screen uses
     * them.
     */
    public SelectionCreator gridExpectedSize(int size) {
        mSpec.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mSpec.orientation = orientation;
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine imageEngine) {
        mSpec.imageEngine = imageEngine;
        return this;
    }

    /** Opens the picker; the result comes back to the activity or fragment under requestCode. */
    public void forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity == null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("image/*");
        String[] mimeTypes = new String[mSpec.mimeTypeSet.size()];
        int i = 0;
        for (MimeType type : mSpec.mimeTypeSet) {
            mimeTypes[i++] = type.toString();
        }
        pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !mSpec.single && mSpec.maxSelectable > 1);

        Intent intent = pick;
        Matisse.sPendingCaptureUri = null;
        Intent captureIntent = mSpec.capture ? buildCaptureIntent(activity) : null;
        if (captureIntent != null) {
            intent = Intent.createChooser(pick, mSpec.applyBtnText);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
        }
        Fragment fragment = mMatisse.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** A camera Intent writing into a new file shared through the capture authority, or null. */
    private Intent buildCaptureIntent(Activity activity) {
        CaptureStrategy strategy = mSpec.captureStrategy;
        if (strategy == null) {
            return null;
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(activity.getPackageManager()) == null) {
            return null;
        }
        try {
            File dir = activity.getExternalFilesDir("Pictures");
            if (dir == null || (!dir.exists() && !dir.mkdirs())) {
                return null;
            }
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(activity, strategy.authority, file);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Matisse.sPendingCaptureUri = uri;
            return capture;
        } catch (IllegalArgumentException e) {
            // The authority is not declared, or its paths do not cover the directory.
            e.printStackTrace();
            return null;
        }
    }
}
