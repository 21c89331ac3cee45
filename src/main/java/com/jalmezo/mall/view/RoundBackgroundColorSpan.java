/*
 * Draws a span of text as a rounded, coloured badge, such as a label in front of a title. getSize
 * reserves the width and draw paints the rounded box and the text at the same offsets, so the two
 * must stay in step. All padding comes from the paint's text size.
 */
package com.jalmezo.mall.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 圆角背景色的文字标签（如标题前的"促销"）
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {

    private int bgColor;
    private int textColor;

    public RoundBackgroundColorSpan(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // 文字左右各留四分之一字高的内边距，后面再留半个字高的间隔
        return (int) (paint.measureText(text, start, end) + paint.getTextSize());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float textWidth = paint.measureText(text, start, end);
        float padding = paint.getTextSize() / 4;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The box runs from the font's ascent to its descent around the baseline y, so its height
        // follows the font rather than the line's top and bottom.
        RectF rect = new RectF(x, y + metrics.ascent, x + textWidth + padding * 2, y + metrics.descent);
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, padding, padding, paint);
        paint.setColor(textColor);
        // Shifting the text by padding keeps it inside the box's left inset.
        canvas.drawText(text, start, end, x + padding, y, paint);
        // The paint is shared with the rest of the line, so its colour is restored or the text
        // after the span would take textColor.
        paint.setColor(oldColor);
    }
}
