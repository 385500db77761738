/*
 * Shows a popup of four reaction images under an anchor view and reports the tapped reaction's
 * code to a listener, then closes the popup. showConfigReaction must run before any reaction can
 * be picked, and each call builds a new popup that replaces the one held in the field. Two static
 * helpers turn a stored reaction code into on-screen state: one sets an icon, label and text
 * color, the other sets a tab indicator color. Null and unknown codes fall back to the neutral
 * "like" look.
 */
package com.lanrivel.android.rnr.feed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.FeedUILabelPresenter;
import com.lanrivel.android.rnr.util.ColorFromAPI;

// Reaction codes: 1088 like, 1089 love (congratulations), 1090 clap, 1091 wow
public class ReactionPresenter {
    /**
     * Holds the most recently shown popup so that dismiss can close it. It stays null until the
     * first showConfigReaction call.
     */
    private PopupWindow mpopup;
    private Activity activity;
    private SelectedReactionListener selectedReactionListener;

    public interface SelectedReactionListener {
        void getSelectedReaction(int reactionCode);
    }

    public ReactionPresenter(Activity activity, SelectedReactionListener selectedReactionListener) {
        this.activity = activity;
        this.selectedReactionListener = selectedReactionListener;
    }

    public void showConfigReaction(View v) {
        LayoutInflater inflater = (LayoutInflater) activity.getLayoutInflater();
        View popupView = inflater.inflate(R.layout.reaction_layout, null);
        // The focusable flag lets the popup take input focus while it is shown, for example so
        // that the back key reaches it.
        mpopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mpopup.setAnimationStyle(android.R.style.Animation_Dialog);


        // showAsDropDown offsets are in pixels, so -30 moves the popup 30 pixels up, overlapping
        // the bottom of the anchor.
        mpopup.showAsDropDown(v, 0, -30);// Offset in the opposite direction
        // Listeners are attached after the popup is shown. This still works because they are set
        // on the same inflated view the popup displays.
        setLayoutRef(popupView);
    }

    private void setLayoutRef(View popupView) {
        ImageView like = popupView.findViewById(R.id.like_image);
        ImageView love = popupView.findViewById(R.id.love_image);
        ImageView clap = popupView.findViewById(R.id.clap_image);
        ImageView wow = popupView.findViewById(R.id.wow_image);

        // Each handler reports its code first and then dismisses. The listener therefore runs
        // while the popup is still on screen.
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedReactionListener.getSelectedReaction(1088);
                dismiss();
            }
        });
        love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedReactionListener.getSelectedReaction(1089);
                dismiss();
            }
        });
        clap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedReactionListener.getSelectedReaction(1090);
                dismiss();
            }
        });

        wow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedReactionListener.getSelectedReaction(1091);
                dismiss();
            }
        });

    }

    private void dismiss() {
        if (mpopup != null)
            mpopup.dismiss();
    }

    /**
     * Sets the image and the optional label for a reaction code: like is blue; love, clap and wow
     * are yellow; null or any other code shows the gray normal icon with the like label in dark
     * gray. likeNameText may be null, in which case only the image changes.
     */
    public static void setReactionType(ImageView imageView, TextView likeNameText, Integer reactionUserSelected, Activity activity, FeedUILabelPresenter feedUILabelPresenter) {

        if (reactionUserSelected != null) {
            switch (reactionUserSelected) {
                case 1088:
                    imageView.setImageResource(R.drawable.like);
                    if (likeNameText != null) {
                        likeNameText.setText(feedUILabelPresenter.getLikeLabel());
                        likeNameText.setTextColor(activity.getResources().getColor(R.color.com_facebook_blue));
                    }
                    // The neutral branches tint the image gray, so each known reaction clears the
                    // filter. Otherwise an ImageView that was last drawn as neutral would keep the
                    // gray tint over the colored icon.
                    imageView.clearColorFilter();
                    break;
                case 1089:
                    imageView.setImageResource(R.drawable.congratulations);
                    if (likeNameText != null) {
                        likeNameText.setText(feedUILabelPresenter.getCongratulationsLabel());
                        likeNameText.setTextColor(activity.getResources().getColor(R.color.yellow));
                    }
                    imageView.clearColorFilter();
                    break;
                case 1090:
                    imageView.setImageResource(R.drawable.clap);
                    if (likeNameText != null) {
                        likeNameText.setText(feedUILabelPresenter.getClapLabel());
                        likeNameText.setTextColor(activity.getResources().getColor(R.color.yellow));
                    }
                    imageView.clearColorFilter();
                    break;
                case 1091:
                    imageView.setImageResource(R.drawable.wow);
                    if (likeNameText != null) {
                        likeNameText.setText(feedUILabelPresenter.getWowLabel());
                        likeNameText.setTextColor(activity.getResources().getColor(R.color.yellow));
                    }
                    imageView.clearColorFilter();
                    break;
                default:
                    imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.new_like_icon_normal));
                    ColorFromAPI.setGrayTintColorText(imageView);
                    if (likeNameText != null) {

                        likeNameText.setText(feedUILabelPresenter.getLikeLabel());
                        likeNameText.setTextColor(activity.getResources().getColor(R.color.darker_gray));
                    }
                    break;


            }

        } else {
            // Same result as the default case, applied when no reaction has been chosen.
            imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.new_like_icon_normal));
            ColorFromAPI.setGrayTintColorText(imageView);
            if (likeNameText != null) {
                likeNameText.setText(feedUILabelPresenter.getLikeLabel());
                likeNameText.setTextColor(activity.getResources().getColor(R.color.darker_gray));
            }
        }
    }

    /**
     * Colors the selected-tab indicator to match the reaction: blue for like, null or any unknown
     * code, and yellow for the other three codes.
     */
    public static void setViewColorReactionType(TabLayout layoutReaction, Integer reactionUserSelected, Activity activity) {

        if (reactionUserSelected != null) {
            switch (reactionUserSelected) {
                case 1088:
                    layoutReaction.setSelectedTabIndicatorColor(ContextCompat.getColor(activity, R.color.com_facebook_blue));
                    break;
                case 1089:
                    layoutReaction.setSelectedTabIndicatorColor(ContextCompat.getColor(activity, R.color.yellow));
                    break;
                case 1090:
                    layoutReaction.setSelectedTabIndicatorColor(ContextCompat.getColor(activity, R.color.yellow));
                    break;
                case 1091:
                    layoutReaction.setSelectedTabIndicatorColor(ContextCompat.getColor(activity, R.color.yellow));
                    break;
                default:
                    layoutReaction.setSelectedTabIndicatorColor(ContextCompat.getColor(activity, R.color.com_facebook_blue));
                    break;


            }

        } else {
            layoutReaction.setSelectedTabIndicatorColor(ContextCompat.getColor(activity, R.color.com_facebook_blue));
        }
    }
}
