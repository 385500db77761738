/*
 * Exercises the store's addresses, checkout, card payment, order history, country change and exit
 * flows under Robolectric against the stub server. Tests set up server state through helpers that
 * write straight into StubServer.state() (cart lines, saved addresses, past orders, stock, company
 * settings), enter the store, and move between screens by clicking, taking the started intent and
 * launching it. Results that one screen returns to another are delivered by hand with
 * receiveResult. The card test plays the browser: it fires the page-finished callback, parses the
 * injected script for the form fields, posts them over HTTP to the gateway and passes the redirect
 * back to the WebViewClient. Assertions check both screen text and server state.
 */
package com.seltemex.android.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanrivel.android.rnr.AppTest;
import com.lanrivel.android.rnr.model.adapters.NewMenuAdapter;
import com.seltemex.android.store.activites.AddressActivity;
import com.seltemex.android.store.activites.AllCountriesActivity;
import com.seltemex.android.store.activites.AllProductsActivity;
import com.lanrivel.android.rnr.ui.TourScreenActivity;
import com.seltemex.android.store.activites.MyOrderActivity;
import com.seltemex.android.store.activites.OrderConfirmationActivity;
import com.seltemex.android.store.activites.OrderedProductDetailsActivity;
import com.seltemex.android.store.activites.PaymentGatewayActivity;
import com.seltemex.android.store.activites.PaymentStatusActivity;
import com.seltemex.android.store.activites.PlaceOrderActivity;
import com.seltemex.android.store.activites.HomeActivity;
import com.seltemex.android.store.activites.ProductReviewActivity;
import com.seltemex.android.store.activites.SaveNewAddressActivity;
import com.seltemex.android.store.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.List;

import stubserver.Db;
import stubserver.StubServer;

/** Store jobs: addresses, orders paid from points or by card, my orders, store country, leaving the store. */
public class StoreOrderJobsTest extends AppTest {

    /** Signs in and opens the store the way the app's menu does (store token 4200 → store HomeActivity). */
    static HomeActivity enterStore(String user, String password) {
        Activity rnrHome = signIn(user, password);
        // With a null second argument the app fetches the store token and then starts the store,
        // whose intent is launched next.
        NewMenuAdapter.getStoreToken(rnrHome, null);
        HomeActivity store = launch(nextStarted(rnrHome));
        // The store only has its user and country once it has fetched them, and later screens read
        // both from its preferences.
        idleUntil(() -> PrefUtils.getUser(store) != null && PrefUtils.getCountry(store) != null);
        return store;
    }

    /** What is already in the user's cart on the server (the cart job itself is 46). */
    static void inCart(long userId, int productId, int qty) {
        Db db = StubServer.state();
        Db.CartLine c = new Db.CartLine();
        // The cart id comes from the server counter; the product must already be seeded, since its
        // sale price is read for both prices.
        c.cartId = (int) db.next(); c.productId = productId; c.qty = qty;
        c.salePrice = c.listPrice = db.products.get(productId).salePrice;
        // computeIfAbsent creates the user's cart list on the first line, so later lines are
        // appended in call order.
        db.carts.computeIfAbsent(userId, k -> new ArrayList<>()).add(c);
    }

    /**
     * The caller's target type decides T; if the started activity is of another type, the
     * assignment fails with a ClassCastException.
     */
    static <T extends Activity> T open(Activity from, View clicked) {
        clicked.performClick();
        return launch(nextStarted(from));
    }

    static void type(Activity a, int id, String text) { ((TextView) a.findViewById(id)).setText(text); }

    static List<String> texts(Activity a) { return visibleTexts(a.getWindow().getDecorView()); }

    static boolean shows(Activity a, String text) {
        // A substring match, whereas count below matches only prefixes.
        for (String t : texts(a)) if (t.contains(text)) return true;
        return false;
    }

