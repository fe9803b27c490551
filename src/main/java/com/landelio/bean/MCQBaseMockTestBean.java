package com.landelio.bean;

import java.util.Collections;
import java.util.List;

/**
 * One stored question: its options and the index of the right one.
 */
public class MCQBaseMockTestBean {

    private final int id;
    private final String question;
    private final List<String> options;
    /**
     * This is not final because shuffleOptions moves it.
     */
    private int answer;

    public MCQBaseMockTestBean(int id, String question, List<String> options, int answer) {
        this.id = id;
        this.question = question;
        this.options = options;
        this.answer = answer;
    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getOptions() {
        return options;
    }

    public int getAnswer() {
        return answer;
    }

    /** Puts the options in random order; the answer follows its option. */
    public void shuffleOptions() {
        // options must be a modifiable list and answer a valid index. For example, ["a","b","c"]
        // with answer 1 shuffled to ["c","a","b"] gives answer 2.
        String right = options.get(answer);
        Collections.shuffle(options);
        answer = options.indexOf(right);
    }
}
