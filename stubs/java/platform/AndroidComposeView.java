package platform;

import android.content.Context;
import android.view.View;

/** The view that hosts a composition (Compose's AndroidComposeView); security/wots/WotsEngine kind 8 sets its autofill up. */
public class AndroidComposeView extends View {
    /**
     * Only a Context is taken and nothing is set up, unlike Compose's AndroidComposeView, a
     * ViewGroup that also owns the layout tree.
     */
    public AndroidComposeView(Context context) {
        super(context);
    }
}
