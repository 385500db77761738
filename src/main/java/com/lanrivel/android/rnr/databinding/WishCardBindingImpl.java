/*
 * Resolves the wish card's views into the base class fields without binding any data. mapBindings
 * fills an 8-slot array, with slot 0 as the root FrameLayout and slots 1 to 7 as the views listed
 * in sViewsWithIds. The constructor casts each slot to its matching parameter. The dirty-flag
 * handling only follows the binding lifecycle: invalidateAll sets one bit and executeBindings
 * clears it.
 */
package com.lanrivel.android.rnr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.ui.RoundedImageView;

public class WishCardBindingImpl extends WishCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.wishcontainer, 1);
    sViewsWithIds.put(R.id.wishimage, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.userimage, 4);
    sViewsWithIds.put(R.id.textlayout, 5);
    sViewsWithIds.put(R.id.username, 6);
    sViewsWithIds.put(R.id.subject_person_wish_title, 7);
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;

  public WishCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  /**
   * The casts follow the base constructor's parameter order, not the slot order; for example, slot
   * 7 comes first because it holds the subject title view.
   */
  private WishCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[7]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (RoundedImageView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (androidx.cardview.widget.CardView) bindings[1]
        , (com.android.volley.toolbox.NetworkImageView) bindings[2]
    );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are declared, so the id and value are ignored and true is returned for every
    // call.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags is the whole pass, so hasPendingBindings reports false until
    // invalidateAll runs again.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
