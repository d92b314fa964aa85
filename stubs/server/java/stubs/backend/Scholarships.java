/*
 * Stand-in for the backend's scholarship matching (POST scholarship/filter/, served by BackendServer).
 * Rule: each scholarship of scholarships.json states up to five criteria, and the posted profile
 * (BaseActivity.getCurrentUserObject) meets
 * - country: one of the profile's "country" values is in the scholarship's eligibility "country" list;
 * - gender:  the profile's "gender" is in its eligibility "gender" list;
 * - level:   the profile's level "name" is the "name" of one of its "level" entries (undergraduate, masters, PhD);
 * - major:   the profile's "major" is in its eligibility "major" list;
 * - gpa:     the profile's "gpa" is at least its eligibility "min_gpa"
 * (text compared ignoring case; a criterion the scholarship leaves out or leaves empty is not counted).
 * The match is the share of its stated criteria the profile meets, as a whole percent. Scholarships met at 50% or
 * more are answered, grouped into stages named by that percent ("100%", "75%", ...), lowest first (the app shows
 * them in reverse, best first): {"stages_list": [{"name": "75%", "scholarships_list": [...]}, ...]}.
 * A profile that meets no scholarship that far gets an empty stages_list.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

final class Scholarships {

    static JsonObject match(JsonObject profile, JsonArray scholarships) {
        Map<Integer, JsonArray> stages = new TreeMap<>();
        for (JsonElement element : scholarships) {
            JsonObject scholarship = element.getAsJsonObject();
            JsonObject eligibility = scholarship.getAsJsonObject("eligibility");
            JsonArray levels = new JsonArray();
            if (scholarship.has("level")) {
                for (Map.Entry<String, JsonElement> level : scholarship.getAsJsonObject("level").entrySet()) {
                    levels.add(level.getValue().getAsJsonObject().get("name"));
                }
            }
            int stated = 0;
            int met = 0;
            JsonArray[] lists = {list(eligibility, "country"), list(eligibility, "gender"), levels, list(eligibility, "major")};
            JsonElement level = profile.has("level") ? profile.getAsJsonObject("level").get("name") : null;
            JsonElement[] values = {profile.get("country"), profile.get("gender"), level, profile.get("major")};
            for (int i = 0; i < lists.length; i++) {
                if (lists[i].size() > 0) {
                    stated++;
                    met += meets(values[i], lists[i]) ? 1 : 0;
                }
            }
            if (eligibility.has("min_gpa")) {
                stated++;
                met += profile.has("gpa") && profile.get("gpa").getAsDouble() >= eligibility.get("min_gpa").getAsDouble() ? 1 : 0;
            }
            if (stated == 0 || met * 2 < stated) {
                continue;
            }
            int percent = Math.round(100f * met / stated);
            if (!stages.containsKey(percent)) {
                stages.put(percent, new JsonArray());
            }
            stages.get(percent).add(scholarship);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, JsonArray> stage : stages.entrySet()) {
            JsonObject named = new JsonObject();
            named.addProperty("name", stage.getKey() + "%");
            named.add("scholarships_list", stage.getValue());
            list.add(named);
        }
        JsonObject answer = new JsonObject();
        answer.add("stages_list", list);
        return answer;
    }

    private static JsonArray list(JsonObject eligibility, String key) {
        return eligibility.has(key) ? eligibility.getAsJsonArray(key) : new JsonArray();
    }

    /** Whether the profile's value (a string, or an array of strings) is one of the wanted strings. */
    private static boolean meets(JsonElement value, JsonArray wanted) {
        if (value == null || value.isJsonNull()) {
            return false;
        }
        JsonArray given = value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
        if (!value.isJsonArray()) {
            given.add(value);
        }
        for (JsonElement g : given) {
            for (JsonElement w : wanted) {
                if (!g.isJsonNull() && g.getAsString().trim().equalsIgnoreCase(w.getAsString().trim())) {
                    return true;
                }
            }
        }
        return false;
    }
}
