/*
 * Stand-in backend (see Backend): the members' inquiries to the help desk. Each member sees only their own, newest
 * first; a new one is kept as received ("1", no answer yet) and answers 5001, as the app expects of an added one.
 */
package server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Inquiries {

    static final int ADDED = 5001;
    static final int INCOMPLETE = 5002;
    static final int TOPICS = 7;

    private final List<JsonObject> all;

    Inquiries(Backend backend) {
        all = backend.list("inquiries");
        backend.member("GET", "/apinv/site/csQnaInfo/list", this::list);
        backend.member("POST", "/apinv/site/csQnaInfo/add", this::add);
    }

    private JsonObject list(Backend.Request request) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject inquiry : all) {
            if (Backend.text(inquiry, "memberUid").equals(Backend.text(request.member, "uid"))) mine.add(0, inquiry);
        }
        return Backend.ok(Backend.page(mine, request, 20));
    }

    /** A topic from 1 to 7, a reply address and the question are needed; code is the language it was written in. */
    private JsonObject add(Backend.Request request) {
        int category = request.intParam("category", 0);
        if (category < 1 || category > TOPICS || request.param("email").trim().isEmpty() || request.param("question").trim().isEmpty())
            return Backend.fail(INCOMPLETE, "Please choose a topic and enter your e-mail and your inquiry.");
        JsonObject inquiry = new JsonObject();
        long uid = 1;
        for (JsonObject other : all) uid = Math.max(uid, other.get("uid").getAsLong() + 1);
        inquiry.addProperty("uid", uid);
        inquiry.add("memberUid", request.member.get("uid"));
        inquiry.addProperty("code", request.param("code"));
        inquiry.addProperty("category", category);
        inquiry.addProperty("question", request.param("question").trim());
        inquiry.addProperty("email", request.param("email").trim());
        inquiry.add("answer", JsonNull.INSTANCE);
        inquiry.addProperty("completed", "1");
        inquiry.addProperty("createDate", Passes.time(Passes.now()));
        all.add(inquiry);
        return Backend.envelope(ADDED, "Your inquiry has been submitted.", inquiry);
    }
}
