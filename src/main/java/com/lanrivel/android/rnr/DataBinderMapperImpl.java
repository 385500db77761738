/*
 * Creates the data-binding objects for eight layouts and maps between layout ids, view tags and
 * binding-variable names. getDataBinder turns an R.layout id into a local constant from 1 to 8,
 * then checks the root view's tag against the expected "layout/<name>_0" string before building
 * the matching binding class. getLayoutId goes the other way, from a tag string to an R.layout id,
 * and convertBrIdToString turns a variable id into its name. collectDependencies adds the
 * base-adapters mapper to this one.
 */
package com.lanrivel.android.rnr;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrivel.android.rnr.databinding.ActivityWishUserListBindingImpl;
import com.lanrivel.android.rnr.databinding.BindingUserRowBindingImpl;
import com.lanrivel.android.rnr.databinding.HomeWishUserRowBindingImpl;
import com.lanrivel.android.rnr.databinding.MoreUsersLayoutBindingImpl;
import com.lanrivel.android.rnr.databinding.MultipleUserWishCardBindingImpl;
import com.lanrivel.android.rnr.databinding.QuizNetworkStatusBindingImpl;
import com.lanrivel.android.rnr.databinding.UserWishLayoutBindingImpl;
import com.lanrivel.android.rnr.databinding.WishCardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYWISHUSERLIST = 1;

  private static final int LAYOUT_BINDINGUSERROW = 2;

  private static final int LAYOUT_HOMEWISHUSERROW = 3;

  private static final int LAYOUT_MOREUSERSLAYOUT = 4;

  private static final int LAYOUT_MULTIPLEUSERWISHCARD = 5;

  private static final int LAYOUT_QUIZNETWORKSTATUS = 6;

  private static final int LAYOUT_USERWISHLAYOUT = 7;

  private static final int LAYOUT_WISHCARD = 8;

  /**
   * Sized for the eight entries added below. A new layout needs an entry here, a case in
   * getDataBinder and a tag in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wish_user_list, LAYOUT_ACTIVITYWISHUSERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.binding_user_row, LAYOUT_BINDINGUSERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_wish_user_row, LAYOUT_HOMEWISHUSERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_users_layout, LAYOUT_MOREUSERSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multiple_user_wish_card, LAYOUT_MULTIPLEUSERWISHCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quiz_network_status, LAYOUT_QUIZNETWORKSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_wish_layout, LAYOUT_USERWISHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wish_card, LAYOUT_WISHCARD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0, fails the test below and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A bound root view must carry its tag; a missing tag throws here, before any layout is
      // matched.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYWISHUSERLIST: {
          // Calling equals on the literal means a tag that is not a String simply fails the match
          // and reaches the throw, rather than causing a cast error.
          if ("layout/activity_wish_user_list_0".equals(tag)) {
            return new ActivityWishUserListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wish_user_list is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDINGUSERROW: {
          if ("layout/binding_user_row_0".equals(tag)) {
            return new BindingUserRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binding_user_row is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEWISHUSERROW: {
          if ("layout/home_wish_user_row_0".equals(tag)) {
            return new HomeWishUserRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_wish_user_row is invalid. Received: " + tag);
        }
        case  LAYOUT_MOREUSERSLAYOUT: {
          if ("layout/more_users_layout_0".equals(tag)) {
            return new MoreUsersLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for more_users_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTIPLEUSERWISHCARD: {
          if ("layout/multiple_user_wish_card_0".equals(tag)) {
            return new MultipleUserWishCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multiple_user_wish_card is invalid. Received: " + tag);
        }
        case  LAYOUT_QUIZNETWORKSTATUS: {
          if ("layout/quiz_network_status_0".equals(tag)) {
            return new QuizNetworkStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for quiz_network_status is invalid. Received: " + tag);
        }
        case  LAYOUT_USERWISHLAYOUT: {
          if ("layout/user_wish_layout_0".equals(tag)) {
            return new UserWishLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_wish_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WISHCARD: {
          if ("layout/wish_card_0".equals(tag)) {
            return new WishCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wish_card is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every known id
    // returns or throws inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout only the first view's tag is checked, and a missing tag throws. No
      // binding is built from a view array, so every other path returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A null lookup result would fail on unboxing, so an unknown tag returns 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 2; for example, 2 gives "user".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps variable ids to names. Id 0 is "_all", followed by "item" and "user".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "user");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Its keys must match the tag strings that getDataBinder checks, or a tag would resolve here
     * but be rejected there.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_wish_user_list_0", R.layout.activity_wish_user_list);
      sKeys.put("layout/binding_user_row_0", R.layout.binding_user_row);
      sKeys.put("layout/home_wish_user_row_0", R.layout.home_wish_user_row);
      sKeys.put("layout/more_users_layout_0", R.layout.more_users_layout);
      sKeys.put("layout/multiple_user_wish_card_0", R.layout.multiple_user_wish_card);
      sKeys.put("layout/quiz_network_status_0", R.layout.quiz_network_status);
      sKeys.put("layout/user_wish_layout_0", R.layout.user_wish_layout);
      sKeys.put("layout/wish_card_0", R.layout.wish_card);
    }
  }
}
