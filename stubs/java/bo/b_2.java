// Stand-in (stubs/): part of the banner library that no registry serves; see ConvenientBanner.
package bo;

import android.content.Context;
import android.view.View;

/**
 * One page of the banner: a(Context) makes its view, a(Context, position, data) shows the data in it.
 */
public interface b_2<T> {
    View a(Context context);

    void a(Context context, int position, T data);
}
