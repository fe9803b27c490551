package retry;

import com.helper.callback.NetworkListener;
import com.landelio.presenter.MCQInstructionPresenter;

/**
 * Retry hook of the instructions screen's download: as the module's other retry hooks, a failed
 * download is not repeated by itself (the error toast shows, and start tries again).
 */
public final class InstructionRetry {

    /**
     * This does nothing; a failed download stays failed until start is pressed again.
     */
    public static void retry(MCQInstructionPresenter presenter, NetworkListener.Retry retry) {
    }
}
