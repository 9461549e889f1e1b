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

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the library, which pages through a swipeable ViewPager and pauses turning while the
 * banner is touched, this stub shows a single page view at a time, cannot be swiped, and keeps
 * turning while touched.
 */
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
    private CBViewHolderCreator holderCreator;
    private List<?> data = Collections.emptyList();
    private int position;
    private int[] indicator;
    private boolean turning;
    private boolean canLoop = true;
    private long interval;
    private OnItemClickListener onItemClickListener;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Shows or hides the dots. */
    public ConvenientBanner setPointViewVisible(boolean visible) {
        dots.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** Whether the pages are turning. */
    public boolean isTurning() {
        return turning;
    }

    /** Stops turning. */
    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turn);
    }

    public ConvenientBanner startTurning(long interval) {
        stopTurning();
        this.interval = interval;
        turning = true;
        handler.postDelayed(turn, interval);
        return this;
    }

    public ConvenientBanner setPageIndicator(int[] indicator) {
        this.indicator = indicator;
        return this;
    }

    /**
     * The argument is ignored here: the dots always go to the bottom centre, while the library can
     * also align them left or right.
     */
    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        dots.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<?> data) {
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
        Holder<Object> holder = (Holder<Object>) holderCreator.createHolder();
        View page = holder.createView(getContext());
        holder.UpdateUI(getContext(), position, data.get(position));
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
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
