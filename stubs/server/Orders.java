/*
 * Stand-in backend (see Backend): the pass shop and the members' orders. The passes on sale, the pickup places with
 * the days they are closed over the 90 days the app lets a buyer pick, promotion codes checked against the pass and
 * their dates, orders made from paid payments (see Payment) together with their passes, the order list, the voucher,
 * and refund requests with their cancel. The orders of data.json "orders" are made at start, dated days ago.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Orders {

    static final int NOT_FOUND = 2001;
    static final int NOT_REFUNDABLE = 2002;
    static final int ESIM_ISSUED = 2003;
    static final int CODE_REFUSED = 4001;
    static final int REFUND_DAYS = 30;
    /** The language prefixes of the fields these records name zhCn and zhTw (see Backend.localized). */
    private static final String[] ZH_PREFIXES = {"ko", "en", "ja", "zhCn", "zhTw"};

    private final Backend backend;
    /** Every order, oldest first; an order's uid is its place in this list plus one. */
    final List<JsonObject> orders = new ArrayList<>();
    /** The order numbers given so far, to payments and to orders. */
    private int numbers;

    Orders(Backend backend) {
        this.backend = backend;
        backend.on("GET", "/apinv/product/productInfoWithDiscount", this::products);
        backend.on("GET", "/apinv/product/productInfo", this::product);
        backend.on("GET", "/apinv/site/receiveInfo/list", request -> Backend.ok(Backend.page(places(), request, 30)));
        backend.on("GET", "/apinv/site/couponInfo", this::promotion);
        backend.member("POST", "/apinv/order/orderCompleted", request -> answer(mine(request, "referenceCode", request.param("orderNo")), request));
        backend.member("POST", "/apinv/order/orderInfo", this::list);
        backend.member("POST", "/apinv/order/voucher", this::voucher);
        backend.member("POST", "/apinv/pass/esimrefund", this::esimRefund);
        backend.member("POST", "/apinv/order/orderRequestRefund", this::requestRefund);
        backend.member("POST", "/apinv/order/orderCancelRefund", this::cancelRefund);
        for (JsonObject seed : backend.list("orders")) {
            LocalDateTime when = Passes.now().minusDays(seed.get("daysAgo").getAsInt());
            JsonObject place = seed.has("receiveUid") ? place(seed.get("receiveUid").getAsLong()) : null;
            String pickup = seed.has("pickupInDays") ? when.plusDays(seed.get("pickupInDays").getAsInt()).toLocalDate().toString() : null;
            JsonObject order = make(backend.members.byEmail(Backend.text(seed, "email")), backend.passes.product(seed.get("productUid").getAsLong()), seed.get("count").getAsInt(),
                    promotionBy("couponCode", Backend.text(seed, "couponCode")), place, pickup, when, number(when), seed.has("startedHoursAgo") ? seed.get("startedHoursAgo").getAsInt() : 0);
            if (seed.has("iccid")) for (JsonObject pass : passesOf(order)) pass.add("iccid_num", seed.get("iccid"));
        }
    }

    /** An order number not given before, such as DS202407010005: the day, then a running number. */
    String number(LocalDateTime day) {
        return String.format("DS%s%04d", day.format(DateTimeFormatter.BASIC_ISO_DATE), ++numbers);
    }

    /** The passes on sale (visible), of a kind (code 1 card, 2 mobile), with the keyword in the title, or those the member holds. */
    private JsonObject products(Backend.Request request) {
        String keyword = request.param("searchKeyword").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : backend.list("products")) {
            if (!"1".equals(Backend.text(product, "visible"))) continue;
            if (request.intParam("code", 0) > 0 && product.get("code").getAsInt() != request.intParam("code", 0)) continue;
            if (!keyword.isEmpty() && !Backend.localized(product, "Title", request, ZH_PREFIXES).toLowerCase(Locale.ROOT).contains(keyword)) continue;
            if (request.intParam("isMyPass", 0) == 1 && (request.member == null || backend.passes.of(request.member).stream().noneMatch(p -> p.get("productUid").equals(product.get("uid"))))) continue;
            found.add(product);
        }
        found.sort(Comparator.comparingInt(p -> p.get("sort").getAsInt()));
        JsonObject list = new JsonObject();
        JsonArray content = new JsonArray();
        found.forEach(content::add);
        list.add("content", content);
        return Backend.ok(list);
    }

    private JsonObject product(Backend.Request request) {
        JsonObject product = backend.passes.product(request.intParam("productUid", 0));
        return product == null ? Backend.fail(NOT_FOUND, "The pass was not found.") : Backend.ok(product);
    }

    JsonObject place(long uid) {
        for (JsonObject place : backend.list("receivePlaces")) if (place.get("uid").getAsLong() == uid) return place;
        return null;
    }

    /** The days from today to 90 days on that the place is closed: its weekly closing days and its yearly ones (MM-dd). */
    static List<String> closedDays(JsonObject place) {
        List<String> closed = new ArrayList<>();
        LocalDate today = Passes.now().toLocalDate();
        for (LocalDate day = today; !day.isAfter(today.plusDays(90)); day = day.plusDays(1)) {
            if (place.getAsJsonArray("closedWeekdays").contains(new JsonPrimitive(day.getDayOfWeek().name()))
                    || place.getAsJsonArray("closedDates").contains(new JsonPrimitive(day.toString().substring(5)))) closed.add(day.toString());
        }
        return closed;
    }

    /** The pickup places, each with holyday, its closed days as the app reads them (a JSON list in a string; none: null). */
    private List<JsonObject> places() {
        List<JsonObject> places = new ArrayList<>();
        for (JsonObject place : backend.list("receivePlaces")) {
            JsonObject view = place.deepCopy();
            List<String> closed = closedDays(place);
            view.addProperty("holyday", closed.isEmpty() ? null : backend.gson.toJson(closed));
            places.add(view);
        }
        return places;
    }

    private JsonObject promotionBy(String key, String value) {
        for (JsonObject promotion : backend.list("promotionCodes")) if (!value.isEmpty() && Backend.text(promotion, key).equals(value)) return promotion;
        return null;
    }

    /** Why the promotion can't be used on this pass today, or null when it can. */
    private static String refusal(JsonObject promotion, long productUid) {
        String today = Passes.now().toLocalDate().toString();
        if (promotion == null) return "This promotion code does not exist.";
        if (today.compareTo(Backend.text(promotion, "startDate")) < 0 || today.compareTo(Backend.text(promotion, "endDate")) > 0) return "This promotion code is no longer valid.";
        JsonArray products = promotion.getAsJsonArray("productUids");
        if (products.size() > 0 && !products.contains(new JsonPrimitive(productUid))) return "This promotion code can't be used for this pass.";
        return null;
    }

    private JsonObject promotion(Backend.Request request) {
        JsonObject promotion = promotionBy("couponCode", request.param("couponCode").trim());
        String refusal = refusal(promotion, request.intParam("productUid", 0));
        return refusal != null ? Backend.fail(CODE_REFUSED, refusal) : Backend.envelope(Backend.OK, "The promotion code has been applied.", promotion);
    }

    /** What count passes cost with the promotion, worked out as the app shows it: KRW off each pass (subCode 1), else a percentage off. */
    static long total(JsonObject product, JsonObject promotion, int count) {
        long price = product.get("salePrice").getAsLong();
        if (promotion == null) return price * count;
        int off = promotion.get("discountPrice").getAsInt();
        return promotion.get("subCode").getAsInt() == 1 ? (price - off) * count : (long) Math.ceil(price * (1f - (off / 100f))) * count;
    }

    /**
     * The order of a paid payment (see Payment), from its form: the pass, 1-10 of it, its promotion, a card pass's
     * pickup place and a day it is open within 90 days, and the amount paid, which must be what these come to; or null.
     */
    JsonObject buy(JsonObject member, Map<String, String> form, String number) {
        JsonObject product = backend.passes.product(parse(form.get("product_uid")));
        int count = (int) parse(form.get("quanty"));
        JsonObject promotion = promotionBy("uid", form.getOrDefault("coupon_uid", ""));
        JsonObject place = place(parse(form.get("receiver_uid")));
        String date = form.getOrDefault("receive_date", "");
        boolean card = product != null && product.get("code").getAsInt() != 2;
        if (product == null || product.get("status").getAsInt() == 2 || count < 1 || count > 10) return null;
        if (form.containsKey("coupon_uid") && refusal(promotion, product.get("uid").getAsLong()) != null) return null;
        if (card && (place == null || !date.matches("\\d{4}-\\d\\d-\\d\\d") || date.compareTo(Passes.now().toLocalDate().toString()) < 0
                || date.compareTo(Passes.now().toLocalDate().plusDays(90).toString()) > 0 || closedDays(place).contains(date))) return null;
        if (total(product, promotion, count) != parse(form.get("product_amt"))) return null;
        return make(member, product, count, promotion, card ? place : null, card ? date : null, Passes.now(), number, 0);
    }

    static long parse(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Records an order and gives the member its passes (see Passes.give), numbered after the order. */
    private JsonObject make(JsonObject member, JsonObject product, int count, JsonObject promotion, JsonObject place, String pickupDate, LocalDateTime when, String number, int startedHoursAgo) {
        JsonObject order = new JsonObject();
        long uid = orders.size() + 1;
        long paid = total(product, promotion, count);
        order.addProperty("uid", uid);
        order.addProperty("status", 1);
        order.add("userUid", member.get("uid"));
        order.add("userName", member.get("name"));
        order.add("productUid", product.get("uid"));
        order.add("code", product.get("code"));
        order.add("passtypeTime", product.get("passtypeTime"));
        for (String key : new String[]{"koTitle", "enTitle", "jaTitle", "zhCnTitle", "zhTwTitle", "fullpath"}) order.add(key, product.get(key));
        order.addProperty("amount", count);
        order.addProperty("salePrice", product.get("salePrice").getAsLong() * count);
        order.addProperty("discountPrice", product.get("salePrice").getAsLong() * count - paid);
        order.addProperty("finalPrice", paid);
        order.add("couponUid", promotion == null ? null : promotion.get("uid"));
        order.addProperty("referenceCode", number);
        order.addProperty("paymentMethod", "11");
        order.addProperty("purchaseDate", Passes.time(when));
        order.addProperty("createDate", Passes.time(when));
        order.add("expectedReceiveUid", place == null ? null : place.get("uid"));
        order.addProperty("expectedReceiptDate", pickupDate);
        orders.add(order);
        for (int i = 1; i <= count; i++) {
            JsonObject pass = backend.passes.give(member, product, number + "-" + i, "Q" + number + i, startedHoursAgo);
            pass.addProperty("orderUid", uid);
            pass.addProperty("orderNo", number);
            pass.addProperty("purchaseDate", Passes.time(when));
        }
        return order;
    }

    List<JsonObject> passesOf(JsonObject order) {
        List<JsonObject> passes = new ArrayList<>();
        for (JsonObject pass : backend.passes.owned) if (pass.has("orderUid") && pass.get("orderUid").equals(order.get("uid"))) passes.add(pass);
        return passes;
    }

    static boolean used(JsonObject pass) {
        return LocalDateTime.parse(Backend.text(pass, "expireDate")).isBefore(Passes.now());
    }

    /** An order as the app reads it: its passes counted (used, in use, visits, gifted, eSIMs) and the promotion's name. */
    private JsonObject view(JsonObject order, Backend.Request request) {
        JsonObject view = order.deepCopy();
        int used = 0, using = 0, visits = 0, gifts = 0, esims = 0;
        for (JsonObject pass : passesOf(order)) {
            if (Passes.inUse(pass)) using++;
            else if (used(pass)) used++;
            visits += pass.get("visitedCount").getAsInt();
            if (pass.get("isgift").getAsInt() != 0) gifts++;
            if (!Backend.text(pass, "iccid_num").isEmpty()) esims++;
        }
        view.addProperty("used_count", used);
        view.addProperty("using_count", using);
        view.addProperty("visitCount", visits > 0 ? visits : null);
        view.addProperty("gift_count", gifts);
        view.addProperty("iccid_num", esims > 0 ? esims : null);
        JsonObject promotion = promotionBy("uid", Backend.text(order, "couponUid"));
        view.addProperty("coupon_name", promotion == null ? "" : Backend.localized(promotion, "CouponName", request, ZH_PREFIXES));
        return view;
    }

    /** The member's order whose key holds this value, or null. */
    private JsonObject mine(Backend.Request request, String key, String value) {
        for (JsonObject order : orders) {
            if (order.get("userUid").equals(request.member.get("uid")) && Backend.text(order, key).equals(value)) return order;
        }
        return null;
    }

    private JsonObject answer(JsonObject order, Backend.Request request) {
        return order == null ? Backend.fail(NOT_FOUND, "The order was not found.") : Backend.ok(view(order, request));
    }

    /** The member's orders, newest first, paged. */
    private JsonObject list(Backend.Request request) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : orders) if (order.get("userUid").equals(request.member.get("uid"))) mine.add(view(order, request));
        mine.sort(Comparator.comparing((JsonObject o) -> Backend.text(o, "purchaseDate")).thenComparingLong(o -> o.get("uid").getAsLong()).reversed());
        return Backend.ok(Backend.page(mine, request, 20));
    }

    /** The order, its buyer and its pickup: the place and, as its createDate, the day chosen. */
    private JsonObject voucher(Backend.Request request) {
        JsonObject order = mine(request, "uid", request.param("orderUid"));
        if (order == null) return Backend.fail(NOT_FOUND, "The order was not found.");
        JsonObject detail = new JsonObject();
        detail.add("orderInfo", view(order, request));
        JsonObject buyer = new JsonObject();
        for (String key : new String[]{"name", "email", "tel", "telCountryUid"}) buyer.add(key, request.member.get(key));
        detail.add("buyerInfo", buyer);
        JsonObject place = order.get("expectedReceiveUid").isJsonNull() ? new JsonObject() : place(order.get("expectedReceiveUid").getAsLong()).deepCopy();
        place.add("createDate", order.get("expectedReceiptDate"));
        detail.add("receiveInfo", place);
        return Backend.ok(detail);
    }

    /** Refused (2003) once an eSIM of the order has been issued. */
    private JsonObject esimRefund(Backend.Request request) {
        JsonObject order = mine(request, "uid", request.param("orderUid"));
        if (order == null) return Backend.fail(NOT_FOUND, "The order was not found.");
        for (JsonObject pass : passesOf(order)) {
            if (!Backend.text(pass, "iccid_num").isEmpty()) return Backend.fail(ESIM_ISSUED, "The eSIM of this order has been issued, so the order can't be refunded.");
        }
        return Backend.ok(new JsonObject());
    }

    /** A paid order (status 1) within 30 days, none of its passes started, gifted or with an eSIM: refund requested (5). */
    private JsonObject requestRefund(Backend.Request request) {
        JsonObject order = mine(request, "uid", request.param("orderUid"));
        if (order == null || !Backend.text(order, "referenceCode").equals(request.param("dspOrderNo"))) return Backend.fail(NOT_FOUND, "The order was not found.");
        boolean untouched = order.get("status").getAsInt() == 1 && !LocalDateTime.parse(Backend.text(order, "purchaseDate")).plusDays(REFUND_DAYS).isBefore(Passes.now());
        for (JsonObject pass : passesOf(order)) {
            untouched &= pass.get("status").getAsInt() == 2 && !Passes.inUse(pass) && !used(pass) && pass.get("isgift").getAsInt() == 0 && Backend.text(pass, "iccid_num").isEmpty();
        }
        if (!untouched) return Backend.fail(NOT_REFUNDABLE, "This order can't be refunded.");
        order.addProperty("status", 5);
        order.addProperty("refundDate", Passes.time(Passes.now()));
        return Backend.envelope(Backend.OK, "Your refund request has been received.", new JsonObject());
    }

    /** Withdraws a refund request (5) of the order with this number: paid (1) again. */
    private JsonObject cancelRefund(Backend.Request request) {
        JsonObject order = mine(request, "referenceCode", request.param("dspOrderNo"));
        if (order == null || order.get("status").getAsInt() != 5) return Backend.fail(NOT_REFUNDABLE, "There is no refund request for this order.");
        order.addProperty("status", 1);
        order.add("refundDate", null);
        return Backend.envelope(Backend.OK, "Your refund request has been withdrawn.", new JsonObject());
    }
}
