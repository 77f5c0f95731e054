package com.baidu.media;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a hybrid page's providers: each provider is made once by its create method (pages override
 * the ones they customise), then bound to the page's controller and initialised with the page, and
 * unbound when the page is reset. The loading view switcher and the keyboard shower are the defaults;
 * the other providers are absent unless a page creates them.
 */
public class DefaultPageProviders implements PageProviders {

    private LoadingView2 loadingProvider;
    private PlaybackControl2 nlogProvider;
    private BackPressedProvider backPressedProvider;
    private ShareCapable shareProvider;
    private KeyBoardProvider keyBoardProvider;
    private boolean created;

    public LoadingView2 createLoadingProvider() {
        return new SwitchListView();
    }

    public PlaybackControl2 createNlogProvider() {
        return null;
    }

    public BackPressedProvider createBackPressedProvider() {
        return null;
    }

    public ShareCapable createShareProvider() {
        return null;
    }

    public KeyBoardProvider createKeyBoardProvider() {
        return new SoftInputShower();
    }

    private void ensureCreated() {
        if (created) {
            return;
        }
        created = true;
        loadingProvider = createLoadingProvider();
        nlogProvider = createNlogProvider();
        backPressedProvider = createBackPressedProvider();
        shareProvider = createShareProvider();
        keyBoardProvider = createKeyBoardProvider();
    }

    private List<BaseView2> providers() {
        ensureCreated();
        List<BaseView2> list = new ArrayList<>();
        for (BaseView2 provider : new BaseView2[]{loadingProvider, nlogProvider, backPressedProvider,
                shareProvider, keyBoardProvider}) {
            if (provider != null) {
                list.add(provider);
            }
        }
        return list;
    }

    @Override
    public LoadingView2 getLoadingProvider() {
        ensureCreated();
        return loadingProvider;
    }

    @Override
    public PlaybackControl2 getNlogProvider() {
        ensureCreated();
        return nlogProvider;
    }

    @Override
    public BackPressedProvider getBackPressedProvider() {
        ensureCreated();
        return backPressedProvider;
    }

    @Override
    public ShareCapable getShareProvider() {
        ensureCreated();
        return shareProvider;
    }

    @Override
    public KeyBoardProvider getKeyBoardProvider() {
        ensureCreated();
        return keyBoardProvider;
    }

    /** Binds every provider to the page's controller, then lets each build its views. */
    @Override
    public void bind(BindData bindData) {
        for (BaseView2 provider : providers()) {
            if (provider instanceof AbstractHybridPlugin) {
                ((AbstractHybridPlugin) provider).bind(bindData);
            }
            provider.init();
        }
    }

    @Override
    public void unbind() {
        for (BaseView2 provider : providers()) {
            provider.unbind();
        }
    }
}
