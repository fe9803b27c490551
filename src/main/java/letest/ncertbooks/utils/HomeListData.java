/*
 * Holds the app's fixed catalogue of numeric ids as static lookup tables and hands them out on
 * demand. One table maps each parent id to an ordered set of child ids with short labels. Another
 * maps ids to PublisherModel entries, and a third maps parent ids to ordered lists of child
 * PublisherModels. A small id-to-name table serves update categories. Each getter builds its table
 * on the first call that finds it null or empty and then reuses it, except the home id list, which
 * is cleared and refilled on every request. The tables share ids, so an id from the home list is
 * resolved by looking it up in the other maps, where HashMap.get returns null for any id a map
 * does not hold.
 */
package letest.ncertbooks.utils;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import letest.ncertbooks.R;
import letest.ncertbooks.model.PublisherModel;

/**
 * Has only static members and no instance state, so every table here is one object shared by all
 * callers for the life of the loaded class. The getters return the fields themselves, not copies,
 * so a caller that adds, removes or edits entries in a returned map or list changes what every
 * later caller sees.
 */
public class HomeListData {

    /**
     * Ordered list of top-level ids, created empty when the class loads and filled only by
     * addHomeIdsArrayList. ArrayList keeps insertion order, so the sequence of add calls there is
     * exactly the sequence callers iterate.
     */
    private static ArrayList<Integer> homeIdsArrayList = new ArrayList<>();
    /**
     * Outer key is a parent id; the value holds that parent's child ids mapped to labels. The
     * outer HashMap iterates in no defined order, while each inner LinkedHashMap iterates in put
     * order. The field is created empty at class load and never set to null, which is why
     * getHomeAllData tests size() == 0 rather than null. The annotation silences the Android lint
     * suggestion to use SparseArray for Integer-keyed maps.
     */
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, LinkedHashMap<Integer, String>> textBooksData = new HashMap<>();
    /**
     * One PublisherModel per id, keyed by the same id passed as the model's first constructor
     * argument. It is public and stays null until addInitHomeListDataHasMap runs, either directly
     * or through getFullHomedata, so code that reads the field directly before then gets null.
     */
    public static HashMap<Integer, PublisherModel> hashMaps;
    /**
     * Parent id mapped to an ordered list of child PublisherModels, where list order is the order
     * of the add calls in initHashMapsChapterWise. It is public and null until that method runs,
     * so readers should go through getChapterWiseData, which builds the map first.
     */
    public static HashMap<Integer, ArrayList<PublisherModel>> hashMapsChapterWise;
    /**
     * Null until the first getDailyUpdateCategory call. The null value doubles as the "not yet
     * built" flag, so nothing else needs to track whether the table exists.
     */
    private static HashMap<Integer, String> dailyUpdateCategories;
    /**
     * Public, static and not final, so any class can read or reassign these two ids at run time.
     * Nothing in this class changes them.
     */
    public static int BOARD_12_CAT_ID = 517;
    public static int BOARD_10_CAT_ID = 484;

