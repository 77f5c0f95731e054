// Stand-in for the base screen of the app's Matisse picker fork (package com.zhihu.matisse.base, outside code that no
// registry serves): an AppCompat screen whose content view is made from a layout.
package com.zhihu.matisse.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MatisseBaseActivity extends AppCompatActivity {
    /** The view of a layout, to be set as the screen's content. */
    protected View createContentView(int layoutId) {
        return getLayoutInflater().inflate(layoutId, null, false);
    }
}
