/*
 * Draws a grid table inside a RelativeLayout. A lazily created TableLayout receives a header row
 * and content rows of evenly weighted TextViews, separated by thin divider views. Each content
 * cell records its position and size in a one-time pre-draw listener. Once every row is measured,
 * and only if setNeedCombine(true) and finishAdd() were called beforehand, combineSameElement lays
 * single TextViews over vertical runs of equal cells in each column. Styling setters only affect
 * cells created after them, and clear() resets everything so a new table can be built.
 */
package com.jalmezo.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalmezo.mall.bean.view.CombineData;
import com.jalmezo.mall.bean.view.Pos;
import com.jalmezo.mall.bean.view.Size;

import java.util.ArrayList;
import java.util.List;

public class MyTable extends RelativeLayout {
    /**
     * Created on first use by getContainer and set back to null by clear.
     */
    private TableLayout container;

    private int headTxtColor = Color.BLACK;
    private int headBackground = Color.WHITE;
    /**
     * Padding values are pixels applied to all four sides of each cell.
     */
    private int headPadding = 50;
    /**
     * Thickness in pixels of divider lines and columns; combineSameElement also adds it between
     * stacked cell heights.
     */
    private int dividerSize = 1;
    private int dividerColor = Color.BLACK;
    private int contentTxtColor = Color.BLACK;
    public int contentBackground = Color.WHITE;
    private int contentPadding = 50;
    private int headerHeight = 0;
    //for combine same element
    private List<String[]> contents = new ArrayList<String[]>();
    /**
     * posStart and sizes hold one array per measured row, indexed by column, and are read with the
     * same row index as contents. Rows are appended in the order their last cells get their
     * pre-draw pass.
     */
    private List<Pos[]> posStart = new ArrayList<Pos[]>();
    private List<Size[]> sizes = new ArrayList<Size[]>();

    /**
     * Both flags must already be true when the last row's pre-draw runs, or the automatic merge
     * does not happen; combineSameElement can also be called directly.
     */
    private boolean needCombine = false;
    private boolean finishAdd = false;

    /**
     * width and height hold the raw MeasureSpec values passed to onMeasure, not pixel sizes.
     */
    private int width = 0;
    private int height = 0;
    public MyTable(Context context) {
        super(context);
    }

    public MyTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setHeadColor(int headColor){
        this.headTxtColor = headColor;
    }

    public void setHeadBackground(int headBackground){
        this.headBackground = headBackground;
    }

    public void setHeadPadding(int headPadding){
        this.headPadding = headPadding;
    }

    public void setDivider(int size,int color) {
        this.dividerColor = color;
        this.dividerSize = size;
    }

    public void setContentTxtColor(int contentTxtColor){
        this.contentTxtColor = contentTxtColor;
    }

    public void setContentBackground(int background) {
        this.contentBackground = background;
    }

    public void setContentPadding(int contentPadding) {
        this.contentPadding = contentPadding;
    }

