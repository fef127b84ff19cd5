/*
 * Stand-in for the app's REST backend, used by tests and the start command:
 * the in-memory data (accounts, campaigns, comments, likes, favourites, groups, images) and the
 * behaviour of every RestService call. Loaded from data.json and the upload/ folder next to it;
 * nothing is ever written back to disk.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;

import javax.imageio.ImageIO;

final class DataStore {
    static final int ACTIVE = 0, DELETED = 2, SOLD = 3;
    private static final Gson GSON = new Gson();
    private static final String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss Z"; // what the app's "ZZZZZ" reads and writes on the JVM, e.g. +0700
    private static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Ho_Chi_Minh");
    private static final List<String> SHORT_FIELDS = Arrays.asList("id", "accountAid", "accountName",
            "categoryId", "subCategoryId", "title", "description", "price", "images", "showPrice",
            "location", "soldDate", "removeDate", "createDate", "expiredDate", "state");

    /** Field names follow the app's Account; passWord is never sent back. */
    static final class Account {
        String aid, token, userName, passWord, email, displayName, mobile, address, avatar;
        List<String> deviceId;
    }

    /** Field names follow the app's CampaignFull, minus the computed like, userLikeState, comments. */
    static final class Campaign {
        int acceptOfferStatus, dailyStatus, dailyAmount, dailyAType, dailyAmountMax, dailyAMType,
                currentDailyAmount, bulkStatus;
        JsonElement bulks, details;
        String id, accountAid, accountName, categoryId, subCategoryId;
        int state;
        String title, description;
        int campaignTypeId;
        String campaignTypeName;
        double price;
        int showPrice;
        List<String> images;
        String location, soldDate, removeDate, createDate, expiredDate;
        int discountStatus;
    }

    static final class Comment {
        String id, campaignId, username, content, createDate;
    }

    static final class Image {
        final String mime;
        final byte[] data, thumb;
        final String owner;

        Image(String mime, byte[] data, byte[] thumb, String owner) {
            this.mime = mime;
            this.data = data;
            this.thumb = thumb;
            this.owner = owner;
        }
    }

    /** The WSResult envelope: code, value and the baseClass list. */
    static final class Reply {
        final String code, value;
        final List<JsonElement> baseClass;

        Reply(String code, String value, List<JsonElement> baseClass) {
            this.code = code;
            this.value = value;
            this.baseClass = baseClass;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();          // token -> aid
    private final Map<String, String> socialLinks = new HashMap<>();     // "type:partnerId" -> aid
    private final Map<String, Campaign> campaigns = new LinkedHashMap<>();
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    private final Map<String, Set<String>> campaignLikes = new HashMap<>(); // campaign id -> aids
    private final Map<String, Set<String>> commentLikes = new HashMap<>();  // comment id -> aids
    private final Map<String, Set<String>> favourites = new HashMap<>();    // aid -> campaign ids
    private final Map<String, Set<String>> memberships = new HashMap<>();   // aid -> sub-group ids
    private final Map<String, Image> images = new HashMap<>();
    private final List<JsonObject> flags = new ArrayList<>();
    private JsonArray categories = new JsonArray();
    private JsonArray groups = new JsonArray();
    private long nextAccount, nextCampaign, nextComment, nextImage;

    // ---------------------------------------------------------------- loading

    static DataStore load(File dataFile) throws IOException {
        DataStore s = new DataStore();
        JsonObject root = new JsonParser().parse(
                new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        s.categories = root.getAsJsonArray("categories");
        s.groups = root.getAsJsonArray("groups");
        for (JsonElement e : root.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = GSON.fromJson(o, Account.class);
            if (a.deviceId == null) a.deviceId = new ArrayList<>();
            if (a.token != null) s.tokens.put(a.token, a.aid);
            a.token = null;
            s.accounts.put(a.aid, a);
            s.memberships.put(a.aid, new LinkedHashSet<>(strings(o, "subGroups")));
            s.favourites.put(a.aid, new LinkedHashSet<>(strings(o, "favourites")));
        }
        for (JsonElement e : root.getAsJsonArray("campaigns")) {
            Campaign c = GSON.fromJson(e, Campaign.class);
            if (c.images == null) c.images = new ArrayList<>();
            c.accountName = ownerName(s.accounts.get(c.accountAid));
            s.campaigns.put(c.id, c);
            s.campaignLikes.put(c.id, new HashSet<>(strings(e.getAsJsonObject(), "likedBy")));
        }
        for (JsonElement e : root.getAsJsonArray("comments")) {
            Comment c = GSON.fromJson(e, Comment.class);
            s.comments.put(c.id, c);
            s.commentLikes.put(c.id, new HashSet<>(strings(e.getAsJsonObject(), "likedBy")));
        }
        File[] files = new File(dataFile.getAbsoluteFile().getParentFile(), "upload").listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.isFile()) s.images.put(f.getName(), makeImage(Files.readAllBytes(f.toPath()), null));
        }
        for (Campaign c : s.campaigns.values()) {
            for (String img : c.images) s.claimImage(img, c.accountAid);
        }
        for (Account a : s.accounts.values()) s.claimImage(a.avatar, a.aid);
        s.nextAccount = maxNumber(s.accounts.keySet()) + 1;
        s.nextCampaign = maxNumber(s.campaigns.keySet()) + 1;
        s.nextComment = maxNumber(s.comments.keySet()) + 1;
        s.nextImage = maxNumber(s.images.keySet()) + 1;
        return s;
    }

    private void claimImage(String name, String owner) {
        if (name == null) return;
        Image img = images.get(name);
        if (img == null) {
            System.err.println("backend: data.json names image " + name + " but upload/" + name + " is missing");
        } else if (img.owner == null) {
            images.put(name, new Image(img.mime, img.data, img.thumb, owner));
        }
    }

    // ---------------------------------------------------------------- accounts

    synchronized Reply login(JsonObject p) {
        String key = str(p, "email"), password = str(p, "password");
        if (empty(key)) throw new ApiException("INVALID_PARAMETER", "Enter a user name or email");
        Account a = findAccount(key);
        if (a == null) throw new ApiException("NOT_FOUND", "No account has the user name or email " + key);
        if (a.passWord == null || !a.passWord.equals(password)) {
            throw new ApiException("WRONG_PASSWORD", "The password is not correct");
        }
        return ok(null, accountView(a, newToken(a)));
    }

    synchronized Reply addAccount(JsonObject p) {
        Account in = GSON.fromJson(p, Account.class);
        if (empty(in.userName) || empty(in.passWord)) {
            throw new ApiException("INVALID_PARAMETER", "A user name and a password are required");
        }
        in.userName = in.userName.trim();
        if (findAccount(in.userName) != null) {
            throw new ApiException("ALREADY_EXISTS", "The user name " + in.userName + " is already taken");
        }
        checkEmailFree(in.email, null);
        Account a = new Account();
        a.aid = String.valueOf(nextAccount++);
        a.userName = in.userName;
        a.passWord = in.passWord;
        a.email = in.email;
        a.displayName = empty(in.displayName) ? in.userName : in.displayName;
        a.mobile = in.mobile;
        a.address = in.address;
        a.avatar = in.avatar;
        a.deviceId = in.deviceId == null ? new ArrayList<>() : new ArrayList<>(in.deviceId);
        register(a);
        return ok(null, accountView(a, newToken(a)));
    }

    synchronized Reply loginWithSocial(JsonObject p) {
        String key = socialKey(p);
        Account a = accounts.get(socialLinks.get(key));
        if (a == null) {
            a = new Account();
            a.aid = String.valueOf(nextAccount++);
            a.userName = "member" + a.aid;
            while (findAccount(a.userName) != null) a.userName += "_";
            a.displayName = a.userName;
            a.deviceId = new ArrayList<>();
            register(a);
            socialLinks.put(key, a.aid);
        }
        return ok(null, accountView(a, newToken(a)));
    }

    synchronized Reply linkAccount(JsonObject p) {
        Account a = auth(p);
        String key = socialKey(p), owner = socialLinks.get(key);
        if (owner != null && !owner.equals(a.aid)) {
            throw new ApiException("ALREADY_EXISTS", "This social account is already linked to another user");
        }
        socialLinks.put(key, a.aid);
        return ok("Linked", accountView(a, str(p, "token")));
    }

    synchronized Reply getAccount(JsonObject p) {
        return ok(null, accountView(auth(p), str(p, "token")));
    }

    synchronized Reply updateAccount(JsonObject p) {
        Account in = GSON.fromJson(p, Account.class);
        Account a = auth(in.aid, in.token);
        if (in.email != null && !in.email.equalsIgnoreCase(String.valueOf(a.email))) checkEmailFree(in.email, a);
        if (in.displayName != null) a.displayName = in.displayName;
        if (in.email != null) a.email = in.email;
        if (in.mobile != null) a.mobile = in.mobile;
        if (in.address != null) a.address = in.address;
        if (in.avatar != null) a.avatar = in.avatar;
        if (in.deviceId != null) a.deviceId = new ArrayList<>(in.deviceId);
        return ok("The account is updated", accountView(a, in.token));
    }

    synchronized Reply changePassword(JsonObject p) {
        Account a = accounts.get(str(p, "aid"));
        if (a == null) throw new ApiException("NOT_FOUND", "Unknown account");
        if (a.passWord == null || !a.passWord.equals(str(p, "old_passWord"))) {
            throw new ApiException("WRONG_PASSWORD", "The old password is not correct");
        }
        String fresh = str(p, "new_passWord");
        if (empty(fresh)) throw new ApiException("INVALID_PARAMETER", "The new password is empty");
        a.passWord = fresh;
        return ok("Password changed");
    }

    synchronized Reply logout(JsonObject p) {
        auth(p);
        tokens.remove(str(p, "token"));
        return ok("Signed out");
    }

    synchronized Reply addFlagUser(JsonObject p) {
        String flagged = str(p, "user_name_flagged");
        if (empty(flagged) || findAccount(flagged) == null) {
            throw new ApiException("NOT_FOUND", "No user named " + flagged);
        }
        flags.add(stamped(p, "user"));
        return ok("The user has been reported");
    }

    // ---------------------------------------------------------------- campaigns

    synchronized Reply addCampaign(JsonObject p) {
        Account a = auth(p);
        Campaign c = campaignBody(p);
        c.id = String.valueOf(nextCampaign++);
        c.accountAid = a.aid;
        c.accountName = ownerName(a);
        c.createDate = now();
        if (c.state == DELETED) c.state = ACTIVE;
        c.soldDate = c.state == SOLD ? c.createDate : null;
        c.removeDate = null;
        if (c.images == null) c.images = new ArrayList<>();
        campaigns.put(c.id, c);
        campaignLikes.put(c.id, new HashSet<>());
        return ok("The campaign has been added", fullView(c, a.aid));
    }

    synchronized Reply updateCampaign(JsonObject p) {
        Account a = auth(p);
        Campaign c = campaignBody(p);
        Campaign old = ownCampaign(a, c.id);
        c.accountAid = old.accountAid;
        c.accountName = ownerName(a);
        c.createDate = old.createDate;
        if (c.images == null) c.images = old.images;
        if (c.details == null) c.details = old.details;
        if (c.bulks == null) c.bulks = old.bulks;
        c.soldDate = c.state != SOLD ? null : old.state == SOLD ? old.soldDate : now();
        c.removeDate = c.state != DELETED ? null : old.state == DELETED ? old.removeDate : now();
        campaigns.put(c.id, c);
        return ok("The campaign has been saved", fullView(c, a.aid));
    }

    synchronized Reply deleteCampaign(JsonObject p) {
        Account a = auth(p);
        Campaign c = ownCampaign(a, str(p, "campaignId"));
        if (c.state == DELETED) throw new ApiException("NOT_FOUND", "The campaign is already deleted");
        c.state = DELETED;
        c.removeDate = now();
        return ok("Deleted");
    }

    synchronized Reply getCampaign(JsonObject p) {
        return ok(null, fullView(campaign(str(p, "campaignId")), str(p, "accountAid")));
    }

    synchronized Reply listCampaigns(JsonObject p) {
        Account a = auth(p);
        List<JsonElement> out = new ArrayList<>();
        for (Campaign c : campaigns.values()) {
            if (a.aid.equals(c.accountAid)) out.add(fullView(c, a.aid));
        }
        return list(out);
    }

    synchronized Reply likeCampaign(JsonObject p) {
        Account a = auth(p);
        campaign(str(p, "id"));
        return toggle(campaignLikes.computeIfAbsent(str(p, "id"), k -> new HashSet<>()), a.aid);
    }

    synchronized Reply addFlagCampaign(JsonObject p) {
        campaign(str(p, "campaignId"));
        if (!empty(str(p, "aid"))) auth(p);
        JsonObject flag = stamped(p, "campaign");
        flag.remove("token");
        flags.add(flag);
        return ok("The campaign has been reported");
    }

    // ---------------------------------------------------------------- comments

    synchronized Reply addComment(JsonObject p) {
        Account a = auth(p);
        Campaign c = campaign(str(p, "campaignId"));
        Comment m = new Comment();
        m.id = String.valueOf(nextComment++);
        m.campaignId = c.id;
        m.username = a.userName;
        m.content = commentText(p);
        m.createDate = now();
        comments.put(m.id, m);
        commentLikes.put(m.id, new HashSet<>());
        return ok(null, commentView(m, a.aid));
    }

    synchronized Reply updateComment(JsonObject p) {
        Account a = auth(p);
        Comment m = comments.get(str(p, "id"));
        if (m == null) throw new ApiException("NOT_FOUND", "No comment with id " + str(p, "id"));
        if (!a.userName.equalsIgnoreCase(m.username)) {
            throw new ApiException("FORBIDDEN", "Only the author can change this comment");
        }
        m.content = commentText(p);
        return ok(null, commentView(m, a.aid));
    }

    synchronized Reply likeComment(JsonObject p) {
        Account a = auth(p);
        if (!comments.containsKey(str(p, "id"))) throw new ApiException("NOT_FOUND", "No comment with id " + str(p, "id"));
        return toggle(commentLikes.computeIfAbsent(str(p, "id"), k -> new HashSet<>()), a.aid);
    }

    // ---------------------------------------------------------------- favourites

    synchronized Reply addFavourites(JsonObject p) {
        Account a = auth(p);
        List<String> ids = favouriteIds(p);
        for (String id : ids) campaign(id);
        Set<String> fav = favourites.computeIfAbsent(a.aid, k -> new LinkedHashSet<>());
        fav.addAll(ids);
        return ok(String.valueOf(fav.size()));
    }

    synchronized Reply deleteFavourites(JsonObject p) {
        Account a = auth(p);
        Set<String> fav = favourites.computeIfAbsent(a.aid, k -> new LinkedHashSet<>());
        fav.removeAll(favouriteIds(p));
        return ok(String.valueOf(fav.size()));
    }

    synchronized Reply getFavourites(JsonObject p) {
        Account a = auth(p);
        List<JsonElement> out = new ArrayList<>();
        for (String id : favourites.getOrDefault(a.aid, Collections.emptySet())) {
            Campaign c = campaigns.get(id);
            if (c != null && c.state != DELETED) out.add(shortView(c));
        }
        return list(out);
    }

    // ---------------------------------------------------------------- search

    synchronized Reply search(JsonObject p) {
        String keyword = str(p, "keyword"), cat = str(p, "category_id"), sub = str(p, "subcategory_id");
        Double min = number(p, "min_price"), max = number(p, "max_price"), distance = number(p, "distance");
        Double state = number(p, "state");
        double[] here = latLng(str(p, "location"));
        String[] terms = empty(keyword) ? new String[0] : keyword.trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<Campaign> hits = new ArrayList<>();
        for (Campaign c : campaigns.values()) {
            if (c.state == DELETED || (state != null && c.state != state.intValue())) continue;
            if ((!empty(cat) && !cat.equals(c.categoryId)) || (!empty(sub) && !sub.equals(c.subCategoryId))) continue;
            if ((min != null && c.price < min) || (max != null && c.price > max)) continue;
            if (here != null && distance != null && distance > 0 && km(here, c) > distance) continue;
            String text = (c.title + " " + c.description).toLowerCase(Locale.ROOT);
            if (Arrays.stream(terms).allMatch(text::contains)) hits.add(c);
        }
        hits.sort(order(str(p, "orders"), here));
        Double start = number(p, "start"), rows = number(p, "rows");
        int from = Math.min(hits.size(), start == null ? 0 : Math.max(0, start.intValue()));
        int count = rows == null || rows < 0 ? 10 : rows.intValue();
        List<JsonElement> page = new ArrayList<>();
        for (Campaign c : hits.subList(from, Math.min(hits.size(), from + count))) page.add(shortView(c));
        return new Reply("OK", String.valueOf(hits.size()), page);
    }

    /** orders is "field|asc" or "field|desc"; field is price, location, title or dateOrder. */
    private static Comparator<Campaign> order(String orders, double[] here) {
        String[] o = empty(orders) ? new String[]{""} : orders.split("\\|");
        boolean desc = o.length > 1 && "desc".equalsIgnoreCase(o[1].trim());
        Comparator<Campaign> by;
        switch (o[0].trim()) {
            case "price": by = Comparator.comparingDouble(c -> c.price); break;
            case "title": by = Comparator.comparing(c -> String.valueOf(c.title).toLowerCase(Locale.ROOT)); break;
            case "dateOrder": by = Comparator.comparingLong(c -> time(c.createDate)); break;
            case "location": by = here == null ? null : Comparator.comparingDouble(c -> km(here, c)); break;
            default: by = null;
        }
        if (by == null) { // no usable order: newest first
            by = Comparator.comparingLong((Campaign c) -> time(c.createDate)).reversed();
        } else if (desc) {
            by = by.reversed();
        }
        return by.thenComparingLong(c -> number(c.id));
    }

    // ---------------------------------------------------------------- categories, groups

    synchronized Reply listCategories() {
        return list(copyOf(categories, Function.identity()));
    }

    synchronized Reply allGroups() {
        return list(copyOf(groups, Function.identity()));
    }

    /** The groups the account joined, each with only its joined sub-groups; none gives no list. */
    synchronized Reply userGroups(JsonObject p) {
        Account a = accounts.get(str(p, "aid"));
        if (a == null) throw new ApiException("NOT_FOUND", "Unknown account");
        Set<String> joined = memberships.getOrDefault(a.aid, Collections.emptySet());
        String only = str(p, "groupId");
        boolean filter = copyOf(groups, g -> str(g.getAsJsonObject(), "name")).contains(only);
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement g : groups) {
            JsonObject group = g.getAsJsonObject();
            if (filter && !only.equals(str(group, "name"))) continue;
            JsonArray subs = new JsonArray();
            for (JsonElement s : group.getAsJsonArray("subGroups")) {
                if (joined.contains(str(s.getAsJsonObject(), "id"))) subs.add(s);
            }
            if (subs.size() > 0) {
                JsonObject copy = new JsonObject();
                copy.addProperty("name", str(group, "name"));
                copy.add("subGroups", subs);
                out.add(copy);
            }
        }
        return new Reply("OK", String.valueOf(out.size()), out.isEmpty() ? null : out);
    }

    synchronized Reply addUserGroup(JsonObject p) {
        Account a = auth(p);
        String groupId = str(p, "groupId"), subId = str(p, "subGroupId");
        for (JsonElement g : groups) {
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("subGroups")) {
                JsonObject sub = s.getAsJsonObject();
                if (String.valueOf(subId).equals(str(sub, "id"))
                        && (empty(groupId) || groupId.equals(str(sub, "groupId")))) {
                    memberships.computeIfAbsent(a.aid, k -> new LinkedHashSet<>()).add(subId);
                    return ok("Joined " + str(sub, "name"));
                }
            }
        }
        throw new ApiException("NOT_FOUND", "No sub-group " + subId + " in group " + groupId);
    }

    // ---------------------------------------------------------------- files

    synchronized Reply uploadImages(Map<String, String> fields, List<Multipart.Part> files) {
        Account a = auth(fields.get("aid"), fields.get("token"));
        if (files.isEmpty() || files.size() > 5) throw new ApiException("INVALID_PARAMETER", "Send one to five file parts");
        List<Image> made = new ArrayList<>();
        for (Multipart.Part f : files) made.add(makeImage(f.data, a.aid));
        List<JsonElement> names = new ArrayList<>();
        for (Image img : made) names.add(new com.google.gson.JsonPrimitive(storeNew(img)));
        return list(names);
    }

    synchronized Reply updateImage(Map<String, String> fields, List<Multipart.Part> files) {
        Account a = auth(fields.get("aid"), fields.get("token"));
        if (files.size() != 1) throw new ApiException("INVALID_PARAMETER", "Send exactly one file part");
        String name = String.valueOf(fields.get("dataId")).replace("\"", "").replace("\\", "");
        name = name.substring(name.lastIndexOf('/') + 1);
        Image old = images.get(name);
        if (old == null) throw new ApiException("NOT_FOUND", "No stored image named " + name);
        if (old.owner != null && !old.owner.equals(a.aid)) {
            throw new ApiException("FORBIDDEN", "Only the owner can replace this image");
        }
        images.put(name, makeImage(files.get(0).data, a.aid));
        return ok(null, new com.google.gson.JsonPrimitive(name));
    }

    synchronized Reply uploadAvatar(Map<String, String> fields, List<Multipart.Part> files) {
        Account a = auth(fields.get("aid"), fields.get("token"));
        if (files.size() != 1) throw new ApiException("INVALID_PARAMETER", "Send exactly one file part");
        a.avatar = storeNew(makeImage(files.get(0).data, a.aid));
        return ok(null, new com.google.gson.JsonPrimitive(a.avatar));
    }

    /** The image stored under NAME, or under NAME without "_thumb" for its thumbnail. */
    synchronized Image image(String name) {
        return images.get(name);
    }

    private String storeNew(Image img) {
        String name = "img_" + nextImage++ + (img.mime.equals("image/png") ? ".png" : ".jpg");
        images.put(name, img);
        return name;
    }

    private static Image makeImage(byte[] data, String owner) {
        BufferedImage src;
        try {
            src = ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            src = null;
        }
        if (src == null) throw new ApiException("INVALID_PARAMETER", "The file is not a readable image");
        double f = Math.min(0.5, 160.0 / Math.max(src.getWidth(), src.getHeight()));
        int w = Math.max(1, (int) Math.round(src.getWidth() * f)), h = Math.max(1, (int) Math.round(src.getHeight() * f));
        BufferedImage thumb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = thumb.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, w, h, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(thumb, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        boolean png = data.length > 1 && (data[0] & 0xff) == 0x89 && data[1] == 'P';
        return new Image(png ? "image/png" : "image/jpeg", data, out.toByteArray(), owner);
    }

    // ---------------------------------------------------------------- helpers

    /** A valid token belonging to the account with this aid (empty aid = any). */
    private Account auth(String aid, String token) {
        Account a = token == null ? null : accounts.get(tokens.get(token));
        if (a == null || !(empty(aid) || aid.equals(a.aid))) {
            throw new ApiException("INVALID_TOKEN", "The session is not valid any more; please log in again");
        }
        return a;
    }

    private Account auth(JsonObject p) {
        return auth(str(p, "aid"), str(p, "token"));
    }

    private Account findAccount(String nameOrEmail) {
        for (Account a : accounts.values()) {
            if (nameOrEmail.trim().equalsIgnoreCase(a.userName) || nameOrEmail.trim().equalsIgnoreCase(a.email)) return a;
        }
        return null;
    }

    private void checkEmailFree(String email, Account self) {
        if (empty(email)) return;
        Account other = findAccount(email);
        if (other != null && other != self) throw new ApiException("ALREADY_EXISTS", "The email " + email + " is already used");
    }

    /** A new account, with its chat account on the chat server (the password the app logs in with). */
    private void register(Account a) {
        accounts.put(a.aid, a);
        favourites.put(a.aid, new LinkedHashSet<>());
        memberships.put(a.aid, new LinkedHashSet<>());
        try {
            new ProcessBuilder("sh", "stubs/prosody/start.sh", "register", a.userName).inheritIO().start().waitFor();
        } catch (IOException | InterruptedException e) {
            System.err.println("backend: no chat account for " + a.userName + ": " + e);
        }
    }

    private String newToken(Account a) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, a.aid);
        return t;
    }

    private static String socialKey(JsonObject p) {
        String partner = empty(str(p, "tokenSecret")) ? str(p, "accessToken") : str(p, "tokenSecret");
        if (empty(partner)) throw new ApiException("INVALID_PARAMETER", "No partner id or access token");
        return str(p, "social") + ":" + partner;
    }

    /**
     * A campaign's accountName is its owner's user name, the chat account the app contacts.
     */
    private static String ownerName(Account a) {
        return a == null ? null : a.userName;
    }

    private static JsonObject accountView(Account a, String token) {
        JsonObject o = GSON.toJsonTree(a).getAsJsonObject();
        o.remove("passWord");
        if (token != null) o.addProperty("token", token);
        return o;
    }

    private Campaign campaignBody(JsonObject p) {
        if (!p.has("campaign") || !p.get("campaign").isJsonObject()) {
            throw new ApiException("INVALID_PARAMETER", "The campaign is missing");
        }
        Campaign c = GSON.fromJson(p.get("campaign"), Campaign.class);
        if (empty(c.title)) throw new ApiException("INVALID_PARAMETER", "The campaign needs a title");
        if (c.state < ACTIVE || c.state > SOLD) throw new ApiException("INVALID_PARAMETER", "Unknown state " + c.state);
        if (!empty(c.categoryId) && !copyOf(categories, e -> str(e.getAsJsonObject(), "id")).contains(c.categoryId)) {
            throw new ApiException("INVALID_PARAMETER", "Unknown category " + c.categoryId);
        }
        return c;
    }

    private Campaign campaign(String id) {
        Campaign c = id == null ? null : campaigns.get(id);
        if (c == null) throw new ApiException("NOT_FOUND", "No campaign with id " + id);
        return c;
    }

    private Campaign ownCampaign(Account a, String id) {
        Campaign c = campaign(id);
        if (!a.aid.equals(c.accountAid)) throw new ApiException("FORBIDDEN", "Only the owner can change this campaign");
        return c;
    }

    private JsonObject fullView(Campaign c, String viewer) {
        JsonObject o = GSON.toJsonTree(c).getAsJsonObject();
        Set<String> likes = campaignLikes.getOrDefault(c.id, Collections.emptySet());
        o.addProperty("like", likes.size());
        o.addProperty("userLikeState", viewer != null && likes.contains(viewer) ? 1 : 0);
        JsonArray list = new JsonArray();
        for (Comment m : comments.values()) {
            if (c.id.equals(m.campaignId)) list.add(commentView(m, viewer));
        }
        o.add("comments", list);
        return o;
    }

    private static JsonObject shortView(Campaign c) {
        JsonObject full = GSON.toJsonTree(c).getAsJsonObject(), o = new JsonObject();
        for (String k : SHORT_FIELDS) {
            if (full.has(k)) o.add(k, full.get(k));
        }
        return o;
    }

    private JsonObject commentView(Comment m, String viewer) {
        JsonObject o = GSON.toJsonTree(m).getAsJsonObject();
        Set<String> likes = commentLikes.getOrDefault(m.id, Collections.emptySet());
        o.addProperty("like", likes.size());
        o.addProperty("userLikeState", viewer != null && likes.contains(viewer) ? 1 : 0);
        return o;
    }

    private static String commentText(JsonObject p) {
        String text = str(p, "comment");
        if (empty(text) || text.trim().isEmpty()) throw new ApiException("INVALID_PARAMETER", "The comment is empty");
        return text;
    }

    private static Reply toggle(Set<String> likers, String aid) {
        boolean liked = likers.add(aid);
        if (!liked) likers.remove(aid);
        JsonObject like = new JsonObject();
        like.addProperty("count", likers.size());
        return ok(liked ? "1" : "0", like);
    }

    private static List<String> favouriteIds(JsonObject p) {
        List<String> ids = strings(p, "campaignIds");
        if (ids.isEmpty()) throw new ApiException("INVALID_PARAMETER", "No campaignIds given");
        return ids;
    }

    private static JsonObject stamped(JsonObject p, String kind) {
        JsonObject o = new JsonParser().parse(p.toString()).getAsJsonObject();
        o.addProperty("kind", kind);
        o.addProperty("date", now());
        return o;
    }

    private static Reply ok(String value, JsonElement... items) {
        return new Reply("OK", value, new ArrayList<>(Arrays.asList(items)));
    }

    private static Reply list(List<JsonElement> items) {
        return new Reply("OK", String.valueOf(items.size()), items);
    }

    private static <T> List<T> copyOf(JsonArray array, Function<JsonElement, T> f) {
        List<T> out = new ArrayList<>();
        for (JsonElement e : array) out.add(f.apply(e));
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /** A list of strings from a JSON array, or from a comma-separated string. */
    private static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) out.add(x.getAsString());
        } else if (!empty(str(o, key))) {
            for (String s : str(o, key).split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    private static Double number(JsonObject p, String key) {
        String s = str(p, key);
        if (empty(s) || s.trim().isEmpty()) return null;
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiException("INVALID_PARAMETER", key + " is not a number: " + s);
        }
    }

    private static long number(String id) {
        try {
            return Long.parseLong(id.replaceAll("\\D", ""));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long maxNumber(Collection<String> ids) {
        long max = 0;
        for (String id : ids) max = Math.max(max, number(id));
        return max;
    }

    private static double[] latLng(String s) {
        if (empty(s)) return null;
        String[] parts = s.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Haversine distance in kilometres; a campaign without a location is infinitely far. */
    private static double km(double[] from, Campaign c) {
        double[] to = latLng(c.location);
        if (to == null) return Double.MAX_VALUE;
        double dLat = Math.toRadians(to[0] - from[0]), dLng = Math.toRadians(to[1] - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        f.setTimeZone(ZONE);
        return f;
    }

    static String now() {
        return dateFormat().format(new Date());
    }

    private static long time(String date) {
        try {
            return date == null ? Long.MIN_VALUE : dateFormat().parse(date).getTime();
        } catch (ParseException e) {
            return Long.MIN_VALUE;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
