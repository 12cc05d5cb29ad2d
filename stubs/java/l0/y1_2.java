package l0;

import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.Unit;

/**
 * Stands for androidx.compose.runtime.ScopeUpdateScope under its packed name: the block stored in
 * d is what the real scope runs to recompose, with the composer as t_2.
 */
public final class y1_2 {
    public m5.e_2 d;

    y1_2(ScopeUpdateScope scope) {
        scope.updateScope((composer, changed) -> {
            d.g(new t_2(composer), changed);
            return Unit.INSTANCE;
        });
    }
}
