/*
 * Stand-in backend (see Backend): what a member's pass is used for. The attractions its product covers (the
 * products' "tourUids") and the visits made with it (data.json "passVisits", then each exchange ticket used), the
 * exchange tickets used at the venue, a pass's expiry looked up by its code without signing in, the airport-train
 * (AREX) code issued once per pass, and the members' eSIMs (data.json "esims", each issued to the pass whose
 * iccid_num is its ICCID).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class PassUse {

    static final int TICKET_USED = 4005;
    static final int NO_AREX = 4006;
    static final int EXPIRED = 4007;
    /** The language prefixes of the passes' titles (the attractions' are Backend.LANG_PREFIXES). */
    private static final String[] PASS_PREFIXES = {"ko", "en", "ja", "zhCn", "zhTw"};

    private final Backend backend;
    /** Every visit made with a pass: qrUid, tourUid and createDate. */
    private final List<JsonObject> visits = new ArrayList<>();
    private final List<JsonObject> esims = new ArrayList<>();
    /** The AREX codes issued so far. */
    private int arexCodes;

    PassUse(Backend backend) {
        this.backend = backend;
        backend.member("POST", "/apinv/pass/visitedTourList", this::tours);
        backend.member("POST", "/apinv/pass/myPass/logs", this::logs);
        backend.member("POST", "/apinv/pass/ticketing", this::ticketing);
        backend.on("POST", "/apinv/pass/myPass/findQr", this::expiry);
        backend.on("GET", "/apinv/pass/arex", request -> arex(request, false));
        backend.on("GET", "/apinv/pass/usearex", request -> arex(request, true));
        backend.member("POST", "/apinv/pass/myEsim", this::myEsims);
        for (JsonObject seed : backend.list("passVisits")) {
            visit(backend.passes.byCode(Backend.text(seed, "qrCode")), seed.get("tourUid").getAsLong(), Passes.now().minusHours(seed.get("hoursAgo").getAsInt()));
        }
        for (JsonObject seed : backend.list("esims")) {
            for (JsonObject pass : backend.passes.owned) {
                if (!Backend.text(pass, "iccid_num").equals(Backend.text(seed, "iccid"))) continue;
                JsonObject esim = new JsonObject();
                esim.addProperty("uid", esims.size() + 1);
                esim.add("qr_uid", pass.get("uid"));
                esim.add("order_uid", pass.get("orderUid"));
                esim.add("reference_code", pass.get("orderNo"));
                esim.add("qr_code", pass.get("qrCode"));
                esim.add("iccid_num", seed.get("iccid"));
                esim.add("cust_nm", seed.get("custName"));
                esim.add("email_addr", seed.get("custEmail"));
                esim.add("roming_phon_num", seed.get("roamingNo"));
                esim.add("rental_fee_prod_nm", seed.get("plan"));
                esim.add("estatus", seed.get("estatus"));
                esim.addProperty("prchs_dtm", Passes.now().minusDays(seed.get("daysAgo").getAsInt()).withNano(0).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                esims.add(esim);
            }
        }
    }

    /** The signed-in member's pass with this uid, or null. */
    private JsonObject mine(Backend.Request request, String qrUid) {
        for (JsonObject pass : backend.passes.of(request.member)) if (Backend.text(pass, "uid").equals(qrUid.trim())) return pass;
        return null;
    }

    private JsonObject tour(long uid) {
        for (JsonObject tour : backend.list("tours")) if (tour.get("uid").getAsLong() == uid) return tour;
        return null;
    }

    /** Records a visit of the pass at the attraction; the pass's visitedCount follows its visits. */
    private void visit(JsonObject pass, long tourUid, LocalDateTime when) {
        JsonObject visit = new JsonObject();
        visit.add("qrUid", pass.get("uid"));
        visit.addProperty("tourUid", tourUid);
        visit.addProperty("createDate", Passes.time(when));
        visits.add(visit);
        pass.addProperty("visitedCount", visitsOf(pass).size());
    }

    /** The pass's visits, newest first. */
    private List<JsonObject> visitsOf(JsonObject pass) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject visit : visits) if (visit.get("qrUid").equals(pass.get("uid"))) mine.add(visit);
        mine.sort(Comparator.comparing((JsonObject v) -> Backend.text(v, "createDate")).reversed());
        return mine;
    }

    /** The attractions the pass's product covers, each marked when the pass has been used there. */
    private JsonObject tours(Backend.Request request) {
        JsonObject pass = mine(request, request.param("qrUid"));
        if (pass == null) return Backend.fail(Passes.NOT_MINE, "This pass is not in your account.");
        JsonObject product = backend.passes.product(pass.get("productUid").getAsLong());
        JsonArray tours = new JsonArray();
        for (JsonElement uid : product.getAsJsonArray("tourUids")) {
            JsonObject tour = tour(uid.getAsLong());
            JsonObject row = new JsonObject();
            row.add("product_uid", product.get("uid"));
            row.add("contents_uid", tour.get("uid"));
            row.addProperty("title", Backend.localized(tour, "Title", request, Backend.LANG_PREFIXES));
            row.addProperty("isVisited", visitsOf(pass).stream().anyMatch(v -> v.get("tourUid").equals(tour.get("uid"))) ? 1 : 0);
            row.add("opened", tour.get("opened"));
            row.add("fullPath", tour.get("fullpath"));
            tours.add(row);
        }
        return Backend.ok(tours);
    }

    /** The pass's visits, newest first, each with its attraction's titles; arex, the AREX ticket once issued. */
    private JsonObject logs(Backend.Request request) {
        JsonObject pass = mine(request, request.param("qrUid"));
        if (pass == null) return Backend.fail(Passes.NOT_MINE, "This pass is not in your account.");
        JsonArray rows = new JsonArray();
        for (JsonObject visit : visitsOf(pass)) {
            JsonObject tour = tour(visit.get("tourUid").getAsLong());
            JsonObject row = visit.deepCopy();
            for (int i = 0; i < PASS_PREFIXES.length; i++) row.add(PASS_PREFIXES[i] + "Title", tour.get(Backend.LANG_PREFIXES[i] + "Title"));
            rows.add(row);
        }
        JsonObject arex = null;
        if (pass.has("arexCode")) {
            arex = backend.data.getAsJsonObject("arexTicket").deepCopy();
            arex.add("createDate", pass.get("arexDate"));
            arex.add("arexCode", pass.get("arexCode"));
        }
        JsonObject result = new JsonObject();
        result.add("content", rows);
        result.add("arex", arex);
        return Backend.ok(result);
    }

    /**
     * The exchange tickets of the passes qrUids (the tickets carry their pass's uid) used, each recorded as a visit at
     * its own attraction: contentsUid names only the last ticket's. Refused, and nothing used, when one of them is
     * not the member's or has been used already.
     */
    private JsonObject ticketing(Backend.Request request) {
        List<JsonObject> passes = new ArrayList<>();
        for (String qrUid : request.param("qrUids").split(",")) {
            JsonObject pass = mine(request, qrUid);
            if (pass == null || pass.getAsJsonArray("tickets").size() == 0 || passes.contains(pass)) return Backend.fail(TICKET_USED, "This ticket has already been used.");
            passes.add(pass);
        }
        for (JsonObject pass : passes) {
            JsonObject ticket = pass.getAsJsonArray("tickets").remove(0).getAsJsonObject();
            visit(pass, ticket.get("contents_uid").getAsLong(), Passes.now());
        }
        return Backend.ok(new JsonObject());
    }

    /** The pass with this code, whoever holds it: its expiry and what it is. */
    private JsonObject expiry(Backend.Request request) {
        JsonObject pass = backend.passes.byCode(request.param("qrCode"));
        if (pass == null) return Backend.fail(Passes.UNKNOWN_CODE, "The pass number is not valid.");
        JsonObject view = new JsonObject();
        for (String key : new String[]{"qrCode", "status", "passtypeCode", "passtypeTime", "expireDate", "max_usage_days", "ticket_type", "koTitle", "enTitle", "jaTitle", "zhCnTitle", "zhTwTitle"}) {
            view.add(key, pass.get(key));
        }
        return Backend.ok(view);
    }

    /**
     * The AREX code of the pass with this code (aiuUid and arex_code, both null while none is issued); with issue,
     * one is issued first if there is none. Not for heritage passes, which don't include the train, nor expired ones.
     */
    private JsonObject arex(Backend.Request request, boolean issue) {
        JsonObject pass = backend.passes.byCode(request.param("qrCode"));
        if (pass == null) return Backend.fail(Passes.UNKNOWN_CODE, "The pass number is not valid.");
        if ("2".equals(Backend.text(pass, "ticket_type"))) return Backend.fail(NO_AREX, "The airport railroad ticket is not included in this pass.");
        if (Orders.used(pass)) return Backend.fail(EXPIRED, "This pass has expired.");
        if (issue && !pass.has("arexCode")) {
            arexCodes++;
            pass.addProperty("aiuUid", String.valueOf(arexCodes));
            pass.addProperty("arexCode", String.format("AX%s%04d", Passes.now().format(DateTimeFormatter.ofPattern("yyMMdd")), arexCodes));
            pass.addProperty("arexDate", Passes.time(Passes.now()));
        }
        JsonObject arex = new JsonObject();
        arex.add("aiuUid", pass.get("aiuUid"));
        arex.add("arex_code", pass.get("arexCode"));
        return Backend.ok(arex);
    }

    /** The eSIMs issued to the member's passes, newest first, paged. */
    private JsonObject myEsims(Backend.Request request) {
        List<JsonElement> mine = new ArrayList<>();
        for (JsonObject pass : backend.passes.of(request.member)) mine.add(pass.get("uid"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject esim : esims) if (mine.contains(esim.get("qr_uid"))) found.add(esim);
        found.sort(Comparator.comparing((JsonObject e) -> Backend.text(e, "prchs_dtm")).reversed());
        return Backend.ok(Backend.page(found, request, 20));
    }
}
