/*
 * Wraps an inflated loading and retry panel in its binding. mapBindings collects the tagged root
 * frame and the six id'd views into a seven-slot array. The private constructor casts them into
 * the parent's fields in the parent's parameter order and keeps the root in a private field. No
 * variables are bound, so the single dirty flag only records that a pass is due, and every pass
 * just clears it under the object's lock.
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

public class QuizNetworkStatusBindingImpl extends QuizNetworkStatusBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root frame found by tag, and ids take slots 1 to 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.network_status, 1);
    sViewsWithIds.put(R.id.progress, 2);
    sViewsWithIds.put(R.id.retry, 3);
    sViewsWithIds.put(R.id.network_status_title, 4);
    sViewsWithIds.put(R.id.network_status_subtitle, 5);
    sViewsWithIds.put(R.id.retry_bttn, 6);
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;

  public QuizNetworkStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the highest slot (6) plus 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private QuizNetworkStatusBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Reordering the parent's fields or parameters means reordering these slot casts to match, or
    // a view of one type is cast to another and construction throws.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ProgressBar) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.Button) bindings[6]
    );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root frame.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Scheduled after the lock is released, so executeBindings can take the lock itself.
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
    // True for every id, with the value ignored, since there is nothing to set.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The pass has no views to update; resetting the flag ends the pending state.
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
