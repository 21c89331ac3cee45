/*
 * Lays out single-choice specification tags left to right, wrapping to a new line when a tag will
 * not fit. addViews builds one TextView per SingleTag and wires its clicks, which select only that
 * tag and report its index through OnTagClickListener. onMeasure and onLayout apply the same
 * wrapping rule with horizontalSpace and verticalSpace, so measured height and placed positions
 * agree.
 */
package com.jalmezo.mall.view.flowtag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmezo.mall.R;

import java.util.List;

/**
 * 流式布局：一行放不下时换行，每个子View是一个可单选的规格标签
 */
public class FlowLayout extends ViewGroup {

    /**
     * May be null; clicks still change the selection without it.
     */
    private OnTagClickListener tagClickListener;
    private int horizontalSpace;
    private int verticalSpace;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Gaps between tags in pixels, taken from dp at construction; for example, 10 dp at
        // density 3 gives 30 px.
        horizontalSpace = dp(10);
        verticalSpace = dp(8);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 用规格值替换全部标签
     */
    public void addViews(List<SingleTag> tags) {
        // All old tags are removed first, so a null list leaves the layout empty.
        removeAllViews();
        if (tags == null)
            return;
        for (int i = 0; i < tags.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(tags.get(i).getContent());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setPadding(dp(12), dp(5), dp(12), dp(5));
            tv.setBackgroundResource(R.drawable.e_bg_flow_tag);
            tv.setTextColor(getResources().getColorStateList(R.color.e_txt_flow_tag));
            // The child's index is stored as its tag, so the click handler knows its position
            // without searching.
            tv.setTag(i);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    // Selects only the clicked child and clears every other one, so at most one
                    // tag per layout is selected.
                    for (int j = 0; j < getChildCount(); j++) {
                        getChildAt(j).setSelected(j == position);
                    }
                    if (tagClickListener != null) {
                        tagClickListener.onTagClick(FlowLayout.this, position);
                    }
                }
            });
            // WRAP_CONTENT lets each tag measure to its own text plus padding.
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every tag fits on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            // Children are measured with the parent's full spec; the wrapping check below then
            // uses their measured widths.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wraps only when the line already holds a tag. For example, with maxWidth 300, gap 10
            // and tags 100 wide, the line grows 100, then 210, and the third tag (210+10+100=320)
            // moves down, so a tag wider than the line still sits alone on its own line.
            if (lineWidth > 0 && lineWidth + horizontalSpace + w > maxWidth) {
                // 换行
                height += lineHeight + verticalSpace;
                lineWidth = 0;
                lineHeight = 0;
            }
            // The gap is added only between tags, never before the first one on a line.
            lineWidth += (lineWidth > 0 ? horizontalSpace : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last line, which the loop never closes, plus vertical padding. With no visible
        // children, the height is just the padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY keeps the given width; otherwise the widest line plus padding is used, capped at
        // the limit under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST)
            width = Math.min(width, widthSize);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge in the view's own coordinates, since child positions are relative to this
        // view.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The same test as in onMeasure, because x already includes the gap after the previous
            // tag.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * 标签点击：position 为标签在本行规格中的位置
     */
    public interface OnTagClickListener {
        /**
         * position is the child index that addViews stored as its tag.
         */
        void onTagClick(FlowLayout mFlowLayout, int position);
    }
}
