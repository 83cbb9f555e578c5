/*
 * Stand-in backend (see Backend): passes given as gifts. A member makes a six-character code for a pass of theirs that
 * has not started (makegift); the code holds for VALID_MINUTES while the pass waits for pick-up (isgift 1), and a new
 * code for the same pass ends the one before. Another member takes the pass with the code (receivegift): it moves to
 * them (isgift 2). The sender checks it (checkgift: 5001 waiting, 5004 received) and may cancel it while it waits.
 * Status 1 waiting, 2 received, 3 expired or cancelled; the pass of an expired or cancelled gift is the sender's again.
 * data.json "gifts" are made at start: a pass code of the sender's, the sender, the code and how many minutes ago it
 * was made, and for a received one its receiver.
 */
package server;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

final class Gifts {

    static final int WAITING = 5001;
    static final int RECEIVED = 5004;
    static final int NOT_GIVABLE = 5005;
    static final int UNKNOWN_CODE = 5006;
    static final int EXPIRED = 5007;
    static final int NOT_FOUND = 5008;
    static final int VALID_MINUTES = 10;
    /** Letters and digits that can't be taken for one another. */
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final Backend backend;
    private final List<JsonObject> gifts = new ArrayList<>();
    private final Random random = new Random();

    Gifts(Backend backend) {
        this.backend = backend;
        backend.member("POST", "/apinv/gift/makegift", this::make);
        backend.member("POST", "/apinv/gift/checkgift", this::check);
        backend.member("POST", "/apinv/gift/cancelGift", this::cancel);
        backend.member("POST", "/apinv/gift/receivegift", this::receive);
        backend.member("POST", "/apinv/gift/findMyGiftSendList", request -> list(request, "sender_uid"));
        backend.member("POST", "/apinv/gift/findMyGiftReceivedList", request -> list(request, "receiver_uid"));
        for (JsonObject seed : backend.list("gifts")) {
            JsonObject pass = backend.passes.byCode(Backend.text(seed, "qrCode"));
            JsonObject gift = make(backend.members.byUid(seed.get("senderUid")), pass, Backend.text(seed, "authNo"), Passes.now().minusMinutes(seed.get("minutesAgo").getAsInt()));
            if (seed.has("receiverUid")) take(gift, pass, backend.members.byUid(seed.get("receiverUid")), Passes.now().minusMinutes(seed.get("minutesAgo").getAsInt() - 2));
        }
        expire();
    }

    /** Whether the item's key holds this value: a number (as a JsonElement or a request's text) or a code. */
    private static boolean is(JsonObject item, String key, Object value) {
        return Backend.text(item, key).equals(String.valueOf(value));
    }

    /** A new waiting gift of the pass, made at this time; the pass waits for pick-up. */
    private JsonObject make(JsonObject sender, JsonObject pass, String authNo, LocalDateTime when) {
        JsonObject gift = new JsonObject();
        gift.addProperty("uid", gifts.size() + 1);
        gift.add("sender_uid", sender.get("uid"));
        gift.add("sender_name", sender.get("name"));
        gift.add("sender_email", sender.get("email"));
        gift.add("qr_uid", pass.get("uid"));
        gift.add("qr_code", pass.get("qrCode"));
        gift.addProperty("order_uid", pass.has("orderUid") ? pass.get("orderUid").getAsLong() : 0);
        for (String key : new String[]{"koTitle", "enTitle", "jaTitle", "zhCnTitle", "zhTwTitle"}) gift.add(key, pass.get(key));
        gift.addProperty("authNo", authNo);
        gift.addProperty("status", 1);
        gift.addProperty("create_date", Passes.time(when));
        gift.addProperty("validDate", Passes.time(when.plusMinutes(VALID_MINUTES)));
        gifts.add(gift);
        pass.addProperty("isgift", 1);
        return gift;
    }

    /** The pass of the gift moves to the receiver. */
    private void take(JsonObject gift, JsonObject pass, JsonObject receiver, LocalDateTime when) {
        gift.addProperty("status", 2);
        gift.add("receiver_uid", receiver.get("uid"));
        gift.add("receiverName", receiver.get("name"));
        gift.add("receiverEmail", receiver.get("email"));
        gift.addProperty("receive_date", Passes.time(when));
        pass.add("memberUid", receiver.get("uid"));
        pass.addProperty("isgift", 2);
    }

