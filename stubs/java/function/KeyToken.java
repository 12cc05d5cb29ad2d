package function;

import kotlin.jvm.functions.Function0;

/**
 * Stands for the default-value factory of a Compose ModifierLocal: a Kotlin Function0.
 */
public interface KeyToken extends Function0<Object> {
    default Object getDefaultValue() {
        return invoke();
    }
}
