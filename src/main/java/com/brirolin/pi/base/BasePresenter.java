/*
 * Generic presenter base that holds the attached view and a CompositeDisposable for RxJava
 * subscriptions; attachView stores the view, then calls onViewAttach, creates the container and
 * calls initSubscription, while detachView disposes it and clears the view.
 */
package com.brirolin.pi.base;

import androidx.annotation.Nullable;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter<T extends BaseView> {
    private T mView;
    private CompositeDisposable mCompositeDisposable;

    public void attachView(T view) {
        mView = view;
        /*绑定V后创建CompositeDisposable，在detachView时统一释放订阅*/
        onViewAttach();
        // Created before initSubscription so subclasses can add to it there; onViewAttach runs
        // earlier and sees the previous container, or null on first attach.
        mCompositeDisposable = new CompositeDisposable();
        initSubscription();
    }

    protected void onViewAttach() {
    }

    protected void initSubscription() {
    }

    public void detachView() {
        /*当V消失的时候，取消RxJava的注册*/
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        mView = null;
    }

    @Nullable
    public T getView() {
        return mView;
    }

    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }
}
