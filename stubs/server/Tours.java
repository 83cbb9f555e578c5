/*
 * Stand-in backend (see Backend): the attractions, filtered, sorted and paged by the query.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Tours {

    private final Backend backend;
    /** Each member's hearted attractions. */
    final Map<String, Set<Long>> bookmarks = new HashMap<>();

    Tours(Backend backend) {
        this.backend = backend;
        backend.on("GET", "/apinv/tour/tourInfo/list", this::list);
    }

    Set<Long> bookmarksOf(JsonObject member) {
        return member == null ? Collections.emptySet() : bookmarks.computeIfAbsent(Backend.text(member, "uid"), k -> new HashSet<>());
    }

    /** A tour as the app reads it: title and address in the request's language, the member's heart and the heart count. */
    JsonObject view(JsonObject tour, Backend.Request request) {
        JsonObject view = tour.deepCopy();
        long uid = tour.get("uid").getAsLong();
        boolean hearted = bookmarksOf(request.member).contains(uid);
        view.addProperty("title", Backend.localized(tour, "Title", request, Backend.LANG_PREFIXES));
        view.addProperty("address", Backend.localized(tour, "Address", request, Backend.LANG_PREFIXES));
        view.addProperty("bookmarkUid", hearted ? uid : 0);
        int others = 0;
        for (Set<Long> set : bookmarks.values()) if (set.contains(uid)) others++;
        view.addProperty("bookmarkcnt", tour.get("bookmarkcnt").getAsInt() + others);
        return view;
    }

    /**
     * The home list (isMain=1: the top attractions), or the attraction tab's: at most one of code=1 (included in
     * the pass), isCouponInfo=1 (with a coupon) and isMyTourInfo=1 (the member's hearts), then the category, the
     * keyword, and the order: 0 random (kept stable by queryKey), 1 most hearts, 2 title A-Z, 3 title Z-A.
     */
    private JsonObject list(Backend.Request request) {
        if (request.intParam("isMyTourInfo", 0) == 1 && request.member == null) return Backend.fail(Backend.AUTH_INVALID, "Please sign in again.");
        String keyword = request.param("searchKeyword").toLowerCase(Locale.ROOT);
        int subCode = request.intParam("subCode", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject tour : backend.list("tours")) {
            JsonObject view = view(tour, request);
            if (request.intParam("isMain", 0) == 1 && !tour.get("top").getAsBoolean()) continue;
            if (request.intParam("code", 0) == 1 && tour.get("code").getAsInt() != 1) continue;
            if (request.intParam("isCouponInfo", 0) == 1 && view.get("coupon_uid").getAsLong() <= 0) continue;
            if (request.intParam("isMyTourInfo", 0) == 1 && view.get("bookmarkUid").getAsLong() <= 0) continue;
            if (subCode > 0 && tour.get("subCode").getAsInt() != subCode) continue;
            if (!keyword.isEmpty() && !view.get("title").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) continue;
            found.add(view);
        }
        Integer queryKey = null;
        switch (request.intParam("orderby", request.intParam("isMain", 0) == 1 ? 1 : 0)) {
            case 1:
                found.sort(Comparator.comparingInt((JsonObject t) -> t.get("bookmarkcnt").getAsInt()).reversed());
                break;
            case 2:
                found.sort(Comparator.comparing((JsonObject t) -> t.get("title").getAsString()));
                break;
            case 3:
                found.sort(Comparator.comparing((JsonObject t) -> t.get("title").getAsString()).reversed());
                break;
            default:
                queryKey = request.intParam("queryKey", new Random().nextInt(Integer.MAX_VALUE));
                Collections.shuffle(found, new Random(queryKey));
        }
        JsonObject page = Backend.page(found, request, 20);
        page.addProperty("queryKey", queryKey);
        return Backend.ok(page);
    }
}
