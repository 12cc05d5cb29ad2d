/*
 * Helpers for token icons: a wrapper object around EmptyResultItem, a content wrapper driven
 * through a composer, tokenCategory, which maps a Token to a small int, and builders that make
 * Android Views sized in dp through dpToPx. The View builders mark their images as not important
 * for accessibility (value 2); createCoinIcon puts its description on the frame instead.
 */
package app.token.picker;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bcwallet.app.R;

import androidx.compose.ui.graphics.Shape;
import e1.e0_2;

import java.util.Iterator;

import l0.t1_2;
import l0.t_2;
import l0.y1_2;

import t1.m0_2;

import v1.a0_2;

import w.l0_2;

import wallet.Network;
import wallet.Token;

import x0.p_2;

/**
 * Утилита создания иконок токенов.
 * Включает создание иконок и сборку FrameLayout.
 */
public abstract class TokenIcons {
    public static final t0.d_2 emptyResultComposable;

    static {
        emptyResultComposable = new t0.d_2(-591157329,new EmptyResultItem(), false);
    }

    /**
     * Runs a fixed sequence on the composer. It calls V with a key. If M accepts the changed bits,
     * it builds a modifier with a colorWhite background and shape e0_2.a, then calls
     * j(nodeFactory) when composer.S is true and h0 otherwise. Next it applies the measure policy,
     * the locals, the key hash and the modifier, runs content.g with 6 and finishes with o(true).
     * If M does not accept the bits, it calls P.
     */
    public static final void wrapContent(t0.d_2 content, t_2 composer, final int changed) {
        composer.V(-308433804);
        if (composer.M(changed & 1, (changed & 3) != 2)) {
            long backgroundColor = ThemeConstants.colorWhite;
            Shape shape = e0_2.a;
            p_2 modifier = androidx.compose.foundation.a_2.a(x0.m_2.a, backgroundColor, shape);
            m0_2 measurePolicy = t.k_2.d(x0.c_2.H, false);
            int compositeKeyHash = Long.hashCode(composer.T);
            t1_2 localMap = composer.k();
            p_2 materialized = x0.a_2.c(composer, modifier);
            a0_2 nodeFactory = v1.i_2.b;
            composer.X();
            if (composer.S) {
                composer.j(nodeFactory);
            } else {
                composer.h0();
            }

            l0.b_2.q(measurePolicy, composer, v1.i_2.e);
            l0.b_2.q(localMap, composer, v1.i_2.d);

            v1.h_2 setCompositeKeyHash = v1.i_2.f;
            // The key hash is written only when composer.S is true or when the value from
            // composer.J differs from compositeKeyHash.
            if (composer.S || !n5.i_2.a(composer.J(), compositeKeyHash)) {
                b7.e_2.r(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
            }

            l0.b_2.q(materialized, composer, v1.i_2.c);
            content.g(composer, 6);
            composer.o(true);
        } else {
            composer.P();
        }
        // Whichever branch ran, a non-null scope from composer.q gets an l0_2 holding the same
        // content and changed values, stored in scope.d.
        y1_2 scope = composer.q();
        if (scope != null) {
            scope.d = new l0_2(content, changed, 1);
        }
    }

    /**
     * Returns 9 for null or unrecognised tokens and 1 for native tokens. Any other code comes only
     * from a chain-56 token that matches an entry in the Network.BSC list.
     */
    public static int tokenCategory(Token token) {
        if (token == null) {
            return 9;
        }
        if (token.isNative()) {
            return 1;
        }
        if (token.chainId == 56) {
            Iterator iterator = Token.tokensOf(Network.BSC).iterator();
            while (iterator.hasNext()) {
                Token knownToken = (Token) iterator.next();
                // A match needs a non-null known address that is equal ignoring case, equal
                // decimals and an equal symbol. Since equals fails on a null symbol, the switch
                // never sees null. A match whose symbol is none of the four cases keeps the search
                // going and ends at 9. Example: a chain-56 USDT whose address differs only in
                // letter case gives 2.
                if (knownToken.contractAddress != null &&
                        knownToken.contractAddress.equalsIgnoreCase(token.contractAddress) &&
                        knownToken.decimals == token.decimals &&
                        knownToken.symbol.equals(token.symbol)) {
                    switch (token.symbol) {
                        case "WBNB": return 4;
                        case "USDT": return 2;
                        case "USDC": return 3;
                        case "BEM": return 5;
                    }
                }
            }
        }
        return 9;
    }

    /**
     * Builds a FrameLayout holding the coin image, centred in a sizeDp square on a circular
     * background. The drawable is chosen from v3.a_2.a(coin), while the clipping, padding and
     * badge checks test the raw coin value.
     */
    public static FrameLayout createCoinIcon(Context context, int coin, int sizeDp, String description) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setContentDescription(description);
        ImageView imageView = new ImageView(context);
        imageView.setImportantForAccessibility(2);
        int iconRes;
        switch (v3.a_2.a(coin)) {
            case 0:
            case 3:
                iconRes = R.drawable.coin_bnb;
                break;
            case 1:
                iconRes = R.drawable.coin_usdt;
                break;
            case 2:
                iconRes = R.drawable.coin_usdc;
                break;
            case 4:
                iconRes = R.drawable.coin_bem;
                break;
            case 5:
                iconRes = R.drawable.coin_btc;
                break;
            case 6:
                iconRes = R.drawable.coin_eth;
                break;
            case 7:
                iconRes = R.drawable.coin_sol;
                break;
            case 8:
                iconRes = R.drawable.coin_unknown;
                break;
            default:
                // Any result outside 0..8 throws IncompatibleClassChangeError.
                throw new IncompatibleClassChangeError();
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-657414);
        // Shape 1 is GradientDrawable.OVAL, and the 1 dp stroke outlines the circle.
        gradientDrawable.setShape(1);
        gradientDrawable.setStroke(dpToPx(context, 1.0f), -1511948);
        imageView.setBackground(gradientDrawable);
        imageView.setImageResource(iconRes);
        // For coin 5, the image is clipped to the oval background's outline and center-cropped to
        // fill it.
        if (coin == 5) {
            imageView.setClipToOutline(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Padding in dp: coins 1 and 4 use (sizeDp - 22) / 2 in int division, clamped to 1..9;
        // coin 8 uses 16% of sizeDp, rounded; coin 7 uses 3; all others use 0. Example: sizeDp 40
        // gives 9 for coin 1 and 6 for coin 8, and sizeDp 20 gives 1 for coin 1.
        float padding = (coin == 1 || coin == 4) ? Math.min(9, Math.max(1, (sizeDp - 22) / 2)) : coin == 8 ? Math.round(sizeDp * 0.16f) : coin == 7 ? 3 : 0;
        int paddingPx = dpToPx(context, padding);
        imageView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        // Gravity 17 is Gravity.CENTER.
        frameLayout.addView(imageView, new FrameLayout.LayoutParams(dpToPx(context, sizeDp), dpToPx(context, sizeDp), 17));
        // Coin 4 gets an extra 15 dp circular badge with a bold 8 sp letter, placed at gravity
        // 8388693, which is Gravity.BOTTOM | Gravity.END.
        if (coin == 4) {
            TextView textView = new TextView(context);
            textView.setText("W");
            textView.setTextSize(8.0f);
            textView.setTextColor(-7510784);
            textView.setTypeface(null, 1);
            textView.setGravity(17);
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setColor(-3378);
            gradientDrawable2.setShape(1);
            gradientDrawable2.setStroke(dpToPx(context, 1.0f), -1648983);
            textView.setBackground(gradientDrawable2);
            textView.setImportantForAccessibility(2);
            frameLayout.addView(textView, new FrameLayout.LayoutParams(dpToPx(context, 15.0f), dpToPx(context, 15.0f), 8388693));
        }
        return frameLayout;
    }

    /**
     * Wraps an IconDrawable built from str and drawableRes in an ImageView hidden from
     * accessibility; no size or layout params are set here.
     */
    public static ImageView createGradientIcon(Context context, String str, int drawableRes) {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(new IconDrawable(str, drawableRes));
        imageView.setImportantForAccessibility(2);
        return imageView;
    }

    /**
     * Converts dp to pixels using the display density, rounded to the nearest int; for example,
     * density 2.75 turns 15 dp into 41.
     */
    public static int dpToPx(Context context, float f) {
        return Math.round(f * context.getResources().getDisplayMetrics().density);
    }
}
