// Stand-in for flutter_boost's host fragment (com.idlefish.flutterboost.containers.FlutterBoostFragment),
// which no registry serves: it carries the Flutter route and its parameters as fragment arguments.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** A fragment that hosts one Flutter page, named by its route. */
public class FlutterBoostFragment extends Fragment {
    public static final String EXTRA_ROUTE = "route";
    public static final String EXTRA_PARAMS = "params";

    /** The route this fragment opens, or null. */
    public String getRoute() {
        return getArguments() == null ? null : getArguments().getString(EXTRA_ROUTE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** Builds the fragment for a route and its parameters. */
    public static class Builder {
        private String route;
        private final HashMap<String, Object> params = new HashMap<>();

        public Builder setRoute(String route) {
            this.route = route;
            return this;
        }

        public Builder setParams(Map<String, ?> params) {
            this.params.clear();
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public FlutterBoostFragment build() {
            FlutterBoostFragment fragment = new FlutterBoostFragment();
            Bundle args = new Bundle();
            args.putString(EXTRA_ROUTE, route);
            args.putSerializable(EXTRA_PARAMS, (Serializable) params);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
