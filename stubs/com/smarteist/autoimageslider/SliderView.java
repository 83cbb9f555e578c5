/*
 * Stand-in for the image slider library's view (com.smarteist:autoimageslider), which the registry does not serve:
 * the members the app calls. It shows the adapter's slides one at a time and, while auto-cycling, moves to the next
 * slide after each interval. Animation kinds and durations only change looks, so they are kept and not played.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {

    private static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    private static final long SCROLL_TIME_MS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderViewAdapter adapter;
    private int position;
    private int autoCycleDirection;
    private long indicatorAnimationDuration;
    private int sliderAnimationDuration;
    private IndicatorAnimationType indicatorAnimation;
    private SliderAnimations transformAnimation;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 0) {
                // Only direction 1 steps back; any other value, back-and-forth included, steps
                // forward, unlike the library. With 4 slides at position 0, direction 1 gives (0 +
                // 3) % 4 = 3.
                int step = autoCycleDirection == AUTO_CYCLE_DIRECTION_LEFT ? count - 1 : 1;
                showSlide((position + step) % count);
            }
            handler.postDelayed(this, SCROLL_TIME_MS);
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        showSlide(0);
    }

    @SuppressWarnings("unchecked")
    void showSlide(int newPosition) {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) return;
        position = Math.min(Math.max(newPosition, 0), count - 1);
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, position);
        addView(holder.itemView);
    }

    void refresh() {
        showSlide(position);
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, SCROLL_TIME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setIndicatorAnimationDuration(long duration) {
        indicatorAnimationDuration = duration;
    }

    public void setSliderAnimationDuration(int duration) {
        sliderAnimationDuration = duration;
    }

    public void setIndicatorAnimation(IndicatorAnimationType type) {
        indicatorAnimation = type;
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        transformAnimation = animation;
    }
}
