/*
 * Drives the bundled store's browse, search, product-details and cart screens end to end under
 * Robolectric, against an in-process stub server whose state each test changes before entering the
 * store and reads back afterwards. Every test enters through enterStore, then finds rows by their
 * visible text with row and waitRow, which search every visible RecyclerView in the window.
 * Screens are reached by clicking, taking the intent the current activity started with
 * nextStarted, and launching it by hand, in that order. waitFor keeps the main looper's clock
 * moving while polling, so delayed posts and layout passes can run before a condition is checked.
 */
package com.seltemex.android.store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanrivel.android.rnr.AppTest;
import com.lanrivel.android.rnr.company_store.StoreChoiceJobsTest;
import com.seltemex.android.store.activites.AllProductsActivity;
import com.seltemex.android.store.activites.AllReviewActivity;
import com.seltemex.android.store.activites.ProductDetailsActivity;
import com.seltemex.android.store.activites.HomeActivity;
import com.seltemex.android.store.activites.SearchProductActivity;
import com.seltemex.android.store.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Db;
import stubserver.StubServer;

/** The bundled store reached from the app's home menu (browse and search, product details, cart). */
public class StoreBrowseJobsTest extends AppTest {

    /** Signs in, taps the home menu's Store, picks the redeem store and confirms the notice: the store home the app opens. */
    static HomeActivity enterStore(String user, String password) {
        // signIn hands back a plain Activity, and the cast expects the app's own home screen, a
        // different class from the store's HomeActivity of the same simple name, hence the fully
        // qualified name.
        com.lanrivel.android.rnr.ui.HomeActivity home = (com.lanrivel.android.rnr.ui.HomeActivity) signIn(user, password);
        StoreChoiceJobsTest.tapMenu(home, "Store");
        StoreChoiceJobsTest.tapOption("Redeem on Thanks Store");
        // The notice that follows the store choice has to be accepted with its positive button
        // before the store is started; getLatestAlertDialog returns the most recent AlertDialog
        // shown.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The store activity is only built when the intent started by the app's home is launched
        // here.
        return launch(nextStarted(home));
    }

