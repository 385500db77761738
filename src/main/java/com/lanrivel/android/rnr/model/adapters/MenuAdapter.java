/*
 * Drives the app's sliding navigation drawer as a RecyclerView adapter: position 0 is a profile
 * header and each later position shows the NavDrawerItem one index earlier. Tapping a row closes
 * the drawer, and after a short delay marks only that row selectable and routes it through
 * displayView. displayView either swaps HomeFragment into the frame container or opens another
 * screen chosen by the item's id. The adapter and every ViewHolder share one menuItems list, so
 * selection flags written during a click are what onBindViewHolder later reads to color rows and
 * set the action bar title. Static helpers fetch a store token before launching the store home
 * screen, and load the profile picture into the header through a static weak reference.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.seltemex.android.store.activites.HomeActivity;
import com.lanrivel.android.rnr.MyperksApplication;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.HomeScreenLabelPresenter;
import com.lanrivel.android.rnr.model.AuthResponse;
import com.lanrivel.android.rnr.model.bean.NavDrawerItem;
import com.lanrivel.android.rnr.model.bean.UserBasicInfo;
import com.lanrivel.android.rnr.ui.ChangeLanguageSettingActivity;
import com.lanrivel.android.rnr.ui.HomeFragment;
import com.lanrivel.android.rnr.ui.NewEveryUserProfileActivity;
import com.lanrivel.android.rnr.ui.NewRewardHomeActivity;
import com.lanrivel.android.rnr.ui.RewardApprovalActivity;
import com.lanrivel.android.rnr.ui.WNewAnalyticsActivity;
import com.lanrivel.android.rnr.ui.WNewAnnounceActivity;
import com.lanrivel.android.rnr.ui.WNewAppreciateActivity;
import com.lanrivel.android.rnr.ui.WNewBudgetActivity;
import com.lanrivel.android.rnr.ui.WNewGiftActivity;
import com.lanrivel.android.rnr.ui.WNewHelpContentActivity;
import com.lanrivel.android.rnr.ui.WNewPollActivity;
import com.lanrivel.android.rnr.ui.WNewQuizActivity;
import com.lanrivel.android.rnr.ui.WNewSpotActivity;
import com.lanrivel.android.rnr.ui.WNewWishActivity;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.lanrivel.android.rnr.wall_of_fame.WallOfFameActivity;
import com.yarolegovich.slidingrootnav.SlidingRootNav;

import java.lang.ref.WeakReference;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    private static final String TAG = "Menu Adapter";
    /**
     * Shared Volley image loader, used for the header's brand logo.
     */
    ImageLoader imageLoader;
    /**
     * Drawer rows without the header, so list index equals adapter position minus one. The same
     * list object is handed to every ViewHolder, so selection changes made there show up here.
     */
    private List<NavDrawerItem> menuItems;
    /**
     * Must be an AppCompatActivity, because the bind and click paths cast it to reach the support
     * action bar.
     */
    private Activity context;
    /**
     * Brand logo URL for the header; a null or empty value hides the logo.
     */
    private String strURL;

    private SlidingRootNav menuDrawer;

    /**
     * The header exists only at position 0 (see isPositionHeader), and every other position is an
     * item row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Header texts and the picture URL, fixed at construction.
     */
    private String name, profilePicUrl, email;

    public MenuAdapter(List<NavDrawerItem> menuItems, Activity context, SlidingRootNav menuDrawer, String name, String email, String profilePicUrl, String strURL) {
        this.menuItems = menuItems;
        this.context = context;
        this.menuDrawer = menuDrawer;
        this.name = name;
        this.email = email;
        this.profilePicUrl = profilePicUrl;
        this.strURL = strURL;
        imageLoader = VolleyAppController.getInstance(context).getImageLoader();
    }

    /**
     * Shows a please-wait dialog, then runs request 4200 through ApiExecutor, dismissing the
     * dialog on both outcomes. Failures go to RestClient.handleErrorResponse. A success with a
     * non-null access token opens the store HomeActivity from the imported store package, not this
     * app's ui.HomeActivity, with the token as the "Token" extra. A null response or token only
     * closes the dialog. A non-empty clientPlace is passed on as "PRODUCT_TITLE"; the drawer's
     * store entry passes null, so no title is sent.
     */
    public static void getStoreToken(final Activity context, String clientPlace) {
        final String strMsg = CommonScreenLabelPresenter.getInstance(context).getPleaseWaitLabel();
        final SweetAlertDialog progressDialog = Methods.createSweetAlertDailogue(context, strMsg);
        progressDialog.show();
        final String productTile = clientPlace;

        ApiExecutor.build(context, 4200, new ResponseCallback<AuthResponse>() {
            @Override
            public void onFailed(int requestId, String errorMsg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                RestClient.handleErrorResponse(context, requestId, errorMsg);

            }

            @Override
            public void onSuccess(AuthResponse response, int requestId) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (response != null && response.getAccessToken() != null) {
                    Logger.e("Mytokenstore", response.getAccessToken());
                    Intent myPerksIntent = new Intent(context, HomeActivity.class);
                    myPerksIntent.putExtra("Token", response.getAccessToken());
                    if (productTile != null && !productTile.equals("")) {
                        myPerksIntent.putExtra("PRODUCT_TITLE", productTile);
                    }
                    startMyPerksApplication(myPerksIntent, context);
                }
            }

        }).execute();
    }

    /**
     * Stores the requested package name on the application object before starting the intent. It
     * then reads that name back as the Requested_App_Name attribute of the "Store Visit" event, so
     * the setter must run first. The screen is tracked as REEDEM_PAGE, and the custom event is
     * skipped when the application has no Answers instance.
     */
    private static void startMyPerksApplication(Intent myPerksIntent, Activity context) {
        MyperksApplication application = (MyperksApplication) context.getApplicationContext();
        application.setmRequestedStoreClientAppPackagename("com.lanrivel.android.rnr.ui.HomeActivity");
        context.startActivity(myPerksIntent);

        Methods.trackScreenOnFirebase(context, "REEDEM_PAGE");

        if (application.getFabricAnswerInstance() != null) {
            Answers mStoreFabricAnswerObj = application.getFabricAnswerInstance();
            CustomEvent customEvent = new CustomEvent("Store Visit");
            String clientPkgNameTemp = application.getmRequestedStoreClientAppPackagename();
            customEvent.putCustomAttribute("Requested_App_Name", clientPkgNameTemp);
            mStoreFabricAnswerObj.logCustom(customEvent);
        }
    }

    /**
     * Item rows and the header share the ViewHolder class, and viewType decides which views it
     * looks up. The header's brand logo is loaded here, once per header holder, rather than in
     * onBindViewHolder. It is shown only when the device is connected and strURL is non-empty;
     * otherwise it is set to GONE.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = null;
        View view;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.menu_item_row, parent, false);
            vh = new ViewHolder(view, viewType, menuDrawer, context, menuItems);
        } else if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.menu_header, parent, false);

            NetworkImageView shortLogoImg = (NetworkImageView) view.findViewById(R.id.brand_image);
            if (Validator.isConnected(context) && strURL != null && !strURL.equals("")) {
                shortLogoImg.setImageUrl(strURL, imageLoader);
                shortLogoImg.setVisibility(View.VISIBLE);
            } else {
                shortLogoImg.setVisibility(View.GONE);
            }
            vh = new ViewHolder(view, viewType, menuDrawer, context, menuItems);
        }

        return vh;
    }

    /**
     * Item rows read menuItems[position - 1], so position 3 shows the item at index 2. The icon is
     * tinted with the brand color. A selectable row gets the brand text color and also pushes its
     * title to the action bar, which keeps the title in step with the selected row; other rows
     * turn gray.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder != null) {
            if (holder.holderId == TYPE_ITEM) {
                holder.textView.setText(menuItems.get(position - 1).getTitle());
                holder.imageView.setImageResource(menuItems.get(position - 1).getIcon());
                holder.imageView.setColorFilter(ColorFromAPI.brandColorCode(context));
                if (menuItems.get(position - 1).isSelectable()) {
                    NavDrawerItem menuBean = menuItems.get(position - 1);
                    if (menuBean != null && menuBean.getTitle() != null) {
                        ((AppCompatActivity) context).getSupportActionBar().setTitle(menuBean.getTitle());
                    }
                    holder.textView.setTextColor(ColorFromAPI.brandColorCode(context));
                } else {
                    holder.textView.setTextColor(ContextCompat.getColor(context, R.color.darker_gray));
                }
            } else if (holder.holderId == TYPE_HEADER) {
                // The header image goes into this header holder's own profile view.
                setProfileImage(profilePicUrl, holder.profile, context);
                holder.name.setText(name);
                holder.email.setText(email);

            }
        }
    }

    /**
     * One extra slot holds the header, so 5 menu items give 6 positions, 0 through 5.
     */
    @Override
    public int getItemCount() {
        return menuItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    /**
     * Asks for the large variant by replacing every "thumb" in the URL with "large", e.g.
     * ".../thumb/p.png" becomes ".../large/p.png". The person icon serves as both the placeholder
     * and the error image. The loader is fetched from VolleyAppController on each call, so no
     * adapter instance is needed.
     */
    public static void setProfileImage(String imageUrl, ImageView imageView, Activity context) {

        ImageLoader mImageLoader = VolleyAppController.getInstance(context).getImageLoader();
        if (imageUrl != null) {
            mImageLoader.get(imageUrl.replace("thumb", "large"), ImageLoader
                    .getImageListener(imageView, R.drawable.ic_action_person,
                            R.drawable.ic_action_person));
        } else {
            mImageLoader.get("", ImageLoader
                    .getImageListener(imageView, R.drawable.ic_action_person,
                            R.drawable.ic_action_person));
        }
    }

    /**
     * Refreshes the header picture from the stored user details without rebinding the adapter. It
     * writes into the view remembered in ViewHolder.profileImageView, and returns quietly when no
     * user image URL is stored or that view has been garbage-collected.
     */
    public static void setProfileImageFromLocal(Activity context) {
        UserBasicInfo basicInfo = UserActions.getUserDetails(context);
        if (basicInfo != null && basicInfo.getImage() != null && basicInfo.getImage().getImageUrl() != null)  {
            String imageUrl;
            imageUrl = basicInfo.getImage().getImageUrl();
            ImageView profileView = ViewHolder.profileImageView.get();
            if (profileView == null) {
                return;
            }
            ImageLoader mImageLoader = VolleyAppController.getInstance(context).getImageLoader();
            if (imageUrl != null) {
                mImageLoader.get(imageUrl.replace("thumb", "large"), ImageLoader
                        .getImageListener(profileView, R.drawable.ic_action_person,
                                R.drawable.ic_action_person));
            } else {
                mImageLoader.get("", ImageLoader
                        .getImageListener(profileView, R.drawable.ic_action_person,
                                R.drawable.ic_action_person));
            }
        }
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Serves both row kinds; holderId records which one, and only the matching set of view fields
     * is filled. Each header holder built overwrites the static profileImageView, so it points at
     * the newest header's picture view, held weakly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView, name, email;
        ImageView imageView, profile;
        private static WeakReference<ImageView> profileImageView;
        List<NavDrawerItem> menuItems;
        private SlidingRootNav menuDrawer;
        int holderId;
        private Activity context;
        HomeScreenLabelPresenter homeScreenLabelPresenter;

        public ViewHolder(View itemView, int ViewType, SlidingRootNav menuDrawer, Activity context, final List<NavDrawerItem> menuItems) {

            super(itemView);
            LinearLayout parentLinearlayout;

            this.menuDrawer = menuDrawer;
            this.menuItems = menuItems;
            this.context = context;
            homeScreenLabelPresenter = HomeScreenLabelPresenter.getInstance(context);

            // Any viewType other than TYPE_ITEM is treated as the header.
            if (ViewType == TYPE_ITEM) {
                textView = (TextView) itemView.findViewById(R.id.rowText); // Title
                imageView = (ImageView) itemView.findViewById(R.id.rowIcon); // Icon
                parentLinearlayout = (LinearLayout) itemView.findViewById(R.id.parentLinearlayout);
                itemView.setOnClickListener(this);
                holderId = TYPE_ITEM;
            } else {
                name = (TextView) itemView.findViewById(R.id.name);
                email = (TextView) itemView.findViewById(R.id.email);
                profile = (ImageView) itemView.findViewById(R.id.circleView);
                final NetworkImageView shortLogoImg = (NetworkImageView) itemView.findViewById(R.id.brand_image);
                profileImageView = new WeakReference<>(profile);
                // Tapping the header picture closes the drawer first, then opens the user profile
                // 380 ms later on the same thread's looper.
                profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuDrawer.closeMenu(true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent userProfileIntent = new Intent(context.getApplicationContext(), NewEveryUserProfileActivity.class);
                                context.startActivity(userProfileIntent);
                            }
                        }, 380L);
                    }
                });
                holderId = TYPE_HEADER;
            }
        }

        /**
         * Runs on the main thread, so the new Handler posts back to it. The drawer close is issued
         * first, and selection and navigation follow 380 ms later. getAdapterPosition is read
         * inside the delayed task, so it reflects the position after the delay.
         */
        @Override
        public void onClick(View v) {
            menuDrawer.closeMenu(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Leaves exactly one item selectable: clicking position 4 marks index 3 and
                    // clears all others. If the holder has no adapter position (-1), no index
                    // matches and every item is cleared.
                    for (int i = 0; i <= menuItems.size() - 1; i++) {
                        menuItems.get(i).setIsSelectable(i == getAdapterPosition() - 1);
                    }
                    // Errors from displayView, including an out-of-range get when the position is
                    // -1, are logged instead of escaping the Runnable.
                    try {
                        displayView(getAdapterPosition());
                    } catch (Exception e) {
                        Logger.e(TAG, "" + e);
                    }
                }
            }, 380L);

        }

        /**
         * Takes an adapter position, so the item shown is menuItems[position - 1]. With a null or
         * empty list nothing happens. Position 1, the first menu row, shows the feed filter
         * spinner and replaces frame_container with a new HomeFragment. Other positions go through
         * handleNullOrEmptyMenuItems, which yields no fragment, so no transaction runs for them.
         * commitAllowingStateLoss lets the replace go through even if the activity state was saved
         * before the delayed click ran.
         */
        public void displayView(int position) throws Exception {
            Fragment fragment = null;

            if (menuItems != null && !menuItems.isEmpty()) {

                NavDrawerItem menuBean = menuItems.get(position - 1);
                if (menuBean != null && menuBean.getTitle() != null) {
                    ((AppCompatActivity) context).getSupportActionBar().setTitle(menuBean.getTitle());
                }
                if (position == 1) {
                    visiableFeedFiltersSpinner(context);
                    fragment = new HomeFragment();
                } else {
                    fragment = handleNullOrEmptyMenuItems(menuBean);
                }
                if (fragment != null) {
                    if (context instanceof androidx.fragment.app.FragmentActivity) {
                        androidx.fragment.app.FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commitAllowingStateLoss();
                        // Only this app's ui.HomeActivity is told to refresh after the swap; other
                        // FragmentActivity hosts only get the replacement.
                        if (context instanceof com.lanrivel.android.rnr.ui.HomeActivity) {
                            ((com.lanrivel.android.rnr.ui.HomeActivity) context).notifyDataSetChangedNow();
                        }
                    }
                }
            }

        }

        // Opens the screen that belongs to the menu item id; never returns a fragment.
        private Fragment handleNullOrEmptyMenuItems(NavDrawerItem menuBean) throws Exception {
            Fragment fragment = null;
            if (menuBean != null) {
                int id = menuBean.getId();
                // An id with no case falls to default and is only logged. Several cases hide the
                // feed filter spinner before leaving. 123 and 1002 reset the action bar to the
                // home title label, and 1003 clears the title before logging the user out.
                switch (id) {
                    case 66:
                        invisiableFeedFiltersSpinner(context);
                        WNewSpotActivity.redirectToSpotActivity(context);
                        break;

                    case 56:
                        invisiableFeedFiltersSpinner(context);
                        Intent wishIntent = new Intent(context, WNewWishActivity.class);
                        context.startActivity(wishIntent);
                        break;

                    case 57:
                        WNewGiftActivity.redirectToGiftActivity(context);
                        break;

                    case 55:
                        Intent appreciateIntent = new Intent(context, WNewAppreciateActivity.class);
                        context.startActivity(appreciateIntent);
                        break;

                    case 173:
                        invisiableFeedFiltersSpinner(context);
                        Intent intent12 = new Intent(context, WNewPollActivity.class);
                        context.startActivity(intent12);
                        break;

                    case 59:
                        Intent approvalIntent = new Intent(context, RewardApprovalActivity.class);
                        context.startActivity(approvalIntent);
                        break;

                    case 113:
                        invisiableFeedFiltersSpinner(context);
                        Intent quizIntent = new Intent(context, WNewQuizActivity.class);
                        context.startActivity(quizIntent);
                        break;

                    case 58:
                        Intent intent25 = new Intent(context, NewRewardHomeActivity.class);
                        context.startActivity(intent25);
                        break;
                    case 1110:
                        Intent intent34 = new Intent(context, ChangeLanguageSettingActivity.class);
                        context.startActivity(intent34);
                        break;

                    case 123:
                        ((AppCompatActivity) context).getSupportActionBar().setTitle(homeScreenLabelPresenter.getHomeTitleLabel());
                        Intent intent18 = new Intent(context.getApplicationContext(), WallOfFameActivity.class);
                        intent18.putExtra("name", menuBean.getTitle());
                        context.startActivity(intent18);
                        break;

                    // The store entry re-selects the item titled home and resets the action bar
                    // title, then fetches a store token with no product title.
                    case 99:
                        updateView(context, menuItems);
                        MenuAdapter.getStoreToken(context, null);
                        break;

                    case 74:
                        invisiableFeedFiltersSpinner(context);
                        Intent intent22 = new Intent(context.getApplicationContext(), WNewBudgetActivity.class);
                        context.startActivity(intent22);
                        break;

                    case 112:
                        invisiableFeedFiltersSpinner(context);
                        Intent intent11 = new Intent(context.getApplicationContext(), WNewAnnounceActivity.class);
                        context.startActivity(intent11);
                        break;

                    case 141:
                        invisiableFeedFiltersSpinner(context);
                        Intent intent33 = new Intent(context, WNewHelpContentActivity.class);
                        context.startActivity(intent33);
                        break;

                    case 75:
                        invisiableFeedFiltersSpinner(context);
                        Intent intent5 = new Intent(context, WNewAnalyticsActivity.class);
                        context.startActivity(intent5);
                        break;

                    case 1002:
                        ((AppCompatActivity) context).getSupportActionBar().setTitle(homeScreenLabelPresenter.getHomeTitleLabel());
                        Intent intent = new Intent(context.getApplicationContext(), NewEveryUserProfileActivity.class);
                        context.startActivity(intent);
                        break;

                    case 1003:
                        ((AppCompatActivity) context).getSupportActionBar().setTitle("");
                        new UserActions().logoutUser(context);
                        break;

                    default:
                        Logger.i(TAG, "There is not such type of id");
                        break;
                }
            }
            return fragment;
        }


        /**
         * Does nothing unless the activity is this app's ui.HomeActivity, so other hosts need no
         * spinner.
         */
        private static void invisiableFeedFiltersSpinner(Activity Context) {
            if (Context instanceof com.lanrivel.android.rnr.ui.HomeActivity) {
                ((com.lanrivel.android.rnr.ui.HomeActivity) Context).invisiableFeedFilterSpinner();
            }
        }

        private static void visiableFeedFiltersSpinner(Activity Context) {
            if (Context instanceof com.lanrivel.android.rnr.ui.HomeActivity) {
                ((com.lanrivel.android.rnr.ui.HomeActivity) Context).visiableFeedFilterSpinner();
            }
        }

        /**
         * Resets selection to the item whose title is "home" in any letter case, e.g. titles Home,
         * Quiz, Store give true, false, false. Every title is read, so each item needs a non-null
         * title.
         */
        private static void updateView(Activity context, List<NavDrawerItem> listItm) {
            HomeScreenLabelPresenter homeScreenLabelPresenter = HomeScreenLabelPresenter.getInstance(context);
            ((AppCompatActivity) context).getSupportActionBar().setTitle(homeScreenLabelPresenter.getHomeTitleLabel());
            for (int i = 0; i < listItm.size(); i++) {
                listItm.get(i).setIsSelectable(listItm.get(i).getTitle().equalsIgnoreCase("home"));
            }

        }

    }

}
