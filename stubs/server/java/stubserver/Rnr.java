// Stand-in backend: the RnR API (api.perks-service.example/v1) and the app's Volley hosts, answering from the in-memory state in Db.
package stubserver;

import com.google.gson.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.*;
import stubserver.Db.*;
import static stubserver.StubServer.*;

class Rnr {
    final StubServer srv;
    Rnr(StubServer s) { srv = s; }
    static final int PAGE = 10;

    static String iso(long t) { SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"); return f.format(new Date(t)); }
    /** The profile reads dates as ISO timestamps; the seed keeps them as dd-MM-yyyy. */
    static String isoDay(String d) {
        try { return d == null ? null : iso(new SimpleDateFormat("dd-MM-yyyy").parse(d).getTime()); } catch (Exception e) { return d; }
    }
    static String img(User u) { return u.image != null ? u.image : "https://cdn.app.example/avatars/" + Character.toUpperCase(u.name.charAt(0)) + ".png"; }
    static JsonObject image(String url) { return o("url", url); }
    static JsonObject company(Db db) { return seed(db, "company").getAsJsonObject(); }
    static JsonObject cfg(Db db) { return seed(db, "companyConfig").getAsJsonObject(); }

    static JsonObject brief(Db db, User u, User viewer) {
        return o("id", u.id, "name", u.name, "firstName", u.firstName, "lastName", u.lastName, "email", u.email, "employeeId", u.employeeId,
                "image", image(img(u)), "hasImage", u.image != null, "countryId", u.countryId,
                "displayField", o("primary", u.designation, "secondary", u.department, "tertiary", u.email),
                "followingInd", viewer != null && viewer.following.contains(u.id), "isSuperAdmin", u.superAdmin);
    }
    static JsonObject details(Db db, User u, User viewer) {
        JsonObject c = company(db);
        User m = u.managerId == null ? null : db.users.get(u.managerId);
        Budget g = db.budgets.get(u.groupId);
        long followers = db.users.values().stream().filter(x -> x.following.contains(u.id)).count();
        return o("id", u.id, "name", u.name, "firstName", u.firstName, "lastName", u.lastName, "email", u.email, "employeeId", u.employeeId,
                "department", u.department, "designation", u.designation, "gender", u.gender, "image", image(img(u)), "statusId", 1,
                "dateOfBirth", isoDay(u.dateOfBirth), "dateOfJoining", isoDay(u.dateOfJoining), "group", o("name", g == null ? null : g.name),
                "reportingManager", m == null ? null : o("id", m.id, "name", m.name, "email", m.email, "image", image(img(m))),
                "countryId", u.countryId, "countryName", "India", "isoCode", "IN", "companyId", c.get("id"), "userName", u.userName,
                "followingInd", viewer != null && viewer.following.contains(u.id), "followersCount", followers,
                "mobileNumber", u.mobileNumber, "userMobileCountryId", u.mobileCountryId, "languageId", u.languageId,
                "userAccountConfig", o("singleUserModuleStatus", 0, "singleUserActivated", false), "company", c,
                "superAdmin", u.superAdmin, "groupAdmin", u.groupAdmin, "roleId", u.superAdmin ? 1 : 2, "changePasswordFlag", u.changePasswordFlag,
                "rnrIndicator", true, "newThanksInd", !u.classicThanks, "activityList", u.activityList != null ? u.activityList : defaultActivities(u),
                "loyaltyPointStats", points(u));
    }
    /** The role activities a seed user without its own list holds; 72: may approve / reject nominations. */
    static List<Integer> defaultActivities(User u) {
        List<Integer> l = new ArrayList<>(Arrays.asList(4, 53, 65, 68, 77, 87, 106, 6, 254, 255));
        if (u.approver) l.add(72);
        return l;
    }
    static JsonObject points(User u) {
        return o("userId", u.id, "availableLoyaltyPoints", u.loyalty, "availableRewardPoints", u.reward, "assignedPoints", u.assigned,
                "redeemPoints", u.redeemed, "expiredPoints", u.expired, "karmaPoint", o("points", u.loyalty, "utilizedPoints", u.redeemed));
    }

    // ---------- translations: the seed's texts per language id, answered in the signed-in user's language ----------
    /** The seed's texts in a language; empty for a language the seed has none for. */
    static JsonObject texts(Db db, int languageId) {
        JsonElement t = seed(db, "translations").getAsJsonObject().get(String.valueOf(languageId));
        return t == null ? new JsonObject() : t.getAsJsonObject();
    }
    /** The texts in the signed-in user's language (English, id 1, for a caller not signed in). */
    static JsonObject texts(Q q) { Long id = q.db.sessions.get(q.token()); return texts(q.db, id == null ? 1 : q.db.users.get(id).languageId); }
    /** The menu with each entry named in the user's language (the seed's name where that language has none). */
    static JsonArray menus(Db db, User u) {
        JsonObject t = texts(db, u.languageId), names = t.has("menus") ? t.getAsJsonObject("menus") : new JsonObject();
        JsonArray menus = seed(db, "menus").getAsJsonArray();
        for (JsonElement e : menus) { JsonElement n = names.get(e.getAsJsonObject().get("menuId").getAsString()); if (n != null) e.getAsJsonObject().add("menuName", n); }
        return menus;
    }
    /** {typeId, screenIdList}: the keys of every asked screen of that type, as one flat object. */
    static JsonObject translation(JsonObject texts, JsonObject req) {
        JsonObject out = new JsonObject();
        JsonElement type = texts.get(String.valueOf(l(req, "typeId", 0)));
        if (type != null) for (JsonElement id : ar(req, "screenIdList")) {
            JsonElement screen = type.getAsJsonObject().get(id.getAsString());
            if (screen != null) screen.getAsJsonObject().entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        }
        return out;
    }
    /** {translationIdList}: the labels whose parent is one of the asked ids. */
    static JsonObject translationAll(JsonObject texts, JsonObject req) {
        Set<Long> ids = ids(req, "translationIdList", null);
        JsonArray out = new JsonArray();
        for (JsonElement e : ar(texts, "labels")) if (ids.contains(l(e.getAsJsonObject(), "parentId", -1))) out.add(e);
        return o("translations", out);
    }

    Err bad(String m) { return err(400, m); }

    void register() {
        String R = "rnr";
        // ---- auth / session ----
        srv.route("GET", R, "/v1/ping", q -> o("thanksAndroidVersion", q.db.androidVersion, "thanksAndroidVersionCode", "1"));
        srv.route("GET", R, "/v1/auth/validate/email", q -> {
            User u = q.db.byLogin(q.q("email"));
            if (u == null) throw bad("This email is not registered.");
            return o("showLoginInd", !u.sso, "loginTypeId", u.sso ? 2 : 1, "ssoRedirectUrl", u.sso ? ssoUrl(u) : null,
                    "userDetails", o("company", o("thanksInd", false), "userAccountConfig", o("singleUserModuleStatus", 0, "singleUserActivated", false)));
        });
        srv.route("GET", R, "/v1/auth/sso", q -> { User u = q.db.byLogin(q.q("email")); return u != null && u.sso ? o("activateStatus", true, "url", ssoUrl(u)) : o("activateStatus", false); });
        srv.route("GET", R, "/v1/company/ssoConfig", q -> o("activateStatus", false));
        srv.route("POST", R, "/v1/auth/password", this::login);
        srv.route("POST", R, "/v1/auth/verify-access-code", q -> {
            JsonObject j = q.json(); String code = s(j, "accessCode"), emp = s(j, "employeeId");
            User byId = at(j, "id") != null ? q.db.users.get(l(j, "id", -1)) : emp == null ? q.db.byLogin(s(j, "email")) : null;
            if (byId != null && code != null && code.equals(q.db.otps.get("user:" + byId.id))) { q.db.otps.remove("user:" + byId.id); return codeLogin(q.db, byId); }
            for (User u : q.db.users.values())
                if (u.accessCode != null && u.accessCode.equals(code) && (emp == null || emp.equalsIgnoreCase(u.employeeId) || emp.equalsIgnoreCase(u.email))) return codeLogin(q.db, u);
            throw bad("Invalid access code or employee id.");
        });
        srv.route("POST", R, "/v1/auth/session-id", q -> {
            JsonObject j = q.json();
            String sid = first(j, "id", "sessionId", "reauthToken", "password");
            Long uid = sid == null ? null : q.db.ssoSessions.remove(sid);
            if (uid == null) throw bad("Sign-in session is not valid.");
            return issue(q.db, q.db.users.get(uid));
        });
        srv.route("POST", R, "/v1/sso/access-token/{reauthToken}", q -> {
            Long uid = q.db.ssoSessions.remove(q.vars.get("reauthToken"));
            if (uid == null) throw bad("Sign-in session is not valid.");
            return issue(q.db, q.db.users.get(uid));
        });
        srv.route("POST", R, "/v1/auth/verify-number", q -> sendOtp(q, mobileUser(q)));
        srv.route("POST", R, "/v1/auth/send-otp", q -> sendOtp(q, mobileUser(q)));
        srv.route("POST", R, "/v1/reset-password/verify-number", q -> sendOtp(q, mobileUser(q)));
        srv.route("POST", R, "/v1/reset-password/send-otp", q -> sendOtp(q, mobileUser(q)));
        srv.route("POST", R, "/v1/reset-password/mail", q -> {
            User u = q.db.byLogin(s(q.json(), "email"));
            if (u == null) throw bad("This email is not registered.");
            String otp = newOtp(q.db, u, u.email);
            return msg("A password reset code has been sent to <b>" + u.email + "</b>.");
        });
        srv.route("POST", R, "/v1/reset-password/verify-otp", q -> {
            JsonObject j = q.json();
            String otp = first(j, "otp", "otpCode", "code");
            User u = q.db.byLogin(first(j, "email", "employeeId", "userName", "mobileNumber"));
            if (u == null || otp == null || !otp.equals(q.db.otps.get("user:" + u.id))) throw bad("The code you entered is not valid.");
            return o("message", "Code verified.", "userDetails", details(q.db, u, u));
        });
        srv.route("POST", R, "/v1/reset-password", q -> {
            JsonObject j = q.json();
            long id = l(j, "user.id", l(j, "id", 0));
            User u = q.db.users.get(id);
            String otp = s(j, "otpCode");
            if (u == null || otp == null || !otp.equals(q.db.otps.get("user:" + u.id))) throw bad("The code you entered is not valid.");
            if (s(j, "password") == null) throw bad("Password is required.");
            q.db.setPassword(u, s(j, "password")); q.db.otps.remove("user:" + u.id);
            q.db.sessions.values().removeIf(v -> v == u.id);
            return msg("Your password has been changed.");
        });
        srv.route("POST", R, "/v1/change-password", q -> {
            User u = q.user(); JsonObject j = q.json();
            if (!q.db.passwordMatches(u, s(j, "oldPassword"))) throw bad("Current password is incorrect.");
            String np = s(j, "newPassword");
            if (np == null || np.isEmpty()) throw bad("New password is required.");
            if (q.db.passwordMatches(u, np)) throw bad("New password must differ from the current one.");
            q.db.setPassword(u, np); u.changePasswordFlag = false;
            return msg("Password changed successfully.");
        });
        H pwCfg = q -> seed(q.db, "passwordConfig");
        srv.route("GET", R, "/v1/change-password/config", pwCfg);
        srv.route("GET", R, "/v1/change-password/config/{userId}", pwCfg);
        srv.route("GET", R, "/v1/account/password-config/{userId}", pwCfg);
        srv.route("GET", R, "/v1/account/token/{userId}", q -> o("showLoginInd", true, "loginTypeId", 1,
                "userDetails", o("company", o("thanksInd", false), "userAccountConfig", o("singleUserModuleStatus", 0, "singleUserActivated", false))));
        srv.route("POST", R, "/v1/login-access-code/check-user-name", q -> {
            String n = first(q.json(), "userName", "email");
            if (n != null && q.db.byLogin(n) != null) throw bad("This user name is already taken.");
            return msg("User name is available.");
        });
        srv.route("POST", R, "/v1/login-access-code/user-name", q -> {
            User u = q.user(); JsonObject j = q.json();
            if (s(j, "userName") != null) u.userName = s(j, "userName");
            if (s(j, "password") != null) q.db.setPassword(u, s(j, "password"));
            return msg("Saved.");
        });
        srv.route("POST", R, "/v1/logout", q -> { q.user(); q.db.sessions.remove(q.token()); return msg("Logged out."); });
        srv.route("GET", R, "/v1/store/accessToken", q -> {
            User u = q.user(); String t = q.db.token(); q.db.storeTokens.put(t, u.id);
            return o("accessToken", t, "expiresIn", 86400);
        });
        srv.route("PUT", R, "/v1/notifications/addToken", q -> { q.user().fcmToken = q.q("fcmToken"); return new JsonObject(); });

        // ---- user / company config ----
        srv.route("GET", R, "/v1/user", q -> details(q.db, q.user(), q.user()));
        srv.route("GET", R, "/v1/user/profile", q -> { User me = q.user(); return details(q.db, other(q, me), me); });
        srv.route("GET", R, "/v1/company", q -> { q.user(); JsonObject c = company(q.db); c.addProperty("initiativeName", c.get("companyName").getAsString()); return c; });
        srv.route("GET", R, "/v1/company/config", q -> { q.user(); return cfg(q.db); });
        srv.route("GET", R, "/v1/menu", q -> menus(q.db, q.user()));
        srv.route("GET", R, "/v1/theme", q -> { q.user(); return seed(q.db, "theme"); });
        srv.route("GET", R, "/v1/widget/config", q -> { q.user(); return seed(q.db, "widgetConfig"); });
        srv.route("GET", R, "/v1/company/features", q -> { q.user(); return seed(q.db, "features"); });
        srv.route("GET", R, "/v1/company/screenFields/{screenId}", q -> {
            q.user(); JsonObject f = new JsonObject(); // screen 11 = profile: every field shown, only the picture editable
            if ("11".equals(q.vars.get("screenId"))) for (int id : new int[]{99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 114, 162, 214, 285, 286})
                f.add("" + id, o("screenFieldId", id, "isSelected", true, "requiredInd", true, "editableInd", id == 99));
            if ("14".equals(q.vars.get("screenId"))) { // screen 14 = the feed's sections: global and country as the company's global config allows
                JsonObject g = cfg(q.db).getAsJsonObject("globalConfig");
                if (b(g, "countryFeedFilterInd")) f.add("276", o("screenFieldId", 276, "fieldName", "Country", "isSelected", true));
                if (b(g, "feedInd")) f.add("277", o("screenFieldId", 277, "fieldName", "Global", "isSelected", true));
                f.add("278", o("screenFieldId", 278, "fieldName", "Company", "isSelected", true));
                f.add("279", o("screenFieldId", 279, "fieldName", "Unit", "isSelected", true));
                f.add("280", o("screenFieldId", 280, "fieldName", "My feed", "isSelected", true));
            }
            return f;
        });
        srv.route("GET", R, "/v1/company/country", q -> seed(q.db, "countries"));
        srv.route("GET", R, "/v1/admin/common/country", q -> seed(q.db, "countries"));
        srv.route("GET", R, "/v1/feeling", q -> { q.user(); return seed(q.db, "feelings"); });
        srv.route("GET", R, "/v1/report-abuse/types", q -> { q.user(); return seed(q.db, "abuseTypes"); });
        srv.route("GET", R, "/v1/translation/language", q -> seed(q.db, "languages"));
        srv.route("POST", R, "/v1/translation", q -> translation(texts(q), q.json()));
        srv.route("POST", R, "/v1/translation/all", q -> translationAll(texts(q), q.json()));
        srv.route("GET", R, "/v1/help", q -> { q.user(); return seed(q.db, "help"); });
        srv.route("GET", R, "/v1/ucat", q -> { q.user(); return o("url", "https://cdn.app.example/ucat/index.html"); });
        srv.route("GET", R, "/v1/tiny-url", q -> { q.user(); String t = q.q("tinyUrl"); JsonElement e = seed(q.db, "tinyUrls").getAsJsonObject().get(t); if (e == null) throw err(404, "Link not found."); return e.getAsString(); });
        srv.route("GET", R, "/v1/happiness/config", q -> { User u = q.user(); JsonObject c = seed(q.db, "happinessConfig").getAsJsonObject(); c.addProperty("userActiveInd", !answeredToday(q.db, u)); return c; });
        srv.route("GET", R, "/v1/happiness", q -> o("userActiveInd", !answeredToday(q.db, q.user())));
        srv.route("PUT", R, "/v1/user/language/{languageId}", q -> {
            User u = q.user(); int id = Integer.parseInt(q.vars.get("languageId"));
            boolean known = false; for (JsonElement e : seed(q.db, "languages").getAsJsonArray()) known |= e.getAsJsonObject().get("id").getAsInt() == id;
            if (!known) throw bad("Unknown language."); u.languageId = id; return msg("Language changed.");
        });
        srv.route("POST", R, "/v1/user/upload-pic", q -> {
            User u = q.user(); String url = q.store("file");
            if (url == null) throw bad("No image received.");
            u.image = url; return o("id", u.id, "image", image(url), "companyId", company(q.db).get("id"));
        });
        srv.route("GET", R, "/v1/user/socialAccounts", q -> socialStatus(q.user()));
        // ---- search / follow ----
        H search = q -> {
            User me = q.user(); JsonObject j = q.json();
            String t = Optional.ofNullable(first(j, "searchTerm", "searchText", "name", "text")).orElse("").toLowerCase();
            boolean excl = !j.has("exclusionInd") || b(j, "exclusionInd");
            Set<Long> groups = ids(j, "groupIdList", null), countries = ids(j, "countryIdList", null); // the advanced filter's units / countries
            List<JsonObject> out = q.db.users.values().stream().filter(u -> !(excl && u.id == me.id))
                    .filter(u -> (groups.isEmpty() || groups.contains(u.groupId)) && (countries.isEmpty() || countries.contains((long) u.countryId)))
                    .filter(u -> t.isEmpty() || u.name.toLowerCase().contains(t) || u.email.toLowerCase().contains(t) || (u.employeeId != null && u.employeeId.toLowerCase().contains(t)))
                    .map(u -> brief(q.db, u, me)).collect(Collectors.toList());
            return page(out, (int) l(j, "offset", 0), (int) l(j, "limit", 20));
        };
        srv.route("POST", R, "/v1/user/auto-complete", search);
        srv.route("POST", R, "/v1/user/auto-complete-filter", search);
        srv.route("POST", R, "/v1/network/follow/{userId}", q -> {
            User me = q.user(); long id = q.pl("userId");
            if (!q.db.users.containsKey(id) || id == me.id) throw bad("Cannot follow this user.");
            me.following.add(id); return msg("Following.");
        });
        srv.route("DELETE", R, "/v1/network/unfollow/{followId}", q -> { q.user().following.remove(q.pl("followId")); return msg("Unfollowed."); });
        srv.route("GET", R, "/v1/network/followers", q -> {
            User me = q.user(); long id = q.ql("userId", me.id);
            List<JsonObject> out = q.db.users.values().stream().filter(u -> u.following.contains(id)).map(u -> brief(q.db, u, me)).collect(Collectors.toList());
            return page(out, (int) q.ql("offset", 0), (int) q.ql("limit", 20));
        });

        // ---- points / profile / dashboard ----
        srv.route("GET", R, "/v1/point", q -> points(q.user()));
        srv.route("GET", R, "/v1/widget/dashboard", q -> {
            User u = q.user();
            return o("appreciateReceivedCount", count(q.db, 65, u.id, false), "appreciateGivenCount", count(q.db, 65, u.id, true),
                    "wishReceivedCount", count(q.db, 77, u.id, false), "wishGivenCount", count(q.db, 77, u.id, true),
                    "giftReceivedCount", count(q.db, 87, u.id, false), "giftGivenCount", count(q.db, 87, u.id, true),
                    "rewardReceivedCount", count(q.db, 4, u.id, false), "rewardGivenCount", count(q.db, 4, u.id, true));
        });
        srv.route("GET", R, "/v1/widget/dashboard/1", q -> {
            User me = q.user(); User u = other(q, me); long id = u.id;
            int likes = 0, comments = 0;
            for (Feed f : q.db.feeds.values()) if (f.from == id) { likes += f.reactions.size(); comments += f.comments.size(); }
            return o("totalLikeCount", likes, "totalCommentCount", comments, "totalShareCount", 0, "totalSocialShareCount", 0,
                    "totalRewardCount", count(q.db, 4, id, false), "nonMonetaryAppreciateCount", count(q.db, 65, id, true),
                    "nonMonetaryAppreciateCountReceived", count(q.db, 65, id, false), "monetaryAppreciateCount", count(q.db, 106, id, false),
                    "totalWishCount", count(q.db, 77, id, false), "totalGiftCount", count(q.db, 87, id, false), "companyId", company(q.db).get("id"));
        });
        srv.route("GET", R, "/v1/user/wallOfFame", q -> {
            User me = q.user(); User u = other(q, me); JsonArray a = new JsonArray();
            for (Assignment as : q.db.assignments.values()) if ("APPROVED".equals(as.status) && as.to.contains(u.id)) {
                Reward r = q.db.rewards.get((int) as.rewardId); User by = q.db.users.get(as.fromId);
                a.add(o("approvalDate", iso(as.created), "awardedByUser", o("id", by.id, "name", by.name), "reward", o("name", r.name, "badge", image(r.badgeUrl)),
                        "badge", image(r.badgeUrl), "denomination", o("amount", (int) as.amount)));
            }
            return a;
        });
        srv.route("GET", R, "/v1/user/badges", q -> {
            User me = q.user(); User u = other(q, me); Map<Long, Integer> n = new LinkedHashMap<>();
            for (Assignment as : q.db.assignments.values()) if ("APPROVED".equals(as.status) && as.to.contains(u.id)) n.merge(as.rewardId, 1, Integer::sum);
            JsonArray a = new JsonArray();
            n.forEach((rid, c) -> { Reward r = q.db.rewards.get(rid.intValue()); a.add(o("totalBadges", c, "reward", o("id", r.id, "name", r.name, "description", r.description, "aboutReward", r.description, "badge", image(r.badgeUrl)))); });
            return a;
        });
        srv.route("GET", R, "/v1/certificate", q -> { q.user(); return new JsonObject(); });
        srv.route("POST", R, "/v1/certificate", q -> { q.user(); return new JsonObject(); });

        // ---- feed / comments / reactions ----
        srv.route("POST", R, "/v1/feed", this::feedList);
        srv.route("GET", R, "/v1/feed/notificationDetails/{feedId}", q -> {
            User u = q.user(); Feed f = q.db.feeds.get(q.pl("feedId"));
            if (f == null || !visible(q.db, f, u)) throw err(404, "This post is no longer available.");
            return feedJson(q.db, f, u);
        });
        srv.route("PUT", R, "/v1/feed/pin", q -> {
            User u = q.user(); Feed f = feed(q, q.ql("feedId", -1));
            if (!(u.superAdmin || u.groupAdmin)) throw err(403, "Only admins can pin posts.");
            f.pinned = Boolean.parseBoolean(q.q("pinFeedInd")); return msg(f.pinned ? "Post pinned." : "Post unpinned.");
        });
        srv.route("DELETE", R, "/v1/feed", q -> {
            User u = q.user(); long id = q.ql("feedId", -1);
            Comment c = q.db.comments.get(id);
            if (c != null) {
                if (c.from != u.id && !u.superAdmin && !u.groupAdmin) throw err(403, "You cannot delete this comment.");
                q.db.comments.remove(id); Feed f = q.db.feeds.get(c.feedId); if (f != null) f.comments.remove(id);
                return msg("Comment deleted.");
            }
            Feed f = feed(q, id);
            if (f.from != u.id && !u.superAdmin && !u.groupAdmin) throw err(403, "You cannot delete this post.");
            q.db.feeds.remove(id); f.comments.forEach(q.db.comments::remove); q.db.notes.removeIf(n -> n.feedId == id);
            return msg("Post deleted.");
        });
        srv.route("GET", R, "/v1/comment", q -> {
            User u = q.user(); Feed f = feed(q, q.ql("feedId", -1));
            List<JsonObject> l = f.comments.stream().map(q.db.comments::get).sorted(Comparator.comparingLong((Comment c) -> c.created).reversed())
                    .map(c -> commentJson(q.db, c, u)).collect(Collectors.toList());
            return page(l, (int) q.ql("offset", 0), (int) q.ql("limit", 20));
        });
        srv.route("POST", R, "/v1/comment", q -> {
            User u = q.user(); JsonObject j = q.json(); Feed f = feed(q, l(j, "feedId", -1));
            String t = s(j, "text"); if (t == null || t.trim().isEmpty()) throw bad("Comment cannot be empty.");
            Comment c = new Comment(); c.id = ++q.db.commentSeq; c.feedId = f.id; c.from = u.id; c.text = t; c.created = System.currentTimeMillis();
            q.db.comments.put(c.id, c); f.comments.add(c.id);
            Set<Long> notify = new LinkedHashSet<>(); notify.add(f.from); notify.addAll(f.to); notify.remove(u.id);
            for (long to : notify) { Note n = q.db.notify(to, u.id, f.id, f.eventType, u.name + " commented on a post"); n.placeholder = o("fromUser", u.name, "comment", t, "commentId", c.id); }
            return commentJson(q.db, c, u);
        });
        srv.route("POST", R, "/v1/like/{isLiked}/{commentId}", q -> {
            User u = q.user(); long id = q.pl("commentId"); boolean on = Boolean.parseBoolean(q.vars.get("isLiked"));
            int type = (int) l(q.json(), "reactionType", 1088);
            Map<Long, Integer> r;
            Comment c = q.db.comments.get(id);
            if (c != null) r = c.reactions; else r = feed(q, id).reactions;
            if (on) r.put(u.id, type); else r.remove(u.id);
            Feed f = c == null ? q.db.feeds.get(id) : null;
            if (on && f != null && f.from != u.id) q.db.notify(f.from, u.id, f.id, f.eventType, u.name + " reacted to your post").placeholder = o("fromUser", u.name);
            return msg(on ? "Reacted." : "Reaction removed.");
        });
        srv.route("GET", R, "/v1/like/reaction-count", q -> {
            q.user(); Map<Long, Integer> r = reactionsOf(q, q.ql("feedId", -1));
            int[] n = new int[4]; for (int t : r.values()) if (t >= 1088 && t <= 1091) n[t - 1088]++;
            return o("likeCount", r.size(), "reactionTypeCount", o("like", n[0], "congratulations", n[1], "clap", n[2], "wow", n[3]));
        });
        srv.route("GET", R, "/v1/like", q -> {
            User me = q.user(); Map<Long, Integer> r = reactionsOf(q, q.ql("feedId", -1)); long type = q.ql("reactionType", 0);
            List<JsonObject> l = r.entrySet().stream().filter(e -> type == 0 || e.getValue() == type).map(e -> brief(q.db, q.db.users.get(e.getKey()), me)).collect(Collectors.toList());
            return page(l, (int) q.ql("offset", 0), (int) q.ql("limit", 20));
        });
        srv.route("GET", R, "/v1/gif", q -> {
            q.user(); String t = Optional.ofNullable(q.q("searchTerm")).orElse("").toLowerCase(); JsonArray out = new JsonArray();
            for (JsonElement e : seed(q.db, "gifs").getAsJsonArray()) if (t.isEmpty() || e.toString().toLowerCase().contains(t)) out.add(e);
            return o("results", out);
        });
        srv.route("GET", R, "/v1/appreciate/members/{feedId}", this::members);
        srv.route("GET", R, "/v1/reward/members/{feedId}", this::members);

        // ---- notifications ----
        srv.route("GET", R, "/v1/notifications", q -> {
            User u = q.user();
            List<JsonObject> l = q.db.notes.stream().filter(n -> n.userId == u.id).sorted(Comparator.comparingLong((Note n) -> n.created).reversed().thenComparing(n -> -n.id))
                    .map(n -> noteJson(q.db, n)).collect(Collectors.toList());
            return page(l, (int) q.ql("offset", 0), PAGE);
        });
        srv.route("GET", R, "/v1/notifications/count", q -> { User u = q.user(); return o("count", q.db.notes.stream().filter(n -> n.userId == u.id && !n.read).count()); });
        srv.route("PUT", R, "/v1/notifications/mark-read", q -> {
            User u = q.user(); long id = q.ql("notificationId", -1);
            for (Note n : q.db.notes) if (n.userId == u.id && (id < 0 || n.id == id)) n.read = true;
            return msg("Marked as read.");
        });

        // ---- appreciate / spot ----
        srv.route("GET", R, "/v1/appreciate/config", q -> { q.user(); return seed(q.db, "appreciateConfig"); });
        srv.route("GET", R, "/v1/appreciate/attributes", q -> { q.user(); return seed(q.db, "attributes"); });
        srv.route("GET", R, "/v1/appreciate/monetary-praise-levels", q -> { q.user(); return seed(q.db, "monetaryPraiseLevels"); });
        srv.route("GET", R, "/v1/ecard", q -> {
            q.user(); long act = q.ql("activityId", 0); JsonArray out = new JsonArray();
            for (JsonElement e : seed(q.db, "ecards").getAsJsonArray()) if (act == 0 || e.getAsJsonObject().get("activityId").getAsLong() == act) out.add(e);
            return out;
        });
        srv.route("POST", R, "/v1/appreciate", this::appreciate);
        srv.route("POST", R, "/v1/appreciate/upload-media", q -> {
            q.user(); JsonObject body = q.partJson("appreciateBody"); String url = q.store("appreciateMedia");
            for (JsonElement id : ar(body, "feedIdList")) {
                Feed f = q.db.feeds.get(id.getAsLong()); if (f == null) continue;
                JsonObject fi = body.has("fileInfo") && body.get("fileInfo").isJsonObject() ? body.getAsJsonObject("fileInfo") : new JsonObject();
                if (url != null) fi.addProperty("mediaFileUrl", url);
                f.fileInfo = fi; f.mediaStatus = 2;
            }
            return msg("Media uploaded.");
        });
        srv.route("GET", R, "/v1/monetaryPraise/config", q -> { q.user(); return seed(q.db, "monetaryPraiseConfig"); });
        srv.route("GET", R, "/v1/monetaryPraise/attributes", q -> { q.user(); return seed(q.db, "attributes"); });
        srv.route("GET", R, "/v1/monetaryPraise", q -> { User u = q.user(); return o("total", u.praiseTotal, "utilized", u.praiseUsed, "available", u.praiseTotal - u.praiseUsed, "widgetTitle", "Spot awards"); });
        srv.route("POST", R, "/v1/monetaryPraise", this::spot);

        // ---- wish / gift ----
        srv.route("GET", R, "/v1/wish/config", q -> { q.user(); return o("allowPrivateFeed", true, "monetaryWishInd", true); });
        srv.route("GET", R, "/v1/wish/category", q -> { q.user(); return seed(q.db, "wishCategories"); });
        srv.route("GET", R, "/v1/widget/wish-user/{wishTypeId}", q -> {
            User me = q.user(); int type = Integer.parseInt(q.vars.get("wishTypeId"));
            String today = new SimpleDateFormat("dd-MM").format(new Date());
            List<JsonObject> l = q.db.users.values().stream().filter(u -> { String d = type == 448 ? u.dateOfBirth : type == 450 ? u.dateOfJoining : u.dateOfMarriage;
                return d != null && d.startsWith(today) && (type != 450 || !d.equals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()))); })
                    .map(u -> brief(q.db, u, me)).collect(Collectors.toList());
            return o("rowCount", l.size(), "data", page(l, (int) q.ql("offset", 0), (int) q.ql("limit", 20)));
        });
        srv.route("POST", R, "/v1/wish", this::wish);
        srv.route("GET", R, "/v1/gift/config", q -> { q.user(); return o("allowPrivateFeed", true); });
        srv.route("GET", R, "/v1/gift/validateGift", q -> {
            User u = q.user(); long amt = q.ql("amount", 0); User to = q.db.users.get(q.ql("rewardee", -1));
            if (to == null || to.id == u.id) throw bad("Please choose a colleague to gift.");
            if (amt <= 0 || amt > u.reward) throw bad("You do not have enough points to gift.");
            Integer max = cfg(q.db).has("maxGiftLimit") ? cfg(q.db).get("maxGiftLimit").getAsInt() : null;
            if (max != null && amt > max) throw bad("You can gift at most " + max + " points at a time.");
            return o("mandatory", false, "message", "OK");
        });
        srv.route("POST", R, "/v1/gift", this::gift);

