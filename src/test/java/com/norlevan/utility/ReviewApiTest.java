package com.norlevan.utility;

import letest.ncertbooks.AppTestRunner;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import letest.ncertbooks.TestUtil;
import letest.ncertbooks.utils.SupportUtil;

@RunWith(AppTestRunner.class)
public class ReviewApiTest {

    /** No Play Store here: the review request fails and its failure branch logs the reason. */
    @Test
    public void rateUsReachesTheReviewFailureBranch() {
        SupportUtil.rateUs(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(TestUtil.waitFor(() -> ShadowLog.getLogsForTag("Utility").stream()
                .anyMatch(log -> log.msg.startsWith("In-App requestReviewFlow onFailure"))));
    }
}
