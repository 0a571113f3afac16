package com.solvitra.wirelesspcmouse.keyboard.kk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Banner container: lays its visible children out left to right in rows that wrap at its width.
 * While a banner is shown, a repeating task on the main thread lays it out again, so the rows stay
 * current as buttons come and go.
 */
public class LayoutWrap extends ViewGroup {
    private static final int REPEAT_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            requestLayout();
            handler.postDelayed(this, REPEAT_MS);
        }
    };

    /**
     * Height of the rows at the last measure.
     */
    private int hoejde = 0;

    public LayoutWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int gethoejde() {
        return hoejde;
    }

    public void startRepeatingTask() {
        handler.removeCallbacks(repeater);
        repeater.run();
    }

    public void stopRepeatingTask() {
        handler.removeCallbacks(repeater);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        hoejde = place_rows(width, false);
        setMeasuredDimension(resolveSize(width == Integer.MAX_VALUE ? 0 : width, widthMeasureSpec),
                resolveSize(hoejde, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place_rows(r - l, true);
    }

    /**
     * Walks the visible children in rows no wider than width, laying them out when layout is
     * set, and returns the total height of the rows.
     */
    private int place_rows(int width, boolean layout) {
        int x = 0;
        int y = 0;
        int row_height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > width) {
                x = 0;
                y += row_height;
                row_height = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w;
            row_height = Math.max(row_height, h);
        }
        return y + row_height;
    }
}
