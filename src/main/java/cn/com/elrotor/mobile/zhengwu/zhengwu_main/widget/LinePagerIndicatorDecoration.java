/*
 * Draws a row of short horizontal line segments, one per adapter item, centred at the bottom of a
 * horizontally paging RecyclerView. getItemOffsets reserves a bottom strip under every item, and
 * onDrawOver paints into that strip after the children. All segments are first drawn in the
 * unselected colour. The first visible item's scroll offset then decides how the highlighted
 * segment is split between it and the next one. Both draw methods share one Paint and set its
 * colour themselves, so inactive lines must come first for the highlight to sit on top.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Sizes below are given in dp and turned into pixels with the system density; at density 2,
     * 16dp is 32px.
     */
    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    public final int bottomSpace;
    public final float strokeWidth;
    public final Paint paint;
    public final float dotLength;
    public final float dotGap;
    public final Interpolator interpolator;

    public int selectedColor = Color.WHITE;
    public int unselectedColor = 0x66ffffff;

    public LinePagerIndicatorDecoration() {
        bottomSpace = (int) (16 * density);
        strokeWidth = 2 * density;
        dotLength = 16 * density;
        dotGap = 4 * density;
        interpolator = new AccelerateDecelerateInterpolator();
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every child gets this bottom inset, so the list is taller than its items by bottomSpace
        // and the indicator has room.
        outRect.bottom = bottomSpace;

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Requires an attached adapter; with zero items the width is zero and nothing is drawn.
        int dotCount = parent.getAdapter().getItemCount();

        float totalLength = dotLength * dotCount;
        float paddingBetweenItems = Math.max(0, dotCount - 1) * dotGap;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        // Example in dp: 3 items give 3*16 + 2*4 = 56, so on a 360dp wide list drawing starts at
        // 152.
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

        // Centres the line vertically inside the reserved bottom strip.
        float indicatorPosY = parent.getHeight() - bottomSpace / 2f;

        drawInactiveLines(c, indicatorStartX, indicatorPosY, dotCount);

        // The cast requires a LinearLayoutManager.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        final View activeChild = layoutManager.findViewByPosition(activePosition);
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();

        // left is zero or negative as the item scrolls off to the left. With left = -180 and width
        // 360 the raw value is 0.5, which the accelerate-decelerate curve keeps at 0.5.
        float progress = interpolator.getInterpolation(left * -1 / (float) width);
        drawActiveLine(c, indicatorStartX, indicatorPosY, activePosition, progress, dotCount);
    }

    //画选择器
    public final void drawActiveLine(Canvas c, float indicatorStartX, float indicatorPosY,
                                int highlightPosition, float progress, int itemCount) {
        paint.setColor(selectedColor);

        // Width of item indicator including padding
        final float itemWidth = dotLength + dotGap;

        if (progress == 0F) {
            // No swipe, draw a normal indicator.
            float highlightStart = indicatorStartX + itemWidth * highlightPosition;
            c.drawLine(highlightStart, indicatorPosY,
                    highlightStart + dotLength, indicatorPosY, paint);
        } else {
            float highlightStart = indicatorStartX + itemWidth * highlightPosition;
            // At progress 0.5 with 16dp segments, the last 8dp of the current segment and the
            // first 8dp of the next are lit, so the highlight appears to slide across.
            float partialLength = dotLength * progress;
            //draw the remaining part of the current item.
            c.drawLine( highlightStart + partialLength,indicatorPosY, highlightStart + dotLength,indicatorPosY, paint);
            // The last item has no next segment, so only its shrinking remainder is drawn.
            if (highlightPosition < itemCount - 1) {
                //draw the little section of the next item.
                float nextHighlightStart = highlightStart + itemWidth;
                c.drawLine(nextHighlightStart, indicatorPosY,
                        nextHighlightStart + partialLength, indicatorPosY, paint);
            }
        }

    }


    //画全部未选中部分
    public final void drawInactiveLines(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {
        paint.setColor(unselectedColor);
        float x = indicatorStartX;
        float xGap = dotLength + dotGap;
        // Segment i starts at indicatorStartX + i * (dotLength + dotGap), the same spacing
        // drawActiveLine uses.
        for (int i = 0; i < itemCount; i++) {
            c.drawLine(x, indicatorPosY, x + dotLength, indicatorPosY, paint);
            x += xGap;
        }
    }
}
