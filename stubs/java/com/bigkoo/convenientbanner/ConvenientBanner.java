// Stand-in (stubs/) for the banner library, which no registry serves: one page at a time from its
// holder, the next each interval while turning, dots from two drawables, taps reported by position.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Collections;
import java.util.List;

public class ConvenientBanner extends FrameLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final LinearLayout dots;
    private final Handler handler = new Handler();
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (canLoop ? data.size() > 1 : position + 1 < data.size()) {
                show((position + 1) % data.size());
            }
            handler.postDelayed(this, interval);
        }
    };
    private bo.a_2 holderCreator;
    private List<?> data = Collections.emptyList();
    private int position;
    private int[] indicator;
    private boolean turning;
    private boolean canLoop = true;
    private long interval;
    private bp.b_2 onItemClickListener;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Shows or hides the dots. */
    public ConvenientBanner a(boolean visible) {
        dots.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** Whether the pages are turning. */
    public boolean a() {
        return turning;
    }

    /** Stops turning. */
    public void b() {
        turning = false;
        handler.removeCallbacks(turn);
    }

    public ConvenientBanner startTurning(long interval) {
        b();
        this.interval = interval;
        turning = true;
        handler.postDelayed(turn, interval);
        return this;
    }

    public ConvenientBanner setPageIndicator(int[] indicator) {
        this.indicator = indicator;
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        dots.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public ConvenientBanner setOnItemClickListener(bp.b_2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner setPages(bo.a_2 holderCreator, List<?> data) {
        this.holderCreator = holderCreator;
        this.data = data;
        show(0);
        return this;
    }

    @SuppressWarnings("unchecked")
    private void show(final int position) {
        this.position = position;
        removeViews(0, getChildCount() - 1);
        dots.removeAllViews();
        if (data.isEmpty()) {
            return;
        }
        bo.b_2<Object> holder = (bo.b_2<Object>) holderCreator.a();
        View page = holder.a(getContext());
        holder.a(getContext(), position, data.get(position));
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.a(position);
            }
        });
        addView(page, 0);
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(indicator[i == position ? 1 : 0]);
            dot.setPadding(8, 8, 8, 8);
            dots.addView(dot);
        }
    }
}