    /** The text of the last toast (the store's AppToast carries it in its own view). */
    static String lastToast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        // The store's own toasts carry a custom view; a toast without one falls back to its plain
        // text.
        if (t.getView() != null) return ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types into an autocomplete field and picks the first suggestion, as the user taps it. */
    static void pick(AutoCompleteTextView field, String typed) {
        field.requestFocus();
        field.setText(typed);
        // Between 1 and 4 suggestions means the typed text has narrowed the list, so an unfiltered
        // list is never picked from.
        idleUntil(() -> field.getAdapter().getCount() > 0 && field.getAdapter().getCount() < 5);
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();                                     // the list lays out its rows
        // The platform commits a completion only while the drop-down is showing, by clicking the
        // row at its position, here 0; that is why showDropDown and the layout pass come first.
        field.onCommitCompletion(new android.view.inputmethod.CompletionInfo(0, 0, null)); // taps the first row
    }

    /** Fills the new-address form; state and city are picked from the lists when listed, else typed in. */
    static void fillAddress(SaveNewAddressActivity form, String name, String line1, String state, boolean stateListed, String city, boolean cityListed, String pin) {
        AutoCompleteTextView stateField = form.findViewById(R.id.state), cityField = form.findViewById(R.id.city);
        // The state list is loaded with two entries before anything is typed.
        idleUntil(() -> stateField.getAdapter() != null && stateField.getAdapter().getCount() == 2); // India's states are in
        if (stateListed) {
            pick(stateField, state);
            // Picking a listed state loads its cities, two of them; a typed state loads none, so
            // the city is typed too.
            idleUntil(() -> cityField.getAdapter().getCount() == 2);
        } else stateField.setText(state);
        if (cityListed) pick(cityField, city); else cityField.setText(city);
        type(form, R.id.user_name, name);
        type(form, R.id.address1, line1);
        type(form, R.id.address2, "Near the park");
        type(form, R.id.pin_code, pin);
    }

    /** An address the user saved earlier (adding one is its own job). */
    static void savedAddress(long userId, String line1) {
        Db db = StubServer.state();
        // The address id comes from the server counter; the rest are fixed values for the same
        // user.
        db.addresses.computeIfAbsent(userId, k -> new ArrayList<>()).add(StubServer.o("id", (int) db.next(), "name", "Asha Rao", "addressLine1", line1,
                "addressLine2", "Indiranagar", "cityId", 100, "cityName", "Bengaluru", "stateId", 10, "stateName", "Karnataka", "countryId", 1, "pinCode", 560038, "addressType", 2));
    }

    static int count(Activity a, String prefix) {
        int n = 0;
        for (String t : texts(a)) if (t.startsWith(prefix)) n++;
        return n;
    }

