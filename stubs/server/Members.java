/*
 * Stand-in backend (see Backend): the members and their sign-in sessions.
 */
package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Members {

    static final int LOGIN_FAILED = 1001;

    private final Backend backend;
    private final List<JsonObject> all;
    private final Map<String, JsonObject> sessions = new HashMap<>();

    Members(Backend backend) {
        this.backend = backend;
        all = backend.list("members");
        backend.on("POST", "/apinv/auth/login", this::login);
        backend.on("POST", "/apinv/auth/logout", this::logout);
    }

    JsonObject byToken(String token) {
        return token == null ? null : sessions.get(token);
    }

    JsonObject byEmail(String email) {
        for (JsonObject member : all) {
            if (Backend.text(member, "email").equalsIgnoreCase(email)) return member;
        }
        return null;
    }

    /** What the app sees of a member: the record less its password and Google id. */
    JsonObject info(JsonObject member) {
        JsonObject info = member.deepCopy();
        info.remove("password");
        info.remove("snsId");
        return info;
    }

    /** By e-mail and password, or by e-mail and Google id when the body has a snsId. */
    private JsonObject login(Backend.Request request) {
        JsonObject member = byEmail(request.param("email"));
        boolean google = request.body.has("snsId");
        String secret = request.param(google ? "snsId" : "password");
        if (member == null || secret.isEmpty() || !secret.equals(Backend.text(member, google ? "snsId" : "password")))
            return Backend.fail(LOGIN_FAILED, "The e-mail or password is not correct.");
        String token = UUID.randomUUID().toString();
        sessions.put(token, member);
        if (request.body.has("fcm_token")) member.add("fcm_token", request.body.get("fcm_token"));
        JsonObject signIn = new JsonObject();
        signIn.addProperty("jwt", token);
        signIn.addProperty("tokenType", "Bearer");
        signIn.add("memberInfo", info(member));
        return Backend.ok(signIn);
    }

    private JsonObject logout(Backend.Request request) {
        if (request.token != null) sessions.remove(request.token);
        return Backend.ok(null);
    }
}
