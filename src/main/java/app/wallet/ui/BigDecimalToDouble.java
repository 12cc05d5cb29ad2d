/*
 * Turns a BigDecimal into a double for the chart's min/max streams; any other type throws
 * ClassCastException.
 */
package app.wallet.ui;

import java.math.BigDecimal;
import java.util.function.ToDoubleFunction;

/** 把 BigDecimal 转为 double，供折线图计算取值范围。 */
public final class BigDecimalToDouble implements ToDoubleFunction {
    @Override
    public final double applyAsDouble(Object value) {
        return ((BigDecimal) value).doubleValue();
    }
}
