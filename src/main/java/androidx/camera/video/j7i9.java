package androidx.camera.video;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.Observable;

public final class j7i9 {
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public static void gtk(VideoOutput videoOutput, @NonNull VideoOutput.SourceState sourceState) {
    }

    @NonNull
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public static Observable j7i9(VideoOutput videoOutput) {
        return StreamInfo.ALWAYS_ACTIVE_OBSERVABLE;
    }

    @NonNull
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public static Observable ddddd(VideoOutput videoOutput) {
        // Returns an observable that always holds null.
        return ConstantObservable.withValue(null);
    }
}
