package com.seltemex.android.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanrivel.android.rnr.AppTest;
import com.lanrivel.android.rnr.model.adapters.NewMenuAdapter;
import com.seltemex.android.store.activites.AddressActivity;
import com.seltemex.android.store.activites.HomeActivity;
import com.seltemex.android.store.activites.ProductReviewActivity;
import com.seltemex.android.store.activites.SaveNewAddressActivity;
import com.seltemex.android.store.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Db;
import stubserver.StubServer;

/** Store jobs 47-52: addresses, orders paid from points or by card, my orders, store country, leaving the store. */
public class StoreOrderJobsTest extends AppTest {

    /** Signs in and opens the store the way the app's menu does (store token 4200 → store HomeActivity). */
    static HomeActivity enterStore(String user, String password) {
        Activity rnrHome = signIn(user, password);
        NewMenuAdapter.getStoreToken(rnrHome, null);
        HomeActivity store = launch(nextStarted(rnrHome));
        idleUntil(() -> PrefUtils.getUser(store) != null && PrefUtils.getCountry(store) != null);
        return store;
    }

    /** What is already in the user's cart on the server (the cart job itself is 46). */
    static void inCart(long userId, int productId, int qty) {
        Db db = StubServer.state();
        Db.CartLine c = new Db.CartLine();
        c.cartId = (int) db.next(); c.productId = productId; c.qty = qty;
        c.salePrice = c.listPrice = db.products.get(productId).salePrice;
        db.carts.computeIfAbsent(userId, k -> new ArrayList<>()).add(c);
    }

    static <T extends Activity> T open(Activity from, View clicked) {
        clicked.performClick();
        return launch(nextStarted(from));
    }

    static void type(Activity a, int id, String text) { ((TextView) a.findViewById(id)).setText(text); }

    static List<String> texts(Activity a) { return visibleTexts(a.getWindow().getDecorView()); }

    static boolean shows(Activity a, String text) {
        for (String t : texts(a)) if (t.contains(text)) return true;
        return false;
    }

    // ---- 47: addresses ----
    @Test
    public void addressesListedAndAddedWithListedOrTypedStateAndCity() {
        inCart(1, 103, 1);
        HomeActivity store = enterStore("asha", "Asha@1234");
        ProductReviewActivity cart = open(store, store.findViewById(R.id.cart));
        try { idleUntil(() -> shows(cart, "Shipping Address"), 5000); } catch (AssertionError e) { System.out.println("CART " + texts(cart)); throw e; }
        assertTrue(shows(cart, "No Saved Shipping Address Found"));
        View shipping = cart.findViewById(R.id.shipping_address_layout);
        Intent toList = null;
        shipping.findViewById(R.id.add_new_address).performClick();
        toList = nextStarted(cart);
        AddressActivity list = launch(toList);
        idleUntil(() -> list.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);

        SaveNewAddressActivity form = open(list, list.findViewById(R.id.add_new_address));
        AutoCompleteTextView state = form.findViewById(R.id.state);
        idleUntil(() -> state.getAdapter() != null && state.getAdapter().getCount() == 2);
        System.out.println("FORM " + texts(form));
    }
}
