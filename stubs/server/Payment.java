/*
 * Stands in for the payment service, which can't be had here: the billing pages that WebviewPaymentActivity posts its
 * forms to and shows in its WebView, served by the replacement at the service's /easypay/... paths (the app finds
 * them through the discover.payment setting). order_req opens a payment for the member and the amount and answers a
 * page that hands the app its order number; easypay_request answers a page with the outcome. A payment stays unpaid,
 * so the outcome is the payment error (easypay_error2), until pay() marks it paid, as the card company would once the
 * buyer has paid; only a test calls it. Then the order and its passes are made (see Orders.buy) and the page hands
 * back the order number. A page's only script is its call to the app's DSPWebApp bridge.
 */
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Payment {

    private final Backend backend;
    /** The payments opened, by order number: member, amount, session key, paid. */
    private final Map<String, JsonObject> payments = new HashMap<>();

    Payment(Backend backend) {
        this.backend = backend;
        backend.http.createContext("/easypay/", this::handle);
    }

    /** Marks the payment of this order number paid, as the card company does once the buyer has paid. For tests only. */
    public void pay(String orderNo) {
        synchronized (backend) {
            payments.get(orderNo).addProperty("paid", true);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String path = exchange.getRequestURI().getPath(), call;
        synchronized (backend) {
            call = path.endsWith("/order_req") ? order(form) : path.endsWith("/easypay_request") ? complete(form) : null;
        }
        if (call == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        Backend.send(exchange, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment</title></head>"
                + "<body><script>DSPWebApp." + call + ";</script></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** The bridge call that hands the app this answer, as the JSON text it takes. */
    private String call(String method, JsonObject answer) {
        return method + "('" + backend.gson.toJson(answer) + "')";
    }

    /** Opens a payment for a known member and an amount, and gives the app its order number and session. */
    private String order(Map<String, String> form) {
        JsonObject member = backend.members.byEmail(form.getOrDefault("sp_user_id", ""));
        long amount = Orders.parse(form.get("sp_product_amt"));
        JsonObject answer = new JsonObject();
        if (member == null || !Backend.text(member, "uid").equals(form.get("sp_memb_user_no")) || amount <= 0) {
            answer.addProperty("sp_res_cd", "1001");
            answer.addProperty("sp_res_msg", "The payment request is not valid.");
            return call("easyPayOrderRes", answer);
        }
        String orderNo = backend.orders.number(Passes.now());
        JsonObject payment = new JsonObject();
        payment.addProperty("email", Backend.text(member, "email"));
        payment.addProperty("amount", amount);
        payment.addProperty("sessionkey", UUID.randomUUID().toString());
        payment.addProperty("paid", false);
        payments.put(orderNo, payment);
        answer.addProperty("sp_res_cd", "0000");
        answer.addProperty("sp_res_msg", "OK");
        answer.addProperty("sp_tr_cd", "00101000");
        answer.addProperty("sp_trace_no", "T" + orderNo);
        answer.addProperty("sp_order_no", orderNo);
        answer.addProperty("sp_encrypt_data", "");
        answer.addProperty("sp_sessionkey", Backend.text(payment, "sessionkey"));
        return call("easyPayOrderRes", answer);
    }

    /**
     * Completes a payment of its member and session: an unknown one has expired (error 3); an unpaid one, or one paid
     * for another amount, or an order the shop refuses, failed (error 2); else the order is made, once.
     */
    private String complete(Map<String, String> form) {
        JsonObject payment = payments.get(form.getOrDefault("order_no", ""));
        JsonObject member = payment == null ? null : backend.members.byEmail(Backend.text(payment, "email"));
        JsonObject answer = new JsonObject();
        if (member == null || !Backend.text(payment, "sessionkey").equals(form.get("sessionkey")) || !Backend.text(member, "uid").equals(form.get("userUid"))) {
            answer.addProperty("code", "3");
        } else if (!payment.get("paid").getAsBoolean() || payment.get("amount").getAsLong() != Orders.parse(form.get("product_amt"))
                || (!payment.has("order") && backend.orders.buy(member, form, form.get("order_no")) == null)) {
            answer.addProperty("code", "2");
        } else {
            payment.addProperty("order", form.get("order_no"));
            answer.addProperty("res_cd", "0000");
            answer.addProperty("res_msg", "OK");
            answer.addProperty("order_no", form.get("order_no"));
            answer.addProperty("amount", form.get("product_amt"));
            return call("easyPayCompleted", answer);
        }
        return call("easyPayError", answer);
    }
}