    /**
     * Fills textBooksData from literal tables. Every block follows one pattern: create a new
     * LinkedHashMap, put child ids with their labels, then register the map under the parent id.
     * Because HashMap.put overwrites, a block reusing an earlier parent id would replace that
     * earlier block rather than merge with it. Callers normally reach this through getHomeAllData,
     * but the method is public and can be called again to rebuild the table.
     */
    public static void addAllClassesData() {
        // Clearing first makes a repeated call an in-place rebuild of the same map object. Without
        // it, any parent id dropped from the literals below would linger from the previous fill;
        // with it, references already handed out by getHomeAllData see the fresh contents.
        textBooksData.clear();
        // Children are put from the highest class down, and the LinkedHashMap returns them in that
        // order. For example, getHomeAllData().get(387) iterates keys 390, 391, …, 401, so "Class
        // XII" comes first and "Class I" last, twelve entries in all.
        LinkedHashMap<Integer, String> hinid = new LinkedHashMap<>();
        hinid.put(390, "Class XII");
        hinid.put(391, "Class XI");
        hinid.put(392, "Class X");
        hinid.put(393, "Class IX");
        hinid.put(394, "Class VIII");
        hinid.put(395, "Class VII");
        hinid.put(396, "Class VI");
        hinid.put(397, "Class V");
        hinid.put(398, "Class IV");
        hinid.put(399, "Class III");
        hinid.put(400, "Class II");
        hinid.put(401, "Class I");
        textBooksData.put(387, hinid);

        // Same twelve-label layout as the block above, but with its own child ids 552–563,
        // registered under parent 388. Blocks never share inner map objects; each parent owns a
        // freshly created LinkedHashMap.
        LinkedHashMap<Integer, String> HindiVersion = new LinkedHashMap<>();
        HindiVersion.put(552, "Class XII");
        HindiVersion.put(553, "Class XI");
        HindiVersion.put(554, "Class X");
        HindiVersion.put(555, "Class IX");
        HindiVersion.put(556, "Class VIII");
        HindiVersion.put(557, "Class VII");
        HindiVersion.put(558, "Class VI");
        HindiVersion.put(559, "Class V");
        HindiVersion.put(560, "Class IV");
        HindiVersion.put(561, "Class III");
        HindiVersion.put(562, "Class II");
        HindiVersion.put(563, "Class I");
        textBooksData.put(388, HindiVersion);

        LinkedHashMap<Integer, String> old2019 = new LinkedHashMap<>();
        old2019.put(702, "Class XII");
        old2019.put(703, "Class XI");
        old2019.put(704, "Class X");
        old2019.put(705, "Class IX");
        old2019.put(706, "Class VIII");
        old2019.put(707, "Class VII");
        old2019.put(708, "Class VI");
        old2019.put(709, "Class V");
        old2019.put(710, "Class IV");
        old2019.put(711, "Class III");
        old2019.put(712, "Class II");
        old2019.put(713, "Class I");
        textBooksData.put(389, old2019);

        // Parent 8393 is the fourth id on the home list. Its twelve children, 8394–8405, run
        // upward in id while the labels run downward from XII to I.
        LinkedHashMap<Integer, String> oldNcert = new LinkedHashMap<>();
        oldNcert.put(8394, "Class XII");
        oldNcert.put(8395, "Class XI");
        oldNcert.put(8396, "Class X");
        oldNcert.put(8397, "Class IX");
        oldNcert.put(8398, "Class VIII");
        oldNcert.put(8399, "Class VII");
        oldNcert.put(8400, "Class VI");
        oldNcert.put(8401, "Class V");
        oldNcert.put(8402, "Class IV");
        oldNcert.put(8403, "Class III");
        oldNcert.put(8404, "Class II");
        oldNcert.put(8405, "Class I");
        textBooksData.put(8393, oldNcert);

        LinkedHashMap<Integer, String> oldNcertExemplar = new LinkedHashMap<>();
        oldNcertExemplar.put(8407, "Class XII");
        oldNcertExemplar.put(8408, "Class XI");
        oldNcertExemplar.put(8409, "Class X");
        oldNcertExemplar.put(8410, "Class IX");
        oldNcertExemplar.put(8411, "Class VIII");
        oldNcertExemplar.put(8412, "Class VII");
        oldNcertExemplar.put(8413, "Class VI");
        oldNcertExemplar.put(8414, "Class V");
        oldNcertExemplar.put(8415, "Class IV");
        oldNcertExemplar.put(8416, "Class III");
        oldNcertExemplar.put(8417, "Class II");
        oldNcertExemplar.put(8418, "Class I");
        textBooksData.put(8406, oldNcertExemplar);


        LinkedHashMap<Integer, String> oldNCERTSolutionData = new LinkedHashMap<>();
        oldNCERTSolutionData.put(8420, "Class XII");
        oldNCERTSolutionData.put(8421, "Class XI");
        oldNCERTSolutionData.put(8422, "Class X");
        oldNCERTSolutionData.put(8423, "Class IX");
        oldNCERTSolutionData.put(8424, "Class VIII");
        oldNCERTSolutionData.put(8425, "Class VII");
        oldNCERTSolutionData.put(8426, "Class VI");
        oldNCERTSolutionData.put(8427, "Class V");
        oldNCERTSolutionData.put(8428, "Class IV");
        oldNCERTSolutionData.put(8429, "Class III");
        oldNCERTSolutionData.put(8430, "Class II");
        oldNCERTSolutionData.put(8431, "Class I");
        textBooksData.put(8419, oldNCERTSolutionData);


        // Parent 18091 heads the home list built in addHomeIdsArrayList. Its twelve children use
        // ids 18092–18103 in the same XII-to-I order as the other full-range blocks.
        LinkedHashMap<Integer, String> oswaalBooksData = new LinkedHashMap<>();
        oswaalBooksData.put(18092, "Class XII");
        oswaalBooksData.put(18093, "Class XI");
        oswaalBooksData.put(18094, "Class X");
        oswaalBooksData.put(18095, "Class IX");
        oswaalBooksData.put(18096, "Class VIII");
        oswaalBooksData.put(18097, "Class VII");
        oswaalBooksData.put(18098, "Class VI");
        oswaalBooksData.put(18099, "Class V");
        oswaalBooksData.put(18100, "Class IV");
        oswaalBooksData.put(18101, "Class III");
        oswaalBooksData.put(18102, "Class II");
        oswaalBooksData.put(18103, "Class I");
        textBooksData.put(18091, oswaalBooksData);


        LinkedHashMap<Integer, String> imoBooksData = new LinkedHashMap<>();
        imoBooksData.put(18197, "Class XII");
        imoBooksData.put(18198, "Class XI");
        imoBooksData.put(18199, "Class X");
        imoBooksData.put(18200, "Class IX");
        imoBooksData.put(18201, "Class VIII");
        imoBooksData.put(18202, "Class VII");
        imoBooksData.put(18203, "Class VI");
        imoBooksData.put(18204, "Class V");
        imoBooksData.put(18205, "Class IV");
        imoBooksData.put(18206, "Class III");
        imoBooksData.put(18207, "Class II");
        imoBooksData.put(18208, "Class I");
        textBooksData.put(18196, imoBooksData);

        LinkedHashMap<Integer, String> nsoBooksData = new LinkedHashMap<>();
        nsoBooksData.put(18376, "Class XII");
        nsoBooksData.put(18377, "Class XI");
        nsoBooksData.put(18378, "Class X");
        nsoBooksData.put(18379, "Class IX");
        nsoBooksData.put(18380, "Class VIII");
        nsoBooksData.put(18381, "Class VII");
        nsoBooksData.put(18382, "Class VI");
        nsoBooksData.put(18383, "Class V");
        nsoBooksData.put(18384, "Class IV");
        nsoBooksData.put(18385, "Class III");
        nsoBooksData.put(18386, "Class II");
        nsoBooksData.put(18387, "Class I");
        textBooksData.put(18375, nsoBooksData);

        LinkedHashMap<Integer, String> JNVSTBooksData = new LinkedHashMap<>();
        JNVSTBooksData.put(7644, "Class XII");
        JNVSTBooksData.put(7645, "Class XI");
        JNVSTBooksData.put(7646, "Class X");
        JNVSTBooksData.put(7647, "Class IX");
        JNVSTBooksData.put(7648, "Class VIII");
        JNVSTBooksData.put(7649, "Class VII");
        JNVSTBooksData.put(7650, "Class VI");
        JNVSTBooksData.put(7651, "Class V");
        JNVSTBooksData.put(7652, "Class IV");
        JNVSTBooksData.put(7653, "Class III");
        JNVSTBooksData.put(7654, "Class II");
        JNVSTBooksData.put(7655, "Class I");
        textBooksData.put(7643, JNVSTBooksData);

        LinkedHashMap<Integer, String> icseBooksData = new LinkedHashMap<>();
        icseBooksData.put(7700, "Class XII");
        icseBooksData.put(7701, "Class XI");
        icseBooksData.put(7702, "Class X");
        icseBooksData.put(7703, "Class IX");
        icseBooksData.put(7704, "Class VIII");
        icseBooksData.put(7705, "Class VII");
        icseBooksData.put(7706, "Class VI");
        icseBooksData.put(7707, "Class V");
        icseBooksData.put(7708, "Class IV");
        icseBooksData.put(7709, "Class III");
        icseBooksData.put(7710, "Class II");
        icseBooksData.put(7711, "Class I");
        textBooksData.put(7699, icseBooksData);

        LinkedHashMap<Integer, String> stateBoardBooksData = new LinkedHashMap<>();
        stateBoardBooksData.put(7876, "Class XII");
        stateBoardBooksData.put(7877, "Class XI");
        stateBoardBooksData.put(7878, "Class X");
        stateBoardBooksData.put(7879, "Class IX");
        stateBoardBooksData.put(7880, "Class VIII");
        stateBoardBooksData.put(7881, "Class VII");
        stateBoardBooksData.put(7882, "Class VI");
        stateBoardBooksData.put(7883, "Class V");
        stateBoardBooksData.put(7884, "Class IV");
        stateBoardBooksData.put(7885, "Class III");
        stateBoardBooksData.put(7886, "Class II");
        stateBoardBooksData.put(7887, "Class I");
        textBooksData.put(7874, stateBoardBooksData);


        //NCERT SOLUTIONS
        LinkedHashMap<Integer, String> ncertSolution = new LinkedHashMap<>();
        // Parent 505, with child ids 506–517. This parent is also the sixth id on the home list
        // and has a PublisherModel in hashMaps.
        ncertSolution.put(506, "Class XII");
        ncertSolution.put(507, "Class XI");
        ncertSolution.put(508, "Class X");
        ncertSolution.put(509, "Class IX");
        ncertSolution.put(510, "Class VIII");
        ncertSolution.put(511, "Class VII");
        ncertSolution.put(512, "Class VI");
        ncertSolution.put(513, "Class V");
        ncertSolution.put(514, "Class IV");
        ncertSolution.put(515, "Class III");
        ncertSolution.put(516, "Class II");
        ncertSolution.put(517, "Class I");
        textBooksData.put(505, ncertSolution);


        // Child ids here are not consecutive (792, 795, 796, 1306, …, 8132). Iteration still
        // follows put order, not numeric order, so 8132 ("Class VI") comes last even though it is
        // the largest key. The block stops at Class VI, giving seven entries.
        LinkedHashMap<Integer, String> rdLinkedHasmap = new LinkedHashMap<>();
        rdLinkedHasmap.put(792, "Class XII");
        rdLinkedHasmap.put(795, "Class XI");
        rdLinkedHasmap.put(796, "Class X");
        rdLinkedHasmap.put(1306, "Class IX");
        rdLinkedHasmap.put(1308, "Class VIII");
        rdLinkedHasmap.put(1310, "Class VII");
        rdLinkedHasmap.put(8132, "Class VI");
        textBooksData.put(790, rdLinkedHasmap);


        // 12535 is put second, so "Class XI" iterates second even though its id is larger than
        // 11948 and 11949, which follow it.
        LinkedHashMap<Integer, String> hcBooksData = new LinkedHashMap<>();
        hcBooksData.put(11947, "Class XII");
        hcBooksData.put(12535, "Class XI");
        hcBooksData.put(11948, "Class X");
        hcBooksData.put(11949, "Class IX");
        textBooksData.put(11946, hcBooksData);

        // Parent 18620, the second home-list id, covers only Classes XII to IX, giving four
        // entries.
        LinkedHashMap<Integer, String> freeBooksData = new LinkedHashMap<>();
        freeBooksData.put(18621, "Class XII");
        freeBooksData.put(18622, "Class XI");
        freeBooksData.put(18623, "Class X");
        freeBooksData.put(18624, "Class IX");
        textBooksData.put(18620, freeBooksData);

        LinkedHashMap<Integer, String> wikiDaily = new LinkedHashMap<>();
        // 25700 is put before 25699, so iteration yields "Class XII" then "Class X", the reverse
        // of numeric key order. Only these two classes are present.
        wikiDaily.put(25700, "Class XII");
        wikiDaily.put(25699, "Class X");
        textBooksData.put(25697, wikiDaily);

        // Seven children, 25603–25609, registered under 25602, from Class XII down to Class VI.
        LinkedHashMap<Integer, String> nodes = new LinkedHashMap<>();
        nodes.put(25603, "Class XII");
        nodes.put(25604, "Class XI");
        nodes.put(25605, "Class X");
        nodes.put(25606, "Class IX");
        nodes.put(25607, "Class VIII");
        nodes.put(25608, "Class VII");
        nodes.put(25609, "Class VI");
        textBooksData.put(25602, nodes);


        LinkedHashMap<Integer, String> hcVermaBooksData = new LinkedHashMap<>();
        // Labels here name parts and a solution set rather than classes, so code reading these
        // labels cannot assume a "Class …" prefix. 804 is put before 803, so "Part I" iterates
        // first.
        hcVermaBooksData.put(804, "Part I");
        hcVermaBooksData.put(803, "Part II");
        hcVermaBooksData.put(18753, "Objective Solution");
        textBooksData.put(802, hcVermaBooksData);

        //RS AGGARWAL
        LinkedHashMap<Integer, String> rsAggData = new LinkedHashMap<>();
        // Ids jump around (8174, 9066, then 1312–1316), but put order still gives XII, XI, X, …,
        // VI when iterating.
        rsAggData.put(8174, "Class XII");
        rsAggData.put(9066, "Class XI");
        rsAggData.put(1312, "Class X");
        rsAggData.put(1313, "Class IX");
        rsAggData.put(1314, "Class VIII");
        rsAggData.put(1315, "Class VII");
        rsAggData.put(1316, "Class VI");
        textBooksData.put(996, rsAggData);


        LinkedHashMap<Integer, String> lakhmirSingh = new LinkedHashMap<>();
        // Starts at Class X rather than XII. Callers that take the first entry as the highest
        // class get "Class X" for parent 998.
        lakhmirSingh.put(1007, "Class X");
        lakhmirSingh.put(1341, "Class IX");
        lakhmirSingh.put(8192, "Class VIII");
        textBooksData.put(998, lakhmirSingh);

        LinkedHashMap<Integer, String> evergreenBiologyData = new LinkedHashMap<>();
        evergreenBiologyData.put(8203, "Class X");
        evergreenBiologyData.put(8204, "Class IX");
        textBooksData.put(8202, evergreenBiologyData);


        LinkedHashMap<Integer, String> xamIdeaData = new LinkedHashMap<>();
        // Class XI is absent, so the sequence goes XII, X, IX, VIII, VII, VI, giving six entries
        // with 8798 followed directly by 8210.
        xamIdeaData.put(8798, "Class XII");
        xamIdeaData.put(8210, "Class X");
        xamIdeaData.put(8244, "Class IX");
        xamIdeaData.put(8799, "Class VIII");
        xamIdeaData.put(8800, "Class VII");
        xamIdeaData.put(8801, "Class VI");
        textBooksData.put(8209, xamIdeaData);

        LinkedHashMap<Integer, String> oswaalData = new LinkedHashMap<>();
        oswaalData.put(19717, "Class XII");
        oswaalData.put(8280, "Class XI");
        oswaalData.put(19718, "Class X");
        textBooksData.put(8279, oswaalData);

        LinkedHashMap<Integer, String> allinoneData = new LinkedHashMap<>();
        allinoneData.put(8376, "Class X");
        allinoneData.put(8377, "Class IX");
        allinoneData.put(8378, "Class VIII");
        textBooksData.put(8375, allinoneData);


        LinkedHashMap<Integer, String> dcpandeyData = new LinkedHashMap<>();
        // A single entry whose label spans two classes ("Class XI-XII"), so this parent yields
        // exactly one child id, 8433.
        dcpandeyData.put(8433, "Class XI-XII");
        textBooksData.put(8432, dcpandeyData);


        LinkedHashMap<Integer, String> togetherData = new LinkedHashMap<>();
        togetherData.put(8436, "Class X");
        togetherData.put(8437, "Class IX");
        textBooksData.put(8435, togetherData);

        LinkedHashMap<Integer, String> evergreenSSData = new LinkedHashMap<>();
        evergreenSSData.put(8147, "Class X");
        evergreenSSData.put(8149, "Class IX");
        evergreenSSData.put(8151, "Class VIII");
        evergreenSSData.put(8153, "Class VII");
        evergreenSSData.put(8155, "Class VI");
        textBooksData.put(8146, evergreenSSData);


        LinkedHashMap<Integer, String> evergreenData = new LinkedHashMap<>();
        // 13215 and 11786 come first in put order although they are larger than the 81xx ids that
        // follow, so iteration still reads X, IX, VIII, VII, VI.
        evergreenData.put(13215, "Class X");
        evergreenData.put(11786, "Class IX");
        evergreenData.put(8159, "Class VIII");
        evergreenData.put(8160, "Class VII");
        evergreenData.put(8161, "Class VI");
        textBooksData.put(8158, evergreenData);


        LinkedHashMap<Integer, String> oxfordCivicsData = new LinkedHashMap<>();
        // Put order is 11797, 11791, 11789, so iteration yields VIII, VII, VI, a descending run of
        // ids.
        oxfordCivicsData.put(11797, "Class VIII");
        oxfordCivicsData.put(11791, "Class VII");
        oxfordCivicsData.put(11789, "Class VI");
        textBooksData.put(11788, oxfordCivicsData);


        LinkedHashMap<Integer, String> oxfordData = new LinkedHashMap<>();
        oxfordData.put(8166, "Class VIII");
        oxfordData.put(8167, "Class VII");
        oxfordData.put(8168, "Class VI");
        textBooksData.put(8165, oxfordData);

        LinkedHashMap<Integer, String> aapsolution = new LinkedHashMap<>();
        aapsolution.put(1011, "Class XII");
        aapsolution.put(1465, "Class XI");
        aapsolution.put(1473, "Class X");
        aapsolution.put(1476, "Class IX");
        aapsolution.put(1479, "Class VIII");
        aapsolution.put(1480, "Class VII");
        aapsolution.put(1481, "Class VI");
        textBooksData.put(1002, aapsolution);


        // Only two classes. Parent 997 is on the home list and in hashMaps, where its fifth
        // constructor argument is true.
        LinkedHashMap<Integer, String> sample = new LinkedHashMap<>();
        sample.put(1005, "Class XII");
        sample.put(1429, "Class X");
        textBooksData.put(997, sample);

        LinkedHashMap<Integer, String> xii = new LinkedHashMap<>();
        xii.put(7080, "Class XII");
        xii.put(7081, "Class XI");
        xii.put(7082, "Class X");
        xii.put(7083, "Class IX");
        xii.put(8116, "Class VIII");
        xii.put(8117, "Class VII");
        xii.put(8118, "Class VI");
        textBooksData.put(7079, xii);


        LinkedHashMap<Integer, String> topper = new LinkedHashMap<>();
        topper.put(7060, "Class XII");
        topper.put(7061, "Class XI");
        topper.put(7062, "Class X");
        topper.put(7063, "Class IX");
        topper.put(7064, "Class VIII");
        textBooksData.put(7059, topper);


        LinkedHashMap<Integer, String> kreati = new LinkedHashMap<>();
        kreati.put(7131, "Class XII");
        kreati.put(7132, "Class XI");
        kreati.put(7133, "Class X");
        kreati.put(7134, "Class IX");
        textBooksData.put(7130, kreati);



        LinkedHashMap<Integer, String> marksWiseQnA = new LinkedHashMap<>();
        marksWiseQnA.put(7102, "Class XII");
        marksWiseQnA.put(7103, "Class XI");
        marksWiseQnA.put(7104, "Class X");
        marksWiseQnA.put(7105, "Class IX");
        textBooksData.put(7101, marksWiseQnA);


        // Parent 7161 has two children, 7162 ("Class XII") and 7163 ("Class X").
        LinkedHashMap<Integer, String> ncert = new LinkedHashMap<>();
        ncert.put(7162, "Class XII");
        ncert.put(7163, "Class X");
        textBooksData.put(7161, ncert);


        LinkedHashMap<Integer, String> hindiEnglishMedium = new LinkedHashMap<>();
        hindiEnglishMedium.put(6317, "Class XII");
        hindiEnglishMedium.put(6335, "Class X");
        textBooksData.put(6315, hindiEnglishMedium);


        LinkedHashMap<Integer, String> mathEnglish = new LinkedHashMap<>();
        mathEnglish.put(6297, "Class XII");
        mathEnglish.put(6308, "Class X");
        textBooksData.put(6296, mathEnglish);


        LinkedHashMap<Integer, String> engEnglish = new LinkedHashMap<>();
        engEnglish.put(6829, "Class XII");
        engEnglish.put(6915, "Class X");
        textBooksData.put(6828, engEnglish);


        LinkedHashMap<Integer, String> psysicsBooksData = new LinkedHashMap<>();
        psysicsBooksData.put(2662, "Class XII");
        psysicsBooksData.put(2665, "Class XI");
        textBooksData.put(2661, psysicsBooksData);


        LinkedHashMap<Integer, String> dkGoel = new LinkedHashMap<>();
        dkGoel.put(5783, "Class XII");
        dkGoel.put(2671, "Class XI");
        textBooksData.put(2668, dkGoel);


        LinkedHashMap<Integer, String> physicsXI = new LinkedHashMap<>();
        physicsXI.put(2674, "Class XI");
        textBooksData.put(2669, physicsXI);


        LinkedHashMap<Integer, String> icseValueBooksData = new LinkedHashMap<>();
        icseValueBooksData.put(2652, "Class XII");
        icseValueBooksData.put(2659, "Class XI");
        icseValueBooksData.put(2685, "Class X");
        icseValueBooksData.put(2762, "Class IX");
        icseValueBooksData.put(2765, "Class VIII");
        icseValueBooksData.put(2768, "Class VII");
        icseValueBooksData.put(2771, "Class VI");
        textBooksData.put(2651, icseValueBooksData);

        LinkedHashMap<Integer, String> poemsBooksData = new LinkedHashMap<>();
        poemsBooksData.put(2698, "Class XII");
        poemsBooksData.put(2713, "Class XI");
        poemsBooksData.put(2725, "Class X");
        poemsBooksData.put(2728, "Class IX");
        poemsBooksData.put(2731, "Class VIII");
        poemsBooksData.put(2734, "Class VI");
        textBooksData.put(2688, poemsBooksData);

        LinkedHashMap<Integer, String> icseEVBBooksData = new LinkedHashMap<>();
        icseEVBBooksData.put(2737, "Class XII");
        icseEVBBooksData.put(2742, "Class XI");
        icseEVBBooksData.put(2747, "Class X");
        icseEVBBooksData.put(2750, "Class IX");
        icseEVBBooksData.put(2753, "Class VIII");
        icseEVBBooksData.put(2756, "Class VII");
        icseEVBBooksData.put(2759, "Class VI");
        textBooksData.put(2736, icseEVBBooksData);

        LinkedHashMap<Integer, String> plainStoryBooksData = new LinkedHashMap<>();
        plainStoryBooksData.put(2690, "Class XII");
        plainStoryBooksData.put(2691, "Class XI");
        plainStoryBooksData.put(2692, "Class X");
        plainStoryBooksData.put(2693, "Class IX");
        plainStoryBooksData.put(2694, "Class VIII");
        plainStoryBooksData.put(2695, "Class VII");
        plainStoryBooksData.put(2696, "Class VI");
        textBooksData.put(2689, plainStoryBooksData);

        LinkedHashMap<Integer, String> newBooksData = new LinkedHashMap<>();
        newBooksData.put(2677, "Class XII");
        newBooksData.put(2678, "Class XI");
        newBooksData.put(2679, "Class X");
        newBooksData.put(2680, "Class IX");
        newBooksData.put(2681, "Class VIII");
        newBooksData.put(2682, "Class VII");
        newBooksData.put(2683, "Class VI");
        textBooksData.put(2676, newBooksData);

        LinkedHashMap<Integer, String> cbseOldBooksData = new LinkedHashMap<>();
        // Put order is XII, X, XI, IX…, so for parent 1000 iteration returns "Class X" before
        // "Class XI". Any consumer that relies on iteration order sees that sequence.
        cbseOldBooksData.put(1009, "Class XII");
        cbseOldBooksData.put(1378, "Class X");
        cbseOldBooksData.put(1575, "Class XI");
        cbseOldBooksData.put(1576, "Class IX");
        cbseOldBooksData.put(1577, "Class VIII");
        cbseOldBooksData.put(1578, "Class VII");
        cbseOldBooksData.put(1579, "Class VI");
        textBooksData.put(1000, cbseOldBooksData);

        LinkedHashMap<Integer, String> cbseDailyUpdateData = new LinkedHashMap<>();
        // Parent 11683 is the last id on the home list. Its seven children run 11684–11689 and
        // then jump to 11705 for Class VI.
        cbseDailyUpdateData.put(11684, "Class XII");
        cbseDailyUpdateData.put(11685, "Class XI");
        cbseDailyUpdateData.put(11686, "Class X");
        cbseDailyUpdateData.put(11687, "Class IX");
        cbseDailyUpdateData.put(11688, "Class VIII");
        cbseDailyUpdateData.put(11689, "Class VII");
        cbseDailyUpdateData.put(11705, "Class VI");
        textBooksData.put(11683, cbseDailyUpdateData);

        LinkedHashMap<Integer, String> mathsOlympadData = new LinkedHashMap<>();
        mathsOlympadData.put(10269, "Class X");
        mathsOlympadData.put(10270, "Class IX");
        mathsOlympadData.put(10271, "Class VIII");
        mathsOlympadData.put(10272, "Class VII");
        mathsOlympadData.put(10273, "Class VI");
        textBooksData.put(10268, mathsOlympadData);

        LinkedHashMap<Integer, String> scienceOlympadData = new LinkedHashMap<>();
        scienceOlympadData.put(10313, "Class X");
        scienceOlympadData.put(10314, "Class IX");
        scienceOlympadData.put(10315, "Class VIII");
        scienceOlympadData.put(10316, "Class VII");
        scienceOlympadData.put(10317, "Class VI");
        textBooksData.put(10312, scienceOlympadData);

        LinkedHashMap<Integer, String> navodayaOlympadData = new LinkedHashMap<>();
        navodayaOlympadData.put(10901, "Class IX");
        navodayaOlympadData.put(10750, "Class VI");
        textBooksData.put(10749, navodayaOlympadData);

        LinkedHashMap<Integer, String> miscellaneousBooksData = new LinkedHashMap<>();
        // The first entry carries the combined label "Class XI-XII" under one id (4926), followed
        // by single classes down to VII.
        miscellaneousBooksData.put(4926, "Class XI-XII");
        miscellaneousBooksData.put(4927, "Class X");
        miscellaneousBooksData.put(4928, "Class IX");
        miscellaneousBooksData.put(4929, "Class VIII");
        miscellaneousBooksData.put(4930, "Class VII");
        textBooksData.put(4925, miscellaneousBooksData);

        LinkedHashMap<Integer, String> neetExams = new LinkedHashMap<>();
        // As in the block above, a combined XI-XII entry leads. Its id, 15600, is far from the
        // 14359–14364 run of the remaining six classes.
        neetExams.put(15600, "Class XI-XII");
        neetExams.put(14359, "Class X");
        neetExams.put(14360, "Class IX");
        neetExams.put(14361, "Class VIII");
        neetExams.put(14362, "Class VII");
        neetExams.put(14363, "Class VI");
        neetExams.put(14364, "Class V");
        textBooksData.put(14358, neetExams);

        LinkedHashMap<Integer, String> iiTJeeExams = new LinkedHashMap<>();
        // Labels here are years, newest first, not class names. Iteration for parent 4682 yields
        // "2020" down to "2005", sixteen entries. Parent 4682 also has a chapter-wise list in
        // initHashMapsChapterWise.
        iiTJeeExams.put(13217, "2020");
        iiTJeeExams.put(8083, "2019");
        iiTJeeExams.put(5424, "2018");
        iiTJeeExams.put(4683, "2017");
        iiTJeeExams.put(4685, "2016");
        iiTJeeExams.put(4686, "2015");
        iiTJeeExams.put(4687, "2014");
        iiTJeeExams.put(4688, "2013");
        iiTJeeExams.put(4689, "2012");
        iiTJeeExams.put(4690, "2011");
        iiTJeeExams.put(4691, "2010");
        iiTJeeExams.put(4692, "2009");
        iiTJeeExams.put(4693, "2008");
        iiTJeeExams.put(4694, "2007");
        iiTJeeExams.put(4695, "2006");
        iiTJeeExams.put(4696, "2005");
        textBooksData.put(4682, iiTJeeExams);

        LinkedHashMap<Integer, String> jeemath = new LinkedHashMap<>();
        // The child id equals the parent id (7037 → {7037: "JEE MATH"}), so looking up 7037 in the
        // outer map and then its first key returns 7037 again. The five blocks that follow use the
        // same self-keyed single-entry shape.
        jeemath.put(7037, "JEE MATH");
        textBooksData.put(7037, jeemath);


        LinkedHashMap<Integer, String> jeephysics = new LinkedHashMap<>();
        jeephysics.put(7038, "JEE PHYSICS");
        textBooksData.put(7038, jeephysics);


        LinkedHashMap<Integer, String> jeechemistry = new LinkedHashMap<>();
        jeechemistry.put(7039, "JEE CHEMISTRY");
        textBooksData.put(7039, jeechemistry);

        //Neet Books
        LinkedHashMap<Integer, String> neetBiology = new LinkedHashMap<>();
        // Same self-keyed shape for 7043. The NEET entries are put as 7043, 7041, 7042, but they
        // are separate outer keys, so this ordering has no effect on iteration of the HashMap.
        neetBiology.put(7043, "NEET BIO");
        textBooksData.put(7043, neetBiology);


        LinkedHashMap<Integer, String> neetphysics = new LinkedHashMap<>();
        neetphysics.put(7041, "NEET PHYSICS");
        textBooksData.put(7041, neetphysics);


        LinkedHashMap<Integer, String> neetchemistry = new LinkedHashMap<>();
        neetchemistry.put(7042, "NEET CHEMISTRY");
        textBooksData.put(7042, neetchemistry);

        LinkedHashMap<Integer, String> aiEEEExams = new LinkedHashMap<>();
        // Years again, from "2019" down to "2005", fifteen entries, starting one year later than
        // the 4682 table above. Parent 4707 also appears in hashMaps and in the chapter-wise
        // lists.
        aiEEEExams.put(9059, "2019");
        aiEEEExams.put(5425, "2018");
        aiEEEExams.put(4709, "2017");
        aiEEEExams.put(4711, "2016");
        aiEEEExams.put(4713, "2015");
        aiEEEExams.put(4714, "2014");
        aiEEEExams.put(4715, "2013");
        aiEEEExams.put(4716, "2012");
        aiEEEExams.put(4717, "2011");
        aiEEEExams.put(4718, "2010");
        aiEEEExams.put(4720, "2009");
        aiEEEExams.put(4721, "2008");
        aiEEEExams.put(4722, "2007");
        aiEEEExams.put(4723, "2006");
        aiEEEExams.put(4724, "2005");
        textBooksData.put(4707, aiEEEExams);


        LinkedHashMap<Integer, String> frankBooksData = new LinkedHashMap<>();
        frankBooksData.put(3812, "Class X");
        frankBooksData.put(3813, "Class IX");
        frankBooksData.put(5747, "Class VIII");
        frankBooksData.put(5762, "Class VII");
        frankBooksData.put(5774, "Class VI");
        textBooksData.put(3811, frankBooksData);

        LinkedHashMap<Integer, String> icseData = new LinkedHashMap<>();
        icseData.put(8198, "Class XII");
        icseData.put(8196, "Class XI");
        icseData.put(3823, "Class X");
        icseData.put(3824, "Class IX");
        icseData.put(5770, "Class VIII");
        icseData.put(5771, "Class VII");
        icseData.put(5772, "Class VI");
        textBooksData.put(3822, icseData);

        LinkedHashMap<Integer, String> icseIXData = new LinkedHashMap<>();
        // Parent 3827 has two children, 3828 ("Class X") and 3829 ("Class IX"). 3827 also sits on
        // the home list ahead of 3811 and 3822.
        icseIXData.put(3828, "Class X");
        icseIXData.put(3829, "Class IX");
        textBooksData.put(3827, icseIXData);


        LinkedHashMap<Integer, String> pcmData = new LinkedHashMap<>();
        // Ten entries, 5658–5667, ending at Class III instead of Class I.
        pcmData.put(5658, "Class XII");
        pcmData.put(5659, "Class XI");
        pcmData.put(5660, "Class X");
        pcmData.put(5661, "Class IX");
        pcmData.put(5662, "Class VIII");
        pcmData.put(5663, "Class VII");
        pcmData.put(5664, "Class VI");
        pcmData.put(5665, "Class V");
        pcmData.put(5666, "Class IV");
        pcmData.put(5667, "Class III");
        textBooksData.put(5657, pcmData);

        LinkedHashMap<Integer, String> neetExamsData = new LinkedHashMap<>();
        neetExamsData.put(2775, "Class XII");
        neetExamsData.put(2778, "Class XI");
        neetExamsData.put(2782, "Class X");
        neetExamsData.put(2788, "Class IX");
        neetExamsData.put(2795, "Class VIII");
        neetExamsData.put(2802, "Class VII");
        neetExamsData.put(2808, "Class VI");
        textBooksData.put(2774, neetExamsData);


        LinkedHashMap<Integer, String> economicsData = new LinkedHashMap<>();
        economicsData.put(5955, "Class XII");
        economicsData.put(5956, "Class XI");
        economicsData.put(5972, "Class X");
        economicsData.put(13889, "Class IX");
        economicsData.put(13890, "Class VIII");
        textBooksData.put(5954, economicsData);

        LinkedHashMap<Integer, String> maths11TData = new LinkedHashMap<>();
        maths11TData.put(6100, "Class XII");
        maths11TData.put(6101, "Class XI");
        textBooksData.put(6099, maths11TData);

        LinkedHashMap<Integer, String> mathsDPPData = new LinkedHashMap<>();
        mathsDPPData.put(6071, "Class XII");
        mathsDPPData.put(6072, "Class XI");
        textBooksData.put(6070, mathsDPPData);

        LinkedHashMap<Integer, String> mathsinmathData = new LinkedHashMap<>();
        mathsinmathData.put(6094, "Class XII");
        mathsinmathData.put(6095, "Class XI");
        textBooksData.put(6093, mathsinmathData);

        LinkedHashMap<Integer, String> mathsmathsData = new LinkedHashMap<>();
        // Parent 6097 holds children 6102 and 6103, ids that do not sit next to the parent.
        // Lookups must use the map rather than assuming a child id follows its parent.
        mathsmathsData.put(6102, "Class XII");
        mathsmathsData.put(6103, "Class XI");
        textBooksData.put(6097, mathsmathsData);

        LinkedHashMap<Integer, String> mathsmathsData1 = new LinkedHashMap<>();
        // A single Class XI entry, 6105, so parent 6098 yields one child.
        mathsmathsData1.put(6105, "Class XI");
        textBooksData.put(6098, mathsmathsData1);


        LinkedHashMap<Integer, String> showSolutionData = new LinkedHashMap<>();
        showSolutionData.put(17424, "Class XII");
        showSolutionData.put(17425, "Class XI");
        textBooksData.put(17423, showSolutionData);

        LinkedHashMap<Integer, String> showMathsData = new LinkedHashMap<>();
        showMathsData.put(17427, "Class XII");
        textBooksData.put(17426, showMathsData);

        LinkedHashMap<Integer, String> showReferenceData = new LinkedHashMap<>();
        // The label "Class XI XII" uses a space rather than the hyphen used in other combined
        // labels. Code matching labels as strings has to expect both forms.
        showReferenceData.put(17439, "Class XI XII");
        textBooksData.put(17438, showReferenceData);

        LinkedHashMap<Integer, String> showOlympiadData = new LinkedHashMap<>();
        showOlympiadData.put(16997, "Class X");
        textBooksData.put(16996, showOlympiadData);


        LinkedHashMap<Integer, String> hindiSolutionData = new LinkedHashMap<>();
        hindiSolutionData.put(2815, "Class XII");
        hindiSolutionData.put(2826, "Class X");
        textBooksData.put(2814, hindiSolutionData);


        LinkedHashMap<Integer, String> commercrStreamData = new LinkedHashMap<>();
        // Children 6036, 6041, 6047 and 6052 also appear under parent 3798 below. The two inner
        // maps are separate objects, so editing one does not affect the other, but the same child
        // id resolves to the same label in both.
        commercrStreamData.put(2838, "Class XII");
        commercrStreamData.put(2881, "Class X");
        commercrStreamData.put(6036, "Class IX");
        commercrStreamData.put(6041, "Class VIII");
        commercrStreamData.put(6047, "Class VII");
        commercrStreamData.put(6052, "Class VI");
        textBooksData.put(2837, commercrStreamData);


        LinkedHashMap<Integer, String> exemplarStreamData = new LinkedHashMap<>();
        exemplarStreamData.put(3794, "Class XII");
        exemplarStreamData.put(3795, "Class XI");
        exemplarStreamData.put(3796, "Class X");
        exemplarStreamData.put(3797, "Class IX");
        textBooksData.put(3793, exemplarStreamData);


        LinkedHashMap<Integer, String> map = new LinkedHashMap<>();
        // Senior classes are split into commerce and science entries, each with its own id, so
        // this parent has nine children rather than one per class.
        map.put(16524, "Class XII Com");
        map.put(16525, "Class XII Sci");
        map.put(16526, "Class XI Com");
        map.put(16527, "Class XI Sci");
        map.put(16528, "Class X");
        map.put(16529, "Class IX");
        map.put(16530, "Class VIII");
        map.put(16531, "Class VII");
        map.put(16532, "Class VI");
        textBooksData.put(16523, map);


        LinkedHashMap<Integer, String> class10WbseData = new LinkedHashMap<>();
        // Same nine-entry stream split as the block above, with ids 16543–16551 under parent
        // 16541.
        class10WbseData.put(16543, "Class XII Com");
        class10WbseData.put(16544, "Class XII Sci");
        class10WbseData.put(16545, "Class XI Com");
        class10WbseData.put(16546, "Class XI Sci");
        class10WbseData.put(16547, "Class X");
        class10WbseData.put(16548, "Class IX");
        class10WbseData.put(16549, "Class VIII");
        class10WbseData.put(16550, "Class VII");
        class10WbseData.put(16551, "Class VI");
        textBooksData.put(16541, class10WbseData);


        LinkedHashMap<Integer, String> pcmDataLInked = new LinkedHashMap<>();
        // Shares its last four child ids with parent 2837 above, while 3799 and 3800 are unique to
        // this block.
        pcmDataLInked.put(3799, "Class XII");
        pcmDataLInked.put(3800, "Class X");
        pcmDataLInked.put(6036, "Class IX");
        pcmDataLInked.put(6041, "Class VIII");
        pcmDataLInked.put(6047, "Class VII");
        pcmDataLInked.put(6052, "Class VI");
        textBooksData.put(3798, pcmDataLInked);


        LinkedHashMap<Integer, String> acadmyData = new LinkedHashMap<>();
        // Class XI is split three ways, including a humanities entry, and there is no Class XII
        // entry. Iteration begins with "Class XI Com".
        acadmyData.put(16830, "Class XI Com");
        acadmyData.put(16831, "Class XI Sci");
        acadmyData.put(16832, "Class XI Hum");
        acadmyData.put(16833, "Class X");
        acadmyData.put(16834, "Class IX");
        acadmyData.put(16835, "Class VIII");
        acadmyData.put(16836, "Class VII");
        acadmyData.put(16837, "Class VI");
        textBooksData.put(16829, acadmyData);


        LinkedHashMap<Integer, String> emcData = new LinkedHashMap<>();
        // The largest block by stream split, with three entries each for Class XII and Class XI,
        // followed by X–VI, eleven children in total.
        emcData.put(16800, "Class XII Com");
        emcData.put(16801, "Class XII Sci");
        emcData.put(16802, "Class XII Hum");
        emcData.put(16803, "Class XI Com");
        emcData.put(16804, "Class XI Sci");
        emcData.put(16805, "Class XI Hum");
        emcData.put(16806, "Class X");
        emcData.put(16807, "Class IX");
        emcData.put(16808, "Class VIII");
        emcData.put(16809, "Class VII");
        emcData.put(16810, "Class VI");
        textBooksData.put(16799, emcData);


    }

