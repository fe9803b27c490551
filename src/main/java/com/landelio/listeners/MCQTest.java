/*
 * Declares the contracts of the MCQ test screen: a view the presenter drives to set the toolbar,
 * sidebar adapter, counters, answer display, navigation buttons, bookmark icon and timer; a
 * presenter fed by database insert, load and update results; and two download listeners.
 */
package com.landelio.listeners;

import com.helper.callback.NetworkListener;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQResultDataBean;

import java.util.ArrayList;

public interface MCQTest {

    interface View extends BaseListener.View {

        void setupToolbar(String catName);

        void setDataOneTime(String catId, String subCatId);

        /**
         * The refresh and set variants take identical arguments, so the list, sizes and
         * model-number list are passed the same way to both.
         */
        void refreshSidebarAdapter(ArrayList<MCQBaseMockTestBean> mockTestBeans, int size, int i,
                                   ArrayList<Integer> exactModelNumber, boolean isMultiple);

        void setSidebarAdapter(ArrayList<MCQBaseMockTestBean> mockTestBeans, int size, int i,
                               ArrayList<Integer> exactModelNumber, boolean isMultiple);

        void updateCountViews(String solved, String notSeen, String notAnswered);

        void isSeeAnswer(boolean answer, boolean isMultiple);

        void handleViewVisible(boolean isPrevVisible, boolean isNextL, boolean isExpBtn);

        void updateBookmarkIcon(boolean marked);

        void updateTime(String time);
    }

    interface Presenter {

        void onInsertResult(long l);

        void onDownloadDataFromDb(ArrayList<MCQBaseMockTestBean> mockTestBeans, MCQResultDataBean resultBean);

        void onUpdateResult();
    }

    interface Download {

        void onRetry(NetworkListener.Retry callback);

        void openMCQ(boolean isOutOfSync);
    }

    interface DownloadWithQuery {

        /**
         * Only this download listener gives onRetry an empty default, so its implementers may
         * leave retry out.
         */
        default void onRetry(NetworkListener.Retry callback) {
        }

        void openMCQ(boolean isSuccess, String query);
    }
}
