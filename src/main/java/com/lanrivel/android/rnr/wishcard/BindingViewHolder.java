/*
 * Passes the binding's root view to ViewHolder and keeps the binding, so the row view and its
 * binding stay paired and getBinding returns T without a cast.
 */
package com.lanrivel.android.rnr.wishcard;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder around a data-binding row.
 */
public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    private final T binding;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public T getBinding() {
        return binding;
    }
}
