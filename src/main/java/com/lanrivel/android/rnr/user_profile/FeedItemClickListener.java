/*
 * Callback for a click on a feed item, carrying the view, its position and an isLike flag.
 */
package com.lanrivel.android.rnr.user_profile;

import android.view.View;

/**
 * User Feed Clicks
 */

public interface FeedItemClickListener {
    void onItemClick(View view, int position, boolean isLike);
}
