package com.landelio.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.listeners.MCQInstruction;
import com.landelio.presenter.MCQInstructionPresenter;

/**
 * A mock test's rules ("test_property"); start opens the test, downloading its questions first if
 * they are not stored.
 */
public class MCQInstructionActivity extends AppCompatActivity implements MCQInstruction.View {

    private final MCQInstructionPresenter presenter = new MCQInstructionPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, or the layout won't get it.
        MCQSdk.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_instruction);
        // This key must match the extra that MCQMockListActivity puts the MCQTestProperty under.
        presenter.init(this, getIntent(), "test_property");
    }

    @Override
    public void initUI() {
        setTitle(presenter.getMockBean().getTitle());
        ((TextView) findViewById(R.id.tv_instruction)).setText(HtmlCompat.fromHtml(presenter.getInstruction(),
                HtmlCompat.FROM_HTML_MODE_LEGACY));
        // With a sub-category, opening a stored test counts in the statistics under it.
        int subCatId = presenter.getMockBean().getSubCatId();
        // A sub-category id of 0 means none, and it is passed as null.
        findViewById(R.id.bt_start).setOnClickListener(v -> presenter.openMcq(subCatId == 0 ? null : String.valueOf(subCatId)));
    }
}
