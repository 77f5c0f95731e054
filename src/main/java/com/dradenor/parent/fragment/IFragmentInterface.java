package com.dradenor.parent.fragment;

import android.view.View;

/**
 * A fragment that exposes its root view, so views can be looked up from it (see the bind / id
 * extensions in com.dradenor.parent.ext).
 */
public interface IFragmentInterface {
    View rootView();
}
