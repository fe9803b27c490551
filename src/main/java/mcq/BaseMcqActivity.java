/*
 * Applies the theme, binds the views and hands the intent to a presenter, whose initializeUI hook
 * starts the test with the property it read under "test_property". startTest loads the questions,
 * fills answers, arms the optional timer and shows the first question. showQuestion rebuilds the
 * option buttons for one position and wires them back into answers. submit scores answers against
 * the mock bean and records the outcome in the database. The fields questions, answers, position
 * and solution are set by startTest and read by the other methods, so the button handlers rely on
 * startTest having loaded at least one question.
 */
package mcq;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.presenter.MCQBasePresenter;
import com.landelio.util.database.MCQDbUtil;
import com.midanix.AdsSDK;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * The MCQ test screen, opened with the "test_property" extra: the questions its category's query
 * selects, one at a time, with an answer and a bookmark each. Submit shows the result, marks the
 * mock test attempted and adds a history row. In solution mode it shows the right answers and has
 * no submit. A test time (minutes) submits the test when it runs out.
 */
public class BaseMcqActivity extends AppCompatActivity {

    /**
     * Bound to the main looper so the timed submit runs on the UI thread; submit and onDestroy
     * both clear it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MCQTestProperty property;
    private List<MCQBaseMockTestBean> questions;
    /**
     * One slot per question, holding the index of the chosen option, or -1 while the question is
     * unanswered.
     */
    private int[] answers;
    /**
     * The question on screen; the radio group's listener writes the chosen option into answers at
     * this index.
     */
    private int position;
    /**
     * When true, options are disabled, the right answer is checked and submit is hidden; it starts
     * from the property and is set again by "see answer".
     */
    private boolean solution;
    private MCQDbUtil db;
    private View llQuestion, llResult, btPrev, btNext, btSubmit, btSeeAnswer;
    private TextView tvQuestion, tvResult;
    private RadioGroup rgOptions;
    private CheckBox cbBookmark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme is in place when the layout is inflated.
        MCQSdk.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_test);
        llQuestion = findViewById(R.id.ll_question);
        llResult = findViewById(R.id.ll_result);
        tvQuestion = findViewById(R.id.tv_question);
        tvResult = findViewById(R.id.tv_result);
        rgOptions = findViewById(R.id.rg_options);
        cbBookmark = findViewById(R.id.cb_bookmark);
        btPrev = findViewById(R.id.bt_prev);
        btNext = findViewById(R.id.bt_next);
        btSubmit = findViewById(R.id.bt_submit);
        btSeeAnswer = findViewById(R.id.bt_see_answer);
        // Prev and next stay within the list only because showQuestion disables them at the first
        // and last question.
        btPrev.setOnClickListener(v -> showQuestion(position - 1));
        btNext.setOnClickListener(v -> showQuestion(position + 1));
        btSubmit.setOnClickListener(v -> submit());
        // Switches the same screen from the result view to solution mode at the first question;
        // the stored answers stay, but solution mode checks the right answers instead.
        btSeeAnswer.setOnClickListener(v -> {
            solution = true;
            llResult.setVisibility(View.GONE);
            llQuestion.setVisibility(View.VISIBLE);
            showQuestion(0);
        });
        // A hidden checkbox is still bound to the database in showQuestion.
        cbBookmark.setVisibility(MCQSdk.getInstance().isBookmarkViewVisible() ? View.VISIBLE : View.GONE);
        // The presenter is given the intent and the key "test_property", and its initializeUI hook
        // starts the test with getTestProperty().
        new MCQBasePresenter() {
            @Override
            protected void initializeUI() {
                startTest(getTestProperty());
            }
        }.init(this, getIntent(), "test_property");
    }

    private void startTest(MCQTestProperty testProperty) {
        property = testProperty;
        solution = property.isSolution();
        setTitle(property.getTestTitle());
        db = MCQDbUtil.getInstance(this);
        // When the category's query selects nothing, the no-data view shows and the method
        // returns, so answers stays null and no timer is armed.
        questions = db.getQuestions(property.getCategoryProperty().getQuery());
        if (questions.isEmpty()) {
            llQuestion.setVisibility(View.GONE);
            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
            return;
        }
        // Shuffling happens before any answer is stored, so the indices in answers refer to the
        // shuffled order.
        if (property.isShuffleOptions()) {
            for (MCQBaseMockTestBean question : questions) {
                question.shuffleOptions();
            }
        }
        answers = new int[questions.size()];
        // -1 marks a question as unanswered, and showQuestion checks nothing for a negative value.
        Arrays.fill(answers, -1);
        // Minutes become milliseconds as a long, so 10 minutes posts submit after 600000 ms. Zero
        // or a negative time, or solution mode, sets no timer.
        int minutes = property.getMockBean().getTestTime();
        if (minutes > 0 && !solution) {
            handler.postDelayed(this::submit, minutes * 60000L);
        }
        AdsSDK ads = MCQSdk.getInstance().getAdsSDK();
        // The banner is added only when the SDK has an ads instance and ads are enabled.
        if (ads != null && AdsSDK.isAdsEnable(this)) {
            ads.setAdoptiveBannerAdsOnView((RelativeLayout) findViewById(R.id.rl_ad), this, "mcq_test");
        }
        showQuestion(0);
    }

    private void showQuestion(int index) {
        // Set first, so the checked-change listener attached below writes into the slot for this
        // question.
        position = index;
        MCQBaseMockTestBean question = questions.get(index);
        tvQuestion.setText(getString(R.string.mcq_question, index + 1, questions.size(), question.getQuestion()));
        // The listener is removed while buttons are rebuilt and checked. Otherwise, in solution
        // mode, checking the right answer would overwrite the user's stored answer.
        rgOptions.setOnCheckedChangeListener(null);
        rgOptions.removeAllViews();
        for (String option : question.getOptions()) {
            RadioButton button = new RadioButton(this);
            // Each button needs its own id, because RadioGroup.check works by id and the listener
            // maps the id back to a child index.
            button.setId(View.generateViewId());
            button.setText(option);
            button.setEnabled(!solution);
            rgOptions.addView(button);
        }
        // In solution mode, a question whose answer is 1 checks the second button; in test mode,
        // an answers value of -1 checks nothing.
        int checked = solution ? question.getAnswer() : answers[index];
        if (checked >= 0) {
            rgOptions.check(rgOptions.getChildAt(checked).getId());
        }
        // Stores the child index of the checked button, so picking the second button stores 1.
        rgOptions.setOnCheckedChangeListener((group, id) -> answers[position] = group.indexOfChild(group.findViewById(id)));
        // The same detach, set and reattach pattern stops the bookmark state loaded from the
        // database from being written straight back.
        cbBookmark.setOnCheckedChangeListener(null);
        cbBookmark.setChecked(db.isBookmarked(question.getId()));
        cbBookmark.setOnCheckedChangeListener((button, isChecked) -> db.setBookmarked(question.getId(), isChecked));
        // With 3 questions, index 0 disables prev and index 2 disables next.
        btPrev.setEnabled(index > 0);
        btNext.setEnabled(index < questions.size() - 1);
        btSubmit.setVisibility(solution ? View.GONE : View.VISIBLE);
        if (MCQSdk.getInstance().isEnableTestReformEffect()) {
            llQuestion.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        }
    }

    private void submit() {
        // Clears the pending timer so an early submit is not followed by a second, timed one.
        handler.removeCallbacksAndMessages(null);
        MCQResultDataBean result = new MCQResultDataBean(questions, answers, property.getMockBean());
        // "0.##" drops trailing zeros and keeps two decimals: 0.75 shows "0.75", 1.0 shows "1",
        // 0.333 shows "0.33".
        String marks = new DecimalFormat("0.##").format(result.getMarks());
        tvResult.setText(getString(R.string.mcq_result, result.getCorrect(), result.getWrong(), result.getUnanswered(), marks));
        llQuestion.setVisibility(View.GONE);
        llResult.setVisibility(View.VISIBLE);
        // "See answer" is offered only when the mock bean allows it.
        btSeeAnswer.setVisibility(property.getMockBean().isSeeAnswer() ? View.VISIBLE : View.GONE);
        // Marks the mock test attempted by test and category id, then adds a history row whose
        // state is the formatted marks text.
        db.upDateMockDb(property.getTestId(), property.getCategoryProperty().getCatId(), "is_attempted");
        db.insertHistory(property, MCQDbUtil.HISTORY_SUBMITTED, getString(R.string.mcq_marks, marks));
    }

    @Override
    protected void onDestroy() {
        // Drops a pending timed submit so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
