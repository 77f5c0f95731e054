package com.dradenor.oaid;

import androidx.annotation.NonNull;

/**
 * Receives the result of an OAID request, on the main thread.
 */
public interface OaidCallack {
    void onComplete(@NonNull OaidResult result);
}
