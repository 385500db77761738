/*
 * Starts background data loads by sending one start request per numeric "id" extra to the
 * UserConfigProcess service, grouping the ids into one private method per feature.
 * syncDataInBackground runs all of these groups in a fixed order, while fetchDataForWishWidget
 * sends its own separate pair of ids. A single lazily created instance is shared across the
 * process and keeps the Context from the first getInstance call. Every startService call returns
 * without waiting for the service to handle its Intent, so the order of calls here says nothing
 * about when each load finishes.
 */
package com.lanrivel.android.rnr.presenters;

import android.content.Context;
import android.content.Intent;

import com.lanrivel.android.rnr.user_profile.UserConfigProcess;

public class SyncDataPresenter {
    private static final String TAG = SyncDataPresenter.class.getSimpleName();
    /**
     * Set by the first getInstance call and then reused for the rest of the process.
     */
    private static SyncDataPresenter syncDataPresenter;
    /**
     * Every Intent below is built against this Context and started through it, so it must be able
     * to start UserConfigProcess.
     */
    private Context context;

    private SyncDataPresenter(Context context) {
        this.context = context;
    }

    /**
     * The context argument is used only when no instance exists yet. Later callers get the
     * instance built with the earlier Context, and their own argument is ignored.
     */
    public static SyncDataPresenter getInstance(Context context) {
        if (syncDataPresenter == null) {
            syncDataPresenter = new SyncDataPresenter(context);
        }
        return syncDataPresenter;
    }

    /**
     * Sends 21 start requests in total: 1 for suggested users, 6 for appreciate, 3 each for wish
     * and gift, 4 for spot, and 2 each for announce and reward. Because every call only queues a
     * request, this method returns quickly and can be called from the main thread.
     */
    public void syncDataInBackground() {
        fetchDataForSuggestedUsers();
        fetchDataForAppreciate();
        fetchDataForWish();
        fetchDataForGift();
        fetchDataForSpot();
        fetchDataForAnnounce();
        fetchDataForReward();
    }

    /**
     * This method is not called by syncDataInBackground. Its two ids, 4212 and 4401, do not appear
     * in any of the full-sync groups, so callers must invoke it on their own.
     */
    public void fetchDataForWishWidget() {
        // Each request gets a fresh Intent whose only extra is the int under the key "id", so no
        // two requests share or overwrite a value.
        Intent appreciations = new Intent(context, UserConfigProcess.class);
        appreciations.putExtra("id", 4212);
        context.startService(appreciations);

        Intent wishes = new Intent(context, UserConfigProcess.class);
        wishes.putExtra("id", 4401);
        context.startService(wishes);
    }

    private void fetchDataForSuggestedUsers() {
        Intent suggestedUsers = new Intent(context, UserConfigProcess.class);
        suggestedUsers.putExtra("id", 4404);
        context.startService(suggestedUsers);
    }

    /**
     * The largest group, with six separate requests. Adding an id here means one more Intent and
     * one more startService call.
     */
    private void fetchDataForAppreciate() {
        Intent twitter = new Intent(context, UserConfigProcess.class);
        twitter.putExtra("id", 4371);
        context.startService(twitter);

        Intent facebook = new Intent(context, UserConfigProcess.class);
        facebook.putExtra("id", 4372);
        context.startService(facebook);

        Intent appreciations = new Intent(context, UserConfigProcess.class);
        appreciations.putExtra("id", 4166);
        context.startService(appreciations);

        Intent appreciationTitles = new Intent(context, UserConfigProcess.class);
        appreciationTitles.putExtra("id", 4356);
        context.startService(appreciationTitles);

        Intent values = new Intent(context, UserConfigProcess.class);
        values.putExtra("id", 4167);
        context.startService(values);

        Intent valuesQuota = new Intent(context, UserConfigProcess.class);
        valuesQuota.putExtra("id", 4135);
        context.startService(valuesQuota);
    }

    private void fetchDataForWish() {
        Intent wishes = new Intent(context, UserConfigProcess.class);
        wishes.putExtra("id", 4369);
        context.startService(wishes);

        Intent occasions = new Intent(context, UserConfigProcess.class);
        occasions.putExtra("id", 4230);
        context.startService(occasions);

        Intent occasionsOfMonth = new Intent(context, UserConfigProcess.class);
        occasionsOfMonth.putExtra("id", 4136);
        context.startService(occasionsOfMonth);
    }

    private void fetchDataForGift() {
        Intent gift = new Intent(context, UserConfigProcess.class);
        gift.putExtra("id", 4370);
        context.startService(gift);

        Intent cards = new Intent(context, UserConfigProcess.class);
        cards.putExtra("id", 4229);
        context.startService(cards);

        Intent anniversaries = new Intent(context, UserConfigProcess.class);
        anniversaries.putExtra("id", 4440);
        context.startService(anniversaries);
    }

    /**
     * Four requests; this group is fired fifth by syncDataInBackground.
     */
    private void fetchDataForSpot() {
        Intent spot = new Intent(context, UserConfigProcess.class);
        spot.putExtra("id", 4148);
        context.startService(spot);

        Intent colleagues = new Intent(context, UserConfigProcess.class);
        colleagues.putExtra("id", 4150);
        context.startService(colleagues);

        Intent upcomingBirthdays = new Intent(context, UserConfigProcess.class);
        upcomingBirthdays.putExtra("id", 4393);
        context.startService(upcomingBirthdays);

        Intent upcomingAnniversaries = new Intent(context, UserConfigProcess.class);
        upcomingAnniversaries.putExtra("id", 4400);
        context.startService(upcomingAnniversaries);
    }

    private void fetchDataForAnnounce() {
        Intent organisationalFeed = new Intent(context, UserConfigProcess.class);
        organisationalFeed.putExtra("id", 4388);
        context.startService(organisationalFeed);

        Intent groups = new Intent(context, UserConfigProcess.class);
        groups.putExtra("id", 4389);
        context.startService(groups);
    }

    private void fetchDataForReward() {
        Intent rewardCategories = new Intent(context, UserConfigProcess.class);
        rewardCategories.putExtra("id", 4373);
        context.startService(rewardCategories);

        Intent rewardEligibility = new Intent(context, UserConfigProcess.class);
        rewardEligibility.putExtra("id", 4374);
        context.startService(rewardEligibility);
    }
}
