/*
 * Builds the default logo that TokenRowContent shows for entries whose mark is 0. The single
 * stateless INSTANCE creates a new ImageView for each Context, with the logo drawable, a fixed
 * background color and 5 px padding on every side.
 */
package app.token.picker;

import android.content.Context;
import android.widget.ImageView;

import com.bcwallet.app.R;

public final class LogoViewFactory implements m5.c_2 {

    /** 默认系统标志视图的共享工厂实例。 */
    public static final LogoViewFactory INSTANCE = new LogoViewFactory();

    @Override
    public final Object h(Object obj) {
        Context context = (Context) obj;

        n5.i_2.e(context, "it");

        ImageView imageView = new ImageView(context);

        imageView.setImageResource(R.drawable.bc_system_logo_mark_v2);

        imageView.setBackgroundColor(0xFF171B25);

        imageView.setPadding(5, 5, 5, 5);

        return imageView;
    }
}
