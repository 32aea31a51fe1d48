package flipboard.activities;

import flipboard.util.Log;

public abstract class BaseFlipboardFragment extends FlipboardFragment {
    private static final Log LOG = Log.getLog("pages");
    private final String className = getClass().getSimpleName();
    /**
     * Holds the last value passed to setUserVisibleHint. It starts true, so a fragment never told otherwise counts
     * as visible.
     */
    private boolean userVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
