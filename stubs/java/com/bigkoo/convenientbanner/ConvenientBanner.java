// Stand-in (stubs/) for the banner library, which no registry serves: a ViewPager that shows one
// page at a time from its holders, turns to the next page each interval while turning, shows the
// page dots from two drawables and reports a tapped page's position.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class ConvenientBanner extends FrameLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout dots;
    private final Handler handler = new Handler();
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int next = viewPager.getCurrentItem() + 1;
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            viewPager.setCurrentItem(canLoop && count > 0 ? next % count : next);
            handler.postDelayed(this, interval);
        }
    };
    private int[] indicator;
    private boolean turning;
    private boolean canLoop = true;
    private long interval;
    private bp.b_2 onItemClickListener;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager);
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
            }
        });
    }

    /** Shows or hides the page dots. */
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

    /** @param indicator the dot's drawables: {not selected, selected} */
    public ConvenientBanner setPageIndicator(int[] indicator) {
        this.indicator = indicator;
        showDots();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        ((LayoutParams) dots.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public ConvenientBanner setOnItemClickListener(bp.b_2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner setPages(final bo.a_2 holderCreator, final List<?> data) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, final int position) {
                bo.b_2<Object> holder = (bo.b_2<Object>) holderCreator.a();
                View page = holder.a(getContext());
                holder.a(getContext(), position, data.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.a(position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showDots();
        return this;
    }

    private void showDots() {
        dots.removeAllViews();
        for (int i = 0; indicator != null && viewPager.getAdapter() != null && i < viewPager.getAdapter().getCount(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(indicator[i == viewPager.getCurrentItem() ? 1 : 0]);
            dot.setPadding(8, 8, 8, 8);
            dots.addView(dot);
        }
    }
}
