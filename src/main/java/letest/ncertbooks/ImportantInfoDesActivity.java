/*
 * Shows one article's HTML body in a WebView, coloured for day or night mode. The body comes from
 * intent extras. If that is empty it comes from the local database on a background task, and
 * failing that from the server through onCustomResponse. Links tapped in the page are intercepted:
 * urls ending in ".pdf" go to the PDF download screen, and any other url opens in BrowserActivity.
 * The main floating button expands share and font buttons, and the font dialog steps the stored
 * text zoom by 10 and applies it at once. Native ads show right away when cached; otherwise the
 * activity registers for an ads callback and tries again when it fires.
 */
package letest.ncertbooks;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanix.AdsSDK;
import com.midanix.nativead.NativeAdManager;
import com.midanix.util.AdsCallBack;
import com.config.statistics.BaseStatsAdsActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;

import java.util.concurrent.Callable;

import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;
import letest.ncertbooks.utils.CustomResponseHelper;
import database.AppDatabase;

public class ImportantInfoDesActivity extends BaseStatsAdsActivity implements View.OnClickListener, NetworkUtil.OnCustomResponse, AdsCallBack {

    /**
     * Identifies the article for the database lookup, the server fetch, the statistics entry and
     * the PDF screen; it stays 0 when no extras are given.
     */
    private int articleId = 0;
    /**
     * Holds the HTML body, and is overwritten on a background thread by loadContentFromDb.
     */
    private String description = "";
    private String title = "";
    private String showDate = "";
    private WebView webView;
    private View contentLayout;
    private FloatingActionButton fabMain,fabShare,fabFont;
    private boolean isDayMode;
    /**
     * Set once the cached-ads callback has fired, so that loadNativeAds does not register the
     * callback again.
     */
    private boolean nativeAdLoaded = false;


