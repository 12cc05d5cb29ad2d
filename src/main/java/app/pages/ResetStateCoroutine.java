/*
 * A coroutine body that clears a held press: when it runs, it sets value back to null if value
 * currently holds a PressInteraction.Press. g creates a fresh instance through l, which copies
 * value and enabled, and then runs p with Unit.
 */
package app.pages;

public final class ResetStateCoroutine extends f5.i_2 implements m5.e_2 {

    public final l0.e1_2 value;

    public final boolean enabled;

    public ResetStateCoroutine(l0.e1_2 value, boolean enabled, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((ResetStateCoroutine) l((kotlin.coroutines.Continuation) obj2, obj)).p(z4.l_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation l(kotlin.coroutines.Continuation completion, Object obj) {
        return new ResetStateCoroutine(value, enabled, completion);
    }

    @Override
    public final Object p(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        l0.e1_2 state = value;
        // A value that is already null is left alone, so no write happens.
        if (((androidx.compose.foundation.interaction.PressInteraction.Press) state.getValue()) != null) {
            state.setValue(null);
        }
        return z4.l_2.a;
    }
}
