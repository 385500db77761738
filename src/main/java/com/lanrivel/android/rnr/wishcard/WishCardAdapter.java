/*
 * Renders feed wish cards (birthday, job anniversary and any other id, handled as marriage
 * anniversary) as RecyclerView items, choosing one of two layouts by how many users the feed's
 * user data holds. A card with one user shows that user's photo or initial and a bolded-name
 * sentence, and tapping it opens WishActivity. A card with several users nests a horizontal
 * WishCardUserAdapter; its callbacks open WishActivity for the tapped user or WishUserListActivity
 * for the whole list. Both paths compare the feed id with the Constants wish-type ids to pick
 * titles, the header icon and the integer "id" extra sent to the started activity. The header icon
 * comes from the widget config in PrefUtils when it has one, and otherwise from a fixed fallback
 * image address.
 */
package com.lanrivel.android.rnr.wishcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.databinding.MultipleUserWishCardBinding;
import com.lanrivel.android.rnr.databinding.WishCardBinding;
import com.lanrivel.android.rnr.language_presenter.FeedUILabelPresenter;
import com.lanrivel.android.rnr.model.ScoreCardLabel;
import com.lanrivel.android.rnr.model.bean.NewFeed;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.UserData;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter reads the caller's list directly in getItemCount, getItemViewType and every bind, so
 * later changes to that list appear only once the RecyclerView is notified.
 */
