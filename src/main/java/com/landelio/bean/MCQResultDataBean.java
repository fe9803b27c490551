/*
 * Scores a test once, in the constructor: it counts right, wrong and unanswered questions and
 * derives the marks from the mock test's per-question and negative marks.
 */
package com.landelio.bean;

import java.util.List;

/**
 * A submitted test's result: each right answer earns questMarks, each wrong one costs
 * negativeMarking, an unanswered question (-1) counts nothing.
 */
public class MCQResultDataBean {

    private int correct;
    private int wrong;
    private int unanswered;
    private final double marks;

    public MCQResultDataBean(List<MCQBaseMockTestBean> questions, int[] answers, MCQMockHomeBean mockBean) {
        for (int i = 0; i < questions.size(); i++) {
            // answers is indexed like questions and must be at least as long; any negative value
            // counts as unanswered.
            if (answers[i] < 0) {
                unanswered++;
            } else if (answers[i] == questions.get(i).getAnswer()) {
                correct++;
            } else {
                wrong++;
            }
        }
        // For example, 10 right and 3 wrong with questMarks 2 and negativeMarking 1 gives 10*2 -
        // 3*1 = 17.
        marks = correct * mockBean.getQuestMarks() - wrong * mockBean.getNegativeMarking();
    }

    public int getCorrect() {
        return correct;
    }

    public int getWrong() {
        return wrong;
    }

    public int getUnanswered() {
        return unanswered;
    }

    public double getMarks() {
        return marks;
    }
}