        // ---- rewards / budgets / approvals ----
        srv.route("GET", R, "/v1/reward/reward-group", q -> { q.user(); return seed(q.db, "rewardGroups"); });
        srv.route("GET", R, "/v1/reward/common-reward-group", q -> { q.user(); return seed(q.db, "rewardGroups"); });
        H rewardList = q -> {
            q.user(); long g = q.ql("groupId", 0), t = q.ql("typeId", 0); JsonArray a = new JsonArray();
            for (Reward r : q.db.rewards.values()) if ((g == 0 || r.groupId == g) && (t == 0 || r.typeId == t))
                a.add(o("id", r.id, "name", r.name, "rewardName", r.name, "typeId", r.typeId, "badge", o("url", r.badgeUrl, "altText", r.name)));
            return a;
        };
        srv.route("GET", R, "/v1/reward", rewardList);
        srv.route("GET", R, "/v1/reward/common-reward", rewardList);
        srv.route("GET", R, "/v1/reward/common-attribute", q -> { q.user(); Reward r = reward(q, q.ql("rewardId", -1)); return r.attributes; });
        srv.route("GET", R, "/v1/reward/{rewardId}/validateRewardee", q -> {
            q.user(); reward(q, q.pl("rewardId"));
            if (!q.db.users.containsKey(q.ql("rewardee", -1))) throw bad("Unknown rewardee."); return o("mandatory", false);
        });
        srv.route("GET", R, "/v1/reward/{rewardId}", q -> {
            User u = q.user(); Reward r = reward(q, q.pl("rewardId"));
            JsonArray amts = new JsonArray(); for (double a : r.amounts) amts.add(o("amount", a, "label", String.valueOf((long) a)));
            JsonArray groups = new JsonArray(); for (Budget b : visibleBudgets(q.db, u)) groups.add(o("id", b.groupId, "name", b.name, "balanceAmount", avail(b)));
            Budget b = q.db.budgets.get(u.groupId);
            return o("reward", o("id", r.id, "name", r.name, "description", r.description, "aboutReward", r.description, "badge", image(r.badgeUrl),
                    "awardeeLimit", r.awardeeLimit, "attributes", r.attributes, "recipientTypeId", 1, "companyId", company(q.db).get("id"), "uploadImageInd", true, "nominationFormIndicator", r.nominationFormFields != null, "nominationFormFields", r.nominationFormFields, "ecardType", r.ecardType,
                    "denomination", o("denominationType", r.denominationType, "rewardId", r.id, "denomination", o("1", amts, "2", amts))),
                    "groups", groups, "userBudget", b == null ? null : o("allocatedAmount", (int) b.allocated, "availableAmount", (int) avail(b), "nominatedAmount", (int) b.nominated, "carryForwardedAmount", 0));
        });
        srv.route("POST", R, "/v1/reward", this::sendReward);
        srv.route("GET", R, "/v1/budget/group", q -> {
            User u = q.user(); long gid = q.ql("groupId", 0); JsonArray a = new JsonArray();
            for (Budget b : visibleBudgets(q.db, u)) if (gid == 0 || b.groupId == gid) {
                User ow = b.ownerId == null ? null : q.db.users.get(b.ownerId); Budget p = b.parentId == null ? null : q.db.budgets.get(b.parentId);
                long members = q.db.users.values().stream().filter(x -> x.groupId == b.groupId).count();
                a.add(o("group", o("id", b.groupId, "name", b.name, "userCount", members, "groupOwner", ow == null ? null : o("id", ow.id, "name", ow.name, "email", ow.email, "employeeId", ow.employeeId),
                        "parentGroup", p == null ? null : o("id", p.groupId, "name", p.name)), "allocatedAmount", b.allocated, "availableAmount", avail(b),
                        "nominatedAmount", b.nominated, "pendingApprovalAmount", b.nominated, "approvedAmount", b.approved, "availableAccountingAmount", avail(b), "childAllocatedAmount", 0));
            }
            return o("rowCount", a.size(), "data", a);
        });
        srv.route("GET", R, "/v1/widget/budget", q -> {
            User u = q.user(); Budget b = q.db.budgets.get(u.groupId);
            if (b == null) return o("budgetGroupInd", false);
            return o("allocatedAmount", (int) b.allocated, "availableAmount", (int) avail(b), "nominatedAmount", (int) b.nominated, "budgetGroupInd", true, "user", brief(q.db, u, u));
        });
        srv.route("GET", R, "/v1/group/list", q -> groups(q, q.q("searchTerm")));
        srv.route("GET", R, "/v1/group", q -> groups(q, q.q("searchTxt")));
        srv.route("GET", R, "/v1/manage-group/tagged-users/{groupId}", q -> {
            User me = q.user(); long g = q.pl("groupId");
            List<JsonObject> l = q.db.users.values().stream().filter(u -> u.groupId == g).map(u -> brief(q.db, u, me)).collect(Collectors.toList());
            return o("rowCount", l.size(), "data", page(l, (int) q.ql("offset", 0), (int) q.ql("limit", 20)));
        });
        srv.route("POST", R, "/v1/pending-reward/list", q -> {
            User u = q.user(); JsonObject j = q.json(); boolean admin = b(j, "adminApprovals") && u.superAdmin;
            List<JsonObject> l = q.db.assignments.values().stream().filter(a -> "PENDING".equals(a.status) && (admin || Objects.equals(a.approverId, u.id)))
                    .filter(a -> l(j, "awardedToUser.id", 0) == 0 || a.to.contains(l(j, "awardedToUser.id", 0)))
                    .filter(a -> l(j, "awardedByUser.id", 0) == 0 || a.fromId == l(j, "awardedByUser.id", 0))
                    .map(a -> approvalJson(q.db, a)).collect(Collectors.toList());
            return o("rowCount", l.size(), "data", page(l, (int) l(j, "offset", 0), (int) l(j, "limit", 20)));
        });
        srv.route("GET", R, "/v1/pending-reward/members/{approvalTransactionId}", q -> {
            User me = q.user(); Assignment a = assignment(q, q.pl("approvalTransactionId"));
            List<JsonObject> l = a.to.stream().map(id -> brief(q.db, q.db.users.get(id), me)).collect(Collectors.toList());
            return o("rowCount", l.size(), "data", page(l, (int) q.ql("offset", 0), (int) q.ql("limit", 20)));
        });
        srv.route("POST", R, "/v1/pending-reward/approve", q -> settle(q, true, false));
        srv.route("POST", R, "/v1/pending-reward/approve/amount", q -> settle(q, true, true));
        srv.route("POST", R, "/v1/pending-reward/reject", q -> settle(q, false, false));
        srv.route("PUT", R, "/v1/pending-reward", q -> {
            User u = q.user(); JsonObject j = q.json(); Assignment a = assignment(q, l(j, "approvalTransactionId", l(j, "assignmentId", -1)));
            if (!Objects.equals(a.approverId, u.id) && a.fromId != u.id && !u.superAdmin) throw err(403, "You cannot edit this citation.");
            a.citation = s(j, "citation"); return msg("Citation updated.");
        });

