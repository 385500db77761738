/*
 * Wraps an inflated multi-user wish card in its binding. mapBindings walks the tree into a
 * six-slot array using the id table below. The private constructor casts the slots into the five
 * parent fields in the parent's parameter order and keeps the root frame privately. The layout
 * binds no data, so invalidateAll, hasPendingBindings and executeBindings only set, read and clear
 * one dirty flag under the object's lock.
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

public class MultipleUserWishCardBindingImpl extends MultipleUserWishCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root frame found by tag, and ids take slots 1 to 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.wishcontainer, 1);
    sViewsWithIds.put(R.id.wishimage, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.userlist, 4);
    sViewsWithIds.put(R.id.subject_person_wish_title, 5);
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;

  public MultipleUserWishCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is one past slot 5, the highest slot used; an id placed at a higher slot needs this
    // raised.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private MultipleUserWishCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slots go out of order to fit the parent's parameters: 5 to subjectPersonWishTitle, 3 to
    // title, 4 to userlist, 1 to wishcontainer and 2 to wishimage.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (androidx.cardview.widget.CardView) bindings[1]
        , (com.android.volley.toolbox.NetworkImageView) bindings[2]
    );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tag of the root, the only view found by tag; the other views were matched by id
    // through sViewsWithIds.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The constructor ends by scheduling a pass, which here only clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // requestRebind runs after the lock is released, so the scheduled pass can take the lock again
    // in executeBindings.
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
    boolean variableSet = true;
    // Always true, and the value is ignored, since the layout has no variables.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // A pass only resets the flag, so hasPendingBindings turns false.
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