    // ---- 47: addresses ----
    @Test
    public void addressesListedAndAddedWithListedOrTypedStateAndCity() {
        // One cart line for user 1, so the cart screen has an order to ship.
        inCart(1, 103, 1);
        HomeActivity store = enterStore("asha", "Asha@1234");
        ProductReviewActivity cart = open(store, store.findViewById(R.id.cart));
        idleUntil(() -> shows(cart, "No Saved Shipping Address Found"));
        View shipping = cart.findViewById(R.id.shipping_address_layout);
        shipping.findViewById(R.id.add_new_address).performClick();
        // Kept to hand the address list's result back to the cart later.
        Intent toList = nextStarted(cart);
        AddressActivity list = launch(toList);
        idleUntil(() -> list.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);

        // a listed state and city
        list.findViewById(R.id.add_new_address).performClick();
        // Kept so the form's result can be delivered to the list by hand.
        Intent toForm = nextStarted(list);
        SaveNewAddressActivity form = launch(toForm);
        // The empty pin code makes the first save fail validation.
        fillAddress(form, "Asha Rao", "12 MG Road", "Karnataka", true, "Bengaluru", true, "");
        form.findViewById(R.id.save).performClick();                        // the pin code is missing
        // String.valueOf turns a missing error into the text null, so the assertion fails rather
        // than throwing.
        assertEquals("Invalid Pincode", String.valueOf(((TextView) form.findViewById(R.id.pin_code)).getError()));
        type(form, R.id.pin_code, "560001");
        form.findViewById(R.id.save).performClick();
        // Saving goes to the server first; the form finishes only after the answer.
        idleUntil(form::isFinishing);
        assertEquals("Address saved.", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The result is not delivered on its own, so it is passed to the list, which then reloads
        // its addresses.
        shadowOf(list).receiveResult(toForm, Activity.RESULT_OK, null);

        // a state and a city the lists do not have, typed in
        list.findViewById(R.id.add_new_address).performClick();
        toForm = nextStarted(list);
        SaveNewAddressActivity form2 = launch(toForm);
        fillAddress(form2, "Asha Rao", "4 Beach Road", "Goa", false, "Panaji", false, "403001");
        form2.findViewById(R.id.save).performClick();
        idleUntil(form2::isFinishing);
        shadowOf(list).receiveResult(toForm, Activity.RESULT_OK, null);

        RecyclerView shown = list.findViewById(R.id.shipping_address_list);
        // Two saved addresses must be listed once both results have been received.
        idleUntil(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 2);
        // The server keeps the user's addresses in save order, so index 0 is the listed pair and
        // index 1 the typed pair.
        List<JsonObject> saved = StubServer.state().addresses.get(1L);
        assertEquals("Bengaluru", saved.get(0).get("cityName").getAsString());
        assertEquals("Karnataka", saved.get(0).get("stateName").getAsString());
        assertEquals("Panaji", saved.get(1).get("cityName").getAsString());
        assertEquals("Goa", saved.get(1).get("stateName").getAsString());
        assertTrue(shows(list, "4 Beach Road"));

        // pick the second and hand it back to the place-order step
        shown.getChildAt(1).findViewById(R.id.address_item_parent).performClick();
        list.findViewById(R.id.confirm_address).performClick();
        assertTrue(list.isFinishing());
        // The list's own result code and intent are handed back to the cart.
        shadowOf(cart).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(shows(cart, "4 Beach Road"));
    }

    // ---- 48: an order paid from points ----
    @Test
    public void orderPaidFromPointsIsConfirmedAndItsVouchersListed() {
        // 2 × 250 + 4500 = 5000, exactly the user's points, so no card payment is needed.
        inCart(1, 103, 2);                                        // 2 x 250
        inCart(1, 104, 1);                                        // 4500: together all of Asha's 5000 points
        savedAddress(1, "12 MG Road");
        HomeActivity store = enterStore("asha", "Asha@1234");
        ProductReviewActivity cart = open(store, store.findViewById(R.id.cart));
        idleUntil(() -> shows(cart, "Checkout"));                  // two different products: check out first
        PlaceOrderActivity place = open(cart, cart.findViewById(R.id.checkout_product));
        idleUntil(() -> shows(place, "12 MG Road"));               // the saved shipping address is taken
        // Placing the order opens the confirmation screen, with no payment step in between.
        OrderConfirmationActivity done = open(place, place.findViewById(R.id.place_order));
        idleUntil(() -> shows(done, "Your order has been placed successfully"));

        // No order existed before, so the first one is the order just placed.
        Db.Order order = StubServer.state().orders.values().iterator().next();
        assertTrue(order.paid);
        // 5000 − 5000 leaves 0; loyalty is compared with a tolerance because it is a
        // floating-point value.
        assertEquals(0, StubServer.state().users.get(1L).loyalty, 0.001);   // the points fall
        assertTrue(StubServer.state().carts.get(1L).isEmpty());
        assertTrue(shows(done, String.valueOf(order.id)));
        assertTrue(shows(done, "asha.rao@company.example"));

        OrderedProductDetailsActivity details = open(done, done.findViewById(R.id.track_order_bttn));
        // Voucher codes begin with GV followed by the order id; only attached rows are counted.
        idleUntil(() -> count(details, "GV" + order.id) == 2);    // one voucher per item
        assertTrue(shows(details, "Cafe Coffee Day Voucher"));
        RecyclerView lines = details.findViewById(R.id.ordered_product_list);
        // Scrolling to the second ordered line attaches its row so its title and voucher can be
        // seen.
        lines.scrollToPosition(1);
        idleUntil(() -> shows(details, "Paragliding in Bir") && count(details, "GV" + order.id) >= 1);
    }

    @Test
    public void orderIsRefusedWithoutAShippingAddressOrBeyondTheStock() {
        // No address is saved, so the first checkout attempt has to be refused.
        inCart(1, 103, 2);
        HomeActivity store = enterStore("asha", "Asha@1234");
        ProductReviewActivity cart = open(store, store.findViewById(R.id.cart));
        idleUntil(() -> shows(cart, "No Saved Shipping Address Found") && shows(cart, "Place Order"));
        cart.findViewById(R.id.checkout_product).performClick();
        assertEquals("Shipping address is required", lastToast());
        // A refusal must not start any screen.
        assertEquals(null, shadowOf(cart).getNextStartedActivity());

        StubServer.state().products.get(103).stockQuantity = 1;       // meanwhile only one is left
        // Lowering the stock on the server changes nothing on screen until the cart is read again.
        cart.findViewById(R.id.retry_bttn).performClick();            // the cart is read again
        // Waits until the app's own copy of the cart holds the new stock of 1.
        idleUntil(() -> cart.getmMyApp().getCart().get(0).getStockQuantity() == 1);
        cart.findViewById(R.id.checkout_product).performClick();
        // The line still asks for 2 while only 1 is in stock.
        assertEquals("Please update product quantity", lastToast());
        assertEquals(null, shadowOf(cart).getNextStartedActivity());
        assertTrue(StubServer.state().orders.isEmpty());
    }

    // ---- 49: pay by card when the points fall short ----
    @Test
    public void cardPaymentGoesToTheGatewayAndTheDeclinedPaymentIsShown() throws Exception {
        // 6000 against 5000 points leaves 1000 to pay by card.
        inCart(1, 105, 1);                                        // 6000 against 5000 points
        savedAddress(1, "12 MG Road");
        HomeActivity store = enterStore("asha", "Asha@1234");
        ProductReviewActivity cart = open(store, store.findViewById(R.id.cart));
        idleUntil(() -> shows(cart, "12 MG Road") && shows(cart, "Place Order"));
        OrderConfirmationActivity confirm = open(cart, cart.findViewById(R.id.checkout_product));
        // The confirmation screen forwards straight to the gateway and finishes itself.
        PaymentGatewayActivity gateway = launch(nextStarted(confirm)); // no order id: the gateway takes the rest
        assertTrue(confirm.isFinishing());

        WebView web = gateway.findViewById(R.id.pg_webview);
        assertEquals("file:///android_asset/orderProcessing.html", shadowOf(web).getLastLoadedUrl());
        // Calling onPageFinished by hand makes the client inject the script that fills and submits
        // the form.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl()); // the host: the form page has loaded
        String script = shadowOf(web).getLastEvaluatedJavascript();
        Map<String, String> form = new LinkedHashMap<>();
        // Captures each field id and its single-quoted value from the form-filling statements, in
        // script order.
        Matcher m = Pattern.compile("getElementById\\('(\\w+)'\\)\\.value = '([^']*)'").matcher(script);
        while (m.find()) form.put(m.group(1), m.group(2));
        // 6000 − 5000 = 1000, written with two decimals.
        assertEquals("1000.00", form.get("chargeTotal"));         // what the points do not cover
        assertTrue(script.contains("submit.click()"));
        // The form's target address is read from the same script and is where the form is posted.
        Matcher action = Pattern.compile("frms.action = '([^']*)'").matcher(script);
        assertTrue(action.find());

        // the host: the page posts the form to the gateway, which answers with its redirect
        String redirect = post(action.group(1), form);
        // Returning false leaves the redirect to the WebView, yet the client has started the
        // status screen meanwhile.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect) == false);
        PaymentStatusActivity status = launch(nextStarted(gateway));
        idleUntil(() -> status.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);
        // The oid field carries the id of the order created for the payment.
        int orderId = Integer.parseInt(form.get("oid"));
        assertTrue(shows(status, "Payment was not completed."));
        assertTrue(shows(status, " " + orderId));
        assertEquals(View.GONE, status.findViewById(R.id.payment_success_status_parent).getVisibility());
        assertTrue(!StubServer.state().orders.get(orderId).paid);
        // A declined payment leaves the order unpaid and the points untouched at 5000.
        assertEquals(5000, StubServer.state().users.get(1L).loyalty, 0.001);
    }

    /** Posts a form the way the page does and returns where the answer redirects. */
    static String post(String url, Map<String, String> fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet())
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the 302 itself and its Location header can be read.
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        assertEquals(302, c.getResponseCode());
        return c.getHeaderField("Location");
    }