        // ---- announce / poll / quiz list / survey / wall of fame ----
        srv.route("GET", R, "/v1/announce/config", q -> { q.user(); return o("sendAnnounceMail", cfg(q.db).get("sendAnnounceMail")); });
        srv.route("POST", R, "/v1/announce", q -> {
            User u = q.user(); JsonObject j = q.partJson("announceBody");
            if (!u.superAdmin && !u.groupAdmin) throw err(403, "Only admins can post announcements.");
            String text = s(j, "announceText"); if (text == null || text.trim().isEmpty()) throw bad("Announcement text is required.");
            Feed f = newFeed(q.db, 68, u.id); f.subject = s(j, "subject"); f.message = text; f.imageUrl = q.store("announcementImg"); f.global = true;
            if (at(j, "onBehalfOf.id") != null && q.db.users.containsKey(l(j, "onBehalfOf.id", 0))) f.from = l(j, "onBehalfOf.id", 0);
            f.imageRedirectFeatureId = at(j, "imageRedirectFeatureId") == null ? null : (int) l(j, "imageRedirectFeatureId", 0);
            f.imageRedirectUrl = s(j, "imageRedirectUrl"); f.externalImageRedirectInd = at(j, "externalImageRedirectInd") == null ? null : b(j, "externalImageRedirectInd");
            Set<Long> groups = new HashSet<>(); String tg = s(j, "taggedGrpStr");
            if (tg != null) for (String g : tg.split(",")) if (!g.trim().isEmpty()) groups.add(Long.parseLong(g.trim()));
            for (User x : q.db.users.values()) if (x.id != u.id && (groups.isEmpty() || groups.contains(x.groupId))) q.db.notify(x.id, u.id, f.id, 68, u.name + " posted an announcement: " + f.subject).placeholder = o("fromUser", u.name);
            return o("message", "Announcement posted.", "feedIdList", Collections.singletonList(f.id));
        });
        srv.route("POST", R, "/v1/poll/add", q -> {
            User u = q.user(); JsonObject j = q.json();
            if (s(j, "name") == null || ar(j, "options").size() < 2) throw bad("A poll needs a question and at least two options.");
            Poll p = new Poll(); p.id = q.db.next(); p.name = s(j, "name"); p.createdBy = u.id; p.validity = l(j, "validityDate", System.currentTimeMillis() + 7 * 86400000L);
            for (JsonElement e : ar(j, "options")) { PollOpt po = new PollOpt(); po.id = q.db.next(); po.name = s(e.getAsJsonObject(), "name"); po.url = s(e.getAsJsonObject(), "url"); p.options.add(po); }
            for (JsonElement e : ar(j, "taggedGroupList")) p.groups.add(e.getAsInt());
            q.db.polls.put(p.id, p);
            Feed f = newFeed(q.db, 53, u.id); f.pollId = p.id; f.message = p.name; f.global = true;
            for (User x : q.db.users.values()) if (x.id != u.id && (p.groups.isEmpty() || p.groups.contains((int) x.groupId))) q.db.notify(x.id, u.id, f.id, 53, u.name + " started a poll").placeholder = o("fromUser", u.name);
            return o("message", "Poll created.", "feedIdList", Collections.singletonList(f.id));
        });
        srv.route("POST", R, "/v1/poll/vote", q -> {
            User u = q.user(); JsonObject j = q.json(); Poll p = q.db.polls.get(l(j, "pollId", -1));
            if (p == null) throw err(404, "Poll not found.");
            long opt = l(j, "id", -1);
            if (p.options.stream().noneMatch(o -> o.id == opt)) throw bad("Unknown option.");
            if (p.voteOf.containsKey(u.id)) throw bad("You have already voted.");
            if (System.currentTimeMillis() > p.validity) throw bad("This poll has closed.");
            p.voteOf.put(u.id, opt); p.options.stream().filter(o -> o.id == opt).forEach(o -> o.votes.add(u.id));
            return pollJson(p, u);
        });
        srv.route("POST", R, "/v1/quiz", q -> {
            User u = q.user(); long only = l(q.json(), "quizId", 0); JsonArray a = new JsonArray();
            for (Quiz z : q.db.quizzes.values()) if (only == 0 || z.quizId == only) a.add(quizJson(q.db, z, u));
            return o("data", a);
        });
        srv.route("GET", R, "/v1/user-survey/list", q -> {
            User u = q.user(); String ci = q.q("completedInd"); JsonArray a = new JsonArray();
            for (Survey s : q.db.surveys.values()) {
                boolean done = s.completed.contains(u.id);
                if (ci != null && !ci.isEmpty() && Boolean.parseBoolean(ci) != done) continue;
                a.add(o("id", s.id, "name", s.name, "topic", s.topic, "description", s.description, "publishDate", iso(q.db.started - 86400000L),
                        "expiryDate", iso(q.db.started + 30 * 86400000L), "completionStatus", done ? 98 : s.answers.containsKey(u.id) ? 97 : 96, "surveyClosedInd", false, "count", (long) s.questions.size()));
            }
            return o("data", page(jsonList(a), (int) q.ql("offset", 0), (int) q.ql("limit", 20)));
        });
        srv.route("POST", R, "/v1/user-survey/start", q -> {
            User u = q.user(); Survey s = q.db.surveys.get((int) l(q.json(), "id", -1));
            if (s == null) throw err(404, "Survey not found.");
            if (s.completed.contains(u.id)) throw bad("You have already completed this survey.");
            String t = q.db.token(); q.db.surveyTokens.put(t, u.id); q.db.surveyOfToken.put(t, s.id); return t;
        });
        srv.route("GET", R, "/v1/user-survey/{token}", q -> {
            User u = q.user(); String t = q.vars.get("token"); Survey s = survey(q, u, t);
            Map<Long, JsonObject> ans = s.answers.getOrDefault(u.id, Collections.emptyMap()); JsonArray qs = new JsonArray();
            for (SQuestion sq : s.questions) {
                JsonObject a = ans.get(sq.id); Set<Long> chosen = new HashSet<>();
                if (a != null) for (JsonElement e : ar(a, "userOptions")) chosen.add(l(e.getAsJsonObject(), "id", -1));
                JsonArray opts = new JsonArray(); for (SOpt op : sq.options) opts.add(o("id", op.id, "text", op.text, "userResponse", chosen.contains(op.id)));
                JsonArray uo = new JsonArray(); for (long c : chosen) uo.add(o("id", c));
                qs.add(o("id", sq.id, "surveyId", s.id, "questionText", sq.questionText, "questionType", sq.questionType, "optionsAlignmentType", 1, "answerMandatory", sq.answerMandatory,
                        "remarksRequired", sq.remarksRequired, "remarks", a == null ? null : s(a, "remarks"), "options", opts, "userOptions", uo));
            }
            return o("name", s.name, "topic", s.topic, "description", s.description, "publishDate", iso(q.db.started), "secretKey", t, "companyId", company(q.db).get("id"),
                    "completionStatus", s.completed.contains(u.id) ? 98 : 97, "surveyPageType", 1, "randomizationInd", false, "surveyQuestions", qs);
        });
        srv.route("POST", R, "/v1/user-survey/save", q -> {
            User u = q.user(); JsonObject j = q.json(); Survey s = survey(q, u, s(j, "secretKey"));
            Map<Long, JsonObject> ans = s.answers.computeIfAbsent(u.id, k -> new HashMap<>());
            for (JsonElement e : ar(j, "surveyQuestions")) {
                JsonObject a = e.getAsJsonObject(); long qid = l(a, "id", -1);
                SQuestion sq = s.questions.stream().filter(x -> x.id == qid).findFirst().orElseThrow(() -> bad("Unknown question."));
                for (JsonElement op : ar(a, "userOptions")) { long oid = l(op.getAsJsonObject(), "id", -1); if (sq.options.stream().noneMatch(x -> x.id == oid)) throw bad("Unknown option."); }
                ans.put(qid, a);
            }
            return msg("Saved.");
        });
        srv.route("PUT", R, "/v1/user-survey/{token}", q -> {
            User u = q.user(); Survey s = survey(q, u, q.vars.get("token")); Map<Long, JsonObject> ans = s.answers.getOrDefault(u.id, Collections.emptyMap());
            for (SQuestion sq : s.questions) if (sq.answerMandatory && (!ans.containsKey(sq.id) || (ar(ans.get(sq.id), "userOptions").size() == 0 && s(ans.get(sq.id), "remarks") == null)))
                throw bad("Please answer all mandatory questions.");
            s.completed.add(u.id); q.db.surveyTokens.remove(q.vars.get("token")); return msg("Thank you for completing the survey.");
        });
        srv.route("GET", R, "/v1/wall-of-fame/filters", q -> {
            q.user(); JsonObject f = seed(q.db, "wallOfFameFilters").getAsJsonObject();
            SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
            f.addProperty("startDate", d.format(new Date(System.currentTimeMillis() - 30L * 86400000))); f.addProperty("endDate", d.format(new Date()));
            return f;
        });
        srv.route("POST", R, "/v1/wall-of-fame/list", q -> {
            User me = q.user(); JsonObject j = q.json(); int type = (int) q.ql("typeId", l(j, "typeId", 4));
            SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
            long from = s(j, "startDate") == null ? 0 : d.parse(s(j, "startDate")).getTime(), to = s(j, "endDate") == null ? Long.MAX_VALUE : d.parse(s(j, "endDate")).getTime() + 86400000L;
            Map<Long, List<Feed>> by = new LinkedHashMap<>();
            Set<Long> genders = ids(j, "genderIdList", null), groups = ids(j, "groupIdList", null), rewards = ids(j, "rewardIdList", null), managers = ids(j, "managerList", "id");
            for (Feed f : sorted(q.db)) if (f.eventType == type && f.created >= from && f.created < to && visible(q.db, f, me) && (rewards.isEmpty() || f.rewardId != null && rewards.contains((long) f.rewardId)))
                for (long t : f.to) { User u = q.db.users.get(t);
                    if ((genders.isEmpty() || genders.contains("Male".equalsIgnoreCase(u.gender) ? 1L : 2L)) && (groups.isEmpty() || groups.contains(u.groupId)) && (managers.isEmpty() || managers.contains(u.managerId)))
                        by.computeIfAbsent(t, k -> new ArrayList<>()).add(f); }
            List<JsonObject> l = new ArrayList<>();
            by.entrySet().stream().sorted((a, b2) -> b2.getValue().size() - a.getValue().size()).forEach(e -> {
                User u = q.db.users.get(e.getKey()); Feed f = e.getValue().get(0); Budget g = q.db.budgets.get(u.groupId);
                l.add(o("rowCount", e.getValue().size(), "user", o("id", u.id, "employeeId", u.employeeId, "name", u.name, "gender", u.gender, "image", o("url", img(u), "email", u.email, "groupName", g == null ? null : g.name)),
                        "reward", o("name", f.rewardName != null ? f.rewardName : type == 65 ? "Appreciation" : "Spot award", "badge", image(f.badgeUrl))));
            });
            return page(l, (int) l(j, "offset", 0), (int) l(j, "limit", 20));
        });

