/*
 * Puts a User's email and name into two text views of the wish-entry layout and hands the other
 * resolved views to the base class fields. A bitmask guarded by synchronized(this) records what
 * changed: setUser and invalidateAll set bits and request a rebind. executeBindings then takes and
 * clears the mask under the same lock and rewrites both texts when either bit is set.
 */
package com.lanrivel.android.rnr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.User;

public class UserWishLayoutBindingImpl extends UserWishLayoutBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Each ID maps to a fixed slot of the bindings array. Slots 0 to 2 are not listed because they
    // hold the root and the two text views without IDs, so the constructor's casts must use these
    // same numbers.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.wish_wall_activity_main_layout, 3);
    sViewsWithIds.put(R.id.headerview, 4);
    sViewsWithIds.put(R.id.titletv, 5);
    sViewsWithIds.put(R.id.crossimage, 6);
    sViewsWithIds.put(R.id.user_info_section, 7);
    sViewsWithIds.put(R.id.userimage, 8);
    sViewsWithIds.put(R.id.wishmessageparentparent, 9);
    sViewsWithIds.put(R.id.wishmessageparent, 10);
    sViewsWithIds.put(R.id.wishmessage, 11);
    sViewsWithIds.put(R.id.ecardslist, 12);
    sViewsWithIds.put(R.id.submitwish, 13);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public UserWishLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private UserWishLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.Button) bindings[13]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[7]
        , (com.lanrivel.android.rnr.util.ui.RoundedImageView) bindings[8]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.RelativeLayout) bindings[3]
        , (com.google.android.material.textfield.TextInputEditText) bindings[11]
        , (com.google.android.material.textfield.TextInputLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[9]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tags on the root and the two bound text views before the root is tagged with this
    // binding.
    this.mboundView0.setTag(null);
    this.wishActivityFieldsTv.setTag(null);
    this.wishActivityUsernameTv.setTag(null);
    setRootTag(root);
    // Resets the flags to the invalidate bit, so the first pass writes both texts even if setUser
    // is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2 is the id of the "user" variable
    if (2 == variableId) {
      // An object that is not a User throws ClassCastException here. Any other variable id returns
      // false and changes nothing.
      setUser((User) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setUser(@Nullable User User) {
    this.mUser = User;
    synchronized(this) {
      // OR-ing keeps any pending invalidate bit: setUser right after invalidateAll gives 0x2 | 0x1
      // = 0x3, still one pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and then zeroing under the lock means a setUser that arrives during this pass sets
      // a fresh bit and leads to another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String userEmail = null;
    java.lang.String userName = null;
    User user = mUser;

    // 0x3 covers both bits, so a new user (0x1) or a full invalidate (0x2) re-reads the fields.
    // With a null user, both strings stay null and null is passed to both views.
    if ((dirtyFlags & 0x3L) != 0) {



        if (user != null) {
          // read user.email
          userEmail = user.getEmail();
          // read user.name
          userName = user.getName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wishActivityFieldsTv, userEmail);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wishActivityUsernameTv, userName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): user
      flag 1 (0x2L): null
    flag mapping end*/
}
