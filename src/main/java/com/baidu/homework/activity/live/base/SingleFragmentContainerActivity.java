/*
 * Opens an activity that hosts a single fragment chosen at runtime by class name. launch packs the
 * fragment class name and an argument bundle into the intent. On first creation, onCreate reads
 * them back, instantiates the class by reflection, attaches the bundle and places the fragment in
 * the content container. Subclasses can override onPrepare, which runs after the layout is set and
 * before any fragment is created.
 */
package com.baidu.homework.activity.live.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.homework.R;
import com.baidu.homework.livecommon.base.LiveBaseActivity;

public class SingleFragmentContainerActivity extends LiveBaseActivity {
    private static final String TAG_FRAGMENT = "'tag_single_fragment";
    private static final String PARAM_CLAZZ = "param_clazz";
    private static final String PARAM_ARGS = "param_args";

    /**
     * 跳转至singleFragmentContainerActivity
     */
    public static <T extends Fragment> void launch(Context context, Class<T> clazz, Bundle param) {
        Intent intent = new Intent(context, SingleFragmentContainerActivity.class);
        // The class travels as its fully qualified name, which onCreate resolves back with
        // Class.forName.
        intent.putExtra(PARAM_CLAZZ, clazz.getName());
        intent.putExtra(PARAM_ARGS, param);
        context.startActivity(intent);
    }

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_fragment_container);
		setTitleVisible(false);
		setTitleLineVisible(false);
        onPrepare(savedInstanceState);
		// Only on first creation: after recreation the fragment manager restores the fragment it
		// already holds, and replacing here would build a second instance.
		if (null == savedInstanceState) {
			Intent intent = getIntent();
			String fragmentClazzName = intent.getStringExtra(PARAM_CLAZZ);
			Bundle param = intent.getBundleExtra(PARAM_ARGS);
			// Without a class name there is nothing to show, so the activity closes instead of
			// staying empty.
			if (null == fragmentClazzName) {
				finish();
				return;
			}
			try {
				// This needs an accessible no-argument constructor. Any failure lands in one of
				// the catches below, which only print the trace, so the activity stays open with
				// an empty container.
				Fragment fragment = (Fragment) Class.forName(fragmentClazzName).newInstance();
				if (null != fragment) {
				    fragment.setArguments(param);
					getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.content_container, fragment, TAG_FRAGMENT)
							.commit();
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

	}

	// onCreate 中供子类准备所需资源
	public void onPrepare(@Nullable Bundle savedInstanceState) {

	}
}
