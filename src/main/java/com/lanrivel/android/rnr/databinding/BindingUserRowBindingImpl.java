/*
 * Binds one user row to a User. setItem stores the user, sets dirty bit 0x1 and requests a rebind.
 * The rebind runs executeBindings, which copies the user's email and name into the two text views.
 * invalidateAll sets bit 0x2 instead. Both bits fall inside the 0x3 mask, so a new item and a full
 * invalidation each rewrite both texts. The flag word is read and cleared under the object's lock
 * before any view is touched.
 */
package com.lanrivel.android.rnr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.util.ui.RoundedImageView;

public class BindingUserRowBindingImpl extends BindingUserRowBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 and 2 are the two text views found by tag, so the image takes slot 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.userimage, 3);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public BindingUserRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is one past the image's slot 3, the highest slot used.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private BindingUserRowBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 goes to useremail and slot 1 to username because the parent constructor lists email
    // first; swapping them would show each text in the other view.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (RoundedImageView) bindings[3]
        , (android.widget.TextView) bindings[1]
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The two text views were found by their binding tags, so those tags are cleared here as well.
    this.useremail.setTag(null);
    this.username.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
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
    // 1 is the id of the "item" variable
    if (1 == variableId) {
      // The cast throws ClassCastException for a value that is not a User. Null is accepted and
      // later empties both texts.
      setItem((User) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable User Item) {
    this.mItem = Item;
    synchronized (this) {
      // OR keeps a pending 0x2 from invalidateAll, so both bits can be set at once.
      mDirtyFlags |= 0x1L;
    }
    // Raises property id 1, the same id setVariable accepts for the item.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and then clearing inside the lock means a setItem that arrives during the pass
      // sets a fresh bit and triggers another rebind, instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemEmail = null;
    java.lang.String itemName = null;
    // The field is read once into a local, so the email and the name come from the same User even
    // if setItem runs in the meantime.
    User item = mItem;

    // Example: after only setItem, dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so both getters run.
    // With a null item they are skipped and both locals stay null.
    if ((dirtyFlags & 0x3L) != 0) {
      if (item != null) {
        // read item.email
        itemEmail = item.getEmail();
        // read item.name
        itemName = item.getName();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // A null user passes null here, which leaves both text views empty.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.useremail, itemEmail);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, itemName);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
