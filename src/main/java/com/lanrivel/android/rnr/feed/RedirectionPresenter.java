/*
 * Sends the user to a configured feature screen or opens an external link. Each constructor sets
 * only one of featureId or externalLink, and a non-null featureId is handled first. A feature id
 * acts only when it also appears among the feed filters stored locally; otherwise nothing happens.
 */
package com.lanrivel.android.rnr.feed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lanrivel.android.rnr.model.FeedFilter;
import com.lanrivel.android.rnr.ui.NewRewardHomeActivity;
import com.lanrivel.android.rnr.ui.WNewAnnounceActivity;
import com.lanrivel.android.rnr.ui.WNewAppreciateActivity;
import com.lanrivel.android.rnr.ui.WNewGiftActivity;
import com.lanrivel.android.rnr.ui.WNewPollActivity;
import com.lanrivel.android.rnr.ui.WNewQuizActivity;
import com.lanrivel.android.rnr.ui.WNewSpotActivity;
import com.lanrivel.android.rnr.ui.WNewWishActivity;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.PrefUtils;

import java.util.List;

public class RedirectionPresenter {
    private Activity context;
    private Integer featureId;
    private String externalLink;

    public RedirectionPresenter(Activity context, Integer featureId) {
        this.context = context;
        this.featureId = featureId;
    }

    public RedirectionPresenter(Activity context, String externalLink) {
        this.context = context;
        this.externalLink = externalLink;
    }

    public void moveToConfiguredFeatureActivity() {
        if (featureId != null) {
            // Only ids present in the stored filter list are opened. If the list is null or empty,
            // the call does nothing.
            List<FeedFilter> feedFilterArrayList = PrefUtils.getFeedFilterFromLocal(context);

            if (feedFilterArrayList != null && !feedFilterArrayList.isEmpty()) {
                for (int i = 0; i < feedFilterArrayList.size(); i++) {
                    if (feedFilterArrayList.get(i).getFeatureId() != null) {
                        if (featureId == feedFilterArrayList.get(i).getFeatureId()) {
                            // Open the screen of the configured feature id
                            switch (featureId) {
                                case 65:
                                    // The intent is built with the application context, but it is
                                    // started from the activity, so the new screen joins the
                                    // activity's task.
                                    Intent in = new Intent(context.getApplicationContext(), WNewAppreciateActivity.class);
                                    context.startActivity(in);
                                    break;
                                case 4:
                                    Intent intent = new Intent(context.getApplicationContext(), NewRewardHomeActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case 77:
                                    Intent intent11 = new Intent(context.getApplicationContext(), WNewWishActivity.class);
                                    context.startActivity(intent11);
                                    break;
                                case 53:
                                    Intent inPoll = new Intent(context.getApplicationContext(), WNewPollActivity.class);
                                    context.startActivity(inPoll);
                                    break;
                                case 79:
                                    Intent inquiz = new Intent(context.getApplicationContext(), WNewQuizActivity.class);
                                    context.startActivity(inquiz);
                                    break;
                                case 68:
                                    Intent inAnnounce = new Intent(context.getApplicationContext(), WNewAnnounceActivity.class);
                                    context.startActivity(inAnnounce);
                                    break;
                                case 106:
                                    WNewSpotActivity.redirectToSpotActivity(context);
                                    break;
                                case 87:
                                    WNewGiftActivity.redirectToGiftActivity(context);
                                    break;

                            }
                        }
                    }
                }
            }


        } else if (externalLink != null && !externalLink.equals("")) {
            // Parsing and starting the view intent can throw, for example when no installed app
            // handles the URI. The exception is logged so the screen does not crash.
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(externalLink));
                context.startActivity(browserIntent);
            } catch (Exception ex){

                Logger.e("Redirect presenter", ex.toString());
            }
        }
    }
}