    /**
     * Builds a new map and assigns it to the field on each call. Because it is private and only
     * getDailyUpdateCategory calls it, and only when the field is null, the table is built once.
     * Two ids, 4982 and 999, both map to "Miscellaneous", so going from name back to id is not
     * unique.
     */
    @SuppressLint("UseSparseArrays")
    private static void addDailyUpdateCategory() {
        dailyUpdateCategories = new HashMap<>();
        dailyUpdateCategories.put(4913, "IIT-JEE");
        dailyUpdateCategories.put(4914, "NEET");
        dailyUpdateCategories.put(41567, "CUET");
        dailyUpdateCategories.put(4915, "Olympiad");
        dailyUpdateCategories.put(4916, "Entrance Exams");
        dailyUpdateCategories.put(4917, "School Admissions");
        dailyUpdateCategories.put(4918, "Class 12");
        dailyUpdateCategories.put(4919, "Class 11");
        dailyUpdateCategories.put(4920, "Class 10");
        dailyUpdateCategories.put(4921, "Class 9");
        dailyUpdateCategories.put(4922, "Class 8");
        dailyUpdateCategories.put(4923, "Class 7");
        dailyUpdateCategories.put(4924, "Class 6");
        dailyUpdateCategories.put(4982, "Miscellaneous");
        dailyUpdateCategories.put(999, "Miscellaneous");
    }



