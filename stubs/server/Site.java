/*
 * Stand-in backend (see Backend): what the app loads at start-up (catalogue lists, language bundles, notice
 * popups) and the survey invitation.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Site {

    private final Backend backend;

    Site(Backend backend) {
        this.backend = backend;
        backend.on("POST", "/apinv/auth/initdata", this::initData);
        backend.on("GET", "/apinv/site/sitePopupList", this::popups);
        backend.on("POST", "/apinv/gsurvey/isGSurvey", this::isSurvey);
        backend.on("POST", "/apinv/gsurvey/setGSurvey", this::answerSurvey);
    }

    private JsonObject initData(Backend.Request request) {
        JsonObject init = new JsonObject();
        init.add("countryInfos", backend.data.get("countries"));
        init.add("passtypeInfos", backend.data.get("passtypes"));
        init.add("codeInfos", backend.data.get("codes"));
        init.add("sitelangInfos", backend.data.get("siteLangs"));
        init.add("holidayApiInfos", backend.data.get("holidays"));
        init.add("appDistInfo", backend.data.get("appDist"));
        init.add("siteAppBannerInfos", backend.data.get("banners"));
        init.add("siteRecentTopNoticeInfos", backend.data.get("notices"));
        JsonArray langs = new JsonArray();
        for (Map.Entry<String, com.google.gson.JsonElement> bundle : backend.data.getAsJsonObject("bundles").entrySet()) {
            JsonObject lang = new JsonObject();
            lang.addProperty("langType", bundle.getKey());
            lang.addProperty("langJson", bundle.getValue().toString());
            langs.add(lang);
        }
        init.add("appLangInfos", langs);
        return Backend.ok(init);
    }

    /** The popups whose dates hold today; a missing date leaves that side open. */
    private JsonObject popups(Backend.Request request) {
        String today = LocalDate.now().toString();
        List<JsonObject> active = new ArrayList<>();
        for (JsonObject popup : backend.list("popups")) {
            String start = Backend.text(popup, "startDate"), end = Backend.text(popup, "endDate");
            if ((start.isEmpty() || start.compareTo(today) <= 0) && (end.isEmpty() || end.compareTo(today) >= 0)) active.add(popup);
        }
        return Backend.ok(Backend.page(active, request, 30));
    }

    /** 1 while the survey is open and this device or member has neither taken it nor declined it. */
    private JsonObject isSurvey(Backend.Request request) {
        JsonObject survey = backend.data.getAsJsonObject("survey");
        String who = surveyKey(request);
        JsonObject answers = survey.getAsJsonObject("answers");
        int last = answers.has(who) ? answers.get(who).getAsInt() : 0;
        JsonObject result = new JsonObject();
        result.addProperty("isGSurvey", survey.get("open").getAsBoolean() && last != 2 && last != 9 ? 1 : 0);
        return Backend.ok(result);
    }

    /** Records the answer: 2 take the survey, 5 later, 9 not interested. */
    private JsonObject answerSurvey(Backend.Request request) {
        backend.data.getAsJsonObject("survey").getAsJsonObject("answers").addProperty(surveyKey(request), request.intParam("dostatus", 0));
        return Backend.ok(new JsonObject());
    }

    /** Answers are kept by member when one is signed in, else by the device's push token. */
    static String surveyKey(Backend.Request request) {
        return request.member != null ? "member:" + Backend.text(request.member, "uid") : "token:" + request.param("fcm_token");
    }
}
