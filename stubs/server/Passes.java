/*
 * Stand-in backend (see Backend): the members' passes.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class Passes {

    private final Backend backend;
    /** Every pass a member holds. */
    final List<JsonObject> owned = new ArrayList<>();

    Passes(Backend backend) {
        this.backend = backend;
        backend.member("POST", "/apinv/pass/myPass/run", this::run);
        backend.member("POST", "/apinv/pass/myPass", request -> Backend.ok(Backend.page(of(request.member), request, 1000)));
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
     * A new pass of this product for the member. It waits to start: its expireDate lies far ahead until its first
     * use, which sets it to that moment plus the pass's hours. startedHoursAgo > 0 gives one already in use.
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
        pass.addProperty("max_usage_days", time(now().plusYears(1)));
        pass.addProperty("expireDate", startedHoursAgo > 0 ? time(now().plusHours(hours - startedHoursAgo)) : "2099-12-31T23:59:59");
        pass.addProperty("ticket_type", "1");
        pass.addProperty("isgift", 0);
        pass.addProperty("visitedCount", 0);
        if (product.has("tickets")) pass.add("tickets", product.get("tickets").deepCopy());
        owned.add(pass);
        return pass;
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
