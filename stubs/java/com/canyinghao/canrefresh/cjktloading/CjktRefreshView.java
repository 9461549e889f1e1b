// Stand-in (stubs/) for the pull-to-refresh library's header, which no registry serves: it shows
// the text its layout gives while CanRefreshLayout refreshes.
package com.canyinghao.canrefresh.cjktloading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CjktRefreshView extends TextView {

    public CjktRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
