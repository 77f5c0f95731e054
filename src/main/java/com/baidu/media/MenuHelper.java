/*
 * Both static methods take a MenuProvider and a Menu and have empty bodies, so the menu is left
 * unchanged.
 */
package com.baidu.media;

import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;

public final class MenuHelper {
    public static void onPrepareMenu(MenuProvider menuProvider, @NonNull Menu menu) {
    }

    public static void onCreateMenu(MenuProvider menuProvider, @NonNull Menu menu) {
    }
}
