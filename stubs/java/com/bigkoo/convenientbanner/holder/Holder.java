// Stand-in (stubs/): part of the banner library that no registry serves; see ConvenientBanner.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One page of the banner: createView makes its view, UpdateUI shows the data in it.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
