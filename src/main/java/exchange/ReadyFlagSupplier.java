/*
 * Adapts an ApiClient's online field to BooleanSupplier; each call reads the field again, so later
 * changes to it are reported.
 */
package exchange;

import java.util.function.BooleanSupplier;

public final class ReadyFlagSupplier implements BooleanSupplier {
    public final ApiClient state;

    public ReadyFlagSupplier(ApiClient state) {
        this.state = state;
    }

    @Override
    public final boolean getAsBoolean() {
        return this.state.online;
    }
}