    /**
     * Initialises the table on first use and then returns HashMap.get for the boxed id. Example:
     * 4918 returns "Class 12", 41567 returns "CUET", and an id not in the table, such as 5000,
     * returns null, which callers must handle.
     */
    public static String getDailyUpdateCategory(int id) {
        if(dailyUpdateCategories == null){
            addDailyUpdateCategory();
        }
        return dailyUpdateCategories.get(id);
    }




    /**
     * Fills the table only while it is empty, so the first call pays the build cost and later
     * calls return the same map. Because addAllClassesData clears and refills rather than
     * replacing the object, the reference returned here stays valid across rebuilds.
     */
    public static HashMap<Integer, LinkedHashMap<Integer, String>> getHomeAllData() {
        if (textBooksData.size() == 0) {
            addAllClassesData();
        }
        return textBooksData;
    }

    /**
     * Rebuilds the list on every call, so it always holds the 30 literal ids in their fixed order.
     * A reference obtained earlier is the same object and sees the refill, and any changes a
     * caller made to it are discarded by the next call.
     */
    @SuppressLint("UseSparseArrays")
    public static ArrayList<Integer> getHomeIdsArrayList() {
        addHomeIdsArrayList();
        return homeIdsArrayList;
    }

    /**
     * Thirty ids in display-independent list order, starting with 18091 and ending with 11683. The
     * ids resolve in different tables: 18565 has a list only in hashMapsChapterWise, 1466 only a
     * PublisherModel in hashMaps, and 18091 and 18620 only inner maps in textBooksData. A consumer
     * therefore gets null from whichever map lacks a given id.
     */
    public static void addHomeIdsArrayList() {
        // Without this clear, each call through getHomeIdsArrayList would append another 30 ids,
        // doubling the list every time.
        homeIdsArrayList.clear();
        homeIdsArrayList.add(18091);
        homeIdsArrayList.add(18620);
        homeIdsArrayList.add(18565);
        homeIdsArrayList.add(8393);
        homeIdsArrayList.add(387);
        homeIdsArrayList.add(505);
        homeIdsArrayList.add(790);
        homeIdsArrayList.add(802);
        homeIdsArrayList.add(996);
        homeIdsArrayList.add(998);
        homeIdsArrayList.add(3827);
        homeIdsArrayList.add(3811);
        homeIdsArrayList.add(3822);
        homeIdsArrayList.add(1002);
        homeIdsArrayList.add(1000);
        homeIdsArrayList.add(997);
        homeIdsArrayList.add(2661);
        homeIdsArrayList.add(2668);
        homeIdsArrayList.add(2669);
        homeIdsArrayList.add(2651);
        homeIdsArrayList.add(2736);
        homeIdsArrayList.add(2689);
        homeIdsArrayList.add(2676);
        homeIdsArrayList.add(1466);
        homeIdsArrayList.add(6099);
        homeIdsArrayList.add(6070);
        homeIdsArrayList.add(6093);
        homeIdsArrayList.add(6097);
        homeIdsArrayList.add(6098);
        homeIdsArrayList.add(11683);

    }