    // ---- 50: my orders ----
    static Db.Order pastOrder(int productId, boolean paid) {
        Db db = StubServer.state();
        Db.Order o = new Db.Order();
        // The order belongs to user 1, is dated now, and holds one line of quantity 1, so its
        // total is that product's sale price.
        o.id = (int) db.next(); o.userId = 1; o.placed = System.currentTimeMillis(); o.paid = paid; o.mail = "asha.rao@company.example";
        // The status follows the paid flag.
        o.status = paid ? "Delivered" : "Payment pending";
        Db.CartLine c = new Db.CartLine();
        c.cartId = (int) db.next(); c.productId = productId; c.qty = 1; c.salePrice = c.listPrice = db.products.get(productId).salePrice;
        o.lines.add(c); o.total = c.salePrice;
        db.orders.put(o.id, o);
        return o;
    }

    @Test
    public void myOrdersInProcessAndCompletedWithVoucherCodesAndInvoice() {
        HomeActivity store = enterStore("asha", "Asha@1234");
        MyOrderActivity none = open(store, store.findViewById(R.id.myorders));
        idleUntil(() -> none.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);
        // Before any order exists the in-process tab shows its empty message.
        assertTrue(shows(none, none.getString(R.string.no_data_found_inprocess)));

        Db.Order pending = pastOrder(105, false), paid = pastOrder(103, true);
        // Orders are seeded after the first screen loaded, so a new screen is opened to fetch
        // them.
        MyOrderActivity orders = open(store, store.findViewById(R.id.myorders));
        idleUntil(() -> shows(orders, String.valueOf(pending.id)));
        // The unpaid order is listed as in process and the paid one is not.
        assertTrue(!shows(orders, String.valueOf(paid.id)));
        orders.findViewById(R.id.completed_product).performClick();
        idleUntil(() -> shows(orders, String.valueOf(paid.id)));
        assertTrue(!shows(orders, String.valueOf(pending.id)));

        RecyclerView list = orders.findViewById(R.id.my_placed_ordered_products);
        OrderedProductDetailsActivity details = open(orders, list.getChildAt(0).findViewById(R.id.view_details));
        // 250.0 is the sale price of product 103, the paid order's only line.
        idleUntil(() -> count(details, "GV" + paid.id) == 1 && shows(details, "₹ 250.0"));
        assertTrue(shows(details, "Cafe Coffee Day Voucher"));
        idleUntil(() -> shows(details, "asha.rao@company.example")); // the invoice (4120) arrives on its own
    }

