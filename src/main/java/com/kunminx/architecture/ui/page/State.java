/*
 * Makes ObservableField notify observers even when the same instance is set again, unless the
 * debouncing flag given at construction is true.
 */
package com.kunminx.architecture.ui.page;

import androidx.databinding.ObservableField;

/**
 * 可观察的状态，非防抖模式下重复设置同一个值也会通知观察者
 */
public class State<T> extends ObservableField<T> {
    private final boolean mIsDebouncing;

    public State(T value) {
        this(value, false);
    }

    public State(T value, boolean isDebouncing) {
        super(value);
        mIsDebouncing = isDebouncing;
    }

    @Override
    public void set(T value) {
        // Checked before super.set, because get() afterwards returns the new value; == compares
        // references, not equals().
        boolean isEqual = get() == value;
        super.set(value);
        /*
         * ObservableField 在设置相同的值时不会通知观察者，
         * 非防抖模式下此时手动通知，使观察者仍能收到回调
         * */
        if (!mIsDebouncing && isEqual) {
            notifyChange();
        }
    }
}
