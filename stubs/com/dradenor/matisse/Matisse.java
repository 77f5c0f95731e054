// Stand-in for the entry point of the relabelled Matisse picker library (package com.dradenor.matisse, outside code
// that no registry serves). The picking is done by the system picker (ACTION_GET_CONTENT, with a camera option when
// capture is asked for); obtainResult reads the chosen images back from the result Intent.
package com.dradenor.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.dradenor.matisse.internal.entity.SelectionSpec;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    /** Extra of a result that already carries the chosen URIs. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    /** Where a photo taken through the camera option of the last picker call is written. */
    static volatile Uri sPendingCaptureUri;

    private final WeakReference<Activity> mContext;
    private final WeakReference<Fragment> mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mContext = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return mContext.get();
    }

    Fragment getFragment() {
        return mFragment.get();
    }

    /**
     * The chosen images: the URIs of the result extra, else those of the system picker (clip data
     * or data), else the photo taken through the camera option. At most maxSelectable are kept.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> result = new ArrayList<>();
        if (data != null) {
            ArrayList<Uri> extra = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
            if (extra != null) {
                return extra;
            }
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    if (uri != null) {
                        result.add(uri);
                    }
                }
            } else if (data.getData() != null) {
                result.add(data.getData());
            }
        }
        if (result.isEmpty() && sPendingCaptureUri != null) {
            result.add(sPendingCaptureUri);
        }
        sPendingCaptureUri = null;
        int max = Math.max(1, SelectionSpec.getInstance().maxSelectable);
        return result.size() > max ? new ArrayList<>(result.subList(0, max)) : result;
    }
}