    // ---- 51: change the store country ----
    @Test
    public void changingTheStoreCountryOpensThatCountrysCatalogue() {
        HomeActivity store = enterStore("asha", "Asha@1234");
        AllCountriesActivity countries = open(store, store.findViewById(R.id.change_country));
        RecyclerView grid = countries.findViewById(R.id.all_country);
        idleUntil(() -> shows(countries, "United States") && shows(countries, "India"));
        type(countries, R.id.search, "Narnia");                               // no such country
        // Checked without waiting, so the filter runs at once as the text changes.
        assertEquals(View.VISIBLE, countries.findViewById(R.id.no_country_found).getVisibility());
        type(countries, R.id.search, "united");
        idleUntil(() -> shows(countries, "United States") && !shows(countries, "India"));
        View us = null;
        // Keeps the last attached child that has a country_parent; if none has one, us stays null.
        for (int i = 0; i < grid.getChildCount(); i++) if (grid.getChildAt(i).findViewById(R.id.country_parent) != null) us = grid.getChildAt(i);
        us.findViewById(R.id.country_parent).performClick();
        Intent next = nextStarted(countries);
        assertEquals(AllProductsActivity.class.getName(), next.getComponent().getClassName());
        // Choosing a country updates the user on the server and in the store's preferences before
        // the catalogue starts.
        assertEquals(2, StubServer.state().users.get(1L).countryId);
        assertEquals("United States", PrefUtils.getUser(countries).getCountryName());
        AllProductsActivity catalogue = launch(next);
        // The catalogue lists the new country's products only.
        idleUntil(() -> shows(catalogue, "Coffee House Card"));               // the United States' products, not India's
        assertFalse(shows(catalogue, "Amazon Gift Card"));
    }