public class WishCardAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    private Activity activity;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    /**
     * For each entry, getId selects the wish type and the size of its user data list selects the
     * layout.
     */
    private List<NewFeed> wishcardList;
    /**
     * wishPresenter builds the HTML body text for multi-user cards, and feedUILabelPresenter
     * supplies the title and sentence labels for both layouts.
     */
    private WishPresenter wishPresenter;
    private FeedUILabelPresenter feedUILabelPresenter;

    /**
     * Every collaborator is looked up once here from the activity and reused for all binds.
     */
    public WishCardAdapter(Activity activity, List<NewFeed> wishcardList) {
        this.activity = activity;
        this.wishcardList = wishcardList;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
        wishPresenter = new WishPresenter(activity);
        feedUILabelPresenter = FeedUILabelPresenter.getInstance(activity);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 1 inflates the single-user card and any other value
        // inflates the multi-user card.
        if (viewType == 1) {
            WishCardBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.wish_card, parent, false);
            return new BindingViewHolder<>(binding);
        } else {
            MultipleUserWishCardBinding multipleUserWishCardBinding = DataBindingUtil.inflate(layoutInflater, R.layout.multiple_user_wish_card, parent, false);
            return new BindingViewHolder<>(multipleUserWishCardBinding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder bindingViewHolder, final int position) {
        // Dispatch is on the binding class, so each holder is filled by the code that matches the
        // layout it was inflated with, whatever the position.
        if (bindingViewHolder.getBinding() instanceof WishCardBinding) {
            NewFeed newFeed = wishcardList.get(position);
            // A null entry is skipped, so a recycled holder keeps whatever it last showed.
            if (newFeed != null) {
                WishCardBinding binding = ((WishCardBinding) bindingViewHolder.getBinding());
                populateWishCardLabelsForSingleUser(newFeed, binding);
                // The listener keeps the position it was bound with, and navigateToWishUsersUI
                // reads the list at that index again when the card is tapped.
                binding.wishcontainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateToWishUsersUI(position);
                    }
                });
                // This is applied on every bind, and with a single card in the list the layout
                // params are left as inflated.
                setWidthOfWishcard(binding.wishcontainer);
            }
        } else if (bindingViewHolder.getBinding() instanceof MultipleUserWishCardBinding) {
            multipleUserWishCardBinding(position, bindingViewHolder);
        }
    }

    /**
     * The multi-user card is bound only when the feed has a non-empty user list; otherwise the
     * holder is left untouched. A new layout manager and a new WishCardUserAdapter are created on
     * each bind, replacing what the recycled holder had.
     */
    private void multipleUserWishCardBinding(int position, BindingViewHolder bindingViewHolder) {
        final NewFeed wishcardFeed = wishcardList.get(position);
        if (wishcardFeed != null && wishcardFeed.getUserData() != null && wishcardFeed.getUserData().getData() != null && !wishcardFeed.getUserData().getData().isEmpty()) {
            MultipleUserWishCardBinding binding = (MultipleUserWishCardBinding) bindingViewHolder.getBinding();
            setWidthOfWishcard(binding.wishcontainer);
            binding.userlist.setItemAnimator(new DefaultItemAnimator());
            binding.userlist.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // Row taps arrive here: a non-null user opens WishActivity for that user, and the "+N"
            // item opens the full list screen.
            binding.userlist.setAdapter(new WishCardUserAdapter(activity, wishcardFeed.getUserData(), new WishCardUserAdapter.SelectedUser() {
                @Override
                public void singleUserSelected(User user) {
                    if (user != null) {
                        openWishActivity(wishcardFeed, user);
                    }
                }

                @Override
                public void moreUserSelected() {
                    openWishUserListUserActivity(wishcardFeed);
                }
            }));
            // Labels come last. The type-specific label methods call getUserData().getData()
            // without their own checks, so they rely on the guard above.
            populateWishCardLabels(wishcardFeed, binding);
        }
    }

    /**
     * Maps the feed id to the "id" extra: the birthday id gives 448, the job anniversary id gives
     * 450, and any other id gives 449. These are the same values the label methods pass to
     * getWishUsersBody. It then starts WishActivity with the chosen user and the right_to_left
     * transition.
     */
    private void openWishActivity(NewFeed wishcardFeed, User user) {
        Intent intent = new Intent(activity, WishActivity.class);
        if (wishcardFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_BIRTHDAY.intValue()) {
            intent.putExtra("id", 448);
        } else if (wishcardFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_JOB_ANNIVERSARY.intValue()) {
            intent.putExtra("id", 450);
        } else {
            intent.putExtra("id", 449);
        }
        intent.putExtra("user", user);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_to_left, R.anim.static_anim);
    }

    /**
     * Uses the same id-to-extra mapping as openWishActivity. It starts WishUserListActivity
     * without a user extra and without overriding the transition.
     */
    private void openWishUserListUserActivity(NewFeed wishcardFeed) {
        Intent intent = new Intent(activity, WishUserListActivity.class);
        if (wishcardFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_BIRTHDAY.intValue()) {
            intent.putExtra("id", 448);
        } else if (wishcardFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_JOB_ANNIVERSARY.intValue()) {
            intent.putExtra("id", 450);
        } else {
            intent.putExtra("id", 449);
        }
        activity.startActivity(intent);
    }

    /**
     * Fills the type-specific title, body and icon, treating any id other than birthday or job
     * anniversary as marriage anniversary. It then sets the regular font and the gray text color
     * on the title and body; the single-user path uses the medium font instead.
     */
    private void populateWishCardLabels(NewFeed newFeed, MultipleUserWishCardBinding binding) {
        if (newFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_BIRTHDAY.intValue()) {
            populateWishCardLabelsForBirthday(newFeed, binding);
        } else if (newFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_JOB_ANNIVERSARY.intValue()) {
            populateWishCardLabelsForJob(newFeed, binding);
        } else {
            populateWishCardLabelsForMarriage(newFeed, binding);
        }
        List<TextView> list = new ArrayList<>();
        list.add(binding.title);
        list.add(binding.subjectPersonWishTitle);
        Utils.setPoppinsRegular(list);
        ColorFromAPI.setTextColorNotifGray(binding.title);
        ColorFromAPI.setTextColorNotifGray(binding.subjectPersonWishTitle);
    }

    private void populateWishCardLabelsForBirthday(NewFeed newFeed, MultipleUserWishCardBinding binding) {
        ScoreCardLabel scoreCardLabel = PrefUtils.getWidgetConfig(activity);
        UserData userData = newFeed.getUserData();
        // The plural label is chosen when the list has more than one user, e.g. 3 users give
        // getTodaysBirthdaysLabel and 1 user gives getTodaysBirthdayLabel.
        binding.title.setText(userData.getData().size() > 1 ? feedUILabelPresenter.getTodaysBirthdaysLabel() : feedUILabelPresenter.getTodaysBirthdayLabel());
        // The body is HTML built by wishPresenter for id 448. If it returns null, the text view
        // keeps its previous content.
        String bodyText = wishPresenter.getWishUsersBody(448, userData);
        if (bodyText != null)
            binding.subjectPersonWishTitle.setText(Utils.fromHtml(bodyText));
        if (scoreCardLabel != null && scoreCardLabel.getBirthdayWidgetIcon() != null) {
            binding.wishimage.setImageUrl("https:" + scoreCardLabel.getBirthdayWidgetIcon(), imageLoader);
        } else {
            binding.wishimage.setImageUrl("https://cdn.example/images/birthday-widget-icon.png", imageLoader);
        }
    }

    /**
     * Same steps as the birthday variant, using the job anniversary labels, body id 450 and the
     * job anniversary icon.
     */
    private void populateWishCardLabelsForJob(NewFeed newFeed, MultipleUserWishCardBinding binding) {
        ScoreCardLabel scoreCardLabel = PrefUtils.getWidgetConfig(activity);
        UserData userData = newFeed.getUserData();
        binding.title.setText(userData.getData().size() > 1 ? feedUILabelPresenter.getTodaysJobAnniversariesLabel() : feedUILabelPresenter.getTodaysJobAnniversaryLabel());
        String bodyText = wishPresenter.getWishUsersBody(450, userData);
        if (bodyText != null)
            binding.subjectPersonWishTitle.setText(Utils.fromHtml(bodyText));
        if (scoreCardLabel != null && scoreCardLabel.getJobAnniversaryWidgetIcon() != null) {
            binding.wishimage.setImageUrl("https:" + scoreCardLabel.getJobAnniversaryWidgetIcon(), imageLoader);
        } else {
            binding.wishimage.setImageUrl("https://cdn.example/images/job-anniversary-widget-icon.png", imageLoader);
        }
    }

    /**
     * Same steps as the birthday variant, using the anniversary labels, body id 449 and the
     * marriage anniversary icon.
     */
    private void populateWishCardLabelsForMarriage(NewFeed newFeed, MultipleUserWishCardBinding binding) {
        ScoreCardLabel scoreCardLabel = PrefUtils.getWidgetConfig(activity);
        UserData userData = newFeed.getUserData();
        binding.title.setText(userData.getData().size() > 1 ? feedUILabelPresenter.getTodaysAnniversariesLabel() : feedUILabelPresenter.getTodaysMarriageAnniversaryLabel());
        String bodyText = wishPresenter.getWishUsersBody(449, userData);
        if (bodyText != null)
            binding.subjectPersonWishTitle.setText(Utils.fromHtml(bodyText));
        if (scoreCardLabel != null && scoreCardLabel.getMarriageAnniversaryWidgetIcon() != null) {
            binding.wishimage.setImageUrl("https:" + scoreCardLabel.getMarriageAnniversaryWidgetIcon(), imageLoader);
        } else {
            binding.wishimage.setImageUrl("https://cdn.example/images/marriage-anniversary-icon.png", imageLoader);
        }
    }

    /**
     * Single-user counterpart of populateWishCardLabels, with the same id dispatch followed by the
     * medium font and gray color on the title and body.
     */
    private void populateWishCardLabelsForSingleUser(NewFeed newFeed, WishCardBinding binding) {
        if (newFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_BIRTHDAY.intValue()) {
            populateWishCardLabelsForSingleUserBirthday(newFeed, binding);
        } else if (newFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_JOB_ANNIVERSARY.intValue()) {
            populateWishCardLabelsForSingleUserJob(newFeed, binding);
        } else {
            populateWishCardLabelsForSingleUserMarriage(newFeed, binding);
        }
        List<TextView> list = new ArrayList<>();
        list.add(binding.title);
        list.add(binding.subjectPersonWishTitle);
        Utils.setPoppinsMedium(list);
        ColorFromAPI.setTextColorNotifGray(binding.title);
        ColorFromAPI.setTextColorNotifGray(binding.subjectPersonWishTitle);
    }

    /**
     * Checks for null or empty user data before reading index 0. An empty feed leaves the card's
     * views as they were.
     */
    private void populateWishCardLabelsForSingleUserBirthday(NewFeed newFeed, WishCardBinding binding) {
        ScoreCardLabel scoreCardLabel = PrefUtils.getWidgetConfig(activity);
        UserData userData = newFeed.getUserData();
        if (userData != null && userData.getData() != null && !userData.getData().isEmpty()) {
            if (scoreCardLabel != null && scoreCardLabel.getBirthdayWidgetIcon() != null) {
                binding.wishimage.setImageUrl("https:" + scoreCardLabel.getBirthdayWidgetIcon(), imageLoader);
            } else {
                binding.wishimage.setImageUrl("https://cdn.example/images/birthday-widget-icon.png", imageLoader);
            }
            // populateWishImage decides between photo and initial before the title is set. When
            // the name is present, the next lines write the same initial again.
            populateWishImage(userData, 0, binding);
            binding.title.setText(userData.getData().size() > 1 ? feedUILabelPresenter.getTodaysBirthdaysLabel() : feedUILabelPresenter.getTodaysBirthdayLabel());
            if (userData.getData().get(0).getName() != null) {
                // The initial is the first character of the upper-cased name, e.g. "anna" gives
                // "A".
                binding.username.setText(userData.getData().get(0).getName().toUpperCase().charAt(0) + "");
                // The name is wrapped in bold tags ahead of the label and rendered with
                // Utils.fromHtml, e.g. "<b>Anna</b> " followed by the has-birthday-today label
                // text.
                binding.subjectPersonWishTitle.setText(Utils.fromHtml("<b>" + userData.getData().get(0).getName() + "</b> " + feedUILabelPresenter.getHasBirthdayTodayLabel()));
            }
        }
    }

    /**
     * Same steps as the birthday variant, using the job anniversary icon, labels and
     * has-job-anniversary-today sentence.
     */
    private void populateWishCardLabelsForSingleUserJob(NewFeed newFeed, WishCardBinding binding) {
        ScoreCardLabel scoreCardLabel = PrefUtils.getWidgetConfig(activity);
        UserData userData = newFeed.getUserData();
        if (userData != null && userData.getData() != null && !userData.getData().isEmpty()) {
            if (scoreCardLabel != null && scoreCardLabel.getJobAnniversaryWidgetIcon() != null) {
                binding.wishimage.setImageUrl("https:" + scoreCardLabel.getJobAnniversaryWidgetIcon(), imageLoader);
            } else {
                binding.wishimage.setImageUrl("https://cdn.example/images/job-anniversary-widget-icon.png", imageLoader);
            }
            populateWishImage(userData, 0, binding);
            binding.title.setText(userData.getData().size() > 1 ? feedUILabelPresenter.getTodaysJobAnniversariesLabel() : feedUILabelPresenter.getTodaysJobAnniversaryLabel());
            if (userData.getData().get(0).getName() != null) {
                binding.username.setText(userData.getData().get(0).getName().toUpperCase().charAt(0) + "");
                binding.subjectPersonWishTitle.setText(Utils.fromHtml("<b>" + userData.getData().get(0).getName() + "</b> " + feedUILabelPresenter.getHasJobAnniversaryTodayLabel()));
            }
        }
    }

    /**
     * Same steps as the birthday variant, using the marriage anniversary icon, the anniversary
     * labels and the has-anniversary-today sentence.
     */
    private void populateWishCardLabelsForSingleUserMarriage(NewFeed newFeed, WishCardBinding binding) {
        ScoreCardLabel scoreCardLabel = PrefUtils.getWidgetConfig(activity);
        UserData userData = newFeed.getUserData();
        if (userData != null && userData.getData() != null && !userData.getData().isEmpty()) {
            if (scoreCardLabel != null && scoreCardLabel.getMarriageAnniversaryWidgetIcon() != null) {
                binding.wishimage.setImageUrl("https:" + scoreCardLabel.getMarriageAnniversaryWidgetIcon(), imageLoader);
            } else {
                binding.wishimage.setImageUrl("https://cdn.example/images/marriage-anniversary-icon.png", imageLoader);
            }
            populateWishImage(userData, 0, binding);
            binding.title.setText(userData.getData().size() > 1 ? feedUILabelPresenter.getTodaysAnniversariesLabel() : feedUILabelPresenter.getTodaysMarriageAnniversaryLabel());
            if (userData.getData().get(0).getName() != null) {
                binding.username.setText(userData.getData().get(0).getName().toUpperCase().charAt(0) + "");
                binding.subjectPersonWishTitle.setText(Utils.fromHtml("<b>" + userData.getData().get(0).getName() + "</b> " + feedUILabelPresenter.getHasAnniversaryTodayLabel()));
            }
        }
    }

    // 1 = single user card, 2 = card listing several users
    @Override
    public int getItemViewType(int position) {
        // The user data and its list are read without checks, so every entry needs both. For
        // example, 3 users give type 2, while 1 or 0 users give type 1.
        return wishcardList.get(position).getUserData().getData().size() > 1 ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        return wishcardList.size();
    }


    /**
     * Opens WishActivity for the first user of the tapped single-user card. Unlike
     * openWishActivity, this tests all three wish-type ids explicitly, so an id matching none of
     * them starts no activity.
     */
    private void navigateToWishUsersUI(int position) {
        NewFeed wishFeed = wishcardList.get(position);
        if (wishFeed != null && !wishFeed.getUserData().getData().isEmpty()) {
            Intent pushIntent = new Intent(activity, WishActivity.class);
            // The cast makes the call use the putExtra(String, Serializable) overload for the
            // user.
            pushIntent.putExtra("user", (Serializable) wishFeed.getUserData().getData().get(0));

            if (wishFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_MARRIAGE_ANNIVERSARY.intValue()) {
                pushIntent.putExtra("id", 449);
                activity.startActivity(pushIntent);
                activity.overridePendingTransition(R.anim.right_to_left, R.anim.static_anim);
            } else if (wishFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_JOB_ANNIVERSARY.intValue()) {
                pushIntent.putExtra("id", 450);
                activity.startActivity(pushIntent);
                activity.overridePendingTransition(R.anim.right_to_left, R.anim.static_anim);
            } else if (wishFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_BIRTHDAY.intValue()) {
                pushIntent.putExtra("id", 448);
                activity.startActivity(pushIntent);
                activity.overridePendingTransition(R.anim.right_to_left, R.anim.static_anim);
            }
        }
    }

    // With more than one card, narrow each card so the next one peeks in
    private void setWidthOfWishcard(CardView view) {
        // A single card keeps the width from its layout. With two or more, the card gets
        // wish_card_width and its parent's params get wish_card_width_multiple.
        if (wishcardList != null && wishcardList.size() > 1) {
            // The cast requires the card's layout params to be FrameLayout.LayoutParams, i.e. the
            // card sits directly inside a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.width = (int) activity.getResources().getDimension(R.dimen.wish_card_width);
            view.setLayoutParams(params);
            View parent = (View) view.getParent();
            ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
            parentParams.width = (int) activity.getResources().getDimension(R.dimen.wish_card_width_multiple);
        }
    }

    // Shows the user's photo, or the first letter of the name when there is no real photo
    private void populateWishImage(UserData userData, int position, WishCardBinding binding) {
        List<User> users = userData.getData();
        // A photo is used only when the image URL is present and differs, ignoring case, from the
        // first entry of Constants.ImageUrls.geOtherImageUrls(). A URL equal to that entry is
        // treated the same as no photo.
        if (users.get(position).getUserImage() != null && users.get(position).getUserImage().getImageUrl() != null &&
                !users.get(position).getUserImage().getImageUrl().equalsIgnoreCase(Constants.ImageUrls.geOtherImageUrls()[0])) {
            binding.userimage.setVisibility(View.VISIBLE);
            binding.textlayout.setVisibility(View.GONE);
            // Every occurrence of "thumb" in the URL is replaced with "large" before the image is
            // loaded.
            binding.userimage.setImageUrl(users.get(position).getUserImage().getImageUrl().replace("thumb", "large"), imageLoader);
        } else {
            binding.userimage.setVisibility(View.GONE);
            binding.textlayout.setVisibility(View.VISIBLE);
            if (users.get(position).getName() != null) {
                binding.username.setText(users.get(position).getName().toUpperCase().charAt(0) + "");
            } else {
                // "X" is shown when the user has no name.
                binding.username.setText("X");
            }
        }
    }
}
