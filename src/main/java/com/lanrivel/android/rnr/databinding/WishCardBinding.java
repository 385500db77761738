/*
 * Holds typed references to the views of a wish card: a card container, a network image, a rounded
 * user image and three text views inside a frame. It declares no bindable variable, so it serves
 * only as a view holder that a subclass fills once.
 */
package com.lanrivel.android.rnr.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.android.volley.toolbox.NetworkImageView;
import com.lanrivel.android.rnr.util.ui.RoundedImageView;

public abstract class WishCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView subjectPersonWishTitle;

  @NonNull
  public final FrameLayout textlayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RoundedImageView userimage;

  @NonNull
  public final TextView username;

  @NonNull
  public final CardView wishcontainer;

  @NonNull
  public final NetworkImageView wishimage;

  /**
   * Each view is assigned once to a final field, so the references stay fixed for the binding's
   * lifetime.
   */
  protected WishCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView subjectPersonWishTitle, FrameLayout textlayout, TextView title,
      RoundedImageView userimage, TextView username, CardView wishcontainer,
      NetworkImageView wishimage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subjectPersonWishTitle = subjectPersonWishTitle;
    this.textlayout = textlayout;
    this.title = title;
    this.userimage = userimage;
    this.username = username;
    this.wishcontainer = wishcontainer;
    this.wishimage = wishimage;
  }

}