    // ---- 52: leave the store ----
    @Test
    public void drawerHomeReturnsToTheAppAndLogoutToTheTourScreen() {
        HomeActivity store = enterStore("asha", "Asha@1234");
        // Logout is hidden when the store was opened from the app's home.
        assertEquals(View.GONE, store.findViewById(R.id.logout).getVisibility()); // opened from the app's home: no logout
        store.findViewById(R.id.home).performClick();
        // The home button sends an action-only intent, which must resolve to the app's own home
        // screen.
        Intent back = nextStarted(store);
        assertEquals("com.lanrivel.android.rnr.ui.HomeActivity", back.getAction());
        assertEquals(com.lanrivel.android.rnr.ui.HomeActivity.class.getName(),
                store.getPackageManager().resolveActivity(back, 0).activityInfo.name);

        // the system restarted the app while the store was in front: no requesting app is on record
        ((com.seltemex.android.store.storeapplication.StoreApplication) store.getApplication()).setmRequestedStoreClientAppPackagename(null);
        HomeActivity restored = launch(store.getIntent());
        restored.findViewById(R.id.home).performClick();
        assertEquals(null, shadowOf(restored).getNextStartedActivity());
    }

    @Test
    public void storeOnlyCompanyLeavesTheStoreByLogout() {
        // Setting the company's default home to STORE makes sign-in lead into the store.
        StubServer.state().seed.getAsJsonObject("company").addProperty("defaultHomeType", "STORE");
        Activity storeConfig = signIn("asha", "Asha@1234");           // a store-only company goes to the store
        // Sign-in first shows a screen that then starts the store, whose intent is launched here.
        HomeActivity store = launch(nextStarted(storeConfig));
        idleUntil(() -> PrefUtils.getUser(store) != null);
        assertEquals(View.VISIBLE, store.findViewById(R.id.logout).getVisibility());
        store.findViewById(R.id.logout).performClick();
        // Logout sends an action intent with LogoutRequest set to true.
        Intent out = nextStarted(store);
        assertEquals("com.lanrivel.android.rnr.ui.TourScreenActivity", out.getAction());
        assertTrue(out.getBooleanExtra("LogoutRequest", false));
        ResolveInfo to = store.getPackageManager().resolveActivity(out, 0);
        assertEquals(TourScreenActivity.class.getName(), to.activityInfo.name);
        // The resolved class name is set on a copy of the intent so it can be launched as an
        // explicit activity.
        TourScreenActivity tour = launch(new Intent(out).setClassName(store, to.activityInfo.name));
        // The tour screen is reached once its sign-in control becomes visible.
        idleUntil(() -> tour.findViewById(com.lanrivel.android.rnr.R.id.tour_signin).getVisibility() == View.VISIBLE);
    }
}
