/*
 * Wraps the app's server endpoints: each method builds a parameter map, sends it through the
 * application's ConfigManager, parses the JSON reply with org.json or Gson, and then writes the
 * result to the database or preferences or hands it to a callback. Category-tree lookups run cache
 * first and then the server. A public entry resets a one-shot flag and starts a cache task. When
 * that task asks for a refresh, one server request runs, and its parsed list goes back into a new
 * cache task. The three instance flags limit that loop to a single server round per public call.
 * The static fetch methods keep no state and each one stands alone.
 */
package letest.ncertbooks.utils;

import category.DataCallback;
import category.DataSubCatTree;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.util.ConfigUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.network.BaseNetworkManager;
import com.helper.task.TaskRunner;
import com.helper.util.BaseDatabaseHelper;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;
import com.helper.util.ListMaintainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import database.AppDatabase;
import letest.ncertbooks.R;
import letest.ncertbooks.model.AllIds;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.NcertApplication;
import letest.ncertbooks.result.bean.ResultDataModel;
import letest.ncertbooks.result.model.Boards;
import letest.ncertbooks.result.utils.SharedPrefUtil;
import letest.ncertbooks.stats.article.ArticleStatsCreator;
import letest.ncertbooks.utils.pref.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances carry the one-shot flags used by the category-tree lookups; every other request is a
 * static method that needs no instance.
 */
public class NetworkUtil extends BaseNetworkManager {
    /**
     * Used for the package name, connectivity checks and preference writes in the instance
     * methods; the static methods take their own Context or use none.
     */
    private final Context context;

    /**
     * One-shot guard shared by both getSubCategoriesTree chains (SubCatCallback and DataCallback).
     * The public entries set it to true, and the first server request sets it to false.
     */
    private boolean isFirstHitCategory = true;
    /**
     * Same guard for the getCategoryDataById chain, kept apart so it does not interfere with the
     * tree lookups.
     */
    private boolean isFirstHitCategoryById = true;
    /**
     * Same guard for the getSubCategoriesTreeByIdsArray chain.
     */
    private boolean isFirstHitCategoryArray = true;

    /**
     * The two key assignments go to static fields, so every instance and the static
     * fetchBooksPdfName read whatever was assigned last.
     */
    public NetworkUtil(Context ctx) {
        this.context = ctx;
        BaseNetworkManager.keyImagePath = "image_path";
        BaseNetworkManager.keyPdfPath = "pdf_path";
    }

