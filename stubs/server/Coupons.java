/*
 * Stand-in backend (see Backend): the attractions' coupons (data.json "coupons"), the ones members save to "my coupons"
 * (seeded by "couponSaves"), and their use at the venue, once per coupon and pass. Each of a member's passes gets its own
 * code for a coupon: the coupon's code and the pass uid.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Coupons {

    static final int SAVED = 3001;
    static final int REMOVED = 3002;
    static final int ALREADY_SAVED = 3003;
    static final int NOT_SAVED = 3004;
    static final int UNKNOWN_CODE = 6001;
    static final int ALREADY_USED = 6002;
    static final int USED = 6003;
    /** The coupons' language prefixes; the attractions' are Backend.LANG_PREFIXES. */
    private static final String[] PREFIXES = {"ko", "en", "ja", "zhCn", "zhTw"};

    private final Backend backend;
    /** Each member's saved coupons. */
    private final Map<String, Set<Long>> saved = new HashMap<>();
    /** When each coupon code (coupon and pass) was used. */
    private final Map<String, String> used = new HashMap<>();

    Coupons(Backend backend) {
        this.backend = backend;
        for (JsonObject save : backend.list("couponSaves"))
            saved.computeIfAbsent(Backend.text(save, "memberUid"), k -> new HashSet<>()).add(save.get("couponUid").getAsLong());
        backend.on("GET", "/apinv/tourcoupon/listAll", this::list);
        backend.member("POST", "/apinv/tourcoupon/bookmark/add", this::save);
        backend.member("DELETE", "/apinv/tourcoupon/bookmark/del", this::remove);
        backend.member("POST", "/apinv/tourcoupon/use", this::use);
    }

    private Set<Long> savedBy(JsonObject member) {
        return member == null ? Collections.emptySet() : saved.computeIfAbsent(Backend.text(member, "uid"), k -> new HashSet<>());
    }

    private JsonObject tour(long uid) {
        for (JsonObject tour : backend.list("tours")) if (tour.get("uid").getAsLong() == uid) return tour;
        return null;
    }

    private static String code(JsonObject coupon, JsonObject pass) {
        return Backend.text(coupon, "couponCode") + "-" + Backend.text(pass, "uid");
    }

    /**
     * A coupon as the app reads it: its attraction's titles and category, the texts in the request's language, the
     * member's save and the save count, and one refMyPassInfo row per pass of the member with that pass's code, its
     * use date, and canUse 1 while it is unused and the pass has not expired.
     */
    private JsonObject view(JsonObject coupon, Backend.Request request) {
        JsonObject view = coupon.deepCopy();
        long uid = coupon.get("uid").getAsLong();
        JsonObject tour = tour(coupon.get("tourUid").getAsLong());
        for (int i = 0; i < PREFIXES.length; i++) view.add(PREFIXES[i] + "TourTitle", tour.get(Backend.LANG_PREFIXES[i] + "Title"));
        view.addProperty("tourTitle", Backend.localized(tour, "Title", request, Backend.LANG_PREFIXES));
        view.addProperty("benefits", Backend.localized(coupon, "Benefits", request, PREFIXES));
        view.add("tour_uid", tour.get("uid"));
        view.addProperty("tourUid", Backend.text(tour, "uid"));
        view.add("sub_code", tour.get("subCode"));
        view.add("subCode", tour.get("subCode"));
        view.addProperty("bookmarkUid", savedBy(request.member).contains(uid) ? uid : 0);
        int saves = 0;
        for (Set<Long> set : saved.values()) if (set.contains(uid)) saves++;
        view.addProperty("bookmarkcnt", coupon.get("bookmarkcnt").getAsInt() + saves);
        JsonArray rows = new JsonArray();
        if (request.member != null) {
            for (JsonObject pass : backend.passes.of(request.member)) {
                JsonObject row = new JsonObject();
                String code = code(coupon, pass);
                if (pass.has("orderUid")) row.add("orderUid", pass.get("orderUid"));
                row.add("qrUid", pass.get("uid"));
                row.addProperty("couponCode", code);
                row.addProperty("use_date", used.get(code));
                boolean expired = !Passes.now().isBefore(LocalDateTime.parse(Backend.text(pass, "expireDate")));
                row.addProperty("canUse", used.containsKey(code) || expired ? 0 : 1);
                rows.add(row);
            }
        }
        view.add("refMyPassInfo", rows);
        return view;
    }

    /**
     * All coupons, or the member's saved ones (isMyCoupon=1), then the category (subCode), the keyword (in the
     * attraction's title or the benefit), and the order: 0 random (kept stable by queryKey), 1 most saved, 2 title A-Z,
     * 3 title Z-A.
     */
    private JsonObject list(Backend.Request request) {
        boolean mine = request.intParam("isMyCoupon", 0) == 1;
        if (mine && request.member == null) return Backend.fail(Backend.AUTH_INVALID, "Please sign in again.");
        String keyword = request.param("searchKeyword").toLowerCase(Locale.ROOT);
        int subCode = request.intParam("subCode", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject coupon : backend.list("coupons")) {
            JsonObject view = view(coupon, request);
            if (mine && view.get("bookmarkUid").getAsLong() <= 0) continue;
            if (subCode > 0 && view.get("sub_code").getAsInt() != subCode) continue;
            String text = (view.get("tourTitle").getAsString() + " " + view.get("benefits").getAsString()).toLowerCase(Locale.ROOT);
            if (!keyword.isEmpty() && !text.contains(keyword)) continue;
            found.add(view);
        }
        return Backend.sortedPage(found, request, request.intParam("orderby", request.intParam("sort", 0)), "tourTitle");
    }

    private JsonObject coupon(long uid) {
        for (JsonObject coupon : backend.list("coupons")) if (coupon.get("uid").getAsLong() == uid) return coupon;
        return null;
    }

    private JsonObject save(Backend.Request request) {
        long uid = request.intParam("couponUid", 0);
        if (coupon(uid) == null) return Backend.fail(404, "There is no such coupon.");
        if (!savedBy(request.member).add(uid)) return Backend.fail(ALREADY_SAVED, "This coupon is already in My Coupons.");
        return Backend.fail(SAVED, "The coupon has been saved.");
    }

    private JsonObject remove(Backend.Request request) {
        if (!savedBy(request.member).remove((long) request.intParam("couponUid", 0))) return Backend.fail(NOT_SAVED, "This coupon is not in My Coupons.");
        return Backend.fail(REMOVED, "The coupon has been removed.");
    }

    /** Uses the code of one of the member's saved coupons for one of the member's passes, once. */
    private JsonObject use(Backend.Request request) {
        String code = request.param("couponCode");
        for (JsonObject coupon : backend.list("coupons")) {
            if (!savedBy(request.member).contains(coupon.get("uid").getAsLong())) continue;
            for (JsonObject pass : backend.passes.of(request.member)) {
                if (!code(coupon, pass).equals(code)) continue;
                if (used.containsKey(code)) return Backend.fail(ALREADY_USED, "This coupon has already been used.");
                used.put(code, Passes.time(Passes.now()));
                return Backend.fail(USED, "The coupon has been used. Enjoy your visit!");
            }
        }
        return Backend.fail(UNKNOWN_CODE, "This coupon code is not valid.");
    }
}
