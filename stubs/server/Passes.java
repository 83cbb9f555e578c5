/*
 * Stand-in backend (see Backend): the members' passes, and the pass codes they register (data.json "passCodes"; a code
 * with a memberUid is already that member's from the start).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class Passes {

    static final int UNKNOWN_CODE = 4001;
    static final int CODE_TAKEN = 4002;
    static final int OTHER_TYPE = 4003;
    static final int NOT_MINE = 4004;

    private final Backend backend;
    /** Every pass a member holds. */
    final List<JsonObject> owned = new ArrayList<>();

    Passes(Backend backend) {
        this.backend = backend;
        backend.member("POST", "/apinv/pass/myPass/run", this::run);
        backend.member("POST", "/apinv/pass/myPass", this::myPass);
        backend.member("POST", "/apinv/pass/myPass/logs/cnt", this::visits);
        backend.member("POST", "/apinv/pass/addQrPass", this::register);
        for (JsonObject code : backend.list("passCodes")) {
            JsonObject member = code.has("memberUid") ? backend.members.byUid(code.get("memberUid")) : null;
            if (member != null) bind(member, code);
        }
    }

    /** Any member's pass with this code, or null. */
    JsonObject byCode(String qrCode) {
        for (JsonObject pass : owned) if (Backend.text(pass, "qrCode").equalsIgnoreCase(qrCode.trim())) return pass;
        return null;
    }

    List<JsonObject> of(JsonObject member) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject pass : owned) if (Backend.text(pass, "memberUid").equals(Backend.text(member, "uid"))) mine.add(pass);
        return mine;
    }

    /** The app reads times as Seoul's local time, to the second. */
    static String time(LocalDateTime time) {
        return time.withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }

    static LocalDateTime now() {
        return LocalDateTime.now(ZoneId.of("Asia/Seoul"));
    }

    /** A product of the catalogue by its uid, or null. */
    JsonObject product(long uid) {
        for (JsonObject product : backend.list("products")) if (product.get("uid").getAsLong() == uid) return product;
        return null;
    }

    /**
     * A new pass of this product for the member. It waits to start: until then it expires on the last day it can be
     * started (max_usage_days), which its hours before lie ahead, so the app counts it unused. startedHoursAgo > 0
     * gives one already in use, which expires its hours after it started. It carries
     * the exchange tickets of its product, each under the pass's uid, as the app hands them back when they are used.
     */
    JsonObject give(JsonObject member, JsonObject product, String qrCode, String qrMgmtCode, int startedHoursAgo) {
        JsonObject pass = new JsonObject();
        long uid = 1;
        for (JsonObject other : owned) uid = Math.max(uid, other.get("uid").getAsLong() + 1);
        int hours = product.get("passtypeTime").getAsInt();
        pass.addProperty("uid", uid);
        pass.add("memberUid", member.get("uid"));
        pass.addProperty("status", startedHoursAgo > 0 ? 3 : 2);
        pass.add("productUid", product.get("uid"));
        pass.add("passtypeCode", product.get("code"));
        pass.addProperty("passtypeTime", hours);
        for (String key : new String[]{"koTitle", "enTitle", "jaTitle", "zhCnTitle", "zhTwTitle", "fullpath"}) pass.add(key, product.get(key));
        pass.addProperty("qrCode", qrCode);
        pass.addProperty("qrMgmtCode", qrMgmtCode);
        pass.addProperty("purchaseDate", time(now()));
        String lastStart = time(now().plusYears(1));
        pass.addProperty("max_usage_days", lastStart);
        pass.addProperty("expireDate", startedHoursAgo > 0 ? time(now().plusHours(hours - startedHoursAgo)) : lastStart);
        pass.addProperty("ticket_type", "1");
        pass.addProperty("isgift", 0);
        pass.addProperty("visitedCount", 0);
        JsonArray tickets = new JsonArray();
        for (JsonElement ticket : product.has("tickets") ? product.getAsJsonArray("tickets") : new JsonArray()) {
            JsonObject mine = ticket.getAsJsonObject().deepCopy();
            mine.addProperty("uid", uid);
            mine.addProperty("qr_code", qrCode);
            tickets.add(mine);
        }
        pass.add("tickets", tickets);
        owned.add(pass);
        return pass;
    }

    /** Binds a pass code to the member: the pass of its product, heritage when its ticketType says so, with its visits. */
    private JsonObject bind(JsonObject member, JsonObject code) {
        int startedHoursAgo = code.has("startedHoursAgo") ? code.get("startedHoursAgo").getAsInt() : 0;
        JsonObject pass = give(member, product(code.get("productUid").getAsLong()), Backend.text(code, "qrCode"), Backend.text(code, "qrMgmtCode"), startedHoursAgo);
        if (code.has("ticketType")) pass.add("ticket_type", code.get("ticketType"));
        if (code.has("visitedCount")) pass.add("visitedCount", code.get("visitedCount"));
        if (code.has("orderNo")) pass.add("orderNo", code.get("orderNo"));
        return pass;
    }

    /** The member's passes, without the visit count, which the app asks for pass by pass (logs/cnt). */
    private JsonObject myPass(Backend.Request request) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject pass : of(request.member)) {
            JsonObject view = pass.deepCopy();
            view.remove("visitedCount");
            views.add(view);
        }
        return Backend.ok(Backend.page(views, request, 1000));
    }

    /** How many attractions the member's pass qrUid has been used at. */
    private JsonObject visits(Backend.Request request) {
        for (JsonObject pass : of(request.member)) {
            if (!Backend.text(pass, "uid").equals(request.param("qrUid"))) continue;
            JsonObject count = new JsonObject();
            count.add("cnt", pass.get("visitedCount"));
            return Backend.ok(count);
        }
        return Backend.fail(NOT_MINE, "This pass is not in your account.");
    }

    /** Registers a pass code of passCodes to the member once: refused when unknown, already taken, or of the other pass type. */
    private JsonObject register(Backend.Request request) {
        String qrCode = request.param("qrCode").trim();
        for (JsonObject pass : owned)
            if (Backend.text(pass, "qrCode").equalsIgnoreCase(qrCode)) return Backend.fail(CODE_TAKEN, "This pass has already been registered.");
        for (JsonObject code : backend.list("passCodes")) {
            if (!Backend.text(code, "qrCode").equalsIgnoreCase(qrCode)) continue;
            if (code.get("passType").getAsInt() != request.intParam("passType", 0))
                return Backend.fail(OTHER_TYPE, code.get("passType").getAsInt() == 1 ? "This is a card pass number." : "This is a mobile pass number.");
            return Backend.envelope(Backend.OK, "Pass " + Backend.text(code, "qrCode") + " has been registered.", bind(request.member, code));
        }
        return Backend.fail(UNKNOWN_CODE, "The pass number is not valid.");
    }

    /** In use: started (its expireDate less its hours has passed) and not yet expired. */
    static boolean inUse(JsonObject pass) {
        String expire = Backend.text(pass, "expireDate");
        if (expire.isEmpty()) return false;
        LocalDateTime end = LocalDateTime.parse(expire), now = now();
        return now.isBefore(end) && !now.isBefore(end.minusHours(pass.get("passtypeTime").getAsInt()));
    }

    /** How many of the member's passes are in use, and the exchange tickets they carry. */
    private JsonObject run(Backend.Request request) {
        int running = 0;
        JsonArray tickets = new JsonArray();
        for (JsonObject pass : of(request.member)) {
            if (!inUse(pass)) continue;
            running++;
            if (pass.has("tickets")) tickets.addAll(pass.getAsJsonArray("tickets"));
        }
        JsonObject result = new JsonObject();
        result.addProperty("runCnt", running);
        result.add("ticket", tickets);
        return Backend.ok(result);
    }
}
