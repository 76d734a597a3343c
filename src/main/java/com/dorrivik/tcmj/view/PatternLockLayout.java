/*
 * Lays out nine round child views as a 3x3 grid and tracks one touch stroke over them. The
 * selected list holds the points reached, in order. Touches add to it through reach(), paint()
 * recolours the points and the line from it, and dispatchDraw draws lines between consecutive
 * points. While the finger is down, dispatchDraw also draws a line from the last point to the
 * finger. Lifting the finger turns the list into a digit string for the listener, and the next
 * touch down clears it.
 */
package com.dorrivik.tcmj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 图案密码: a 3x3 grid of points that the user joins with one stroke. The pattern is the numbers
 * (1-9, row by row) of the joined points in the order they were reached.
 */
public class PatternLockLayout extends ViewGroup {

    public interface OnPatternStateListener {
        /** A new stroke begins. */
        void onReset();

        /** The finger is lifted. */
        void onFinish(String pattern, int pointCount);
    }

    private static final int NORMAL = Color.parseColor("#CCCCCC"), SELECTED = Color.parseColor("#3F8CFF"),
            ERROR = Color.parseColor("#F44336");

    /** Size of the grid in dp; 0 = the whole view. */
    public int width, height;
    private final List<View> selected = new ArrayList<>();
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float fingerX, fingerY;
    private boolean drawing;
    private OnPatternStateListener listener;

    public PatternLockLayout(Context context) {
        this(context, null);
    }

    public PatternLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        line.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 9; i++) {
            View point = new View(context);
            point.setBackground(new GradientDrawable());
            ((GradientDrawable) point.getBackground()).setShape(GradientDrawable.OVAL);
            addView(point);
        }
        paint(NORMAL);
    }

    public void setOnPatternStateListener(OnPatternStateListener listener) {
        this.listener = listener;
    }

    /** Shows the joined points as wrong; the next stroke clears them. */
    public void setAllSelectedPointsError() {
        paint(ERROR);
    }

    private void paint(int color) {
        for (int i = 0; i < 9; i++) {
            View point = getChildAt(i);
            ((GradientDrawable) point.getBackground()).setColor(selected.contains(point) ? color : NORMAL);
        }
        line.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for width and height in dp when they are set, otherwise 300 dp per side;
        // resolveSize lets the parent's spec cap or override that size.
        setMeasuredDimension(resolveSize((int) (width > 0 ? width * d : 300 * d), widthMeasureSpec),
                resolveSize((int) (height > 0 ? height * d : 300 * d), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        float d = getResources().getDisplayMetrics().density;
        int w = r - l, h = b - t;
        // The cell is a third of the smaller side, with each side first capped by width or height
        // in dp when set, so the grid stays square. Example: a 300x300 px view with both fields 0
        // gives a cell of 100, a point size of 33 and offsets of 0. Point 5 (index 4) is then laid
        // out at x = y = 100 + (100 - 33) / 2 = 133.
        int cell = Math.min(width > 0 ? Math.min(w, (int) (width * d)) : w, height > 0 ? Math.min(h, (int) (height * d)) : h) / 3;
        int size = cell / 3, left = (w - 3 * cell) / 2, top = (h - 3 * cell) / 2;
        for (int i = 0; i < 9; i++) {
            int x = left + (i % 3) * cell + (cell - size) / 2, y = top + (i / 3) * cell + (cell - size) / 2;
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
            getChildAt(i).layout(x, y, x + size, y + size);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops the previous pattern, including points shown in ERROR, before
                // the first point is tested.
                selected.clear();
                drawing = true;
                paint(SELECTED);
                if (listener != null) listener.onReset();
                reach();
                break;
            case MotionEvent.ACTION_MOVE:
                reach();
                break;
            case MotionEvent.ACTION_UP:
                reach();
                drawing = false;
                invalidate();
                StringBuilder pattern = new StringBuilder();
                // Numbers are the child index plus one, in the order the points were reached.
                // Top-left, centre, bottom-right gives "159" with count 3. A stroke that reaches
                // no point gives an empty string and 0.
                for (View point : selected) pattern.append(indexOfChild(point) + 1);
                if (listener != null) listener.onFinish(pattern.toString(), selected.size());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture clears the pattern without calling onFinish.
                drawing = false;
                selected.clear();
                paint(NORMAL);
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    /** Joins the point under the finger, if any and not joined yet. */
    private void reach() {
        for (int i = 0; i < 9; i++) {
            View p = getChildAt(i);
            // A point joins only when a touch event lands inside its bounds. No points are filled
            // in between joined ones, so a fast move can skip a point that the line crosses.
            if (!selected.contains(p) && fingerX >= p.getLeft() && fingerX <= p.getRight() && fingerY >= p.getTop() && fingerY <= p.getBottom()) {
                selected.add(p);
                paint(SELECTED);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Lines are drawn after the children, so they lie over the points, from centre to centre
        // of consecutive entries.
        for (int i = 1; i < selected.size(); i++) {
            View a = selected.get(i - 1), b = selected.get(i);
            canvas.drawLine(a.getX() + a.getWidth() / 2f, a.getY() + a.getHeight() / 2f, b.getX() + b.getWidth() / 2f, b.getY() + b.getHeight() / 2f, line);
        }
        if (drawing && !selected.isEmpty()) {
            View last = selected.get(selected.size() - 1);
            canvas.drawLine(last.getX() + last.getWidth() / 2f, last.getY() + last.getHeight() / 2f, fingerX, fingerY, line);
        }
    }
}
