/*
 * An EditText that resizes the compound drawable on one chosen side to a width, height and padding
 * given in XML. The constructors taking an AttributeSet read these from the DrawTextView styleable
 * into fields. onFinishInflate, which runs after the XML drawables are attached, then applies them
 * through setDrawableSize. The one-argument constructor reads nothing, so the fields keep their
 * defaults.
 */
package com.jalmezo.mall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.EditText;

import com.jalmezo.mall.R;

public class DrawEditText extends EditText {
    /**
     * Values of align: 1 left, 2 top, 3 right, 4 bottom, i.e. one more than the matching
     * getCompoundDrawables index.
     */
    private static final int ALIGN_LEFT = 1;
    private static final int ALIGN_TOP = 2;
    private static final int ALIGN_RIGHT = 3;
    private static final int ALIGN_BOTTOM = 4;

    private int align = ALIGN_LEFT;
    private int drawableWidth = 0;
    private int drawableHeight = 0;
    private int drawablePadding = 0;
    public DrawEditText(Context context) {
        super(context);
    }

    public DrawEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public DrawEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DrawEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setDrawableSize(align,drawableWidth,drawableHeight);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typeAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.DrawTextView);
        align = typeAttrs.getInt(R.styleable.DrawTextView_align,ALIGN_LEFT);
        // When the attribute is absent the size falls back to 1 pixel; getDimension returns pixels
        // as a float and the cast truncates, e.g. 24.7 becomes 24.
        drawableWidth = (int)typeAttrs.getDimension(R.styleable.DrawTextView_drawableWidth,1);
        drawableHeight = (int)typeAttrs.getDimension(R.styleable.DrawTextView_drawableHeight,1);
        drawablePadding = (int)typeAttrs.getDimension(R.styleable.DrawTextView_drawablePadding,0);
    }

    private void setDrawableSize(int align,int width,int height){
        // getCompoundDrawables returns left, top, right, bottom; any align other than 1 to 3 reads
        // the bottom slot.
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawable = null;
        if (align == ALIGN_LEFT) {
            drawable = drawables[0];
        } else if (align == ALIGN_TOP){
            drawable = drawables[1];
        } else if (align == ALIGN_RIGHT){
            drawable = drawables[2];
        } else {
            drawable = drawables[3];
        }
        if (drawable != null) {
            // setCompoundDrawables uses the current bounds instead of the intrinsic size, so the
            // bounds must be set first. Passing null clears the other three sides. An align
            // outside 1 to 4 changes only the bottom drawable's bounds.
            drawable.setBounds(0, 0, width, height);
            if (align == ALIGN_LEFT) {
                setCompoundDrawables(drawable, null, null, null);
            } else if (align == ALIGN_TOP) {
                setCompoundDrawables(null, drawable, null, null);
            } else if (align == ALIGN_RIGHT) {
                setCompoundDrawables(null, null, drawable, null);
            } else if (align == ALIGN_BOTTOM) {
                setCompoundDrawables(null, null, null, drawable);
            }
            // Padding is applied only when the chosen side has a drawable.
            setCompoundDrawablePadding(drawablePadding);
        }
    }
}
