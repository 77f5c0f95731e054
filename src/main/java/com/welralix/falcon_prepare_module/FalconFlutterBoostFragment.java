package com.welralix.falcon_prepare_module;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.idlefish.flutterboost.containers.FlutterBoostFragment;

import java.io.Serializable;
import java.util.Map;

/**
 * Flutter page fragment of the falcon module: the page is named by the "url" argument and its query
 * parameters come from the "url_param" argument (a serializable map). Subclasses may override
 * getUrl() and getUrlParams() to change what is opened.
 */
public class FalconFlutterBoostFragment extends FlutterBoostFragment {
    public static final String ARG_URL = "url";
    public static final String ARG_URL_PARAM = "url_param";

    /** The page url this fragment opens, or null when no "url" argument was given. */
    @Nullable
    public String getUrl() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(ARG_URL);
    }

    /** The page parameters, or null when no "url_param" map was given. */
    @SuppressWarnings("unchecked")
    @Nullable
    public Map<String, Object> getUrlParams() {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        Serializable params = args.getSerializable(ARG_URL_PARAM);
        return params instanceof Map ? (Map<String, Object>) params : null;
    }

    /** The route opened is the page url (see getUrl()). */
    @Override
    public String getRoute() {
        return getUrl();
    }

    /** Builds an empty-argument fragment of the given class; the caller hands it its arguments. */
    public static class Builder {
        private final Class<? extends FalconFlutterBoostFragment> fragmentClass;

        public Builder(Class<? extends FalconFlutterBoostFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        @SuppressWarnings("unchecked")
        public <T extends FalconFlutterBoostFragment> T build() {
            T fragment;
            try {
                fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Could not create fragment " + fragmentClass.getName(), e);
            }
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }
}
