// Stand-in (stubs/) for the pull-to-refresh library, which no registry serves: pulling the content
// (second child) down from its top shows the header (first child) and calls onRefresh();
// refreshComplete() hides it.
package com.canyinghao.canrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CanRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener onRefreshListener;
    private float downY;

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(0).setVisibility(GONE);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void refreshComplete() {
        getChildAt(0).setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && isPulled(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isPulled(event) && getChildAt(0).getVisibility() == GONE) {
            getChildAt(0).setVisibility(VISIBLE);
            onRefreshListener.onRefresh();
        }
        return true;
    }

    private boolean isPulled(MotionEvent event) {
        // Any downward pull past the touch slop counts here, and the header only appears on
        // release, whereas the library drags the header out with the finger.
        return event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop() && !getChildAt(1).canScrollVertically(-1);
    }
}