    /**
     * Statistics and the on-destroy hook are set up only when extras exist; without them every
     * field keeps its default.
     */
    private void readIntentExtras() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            description = b.getString("des", "");
            title = b.getString("title", "");
            showDate = b.getString("show_date", "");
            articleId = b.getInt("id", 0);
            addStatistics(getStatisticsLevel(articleId,title));
            setEnableOnDestroyMethod();
        }

    }

    /**
     * Returns the last path segment without its extension. For "files/ch1.pdf", lastSlash is 5 and
     * lastDot is 9, giving "ch1". An empty url, a url not ending in .pdf, or one with no slash
     * gives "error.pdf".
     */
    private String extractFileName(String url) {
        if (TextUtils.isEmpty(url) || isNotPdf(url))
            return "error.pdf";

        if (url.contains("/")) {
            int lastSlash = url.lastIndexOf("/");
            int lastDot = url.lastIndexOf(".");
            return url.substring(lastSlash + 1, lastDot);
        }
        return "error.pdf";
    }

    /**
     * The share button's visibility serves as the expanded state. Collapsing shows the plus icon,
     * and expanding shows the cross.
     */
    private void toggleFabs() {
        if (fabShare.getVisibility() == View.VISIBLE) {
            fabMain.setImageResource(R.drawable.plus_white);
            setFabVisibility(View.GONE);
        }else{
            fabMain.setImageResource(R.drawable.cross);
            setFabVisibility(View.VISIBLE);
        }
    }

    /**
     * Stored before it is applied, so later steps in the dialog and later calls to loadHtml read
     * the new zoom.
     */
    private void changeFontSize(int size){
        AppPreferences.setWebFontSize(this,size);
        WebSettings webSettings =  webView.getSettings();
        webSettings.setTextZoom(size);
    }

    /**
     * The header with title and date shows only under the self-study design, and each part is
     * hidden when empty. webView and contentLayout must be assigned here before loadHtml runs.
     */
    private void initViews() {
        findViewById(R.id.app_bar_layout).setVisibility(View.GONE);
        if (AppStyle.isApplySelfStudyDesign(this)) {
            findViewById(R.id.rl_article_header).setVisibility(View.VISIBLE);
            TextView tv_title = findViewById(R.id.tv_title);
            TextView tv_date = findViewById(R.id.tv_date);
            if (!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(showDate)) {
                tv_date.setText(showDate);
                tv_date.setVisibility(View.VISIBLE);
            } else {
                tv_date.setVisibility(View.GONE);
            }

        } else {
            findViewById(R.id.rl_article_header).setVisibility(View.GONE);
        }
        webView = findViewById(R.id.tv_full_des);
        webView.setBackgroundColor(Color.TRANSPARENT);
        fabMain = findViewById(R.id.fb_main);
        fabShare = findViewById(R.id.fb_share);
        fabFont = findViewById(R.id.fb_font);
        fabMain.setOnClickListener(this);
        fabShare.setOnClickListener(this);
        fabFont.setOnClickListener(this);

        contentLayout = findViewById(R.id.content_main);

        isDayMode = AppPreferences.isDayMode(this);
        // An empty body from the extras makes the activity fall back to the database, and then to
        // the server.
        if (!description.equalsIgnoreCase("")) {
            loadHtml(description);
        } else {
            loadContentFromDb();
        }
    }

    /**
     * The suffix test ignores case, so "a.PDF" counts as a PDF, but a url with anything after
     * ".pdf", such as a query string, does not.
     */
    private boolean isNotPdf(String url) {
        return !url.toLowerCase().endsWith(".pdf");
    }

    /**
     * The plus and minus buttons use the activity as their listener, so onClick handles them. Only
     * the OK button closes the dialog.
     */
    private void showFontDialog(){
        Dialog dialog;
        if (AppStyle.isApplySelfStudyDesign(this)) {
            dialog = new BottomSheetDialog(this, R.style.DialogThemeFullScreen);
        } else {
            dialog = new Dialog(this, R.style.DialogThemeFullScreen);
        }

        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_font);
        dialog.findViewById(R.id.dlg_minus_font).setOnClickListener(this);
        dialog.findViewById(R.id.dlg_plus_font).setOnClickListener(this);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Passes the article title both as the page name and under "_Click_Article", and sets "type"
     * to true.
     */
    private void openInBrowser(String url, String name) {
        Intent browserIntent = new Intent(this, BrowserActivity.class);
        browserIntent.putExtra("url", url);
        browserIntent.putExtra("name", name);
        browserIntent.putExtra("type", true);
        browserIntent.putExtra("_Click_Article",name);
        startActivity(browserIntent);
    }

    private void requestContentFromServer() {
        NetworkUtil.fetchContentImportantID(articleId, this);
    }

    private void setFabVisibility(int visibility) {
        fabShare.setVisibility(visibility);
        fabFont.setVisibility(visibility);
    }

    /**
     * Wraps the body in a page whose inline CSS matches the day or night mode: black text on white
     * by day, white on black by night. The zoom is taken from the stored font size.
     */
    private void loadHtml(String description) {
        contentLayout.setBackgroundColor(isDayMode? Color.WHITE: Color.BLACK);
        WebSettings webSettings =  webView.getSettings();
        webSettings.setTextZoom(AppPreferences.getWebFontSize(this));
        String color = isDayMode? "#000":"#FFF";
        String bgColor = isDayMode? "#FFF":"#000";
        String html =
                "<html><head>" +
                        "<style type=\"text/css\">body{color: "+ color +"; background-color: "+ bgColor  +"}" +
                        "</style>" +
                        "</head>" +
                        "<body>" + description
                        + "</body></html>";
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        // Each overload acts only on its own API range, so a tapped link is handled once.
        // Returning true keeps the WebView itself from navigating to the link.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                super.shouldOverrideUrlLoading(view, request);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    if (isNotPdf(request.getUrl().toString())) {
                        openInBrowser(request.getUrl().toString(), title);
                    } else {
                        openPDF(request.getUrl().toString());
                    }
                }
                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (isNotPdf(url)) {
                        openInBrowser(url, title);
                    }else{
                        openPDF(url);
                    }
                }
                return true;
            }
        });

    }

    private void shareArticle() {
        // Html.fromHtml turns the title's markup into plain text before sharing.
        SupportUtil.share(Html.fromHtml(title).toString(),this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_important_info_des2);
        // Must run before the action bar title is set and before initViews, because both read
        // title and description.
        readIntentExtras();
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.adViewtop), this, "default");
        loadNativeAds();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
            SupportUtil.actionBarColor(this, getSupportActionBar());
        }
        initViews();
    }

    /**
     * With a cached native ad the card is shown now. Otherwise the activity registers, keyed by
     * its class name, for a callback to onNativeAdsCache.
     */
    private void loadNativeAds() {
        if (NativeAdManager.getInstance()!=null && NativeAdManager.getInstance().isNativeAdCache()) {
            SupportUtil.loadNativeAd(this, findViewById(R.id.rl_native_ads), true, R.layout.ads_native_unified_card);
        }else{
            if (AdsSDK.getInstance() != null && !nativeAdLoaded){
                AdsSDK.getInstance().setAdsCallBack(getClass().getName(),this);
            }
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_imp_info, menu);
        return true;
    }

    private void openPDF(String url){
        try {
            // Nothing opens when the title is empty; any exception from the launch is printed.
            if (!TextUtils.isEmpty(title)) {
                SupportUtil.openPdfDownloadActivity(this, articleId, title, extractFileName(url), url, title, true, false,0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCustomResponse(boolean isSuccess, String content) {
        // A failed fetch leaves the page empty, and only a success loads the content.
        if (isSuccess) {
            loadHtml(content);
        }
    }

    @Override
    public void onCustomResponse(boolean isSuccess, String msg, boolean hasMore) {
        CustomResponseHelper.notifyResult(this, isSuccess, msg, hasMore);
    }

    /**
     * The database is read inside callDBFunction on a background task. onComplete then loads the
     * stored body, or asks the server when the body is empty.
     */
    public void loadContentFromDb(){
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                final AppDatabase database = NcertApplication.getInstance().getDatabase();
                database.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        description = database.getDescription(articleId);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {

            @Override
            public void onComplete(Void result) {
                if (!description.equalsIgnoreCase("")) {
                    loadHtml(description);
                } else {
                    requestContentFromServer();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dlg_plus_font:
                // Each tap moves the stored zoom by 10 from its current value, for example 100 to
                // 110 or 100 to 90.
                changeFontSize(AppPreferences.getWebFontSize(this) + 10);
                break;
            case R.id.dlg_minus_font:
                changeFontSize(AppPreferences.getWebFontSize(this) - 10);
                break;
            case R.id.fb_main:
                toggleFabs();
                break;
            case R.id.fb_font:
                showFontDialog();
                break;
            case R.id.fb_share:
                shareArticle();
                break;
        }
    }

    @Override
    public void onNativeAdsCache() {
        // Handles only the first notice: it unregisters the callback and reloads, and by then the
        // cache check in loadNativeAds can succeed.
        if (!nativeAdLoaded){
            nativeAdLoaded = true;
            if (AdsSDK.getInstance()!=null) {
                AdsSDK.getInstance().removeAdsCallBack(getClass().getName());
            }
            loadNativeAds();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }else if (id == R.id.action_share) {
            shareArticle();
            return true;
        }else if (id == R.id.action_font) {
            showFontDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRetry(NetworkListener.Retry event) {
        CustomResponseHelper.handleRetry(this, event);
    }
}
