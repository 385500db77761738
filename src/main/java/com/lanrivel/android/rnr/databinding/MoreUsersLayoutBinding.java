package com.lanrivel.android.rnr.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed references to the "+N" item of a multi-user wish card. No bindable variables.
 */
public abstract class MoreUsersLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout textlayout;

  @NonNull
  public final TextView username;

  protected MoreUsersLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout textlayout, TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textlayout = textlayout;
    this.username = username;
  }

}
