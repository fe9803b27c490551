/*
 * Requests and shows the Google Play in-app review flow for one Activity. requestReviewFlowAPI
 * asks the ReviewManager for a ReviewInfo asynchronously. On success it launches the review flow
 * with that object and records the launch in analytics. Success and failure messages pass through
 * logWarning, which logs them and forwards them to an optional status callback.
 */
package com.norlevan.utility;

import android.app.Activity;
import android.text.TextUtils;

import com.norlevan.analytics.AppFeatureAnalytics;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class ReviewApi {
    /**
     * Created once from the activity and reused both to request and to launch the flow.
     */
    private final ReviewManager manager;
    private final Activity activity;
    private final AppFeatureAnalytics analyticsUtil;


    /**
     * Because this interface is private, code outside the class cannot implement it, so external
     * callers can only pass null or use the no-argument overload.
     */
    private interface ReviewAPIStatus {
        void onComplete(String msg);
    }

    public ReviewApi(Activity activity) {
        this.activity = activity;
        manager = ReviewManagerFactory.create(activity);
        analyticsUtil = AppFeatureAnalytics.getInstance(activity);
    }

    /**
     * Empty messages are dropped before logging, so the callback fires only for non-empty text;
     * status may be null.
     */
    private void logWarning(ReviewAPIStatus status, String msg) {
        if (TextUtils.isEmpty(msg)) return;
        Utility.log(msg);
        if (status != null) {
            status.onComplete(msg);
        }
    }

    public void requestReviewFlowAPI() {
        requestReviewFlowAPI(null);
    }

    /**
     * Does nothing when manager is null. Results arrive later through Task listeners, so this
     * returns before any message is produced.
     */
    public void requestReviewFlowAPI(ReviewAPIStatus apiStatus) {
        if (manager != null) {
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        // We can get the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                        flow.addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void avoid) {
                                // The flow has finished.
                                String msg = "In-app review launchReviewFlow onSuccess finished";
                                logWarning(apiStatus, msg);
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // There was some problem, log the error.
                                String msg = "In-app review launchReviewFlow onFailure, reason=" + e.getMessage();
                                logWarning(apiStatus, msg);
                            }
                        });
                        // The launch is recorded as soon as it is requested, before the flow's
                        // listeners run, so it is counted even if launching later fails.
                        if (analyticsUtil != null) {
                            analyticsUtil.onLaunchInAppReview("true");
                        }
                    } else {
                        // If the task failed without an exception, nothing is logged and the
                        // status callback is not called.
                        if (task.getException() != null) {
                            // There was some problem, continue regardless of the result.
                            String msg = "In-app review requestReviewFlow task.isSuccessful() request failed, reason=" + task.getException().toString();
                            logWarning(apiStatus, msg);
                        }
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                // A failed request reaches both this listener and the unsuccessful branch above,
                // so one failure can produce two messages.
                @Override
                public void onFailure(Exception exception) {
                    String msg = "In-App requestReviewFlow onFailure, reason=" + exception.getMessage();
                    logWarning(apiStatus, msg);
                }
            });
        }
    }

}