    /**
     * Allocates a fresh map on every call and reassigns hashMaps, so callers that kept the
     * previous map keep the old instance rather than the new one. The fourth constructor argument
     * is 0 in every entry. The fifth is true for nine ids (8393, 387, 505, 1002, 2651, 997, 2689,
     * 4682, 4707) and false for all others.
     */
    @SuppressLint("UseSparseArrays")
    public static void addInitHomeListDataHasMap() {
        hashMaps = new HashMap<>();
        //--CATEGORY
        hashMaps.put(8393, new PublisherModel(8393, "NCERT New Books", R.drawable.ncert_books, 0, true));
        // Shares title style and drawable with the other NCERT entries, so the id is the only
        // field that tells these models apart in behaviour.
        hashMaps.put(387, new PublisherModel(387, "NCERT Old Books", R.drawable.ncert_books, 0, true));
        hashMaps.put(505, new PublisherModel(505, "NCERT Solution", R.drawable.ncert_books, 0, true));
        hashMaps.put(1002, new PublisherModel(1002, "NCERT Notes", R.drawable.ncert_books, 0, true));
        hashMaps.put(2651, new PublisherModel(2651, "NCERT Exemplar Books", R.drawable.ncert_books, 0, true));
        // From here on the fifth argument switches to false, while 8393, 387, 505, 1002 and 2651
        // above carry true.
        hashMaps.put(2736, new PublisherModel(2736, "NCERT Exemplar Solution", R.drawable.ncert_books, 0, false));
        hashMaps.put(790, new PublisherModel(790, "RD Sharma Solution", R.drawable.ncert_books, 0, false));
        hashMaps.put(802, new PublisherModel(802, "HC Verma Solution", R.drawable.ncert_books, 0, false));
        hashMaps.put(996, new PublisherModel(996, "RS Aggarwal Solution", R.drawable.ncert_books, 0, false));
        hashMaps.put(2661, new PublisherModel(2661, "TS Grewal Solution", R.drawable.ncert_books, 0, false));
        hashMaps.put(2668, new PublisherModel(2668, "DK Goel Solution", R.drawable.ncert_books, 0, false));
        hashMaps.put(2669, new PublisherModel(2669, "TR Jain Solution", R.drawable.ncert_books, 0, false));
        hashMaps.put(3811, new PublisherModel(3811, "Selina Solution", R.drawable.ncert_books, 0, false));
        hashMaps.put(3827, new PublisherModel(3827, "Frank Solution", R.drawable.ncert_books, 0, false));
        hashMaps.put(3822, new PublisherModel(3822, "ML Aggarwal Solution", R.drawable.ncert_books, 0, false));
        hashMaps.put(998, new PublisherModel(998, "Lakhmir singh and Manjit kaur Solution", R.drawable.ncert_books, 0, false));
        // These six entries use their own drawable resources instead of R.drawable.ncert_books.
        // Their ids match parent blocks in textBooksData, such as 8202 with Classes X and IX.
        hashMaps.put(8202, new PublisherModel(8202, "", R.drawable.ic_evergreen_science, 0, false));
        hashMaps.put(8209, new PublisherModel(8209, "", R.drawable.ic_xamidea, 0, false));
        hashMaps.put(8279, new PublisherModel(8279, "", R.drawable.ic_oswaal, 0, false));
        hashMaps.put(8375, new PublisherModel(8375, "", R.drawable.ic_all_in_one, 0, false));
        hashMaps.put(8432, new PublisherModel(8432, "", R.drawable.ic_dc_pandey, 0, false));
        hashMaps.put(8435, new PublisherModel(8435, "", R.drawable.ic_together_with_solution, 0, false));
        // Three ids, 8146, 8158 and 8165, share the same title and drawable, so only the id
        // distinguishes them in this map.
        hashMaps.put(8146, new PublisherModel(8146, "ICSE Books", R.drawable.ic_icse, 0, false));
        hashMaps.put(8158, new PublisherModel(8158, "ICSE Books", R.drawable.ic_icse, 0, false));
        hashMaps.put(8165, new PublisherModel(8165, "ICSE Books", R.drawable.ic_icse, 0, false));
        hashMaps.put(10268, new PublisherModel(10268, "IMO", R.drawable.ic_imo, 0, false));
        hashMaps.put(10312, new PublisherModel(10312, "NSO", R.drawable.ic_nso, 0, false));
        hashMaps.put(10749, new PublisherModel(10749, "Navodaya Vidyalaya", R.drawable.ic_jnvst, 0, false));
        hashMaps.put(1000, new PublisherModel(1000, "Sample Paper", R.drawable.ncert_books, 0, false));
        // One of the nine entries with true as the fifth argument. 997 is also on the home list
        // and has Class XII and Class X children in textBooksData.
        hashMaps.put(997, new PublisherModel(997, "Previous Year Question Paper", R.drawable.ncert_books, 0, true));
        hashMaps.put(2689, new PublisherModel(2689, "Value Based Questions", R.drawable.ncert_books, 0, true));
        hashMaps.put(2676, new PublisherModel(2676, "CBSE Syllabus", R.drawable.ncert_books, 0, false));
        hashMaps.put(7079, new PublisherModel(7079, "Revision Notes", R.drawable.ic_revision_notes, 0, false));
        hashMaps.put(7059, new PublisherModel(7059, "HOTS Question", R.drawable.ic_hot_question, 0, false));
        hashMaps.put(7130, new PublisherModel(7130, "LAB Manual", R.drawable.ic_hot_question, 0, false));
        hashMaps.put(7101, new PublisherModel(7101, "Marks Wise Question", R.drawable.ic_marks_wise_question, 0, false));
        hashMaps.put(6315, new PublisherModel(6315, "Toppers Answer Sheets ", R.drawable.ic_toppers_answer_sheet, 0, false));
        // created but not added to the map
        PublisherModel examPaperAnalysis = new PublisherModel(7161, "Exam Paper Analysis", R.drawable.ic_exam_paper_analysis, 0, false);

        // Key 11683 matches the last home-list id and the seven-entry parent block in
        // textBooksData.
        hashMaps.put(11683, new PublisherModel(11683, "Concept Map", R.drawable.concept_map, 0, false));


        // 1466 is on the home list but has no block in textBooksData, so this model is the only
        // entry the tables hold for that id.
        hashMaps.put(1466, new PublisherModel(1466, "Miscellaneous", R.drawable.ncert_books, 0, false));
        hashMaps.put(4925, new PublisherModel(4925, "Competative Exam", R.drawable.ncert_books, 0, false));

        // Four ids carry the title "PHYSICS". Of these, 4682 has a year table in textBooksData and
        // a chapter-wise list, while 4517, 4548 and 4541 appear only here.
        hashMaps.put(4517, new PublisherModel(4517, "PHYSICS", R.drawable.ncert_books, 0, false));
        hashMaps.put(4548, new PublisherModel(4548, "PHYSICS", R.drawable.ncert_books, 0, false));
        hashMaps.put(4541, new PublisherModel(4541, "PHYSICS", R.drawable.ncert_books, 0, false));
        hashMaps.put(4682, new PublisherModel(4682, "PHYSICS", R.drawable.ncert_books, 0, true));

        hashMaps.put(6099, new PublisherModel(6099, "PHYSICS DPP", R.drawable.ncert_books, 0, false));

        // Four ids share "MATH DPP", and each of them is also a parent in textBooksData. In
        // initHashMapsChapterWise, 6093, 6097 and 6098 reappear as separate models with chemistry
        // titles.
        hashMaps.put(6070, new PublisherModel(6070, "MATH DPP", R.drawable.ncert_books, 0, false));
        hashMaps.put(6093, new PublisherModel(6093, "MATH DPP", R.drawable.ncert_books, 0, false));
        hashMaps.put(6097, new PublisherModel(6097, "MATH DPP", R.drawable.ncert_books, 0, false));
        hashMaps.put(6098, new PublisherModel(6098, "MATH DPP", R.drawable.ncert_books, 0, false));


        //----JEE NEET------
        //----JEE Books----------
        hashMaps.put(7037, new PublisherModel(7037, "Mathematics", R.drawable.ncert_books, 0, false));
        // 7037–7039 also exist as self-keyed single-entry blocks in textBooksData and as the
        // children listed under 4682 in initHashMapsChapterWise. The model objects there are built
        // separately from these.
        hashMaps.put(7038, new PublisherModel(7038, "Physic", R.drawable.ncert_books, 0, false));
        hashMaps.put(7039, new PublisherModel(7039, "Chemistry", R.drawable.ncert_books, 0, false));

        // 7041–7043 likewise match the NEET self-keyed blocks and the children under 4707 in the
        // chapter-wise lists.
        hashMaps.put(7043, new PublisherModel(7043, "Biology", R.drawable.ncert_books, 0, false));
        hashMaps.put(7041, new PublisherModel(7041, "Physic", R.drawable.ncert_books, 0, false));
        hashMaps.put(7042, new PublisherModel(7042, "Chemistry", R.drawable.ncert_books, 0, false));

        hashMaps.put(4614, new PublisherModel(4614, "PHYSICS", R.drawable.ncert_books, 0, false));
        hashMaps.put(4667, new PublisherModel(4667, "PHYSICS", R.drawable.ncert_books, 0, false));
        hashMaps.put(4555, new PublisherModel(4555, "PHYSICS", R.drawable.ncert_books, 0, false));
        // Like 4682, this entry passes true as the fifth argument. The four ids above it with the
        // same title pass false.
        hashMaps.put(4707, new PublisherModel(4707, "PHYSICS", R.drawable.ncert_books, 0, true));


    }

