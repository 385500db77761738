/*
 * Wraps an inflated wish-user-list view tree in its binding. mapBindings fills a five-slot array
 * with the tagged root and the four views listed in sViewsWithIds. The private constructor casts
 * each slot into the matching parent field and then marks the binding dirty. The layout has no
 * variables and observes nothing, so the only state is one dirty flag: it is set at construction,
 * read by hasPendingBindings and cleared by executeBindings.
 */
package com.lanrivel.android.rnr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrivel.android.rnr.R;

public class ActivityWishUserListBindingImpl extends ActivityWishUserListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root found by tag, and ids take slots 1 to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.user_list, 2);
    sViewsWithIds.put(R.id.loadmore, 3);
    sViewsWithIds.put(R.id.loading_more_label, 4);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public ActivityWishUserListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is one past the highest slot in sViewsWithIds (4), so a view added at a higher slot needs
    // this count raised as well.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityWishUserListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is 0 because nothing is observed. Each cast must match the view type
    // in the layout, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
    );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the single flag and schedules a rebind, so hasPendingBindings is true until the first
    // pass runs.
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
    // Reports true for every id and ignores the value, because there is nothing to store.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flag is the whole pass and is what turns hasPendingBindings false; no view is
      // updated.
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
