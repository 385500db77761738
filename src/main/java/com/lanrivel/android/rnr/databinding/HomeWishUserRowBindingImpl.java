/*
 * Wraps the view tree of one user bubble in a multi-user wish card. mapBindings fills a four-slot
 * array. The root frame, slot 0, also carries an id, so it goes straight into the parent's parent
 * field instead of a separate private field. No variables exist, so the one dirty flag only
 * records that a first pass is due, and executeBindings just clears it.
 */
package com.lanrivel.android.rnr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.ui.RoundedImageView;

public class HomeWishUserRowBindingImpl extends HomeWishUserRowBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root (id parent) found by tag, and the other ids take slots 1 to 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.userimage, 1);
    sViewsWithIds.put(R.id.textlayout, 2);
    sViewsWithIds.put(R.id.username, 3);
  }

  public HomeWishUserRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 4 covers slots 0 to 3; a view added at a higher slot needs this raised.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private HomeWishUserRowBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 comes before slot 1 because the parent constructor lists textlayout before userimage.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[2]
        , (RoundedImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
    );
    // The root's tag is cleared through the parent field, since this class keeps no separate root
    // field.
    this.parent.setTag(null);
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
    boolean variableSet = true;
    // Returns true for any id and ignores the value, because no variable exists.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flag is all a pass does; hasPendingBindings stays false until invalidateAll
      // runs again.
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