        // ---- in-app company store ----
        srv.route("GET", R, "/v1/rnr-store/products", q -> {
            q.user(); long c = q.ql("countryId", 0), t = q.ql("productTypeId", 0); JsonArray a = new JsonArray();
            for (JsonElement e : seed(q.db, "csProducts").getAsJsonArray()) { JsonObject p = e.getAsJsonObject();
                if ((c == 0 || l(p, "countryId", 0) == c) && (t == 0 || l(p, "productTypeId", 0) == t)) a.add(p); }
            return a;
        });
        srv.route("POST", R, "/v1/rnr-store/order", q -> {
            User u = q.user(); JsonObject j = q.json(); long pid = l(j, "productId", -1); JsonObject prod = null;
            for (JsonElement e : seed(q.db, "csProducts").getAsJsonArray()) if (l(e.getAsJsonObject(), "productId", 0) == pid) prod = e.getAsJsonObject();
            if (prod == null) throw err(404, "Product not found.");
            double price = dbl(prod, "salePricePoints", 0);
            if (u.loyalty < price) throw bad("You do not have enough points for this product.");
            u.loyalty -= price; u.redeemed += price; q.db.csOrders.add(o("userId", u.id, "productId", pid, "points", price, "remarks", s(j, "userRemarks"), "date", iso(System.currentTimeMillis())));
            return msg("Your order has been placed.");
        });

