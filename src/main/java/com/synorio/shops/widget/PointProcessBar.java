/*
 * Draws a horizontal step indicator on a Canvas. show and refreshSelectedIndexSet copy the
 * caller's titles and reached-step indices into the view and invalidate. onMeasure sizes the
 * height to one row of circles plus one line of titles. onDraw splits the padded width into equal
 * cells, one per title, and draws the connecting lines first, then the circles, numbers and titles
 * over them.
 */
package com.synorio.shops.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Step indicator: one numbered circle per step, joined by lines, with the step's title under it.
 * The reached steps (the selected index set) are drawn in the highlight colour, the others in
 * grey.
 */
public class PointProcessBar extends View {

    private static final int SELECTED_COLOR = 0xFF2E7DF6;
    private static final int NORMAL_COLOR = 0xFFCCCCCC;
    private static final int SELECTED_TEXT_COLOR = 0xFF333333;
    private static final int NORMAL_TEXT_COLOR = 0xFF999999;

    private List<String> titles = new ArrayList<>();
    /**
     * Holds zero-based step indices; an index outside 0..titles.size()-1 is kept but never drawn.
     */
    private Set<Integer> selectedIndexSet = new HashSet<>();

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Both sizes are pixels converted from dp in the constructor: the circle radius, and the space
     * between the bottom of a circle and the top of its title.
     */
    private float radius;
    private float gap;

    public PointProcessBar(Context context) {
        this(context, null);
    }

    public PointProcessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = dp(10);
        gap = dp(8);
        linePaint.setStrokeWidth(dp(1.5f));
        numberPaint.setColor(0xFFFFFFFF);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(sp(12));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(sp(12));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /** Sets the step titles and the reached steps, and redraws. */
    public void show(List<String> titles, Set<Integer> selectedIndexSet) {
        // Both setters copy their arguments, so later changes to the caller's list or set reach
        // the view only through another call.
        this.titles = titles != null ? new ArrayList<>(titles) : new ArrayList<String>();
        refreshSelectedIndexSet(selectedIndexSet);
    }

    public Set<Integer> getSelectedIndexSet() {
        return selectedIndexSet;
    }

    /** Replaces the reached steps and redraws. */
    public void refreshSelectedIndexSet(Set<Integer> selectedIndexSet) {
        this.selectedIndexSet = selectedIndexSet != null ? new HashSet<>(selectedIndexSet) : new HashSet<Integer>();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = titlePaint.getFontMetrics();
        // Height is top padding + circle diameter + gap + one title line (descent minus ascent) +
        // bottom padding, plus 1 so the int cast cannot cut off a fractional pixel; resolveSize
        // lets an EXACTLY spec, or a smaller AT_MOST spec, override it.
        int wanted = (int) (getPaddingTop() + radius * 2 + gap + (fm.descent - fm.ascent) + getPaddingBottom() + 1);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = titles.size();
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Each step sits at the centre of an equal cell: with 300 px of content and 3 titles,
        // cells are 100 px wide and the centres are at left+50, left+150 and left+250.
        float cellWidth = width / count;
        float cy = getPaddingTop() + radius;

        // Lines between neighbouring circles; a line is highlighted when the step it leads to is
        // reached.
        for (int i = 0; i < count - 1; i++) {
            // The line runs from the right edge of circle i to the left edge of circle i+1, so it
            // never crosses a circle.
            float startX = left + cellWidth * i + cellWidth / 2 + radius;
            float endX = left + cellWidth * (i + 1) + cellWidth / 2 - radius;
            linePaint.setColor(selectedIndexSet.contains(i + 1) ? SELECTED_COLOR : NORMAL_COLOR);
            canvas.drawLine(startX, cy, endX, cy, linePaint);
        }

        Paint.FontMetrics numberFm = numberPaint.getFontMetrics();
        Paint.FontMetrics titleFm = titlePaint.getFontMetrics();
        // Ascent is negative, so subtracting it puts the top of the title text exactly gap pixels
        // below the circle.
        float titleBaseline = cy + radius + gap - titleFm.ascent;
        for (int i = 0; i < count; i++) {
            boolean selected = selectedIndexSet.contains(i);
            float cx = left + cellWidth * i + cellWidth / 2;
            circlePaint.setColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            canvas.drawCircle(cx, cy, radius, circlePaint);
            // Ascent is negative and descent positive, so shifting the baseline by half their sum
            // centres the digit vertically in the circle.
            canvas.drawText(String.valueOf(i + 1), cx, cy - (numberFm.ascent + numberFm.descent) / 2, numberPaint);
            titlePaint.setColor(selected ? SELECTED_TEXT_COLOR : NORMAL_TEXT_COLOR);
            canvas.drawText(titles.get(i), cx, titleBaseline, titlePaint);
        }
    }
}
