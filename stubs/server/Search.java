/*
 * Stand-in backend (see Backend): the total search over the replacement's own data (the attractions, their coupons,
 * and the retailer, pickup-place, FAQ and notice pages) in the request's language, and the popular keywords, counted
 * from the searches made in each language.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Search {

    private final Backend backend;

    Search(Backend backend) {
        this.backend = backend;
        backend.on("GET", "/apinv/extensions/TotalSearch", this::search);
        backend.on("GET", "/apinv/extensions/PopularSearch", this::popular);
    }

    /** A title holds the keyword, in any case; a blank keyword finds nothing. */
    private static boolean matches(String title, String keyword) {
        return !keyword.isEmpty() && title.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    /**
     * All six sections, each with the entries whose title in the request's language holds the keyword: free
     * attractions and attractions with a coupon (opened by uid), and the pages (opened by urlpath). Notices are the
     * site's notices and the notice pages of searchEntries. The keyword counts towards the popular ones.
     */
    private JsonObject search(Backend.Request request) {
        String keyword = request.param("searchKeyword").trim();
        if (!keyword.isEmpty()) count(request.langType, keyword);
        JsonArray tours = new JsonArray(), coupons = new JsonArray();
        for (JsonObject tour : backend.list("tours")) {
            String title = Backend.localized(tour, "Title", request, Backend.LANG_PREFIXES);
            if (!matches(title, keyword)) continue;
            JsonObject row = new JsonObject();
            row.add("fullpath", tour.get("fullpath"));
            row.addProperty("title", title);
            if (tour.get("code").getAsInt() == 1) {
                JsonObject free = row.deepCopy();
                free.add("uid", tour.get("uid"));
                tours.add(free);
            }
            if (tour.get("coupon_uid").getAsLong() > 0) {
                row.add("uid", tour.get("coupon_uid"));
                row.add("tour_uid", tour.get("uid"));
                coupons.add(row);
            }
        }
        List<JsonObject> notices = new ArrayList<>();
        for (JsonObject notice : backend.list("notices")) {
            JsonObject page = notice.deepCopy();
            page.addProperty("urlpath", "/appnv/notice/" + Backend.text(notice, "uid"));
            notices.add(page);
        }
        notices.addAll(pages("notice"));
        JsonObject result = new JsonObject();
        result.add("tourInfo", tours);
        result.add("couponInfo", coupons);
        result.add("retailerInfo", found(pages("retailer"), keyword, request));
        result.add("pickupInfo", found(pages("pickup"), keyword, request));
        result.add("faqInfo", found(pages("faq"), keyword, request));
        result.add("noticeInfo", found(notices, keyword, request));
        return Backend.ok(result);
    }

    /** The pages of one section of searchEntries. */
    private List<JsonObject> pages(String section) {
        List<JsonObject> pages = new ArrayList<>();
        for (JsonElement page : backend.data.getAsJsonObject("searchEntries").getAsJsonArray(section)) pages.add(page.getAsJsonObject());
        return pages;
    }

    private static JsonArray found(List<JsonObject> pages, String keyword, Backend.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject page : pages) {
            String title = Backend.localized(page, "Title", request, Backend.LANG_PREFIXES);
            if (!matches(title, keyword)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("title", title);
            row.add("urlpath", page.get("urlpath"));
            rows.add(row);
        }
        return rows;
    }

    /** One more search for this keyword in this language; a keyword already counted in another case counts there. */
    private void count(String langType, String keyword) {
        JsonObject popular = backend.data.getAsJsonObject("popularSearches");
        if (!popular.has(langType)) popular.add(langType, new JsonObject());
        JsonObject counts = popular.getAsJsonObject(langType);
        for (Map.Entry<String, JsonElement> known : counts.entrySet()) {
            if (known.getKey().equalsIgnoreCase(keyword)) keyword = known.getKey();
        }
        counts.addProperty(keyword, counts.has(keyword) ? counts.get(keyword).getAsInt() + 1 : 1);
    }

    /** The ten keywords searched most in the request's language, most first. */
    private JsonObject popular(Backend.Request request) {
        JsonObject counts = backend.data.getAsJsonObject("popularSearches").getAsJsonObject(request.langType);
        List<Map.Entry<String, JsonElement>> ranked = new ArrayList<>(counts == null ? List.of() : counts.entrySet());
        ranked.sort((a, b) -> b.getValue().getAsInt() - a.getValue().getAsInt());
        JsonArray keywords = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : ranked.subList(0, Math.min(10, ranked.size()))) keywords.add(entry.getKey());
        return Backend.ok(keywords);
    }
}
