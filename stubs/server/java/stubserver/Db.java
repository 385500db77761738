// Stand-in backend: in-memory state of the app's servers (users, sessions, feed, rewards, budgets, quiz, survey, store), loaded from stubs/server/seed.json.
package stubserver;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;

public class Db {
    public static class User {
        public long id; public String email, employeeId, userName, password, sha1, sha512, name, firstName, lastName, designation,
                department, gender, mobileNumber, dateOfBirth, dateOfJoining, dateOfMarriage, accessCode, image;
        public int mobileCountryId = 1, languageId = 1, countryId = 1;
        public long groupId; public Long managerId;
        public boolean superAdmin, groupAdmin, approver, sso, changePasswordFlag;
        public double loyalty, reward, assigned, redeemed, expired;
        public int praiseTotal, praiseUsed;
        public Set<Long> following = new LinkedHashSet<>();
        public String fcmToken;
        public Map<String, String> social = new HashMap<>();
        public List<Integer> activityList; // role activities (feature and store ids); null = the usual set
        public boolean classicThanks; // true = the older flow: spot and gift on their own screens (newThanksInd false)
    }
    public static class Feed {
        public long id, from, created; public int eventType; public List<Long> to = new ArrayList<>();
        public String teamName, message, badgeUrl, imageUrl, subject, wishCategory, rewardName, citation;
        public JsonArray attributes = new JsonArray(); public JsonObject fileInfo; public Integer feelingId, rewardId, mediaStatus;
        public Long pollId, assignmentId; public Integer quizId; public long amount; public boolean priv, pinned, global;
        public Map<Long, Integer> reactions = new LinkedHashMap<>(); public List<Long> comments = new ArrayList<>();
        public Set<Long> reporters = new HashSet<>();
        public Integer imageRedirectFeatureId; public String imageRedirectUrl; public Boolean externalImageRedirectInd;
    }
    public static class Comment { public long id, feedId, from, created; public String text; public Map<Long, Integer> reactions = new LinkedHashMap<>(); }
    public static class Note { public long id, userId, feedId, fromId, created; public int eventType; public String content; public boolean read; public JsonObject placeholder = new JsonObject(); }
    public static class Reward { public int id, typeId = 1, groupId, awardeeLimit = 10, denominationType = 1; public String name, description, badgeUrl; public Integer ecardType; public boolean approval = true; public List<Double> amounts = new ArrayList<>(); public JsonArray attributes = new JsonArray(), nominationFormFields; }
    public static class Budget { public long groupId; public String name; public Long ownerId, parentId; public double allocated, nominated, approved; }
    public static class Assignment { public long id, rewardId, fromId, groupId, created, feedId; public List<Long> to = new ArrayList<>(); public double amount; public String label, citation, teamName, status = "PENDING", remarks, image; public Long approverId; public JsonArray attributes = new JsonArray(), nominationFieldResponse = new JsonArray(); }
    public static class PollOpt { public long id; public String name, url; public Set<Long> votes = new LinkedHashSet<>(); }
    public static class Poll { public long id, createdBy, validity; public String name; public List<PollOpt> options = new ArrayList<>(); public List<Integer> groups = new ArrayList<>(); public Map<Long, Long> voteOf = new HashMap<>(); }
    public static class QOpt { public int optionId; public String text; public boolean answerInd; }
    public static class QQuestion { public int questionId, typeId = 1; public String text; public List<QOpt> options = new ArrayList<>(); }
    public static class Quiz { public int quizId; public String name, topic, description; public boolean showResultsInd = true; public long createdBy; public List<QQuestion> questions = new ArrayList<>();
        public Map<Long, Map<Integer, Set<Integer>>> answers = new HashMap<>(); public Map<Long, Long> started = new HashMap<>(), submitted = new HashMap<>(); }
    public static class SOpt { public long id; public String text; }
    public static class SQuestion { public long id, questionType = 1; public String questionText; public boolean answerMandatory = true, remarksRequired; public List<SOpt> options = new ArrayList<>(); }
    public static class Survey { public int id; public String name, topic, description; public List<SQuestion> questions = new ArrayList<>();
        public Map<Long, Map<Long, JsonObject>> answers = new HashMap<>(); public Set<Long> completed = new HashSet<>(); }
    public static class Product { public int productId, productCategoryId, topCategoryId, catalogType = 1, stockQuantity = 100, parentId, countryId = 1; public String title, brand, categoryName, imagePath1, about, tnc, howToRedeem, deliveryTime = "Instant";
        public double salePrice, listPrice; public List<Integer> denominations = new ArrayList<>(); public Set<Long> likes = new HashSet<>(); public JsonArray reviews = new JsonArray(); }
    public static class CartLine { public int cartId, productId, qty; public double salePrice, listPrice; }
    public static class Order { public int id; public long userId, placed; public List<CartLine> lines = new ArrayList<>(); public double total; public boolean paid; public String status; public JsonObject billing, shipping; public String mail, mobile; }
    public static class Upload { public byte[] bytes; public String type; }

