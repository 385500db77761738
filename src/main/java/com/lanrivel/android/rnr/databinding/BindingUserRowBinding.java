package com.lanrivel.android.rnr.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.util.ui.RoundedImageView;

/**
 * Typed references to one row of the wish user list.
 */
public abstract class BindingUserRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView useremail;

  @NonNull
  public final RoundedImageView userimage;

  @NonNull
  public final TextView username;

  /**
   * The row's user, whose name and email fill the two text views. A null user leaves both empty.
   */
  @Bindable
  protected User mItem;

  protected BindingUserRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView useremail, RoundedImageView userimage, TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.useremail = useremail;
    this.userimage = userimage;
    this.username = username;
  }

  public abstract void setItem(@Nullable User item);
}
