package l0;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function1;

/**
 * Stands for Compose runtime's SnapshotMutableStateImpl under its packed name: a snapshot state made by
 * mutableStateOf(value, policy), where z0_2.J is referentialEqualityPolicy().
 */
public final class m1_2 implements MutableState<Object> {
    private final MutableState<Object> state;

    public m1_2(Object value, z0_2 policy) {
        // Only z0_2.J maps to referential equality; any other z0_2, or null, gives
        // structuralEqualityPolicy.
        state = SnapshotStateKt.mutableStateOf(value, policy == z0_2.J ? SnapshotStateKt.referentialEqualityPolicy()
                : SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public Object getValue() {
        return state.getValue();
    }

    @Override
    public void setValue(Object value) {
        state.setValue(value);
    }

    @Override
    public Object component1() {
        return state.component1();
    }

    @Override
    public Function1<Object, kotlin.Unit> component2() {
        return state.component2();
    }
}