    public JsonObject seed;
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Long> sessions = new HashMap<>(), storeTokens = new HashMap<>(), ssoSessions = new HashMap<>(), surveyTokens = new HashMap<>();
    public final Map<String, Integer> surveyOfToken = new HashMap<>();
    public final Map<Long, Feed> feeds = new LinkedHashMap<>();
    public final Map<Long, Comment> comments = new LinkedHashMap<>();
    public final List<Note> notes = new ArrayList<>();
    public final Map<Integer, Reward> rewards = new LinkedHashMap<>();
    public final Map<Long, Budget> budgets = new LinkedHashMap<>();
    public final Map<Long, Assignment> assignments = new LinkedHashMap<>();
    public final Map<Long, Poll> polls = new LinkedHashMap<>();
    public final Map<Integer, Quiz> quizzes = new LinkedHashMap<>();
    public final Map<Integer, Survey> surveys = new LinkedHashMap<>();
    public final Map<Integer, Product> products = new LinkedHashMap<>();
    public final Map<Long, List<CartLine>> carts = new HashMap<>();
    public final Map<Long, List<JsonObject>> addresses = new HashMap<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public final Map<String, Upload> files = new HashMap<>();
    public final Map<Long, Map<String, Integer>> happiness = new HashMap<>();
    public final List<JsonObject> abuseReports = new ArrayList<>(), csOrders = new ArrayList<>();
    public final Map<String, String> otps = new HashMap<>();
    public JsonArray states, cities;
    public long seq = 1000, commentSeq = 1_000_000, noteSeq = 1;
    public String androidVersion = "1.0"; // the app version /ping reports as the market one
    public final long started = System.currentTimeMillis();

    public synchronized long next() { return ++seq; }

    static <T> T conv(JsonElement e, Class<T> c) { return StubServer.G.fromJson(e, c); }

