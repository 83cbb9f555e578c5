/*
 * Stand-in backend (see Backend): the attractions, filtered, sorted and paged by the query; one attraction's detail
 * with its nearby attractions; the members' hearts.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Tours {

    /** The app's success codes for a heart added and taken back. */
    static final int HEARTED = 3001, UNHEARTED = 3002;

    private final Backend backend;
    /** Each member's hearted attractions. */
    final Map<String, Set<Long>> bookmarks = new HashMap<>();

    Tours(Backend backend) {
        this.backend = backend;
        backend.on("GET", "/apinv/tour/tourInfo/list", this::list);
        backend.on("GET", "/apinv/tour/tourInfo", this::detail);
        backend.member("POST", "/apinv/tour/bookmark/add", this::heart);
        backend.member("DELETE", "/apinv/tour/bookmark/del", this::unheart);
    }

    JsonObject tour(long uid) {
        for (JsonObject tour : backend.list("tours")) if (tour.get("uid").getAsLong() == uid) return tour;
        return null;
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
        return Backend.sortedPage(found, request, request.intParam("orderby", request.intParam("isMain", 0) == 1 ? 1 : 0), "title");
    }

    /** Kilometres between two attractions, from their latitude and longitude. */
    static double distance(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("latitude").getAsDouble()), lat2 = Math.toRadians(b.get("latitude").getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.get("longitude").getAsDouble() - a.get("longitude").getAsDouble());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /**
     * One attraction with its texts in the request's language (from tourDetails), its hours, months and closed days,
     * and the four nearest other attractions within 3 km.
     */
    private JsonObject detail(Backend.Request request) {
        JsonObject tour = tour(request.intParam("uid", 0));
        if (tour == null) return Backend.fail(404, "The attraction was not found.");
        JsonObject details = backend.data.getAsJsonObject("tourDetails");
        JsonObject detail = details.has(Backend.text(tour, "uid")) ? details.getAsJsonObject(Backend.text(tour, "uid")) : new JsonObject();
        JsonObject info = view(tour, request);
        for (String field : new String[]{"Notice", "Benefits", "Tips", "Reservation", "Description", "Holiday"}) {
            info.addProperty(field.toLowerCase(Locale.ROOT), Backend.localized(detail, field, request, Backend.LANG_PREFIXES));
        }
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject other : backend.list("tours")) if (other != tour && distance(tour, other) <= 3) near.add(other);
        near.sort(Comparator.comparingDouble(other -> distance(tour, other)));
        JsonArray nearby = new JsonArray();
        for (JsonObject other : near.subList(0, Math.min(4, near.size()))) nearby.add(view(other, request));
        JsonArray holidays = new JsonArray();
        if (detail.has("holiday")) holidays.add(detail.get("holiday"));
        JsonObject result = new JsonObject();
        result.add("tourInfo", info);
        result.add("nearByTourInfoList", nearby);
        result.add("holidayInfo", holidays);
        result.add("workingMonthInfo", detail.has("months") ? detail.get("months") : new JsonArray());
        result.add("relationHourInfo", detail.has("hours") ? detail.get("hours") : new JsonArray());
        return Backend.ok(result);
    }

    /** Hearts an attraction for the member (3001); a second heart or an unknown attraction is refused. */
    private JsonObject heart(Backend.Request request) {
        long uid = request.intParam("contentsUid", 0);
        if (tour(uid) == null) return Backend.fail(404, "The attraction was not found.");
        if (!bookmarksOf(request.member).add(uid)) return Backend.fail(400, "This attraction is already in your favorites.");
        return Backend.envelope(HEARTED, "Added to your favorites.", null);
    }

    /** Takes the member's heart back (3002); there must be one. */
    private JsonObject unheart(Backend.Request request) {
        if (!bookmarksOf(request.member).remove((long) request.intParam("contentsUid", 0))) {
            return Backend.fail(400, "This attraction is not in your favorites.");
        }
        return Backend.envelope(UNHEARTED, "Removed from your favorites.", null);
    }
}
