/*
 * Holds typed references to each view of the wish-entry screen, plus the bindable User whose
 * details the screen shows, so callers reach the views without lookups. A subclass resolves the
 * views, passes them to the constructor in a fixed order and implements setUser to store the user
 * and schedule the text update.
 */
package com.lanrivel.android.rnr.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.util.ui.RoundedImageView;

public abstract class UserWishLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView crossimage;

  @NonNull
  public final RecyclerView ecardslist;

  @NonNull
  public final LinearLayout headerview;

  @NonNull
  public final Button submitwish;

  @NonNull
  public final TextView titletv;

  @NonNull
  public final LinearLayout userInfoSection;

  @NonNull
  public final RoundedImageView userimage;

  @NonNull
  public final TextView wishActivityFieldsTv;

  @NonNull
  public final TextView wishActivityUsernameTv;

  @NonNull
  public final RelativeLayout wishWallActivityMainLayout;

  @NonNull
  public final TextInputEditText wishmessage;

  @NonNull
  public final TextInputLayout wishmessageparent;

  @NonNull
  public final LinearLayout wishmessageparentparent;

  /**
   * Assigned by the subclass's setUser and read during its next binding pass; it may be null, in
   * which case the bound text views are given null text.
   */
  @Bindable
  protected User mUser;

  /**
   * The views must arrive already resolved and cast; each is stored once in a final field, so
   * every field refers to the same view for the binding's lifetime. _localFieldCount goes to the
   * base class as the number of observed local fields, which is zero for the subclass.
   */
  protected UserWishLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView crossimage, RecyclerView ecardslist, LinearLayout headerview, Button submitwish,
      TextView titletv, LinearLayout userInfoSection, RoundedImageView userimage,
      TextView wishActivityFieldsTv, TextView wishActivityUsernameTv,
      RelativeLayout wishWallActivityMainLayout, TextInputEditText wishmessage,
      TextInputLayout wishmessageparent, LinearLayout wishmessageparentparent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.crossimage = crossimage;
    this.ecardslist = ecardslist;
    this.headerview = headerview;
    this.submitwish = submitwish;
    this.titletv = titletv;
    this.userInfoSection = userInfoSection;
    this.userimage = userimage;
    this.wishActivityFieldsTv = wishActivityFieldsTv;
    this.wishActivityUsernameTv = wishActivityUsernameTv;
    this.wishWallActivityMainLayout = wishWallActivityMainLayout;
    this.wishmessage = wishmessage;
    this.wishmessageparent = wishmessageparent;
    this.wishmessageparentparent = wishmessageparentparent;
  }

  public abstract void setUser(@Nullable User user);
}
