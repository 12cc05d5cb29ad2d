package popup;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.window.AndroidPopup_androidKt;
import androidx.compose.ui.window.PopupPositionProvider;
import androidx.compose.ui.window.PopupProperties;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Compose UI's Popup called with an explicit composer. */
public final class ActivityCallback {
    private ActivityCallback() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void popup(PopupPositionProvider position, Function0 onDismiss, PopupProperties properties, Function2 content,
                             Composer composer, int changed, int defaults) {
        AndroidPopup_androidKt.Popup(position, onDismiss, properties, content, composer, changed, defaults);
    }
}
