/*
 * Describes one device type category parsed from JSON and decides whether a device belongs to it
 * by product ID or by category code. fromJson builds it from one JSON object, and matchDevice then
 * compares a device against its pid and category sets.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class TypeCategory {
    public String name;
    public String iconUrl;
    public Set<String> categories;
    public Set<String> pids;
    public String typeCategory;
    public String id;

    public TypeCategory(){}

    // 1: pid matched, 2: category matched, 0: no match
    public int matchDevice(String category, String pid) {
        int matched = 0;
        // A pid match takes priority: a device whose pid and category both match returns 1, not 2;
        // a null set never matches.
        if(pids != null
                && pids.contains(pid)){
            matched = 1;
        }else if(categories != null
                && categories.contains(category)){
            matched = 2;
        }
        return matched;
    }

    // position of this category in the category list
    int index;

    public static TypeCategory fromJson(JSONObject json) {
        // A null object gives null; missing keys do not fail, since optString supplies a default
        // and absent arrays leave the sets null.
        if (json == null) {
            return null;
        }

        String name = json.optString("name");
        // Reads the "categorys" array into categories.
        Set<String> categories = parseStringSet(json.optJSONArray("categorys"));
        Set<String> pids = parseStringSet(json.optJSONArray("pids"));

        TypeCategory category = new TypeCategory();
        category.name = name;
        category.categories = categories;
        category.pids = pids;
        category.iconUrl = json.optString("iconUrl");
        category.typeCategory = json.optString("typeCategory");
        category.id = json.optString("id");

        return category;
    }

    private static Set<String> parseStringSet(JSONArray array) {
        if (array == null) {
            return null;
        }

        // Empty elements are skipped and duplicates collapse into one entry; a set left empty
        // becomes null, so ["", ""] yields null and matchDevice treats it like a missing list.
        Set<String> set = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            String element = array.optString(i);
            if (!TextUtils.isEmpty(element)) {
                set.add(element);
            }
        }

        return set.isEmpty() ? null : set;
    }

    public String getId() {
        return id;
    }
}
