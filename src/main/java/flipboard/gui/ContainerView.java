package flipboard.gui;

import android.content.Context;
import android.view.ViewGroup;

/** A view group whose subclasses measure and place their children. */
public abstract class ContainerView extends ViewGroup {
    public ContainerView(Context context) {
        super(context);
    }
}