    /** Ends a waiting gift (cancelled or expired): status 3, the pass no longer waits. */
    private void end(JsonObject gift) {
        gift.addProperty("status", 3);
        for (JsonObject pass : backend.passes.owned) if (is(pass, "uid", gift.get("qr_uid"))) pass.addProperty("isgift", 0);
    }

    /** Ends the waiting gifts whose code has run out. */
    private void expire() {
        for (JsonObject gift : gifts)
            if (is(gift, "status", 1) && LocalDateTime.parse(Backend.text(gift, "validDate")).isBefore(Passes.now())) end(gift);
    }

    /** A code no waiting gift has. */
    private String newCode() {
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            boolean taken = false;
            for (JsonObject gift : gifts) taken |= is(gift, "status", 1) && is(gift, "authNo", code);
            if (!taken) return code.toString();
        }
    }

    /** A code for the member's pass qr_uid of order order_uid (0 when it came without an order) that has not started. */
    private JsonObject make(Backend.Request request) {
        expire();
        for (JsonObject pass : backend.passes.of(request.member)) {
            if (!is(pass, "uid", request.param("qr_uid")) || !String.valueOf(pass.has("orderUid") ? pass.get("orderUid").getAsLong() : 0).equals(request.param("order_uid"))) continue;
            LocalDateTime start = LocalDateTime.parse(Backend.text(pass, "expireDate")).minusHours(pass.get("passtypeTime").getAsInt());
            if (!Passes.now().isBefore(start)) return Backend.fail(NOT_GIVABLE, "A pass that has been used can't be given as a gift.");
            for (JsonObject gift : gifts) if (is(gift, "status", 1) && is(gift, "qr_uid", pass.get("uid"))) end(gift);
            return Backend.ok(make(request.member, pass, newCode(), Passes.now()));
        }
        return Backend.fail(NOT_FOUND, "This pass is not in your account.");
    }

    /** The member's gift giftUid, or null. */
    private JsonObject sent(Backend.Request request) {
        for (JsonObject gift : gifts) if (is(gift, "uid", request.param("giftUid")) && is(gift, "sender_uid", request.member.get("uid"))) return gift;
        return null;
    }

    private JsonObject check(Backend.Request request) {
        expire();
        JsonObject gift = sent(request);
        if (gift == null) return Backend.fail(NOT_FOUND, "The gift was not found.");
        if (is(gift, "status", 1)) return Backend.envelope(WAITING, "The gift is waiting to be received.", gift);
        if (is(gift, "status", 2)) return Backend.envelope(RECEIVED, "The gift has been received.", gift);
        return Backend.fail(EXPIRED, "The gift code has expired.");
    }

    private JsonObject cancel(Backend.Request request) {
        expire();
        JsonObject gift = sent(request);
        if (gift == null || !is(gift, "status", 1)) return Backend.fail(NOT_FOUND, "Only a gift waiting to be received can be cancelled.");
        end(gift);
        return Backend.ok(null);
    }

    /** The waiting gift of code authNo, another member's, goes to this member; the answer's validDate is the pass's. */
    private JsonObject receive(Backend.Request request) {
        expire();
        JsonObject found = null;
        for (JsonObject gift : gifts) if (Backend.text(gift, "authNo").equalsIgnoreCase(request.param("authNo").trim())) found = gift;
        if (found == null) return Backend.fail(UNKNOWN_CODE, "The gift code is not correct.");
        if (!is(found, "status", 1)) return Backend.fail(EXPIRED, "The gift code has expired.");
        if (is(found, "sender_uid", request.member.get("uid"))) return Backend.fail(NOT_GIVABLE, "You can't receive your own gift.");
        for (JsonObject pass : backend.passes.owned) {
            if (!is(pass, "uid", found.get("qr_uid"))) continue;
            take(found, pass, request.member, Passes.now());
            JsonObject view = found.deepCopy();
            view.add("validDate", pass.get("max_usage_days"));
            return Backend.ok(view);
        }
        return Backend.fail(NOT_FOUND, "The gift was not found.");
    }

    /** The member's sent (sender_uid) or received (receiver_uid) gifts, newest first. */
    private JsonObject list(Backend.Request request, String side) {
        expire();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject gift : gifts) if (is(gift, side, request.member.get("uid"))) mine.add(gift);
        mine.sort(Comparator.comparing((JsonObject gift) -> Backend.text(gift, "create_date")).reversed());
        return Backend.ok(Backend.page(mine, request, 20));
    }
}