    //save user_preference on server
    public void saveUserPreferences(String firebase_id, String userPrefJson, List<ClassModel> mList, Response.Callback<Boolean> responseCallback) {
        // With no firebase_id the preference is only stored locally, and success is reported at
        // once with no network call. The sync-to-server flag is never set on this path.
        if (TextUtils.isEmpty(firebase_id)) {
            UserPreferenceManager.saveUserPreference(context, userPrefJson);
            if (mList != null) {
                ListMaintainer.saveList(context, "UserPreference", mList);
            }
            responseCallback.onSuccess(true);
        } else if (ConfigUtil.isConnected(context)) {
            Map<String, String> map = new HashMap<>(3);

            map.put("package_id", context.getPackageName());
            map.put("firebase_id", firebase_id);
            map.put("category_ids_json", userPrefJson);
            // The request carries the package, the user id and the raw preference JSON; the local
            // copy is not touched until the server confirms.
            NcertApplication.getInstance().getConfigManager().
                    getData(1, "host_preferences", "save-user-preferences", map, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String response) {
                            if (success && !SupportUtil.isEmptyOrNull(response)) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    // optBoolean defaults to false, so a body with no "success"
                                    // key counts as a failure.
                                    boolean is_success = object.optBoolean("success", false);
                                    if (is_success) {
                                        // The local save, the sync flag and the list cache are
                                        // written only after the server confirms, so a failed call
                                        // leaves the earlier stored preference in place.
                                        UserPreferenceManager.saveUserPreference(context, userPrefJson);
                                        UserPreferenceManager.setUserPreferenceSyncToServer(context, true);
                                        if (mList != null) {
                                            ListMaintainer.saveList(context, "UserPreference", mList);
                                        }
                                        responseCallback.onSuccess(true);
                                    } else {
                                        responseCallback.onFailure(new Exception("Error, please try later."));
                                    }
                                } catch (JsonSyntaxException | JSONException e) {
                                    e.printStackTrace();
                                    responseCallback.onFailure(e);
                                }
                            } else {
                                // Reached for both an unsuccessful call and an empty body, and
                                // both get the same message.
                                responseCallback.onFailure(new Exception("No internet connection."));
                            }
                        }
                    });
        } else {
            responseCallback.onFailure(new Exception("No Internet Connection"));
        }
    }

    /**
     * Asks for the home page of this app by using its own package name as the id.
     */
    public void getHomeData(Response.Callback<Boolean> responseCallback) {
        getHomeData(context.getPackageName(), responseCallback);
    }

    /**
     * The home JSON is not returned; it is stored through SharedPrefUtil, and onSuccess(true) only
     * signals that fresh data is there to read.
     */
    public void getHomeData(String packageName, Response.Callback<Boolean> responseCallback) {
        if (ConfigUtil.isConnected(context)) {
            Map<String, String> map = new HashMap<>(1);
            // The same package string fills both package_id and application_id.
            map.put("package_id", packageName);
            map.put("application_id", packageName);
            // Sends the version string kept in app resources together with the request.
            map.put("version_number", NcertApplication.getApp().getResources().getString(R.string.version_home_page));
            NcertApplication.getInstance().getConfigManager().
                    getData(0, "translater_host", "get-homepage-json-by-package-id", map, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String response) {
                            if (success && !SupportUtil.isEmptyOrNull(response)) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    // optString gives "" for a missing key, and isEmptyOrNull
                                    // rejects that, so a reply with no home_json ends in "No
                                    // Data".
                                    String home_json = object.optString("home_json");
                                    if (!SupportUtil.isEmptyOrNull(home_json)) {
                                        SharedPrefUtil.setHomeListJson(object.optString("home_json"));
                                        responseCallback.onSuccess(true);
                                    } else {
                                        responseCallback.onFailure(new Exception("No Data"));
                                    }
                                } catch (JsonSyntaxException | JSONException e) {
                                    e.printStackTrace();
                                    responseCallback.onFailure(e);
                                }
                            } else {
                                responseCallback.onFailure(new Exception("No internet connection."));
                            }
                        }

                        @Override
                        public void onRetry(@NonNull NetworkListener.Retry retry, @Nullable Throwable throwable) {
                            // Retries from the network layer go to the caller's callback instead
                            // of being handled here.
                            responseCallback.onRetry(retry);
                        }
                    });
        } else {
            responseCallback.onFailure(new Exception("No Internet Connection"));
        }
    }

    /**
     * Resets the shared flag before the DataCallback chain so that this call can make one server
     * request again, even if an earlier lookup already used it up.
     */
    public void getSubCategoriesTree(String host, int catId, DataCallback callback) {
        isFirstHitCategory = true;
        getDataFromCache(host, catId, null, callback);
    }

    public void getSubCategoriesTree(String host, int catId, AppCallback.SubCatCallback callback) {
        // Plain sub-category lookup: the non-mapping endpoint is chosen further down.
        getSubCategoriesTree(host, catId, false, callback);
    }

    /**
     * Resets the flag and starts the cache task with no image path and no server list. Those two
     * arguments are filled only when the server step calls back into getDataFromCache.
     */
    public void getSubCategoriesTree(String host, int catId, boolean isMappingCategory, AppCallback.SubCatCallback callback) {
        isFirstHitCategory = true;
        getDataFromCache(host, catId, null, null, isMappingCategory, callback);
    }

    /**
     * Resets its own flag and starts the cache-first lookup for one category.
     */
    public void getCategoryDataById(String host, int catId, Response.Callback<ClassModel> responseCallback) {
        isFirstHitCategoryById = true;
        getCategoryDataByIdFromCache(host, catId, null, null, responseCallback);
    }

    /**
     * Resets its own flag; catIds is passed through as a string and never split here.
     */
    public void getSubCategoriesTreeByIdsArray(String host, String catIds, ArrayList<ClassModel> tabList, Response.Callback<ArrayList<ClassModel>> responseCallback) {
        isFirstHitCategoryArray = true;
        getSubCategoriesTreeByIdsArrayCache(host, catIds, null, null, tabList, responseCallback);
    }

    /**
     * Called twice in one round: first with null imagePath and resultList, then again from the
     * server step with the parsed list. The flag is read when the task is built, so the second
     * task gets false.
     */
    private void getSubCategoriesTreeByIdsArrayCache(String host, String catIds, String imagePath, ArrayList<ClassModel> resultList, ArrayList<ClassModel> tabList, Response.Callback<ArrayList<ClassModel>> responseCallback) {
        new TaskGetSubCatTreeByIds(isFirstHitCategoryArray, NcertApplication.getInstance().getDatabase(), imagePath, resultList, catIds, true, tabList, new AppCallback.SubCatCallback() {
            @Override
            public void onSuccess(ArrayList<ClassModel> list, ClassModel superTab) {
                // A null or empty list is not forwarded, so for that outcome the caller gets no
                // callback from this branch.
                if (list != null && list.size() > 0) {
                    responseCallback.onSuccess(list);
                }
            }

            @Override
            public void onDataRefreshFromServer(boolean updated) {
                // Asks the server step for data. It runs only while the flag is still true, so a
                // refresh asked for by the second cache pass does nothing and the loop ends there.
                NetworkUtil.this.getSubCategoriesTreeByIdsArrayServer(host, catIds, tabList, responseCallback);
            }

            @Override
            public void onFailure(@NonNull Exception ex) {
                responseCallback.onFailure(ex);
            }
        }).execute();
    }

    private void getSubCategoriesTreeByIdsArrayServer(String host, String catIds, ArrayList<ClassModel> tabList, Response.Callback<ArrayList<ClassModel>> responseCallback) {
        // The flag is cleared before the request, so the cache pass that the reply sets off cannot
        // send another request.
        if (isFirstHitCategoryArray) {
            isFirstHitCategoryArray = false;

            final Map<String, String> map = new HashMap<>(1);

            // catIds is sent exactly as the caller formatted it; the + "" only guards the type.
            map.put("category_ids", catIds + "");
            // max_id is always "0", so the server gets no lower bound from this caller.
            map.put("max_id", "0");
            NcertApplication.getInstance().getConfigManager().
                    getData(0, host, "get-subcategories-by-cat-ids-array", map, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String response) {
                            if (success && !SupportUtil.isEmptyOrNull(response)) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    // This endpoint puts its list under mapping_sub_categories
                                    // instead of "data", and the image base path under
                                    // whiteboard_image_path.
                                    if (!SupportUtil.isEmptyOrNull(object.optString("mapping_sub_categories"))) {
                                        String imagePath = object.optString("whiteboard_image_path");
                                        // Gson fills the list; a malformed array throws
                                        // JsonSyntaxException, which the catch below reports as a
                                        // failure.
                                        ArrayList<ClassModel> list = ConfigManager.getGson().fromJson(object.optString("mapping_sub_categories"), new TypeToken<List<ClassModel>>() {
                                        }.getType());
                                        if (list != null && list.size() > 0) {
                                            // Gives the server list and image path back to the
                                            // cache task, which delivers the result through
                                            // onSuccess above.
                                            getSubCategoriesTreeByIdsArrayCache(host, catIds, imagePath, list, tabList, responseCallback);
                                        } else {
                                            responseCallback.onFailure(new Exception("No Data"));
                                        }
                                    } else {
                                        responseCallback.onFailure(new Exception("No Data"));
                                    }
                                } catch (JsonSyntaxException | JSONException e) {
                                    e.printStackTrace();
                                    responseCallback.onFailure(e);
                                }
                            } else {
                                responseCallback.onFailure(new Exception("No internet connection."));
                            }
                        }
                    });
        }
    }

    /**
     * Same cache-then-server pattern as the array lookup, but it delivers a single ClassModel;
     * this task is built with false where getDataFromCache passes true.
     */
    private void getCategoryDataByIdFromCache(String host, int catId, String imagePath, ArrayList<ClassModel> resultList, Response.Callback<ClassModel> responseCallback) {
        new TaskGetSubCatTree(isFirstHitCategoryById, NcertApplication.getInstance().getDatabase(), imagePath, resultList, catId, false, new AppCallback.SubCatCallback() {
            @Override
            public void onSuccess(ArrayList<ClassModel> list, @Nullable ClassModel superTab) {
                if (list != null && list.size() > 0) {
                    // Only the first element reaches the caller; any other elements are dropped.
                    responseCallback.onSuccess(list.get(0));
                }
            }

            @Override
            public void onDataRefreshFromServer(boolean updated) {
                // Sends the refresh to the server step, which runs once per flag reset.
                getCategoryDataByIdFromServer(host, catId, responseCallback);
            }

            @Override
            public void onFailure(@NonNull Exception ex) {
                responseCallback.onFailure(ex);
            }
        }).execute();
    }

    private void getCategoryDataByIdFromServer(String host, int catId, Response.Callback<ClassModel> responseCallback) {
        // Cleared before the request so that the cache pass that follows the reply cannot set off
        // another one.
        if (isFirstHitCategoryById) {
            isFirstHitCategoryById = false;

            final Map<String, String> map = new HashMap<>(1);

            map.put("category_id", catId + "");
            NcertApplication.getInstance().getConfigManager().
                    getData(0, host, "get-category-data-by-id", map, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String response) {
                            try {
                                if (success && !SupportUtil.isEmptyOrNull(response)) {
                                    // The whole body is read as one ClassModel, not wrapped under
                                    // a "data" key as the other endpoints are.
                                    ClassModel classModel = ConfigManager.getGson().fromJson(response, new TypeToken<ClassModel>() {
                                    }.getType());
                                    if (classModel != null) {
                                        ArrayList<ClassModel> list = new ArrayList<>();
                                        // The isActive value is set before the model is handed to
                                        // the cache task.
                                        classModel.setIsActive(5);
                                        list.add(classModel);
                                        // Passes a null image path, since this endpoint's reply
                                        // holds no separate base path.
                                        getCategoryDataByIdFromCache(host, catId, null, list, responseCallback);
                                    } else {
                                        responseCallback.onFailure(new Exception("No Data"));
                                    }
                                } else {
                                    responseCallback.onFailure(new Exception("No data"));
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                responseCallback.onFailure(new Exception("No Data"));
                            }
                        }

                        @Override
                        public void onRetry(@NonNull NetworkListener.Retry retry, @Nullable Throwable throwable) {
                            responseCallback.onRetry(retry);
                        }
                    });
        }
    }

    /**
     * View statistics go out only when statistics are enabled and the string is non-empty, but
     * Logger.stats records them either way.
     */
    public static void fetchDailyUpdatesID(Context context, int ids, String viewStats, OnCustomResponse onCustomResponse) {
        final Map<String, String> map = new HashMap<>();

        map.put("id", ids + "");
        if (ConfigPreferences.isEnableStatistics(context) && !TextUtils.isEmpty(viewStats)) {
            map.put("data_view_stats", viewStats);
        }
        com.config.util.Logger.stats("get-content-by-id", viewStats);
        // Unlike the other requests, this getData call takes an extra true argument; the reply is
        // handled by onDailyUpdatesIdResponse.
        NcertApplication.getInstance().getConfigManager().
                getData(0, "translater_host", "get-content-by-id", map, true,
                        (success, response) -> onDailyUpdatesIdResponse(context, onCustomResponse, success, response));
    }

    /**
     * Arrays.toString gives bracketed, comma-separated text; for example, {"3","7"} is sent as
     * "[3, 7]".
     */
    public static void fetchHomeArticleArrayId(String[] titleIds, OnCustomResponse onCustomResponse) {
        final Map<String, String> map = new HashMap<>();

        // A null titleIds array is sent as the text "null" instead of throwing.
        map.put("id_array", Arrays.toString(titleIds));
        NcertApplication.getInstance().getConfigManager().
                getData(0, "translater_host", "get-content-by-product-ids-array", map,
                        (success, response) -> onHomeArticleArrayResponse(onCustomResponse, success, response));
    }

    /**
     * Same endpoint as fetchDailyUpdatesID, but with no statistics, and the reply is read as
     * HomeModel items, not daily updates.
     */
    public static void fetchContentImportantID(int ids, OnCustomResponse onCustomResponse) {
        final Map<String, String> map = new HashMap<>();

        map.put("id", ids + "");
        NcertApplication.getInstance().getConfigManager().
                getData(0, "translater_host", "get-content-by-id", map,
                        (success, response) -> onContentImportantResponse(onCustomResponse, success, response));
    }

    /**
     * A single category id is sent under ids_array; max_content_id lets the server skip content
     * the device already has.
     */
    public static void fetchDailyUpdatesByCat(int catId, int max_content_id, OnCustomResponse onCustomResponse, Context context) {
        final Map<String, String> map = new HashMap<>();

        // The id is sent as one decimal number, so this call always asks about a single category.
        map.put("ids_array", catId + "");
        map.put("max_content_id", max_content_id + "");
        NcertApplication.getInstance().getConfigManager().
                getData(0, "translater_host", "get-ncrt-daily-updates-by-ids-array", map,
                        (success, response) -> onDailyUpdatesByCatResponse(context, onCustomResponse, success, response));
    }

    /**
     * Unlike fetchDailyUpdatesByCat, this reads a wrapped reply with data, limit_count and
     * update_pre_url, and saves through insertUpdateArticles so it can report whether more pages
     * remain.
     */
    public static void fetchDailyUpdates(String catId, int max_content_id, OnCustomResponse onCustomResponse, Context context) {
        final Map<String, String> map = new HashMap<>();

        map.put("ids", catId + "");
        map.put("max_content_id", max_content_id + "");
        NcertApplication.getInstance().getConfigManager().
                getData(0, "translater_host", "get-ncrt-daily-updates-v4", map, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean success, String response) {
                        if (success && !SupportUtil.isEmptyOrNull(response)) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if (!BaseUtil.isEmptyOrNull(object.optString("data"))) {
                                    // optInt gives 0 when limit_count is missing, which changes
                                    // the load-more result in insertUpdateArticles (see there).
                                    int limit_count = object.optInt("limit_count");
                                    String url_prefix_update_slug = object.optString("update_pre_url");
                                    List<DailyUpdatesModel> contentList = GsonParser.getGson().fromJson(object.optString("data"), new TypeToken<List<DailyUpdatesModel>>() {
                                    }.getType());
                                    if (contentList != null) {
                                        if (contentList.size() > 0) {
                                            // The id of the first item becomes the stored max id,
                                            // and the slug prefix is stored alongside it, both
                                            // before the database write starts.
                                            AppPreferences.setMaxIdDailyUpdate(context, contentList.get(0).getId());
                                            AppPreferences.setUrlPrefixUpdateSlug(context, url_prefix_update_slug);
                                            // The callback is answered by insertUpdateArticles
                                            // once the save finishes, not here.
                                            insertUpdateArticles(contentList, limit_count, onCustomResponse);
                                        } else {
                                            // An empty list, a null list and a missing "data" key
                                            // all report false with an empty message.
                                            onCustomResponse.onCustomResponse(false, "");
                                        }
                                    } else {
                                        onCustomResponse.onCustomResponse(false, "");
                                    }
                                } else {
                                    onCustomResponse.onCustomResponse(false, "");
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                onCustomResponse.onCustomResponse(false, "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                onCustomResponse.onCustomResponse(false, "");
                            }
                        } else {
                            onCustomResponse.onCustomResponse(false, "");
                        }
                    }

                    @Override
                    public void onRetry(@NonNull NetworkListener.Retry retry, @Nullable Throwable throwable) {
                        onCustomResponse.onRetry(retry);
                    }
                });
    }

    /**
     * Saves on the TaskRunner background executor and then reports whether the save went through
     * (false when it throws). "load_more_false" means the page came back shorter than the limit.
     * For example, with limit 20, 15 items mean there is no next page.
     */
    public static void insertUpdateArticles(List<DailyUpdatesModel> list, int limit, OnCustomResponse onCustomResponse) {
        TaskRunner.getInstance().executeAsync(() -> {
            try {
                AppDatabase dbHelper = NcertApplication.getInstance().getDatabase();
                // callDBFunction gives null when the save throws
                return dbHelper.callDBFunction(() -> {
                    dbHelper.saveDailyUpdates(list);
                    return true;
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when getting the database or calling callDBFunction throws, which the
            // callback reports as false. If limit_count was missing, limit is 0 and size < 0 never
            // holds, so the message is always empty.
            return null;
        }, result -> onCustomResponse.onCustomResponse(result != null, list.size() < limit ? "load_more_false" : ""));
    }

    /**
     * Replaces the stored subjects under server_id with the server list: stale rows are deleted
     * first, then the new ones are saved.
     */
    public static void fetchSubjectTitle(int server_id, OnCustomResponse onCustomResponse) {
        final Map<String, String> map = new HashMap<>();

        map.put("id", server_id + "");
        NcertApplication.getInstance().getConfigManager().
                getData(0, "translater_host", "get-sub-cats-titles-with-ids-v2", map, new ConfigManager.OnNetworkCall() {

                    @Override
                    public void onComplete(boolean success, String response) {
                        if (success && !SupportUtil.isEmptyOrNull(response)) {
                            // parseConfigData turns the body into the given type and reports
                            // through onSuccess or onFailure.
                            parseConfigData(response, new TypeToken<List<SubjectModel>>() {
                            }.getType(), new ParserConfigDataSimple() {
                                @Override
                                public void onSuccess(Object object) {
                                    List<SubjectModel> contentList = (List<SubjectModel>) object;
                                    // An empty list reports false and leaves the stored subjects
                                    // as they are, so an empty reply never clears the category.
                                    if (contentList.size() > 0) {
                                        AppDatabase dbHelper = NcertApplication.getInstance().getDatabase();
                                        dbHelper.callDBFunction(new Callable<Void>() {
                                            @Override
                                            public Void call() {
                                                // Deleting before saving makes sure rows that are no
                                                // longer in the server list do not stay next to the
                                                // fresh ones.
                                                dbHelper.deleteExtraCategory(contentList, server_id, BaseDatabaseHelper.DataType.SUBJECT);
                                                dbHelper.saveSubCategories(contentList, server_id);

                                                // Success is reported from inside the database
                                                // function, after both the delete and the save have
                                                // run.
                                                onCustomResponse.onCustomResponse(true, "");
                                                return null;
                                            }
                                        });
                                    } else {
                                        onCustomResponse.onCustomResponse(false, "");
                                    }
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    onCustomResponse.onCustomResponse(false, "");
                                }
                            });
                        } else {
                            onCustomResponse.onCustomResponse(false, "");
                        }
                    }

                    @Override
                    public void onRetry(@NonNull NetworkListener.Retry retry, @Nullable Throwable throwable) {
                        onCustomResponse.onRetry(retry);
                    }
                });
    }

    /**
     * Asks for at most 100 items above max_content_id; the reply's own limit value is used below
     * to decide whether another page exists.
     */
    public static void fetchBooksPdfName(int categoryId, int max_content_id, OnCustomResponse callback) {
        final Map<String, String> map = new HashMap<>();

        map.put("id", categoryId + "");
        map.put("max_content_id", max_content_id + "");
        map.put("limit", "100");
        NcertApplication.getInstance().getConfigManager().
                getData(0, "translater_host", "get-ncrt-content-v4", map, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean success, String response) {
                        try {
                            if (success && !SupportUtil.isEmptyOrNull(response)) {
                                JSONObject object = new JSONObject(response);
                                if (!BaseUtil.isEmptyOrNull(object.optString("data"))) {
                                    // Reads the base paths under the static keys assigned in the
                                    // NetworkUtil constructor.
                                    String imagePath = object.optString(BaseNetworkManager.keyImagePath);
                                    String pdfPath = object.optString(BaseNetworkManager.keyPdfPath);
                                    // optInt gives 0 when "limit" is missing, and 0 <= size then
                                    // always holds, so hasMore is always true in that case.
                                    int limit = object.optInt("limit");
                                    List<SubjectModel> contentList = GsonParser.getGson().fromJson(object.optString("data"), new TypeToken<List<SubjectModel>>() {
                                    }.getType());
                                    if (contentList != null && contentList.size() > 0) {
                                        // The base-path step and the database save run on the
                                        // TaskRunner executor; the callback is called from inside
                                        // that work.
                                        TaskRunner.getInstance().executeAsync(() -> {
                                            // hasMore is true when a full page came back. For
                                            // example, with limit 100, 100 items mean true and 40
                                            // items mean false.
                                            boolean hasMore = limit <= contentList.size();
                                            // The image and pdf base paths are applied to the list
                                            // before it is saved.
                                            BaseNetworkManager.addBaseUrlOnList(contentList, imagePath, pdfPath);
                                            AppDatabase dbHelper = NcertApplication.getInstance().getDatabase();
                                            dbHelper.callDBFunction(() -> {
                                                dbHelper.saveSubjects(contentList, categoryId);
                                                // The null check guards only the success report;
                                                // every failure branch calls the callback directly.
                                                if (callback != null)
                                                    callback.onCustomResponse(true, "Success", hasMore);
                                                return null;
                                            });
                                            return null;
                                        });
                                    } else {
                                        // All failure paths use the three-argument form with
                                        // hasMore false.
                                        callback.onCustomResponse(false, "", false);
                                    }
                                } else {
                                    callback.onCustomResponse(false, "", false);
                                }
                            } else {
                                callback.onCustomResponse(false, "", false);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            callback.onCustomResponse(false, "", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onCustomResponse(false, "", false);
                        }
                    }

                    @Override
                    public void onRetry(@NonNull NetworkListener.Retry retry, @Nullable Throwable throwable) {
                        callback.onRetry(retry);
                    }
                });
    }

    /**
     * Saves titles under categoryId without deleting existing rows first, unlike
     * fetchSubjectTitle.
     */
    public static void fetchMiscellaneousPdfName(int categoryId, int max_content_id, OnCustomResponse onCustomResponse) {
        final Map<String, String> map = new HashMap<>();

        map.put("id", categoryId + "");
        map.put("max_content_id", max_content_id + "");
        NcertApplication.getInstance().getConfigManager().
                getData(0, "translater_host", "get-ncert-unique-title-by-cat-id", map, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean success, String response) {
                        if (success && !SupportUtil.isEmptyOrNull(response)) {

                            parseConfigData(response, new TypeToken<List<SubjectModel>>() {
                            }.getType(), new ParserConfigDataSimple() {
                                @Override
                                public void onSuccess(Object object) {
                                    List<SubjectModel> contentList = (List<SubjectModel>) object;
                                    if (contentList.size() > 0) {
                                        AppDatabase dbHelper = NcertApplication.getInstance().getDatabase();
                                        dbHelper.callDBFunction(new Callable<Void>() {
                                            @Override
                                            public Void call() {
                                                // Rows already stored for this category are kept,
                                                // because nothing is removed here.
                                                dbHelper.saveSubjects(contentList, categoryId);

                                                onCustomResponse.onCustomResponse(true, "");
                                                return null;
                                            }
                                        });
                                    } else {
                                        onCustomResponse.onCustomResponse(false, "");
                                    }
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    onCustomResponse.onCustomResponse(false, "");
                                }
                            });
                        } else {
                            onCustomResponse.onCustomResponse(false, "");
                        }
                    }

                    @Override
                    public void onRetry(@NonNull NetworkListener.Retry retry, @Nullable Throwable throwable) {
                        onCustomResponse.onRetry(retry);
                    }
                });
    }

    /**
     * Handles the product-id array request: a non-empty list is saved as article models; an empty
     * list, a failed parse or a failed call all report false.
     */
    private static void onHomeArticleArrayResponse(OnCustomResponse onCustomResponse, boolean success, String response) {
        if (success && !SupportUtil.isEmptyOrNull(response)) {
            parseConfigData(response, new TypeToken<List<HomeModel>>() {
            }.getType(), new ParserConfigDataSimple() {
                @Override
                public void onSuccess(Object object) {
                    List<HomeModel> contentList = (List<HomeModel>) object;
                    if (contentList.size() > 0) {
                        AppDatabase dbHelper = NcertApplication.getInstance().getDatabase();
                        dbHelper.callDBFunction(new Callable<Void>() {
                            @Override
                            public Void call() {
                                // Uses saveArticleModels, while onContentImportantResponse uses
                                // saveHomeModels for the same item type.
                                dbHelper.saveArticleModels(contentList);
                                onCustomResponse.onCustomResponse(true, "");
                                return null;
                            }
                        });
                    } else {
                        onCustomResponse.onCustomResponse(false, "");
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    onCustomResponse.onCustomResponse(false, "");
                }
            });
        } else {
            onCustomResponse.onCustomResponse(false, "");
        }
    }


    /**
     * Saves the items as home models and returns the description of the first item as the success
     * message.
     */
    static void onContentImportantResponse(OnCustomResponse onCustomResponse, boolean success, String response) {
        if (success && !SupportUtil.isEmptyOrNull(response)) {
            parseConfigData(response, new TypeToken<List<HomeModel>>() {
            }.getType(), new ParserConfigDataSimple() {
                @Override
                public void onSuccess(Object object) {
                    List<HomeModel> contentList = (List<HomeModel>) object;
                    if (contentList.size() > 0) {
                        AppDatabase dbHelper = NcertApplication.getInstance().getDatabase();
                        dbHelper.callDBFunction(() -> {
                            dbHelper.saveHomeModels(contentList);
                            // Only the first item's description is returned; the other items are
                            // saved but their text is not passed on.
                            onCustomResponse.onCustomResponse(true, contentList.get(0).getDescription());
                            return null;
                        });
                    } else {
                        onCustomResponse.onCustomResponse(false, "");
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    onCustomResponse.onCustomResponse(false, "");
                }
            });
        } else {
            onCustomResponse.onCustomResponse(false, "");
        }
    }

    /**
     * Handles the stats-bearing content request. It uses the parseConfigData overload that reads
     * the "data" key and also hands over image and pdf paths, which this handler does not use.
     */
    static void onDailyUpdatesIdResponse(Context context, OnCustomResponse onCustomResponse, boolean success, String response) {
        // Pending article stats are cleared on every reply, before success is checked, so they are
        // cleared even when the request failed.
        ArticleStatsCreator.clear(context);
        if (success && !SupportUtil.isEmptyOrNull(response)) {
            parseConfigData(response, "data", new TypeToken<List<DailyUpdatesModel>>() {

            }.getType(), new ParserConfigData() {
                @Override
                public void onSuccess(Object object, String imagePath, String pdfPath) {
                    List<DailyUpdatesModel> contentList = (List<DailyUpdatesModel>) object;
                    if (contentList.size() > 0) {
                        AppDatabase dbHelper = NcertApplication.getInstance().getDatabase();
                        dbHelper.callDBFunction(() -> {
                            dbHelper.saveDailyUpdates(contentList);
                            onCustomResponse.onCustomResponse(true, "");
                            return null;
                        });
                    } else {
                        onCustomResponse.onCustomResponse(false, "");
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    onCustomResponse.onCustomResponse(false, "");
                }
            });
        } else {
            onCustomResponse.onCustomResponse(false, "");
        }
    }

    /**
     * Same save path as onDailyUpdatesIdResponse, except that the first item's id is stored as the
     * max daily-update id first and the plain parser is used.
     */
    static void onDailyUpdatesByCatResponse(Context context, OnCustomResponse onCustomResponse, boolean success, String response) {
        if (success && !SupportUtil.isEmptyOrNull(response)) {
            parseConfigData(response, new TypeToken<List<DailyUpdatesModel>>() {
            }.getType(), new ParserConfigDataSimple() {
                @Override
                public void onSuccess(Object object) {
                    List<DailyUpdatesModel> contentList = (List<DailyUpdatesModel>) object;
                    if (contentList.size() > 0) {
                        // The max id is written before the database save, so it moves forward even
                        // if the save then fails.
                        AppPreferences.setMaxIdDailyUpdate(context, contentList.get(0).getId());
                        AppDatabase dbHelper = NcertApplication.getInstance().getDatabase();
                        dbHelper.callDBFunction(new Callable<Void>() {
                            @Override
                            public Void call() {
                                dbHelper.saveDailyUpdates(contentList);
                                onCustomResponse.onCustomResponse(true, "");
                                return null;
                            }
                        });
                    } else {
                        onCustomResponse.onCustomResponse(false, "");
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    onCustomResponse.onCustomResponse(false, "");
                }
            });
        } else {
            onCustomResponse.onCustomResponse(false, "");
        }
    }

    /**
     * SubCatCallback chain. The flag is read when the task is built, so the first pass gets true
     * and the pass started from the server reply gets false.
     */
    private void getDataFromCache(String host, int catId, String imagePath, ArrayList<ClassModel> resultList,
                                  boolean isMappingCategory, AppCallback.SubCatCallback callback) {
        new TaskGetSubCatTree(isFirstHitCategory, NcertApplication.getInstance().getDatabase(), imagePath, resultList, catId, true, new AppCallback.SubCatCallback() {
            @Override
            public void onSuccess(ArrayList<ClassModel> resultList, @Nullable ClassModel superTab) {
                // Passes through whatever the task delivers, empty lists included, unlike the
                // single-category and id-array chains.
                callback.onSuccess(resultList, superTab);
            }

            @Override
            public void onDataRefreshFromServer(boolean updated) {
                // Sends the refresh to the server step together with the mapping choice, so the
                // endpoint stays the same for the whole round.
                getDataFromServer(host, catId, isMappingCategory, callback);
            }

            @Override
            public void onFailure(@NonNull Exception ex) {
                callback.onFailure(ex);
            }
        }).execute();
    }

    /**
     * DataCallback chain backed by DataSubCatTree. Unlike the other overload, it takes no image
     * path, and it waits for config readiness before going to the server.
     */
    private void getDataFromCache(String host, int catId, ArrayList<ClassModel> resultList, DataCallback callback) {
        new DataSubCatTree(isFirstHitCategory, NcertApplication.getInstance().getDatabase(), resultList, catId, new DataCallback() {

            @Override
            public void onSuccess(ArrayList<ClassModel> list, String[] idArray, ClassModel superTab) {
                callback.onSuccess(list, idArray, superTab);
            }

            @Override
            public void onDataRefreshFromServer(boolean updated) {
                // Checked again here so that the pass started from the server reply does not
                // register a listener or send a request.
                if (isFirstHitCategory) {
                    // When the config is not ready yet, a listener keyed by the callback's
                    // hashCode waits for both config and internet and then sends the request once.
                    if (NcertApplication.isConfigReady()) {
                        getDataFromServer(host, catId, false, null, callback);
                    } else {
                        // A second call with the same callback hashCode uses the same key with the
                        // monitor.
                        NcertApplication.getInstance().getConfigManager().getNetworkMonitor().setConnectivityListener(callback.hashCode(), ((isConfigUpdated, isInternet) -> {
                            if (isInternet && isConfigUpdated) {
                                getDataFromServer(host, catId, false, null, callback);
                                // Removed right after the request starts, so later connectivity
                                // changes do not set off more requests.
                                NcertApplication.getInstance().getConfigManager().getNetworkMonitor().removeConnectivityListener(callback.hashCode());
                            }
                        }));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Exception ex) {
                callback.onFailure(ex);
            }
        }).execute();
    }

    /**
     * Overload for the SubCatCallback chain; a null dataCallback selects that path further down.
     */
    private void getDataFromServer(String host, int catId, boolean isMappingCategory, AppCallback.SubCatCallback callback) {
        getDataFromServer(host, catId, isMappingCategory, callback, null);
    }

    /**
     * Exactly one of subCatCallback and dataCallback is used. A non-null dataCallback selects the
     * DataCallback path. The one-shot flag is cleared before the request, so parallel calls
     * through the same instance are dropped.
     */
    private void getDataFromServer(String host, int catId, boolean isMappingCategory, AppCallback.SubCatCallback subCatCallback, DataCallback dataCallback) {
        if (isFirstHitCategory) {
            isFirstHitCategory = false;

            final Map<String, String> map = new HashMap<>(1);

            // The same catId fills both id and parent_id, and children_level is fixed at "1".
            map.put("id", catId + "");
            map.put("parent_id", catId + "");
            map.put("children_level", "1");
            // The mapping flag only changes the endpoint; the reply is read the same way for both.
            String endPoint = isMappingCategory ? "get-mapping-categories" : "get-subcategories-tree-v2";
            NcertApplication.getInstance().getConfigManager().
                    getData(0, host, endPoint, map, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String response) {
                            if (success && !SupportUtil.isEmptyOrNull(response)) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    if (!SupportUtil.isEmptyOrNull(object.optString("data"))) {
                                        // The image base path from this reply goes back into the
                                        // cache pass with the list.
                                        String imagePath = object.optString("image_path");
                                        ArrayList<ClassModel> list = ConfigManager.getGson().fromJson(object.optString("data"), new TypeToken<List<ClassModel>>() {
                                        }.getType());
                                        if (list != null && list.size() > 0) {
                                            // A null dataCallback means the SubCatCallback chain;
                                            // otherwise the DataSubCatTree chain gets the list,
                                            // and the image path is not used.
                                            if (dataCallback == null) {
                                                getDataFromCache(host, catId, imagePath, list, isMappingCategory, subCatCallback);
                                            } else {
                                                getDataFromCache(host, catId, list, dataCallback);
                                            }
                                        } else {
                                            // Empty lists and missing data both end as a plain "No
                                            // data" failure on the callback that is in use.
                                            callBackHandle(subCatCallback, dataCallback, false, new Exception("No data"), null);
                                        }
                                    } else {
                                        callBackHandle(subCatCallback, dataCallback, false, new Exception("No data"), null);
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    callBackHandle(subCatCallback, dataCallback, false, e, null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callBackHandle(subCatCallback, dataCallback, false, e, null);
                                }
                            } else {
                                callBackHandle(subCatCallback, dataCallback, false, new Exception("No internet connection."), null);
                            }
                        }

                        @Override
                        public void onRetry(@NonNull NetworkListener.Retry retry, @Nullable Throwable throwable) {
                            // The flag stays false on retry, so only a new public call can send
                            // this request again.
                            isFirstHitCategory = false;
                            // Retries go to the active callback with a null exception.
                            callBackHandle(subCatCallback, dataCallback, true, null, retry);
                        }
                    });
        }
    }

    /**
     * Sends a failure or a retry to whichever callback is in use. dataCallback takes priority when it
     * is non-null. When isRetry is false, ex is passed on and retry is ignored.
     */
    private void callBackHandle(AppCallback.SubCatCallback subCatCallback, DataCallback dataCallback, boolean isRetry, Exception ex, NetworkListener.Retry retry) {
        if (dataCallback == null) {
            if (!isRetry) {
                // On the SubCatCallback path, with no dataCallback, subCatCallback has to be
                // non-null.
                subCatCallback.onFailure(ex);
            } else {
                subCatCallback.onRetry(retry);
            }
        } else {
            if (!isRetry) {
                dataCallback.onFailure(ex);
            } else {
                dataCallback.onRetry(retry);
            }
        }
    }

    /**
     * Asks the results host for the boards below server_id; onBoardsResponse passes the parsed
     * list straight to the caller.
     */
    public static void fetchBoards(int server_id, Response.Callback<List<Boards>> responseCallback) {
        final Map<String, String> map = new HashMap<>();

        map.put("parent_id", server_id + "");
        NcertApplication.getInstance().getConfigManager().
                getData(0, "host_fastresult", "get-sub-categories-by-category-id", map,
                        (success, response) -> onBoardsResponse(responseCallback, success, response));
    }

    /**
     * Same endpoint as fetchMiscellaneousPdfName, but the items are read as CategoryBean and
     * returned without being saved.
     */
    public static void getTestListMCQ(int server_id, int maxContentId, Response.Callback<List<CategoryBean>> callback) {
        final Map<String, String> map = new HashMap<>();

        map.put("id", server_id + "");
        map.put("max_content_id", maxContentId + "");
        NcertApplication.getInstance().getConfigManager().
                getData(0, "translater_host", "get-ncert-unique-title-by-cat-id", map, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean success, String response) {
                        if (success && !SupportUtil.isEmptyOrNull(response)) {
                            parseConfigData(response, new TypeToken<List<CategoryBean>>() {
                            }.getType(), new ParserConfigDataSimple() {
                                @Override
                                public void onSuccess(Object object) {
                                    List<CategoryBean> contentList = (List<CategoryBean>) object;
                                    // An empty list still counts as success here, unlike the paths
                                    // that save and report false when nothing came back.
                                    callback.onSuccess(contentList);
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    callback.onFailure(e);
                                }
                            });
                        } else {
                            callback.onFailure(new Exception("No data"));
                        }
                    }

                    @Override
                    public void onRetry(@NonNull NetworkListener.Retry retry, @Nullable Throwable throwable) {
                        callback.onRetry(retry);
                    }
                });
    }

    /**
     * Same endpoint as fetchSubjectTitle, but the list goes to the caller and nothing is saved or
     * deleted.
     */
    public static void getSubCatForMCQ(int server_id, Response.Callback<List<CategoryBean>> callback) {
        final Map<String, String> map = new HashMap<>();

        map.put("id", server_id + "");
        NcertApplication.getInstance().getConfigManager().
                getData(0, "translater_host", "get-sub-cats-titles-with-ids-v2", map, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean success, String response) {
                        if (success && !SupportUtil.isEmptyOrNull(response)) {
                            parseConfigData(response, new TypeToken<List<CategoryBean>>() {
                            }.getType(), new ParserConfigDataSimple() {
                                @Override
                                public void onSuccess(Object object) {
                                    List<CategoryBean> contentList = (List<CategoryBean>) object;
                                    callback.onSuccess(contentList);
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    callback.onFailure(e);
                                }
                            });
                        } else {
                            callback.onFailure(new Exception("No data"));
                        }
                    }

                    @Override
                    public void onRetry(@NonNull NetworkListener.Retry retry, @Nullable Throwable throwable) {
                        callback.onRetry(retry);
                    }
                });
    }

    /**
     * Asks the results host for one category's result; the reply is read as a single
     * ResultDataModel, not a list.
     */
    public static void getBoardContentByCategoryId(int server_id, Response.Callback<ResultDataModel> callback) {
        final Map<String, String> map = new HashMap<>();

        map.put("category_id", server_id + "");
        NcertApplication.getInstance().getConfigManager().
                getData(0, "host_fastresult", "get-result-by-category-id", map,
                        (success, response) -> onBoardContentResponse(callback, success, response));
    }

    /**
     * Uses the raw Callback type, so the parsed list is passed on without a type check at compile
     * time.
     */
    static void onBoardsResponse(Response.Callback callback, boolean success, String response) {
        if (success && !SupportUtil.isEmptyOrNull(response)) {
            parseConfigData(response, new TypeToken<List<Boards>>() {
            }.getType(), new ParserConfigDataSimple() {
                @Override
                public void onSuccess(Object object) {
                    List<Boards> data = (List<Boards>) object;
                    callback.onSuccess(data);
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onFailure(e);
                }
            });
        } else {
            callback.onFailure(new Exception("No data"));
        }
    }

    /**
     * The whole reply is parsed as one ResultDataModel, and the cast assumes that parseConfigData
     * produced that type.
     */
    private static void onBoardContentResponse(Response.Callback callback, boolean success, String response) {
        if (success && !SupportUtil.isEmptyOrNull(response)) {
            parseConfigData(response, new TypeToken<ResultDataModel>() {
            }.getType(), new ParserConfigDataSimple() {
                @Override
                public void onSuccess(Object object) {
                    ResultDataModel data =(ResultDataModel) object;
                    callback.onSuccess(data);
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onFailure(e);
                }
            });
        } else {
            callback.onFailure(new Exception("No data"));
        }
    }

    /**
     * Gets content after maxContentId; server_id decides which save method receives the items.
     */
    public static void fetchHomeQuotes(int server_id, int maxContentId, OnCustomResponse onCustomResponse) {
        final Map<String, String> map = new HashMap<>();

        map.put("id", server_id + "");
        map.put("max_content_id", maxContentId + "");
        NcertApplication.getInstance().getConfigManager().
                getData(0, "translater_host", "get-next-content-by-cat-id", map, new ConfigManager.OnNetworkCall() {

                    @Override
                    public void onComplete(boolean success, String response) {
                        if (success && !SupportUtil.isEmptyOrNull(response)) {
                            parseConfigData(response, new TypeToken<List<HomeModel>>() {
                            }.getType(), new ParserConfigDataSimple() {
                                @Override
                                public void onSuccess(Object object) {
                                    List<HomeModel> contentList = (List<HomeModel>) object;
                                    if (contentList.size() > 0) {
                                        AppDatabase dbHelper = NcertApplication.getInstance().getDatabase();
                                        dbHelper.callDBFunction(new Callable<Void>() {
                                            @Override
                                            public Void call() {
                                                // server_id 9 goes to saveArticleModels; every other
                                                // id goes to saveHomeModels.
                                                if (server_id == 9) {
                                                    dbHelper.saveArticleModels(contentList);
                                                } else {
                                                    dbHelper.saveHomeModels(contentList);
                                                }
                                                onCustomResponse.onCustomResponse(true, "");
                                                return null;
                                            }
                                        });
                                    } else {
                                        onCustomResponse.onCustomResponse(false, "");
                                    }
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    onCustomResponse.onCustomResponse(false, "");
                                }
                            });
                        } else {
                            onCustomResponse.onCustomResponse(false, "");
                        }
                    }

                    @Override
                    public void onRetry(@NonNull NetworkListener.Retry retry, @Nullable Throwable throwable) {
                        onCustomResponse.onRetry(retry);
                    }
                });
    }

    /**
     * No callback: a parsed non-empty list is saved with saveAllIds, and failures or empty replies
     * are dropped without any report.
     */
    static void onHomeLatestIdsResponse(boolean success, String response) {
        if (success && !SupportUtil.isEmptyOrNull(response)) {
            parseConfigData(response, new TypeToken<List<AllIds>>() {
            }.getType(), new ParserConfigDataSimple() {
                @Override
                public void onSuccess(Object object) {
                    List<AllIds> contentList = (List<AllIds>) object;
                    if (contentList != null && contentList.size() > 0) {
                        AppDatabase dbHelper = NcertApplication.getInstance().getDatabase();
                        dbHelper.callDBFunction(new Callable<Void>() {
                            @Override
                            public Void call() {
                                dbHelper.saveAllIds(contentList);
                                return null;
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Exception e) {
                }
            });
        }
    }

    /**
     * Fire-and-forget: the caller gets no result, and the outcome is only visible through what
     * ends up saved with saveAllIds.
     */
    public static void fetchHomeLatestIds(int server_id, int max_content_id, int isType) {

        final Map<String, String> map = new HashMap<>();

        map.put("id", server_id + "");
        map.put("max_content_id", max_content_id + "");
        NcertApplication.getInstance().getConfigManager().
                getData(0, "translater_host", "get-content-id-and-subcat-ids-by-cat-id", map,
                        (success, response) -> onHomeLatestIdsResponse(success, response));
    }

    /**
     * Only the two-argument onCustomResponse must be implemented; the three-argument form and
     * onRetry fall back to CustomResponseHelper.
     */
    public interface OnCustomResponse {
        /**
         * fetchBooksPdfName reports through this form to pass hasMore; if it is not overridden,
         * CustomResponseHelper receives the result.
         */
        default void onCustomResponse(boolean isSuccess, String message, boolean hasMore) {
            CustomResponseHelper.notifyResult(this, isSuccess, message, hasMore);
        }

        void onCustomResponse(boolean isSuccess, String message);

        /**
         * Every fetch in this class that handles retries sends them here; unless overridden,
         * CustomResponseHelper deals with the retry.
         */
        default void onRetry(NetworkListener.Retry retry) {
            CustomResponseHelper.handleRetry(this, retry);
        }
    }

}