    private int getScreenWidth(){
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    private TableLayout getContainer(){
        if (container == null) {
            container = new TableLayout(getContext());
            addView(container);
            // addView gives the new TableLayout default layout params, so getLayoutParams is
            // non-null here and can be edited to fill this view.
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(params);
        }
        return container;
    }

    public void addHeader(String... header) {
        // Produces a divider line, then a row of divider column, cell, divider column, and so on,
        // so n headers give n+1 divider columns; another divider line follows.
        addDividerLine();
        TableRow tabRow = new TableRow(getContext());
        getContainer().addView(tabRow);
        addDividerCol(tabRow);
        for (int i = 0;i < header.length;i++){
            final TextView tv = new TextView(getContext());
            tv.setBackgroundColor(headBackground);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(headTxtColor);
            tv.setText(header[i]);
            tv.setTextSize(12);
            // Caps each cell at an equal share of the screen width, e.g. a 1080 px screen and 4
            // headers give 270 px.
            tv.setMaxWidth(getScreenWidth() / header.length);
            tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing itself first makes the listener run once; returning false cancels
                    // only that frame's draw. Each header cell overwrites headerHeight, so the
                    // last listener to run wins.
                    tv.getViewTreeObserver().removeOnPreDrawListener(this);
                    headerHeight = tv.getHeight();
                    return false;
                }
            });
            tv.setPadding(headPadding, headPadding, headPadding, headPadding);
            tabRow.addView(tv);
            TableRow.LayoutParams params = (TableRow.LayoutParams) tv.getLayoutParams();
            // Weight 1 on every cell splits the row width evenly.
            params.weight = 1;
            tv.setLayoutParams(params);
            addDividerCol(tabRow);
        }
        addDividerLine();
    }

    public void addContent(String... content) {
        contents.add(content);
        TableRow tabRow = new TableRow(getContext());
        // The tag is the row count after adding, so the first content row gets tag 1; getViewByTag
        // looks rows up by this number.
        tabRow.setTag(contents.size());
        getContainer().addView(tabRow);
        addDividerCol(tabRow);
        // Filled cell by cell by the listeners below, then stored as a whole row once the last
        // cell has run.
        final Pos[] positions = new Pos[content.length];
        final Size[] mySizes = new Size[content.length];
        for (int i = 0;i < content.length;i++) {
            TextView tv;
            final int finalI = i;
            tv = new TextView(getContext());
            tv.setBackgroundColor(contentBackground);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(contentTxtColor);
            tv.setText(content[i]);
            tv.setTextSize(12);
            tv.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
            tv.setMaxWidth(getScreenWidth() / content.length);
            tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    tv.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Multi-line text is left-aligned and vertically centred, single-line text
                    // centred.
                    if (tv.getLineCount() > 1){
                        tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    }else {
                        tv.setGravity(Gravity.CENTER);
                    }
                    Pos pos = new Pos();
                    // left is relative to the row, and top is the row's top within the
                    // TableLayout; merged overlays use both directly as margins in this
                    // RelativeLayout.
                    pos.setLeft(tv.getLeft());
                    pos.setTop(tabRow.getTop());
                    positions[finalI] = pos;

                    Size size = new Size();
                    size.setWidth(tv.getWidth());
                    size.setHeight(tv.getHeight());
                    mySizes[finalI] = size;

                    // once the last cell of the row is measured, store the row; combine after all rows are measured
                    if (finalI == content.length - 1) {
                        posStart.add(positions);
                        sizes.add(mySizes);
                        // sizes.size() equal to contents.size() means every added row is measured;
                        // with three rows, the merge runs when the third row's last cell reports
                        // in.
                        if (finishAdd && sizes.size() == contents.size() && needCombine)
                            combineSameElement();
                    }
                    return false;
                }
            });
            tabRow.addView(tv);
            final TableRow.LayoutParams params = (TableRow.LayoutParams) tv.getLayoutParams();
            params.weight = 1;
            // MATCH_PARENT makes each cell fill its row's height, so cells in one row record
            // matching heights.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            tv.setLayoutParams(params);
            addDividerCol(tabRow);
        }
        addDividerLine();
    }

    public void setNeedCombine(boolean needCombine){
        this.needCombine = needCombine;
    }

    public void finishAdd(){
        finishAdd = true;
    }

    //combine same elements
    public void combineSameElement() {
        // Column count comes from the first row, so at least one row must exist and every row
        // needs that many cells. same counts the current run of equal values, and data holds the
        // run's first cell with its height grown per match. Example: values A, A, B with heights
        // 100, 100, 80 and dividerSize 1 merge the two A cells into one overlay 201 px tall at the
        // first A's position; B gets no overlay.
        for (int col = 0; col < contents.get(0).length; col++) {
            int same = 0;
            CombineData data = new CombineData();
            for (int line = 0; line < contents.size(); line++) {
                String nowContent = data.getContent();
                String content = contents.get(line)[col];
                // Null contents compare as empty strings, so a null cell and an empty cell merge.
                if (nowContent == null) {
                    nowContent = "";
                }
                if (content == null) {
                    content = "";
                }
                if (same == 0) {
                    data = getCombineDataByElement(line, col);
                    same++;
                } else {
                    if (nowContent.equals(content)) {
                        int height = data.getHeight();
                        // Adds the next cell's height plus the one divider line lying between the
                        // two rows.
                        data.setHeight(height + sizes.get(line)[col].getHeight() + dividerSize);
                        same++;
                    } else {
                        if (same > 1) {
                            addCombineElementByData(data);
                        }
                        // Starts a new run of length 1 at this cell.
                        same = 0;
                        same++;
                        data = getCombineDataByElement(line, col);
                    }
                }
            }
            // Flushes a run that reaches the last row.
            if (same > 1)
                addCombineElementByData(data);
        }
    }

    /**
     * Added to this RelativeLayout after the TableLayout, so it draws on top and its background
     * covers the merged cells. Its width, height and margins come from the run's first cell plus
     * the accumulated height.
     */
    private void addCombineElementByData(CombineData data) {
        final TextView tv;
        tv = new TextView(getContext());
        tv.setBackgroundColor(contentBackground);
        tv.setTextColor(contentTxtColor);
        tv.setText(data.getContent());
        tv.setTextSize(12);
        tv.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        addView(tv);
        LayoutParams params = (LayoutParams) tv.getLayoutParams();
        params.width = data.getWidth();
        params.height = data.getHeight();
        params.leftMargin = data.getLeft();
        params.topMargin = data.getTop();
        tv.setLayoutParams(params);
        tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tv.getViewTreeObserver().removeOnPreDrawListener(this);
                if (tv.getLineCount() > 1){
                    tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }else {
                    tv.setGravity(Gravity.CENTER);
                }
                return false;
            }
        });
    }

    private CombineData getCombineDataByElement(int line, int col) {
        // Snapshots one cell's text, recorded size and position as the start of a run.
        CombineData data = new CombineData();
        data.setContent(contents.get(line)[col]);
        data.setWidth(sizes.get(line)[col].getWidth());
        data.setHeight(sizes.get(line)[col].getHeight());
        data.setLeft(posStart.get(line)[col].getLeft());
        data.setTop(posStart.get(line)[col].getTop());
        return data;
    }

    public View getViewByTag(Object tag) {
        return findViewById(this,tag);
    }


    protected View findViewById(ViewGroup viewGroup, Object tag){
        // Depth-first search by integer tag where the first match wins. Tags are cast to int, so
        // the tag passed in and every non-null tag in the tree must be an Integer. Untagged views
        // such as header rows and dividers are only descended into.
        if (tag != null) {
            int pos = (int) tag;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View inner = viewGroup.getChildAt(i);
                Object objTag = viewGroup.getChildAt(i).getTag();
                if (objTag != null && (int) objTag == pos) {
                    return viewGroup.getChildAt(i);
                } else {
                    if (inner instanceof ViewGroup && ((ViewGroup)inner).getChildCount() != 0){
                        View view = findViewById((ViewGroup)inner,tag);
                        if (view != null){
                            return view;
                        }else{
                            continue;
                        }
                    }else {
                        continue;
                    }
                }
            }
            return null;
        }else {
            return null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = widthMeasureSpec;
        height = heightMeasureSpec;
    }

    private void addDividerCol(TableRow tableRow){
        // A full-height strip dividerSize pixels wide inside the row.
        TextView dividerCol = new TextView(getContext());
        dividerCol.setBackgroundColor(dividerColor);
        tableRow.addView(dividerCol);
        TableRow.LayoutParams params = (TableRow.LayoutParams) dividerCol.getLayoutParams();
        params.width = dividerSize;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dividerCol.setLayoutParams(params);
    }

    private void addDividerLine(){
        // A full-width strip dividerSize pixels tall placed between rows of the TableLayout.
        TextView dividerLine = new TextView(getContext());
        dividerLine.setBackgroundColor(dividerColor);
        getContainer().addView(dividerLine);
        ViewGroup.LayoutParams params = dividerLine.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = dividerSize;
        dividerLine.setLayoutParams(params);
    }

    public void clear(){
        // needCombine and the styling fields are kept. Removing all children also drops merged
        // overlays, and getContainer builds a fresh TableLayout on the next add call.
        contents.clear();
        posStart.clear();
        sizes.clear();
        finishAdd = false;
        removeViews(0,getChildCount());
        container = null;
    }

}
