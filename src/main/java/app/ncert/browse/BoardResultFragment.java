/*
 * Builds the board-result tab by requesting two board lists, one per class id, and adding a
 * tappable row for each board into a section created before its request. pending counts the
 * requests not yet answered, and onAnswer decides after every answer whether the no-data view
 * shows. A row fetches its board's content on every tap that reveals it, and the next tap hides it
 * again without a request.
 */
package app.ncert.browse;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.helper.callback.Response;

import java.util.List;

import letest.ncertbooks.R;
import letest.ncertbooks.result.bean.ResultDataModel;
import letest.ncertbooks.result.model.Boards;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The Board Result tab: the boards of class 12, then of class 10, from the server. Tapping a board
 * shows its result under it; tapping it again hides the result.
 */
public class BoardResultFragment extends Fragment {

    private LinearLayout boards;
    private View noData;
    /**
     * Requests still unanswered: it goes up before each fetch and down in onAnswer, so it reaches
     * 0 only after both lists have answered.
     */
    private int pending;

    public static BoardResultFragment newInstance() {
        return new BoardResultFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_board_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boards = view.findViewById(R.id.ll_boards);
        noData = view.findViewById(R.id.ll_no_data);
        for (int catId : new int[]{HomeListData.BOARD_12_CAT_ID, HomeListData.BOARD_10_CAT_ID}) {
            // one section a class, filled when its answer comes, so the order stays
            LinearLayout section = new LinearLayout(getContext());
            section.setOrientation(LinearLayout.VERTICAL);
            // The section is added before its request goes out, so class 12 stays above class 10
            // whichever answer arrives first.
            boards.addView(section);
            pending++;
            NetworkUtil.fetchBoards(catId, new Response.Callback<List<Boards>>() {
                @Override
                public void onSuccess(List<Boards> list) {
                    // Stops adding rows once the fragment's view is gone.
                    for (int i = 0; getView() != null && i < list.size(); i++) {
                        addBoard(section, list.get(i));
                    }
                    onAnswer();
                }

                @Override
                public void onFailure(Exception e) {
                    onAnswer();
                }
            });
        }
    }

    private void onAnswer() {
        // Decremented before the view check so the count stays right even when the answer arrives
        // after the view is destroyed.
        pending--;
        if (getView() == null) {
            return;
        }
        // findViewById searches all descendants, so any board row in either section hides the
        // no-data view; with no rows it shows only once both answers are in, e.g. an empty first
        // answer while the second is pending just waits.
        if (boards.findViewById(R.id.tv_board_title) != null) {
            noData.setVisibility(View.GONE);
        } else if (pending == 0) {
            SupportUtil.showNoData(noData);
        }
    }

    private void addBoard(LinearLayout section, Boards board) {
        View row = getLayoutInflater().inflate(R.layout.slot_board_result, section, false);
        ((TextView) row.findViewById(R.id.tv_board_title)).setText(board.getTitle());
        TextView result = row.findViewById(R.id.tv_board_result);
        row.setOnClickListener(v -> {
            if (result.getVisibility() == View.VISIBLE) {
                result.setVisibility(View.GONE);
                return;
            }
            NetworkUtil.getBoardContentByCategoryId(board.getId(), new Response.Callback<ResultDataModel>() {
                @Override
                public void onSuccess(ResultDataModel data) {
                    // The title is wrapped in bold and the description is appended after it as
                    // HTML; a null description adds nothing.
                    result.setText(Html.fromHtml("<b>" + data.getTitle() + "</b>"
                            + (data.getDescription() == null ? "" : data.getDescription())));
                    result.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(Exception e) {
                    result.setText("No Data");
                    result.setVisibility(View.VISIBLE);
                }
            });
        });
        section.addView(row);
    }
}
