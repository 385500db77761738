package com.lanrivel.android.rnr.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed references to the wish user list screen. The loading and retry panel comes from an
 * include without an id, so it has no field here and is found by id. No bindable variables.
 */
public abstract class ActivityWishUserListBinding extends ViewDataBinding {
  @NonNull
  public final TextView loadingMoreLabel;

  @NonNull
  public final LinearLayout loadmore;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView userList;

  protected ActivityWishUserListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView loadingMoreLabel, LinearLayout loadmore, Toolbar toolbar,
      RecyclerView userList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingMoreLabel = loadingMoreLabel;
    this.loadmore = loadmore;
    this.toolbar = toolbar;
    this.userList = userList;
  }

}
