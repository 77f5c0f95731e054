package com.baidu.homework.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The toasts a test waits for: a late toast of the start or of another request may come before the expected one. */
public final class Toasts {
    private Toasts() {
    }

    /** Waits (bounded) for a plain toast that says {@code expected}: it, or if none came, the texts of the toasts shown. */
    public static String awaitToast(String expected) throws InterruptedException {
        for (int i = 0; i < 200 && !ShadowToast.showedToast(expected); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.showedToast(expected) ? expected : String.valueOf(shadowOf(RuntimeEnvironment.getApplication())
                .getShownToasts().stream().map(t -> ReflectionHelpers.getField(Shadow.extract(t), "text")).collect(Collectors.toList()));
    }

    /** The texts of the toasts shown that are of the app's own toast layout (they hold their text in a view). */
    public static List<String> shownToastTexts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null) {
                texts.addAll(ViewTexts.visibleTexts(toast.getView()));
            }
        }
        return texts;
    }
}
