package n1;

import android.view.KeyEvent;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.node.DelegatableNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import l0.t_2;

/**
 * Stands for Compose foundation's selection handle helpers (AndroidSelectionHandles_androidKt) under a
 * packed name: a is HandlePopup, t is createHandleImage; q collects a node's text context menu data (e0.d_2 kind 3),
 * E is a key event's type (KeyEventTypes).
 */
public final class c_2 {
    private c_2() {
    }

    public static void a(OffsetProvider provider, Alignment alignment, Function2<Composer, Integer, Unit> content, t_2 composer, int changed) {
        AndroidSelectionHandles_androidKt.HandlePopup(provider, alignment, content, composer.composer, changed);
        composer.sync();
    }

    public static ImageBitmap t(CacheDrawScope scope, float radius) {
        return AndroidSelectionHandles_androidKt.createHandleImage(scope, radius);
    }

    public static TextContextMenuData q(DelegatableNode node) {
        return (TextContextMenuData) new e0.d_2(3, node).a();
    }

    public static int E(KeyEvent event) {
        return KeyEventTypes.type(event);
    }
}
