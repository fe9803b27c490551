package contentserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backend, which can't be had: answers each endpoint the app calls from the
 * data file stubs/contentserver/content.json and the request (ids, category trees, id arrays,
 * max_content_id paging: the items below it, newest first, at most "page_size" of them). POSTs are
 * kept in memory. Written from this app's calls; ContentServer hands it the requests.
 */
public final class Endpoints {

    private static final Gson GSON = new Gson();
    private static JsonObject data;
    /** save-user-preferences: category_ids_json by firebase_id. */
    private static final Map<String, String> userPreferences = new HashMap<>();
    /** sync-multi-view-stats: the statistics blobs (form field id) as they came. */
    private static final List<String> syncedStats = new ArrayList<>();

    private Endpoints() {
    }

    /**
     * The answer's JSON, or null for an unknown endpoint or a missing item (404).
     */
    public static synchronized String handle(String endpoint, Map<String, String> params, boolean post) {
        String id = params.get("id");
        int idNumber = number(id, -1);
        int max = number(params.get("max_content_id"), Integer.MAX_VALUE);
        int pageSize = data().get("page_size").getAsInt();
        switch (endpoint) {
            case "save-user-preferences": {
                String firebaseId = params.get("firebase_id");
                boolean saved = post && firebaseId != null && !firebaseId.isEmpty() && params.containsKey("category_ids_json");
                if (saved) {
                    userPreferences.put(firebaseId, params.get("category_ids_json"));
                }
                return answer("success", saved);
            }
            case "sync-multi-view-stats": {
                boolean stored = post && id != null && !id.isEmpty();
                if (stored) {
                    syncedStats.add(id);
                }
                return answer("success", stored);
            }
            case "get-data-from-json-data-store": {
                List<JsonObject> found = list("json_data_store", o -> num(o, "data_type") == number(params.get("data_type"), -1)
                        && num(o, "version") == number(params.get("version"), -1));
                return found.isEmpty() ? null : answer("json_data", found.get(0).get("json_data").toString());
            }
            case "get-homepage-json-by-package-id": {
                JsonElement home = data().getAsJsonObject("home").get(String.valueOf(params.get("package_id")));
                return answer("home_json", home == null ? "" : home.toString());
            }
            case "get-subcategories-tree-v2":
            case "get-mapping-categories":
                return answer("data", tree(number(params.get("parent_id"), 0), number(params.get("children_level"), 1)),
                        "image_path", data().get("image_path"));
            case "get-subcategories-by-cat-ids-array": {
                List<Integer> parents = ids(params.get("category_ids"));
                int maxId = number(params.get("max_id"), 0);
                return answer("mapping_sub_categories", list("categories", o -> parents.contains(num(o, "parent_id")) && num(o, "id") > maxId),
                        "whiteboard_image_path", data().get("image_path"));
            }
            case "get-category-data-by-id": {
                List<JsonObject> found = list("categories", o -> num(o, "id") == number(params.get("category_id"), -1));
                return found.isEmpty() ? null : found.get(0).toString();
            }
            case "get-sub-cats-titles-with-ids-v2":
            case "get-sub-categories-by-category-id": {
                int parent = number(params.containsKey("id") ? id : params.get("parent_id"), -1);
                return answer("data", list("categories", o -> num(o, "parent_id") == parent),
                        "image_path", data().get("image_path"));
            }
            case "get-ncrt-daily-updates-v4":
            case "get-ncrt-daily-updates-by-ids-array": {
                List<Integer> categories = ids(params.containsKey("ids") ? params.get("ids") : params.get("ids_array"));
                return answer("data", page(list("contents", o -> categories.contains(num(o, "category_id"))), max, pageSize),
                        "limit_count", pageSize, "update_pre_url", data().get("update_pre_url"));
            }
            case "get-content-by-id":
                return answer("data", list("contents", o -> num(o, "id") == idNumber));
            case "get-content-by-product-ids-array": {
                List<Integer> ids = ids(params.get("id_array"));
                return answer("data", list("contents", o -> ids.contains(num(o, "id"))));
            }
            case "get-next-content-by-cat-id":
                return answer("data", page(list("contents", o -> num(o, "category_id") == idNumber), max, pageSize));
            case "get-content-id-and-subcat-ids-by-cat-id": {
                List<Map<String, Integer>> ids = new ArrayList<>();
                for (JsonObject o : page(list("contents", c -> num(c, "category_id") == idNumber), max, Integer.MAX_VALUE)) {
                    Map<String, Integer> item = new LinkedHashMap<>();
                    item.put("id", num(o, "id"));
                    item.put("sub_cat_id", num(o, "category_id"));
                    ids.add(item);
                }
                return answer("data", ids);
            }
            case "get-ncrt-content-v4": {
                int limit = Math.min(number(params.get("limit"), pageSize), pageSize);
                return answer("data", page(list("books", o -> num(o, "cat_id") == idNumber), max, limit),
                        "image_path", data().get("image_path"), "pdf_path", data().get("pdf_path"), "limit", limit);
            }
            case "get-ncert-unique-title-by-cat-id": {
                Map<String, JsonObject> byTitle = new LinkedHashMap<>();
                for (JsonObject o : page(list("books", b -> num(b, "cat_id") == idNumber), max, Integer.MAX_VALUE)) {
                    byTitle.putIfAbsent(o.get("title").getAsString(), o);
                }
                return answer("data", byTitle.values(), "image_path", data().get("image_path"), "pdf_path", data().get("pdf_path"));
            }
            case "get-result-by-category-id": {
                List<JsonObject> found = list("results", o -> num(o, "category_id") == number(params.get("category_id"), -1));
                return found.isEmpty() ? null : answer("data", found.get(0));
            }
            case "get-mcq-sub-categories":
                return answer("data", list("mcq_categories", o -> num(o, "parent_id") == number(params.get("parent_id"), -1)));
            case "get-mcq-mock-tests":
                return answer("data", list("mock_tests", o -> num(o, "catId") == number(params.get("cat_id"), -1)));
            case "get-mcq-questions": {
                int mockTestId = number(params.get("mock_test_id"), -1);
                return answer("data", list("mcq_questions", o -> num(o, "cat_id") == number(params.get("cat_id"), -1)
                        && (mockTestId < 0 || num(o, "mock_test_id") == mockTestId) && matches(o, params.get("query"))));
            }
            default:
                return null;
        }
    }

