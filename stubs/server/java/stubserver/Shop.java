// Stand-in backend: the store API (api.shop.example), the image CDNs, the SSO sign-in page and the payment gateway page.
package stubserver;

import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.*;
import stubserver.Db.*;
import static stubserver.StubServer.*;

class Shop {
    final StubServer srv;
    Shop(StubServer s) { srv = s; }
    static final String S = "shop";

    static JsonObject storeCfg(Db db) { return db.seed.getAsJsonObject("store"); }
    static JsonObject countryOf(Db db, int id) {
        for (JsonElement e : storeCfg(db).getAsJsonArray("countries")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().deepCopy();
        return null;
    }
    static JsonObject product(Db db, Product p, User u) {
        JsonObject j = G.toJsonTree(p).getAsJsonObject();
        j.remove("likes"); j.remove("reviews"); j.remove("denominations");
        j.addProperty("likedByUser", u != null && p.likes.contains(u.id));
        j.addProperty("availabilityFlag", p.stockQuantity > 0);
        j.addProperty("rating", p.reviews.size() == 0 ? 0 : StreamSupport.stream(p.reviews.spliterator(), false).mapToDouble(r -> dbl(r.getAsJsonObject(), "rating", 0)).average().orElse(0));
        j.addProperty("denominationIndicator", !p.denominations.isEmpty());
        j.addProperty("currencyCode", "INR"); j.addProperty("productName", p.title);
        return j;
    }
    static Product byTitle(Db db, String t) {
        for (Product p : db.products.values()) if (p.parentId == 0 && (p.title.equalsIgnoreCase(t) || String.valueOf(p.productId).equals(t))) return p;
        throw err(404, "Product not found.");
    }
    static Product byId(Db db, long id) { Product p = db.products.get((int) id); if (p == null) throw err(404, "Product not found."); return p; }
    static JsonArray cartJson(Db db, User u) {
        JsonArray a = new JsonArray();
        for (CartLine c : db.carts.getOrDefault(u.id, Collections.emptyList())) {
            JsonObject j = product(db, db.products.get(c.productId), u);
            j.addProperty("cartId", c.cartId); j.addProperty("itemQuantity", c.qty); j.addProperty("itemPrice", c.salePrice * c.qty);
            j.addProperty("salePrice", c.salePrice); j.addProperty("listPrice", c.listPrice); j.addProperty("nativeSalePrice", c.salePrice);
            a.add(j);
        }
        return a;
    }
    static JsonObject address(Db db, long uid, long id) {
        for (JsonObject a : db.addresses.getOrDefault(uid, Collections.emptyList())) if (a.get("id").getAsLong() == id) return a;
        return null;
    }
    static String ts(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }

    void register() {
        srv.route("GET", S, "/v1/user", q -> {
            User u = q.user(); JsonObject c = Rnr.company(q.db); JsonObject ctry = countryOf(q.db, u.countryId);
            return o("id", u.id, "userId", u.id, "companyId", c.get("id"), "companyName", c.get("companyName"), "activePoints", (int) u.loyalty, "pointsLabel", c.get("pointsLabel"),
                    "pointExchangeRate", 1.0, "currencyExchangeRate", 1.0, "originalCurrencyExchangeRate", 1.0, "currencySymbol", "₹", "currencyName", "Indian Rupee", "currencyId", 1, "currencyCd", "INR",
                    "loyaltyTypeId", 1, "mobileNumber", u.mobileNumber, "email", u.email, "name", u.name, "countryId", u.countryId, "countryName", ctry == null ? null : ctry.get("name"),
                    "countryFlagPath", ctry == null ? null : ctry.get("path"), "department", u.department, "designation", u.designation, "employeeId", u.employeeId, "imageUrl", Rnr.img(u),
                    "domainUrl", c.get("domainUrl"), "company", o("pointsLabel", c.get("pointsLabel"), "domainUrl", c.get("domainUrl"), "rnrFlag", true, "userRnrFlag", true, "registrationStatus", 27));
        });
        srv.route("PUT", S, "/v1/user/country", q -> {
            User u = q.user(); String iso = s(q.json(), "isoCode");
            for (JsonElement e : storeCfg(q.db).getAsJsonArray("countries")) if (e.getAsJsonObject().get("isoCode").getAsString().equalsIgnoreCase(String.valueOf(iso))) { u.countryId = e.getAsJsonObject().get("id").getAsInt(); return msg("Country changed."); }
            throw err(400, "Unknown country.");
        });
        srv.route("GET", S, "/v1/items/banners", q -> { q.user(); return storeCfg(q.db).get("banners").deepCopy(); });
        srv.route("GET", S, "/v1/items/popularBrands", q -> { q.user(); return new JsonArray(); });
        srv.route("GET", S, "/v1/product/recentlyOrdered", q -> {
            User u = q.user(); JsonArray a = new JsonArray(); Set<Integer> seen = new HashSet<>();
            for (Order o : q.db.orders.values()) if (o.userId == u.id && o.paid) for (CartLine c : o.lines) if (seen.add(c.productId)) a.add(product(q.db, q.db.products.get(c.productId), u));
            return a;
        });
        srv.route("GET", S, "/v1/items/categories", q -> {
            q.user(); long ct = q.ql("catalogType", 0); JsonArray a = new JsonArray();
            for (JsonElement e : storeCfg(q.db).getAsJsonArray("categories")) if (ct == 0 || l(e.getAsJsonObject(), "catalogType", 0) == ct) a.add(e.deepCopy());
            return a;
        });
        srv.route("GET", S, "/v1/items/autoComplete", q -> {
            User u = q.user(); String t = Optional.ofNullable(q.q("term")).orElse("").toLowerCase(); JsonArray a = new JsonArray();
            for (Product p : q.db.products.values()) if (p.parentId == 0 && p.countryId == u.countryId && (p.title.toLowerCase().contains(t) || p.brand.toLowerCase().contains(t))) a.add(product(q.db, p, u));
            if (a.size() == 0) throw err(404, "No products found."); // nothing matches: an error, as the app expects
            return a;
        });
        srv.route("POST", S, "/v1/items/products/list", q -> {
            User u = q.user(); JsonObject j = q.json(); long ct = l(j, "catalogType", 0); String cat = s(j, "categoryFilter"), brand = s(j, "brandFilter");
            double lo = dbl(j, "priceLowFilter", 0), hi = dbl(j, "priceHighFilter", Double.MAX_VALUE);
            List<Product> l = q.db.products.values().stream().filter(p -> p.parentId == 0 && p.countryId == u.countryId && (ct == 0 || ct == 690 || p.catalogType == ct) && (cat == null || cat.isEmpty() || cat.equalsIgnoreCase(p.categoryName))
                    && (brand == null || brand.isEmpty() || brand.equalsIgnoreCase(p.brand)) && p.salePrice >= lo && p.salePrice <= hi).collect(Collectors.toList());
            String sort = Optional.ofNullable(s(j, "sortBy")).orElse("");
            if (sort.startsWith("price")) l.sort(Comparator.comparingDouble((Product p) -> p.salePrice)); if (sort.equals("price desc")) Collections.reverse(l);
            if (sort.startsWith("popularity")) l.sort(Comparator.comparingInt((Product p) -> -p.likes.size()));
            List<JsonObject> out = l.stream().map(p -> product(q.db, p, u)).collect(Collectors.toList());
            return Rnr.page(out, (int) l(j, "start", 0), (int) l(j, "numberOfProducts", 0));
        });
        srv.route("GET", S, "/v1/product/{productTitle}", q -> {
            User u = q.user(); Product p = byTitle(q.db, q.vars.get("productTitle")); JsonObject j = product(q.db, p, u);
            JsonArray subs = new JsonArray(); // the SKUs of its denominations, or the product itself
            for (Product k : q.db.products.values()) if (k.parentId == p.productId || (k == p && p.denominations.isEmpty()))
                subs.add(o("productId", String.valueOf(k.productId), "denomination", String.valueOf((int) k.salePrice), "listPrice", String.valueOf((int) k.listPrice), "quantity", String.valueOf(k.stockQuantity)));
            j.add("subproducts", subs); j.addProperty("longDescription", p.about); j.addProperty("validity", "12 months");
            j.addProperty("denominationStr", p.denominations.stream().map(String::valueOf).collect(Collectors.joining(",")));
            return j;
        });
        srv.route("PUT", S, "/v1/product/like/add", q -> { User u = q.user(); byId(q.db, l(q.json(), "productId", -1)).likes.add(u.id); return msg("Liked."); });
        srv.route("PUT", S, "/v1/product/like/remove", q -> { User u = q.user(); byId(q.db, l(q.json(), "productId", -1)).likes.remove(u.id); return msg("Like removed."); });
        srv.route("GET", S, "/v1/product/likesAndReviews/{productTitle}", q -> {
            q.user(); Product p = byTitle(q.db, q.vars.get("productTitle"));
            return o("totalLikes", p.likes.size(), "totalReviews", p.reviews.size(), "reviews", p.reviews.deepCopy());
        });
        srv.route("POST", S, "/v1/product/review", q -> {
            User u = q.user(); JsonObject j = q.json(); Product p = byId(q.db, l(j, "productId", -1));
            if (s(j, "body") == null || s(j, "body").trim().isEmpty()) throw err(400, "Please write your review.");
            p.reviews.add(o("reviewId", (int) q.db.next(), "title", s(j, "title"), "body", s(j, "body"), "rating", dbl(j, "rating", 0), "userName", u.name,
                    "userImagePath", Rnr.img(u).replaceFirst("^https:", ""), "date", ts(System.currentTimeMillis()), "reviewComments", new JsonArray()));
            return msg("Thank you for your review.");
        });
        srv.route("POST", S, "/v1/product/review/comment", q -> {
            User u = q.user(); JsonObject j = q.json(); Product p = byId(q.db, l(j, "productId", -1)); long rid = l(j, "reviewId", -1);
            for (JsonElement e : p.reviews) if (l(e.getAsJsonObject(), "reviewId", -2) == rid) {
                e.getAsJsonObject().getAsJsonArray("reviewComments").add(o("reviewId", (int) q.db.next(), "body", s(j, "body"), "userName", u.name,
                        "userImagePath", Rnr.img(u).replaceFirst("^https:", ""), "date", ts(System.currentTimeMillis())));
                return msg("Reply posted.");
            }
            throw err(404, "Review not found.");
        });
        srv.route("GET", S, "/v1/cart", q -> cartJson(q.db, q.user()));
        srv.route("POST", S, "/v1/cart/item", q -> {
            User u = q.user(); JsonObject j = q.json(); Product p = byId(q.db, l(j, "productId", -1));
            int qty = (int) Math.max(1, l(j, "itemQuantity", 1)); double price = dbl(j, "salePrice", p.salePrice);
            if (!p.denominations.isEmpty() ? !p.denominations.contains((int) price) : price != p.salePrice) price = p.salePrice;
            if (qty > p.stockQuantity) throw err(400, "Only " + p.stockQuantity + " left in stock.");
            List<CartLine> cart = q.db.carts.computeIfAbsent(u.id, k -> new ArrayList<>());
            for (CartLine c : cart) if (c.productId == p.productId && c.salePrice == price) { c.qty += qty; return msg("Added to cart."); }
            CartLine c = new CartLine(); c.cartId = (int) q.db.next(); c.productId = p.productId; c.qty = qty; c.salePrice = price; c.listPrice = dbl(j, "listPrice", price); cart.add(c);
            return msg("Added to cart.");
        });
        srv.route("DELETE", S, "/v1/cart/item", q -> {
            User u = q.user(); long id = l(q.json(), "cartId", -1);
            if (!q.db.carts.getOrDefault(u.id, new ArrayList<>()).removeIf(c -> c.cartId == id)) throw err(404, "Item is not in your cart.");
            return msg("Removed from cart.");
        });
        srv.route("POST", S, "/v1/cart/updateQuantity", q -> {
            User u = q.user(); JsonObject j = q.json(); long id = l(j, "cartId", -1); int qty = (int) l(j, "itemQuantity", 1);
            for (CartLine c : q.db.carts.getOrDefault(u.id, Collections.emptyList())) if (c.cartId == id) {
                if (qty <= 0) { q.db.carts.get(u.id).remove(c); return msg("Removed from cart."); }
                if (qty > q.db.products.get(c.productId).stockQuantity) throw err(400, "Not enough stock.");
                c.qty = qty; return msg("Quantity updated.");
            }
            throw err(404, "Item is not in your cart.");
        });
        srv.route("POST", S, "/v1/order/complete", this::placeOrder);
        srv.route("GET", S, "/v1/order/list", q -> {
            User u = q.user(); JsonArray a = new JsonArray();
            List<Order> l = q.db.orders.values().stream().filter(o -> o.userId == u.id).sorted(Comparator.comparingLong((Order o) -> -o.placed)).collect(Collectors.toList());
            for (Order o : l) a.add(o("orderId", o.id, "orderPlacedDate", o.placed, "salePrice", o.total, "productQuantity", o.lines.stream().mapToInt(c -> c.qty).sum(),
                    "currentOrderLineItemStatusId", o.paid ? 44 : 67, "currentOrderLineItemStatusName", o.status,
                    "productItemNames", o.lines.stream().map(c -> q.db.products.get(c.productId).title).collect(Collectors.joining(", ")), "currencyCode", "INR", "currencySymbol", "₹"));
            return a.size() == 0 ? raw(204, null, new byte[0]) : a; // no orders: No Content, as the app expects
        });
        srv.route("GET", S, "/v1/order/history", q -> {
            User u = q.user(); Order o = order(q, u); JsonArray a = new JsonArray();
            for (CartLine c : o.lines) {
                Product p = q.db.products.get(c.productId); JsonArray v = new JsonArray();
                if (o.paid) for (int i = 0; i < c.qty; i++) v.add(o("voucherCode", "GV" + o.id + c.cartId + i, "voucherPin", String.format("%04d", (o.id * 31 + i) % 10000), "value", c.salePrice,
                        "currency", "INR", "endDate", o.placed + 365L * 86400000, "expiryDate", new SimpleDateFormat("dd MMM yyyy").format(new Date(o.placed + 365L * 86400000)), "emailId", o.mail));
                a.add(o("orderId", o.id, "orderPlacedDate", o.placed, "expectedDeliveryDate", o.placed, "currencyCode", "INR", "currencySymbol", "₹", "orderLineItemId", c.cartId,
                        "productQuantity", c.qty, "salePrice", c.salePrice, "productName", p.title, "productId", p.productId, "productImageUrl", p.imagePath1, "categoryName", p.categoryName,
                        "vouchers", v, "orderLineItemStatus", Collections.singletonList(o("name", o.status, "date", ts(o.placed))), "expectedDeliveryStatus", o.status));
            }
            return a;
        });
        srv.route("GET", S, "/v1/order/invoice", q -> {
            User u = q.user(); Order o = order(q, u); JsonArray items = new JsonArray();
            for (CartLine c : o.lines) { JsonObject j = product(q.db, q.db.products.get(c.productId), u); j.addProperty("itemQuantity", c.qty); j.addProperty("salePrice", c.salePrice); j.addProperty("itemPrice", c.salePrice * c.qty); j.addProperty("cartId", c.cartId); items.add(j); }
            return o("orderId", o.id, "orderDate", ts(o.placed), "totalCartAmount", o.total, "loyaltyDiscount", o.paid ? o.total : 0, "shippingMailId", o.mail, "nativeCurrencyCode", "INR",
                    "nativeCurrencySymbol", "₹", "paymentTypeMethod", "points", "containElectronicVoucher", true, "orderCompletedIndicator", o.paid, "cartItems", items,
                    "billingAddress", o.billing, "user", o("name", u.name, "email", u.email, "mobileNumber", u.mobileNumber), "message", o.status);
        });
        srv.route("GET", S, "/v1/pg/orderConfirmation", q -> {
            User u = q.user(); Order o = order(q, u);
            JsonObject pg = o.paid ? null : o("approval_code", "N:-5003:The payment was declined", "status", "DECLINED", "oid", String.valueOf(o.id), "chargetotal", String.valueOf(o.total),
                    "currency", "356", "merchantTransactionId", "MT" + o.id, "ipgTransactionId", "IPG" + o.id, "txndatetime", ts(o.placed));
            return o("orderId", o.id, "orderStatusName", o.status, "paymentStatusName", o.paid ? "Paid" : "Failed", "pgPaymentMessage", o.paid ? "Paid with points" : "Payment was not completed.",
                    "pgResponseMap", pg, "totalCartAmount", (int) o.total, "shippingMailId", o.mail, "orderCompletedIndicator", o.paid, "paymentTypeName", o.paid ? "points" : "card",
                    "statusPlacedDate", ts(o.placed), "nativeCurrencyCode", "INR", "nativeCurrencySymbol", "₹", "userName", u.name);
        });
        H pgReturn = q -> { Order o = q.db.orders.get((int) q.ql("orderId", -1)); if (o != null && !o.paid) o.status = "Payment failed";
            return html("<html><body><p>Payment " + (o != null && o.paid ? "complete" : "not completed") + ".</p></body></html>"); };
        srv.route("GET", S, "/v1/pg/response", pgReturn);
        srv.route("POST", S, "/v1/pg/response", pgReturn);
        srv.route("GET", S, "/v1/address/countries", q -> {
            User u = q.user(); boolean all = Boolean.parseBoolean(q.q("allCountryIndicator")); JsonArray a = new JsonArray();
            for (JsonElement e : storeCfg(q.db).getAsJsonArray("countries")) if (all || b(e.getAsJsonObject(), "storeInd")) a.add(e.deepCopy());
            return a;
        });
        srv.route("GET", S, "/v1/address/states", q -> { q.user(); long c = q.ql("countryId", 0); JsonArray a = new JsonArray();
            for (JsonElement e : q.db.states) if (l(e.getAsJsonObject(), "countryId", 0) == c) a.add(e); return a; });
        srv.route("GET", S, "/v1/address/city", q -> { q.user(); long s = q.ql("stateId", 0); JsonArray a = new JsonArray();
            for (JsonElement e : q.db.cities) if (l(e.getAsJsonObject(), "stateId", 0) == s) a.add(e); return a; });
        srv.route("POST", S, "/v1/address/state", q -> {
            q.user(); JsonObject j = q.json(); String n = s(j, "stateName"); long c = l(j, "countryId", 0);
            if (n == null || n.trim().isEmpty()) throw err(400, "State name is required.");
            for (JsonElement e : q.db.states) if (l(e.getAsJsonObject(), "countryId", 0) == c && n.equalsIgnoreCase(s(e.getAsJsonObject(), "name"))) return e.getAsJsonObject().get("id").getAsInt();
            int id = (int) q.db.next(); q.db.states.add(o("id", id, "name", n, "label", n, "countryId", c)); return id;
        });
        srv.route("POST", S, "/v1/address/city", q -> {
            q.user(); JsonObject j = q.json(); String n = s(j, "cityName"); long st = l(j, "stateId", 0);
            if (n == null || n.trim().isEmpty()) throw err(400, "City name is required.");
            for (JsonElement e : q.db.cities) if (l(e.getAsJsonObject(), "stateId", 0) == st && n.equalsIgnoreCase(s(e.getAsJsonObject(), "name"))) return e.getAsJsonObject().get("id").getAsInt();
            int id = (int) q.db.next(); q.db.cities.add(o("id", id, "name", n, "stateId", st)); return id;
        });
        srv.route("POST", S, "/v1/address", q -> {
            User u = q.user(); JsonObject j = q.json().deepCopy();
            for (String k : new String[]{"name", "addressLine1"}) if (s(j, k) == null || s(j, k).trim().isEmpty()) throw err(400, "Please fill in " + k + ".");
            j.addProperty("id", (int) q.db.next());
            j.addProperty("cityName", nameOf(q.db.cities, l(j, "cityId", 0))); j.addProperty("stateName", nameOf(q.db.states, l(j, "stateId", 0)));
            JsonObject c = countryOf(q.db, (int) l(j, "countryId", 0)); if (c != null) j.add("countryName", c.get("name"));
            q.db.addresses.computeIfAbsent(u.id, k -> new ArrayList<>()).add(j);
            return msg("Address saved.");
        });
        srv.route("GET", S, "/v1/address", q -> {
            User u = q.user(); JsonArray bill = new JsonArray(), ship = new JsonArray();
            for (JsonObject a : q.db.addresses.getOrDefault(u.id, Collections.emptyList())) (l(a, "addressType", 2) == 1 ? bill : ship).add(a);
            return o("billingAddress", bill, "shippingAddress", ship);
        });

        // ---- CDN images and uploads ----
        srv.route("GET", "cdn", "/**", q -> {
            Upload up = q.db.files.get(q.path);
            if (up != null) return raw(200, up.type, up.bytes);
            JsonElement e = q.db.seed.getAsJsonObject("cdnText") == null ? null : q.db.seed.getAsJsonObject("cdnText").get(q.path);
            if (e != null) return html(e.getAsString());
            return raw(200, "image/png", PNG);
        });
        // ---- SSO sign-in service ----
        srv.route("GET", "sso", "/adfs/ls", q -> {
            String email = Optional.ofNullable(q.q("email")).orElse("");
            return html("<html><body><h3>Company sign-in</h3><form method=\"post\" action=\"/adfs/ls\"><input type=\"hidden\" name=\"email\" value=\"" + email.replace("\"", "") +
                    "\"/><input type=\"password\" name=\"password\"/><button id=\"signin\" type=\"submit\">Sign in</button></form></body></html>");
        });
        srv.route("POST", "sso", "/adfs/ls", q -> {
            String to = q.q("password") == null ? null : StubServer.signInSso(q.q("email"), q.q("password"));
            return to == null ? html("<html><body><p id=\"error\">Sign-in failed.</p></body></html>") : redirect(to);
        });
        srv.route("GET", "sso", "/myperks/sso/redirect", q -> html("<html><body>Signed in.</body></html>"));
        srv.route("GET", "sso", "/social/{net}", q -> {
            Long uid = q.db.ssoSessions.remove("social:" + q.q("state"));
            if (uid == null) return html("<html><body>Link expired.</body></html>");
            q.db.users.get(uid).social.put(q.vars.get("net"), "connected");
            return redirect("https://api.service.example/v1/" + q.vars.get("net") + "/connected"); // back to the app's server, which ends the connect
        });
        // ---- payment gateway (a billing service that never takes the payment) ----
        H pay = q -> {
            String fail = q.q("responseFailURL"), oid = Optional.ofNullable(q.q("oid")).orElse("");
            if (fail == null) return html("<html><body><p>Payment declined.</p></body></html>");
            return redirect(fail + (fail.contains("?") ? "&" : "?") + "approval_code=N:-5003:Declined&status=DECLINED&oid=" + oid);
        };
        srv.route("POST", "pay", "/**", pay);
        srv.route("GET", "pay", "/**", pay);
    }

    static String nameOf(JsonArray a, long id) { for (JsonElement e : a) if (l(e.getAsJsonObject(), "id", -1) == id) return s(e.getAsJsonObject(), "name"); return null; }
    Order order(Q q, User u) { Order o = q.db.orders.get((int) q.ql("orderId", -1)); if (o == null || o.userId != u.id) throw err(404, "Order not found."); return o; }

    Object placeOrder(Q q) {
        User u = q.user(); JsonObject j = q.json();
        Set<Integer> ids = new HashSet<>();
        String ps = s(j, "productStr"); if (ps != null) for (String p : ps.split(",")) if (!p.trim().isEmpty()) ids.add(Integer.parseInt(p.trim()));
        List<CartLine> cart = q.db.carts.getOrDefault(u.id, new ArrayList<>());
        List<CartLine> lines = cart.stream().filter(c -> ids.isEmpty() || ids.contains(c.productId)).collect(Collectors.toList());
        if (lines.isEmpty()) throw err(400, "Your cart is empty.");
        if (b(j, "shippingAddressRequired") && address(q.db, u.id, l(j, "shippingId", -1)) == null) throw err(400, "Shipping address is required.");
        for (CartLine c : lines) if (c.qty > q.db.products.get(c.productId).stockQuantity) throw err(400, q.db.products.get(c.productId).title + " is out of stock.");
        double total = lines.stream().mapToDouble(c -> c.salePrice * c.qty).sum();
        Order o = new Order(); o.id = (int) q.db.next(); o.userId = u.id; o.placed = System.currentTimeMillis(); o.lines = lines; o.total = total;
        o.mail = s(j, "shippingMailId") != null ? s(j, "shippingMailId") : u.email; o.mobile = s(j, "mobileNbr");
        o.billing = address(q.db, u.id, l(j, "billingId", -1)); o.shipping = address(q.db, u.id, l(j, "shippingId", -1));
        q.db.orders.put(o.id, o);
        JsonArray items = cartJson(q.db, u);
        double applied = dbl(j, "loyaltyPointApplied", total);
        if (applied >= total && u.loyalty >= total) {
            u.loyalty -= total; u.redeemed += total; o.paid = true; o.status = "Delivered";
            for (CartLine c : lines) q.db.products.get(c.productId).stockQuantity -= c.qty;
            cart.removeAll(lines);
            return o("orderId", o.id, "orderStatusId", 3, "paymentStatusId", 2, "orderCompletedIndicator", true, "loyaltyPointApplied", (int) total, "pointRedemptionAmount", (int) total,
                    "totalCartAmount", (int) total, "netSellingAmount", 0, "paymentTypeName", "points", "shippingMailId", o.mail, "mobileNbr", o.mobile, "userId", u.id, "userName", u.name,
                    "containElectronicVoucher", true, "cartItems", items, "message", "Order placed.");
        }
        // points do not cover the order: the rest goes to the card gateway
        o.status = "Payment pending";
        double due = total - Math.min(applied, u.loyalty);
        String ret = "https://api.shop.example/v1/pg/response?orderId=" + o.id;
        JsonObject pg = o("txnType", "sale", "timeZone", "Asia/Calcutta", "txnDateTime", new SimpleDateFormat("yyyy:MM:dd-HH:mm:ss").format(new Date()), "hashAlgorithm", "SHA256",
                "hash", Db.sha512hex(o.id + ":" + due).substring(0, 64), "storeName", "3300000001", "mode", "payonly", "currency", "356", "chargeTotal", String.format("%.2f", due),
                "oid", String.valueOf(o.id), "merchantTransactionId", "MT" + o.id, "pgUrl", "https://pay.example/connect/gateway/processing", "responseSuccessURL", ret,
                "responseFailURL", ret, "language", "en_US");
        return o("orderId", 0, "orderStatusId", 1, "paymentStatusId", 1, "orderCompletedIndicator", false, "netSellingAmount", (int) due, "totalCartAmount", (int) total,
                "paymentTypeName", "card", "pgRequest", pg, "pgUrl", pg.get("pgUrl"), "shippingMailId", o.mail, "cartItems", items, "userId", u.id, "userName", u.name);
    }
}