    /** Like idleUntil, but lets the main clock run too (layout passes, posted delays). */
    static void waitFor(BooleanSupplier condition) {
        // Each poll first moves the main clock on by 50 ms and then tests the condition, so a post
        // delayed by 300 ms becomes due on about the sixth poll.
        idleUntil(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); return condition.getAsBoolean(); });
    }

    /**
     * Collects RecyclerViews depth first into out and returns that same list, so one list gathers
     * the whole tree.
     */
    static List<RecyclerView> lists(View v, List<RecyclerView> out) {
        // A view that is INVISIBLE or GONE is skipped with its whole subtree, so lists on hidden
        // pages or tabs are never searched.
        if (v.getVisibility() != View.VISIBLE) return out;
        // A RecyclerView is also a ViewGroup, so its rows are walked as well and any list nested
        // inside a row is added after its parent.
        if (v instanceof RecyclerView) out.add((RecyclerView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** The visible row (of any visible list on the screen) that shows the text, or null. */
    static View row(Activity a, String text) {
        // Lists are searched in tree order and the first row whose texts include one equal to the
        // given text wins; only rows currently attached are searched, so a row scrolled out of
        // view counts as absent.
        for (RecyclerView list : lists(a.getWindow().getDecorView(), new ArrayList<>()))
            for (int i = 0; i < list.getChildCount(); i++) if (visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        return null;
    }

    static View waitRow(Activity a, String text) {
        // The row is looked up a second time after the wait, so the view returned is the one
        // attached now.
        waitFor(() -> row(a, text) != null);
        return row(a, text);
    }

    /**
     * Adds n products numbered 901 up to 900 + n, each priced at 100 times its number (card 12
     * costs 1200); put by id, so a second call overwrites rather than duplicates.
     */
    static void addShoppingCards(int n) {
        Db db = StubServer.state();
        for (int i = 1; i <= n; i++) {
            Db.Product p = new Db.Product();
            p.productId = 900 + i; p.title = "Gift Card " + i; p.brand = "Brand " + i; p.categoryName = "Shopping"; p.catalogType = 688;
            p.salePrice = p.listPrice = 100 * i; p.imagePath1 = "//cdn.store.example/store/images/products/card.png";
            db.products.put(p.productId, p);
        }
    }

    @Test
    public void browseAndSearchTheStore() {
        // The extra products go into the server state before the store is entered.
        addShoppingCards(12);
        HomeActivity store = enterStore("E1001", "Asha@1234");
        // the store keeps the token the app fetched for it, and the server knows it as this user's
        String token = PrefUtils.getToken(store);
        // The token saved in the store's preferences must map on the server to user id 1, the user
        // signed in here.
        assertEquals(Long.valueOf(1), StubServer.state().storeTokens.get(token));
        ViewPager banners = store.findViewById(R.id.circular_viewpager);
        // The banner pager gets its adapter asynchronously, so both the adapter and its page count
        // are polled.
        waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
        TabLayout tabs = store.findViewById(R.id.sliding_tabs);
        waitFor(() -> tabs.getTabCount() == 3);
        assertTrue(visibleTexts(tabs).containsAll(List.of("Experiences", "Vouchers", "Brands")));
        // Tab 0 is shown first; the clicked row starts a screen whose product title travels in the
        // PRODUCT_TITLE extra.
        waitRow(store, "Adventure").performClick();   // the experiences tab: a row shows the category over the picture
        assertEquals("Paragliding in Bir", nextStarted(store).getStringExtra("PRODUCT_TITLE"));

        // a voucher category opens its products
        tabs.getTabAt(1).select();
        // Selecting tab index 1 brings up the vouchers list, whose rows are categories.
        waitRow(store, "Food & Dining").performClick();
        Intent category = nextStarted(store);
        // The chosen category is passed on in the CategoryFilter extra.
        assertEquals("Food & Dining", category.getStringExtra("CategoryFilter"));
        AllProductsActivity food = launch(category);
        waitRow(food, "Cafe Coffee Day Voucher");
        // A product of another category must not appear among the attached rows of the filtered
        // list.
        assertNull(row(food, "Amazon Gift Card"));

        // "View all" on the vouchers tab: ten at a time, the next page when scrolled to the end
        store.findViewById(R.id.show_all_product).performClick();
        // Opened from the store home, so the intent is taken from the store, not from the filtered
        // screen.
        AllProductsActivity all = launch(nextStarted(store));
        RecyclerView list = all.findViewById(R.id.product_list);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Moving to position 9 and then scrolling by 50 pixels produces the scroll that reaches
        // the end of the list, which loads the next page: 10 items grow to 15.
        list.scrollToPosition(9);
        list.scrollBy(0, 50);
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        // Loading the next page must not start any activity.
        assertTrue(shadowOf(all).getNextStartedActivity() == null);

        // search as one types, from the tool bar's search icon
        store.findViewById(R.id.search).performClick();
        SearchProductActivity search = launch(nextStarted(store));
        // The search screen reuses the id search for its text box.
        TextView box = search.findViewById(R.id.search);
        box.setText("thrill");
        waitRow(search, "Scuba Diving Trial");
        // The search term appears in neither title, so matches are not taken from the title alone.
        assertNotNull(row(search, "Paragliding in Bir"));
        box.setText("zzz");   // nothing matches: the list empties and says so
        RecyclerView found = search.findViewById(R.id.product_list);
        waitFor(() -> found.getAdapter().getItemCount() == 0);
        // The view with id network_not_ava also carries the empty-result message.
        TextView none = search.findViewById(R.id.network_not_ava);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("No products found", none.getText().toString());
        box.setText("flip");
        waitRow(search, "Flipkart Gift Voucher").performClick();
        assertEquals("Flipkart Gift Voucher", nextStarted(search).getStringExtra("PRODUCT_TITLE"));
    }

    static String lastAppToast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Returns null when there is no toast; otherwise it expects the toast to carry a custom
        // view holding toast_text.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    static com.google.gson.JsonObject review(String by, String body) {
        com.google.gson.JsonObject r = new com.google.gson.JsonObject();
        // The review id comes from the server's counter so ids do not collide; the empty
        // reviewComments array is where replies are later appended.
        r.addProperty("reviewId", StubServer.state().next()); r.addProperty("title", "Nice"); r.addProperty("body", body); r.addProperty("rating", 4);
        r.addProperty("userName", by); r.addProperty("date", "2026-12-01 10:00:00"); r.add("reviewComments", new com.google.gson.JsonArray());
        return r;
    }

    /** Opens the product from the store home's brands tab, as a user taps it. */
    static ProductDetailsActivity openProduct(HomeActivity store, String title) {
        TabLayout tabs = store.findViewById(R.id.sliding_tabs);
        waitFor(() -> tabs.getTabCount() == 3);
        // Tab index 2 is the brands tab.
        tabs.getTabAt(2).select();
        waitRow(store, title).performClick();
        ProductDetailsActivity details = launch(nextStarted(store));
        // The details content stays hidden until the product has loaded, so waiting on its
        // visibility means the page is filled.
        waitFor(() -> details.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);
        return details;
    }

    @Test
    public void productDetailsLikesAndReviews() {
        // Product 101 gets two reviews before the store is entered, so the details page loads
        // them.
        Db.Product amazon = StubServer.state().products.get(101);
        amazon.reviews.add(review("Ravi Kumar", "Delivered at once."));
        amazon.reviews.add(review("Meera Iyer", "Easy to redeem."));
        HomeActivity store = enterStore("E1001", "Asha@1234");
        ProductDetailsActivity details = openProduct(store, "Amazon Gift Card");
        assertEquals("Amazon Gift Card", details.getTitle().toString());
        View page = details.getWindow().getDecorView();
        // The denominations are shown as list rows, one per value.
        waitRow(details, "500");
        assertNotNull(row(details, "1000"));
        assertNotNull(row(details, "2000"));
        assertTrue(visibleTexts(details.findViewById(R.id.feature_specification)).containsAll(List.of("How To Redeem?", "Validity", "Add the code to your account balance.", "12 months")));
        assertTrue(visibleTexts(page).contains("Delivered at once."));

        // like, then unlike
        TextView likes = details.findViewById(R.id.product_like_count);
        details.findViewById(R.id.product_like).performClick();
        // The count changes at once on click, before the server call finishes; the server side is
        // checked separately with waitFor, under user id 1.
        assertEquals("1 like", likes.getText().toString());
        waitFor(() -> amazon.likes.contains(1L));
        details.findViewById(R.id.product_like).performClick();
        // With no likes the count text is empty rather than a zero.
        assertEquals("", likes.getText().toString());
        waitFor(() -> amazon.likes.isEmpty());

        // write a review: an empty one is refused with the server's word, a written one is listed
        details.findViewById(R.id.user_input_for_rating).performClick();
        // The latest dialog here is the review input the button just opened.
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        input.findViewById(R.id.submit).performClick();
        waitFor(() -> "Please write your review.".equals(lastAppToast()));
        // After the refusal the most recent dialog is the wait dialog, which must have closed.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // the wait dialog closes
        details.findViewById(R.id.user_input_for_rating).performClick();
        android.app.Dialog input2 = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) input2.findViewById(R.id.review_title)).setText("Great");
        ((TextView) input2.findViewById(R.id.description)).setText("Worth every point.");
        ((android.widget.RatingBar) input2.findViewById(R.id.user_rating)).setRating(5);
        input2.findViewById(R.id.submit).performClick();
        TextView total = details.findViewById(R.id.total_review);
        // Two seeded reviews plus the new one give 3.
        waitFor(() -> "3 total".equals(total.getText().toString()));
        // The new review is appended after the two seeded ones, at index 2.
        assertEquals("Worth every point.", amazon.reviews.get(2).getAsJsonObject().get("body").getAsString());

        // all reviews, and a reply to one
        details.findViewById(R.id.all_reviews).performClick();
        // The all-reviews screen is started for a result, so its intent comes from
        // getNextStartedActivityForResult.
        AllReviewActivity all = launch(shadowOf(details).getNextStartedActivityForResult().intent);
        waitRow(all, "Delivered at once.");
        RecyclerView reviews = all.findViewById(R.id.user_review);
        // With no replies yet, child 0 is the first review and child 1 its footer.
        View footer = reviews.getChildAt(1);   // each review: the review, its replies, then a "Reply" footer
        assertEquals(List.of("Reply"), visibleTexts(footer));
        footer.findViewById(R.id.reply).performClick();
        androidx.appcompat.app.AlertDialog reply = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) reply.findViewById(R.id.reply_input)).setText("Thanks for the tip");
        reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reply belongs to the first review, so it lands in that review's reviewComments on
        // the server.
        waitFor(() -> amazon.reviews.get(0).getAsJsonObject().getAsJsonArray("reviewComments").size() == 1);
        // The review's reply count now reads 1 Reply; its replies only appear after total_review
        // in that row is tapped.
        waitRow(all, "1 Reply").findViewById(R.id.total_review).performClick();   // replies open on tap
        waitRow(all, "Thanks for the tip");
        // Scrolling to the last item attaches the third review's row so waitRow can find it.
        reviews.scrollToPosition(reviews.getAdapter().getItemCount() - 1);
        waitRow(all, "Worth every point.");
        assertEquals("Thanks for the tip", amazon.reviews.get(0).getAsJsonObject().getAsJsonArray("reviewComments").get(0).getAsJsonObject().get("body").getAsString());

        // a product without denominations has itself as its one sub-product
        ProductDetailsActivity coffee = launch(new Intent(store, ProductDetailsActivity.class).putExtra("PRODUCT_TITLE", "Cafe Coffee Day Voucher"));
        waitRow(coffee, "250");
        assertEquals(1, ((RecyclerView) coffee.findViewById(R.id.denomination)).getAdapter().getItemCount());

        // back to the store home, which resumes before the details screen is destroyed: a lost connection shows there
        android.app.Instrumentation host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pause, resume and destroy follow the back-navigation order, so the store is already
        // resumed when the details screen is torn down.
        host.callActivityOnPause(coffee);
        host.callActivityOnResume(store);
        host.callActivityOnDestroy(coffee);
        // A connectivity broadcast marked with EXTRA_NO_CONNECTIVITY; idling the main looper
        // delivers it.
        store.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION).putExtra(android.net.ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(store.findViewById(R.id.no_network_id));
    }

    @Test
    public void cart() {
        // Product 10101 is set to a stock of 2, which is why the third increase is refused.
        StubServer.state().products.get(10101).stockQuantity = 2;   // the 500 card: two left
        HomeActivity store = enterStore("E1001", "Asha@1234");
        ProductDetailsActivity details = openProduct(store, "Amazon Gift Card");
        TextView badge = details.findViewById(R.id.added_cart_size);
        // The badge starts at 0 because the cart begins empty.
        assertEquals("0", badge.getText().toString());
        RecyclerView lines = details.findViewById(R.id.selected_subproduct);

        waitRow(details, "500").findViewById(R.id.denomination_bttn).performClick();   // add
        waitFor(() -> lines.getChildCount() == 1);
        assertEquals("1", badge.getText().toString());
        View line = lines.getChildAt(0);
        line.findViewById(R.id.add_product_qty).performClick();                          // quantity up
        // Cart lines are kept per user on the server; the first line for user 1 must reach
        // quantity 2.
        waitFor(() -> StubServer.state().carts.get(1L).get(0).qty == 2);
        // The row is fetched again rather than reusing line, since rebinding the list can replace
        // its child views.
        waitFor(() -> "2".equals(((TextView) lines.getChildAt(0).findViewById(R.id.product_qty)).getText().toString()));
        lines.getChildAt(0).findViewById(R.id.add_product_qty).performClick();           // a third: only two in stock
        // The refusal is a toast checked without waiting, so it comes from stock the screen
        // already holds.
        assertEquals(details.getString(R.string.out_of_stock), lastAppToast());

        waitRow(details, "1000").findViewById(R.id.denomination_bttn).performClick();   // a second line
        waitFor(() -> lines.getChildCount() == 2 && "2".equals(badge.getText().toString()));
        // 2 × 500 + 1 × 1000 = 2000, shown in its floating-point form.
        assertEquals("2000.0", ((TextView) details.findViewById(R.id.total_price)).getText().toString());
        // Reducing a line that has quantity 1 removes the whole line.
        lines.getChildAt(1).findViewById(R.id.remove_product_qty).performClick();        // remove it (quantity 1)
        waitFor(() -> lines.getChildCount() == 1 && "1".equals(badge.getText().toString()));
        assertEquals(1, StubServer.state().carts.get(1L).size());

        // the cart screen the tool bar opens shows the same count
        details.findViewById(R.id.cart).performClick();
        // Opened from the details screen's tool bar, so the intent is taken from details.
        Activity cart = launch(nextStarted(details));
        waitFor(() -> "1".equals(((TextView) cart.findViewById(R.id.added_cart_size)).getText().toString()));
    }
}
