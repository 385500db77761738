/*
 * Holds the five views of the multi-user wish card in final public fields that callers read after
 * inflation. The protected constructor receives the views already found and cast by
 * MultipleUserWishCardBindingImpl. The constructor passes the binding component, root and local
 * field count to ViewDataBinding before storing the views.
 */
package com.lanrivel.android.rnr.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Typed references to the wish card that lists several users. No bindable variables.
 */
public abstract class MultipleUserWishCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView subjectPersonWishTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView userlist;

  @NonNull
  public final CardView wishcontainer;

  /**
   * A Volley NetworkImageView, which loads its picture from a URL through an ImageLoader.
   */
  @NonNull
  public final NetworkImageView wishimage;

  /**
   * The view parameters follow the field names in alphabetical order, not the slot order, so the
   * subclass must pass slots to match.
   */
  protected MultipleUserWishCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView subjectPersonWishTitle, TextView title,
      RecyclerView userlist, CardView wishcontainer, NetworkImageView wishimage) {
    // The local field count is passed on unchanged; the subclass gives 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.subjectPersonWishTitle = subjectPersonWishTitle;
    this.title = title;
    this.userlist = userlist;
    this.wishcontainer = wishcontainer;
    this.wishimage = wishimage;
  }

}
