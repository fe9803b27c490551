package letest.ncertbooks.utils;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fixed lists the classes screen routes by.
 */
public class Constants {

    /** The apps (package names) whose classes screen shows a class's image instead of its label. */
    public static List<String> getShowImageForClassesActivity() {
        // Only this package name is listed, so every other build shows labels.
        return Collections.singletonList("letest.ncertbooks");
    }

    /**
     * The subjects that stand in a class list in place of a class: the categories that list
     * themselves as their only class in HomeListData's class table (JEE and NEET subjects).
     */
    public static Set<Integer> getSubjects() {
        Set<Integer> subjects = new HashSet<>();
        for (Map.Entry<Integer, LinkedHashMap<Integer, String>> entry : HomeListData.getHomeAllData().entrySet()) {
            // A category is a subject when its own id is a key in its class map: category 12 with
            // {12: "Physics"} is one; a category with {3: …, 4: …} is not. The set is rebuilt on
            // every call.
            if (entry.getValue().containsKey(entry.getKey())) {
                subjects.add(entry.getKey());
            }
        }
        return subjects;
    }
}
