package com.lanrivel.android.rnr.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanrivel.android.rnr.util.ui.RoundedImageView;

/**
 * Typed references to one user of a multi-user wish card: the photo, or the initial when there is
 * no photo. No bindable variables.
 */
public abstract class HomeWishUserRowBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout parent;

  @NonNull
  public final FrameLayout textlayout;

  @NonNull
  public final RoundedImageView userimage;

  @NonNull
  public final TextView username;

  protected HomeWishUserRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout parent, FrameLayout textlayout, RoundedImageView userimage, TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parent = parent;
    this.textlayout = textlayout;
    this.userimage = userimage;
    this.username = username;
  }

}