    public static Db load() {
        Db d = new Db();
        String text;
        try {
            Path p = Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
            if (Files.exists(p)) text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
            else try (InputStream in = Db.class.getResourceAsStream("/seed.json")) {
                if (in == null) throw new FileNotFoundException("seed.json not found at " + p.toAbsolutePath() + " nor on the class path");
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
        d.seed = JsonParser.parseString(text).getAsJsonObject();
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        String lastYear = today.substring(0, 6) + (Integer.parseInt(today.substring(6)) - 3);
        for (JsonElement e : d.seed.getAsJsonArray("users")) {
            User u = conv(e, User.class);
            if ("TODAY".equals(u.dateOfBirth)) u.dateOfBirth = today.substring(0, 6) + "1990";
            if ("TODAY".equals(u.dateOfJoining)) u.dateOfJoining = lastYear;
            if (u.password != null) { u.sha1 = sha1b64(u.password); u.sha512 = sha512hex(u.password); u.password = null; }
            d.users.put(u.id, u);
        }
        for (JsonElement e : d.seed.getAsJsonArray("rewards")) { Reward r = conv(e, Reward.class); d.rewards.put(r.id, r); }
        for (JsonElement e : d.seed.getAsJsonArray("budgets")) { Budget b = conv(e, Budget.class); d.budgets.put(b.groupId, b); }
        for (JsonElement e : d.seed.getAsJsonArray("quizzes")) { Quiz q = conv(e, Quiz.class); d.quizzes.put(q.quizId, q); }
        for (JsonElement e : d.seed.getAsJsonArray("surveys")) { Survey s = conv(e, Survey.class); d.surveys.put(s.id, s); }
        for (JsonElement e : d.seed.getAsJsonObject("store").getAsJsonArray("products")) { Product p = conv(e, Product.class); d.products.put(p.productId, p); }
        // each denomination is a sub-product (its own SKU, id = product id * 100 + n) that the cart and orders hold
        for (Product p : new ArrayList<>(d.products.values())) for (int i = 0; i < p.denominations.size(); i++) {
            Product k = conv(StubServer.G.toJsonTree(p), Product.class); k.productId = p.productId * 100 + i + 1; k.parentId = p.productId;
            k.salePrice = k.listPrice = p.denominations.get(i); k.denominations = new ArrayList<>(); d.products.put(k.productId, k);
        }
        d.states = d.seed.getAsJsonObject("store").getAsJsonArray("states").deepCopy();
        d.cities = d.seed.getAsJsonObject("store").getAsJsonArray("cities").deepCopy();
        for (JsonElement e : d.seed.getAsJsonArray("polls")) {
            JsonObject j = e.getAsJsonObject(); Poll p = new Poll(); p.id = j.get("id").getAsLong(); p.name = j.get("name").getAsString();
            p.createdBy = j.get("createdBy").getAsLong(); p.validity = System.currentTimeMillis() + 30L * 86400000;
            for (JsonElement o : j.getAsJsonArray("options")) { PollOpt po = new PollOpt(); po.id = d.next(); po.name = o.getAsString(); p.options.add(po); }
            d.polls.put(p.id, p);
            Feed f = new Feed(); f.id = d.next(); f.eventType = 53; f.from = p.createdBy; f.pollId = p.id; f.message = p.name; f.created = System.currentTimeMillis() - 3600000; f.global = true;
            d.feeds.put(f.id, f);
        }
        for (Quiz q : d.quizzes.values()) {
            Feed f = new Feed(); f.id = d.next(); f.eventType = 79; f.from = q.createdBy; f.quizId = q.quizId; f.subject = q.name; f.message = q.description;
            f.created = System.currentTimeMillis() - 5400000; f.global = true; d.feeds.put(f.id, f);
        }
        // a welcome announcement so the feed is not empty on first sign-in
        JsonObject w = d.seed.getAsJsonObject("welcome");
        if (w != null) {
            Feed f = new Feed(); f.id = d.next(); f.eventType = 68; f.from = w.get("from").getAsLong(); f.subject = w.get("subject").getAsString();
            f.message = w.get("text").getAsString(); f.created = System.currentTimeMillis() - 7200000; f.global = true; d.feeds.put(f.id, f);
        }
        return d;
    }

    public static String sha1b64(String pw) { return Base64.getEncoder().encodeToString(digest("SHA-1", pw)); }
    public static String sha512hex(String pw) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest("SHA-512", pw)) sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
        return sb.toString();
    }
    static byte[] digest(String alg, String s) {
        try { return MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8)); } catch (Exception e) { throw new IllegalStateException(e); }
    }
    public boolean passwordMatches(User u, String sent) { return sent != null && (sent.equals(u.sha1) || sent.equalsIgnoreCase(u.sha512 == null ? "" : u.sha512)); }
    public void setPassword(User u, String hash) {
        if (hash.matches("[0-9a-fA-F]{128}")) { u.sha512 = hash.toLowerCase(); u.sha1 = null; } else { u.sha1 = hash; u.sha512 = null; }
    }

    public User byLogin(String key) {
        if (key == null) return null;
        for (User u : users.values())
            if (key.equalsIgnoreCase(u.email) || key.equalsIgnoreCase(u.employeeId) || key.equalsIgnoreCase(u.userName) || key.equals(u.mobileNumber)) return u;
        return null;
    }
    public User approverFor(User u) {
        Budget b = budgets.get(u.groupId);
        if (b != null && b.ownerId != null && b.ownerId != u.id) return users.get(b.ownerId);
        if (u.managerId != null) return users.get(u.managerId);
        for (User x : users.values()) if (x.approver && x.id != u.id) return x;
        return u;
    }
    public String token() { return UUID.randomUUID().toString().replace("-", ""); }
    public Note notify(long userId, long fromId, long feedId, int eventType, String content) {
        Note n = new Note(); n.id = noteSeq++; n.userId = userId; n.fromId = fromId; n.feedId = feedId; n.eventType = eventType; n.content = content; n.created = System.currentTimeMillis();
        notes.add(n); return n;
    }
}
