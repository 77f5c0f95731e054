package com.dradenor.activity.result;

import androidx.annotation.NonNull;

/**
 * Callback of ActivityResultManager.register: onRequestCodeGet once the request code is
 * registered (the caller starts its activity for a result with that code then), and
 * onActivityResult when the result for that code comes back.
 */
public interface IActivityResultCallback {
    void onRequestCodeGet(int requestCode);

    void onActivityResult(@NonNull ActivityResult activityResult);
}
