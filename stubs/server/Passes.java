/*
 * Stand-in backend (see Backend): the members' passes.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

final class Passes {

    private final Backend backend;
    /** Every pass a member holds. */
    final List<JsonObject> owned = new ArrayList<>();

    Passes(Backend backend) {
        this.backend = backend;
        backend.member("POST", "/apinv/pass/myPass/run", this::run);
    }

    List<JsonObject> of(JsonObject member) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject pass : owned) if (Backend.text(pass, "memberUid").equals(Backend.text(member, "uid"))) mine.add(pass);
        return mine;
    }

    /** In use: started (its expireDate less its hours has passed) and not yet expired. */
    static boolean inUse(JsonObject pass) {
        String expire = Backend.text(pass, "expireDate");
        if (expire.isEmpty()) return false;
        LocalDateTime end = LocalDateTime.parse(expire), now = LocalDateTime.now();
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
