/*
 * Stand-in backend (see Backend): the members and their sign-in sessions.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Members {

    static final int LOGIN_FAILED = 1001;
    static final int EMAIL_TAKEN = 1002;
    static final int WRONG_PASSWORD = 1003;
    static final int NOT_FOUND = 1004;
    static final int INFO_UPDATED = 1016;
    static final int PUSH_ON = 1017;
    static final int PUSH_OFF = 1018;
    static final int DELETED = 1019;
    private static final String LETTERS = "abcdefghijkmnpqrstuvwxyz", DIGITS = "23456789";
    private static final String[] EDITABLE = {"name", "tel", "gender", "birthYear", "countryUid", "telCountryUid", "isReceived"};

    private final Backend backend;
    private final List<JsonObject> all;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Members(Backend backend) {
        this.backend = backend;
        all = backend.list("members");
        backend.on("POST", "/apinv/auth/login", this::login);
        backend.on("POST", "/apinv/auth/logout", this::logout);
        backend.on("POST", "/apinv/auth/signup/email", this::signUp);
        backend.on("POST", "/apinv/member/findEmailByNameAndTel", this::findEmail);
        backend.on("POST", "/apinv/member/findPw", this::findPassword);
        backend.member("POST", "/apinv/member/memberInfo", request -> Backend.ok(info(request.member)));
        backend.member("PUT", "/apinv/member/updateMemberInfo", this::update);
        backend.member("PUT", "/apinv/member/updatePassword", this::changePassword);
        backend.member("DELETE", "/apinv/member/deleteMemberInfo", this::delete);
        backend.member("PUT", "/apinv/member/updatePushInfo", this::push);
    }

    JsonObject byToken(String token) {
        return token == null ? null : sessions.get(token);
    }

    JsonObject byUid(JsonElement uid) {
        for (JsonObject member : all) if (member.get("uid").equals(uid)) return member;
        return null;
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

    /** A new member by e-mail, or by Google when snsId and snsType come with it; one member per e-mail. */
    private JsonObject signUp(Backend.Request request) {
        if (request.param("email").isEmpty() || byEmail(request.param("email")) != null)
            return Backend.fail(EMAIL_TAKEN, "This e-mail is already registered.");
        JsonObject member = request.body.deepCopy();
        long uid = 1;
        for (JsonObject other : all) uid = Math.max(uid, other.get("uid").getAsLong() + 1);
        member.addProperty("uid", uid);
        member.addProperty("level", "1");
        all.add(member);
        return Backend.ok(info(member));
    }

    /** The member whose field key holds this value (in any case), with this phone number (its country too). */
    private JsonObject byFieldAndTel(String key, String value, Backend.Request request) {
        for (JsonObject member : all) {
            if (Backend.text(member, key).equalsIgnoreCase(value) && digits(Backend.text(member, "tel")).equals(digits(request.param("tel")))
                    && Backend.text(member, "telCountryUid").equals(request.param("telCountryUid"))) return member;
        }
        return null;
    }

    private static String digits(String tel) {
        return tel.replaceAll("\\D", "");
    }

    /** The e-mail of the member with this name and phone number; no data when there is none. */
    private JsonObject findEmail(Backend.Request request) {
        JsonObject member = byFieldAndTel("name", request.param("name"), request);
        if (member == null) return Backend.ok(null);
        JsonObject found = new JsonObject();
        found.addProperty("email", Backend.text(member, "email"));
        return Backend.ok(found);
    }

    /**
     * A temporary password, set on the member with this e-mail and phone number (its country too), and mailed: as no
     * mail can be sent here, the mail is printed and kept in Backend.mails.
     */
    private JsonObject findPassword(Backend.Request request) {
        JsonObject member = byFieldAndTel("email", request.param("email"), request);
        if (member == null) return Backend.fail(NOT_FOUND, "No member has this e-mail and phone number.");
        String email = Backend.text(member, "email"), temporary = temporaryPassword();
        member.addProperty("password", temporary);
        backend.mails.put(email, temporary);
        System.out.println("Mail to " + email + ": your temporary password is " + temporary);
        return Backend.ok(new JsonObject());
    }

    /** Four letters then four digits, which the app's password rule (6-15 characters, a letter and a digit) takes. */
    private String temporaryPassword() {
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            String from = i < 4 ? LETTERS : DIGITS;
            password.append(from.charAt(random.nextInt(from.length())));
        }
        return password.toString();
    }

    private JsonObject update(Backend.Request request) {
        for (String key : EDITABLE) if (request.body.has(key)) request.member.add(key, request.body.get(key));
        return Backend.fail(INFO_UPDATED, "Your information has been saved.");
    }

    private JsonObject changePassword(Backend.Request request) {
        if (!request.param("oldPassword").equals(Backend.text(request.member, "password")))
            return Backend.fail(WRONG_PASSWORD, "The current password is not correct.");
        request.member.addProperty("password", request.param("newPassword"));
        return Backend.envelope(Backend.OK, "Your password has been changed.", null);
    }

    /** Deletes the member after checking the password, and ends its sessions. */
    private JsonObject delete(Backend.Request request) {
        if (!request.param("oldPassword").equals(Backend.text(request.member, "password")))
            return Backend.fail(WRONG_PASSWORD, "The current password is not correct.");
        all.remove(request.member);
        sessions.values().removeIf(member -> member == request.member);
        return Backend.fail(DELETED, "Your account has been deleted.");
    }

    /** An empty push token turns the member's pushes off; any other keeps it and turns them on. */
    private JsonObject push(Backend.Request request) {
        String token = request.param("fcm_token");
        request.member.addProperty("fcm_token", token);
        return token.isEmpty() ? Backend.fail(PUSH_OFF, "Push notifications are off.") : Backend.fail(PUSH_ON, "Push notifications are on.");
    }
}
