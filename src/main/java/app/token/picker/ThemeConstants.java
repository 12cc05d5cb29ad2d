/*
 * Shared theme values as static constants: color longs made by e0_2.c from int literals or by
 * e0_2.d from long literals, plain spacing and size floats, and text sizes from b_2.P.
 * EmptyResultItem reads colorSlate and TokenIcons.wrapContent reads colorWhite.
 */
package app.token.picker;

import e1.e0_2;

import p2.b_2;

/**
 * Общие константы темы.
 */
public abstract class ThemeConstants {
    // Цвета
    public static final long colorWhite = e0_2.c(0xFFFFFFFF);
    public static final long colorBackgroundLight = e0_2.c(0xFFF5F7FA);
    public static final long colorGray = e0_2.c(0xFF2064DC);
    public static final long colorDarkGray = e0_2.c(0xFF172338);
    public static final long colorSlate = e0_2.c(0xFF657186);
    public static final long colorBorder = e0_2.c(0xFFE8EDF4);
    /**
     * Built from the same literal as colorWhite, so both hold the same value.
     */
    public static final long colorPureWhite = e0_2.c(0xFFFFFFFF);
    public static final long colorBlueAccent = e0_2.d(4279704357L);
    public static final long colorLightAccent = e0_2.d(4294112504L);

    // Отступы
    public static final float paddingSmall = 12;
    public static final float paddingMedium = 16;

    // Размеры
    public static final float widthLarge = 240;
    public static final float spacingTiny = 24;
    public static final float spacingLarge = 48;
    /**
     * Aliases paddingSmall, so both equal 12 and change together.
     */
    public static final float spacingDefault = paddingSmall;
    public static final float borderWidth = 2;

    // Шрифты
    public static final long textSizeLarge = b_2.P(20);
    public static final long textSizeMedium = b_2.P(15);
    public static final long textSizeSmall = b_2.P(13);
}
