/*
 * Displays a product's sale settings: once inflated, the view subscribes to the default EventBus,
 * and each SellInfoBean posted there fills two tables and a set of text fields. The area-price
 * rows are shown as given. The sale-area rows first pass through getRealSellArea, which folds
 * adjacent rows with the same first two columns (province and city) into one row with comma-joined
 * districts. Both tables are cleared and rebuilt on every event, so a later event replaces the
 * earlier display instead of adding to it.
 */
package com.jalmezo.mall.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalmezo.mall.R;
import com.jalmezo.mall.mvp.m.layout.SellInfoBean;
import com.jalmezo.mall.mvp.p.layout.SellProductLayoutPresenter;
import com.jalmezo.mall.mvp.v.layout.ISellProductLayoutView;
import com.jalmezo.mall.view.MyTable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SellProductLayout extends BaseLayout<ISellProductLayoutView,SellProductLayoutPresenter> implements ISellProductLayoutView {

    /**
     * Created lazily by createPresenter and kept, so repeated calls share one instance.
     */
    private SellProductLayoutPresenter mSellProductLayoutPresenter;
    private MyTable table_sell_area;
    private MyTable table_area_price;

    public SellProductLayout(Context context) {
        super(context);
    }

    public SellProductLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SellProductLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SellProductLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Casts the context, so the layout must be inflated with an Activity context; any other
     * context throws ClassCastException here.
     */
    @Override
    public Activity getActivity() {
        return (Activity) getContext();
    }

    @Override
    public SellProductLayoutPresenter createPresenter() {
        if (mSellProductLayoutPresenter == null) {
            mSellProductLayoutPresenter = new SellProductLayoutPresenter();
        }
        return mSellProductLayoutPresenter;
    }

    /**
     * isInEditMode is true in the layout editor's preview, where bus registration is skipped.
     * Registering after inflation means the child views that updateData looks up already exist.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onFinishInflate, so the bus stops holding and calling
        // this view once it leaves the window.
        EventBus.getDefault().unregister(this);
    }

    /**
     * No threadMode is given, so EventBus delivers on the posting thread, and the view calls below
     * must then run on the main thread.
     */
    @Subscribe
    public void updateData(SellInfoBean sellInfoData) {
        // Each init method clears its table before filling it, so a repeated event shows only the
        // new rows.
        initAreaPrice(sellInfoData.getTableAreaPrice());
        initSellArea(sellInfoData.getTableSellArea());

        TextView txt_recommand_type = (TextView) getViewById(R.id.txt_recommand_type);
        txt_recommand_type.setText(sellInfoData.getRecommand());

        TextView txt_product_sort = (TextView) getViewById(R.id.txt_product_sort);
        txt_product_sort.setText(sellInfoData.getSort());
        TextView txt_is_top = (TextView) getViewById(R.id.txt_is_top);
        txt_is_top.setText(sellInfoData.isTop()?"是":"否");
        TextView txt_sell_way = (TextView) getViewById(R.id.txt_sell_way);
        txt_sell_way.setText(sellInfoData.getSellMode());

        TextView txt_firstLevel = (TextView) getViewById(R.id.txt_firstLevel);
        txt_firstLevel.setText(sellInfoData.getSellWayFirst());
        TextView txt_secondLevel = (TextView) getViewById(R.id.txt_secondLevel);
        txt_secondLevel.setText(sellInfoData.getSellWaySecond());
        TextView txt_thirdLevel = (TextView) getViewById(R.id.txt_thirdLevel);
        txt_thirdLevel.setText(sellInfoData.getSellWayThird());
    }

    /**
     * Fills the sale-area table. With one row or none there is no content row, so the table is
     * only cleared and nothing else changes.
     */
    private void initSellArea(List<String[]> beforeLines) {
        table_sell_area = (MyTable) getViewById(R.id.table_sell_area);
        table_sell_area.clear();
        if(beforeLines.size()>1){
            // Rows are merged before display, so the header is taken from the merged list, not the
            // raw one. Rows that fail the merge's check give no list, and the table stays cleared.
            List<String[]> lines = getRealSellArea(beforeLines);
            if(lines.size()==0){
                return;
            }
            TextView txt_sell_area_name = (TextView) getViewById(R.id.txt_sell_area_name);
            TextView txt_sell_area_divider = (TextView) getViewById(R.id.txt_sell_area_divider);
            txt_sell_area_divider.setVisibility(View.VISIBLE);
            txt_sell_area_name.setVisibility(View.VISIBLE);
            table_sell_area.setVisibility(View.VISIBLE);
            // Uses the same styling as initAreaPrice, so both tables look alike.
            table_sell_area.setHeadColor(getResources().getColor(R.color.white));
            table_sell_area.setHeadBackground(getResources().getColor(R.color.btn_more_blue));
            table_sell_area.setContentTxtColor(getResources().getColor(R.color.black));
            table_sell_area.setDivider(1,getResources().getColor(R.color.table_divider));
            table_sell_area.setHeadPadding(20);
            table_sell_area.setContentPadding(20);

            // Row 0 of the merged list is the header, and the remaining rows are added as content
            // in list order.
            table_sell_area.addHeader(lines.get(0));

            for(int i=1;i<lines.size();i++){
                table_sell_area.addContent(lines.get(i));
            }
            // setNeedCombine is set before finishAdd, and invalidate follows so the table redraws
            // with the new rows.
            table_sell_area.setNeedCombine(true);
            table_sell_area.finishAdd();
            table_sell_area.invalidate();
        }

    }

    /**
     * Merges each run of adjacent rows whose first two columns match into the run's first row,
     * joining their third columns with commas. Example: [P|C|D], [p1|c1|d1], [p1|c1|d2],
     * [p1|c2|d3] gives [P|C|D], [p1|c1|"d1,d2"], [p1|c2|d3]. Only adjacent rows merge, so a later
     * p1|c1 row would start a new run. Row 0 takes part like any other row. An empty input gives a
     * new empty list, and a one-row list is returned as is.
     */
    private List<String[]> getRealSellArea(List<String[]> beforeLines) {
        List<String[]> backList;
        if(beforeLines.size()==0){
            backList = new ArrayList<>();

        }else if(beforeLines.size()==1){
            backList = beforeLines;

        }else{
            backList = new ArrayList<>();
            String[] beforeLine = beforeLines.get(0);
            //验证数据正确性
            if(beforeLine.length>=3){
                // beforeAreaAppend gathers the current run's third columns. beforeCityAppend is
                // appended to once per run, so it holds only the run's second column. index marks
                // the row that opened the run.
                StringBuffer beforeAreaAppend = new StringBuffer(beforeLine[2]);
                StringBuffer beforeCityAppend = new StringBuffer(beforeLine[1]);
                String beforeProvince = beforeLine[0];
                String beforeCity = beforeLine[1];
                int index = 0;
                for(int i = 1; i< beforeLines.size(); i++){
                    String[] line = beforeLines.get(i);
                    if(line.length<3){
                        backList = new ArrayList<>();
                        return backList;
                    }else{
                        boolean changed = false;
                        // A row joins the run only when both its province and its city match the
                        // run's; its district is then appended after a comma.
                        if(beforeCity.equals(line[1])&&beforeProvince.equals(line[0])){
                            beforeAreaAppend.append(",");
                            beforeAreaAppend.append(line[2]);
                            changed = true;

                        }
                        // On a mismatch the finished run is written into the array of its first
                        // row, overwriting that array in place, so the caller's list sees the
                        // joined values too. The buffers are then emptied and restarted from the
                        // current row.
                        if(!changed){
                            String[] addLine = beforeLines.get(index);
                            addLine[1] = beforeCityAppend.toString();
                            addLine[2] = beforeAreaAppend.toString();
                            backList.add(addLine);

                            beforeAreaAppend.delete(0, beforeAreaAppend.length());
                            beforeCityAppend.delete(0, beforeCityAppend.length());

                            index = i;
                            beforeAreaAppend.append(line[2]);
                            beforeCityAppend.append(line[1]);

                            beforeProvince = line[0];
                            beforeCity = line[1];

                        }
                    }
                }

                // The loop flushes a run only when the next run begins, so the last run is written
                // out here.
                String[] addLine = beforeLines.get(index);
                addLine[1] = beforeCityAppend.toString();
                addLine[2] = beforeAreaAppend.toString();
                backList.add(addLine);
            }else{
                backList = new ArrayList<>();
            }

        }
        return backList;
    }

    /**
     * Works like initSellArea without the merge: with more than one row, row 0 becomes the header
     * and the rest become content rows in order.
     */
    private void initAreaPrice(List<String[]> lines) {
        table_area_price = (MyTable) getViewById(R.id.table_area_price);
        table_area_price.clear();
        if(lines.size()>1){
            TextView txt_area_name = (TextView) getViewById(R.id.txt_area_name);
            TextView txt_area_divider = (TextView) getViewById(R.id.txt_area_divider);
            txt_area_name.setVisibility(View.VISIBLE);
            txt_area_divider.setVisibility(View.VISIBLE);
            table_area_price.setVisibility(View.VISIBLE);
            table_area_price.setHeadColor(getResources().getColor(R.color.white));
            table_area_price.setHeadBackground(getResources().getColor(R.color.btn_more_blue));
            table_area_price.setContentTxtColor(getResources().getColor(R.color.black));
            table_area_price.setDivider(1,getResources().getColor(R.color.table_divider));
            table_area_price.setHeadPadding(20);
            table_area_price.setContentPadding(20);

            table_area_price.addHeader(lines.get(0));

            for(int i=1;i<lines.size();i++){
                table_area_price.addContent(lines.get(i));
            }
            table_area_price.setNeedCombine(true);
            table_area_price.finishAdd();
            table_area_price.invalidate();
        }

    }

}