        registerVolley();
    }

    // ---------- Volley hosts ----------
    void registerVolley() {
        srv.route("POST", "rewards", "/v1/quiz/{quizId}", q -> {
            User u = q.user(); Quiz z = quiz(q, q.pl("quizId"));
            if (z.submitted.containsKey(u.id)) throw bad("You have already taken this quiz.");
            z.started.putIfAbsent(u.id, System.currentTimeMillis());
            Map<Integer, Set<Integer>> ans = z.answers.getOrDefault(u.id, Collections.emptyMap()); JsonArray qs = new JsonArray();
            for (QQuestion qq : z.questions) {
                Set<Integer> ch = ans.getOrDefault(qq.questionId, Collections.emptySet()); JsonArray opts = new JsonArray();
                for (QOpt op : qq.options) opts.add(o("optionId", op.optionId, "text", op.text, "userResponse", ch.contains(op.optionId)));
                qs.add(o("questionId", qq.questionId, "typeId", qq.typeId, "text", qq.text, "userResponse", !ch.isEmpty(), "options", opts));
            }
            return o("userId", u.id, "companyId", company(q.db).get("id"), "quizId", z.quizId, "questions", qs);
        });
        srv.route("POST", "rewards", "/v1/quiz/response", q -> {
            User u = q.user(); JsonObject j = q.json(); Quiz z = quiz(q, l(j, "quizId", -1));
            if (z.submitted.containsKey(u.id)) throw bad("This quiz is already submitted.");
            int qid = (int) l(j, "questionId", -1);
            QQuestion qq = z.questions.stream().filter(x -> x.questionId == qid).findFirst().orElseThrow(() -> bad("Unknown question."));
            Set<Integer> ch = new LinkedHashSet<>();
            for (JsonElement e : ar(j, "options")) { int oid = (int) l(e.getAsJsonObject(), "optionId", -1); if (qq.options.stream().noneMatch(x -> x.optionId == oid)) throw bad("Unknown option."); ch.add(oid); }
            z.answers.computeIfAbsent(u.id, k -> new HashMap<>()).put(qid, ch);
            return msg("Answer saved.");
        });
        srv.route("PUT", "rewards", "/v1/quiz/submit/{quizId}", q -> {
            User u = q.user(); Quiz z = quiz(q, q.pl("quizId"));
            if (z.submitted.containsKey(u.id)) throw bad("This quiz is already submitted.");
            z.submitted.put(u.id, System.currentTimeMillis());
            long right = z.questions.stream().filter(qq -> correct(z, qq, u.id)).count();
            return msg("Quiz submitted. You answered " + right + " of " + z.questions.size() + " correctly.");
        });
        srv.route("GET", "rewards", "/v1/quiz/result/{quizId}", q -> {
            User u = q.user(); Quiz z = quiz(q, q.pl("quizId"));
            if (!z.submitted.containsKey(u.id)) throw bad("Submit the quiz to see results.");
            if (!z.showResultsInd) throw bad("Results for this quiz are not shown.");
            Map<Integer, Set<Integer>> ans = z.answers.getOrDefault(u.id, Collections.emptyMap()); JsonArray qs = new JsonArray();
            for (QQuestion qq : z.questions) {
                Set<Integer> ch = ans.getOrDefault(qq.questionId, Collections.emptySet()); JsonArray opts = new JsonArray();
                for (QOpt op : qq.options) opts.add(o("optionId", op.optionId, "text", op.text, "answerInd", op.answerInd, "userResponse", ch.contains(op.optionId)));
                qs.add(o("questionId", qq.questionId, "text", qq.text, "questionResponse", correct(z, qq, u.id), "options", opts));
            }
            return o("userId", u.id, "companyId", company(q.db).get("id"), "quizId", z.quizId, "questions", qs);
        });
        srv.route("GET", "rewards", "/v1/budget", q -> {
            User u = q.user(); List<Budget> bs = visibleBudgets(q.db, u);
            JsonArray g = new JsonArray(); for (Budget b : bs) g.add(o("id", b.groupId, "name", b.name));
            return o("groups", g, "budget", bs.isEmpty() ? null : budgetJson(bs.get(0)));
        });
        srv.route("GET", "rewards", "/v1/budget/{groupId}", q -> {
            User u = q.user(); long id = q.pl("groupId");
            Budget b = visibleBudgets(q.db, u).stream().filter(x -> x.groupId == id).findFirst().orElseThrow(() -> err(404, "Budget not found."));
            return budgetJson(b);
        });
        srv.route("GET", "company", "/v1/analytics", q -> {
            User u = q.user(); JsonArray a = new JsonArray(); a.add(o("id", 0, "name", "All groups"));
            for (Budget b : visibleBudgets(q.db, u)) a.add(o("id", b.groupId, "name", b.name)); return a;
        });
        srv.route("GET", "company", "/v1/analytics/penetration/{groupId}", q -> {
            q.user(); long g = q.pl("groupId"); SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
            long from = q.q("startDate") == null || q.q("startDate").isEmpty() ? 0 : parseDate(d, q.q("startDate")), to = q.q("endDate") == null || q.q("endDate").isEmpty() ? Long.MAX_VALUE : parseDate(d, q.q("endDate")) + 86400000L;
            Set<Long> members = q.db.users.values().stream().filter(x -> g == 0 || x.groupId == g).map(x -> x.id).collect(Collectors.toSet());
            long n = members.size(); Set<Long> recognised = new HashSet<>(), engaged = new HashSet<>(); long recs = 0, rewards = 0; Set<Long> rewarded = new HashSet<>();
            for (Feed f : q.db.feeds.values()) if (f.created >= from && f.created < to) {
                if (members.contains(f.from)) engaged.add(f.from);
                for (long t : f.to) if (members.contains(t)) { if (f.eventType == 65 || f.eventType == 106 || f.eventType == 4) { recognised.add(t); recs++; } if (f.eventType == 4) { rewarded.add(t); rewards++; } }
                for (long r : f.reactions.keySet()) if (members.contains(r)) engaged.add(r);
            }
            long logins = q.db.users.values().stream().filter(x -> members.contains(x.id) && q.db.sessions.containsValue(x.id)).count();
            long noms = q.db.assignments.values().stream().filter(a -> members.contains(a.fromId)).count(), appr = q.db.assignments.values().stream().filter(a -> members.contains(a.fromId) && "APPROVED".equals(a.status)).count();
            return o("recognitionPenetration", o("users", n, "recognitions", recs, "recognitionPenetrationData", pct(recognised.size(), n)),
                    "loginPenetration", o("users", n, "logins", logins, "loginPenetrationData", pct(logins, n)),
                    "engagementPenetration", o("users", n, "engagedUsers", engaged.size(), "engagementPenetrationData", pct(engaged.size(), n)),
                    "rewardPenetration", o("users", n, "rewards", rewards, "rewardPenetrationData", pct(rewarded.size(), n)),
                    "socialMediaPenetration", o("users", n, "socialUsers", 0, "socialMediaPenetrationData", 0.0),
                    "nominationEffectiveness", o("users", n, "approvals", appr, "approvedNominations", appr, "nominationPenetration", pct(noms, n), "effectiveNominationPenetration", pct(appr, Math.max(noms, 1))),
                    "appreciationAttritionIndex", 0.0, "keyValuePenetration", new JsonArray());
        });
        srv.route("POST", "rewardsapp", "/v1/report-abuse", q -> {
            User u = q.user(); JsonObject j = q.json(); Feed f = feed(q, l(j, "feedId", -1));
            if (f.from == u.id) throw bad("You cannot report your own post.");
            if (!f.reporters.add(u.id)) throw bad("You have already reported this post.");
            q.db.abuseReports.add(o("feedId", f.id, "abuseType", l(j, "abuseType", 0), "remarks", s(j, "remarks"), "userId", u.id));
            for (User a : q.db.users.values()) if (a.superAdmin) q.db.notify(a.id, u.id, f.id, f.eventType, u.name + " reported a post");
            return msg("Post reported.");
        });
        srv.route("POST", "ex", "/v1/happiness", q -> {
            User u = q.user(); int v = (int) l(q.json(), "happinessValue", -1);
            if (v < 0) throw bad("Please choose how you feel.");
            q.db.happiness.computeIfAbsent(u.id, k -> new LinkedHashMap<>()).put(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), v);
            return msg("Thanks for sharing how you feel.");
        });
        for (String net : new String[]{"linkedin", "twitter", "yammer", "facebook"}) {
            srv.route("POST", "app", "/v1/" + net + "/post", q -> {
                User u = q.user(); Feed f = feed(q, l(q.json(), "id", -1));
                if (!"connected".equals(u.social.get(net))) throw err(412, "Your " + net + " account is not connected.");
                return msg("Shared on " + net + ".");
            });
            srv.route("GET", "service", "/v1/" + net + "/disconnect", q -> { q.user().social.remove(net); return msg("Disconnected from " + net + "."); });
            H connect = q -> { User u = q.user(); String t = q.db.token(); q.db.ssoSessions.put("social:" + t, u.id);
                return o("redirectUrl", "https://sso.example/social/" + net + "?state=" + t); };
            srv.route("GET", "service", "/v1/" + net, connect);
            srv.route("GET", "service", "/v1/" + net + "/connected", q -> html("<html><body>Account connected.</body></html>"));
            srv.route("GET", "app", "/v1/" + net, connect);
        }
        srv.route("GET", "app", "/v1/user/socialAccounts", q -> socialStatus(q.user()));
        srv.route("GET", "app", "/v1/facebook/getPostPreview", q -> {
            if (!"connected".equals(q.user().social.get("facebook"))) throw err(412, "Your facebook account is not connected.");
            return preview(q, feed(q, q.ql("feedId", -1))); });
        srv.route("POST", "app", "/v1/whatsApp/share", q -> { q.user(); return preview(q, feed(q, l(q.json(), "id", -1))); });
    }

    // ---------- writes ----------
    Object login(Q q) {
        JsonObject j = q.json();
        String otp = first(j, "otp", "otpCode");
        User u = null;
        for (String k : new String[]{"email", "userName", "employeeId", "mobileNumber"}) if (u == null) u = q.db.byLogin(s(j, k));
        if (u == null && at(j, "id") != null && at(j, "id").getAsJsonPrimitive().isNumber()) u = q.db.users.get(l(j, "id", -1));
        if (u == null) throw bad("Invalid credentials.");
        if (otp != null) { if (!otp.equals(q.db.otps.get("user:" + u.id))) throw bad("The code you entered is not valid."); q.db.otps.remove("user:" + u.id); }
        else if (!q.db.passwordMatches(u, s(j, "password"))) throw bad("Invalid credentials.");
        return issue(q.db, u);
    }
    /** A code sign-in; a user still without a user name or password gets the id to create them with (GeneratePasswordActivity). */
    static JsonObject codeLogin(Db db, User u) {
        JsonObject r = issue(db, u);
        if (u.userName == null || (u.sha1 == null && u.sha512 == null)) r.addProperty("accessCodeId", u.id);
        return r;
    }
    static JsonObject issue(Db db, User u) { String t = db.token(); db.sessions.put(t, u.id); return o("accessToken", t, "expiresIn", 86400L * 30, "message", "Signed in."); }
    static String ssoUrl(User u) { return "https://sso.example/adfs/ls?email=" + u.email; }
    static String first(JsonObject j, String... keys) { for (String k : keys) { JsonElement e = at(j, k); if (e != null && e.isJsonPrimitive()) return e.getAsString(); } return null; }
    User mobileUser(Q q) {
        JsonObject j = q.json(); String num = s(j, "mobileNumber"), emp = s(j, "employeeId"), dob = s(j, "dateOfBirth");
        List<User> l = q.db.users.values().stream().filter(u -> num != null && num.equals(u.mobileNumber) && (at(j, "userMobileCountryId") == null || l(j, "userMobileCountryId", 0) == u.mobileCountryId))
                .filter(u -> emp == null || emp.equalsIgnoreCase(u.employeeId)).collect(Collectors.toList());
        if (!l.isEmpty() && dob != null && !dob.isEmpty()) {
            l = l.stream().filter(u -> sameDay(dob, u.dateOfBirth)).collect(Collectors.toList());
            if (l.isEmpty()) throw bad("The date of birth does not match our records.");
        }
        if (l.isEmpty()) throw bad(emp == null ? "This mobile number is not registered." : "The details do not match our records.");
        if (l.size() > 1) throw err(409, "This number belongs to more than one employee. Please verify with your employee id.");
        return l.get(0);
    }
    /** Whether the date the app sends (yyyy-MM-dd) is the seed's date (dd-MM-yyyy). */
    static boolean sameDay(String sent, String seedDate) {
        try { return seedDate != null && new SimpleDateFormat("yyyy-MM-dd").parse(sent).equals(new SimpleDateFormat("dd-MM-yyyy").parse(seedDate)); } catch (Exception e) { return false; }
    }
    static String newOtp(Db db, User u, String key) {
        String otp = String.format("%06d", new Random().nextInt(1_000_000));
        db.otps.put("user:" + u.id, otp); db.otps.put(key, otp); db.otps.put(String.valueOf(u.id), otp);
        System.out.println("[stub] one-time code for " + key + ": " + otp);
        return otp;
    }
    Object sendOtp(Q q, User u) {
        newOtp(q.db, u, u.mobileNumber);
        return o("message", "A one-time code has been sent to your mobile number.", "userId", u.id, "id", u.id, "email", u.email, "userDetails", o("id", u.id, "userId", u.id, "email", u.email, "name", u.name));
    }

    static Feed newFeed(Db db, int type, long from) { Feed f = new Feed(); f.id = db.next(); f.eventType = type; f.from = from; f.created = System.currentTimeMillis(); db.feeds.put(f.id, f); return f; }
    List<Long> recipients(Q q, JsonArray list, User me) {
        List<Long> out = new ArrayList<>();
        for (JsonElement e : list) { long id = l(e.getAsJsonObject(), "id", -1); if (!q.db.users.containsKey(id)) throw bad("Unknown recipient."); if (id == me.id) throw bad("You cannot send this to yourself."); if (!out.contains(id)) out.add(id); }
        if (out.isEmpty()) throw bad("Please choose at least one colleague.");
        return out;
    }
    Object appreciate(Q q) {
        User u = q.user(); JsonObject j = q.partJson("appreciateBody");
        List<Long> to = recipients(q, ar(j, "toList"), u);
        String m = s(j, "message"); if (m == null || m.trim().isEmpty()) throw bad("Please write a message.");
        Feed f = newFeed(q.db, 65, u.id); f.to = to; f.message = m; f.teamName = s(j, "teamName"); f.priv = b(j, "privateFeedInd");
        f.attributes = ar(j, "attributeList"); f.imageUrl = q.store("appreciateImg"); if (f.imageUrl == null) f.imageUrl = s(j, "attachedImageURL");
        f.badgeUrl = s(j, "badgeImage.url"); if (f.badgeUrl == null) f.badgeUrl = s(cfg(q.db), "appreciateDefaultIconPath.url");
        if (at(j, "ecardId") != null) f.imageUrl = ecardUrl(q.db, l(j, "ecardId", 0), f.imageUrl);
        if (at(j, "feelingId") != null) f.feelingId = (int) l(j, "feelingId", 0);
        if (j.has("fileInfo") && j.get("fileInfo").isJsonObject()) { f.fileInfo = j.getAsJsonObject("fileInfo"); f.mediaStatus = 1; }
        long lvl = l(j, "monetaryPraiseLevelId", 0);
        if (lvl > 0) for (JsonElement e : seed(q.db, "monetaryPraiseLevels").getAsJsonArray()) if (l(e.getAsJsonObject(), "id", -1) == lvl) {
            if (u.praiseUsed >= u.praiseTotal) throw bad("You have used all your spot awards.");
            f.amount = (long) dbl(ar(e.getAsJsonObject(), "denomination.denomination.1").get(0).getAsJsonObject(), "amount", 0); u.praiseUsed++;
            for (long t : to) q.db.users.get(t).loyalty += f.amount;
        }
        for (long t : to) q.db.notify(t, u.id, f.id, 65, u.name + " appreciated you").placeholder = o("fromUser", u.name, "teamName", f.teamName, "point", f.amount > 0 ? String.valueOf(f.amount) : null);
        return o("message", "Appreciation sent.", "feedIdList", Collections.singletonList(f.id));
    }
    Object spot(Q q) {
        User u = q.user(); JsonObject j = q.json();
        List<Long> to = recipients(q, wrap(at(j, "to")), u);
        if (u.praiseUsed >= u.praiseTotal) throw bad("You have used all your spot awards.");
        JsonObject c = cfg(q.db); double amount = dbl(seed(q.db, "monetaryPraiseConfig").getAsJsonObject(), "amount", 100);
        u.praiseUsed++;
        Feed f = newFeed(q.db, 106, u.id); f.to = to; f.message = s(j, "message"); f.attributes = ar(j, "attributeList"); f.amount = (long) amount;
        f.badgeUrl = s(c, "monetaryPraiseDefaultIconPath.url"); f.rewardName = "Spot award";
        if (at(j, "ecardId") != null) f.imageUrl = ecardUrl(q.db, l(j, "ecardId", 0), null);
        for (long t : to) { User r = q.db.users.get(t); r.loyalty += amount; q.db.notify(t, u.id, f.id, 106, u.name + " gave you a spot award").placeholder = o("fromUser", u.name, "point", String.valueOf((long) amount)); }
        return o("message", "Spot award sent.", "feedIdList", Collections.singletonList(f.id));
    }
    Object wish(Q q) {
        User u = q.user(); JsonObject j = q.json();
        JsonArray list = ar(j, "toList"); if (list.size() == 0 && at(j, "to") != null) list = wrap(at(j, "to"));
        List<Long> to = recipients(q, list, u);
        long amt = l(j, "amount", 0);
        if (amt < 0 || amt * to.size() > u.reward) throw bad("You do not have enough points to send with this wish.");
        Feed f = newFeed(q.db, 77, u.id); f.to = to; f.message = s(j, "message"); f.priv = b(j, "privateFeedInd"); f.amount = amt;
        long type = l(j, "attribute.id", l(j, "typeId", 0)); // the occasion: the compose screen sends its id, the wish cards the typeId
        f.wishCategory = s(j, "attribute.name"); f.badgeUrl = s(j, "attribute.url");
        for (JsonElement e : seed(q.db, "wishCategories").getAsJsonArray()) if (l(e.getAsJsonObject(), "id", -1) == type) {
            if (f.wishCategory == null) f.wishCategory = s(e.getAsJsonObject(), "name");
            if (f.badgeUrl == null) f.badgeUrl = s(e.getAsJsonObject(), "badgeUrl");
        }
        if (at(j, "ecardId") != null) f.imageUrl = ecardUrl(q.db, l(j, "ecardId", 0), null);
        for (long t : to) {
            if (amt > 0) { u.reward -= amt; q.db.users.get(t).loyalty += amt; }
            q.db.notify(t, u.id, f.id, 77, u.name + " sent you a wish").placeholder = o("fromUser", u.name, "wish", f.wishCategory, "point", amt > 0 ? String.valueOf(amt) : null);
        }
        return o("message", "Wish sent.", "feedIdList", Collections.singletonList(f.id));
    }
    Object gift(Q q) {
        User u = q.user(); JsonObject j = q.json();
        List<Long> to = recipients(q, wrap(at(j, "to")), u);
        long amt = l(j, "amount", 0);
        if (amt <= 0) throw bad("Please enter the points to gift.");
        if (amt > u.reward) throw bad("You do not have enough points to gift.");
        User r = q.db.users.get(to.get(0)); u.reward -= amt; r.loyalty += amt;
        Feed f = newFeed(q.db, 87, u.id); f.to = to; f.message = s(j, "message"); f.priv = b(j, "privateFeedInd"); f.amount = amt;
        q.db.notify(r.id, u.id, f.id, 87, u.name + " gifted you " + amt + " points").placeholder = o("fromUser", u.name, "point", String.valueOf(amt));
        return o("message", "Gift sent.", "feedIdList", Collections.singletonList(f.id));
    }
    Object sendReward(Q q) {
        User u = q.user(); JsonObject j = q.partJson("assignmentData");
        Reward r = reward(q, l(j, "rewardId", -1));
        List<Long> to = recipients(q, ar(j, "rewardTo"), u);
        if (to.size() > r.awardeeLimit) throw bad("This reward can go to at most " + r.awardeeLimit + " people.");
        double amount = dbl(j, "denomination.amount", dbl(j, "budgetGroup.rewardAmount", dbl(j, "rewardAmount", r.amounts.isEmpty() ? 0 : r.amounts.get(0))));
        if (!r.amounts.isEmpty() && !r.amounts.contains(amount)) throw bad("Please choose one of the offered amounts.");
        long gid = l(j, "budgetGroup.id", u.groupId);
        Budget b = q.db.budgets.get(gid);
        List<Budget> mine = visibleBudgets(q.db, u);
        if (b == null || !mine.contains(b) && !mine.isEmpty()) throw bad("You cannot use this budget."); // with no budget of their own, the app lets them search any group
        double total = amount * to.size();
        if (avail(b) < total) throw bad("Not enough budget: " + (long) avail(b) + " available, " + (long) total + " needed.");
        String cit = s(j, "citation"); if (cit == null || cit.trim().isEmpty()) throw bad("Please write a citation.");
        Assignment a = new Assignment(); a.id = q.db.next(); a.rewardId = r.id; a.fromId = u.id; a.groupId = gid; a.to = to; a.amount = amount; a.citation = cit;
        a.label = s(j, "denomination.label"); a.teamName = s(j, "teamName"); a.attributes = ar(j, "attributeList"); a.nominationFieldResponse = ar(j, "nominationFieldResponse"); a.created = System.currentTimeMillis();
        a.image = q.store("uploadImage"); // kept on the nomination for the post its approval makes
        if (at(j, "ecard.id") != null) a.image = ecardUrl(q.db, l(j, "ecard.id", 0), a.image);
        q.db.assignments.put(a.id, a);
        User ap = q.db.approverFor(u);
        if (r.approval && ap.id != u.id) {
            a.approverId = ap.id; b.nominated += total;
            q.db.notify(ap.id, u.id, 0, 4, u.name + " nominated " + names(q.db, to) + " for " + r.name).placeholder = o("fromUser", u.name, "rewardName", r.name, "status", "PENDING");
            return o("id", a.id, "name", "Nomination sent for approval."); // IdName: the app shows its name as the outcome
        }
        a.approverId = u.id; b.nominated += total; approve(q.db, a, u);
        return o("id", a.id, "name", "Reward given.");
    }
    static String names(Db db, List<Long> ids) { return ids.stream().map(i -> db.users.get(i).name).collect(Collectors.joining(", ")); }
    static void approve(Db db, Assignment a, User by) {
        Budget b = db.budgets.get(a.groupId); double total = a.amount * a.to.size();
        b.nominated -= total; b.approved += total; a.status = "APPROVED";
        Reward r = db.rewards.get((int) a.rewardId);
        Feed f = newFeed(db, 4, a.fromId); f.to = a.to; f.rewardId = r.id; f.rewardName = r.name; f.citation = a.citation; f.badgeUrl = r.badgeUrl; f.amount = (long) a.amount;
        f.teamName = a.teamName; f.attributes = values(r, a.attributes); f.assignmentId = a.id; f.imageUrl = a.image; a.feedId = f.id;
        for (long t : a.to) { User x = db.users.get(t); x.loyalty += a.amount; x.assigned += a.amount;
            db.notify(t, a.fromId, f.id, 4, "You received " + r.name).placeholder = o("rewardName", r.name, "fromUser", db.users.get(a.fromId).name, "point", String.valueOf((long) a.amount)); }
        if (by.id != a.fromId) db.notify(a.fromId, by.id, f.id, 4, "Your nomination for " + r.name + " was approved").placeholder = o("approver", by.name, "status", "APPROVED", "rewardName", r.name);
    }
    Object settle(Q q, boolean ok, boolean withAmount) {
        User u = q.user(); JsonObject j = q.json(); Assignment a = assignment(q, l(j, "approvalTransactionId", -1));
        if (!"PENDING".equals(a.status)) throw bad("This nomination is already settled.");
        if (!Objects.equals(a.approverId, u.id) && !u.superAdmin) throw err(403, "You are not the approver of this nomination.");
        a.remarks = s(j, "remarks");
        if (!ok) {
            q.db.budgets.get(a.groupId).nominated -= a.amount * a.to.size(); a.status = "REJECTED";
            Reward r = q.db.rewards.get((int) a.rewardId);
            q.db.notify(a.fromId, u.id, 0, 4, "Your nomination for " + r.name + " was rejected").placeholder = o("approver", u.name, "status", "REJECTED", "rewardName", r.name);
            return msg("Nomination rejected.");
        }
        if (withAmount && at(j, "denomination.amount") != null) {
            double na = dbl(j, "denomination.amount", a.amount); Budget b = q.db.budgets.get(a.groupId);
            double diff = (na - a.amount) * a.to.size();
            if (diff > avail(b)) throw bad("Not enough budget for this amount.");
            b.nominated += diff; a.amount = na; a.label = s(j, "denomination.label");
        }
        approve(q.db, a, u);
        return msg("Nomination approved.");
    }

    // ---------- reads ----------
    static double avail(Budget b) { return b.allocated - b.nominated - b.approved; }
    static JsonObject budgetJson(Budget b) {
        return o("group", o("id", b.groupId, "name", b.name), "totalAmt", (long) b.allocated, "allocationAmt", (long) b.allocated, "assignedAmt", (long) b.approved,
                "pendingApprovalAmt", (long) b.nominated, "balanceOnAssignment", (long) avail(b), "balanceOnApproval", (long) (b.allocated - b.approved), "budgetExhausted", avail(b) <= 0);
    }
    static List<Budget> visibleBudgets(Db db, User u) {
        return db.budgets.values().stream().filter(b -> u.superAdmin || b.groupId == u.groupId || Objects.equals(b.ownerId, u.id)).collect(Collectors.toList());
    }
    /** The ids a filter list carries (plain numbers, or the given field of each entry). */
    static Set<Long> ids(JsonObject j, String list, String field) {
        Set<Long> out = new HashSet<>();
        for (JsonElement e : ar(j, list)) out.add(field == null ? e.getAsLong() : l(e.getAsJsonObject(), field, -1));
        return out;
    }
    static double pct(long a, long n) { return n == 0 ? 0 : Math.round(1000.0 * a / n) / 1000.0; } // a share (0..1): the app shows it x100 as a percent
    static long parseDate(SimpleDateFormat d, String s) throws Exception { return s.matches("\\d+") ? Long.parseLong(s) : d.parse(s).getTime(); }
    static boolean answeredToday(Db db, User u) { return db.happiness.getOrDefault(u.id, Collections.emptyMap()).containsKey(new SimpleDateFormat("yyyy-MM-dd").format(new Date())); }
    static long count(Db db, int type, long uid, boolean given) { return db.feeds.values().stream().filter(f -> f.eventType == type && (given ? f.from == uid : f.to.contains(uid))).count(); }
    static JsonObject socialStatus(User u) {
        return o("facebook", "connected".equals(u.social.get("facebook")), "twitter", "connected".equals(u.social.get("twitter")), "linkedin", "connected".equals(u.social.get("linkedin")),
                "yammer", "connected".equals(u.social.get("yammer")));
    }
    static JsonObject preview(Q q, Feed f) { return o("id", f.id, "title", f.subject != null ? f.subject : "Post", "description", f.message, "image", f.imageUrl, "url", "https://cdn.feeds.example/feed/" + f.id,
            "message", f.message != null ? f.message : f.subject, "attachedImageURL", f.imageUrl); }
    static String ecardUrl(Db db, long id, String d) { for (JsonElement e : seed(db, "ecards").getAsJsonArray()) if (l(e.getAsJsonObject(), "id", -1) == id) return s(e.getAsJsonObject(), "url"); return d; }
    static JsonArray wrap(JsonElement e) { JsonArray a = new JsonArray(); if (e != null) { if (e.isJsonArray()) return e.getAsJsonArray(); a.add(e); } return a; }
    static List<JsonObject> jsonList(JsonArray a) { List<JsonObject> l = new ArrayList<>(); a.forEach(e -> l.add(e.getAsJsonObject())); return l; }
    static JsonArray page(List<JsonObject> l, int off, int lim) { JsonArray a = new JsonArray(); for (int i = Math.max(0, off); i < l.size() && (lim <= 0 || i < off + lim); i++) a.add(l.get(i)); return a; }
    User other(Q q, User me) { long id = q.ql("userId", me.id); User u = q.db.users.get(id); if (u == null) throw err(404, "User not found."); return u; }
    Feed feed(Q q, long id) { Feed f = q.db.feeds.get(id); if (f == null) throw err(404, "This post is no longer available."); return f; }
    Reward reward(Q q, long id) { Reward r = q.db.rewards.get((int) id); if (r == null) throw err(404, "Reward not found."); return r; }
    Quiz quiz(Q q, long id) { Quiz z = q.db.quizzes.get((int) id); if (z == null) throw err(404, "Quiz not found."); return z; }
    Assignment assignment(Q q, long id) { Assignment a = q.db.assignments.get(id); if (a == null) throw err(404, "Nomination not found."); return a; }
    Survey survey(Q q, User u, String t) {
        if (t == null || !Objects.equals(q.db.surveyTokens.get(t), u.id)) throw bad("This survey link is not valid.");
        return q.db.surveys.get(q.db.surveyOfToken.get(t));
    }
    Map<Long, Integer> reactionsOf(Q q, long id) { Comment c = q.db.comments.get(id); return c != null ? c.reactions : feed(q, id).reactions; }
    static boolean correct(Quiz z, QQuestion qq, long uid) {
        Set<Integer> right = qq.options.stream().filter(o -> o.answerInd).map(o -> o.optionId).collect(Collectors.toSet());
        return right.equals(z.answers.getOrDefault(uid, Collections.emptyMap()).getOrDefault(qq.questionId, Collections.emptySet()));
    }
    Object groups(Q q, String term) {
        User u = q.user(); String t = term == null ? "" : term.toLowerCase(); JsonArray a = new JsonArray();
        for (Budget b : q.db.budgets.values()) if (b.name.toLowerCase().contains(t)) a.add(o("id", b.groupId, "name", b.name, "balanceAmount", avail(b), "companyId", company(q.db).get("id")));
        return a;
    }
    Object members(Q q) {
        User me = q.user(); Feed f = feed(q, q.pl("feedId"));
        List<JsonObject> l = f.to.stream().map(id -> brief(q.db, q.db.users.get(id), me)).collect(Collectors.toList());
        return page(l, (int) q.ql("offset", 0), (int) q.ql("limmit", q.ql("limit", 50)));
    }
    static boolean visible(Db db, Feed f, User u) {
        int min = cfg(db).has("minReportAbuseCount") ? cfg(db).get("minReportAbuseCount").getAsInt() : 0;
        if (min > 0 && f.reporters.size() >= min && !u.superAdmin) return false;
        return !f.priv || f.from == u.id || f.to.contains(u.id) || u.superAdmin;
    }
    static List<Feed> sorted(Db db) {
        List<Feed> l = new ArrayList<>(db.feeds.values());
        l.sort(Comparator.comparing((Feed f) -> !f.pinned).thenComparing(f -> -f.created).thenComparing(f -> -f.id));
        return l;
    }
    Object feedList(Q q) {
        User u = q.user(); JsonObject j = q.json();
        String filter = s(j, "feedFilter"); long userId = l(j, "userId", 0); long ev = 0;
        try { ev = l(j, "eventType", 0); } catch (Exception ignored) { }
        final long evf = ev;
        List<JsonObject> l = new ArrayList<>();
        List<Feed> all = sorted(q.db);
        // recent=false: most recently updated (posted or commented on) first, pinned still on top
        if (j.has("recent") && !b(j, "recent")) all.sort(Comparator.comparing((Feed f) -> !f.pinned).thenComparing(f -> -touched(q.db, f)));
        for (Feed f : all) {
            if (!visible(q.db, f, u)) continue;
            if ("myfeed".equals(filter) && f.from != u.id && !f.to.contains(u.id)) continue;
            if ("unit".equals(filter) && !sameGroup(q.db, f, u)) continue;
            if ("globalfeed".equals(filter) && !f.global) continue;
            if ("countryfeed".equals(filter) && q.db.users.get(f.from).countryId != u.countryId) continue;
            if (userId > 0 && f.from != userId && !f.to.contains(userId)) continue;
            if (evf > 0 && f.eventType != evf) continue;
            JsonObject fj = feedJson(q.db, f, u); fj.addProperty("limit", PAGE); l.add(fj);
        }
        return page(l, (int) l(j, "offset", 0), PAGE);
    }
    static long touched(Db db, Feed f) { long t = f.created; for (long c : f.comments) t = Math.max(t, db.comments.get(c).created); return t; }
    static boolean sameGroup(Db db, Feed f, User u) {
        if (db.users.get(f.from).groupId == u.groupId) return true;
        for (long t : f.to) if (db.users.get(t).groupId == u.groupId) return true;
        return f.global;
    }
    /** A post's sender or recipient; every user in the state is one of the company's, whose profile a tap on the name opens. */
    static JsonObject person(Db db, long id) { User u = db.users.get(id); return o("id", u.id, "name", u.name, "firstName", u.firstName, "lastName", u.lastName, "image", image(img(u)), "globalCompanyInd", true); }
    static JsonObject feedJson(Db db, Feed f, User v) {
        JsonObject j = o("id", f.id, "eventType", f.eventType, "startDate", iso(f.created), "from", person(db, f.from), "companyId", company(db).get("id"),
                "likeCount", f.reactions.size(), "commentCount", f.comments.size(), "reactionType", f.reactions.get(v.id), "pinFeedInd", f.pinned,
                "privateFeedInd", f.priv, "globalInd", f.global);
        if (f.to.size() == 1) j.add("to", person(db, f.to.get(0)));
        if (f.to.size() > 1 || f.teamName != null && !f.to.isEmpty()) {
            JsonArray mem = new JsonArray(); for (long t : f.to) { User x = db.users.get(t); mem.add(o("id", x.id, "name", x.name, "email", x.email, "image", image(img(x)))); }
            j.add("team", o("name", f.teamName != null ? f.teamName : names(db, f.to), "memberCount", f.to.size(), "members", mem));
        }
        JsonArray attrs = new JsonArray(); for (JsonElement e : f.attributes) { JsonObject a = e.getAsJsonObject(); attrs.add(o("id", l(a, "id", 0), "name", s(a, "name"), "description", s(a, "description"))); }
        if (f.eventType == 4 || f.eventType == 69) j.add("reward", o("rewardId", f.rewardId, "name", f.rewardName, "citation", f.citation, "attributeList", attrs));
        else if (f.eventType != 53 && f.eventType != 68 && f.eventType != 79) j.add("p2p", o("message", f.message, "attributeList", attrs, "wishCategory", f.wishCategory, "mediaStatus", f.mediaStatus, "fileInfo", f.fileInfo));
        if (f.badgeUrl != null) j.add("badge", image(f.badgeUrl));
        if (f.imageUrl != null) j.add("image", image(f.imageUrl));
        if (f.quizId != null && db.quizzes.containsKey(f.quizId)) j.add("quiz", quizJson(db, db.quizzes.get(f.quizId), v));
        if (f.eventType == 68 || f.eventType == 79) j.add("announce", o("announceText", (f.subject == null ? "" : f.subject + "\n") + f.message, "imageRedirectFeatureId", f.imageRedirectFeatureId,
                "imageRedirectUrl", f.imageRedirectUrl, "externalImageRedirectInd", f.externalImageRedirectInd));
        if (f.pollId != null && db.polls.containsKey(f.pollId)) j.add("poll", pollJson(db.polls.get(f.pollId), v));
        if (f.feelingId != null) for (JsonElement e : seed(db, "feelings").getAsJsonArray()) if (l(e.getAsJsonObject(), "id", -1) == f.feelingId) j.add("feeling", e);
        JsonArray act = new JsonArray();
        if (f.from == v.id || v.superAdmin || v.groupAdmin) act.add(o("id", 1, "name", "Delete"));
        if (f.from != v.id) act.add(o("id", 2, "name", "Report"));
        if (v.superAdmin || v.groupAdmin) act.add(o("id", 4, "name", f.pinned ? "Unpin" : "Pin"));
        j.add("actionItems", act);
        return j;
    }
    static JsonObject quizJson(Db db, Quiz z, User u) {
        User c = db.users.get(z.createdBy);
        return o("quizId", z.quizId, "name", z.name, "topic", z.topic, "description", z.description, "questionCount", z.questions.size(), "showResultsInd", z.showResultsInd,
                "createdBy", z.createdBy, "createdByUser", o("name", c.name, "email", c.email, "image", image(img(c))), "startDate", iso(db.started - 86400000L),
                "validDate", iso(db.started + 30 * 86400000L), "quizStartDate", z.started.containsKey(u.id) ? iso(z.started.get(u.id)) : null,
                "quizCompletedDate", z.submitted.containsKey(u.id) ? iso(z.submitted.get(u.id)) : null);
    }
    static JsonObject pollJson(Poll p, User v) {
        int total = p.voteOf.size(); JsonArray opts = new JsonArray(); Long mine = p.voteOf.get(v.id); String mineName = null;
        for (PollOpt o : p.options) { opts.add(o("id", o.id, "name", o.name, "url", o.url, "voteCount", o.votes.size(), "votePercent", total == 0 ? 0 : Math.round(100.0 * o.votes.size() / total), "selected", mine != null && mine == o.id));
            if (mine != null && mine == o.id) mineName = o.name; }
        return o("id", p.id, "name", p.name, "options", opts, "userParticipated", mine != null, "userOption", mineName, "validityDate", p.validity);
    }
    static JsonObject commentJson(Db db, Comment c, User v) {
        User u = db.users.get(c.from);
        return o("id", c.id, "text", c.text, "startDate", iso(c.created), "likeCount", c.reactions.size(), "reactionType", c.reactions.get(v.id),
                "from", o("id", u.id, "name", u.name, "image", image(img(u))), "actionItems", new JsonArray());
    }
    static JsonObject approvalJson(Db db, Assignment a) {
        Reward r = db.rewards.get((int) a.rewardId); User by = db.users.get(a.fromId), to = db.users.get(a.to.get(0)), ap = a.approverId == null ? null : db.users.get(a.approverId);
        Budget b = db.budgets.get(a.groupId);
        return o("approvalTransactionId", a.id, "assignmentId", a.id, "rewardId", r.id, "reward", o("id", r.id, "name", r.name, "badge", image(r.badgeUrl)),
                "citation", a.citation, "teamName", a.teamName, "awardedToUser", brief(db, to, null), "awardedByUser", brief(db, by, null), "approver", ap == null ? null : brief(db, ap, null),
                "awardedToUserId", to.id, "awardedByUserId", by.id, "approverUserId", a.approverId, "assignmentDate", iso(a.created), "rewardeeCount", a.to.size(), "approvalLevel", 1,
                "denomination", o("amount", a.amount, "label", a.label != null ? a.label : String.valueOf((long) a.amount)), "budgetGroup", o("id", b.groupId, "name", b.name),
                "rewardAmountApprovalInd", cfg(db).has("rewardAmountApprovalInd") && cfg(db).get("rewardAmountApprovalInd").getAsBoolean(), "attributeList", values(r, a.attributes));
    }
    /** The values a nomination demonstrates, with their names from the reward's values (the app sends only their ids). */
    static JsonArray values(Reward r, JsonArray sent) {
        JsonArray out = new JsonArray();
        for (JsonElement e : sent) for (JsonElement v : r.attributes)
            if (l(v.getAsJsonObject(), "id", -1) == l(e.getAsJsonObject(), "id", -2)) out.add(o("id", l(v.getAsJsonObject(), "id", -1), "name", s(v.getAsJsonObject(), "name")));
        return out;
    }
    static JsonObject noteJson(Db db, Note n) {
        User f = db.users.get(n.fromId); JsonObject ph = n.placeholder.deepCopy(); ph.addProperty("redirectId", n.feedId);
        String tpl = n.content;
        for (Map.Entry<String, JsonElement> e : n.placeholder.entrySet())
            if (e.getValue().isJsonPrimitive() && !e.getValue().getAsString().isEmpty() && tpl.contains(e.getValue().getAsString())) tpl = tpl.replace(e.getValue().getAsString(), "{" + e.getKey() + "}");
        return o("notificationId", n.id, "id", n.id, "feedId", n.feedId, "eventType", n.eventType, "type", n.eventType, "content", n.content, "postUrl", tpl, "addDate", iso(n.created),
                "postVisitedFlag", n.read, "notificationPlaceholder", ph, "from", f == null ? null : o("id", f.id, "name", f.name, "image", image(img(f))));
    }
}