    /**
     * Rebuilds when the field is null or empty. Since hashMaps is public, code that sets it to
     * null or to an empty map causes the next call here to build a fresh one.
     */
    public static HashMap<Integer, PublisherModel> getFullHomedata() {
        if (hashMaps == null || hashMaps.size() == 0) {
            addInitHomeListDataHasMap();
        }
        return hashMaps;
    }


    /**
     * Same lazy rule as getFullHomedata: a null or empty field triggers initHashMapsChapterWise,
     * and afterwards the same map object is returned.
     */
    public static HashMap<Integer, ArrayList<PublisherModel>> getChapterWiseData() {
        if (hashMapsChapterWise == null || hashMapsChapterWise.size() == 0) {
            initHashMapsChapterWise();
        }
        return hashMapsChapterWise;
    }

    /**
     * Reuses two locals for every group. arrayList must be given a new ArrayList before each
     * group; otherwise several keys would point at one shared list that keeps growing. model is
     * reassigned before each add so every list element is its own PublisherModel, even where an id
     * also appears in hashMaps.
     */
    public static void initHashMapsChapterWise() {
        hashMapsChapterWise = new HashMap<>();
        PublisherModel model;
        ArrayList<PublisherModel> arrayList;
        //--JEE-------
        arrayList = new ArrayList<>();
        // Group for parent 4682 in order Mathematics, Physics, Chemistry. Iterating
        // getChapterWiseData().get(4682) yields 7037, 7038, 7039.
        model = new PublisherModel(7037, "Mathematics", R.drawable.ncert_books, 0, false);
        arrayList.add(model);
        model = new PublisherModel(7038, "Physics", R.drawable.ncert_books, 0, false);
        arrayList.add(model);
        model = new PublisherModel(7039, "Chemistry", R.drawable.ncert_books, 0, false);
        arrayList.add(model);
        hashMapsChapterWise.put(4682, arrayList);

        // Fresh list for parent 45932, whose children are 45933–45935. None of these ids appear in
        // the other tables.
        arrayList = new ArrayList<>();
        model = new PublisherModel(45933, "Mathematics", R.drawable.ncert_books, 0, false);
        arrayList.add(model);
        model = new PublisherModel(45934, "Physics", R.drawable.ncert_books, 0, false);
        arrayList.add(model);
        model = new PublisherModel(45935, "Chemistry", R.drawable.ncert_books, 0, false);
        arrayList.add(model);
        hashMapsChapterWise.put(45932, arrayList);

        // Group 42441 uses subject-specific drawables for Physics and Chemistry, and ncert_books
        // for Mathematics. Order is Physics, Chemistry, Mathematics.
        arrayList = new ArrayList<>();
        model = new PublisherModel(42442, "Physics", R.drawable.physics, 0, false);
        arrayList.add(model);
        model = new PublisherModel(42443, "Chemistry", R.drawable.chemistry, 0, false);
        arrayList.add(model);
        model = new PublisherModel(42444, "Mathematics", R.drawable.ncert_books, 0, false);
        arrayList.add(model);
        hashMapsChapterWise.put(42441, arrayList);

        // Group 42445 lists Physics, Chemistry and Biology, each with its own drawable.
        arrayList = new ArrayList<>();
        model = new PublisherModel(42446, "Physics", R.drawable.physics, 0, false);
        arrayList.add(model);
        model = new PublisherModel(42447, "Chemistry", R.drawable.chemistry, 0, false);
        arrayList.add(model);
        model = new PublisherModel(42448, "Biology", R.drawable.biology, 0, false);
        arrayList.add(model);
        hashMapsChapterWise.put(42445, arrayList);

        //--NEET-------
        arrayList = new ArrayList<>();
        // Group for parent 4707 in order Physics, Chemistry, Biology (7041, 7042, 7043). The add
        // order, not the id order, sets the list order.
        model = new PublisherModel(7041, "Physics", R.drawable.ncert_books, 0, false);
        arrayList.add(model);
        model = new PublisherModel(7042, "Chemistry", R.drawable.ncert_books, 0, false);
        arrayList.add(model);
        model = new PublisherModel(7043, "Biology", R.drawable.ncert_books, 0, false);
        arrayList.add(model);
        hashMapsChapterWise.put(4707, arrayList);


        // Key 4549 groups ids 6093, 6097 and 6098, which hashMaps registers as "MATH DPP". The
        // titles and drawable given here belong only to these instances, so which title a caller
        // sees depends on which map it reads.
        arrayList = new ArrayList<>();
        model = new PublisherModel(6093, "Inorganic Chemistry", R.drawable.cat_iit_jee, 0, false);
        arrayList.add(model);
        model = new PublisherModel(6097, "Organic Chemistry", R.drawable.cat_iit_jee, 0, false);
        arrayList.add(model);
        model = new PublisherModel(6098, "Physical Chemistry", R.drawable.cat_iit_jee, 0, false);
        arrayList.add(model);
        hashMapsChapterWise.put(4549, arrayList);


        //--neet-------
        arrayList = new ArrayList<>();
        // Group 10850 holds two entries, "Topic Wise" (10883) and "Chapter Wise" (10885), with the
        // same drawable.
        model = new PublisherModel(10883, "Topic Wise", R.drawable.cat_neet, 0, false);
        arrayList.add(model);
        model = new PublisherModel(10885, "Chapter Wise", R.drawable.cat_neet, 0, false);
        arrayList.add(model);
        hashMapsChapterWise.put(10850, arrayList);

        arrayList = new ArrayList<>();
        // Group 10849 has the same two-entry shape as 10850, with ids 10862 and 10863.
        model = new PublisherModel(10862, "Topic Wise", R.drawable.cat_neet, 0, false);
        arrayList.add(model);
        model = new PublisherModel(10863, "Chapter Wise", R.drawable.cat_neet, 0, false);
        arrayList.add(model);
        hashMapsChapterWise.put(10849, arrayList);

        arrayList = new ArrayList<>();
        // Parent 18565 is on the home list, and this is the only table with an entry for it. List
        // order is add order, so 18567 comes before 18566, and the list reads Secondary, Senior
        // Secondary, Upper Primary.
        model = new PublisherModel(18567, "Secondary Level", R.drawable.ic_school_kits, 0, false);
        arrayList.add(model);
        model = new PublisherModel(18566, "Senior Secondary Level", R.drawable.ic_school_kits, 0, false);
        arrayList.add(model);

        model = new PublisherModel(18568, " Upper Primary Level", R.drawable.ic_school_kits, 0, false);
        arrayList.add(model);
        // Registers the three-element list. It is the last group, so the whole map is complete
        // once this put returns, and getChapterWiseData can hand it out.
        hashMapsChapterWise.put(18565, arrayList);
    }
}
