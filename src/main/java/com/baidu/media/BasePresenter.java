package com.baidu.media;

/**
 * Base of the MVP presenters: holds the view it reports to and the model (data service) it loads
 * from. clear() detaches the view, after which getView() is null and late answers are dropped.
 */
public abstract class BasePresenter<V, M> {
    private V view;
    private final M model;

    public BasePresenter(V view, M model) {
        this.view = view;
        this.model = model;
    }

    public V getView() {
        return view;
    }

    public M getModel() {
        return model;
    }

    /** Detaches the view. */
    public void clear() {
        view = null;
    }
}