    /** Whether the item passes an MCQ question query: "column=value" or "column IN (a,b)" parts joined by AND. */
    private static boolean matches(JsonObject item, String query) {
        if (query == null || query.trim().isEmpty()) {
            return true;
        }
        for (String part : query.split("(?i)\\s+AND\\s+")) {
            Matcher matcher = Pattern.compile("(?i)\\s*(\\w+)\\s*(?:=|IN)\\s*(.+)").matcher(part);
            if (!matcher.matches() || !ids(matcher.group(2)).contains(num(item, matcher.group(1)))) {
                return false;
            }
        }
        return true;
    }

    private static synchronized JsonObject data() {
        if (data == null) {
            try {
                data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/contentserver/content.json")),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return data;
    }

    /** {key: value, ...} */
    private static String answer(Object... keyValues) {
        JsonObject answer = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            answer.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        }
        return answer.toString();
    }

    private static List<JsonObject> list(String name, Predicate<JsonObject> filter) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : data().getAsJsonArray(name)) {
            if (filter.test(item.getAsJsonObject())) {
                items.add(item.getAsJsonObject());
            }
        }
        return items;
    }

    /** The categories below parent, level by level down to levels. */
    private static JsonArray tree(int parent, int levels) {
        JsonArray tree = new JsonArray();
        for (JsonObject child : list("categories", o -> num(o, "parent_id") == parent)) {
            tree.add(child);
            if (levels > 1) {
                tree.addAll(tree(num(child, "id"), levels - 1));
            }
        }
        return tree;
    }

    /** The items with an id below max, newest first, at most size of them. */
    private static List<JsonObject> page(List<JsonObject> items, int max, int size) {
        return items.stream().filter(o -> num(o, "id") < max)
                .sorted(Comparator.comparingInt((JsonObject o) -> num(o, "id")).reversed())
                .limit(size).collect(Collectors.toList());
    }

    private static int num(JsonObject item, String key) {
        return item.has(key) ? item.get(key).getAsInt() : 0;
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The numbers in an id list in any form: "4918", "3,7", "[3, 7]". */
    private static List<Integer> ids(String value) {
        List<Integer> ids = new ArrayList<>();
        Matcher matcher = Pattern.compile("\\d+").matcher(value == null ? "" : value);
        while (matcher.find()) {
            ids.add(Integer.parseInt(matcher.group()));
        }
        return ids;
    }
}
