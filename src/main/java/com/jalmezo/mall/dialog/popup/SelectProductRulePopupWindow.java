/*
 * Builds a bottom popup where the user picks one option in each spec group, sets a quantity and
 * confirms, and the choice is posted on the default EventBus as a WholeSaleRuleEvent. The
 * constructor wires the close button, the spec list, the quantity controls and the confirm button,
 * and show() dims the host activity until the popup is dismissed. The nested adapter renders one
 * FlowTag group per row and writes each tapped option index into the shared tags list before
 * calling the popup's tag listener, which runs checkNum. checkNum joins the selected codes, looks
 * up the matching TagCombineResult, refreshes the price and stock labels, stores resultPos, and
 * enables confirm only when the quantity fits that stock. When results is empty, the constructor's
 * price and stock are used instead and an empty code is sent.
 */
package com.jalmezo.mall.dialog.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.bean.event.whole_sale_detail_rule.WholeSaleRuleEvent;
import com.jalmezo.mall.layout.SuperProductLayout;
import com.jalmezo.mall.view.flowtag.FlowLayout;
import com.jalmezo.mall.view.flowtag.FlowTag;
import com.jalmezo.mall.view.flowtag.SingleTag;
import com.jalmezo.mall.view.flowtag.TagCombineResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectProductRulePopupWindow extends PopupWindow {
    /**
     * These state values become the event's submit type and pick the confirm button's label in
     * getSureButtonByState.
     */
    public static final int NEXT_RULE = 1;
    public static final int NEXT_ADD_CART = 2;
    public static final int NEXT_BUY = 3;
    private Context mContext;
    private View view;
    /**
     * Each combination's code is matched against the selected SingleTag codes joined with "-", as
     * built by getTagCode.
     */
    private List<TagCombineResult> results;
    /**
     * The adapter reads and writes this same list, and a getSelected() of -1 means that group has
     * no choice yet.
     */
    private List<FlowTag> tags;
    private SelectProductRulePopupWindow.MyAdapter mAdapter;
    /**
     * The price and stock passed to the constructor are used when there are no combinations, and
     * they are also the initial labels.
     */
    private double price;
    private int stock;
    private int resultPos = -1;//当前选中的组合规格位置
    /**
     * The host window's attributes, fetched again on show and on dismiss to set the dimming alpha.
     */
    private WindowManager.LayoutParams params;

    /**
     * Fields are assigned before the init calls because initRecycler's adapter reads tags and
     * initSure reads results. The layout's initial count text must parse as an integer, since
     * initSure uses Integer.parseInt on it.
     */
    public SelectProductRulePopupWindow(Context mContext, double price, int stock, List<TagCombineResult> results, List<FlowTag> tags, final int state) {
        view = LayoutInflater.from(mContext).inflate(R.layout.popup_rule, null);
        this.tags = tags;
        this.price = price;
        this.stock = stock;
        ImageView txt_commodity_close = (ImageView) view.findViewById(R.id.txt_commodity_close);
        txt_commodity_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView txt_commodity_store = (TextView) view.findViewById(R.id.txt_commodity_store);
        TextView txt_commodity_price = (TextView) view.findViewById(R.id.txt_commodity_price);
        txt_commodity_price.setText("¥ " + price);
        txt_commodity_store.setText("库存：" + stock);

        this.results = results;
        initRecycler();
        initNumberCount();
        initSure(state, stock);
        setContentView(view);
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A color value of 0x000000 has zero alpha, so the popup gets a fully transparent
        // background.
        ColorDrawable dw = new ColorDrawable(0x000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.take_photo_anim);
    }

    /**
     * Dims the host to 0.7 alpha while shown and restores 1.0 on dismiss; setting the dismiss
     * listener here replaces any listener set earlier.
     */
    public void show(View outterView) {
        showAtLocation(outterView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        params = getActivity().getWindow().getAttributes();
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                params = getActivity().getWindow().getAttributes();
                params.alpha = 1.0f;
                getActivity().getWindow().setAttributes(params);
            }
        });
    }

    /**
     * The view was inflated from the constructor's context, so that context must be an Activity or
     * this cast throws.
     */
    public Activity getActivity() {
        return (Activity) view.getContext();
    }

    public void initSure(final int state, final int stock) {
        Button btn_rule_sure = (Button) view.findViewById(R.id.btn_rule_sure);
        EditText edit_count_num = (EditText) view.findViewById(R.id.edit_count_num);
        final int nowNum = Integer.parseInt(edit_count_num.getText().toString());
        // With no combinations confirm starts enabled; with a count above stock it starts
        // disabled; otherwise it needs every group selected. Example: stock 5, count 1, one of two
        // groups unselected gives disabled.
        btn_rule_sure.setEnabled(results.size() == 0 ? true : stock < nowNum ? false : allSelected());
        btn_rule_sure.setText(getSureButtonByState(state));
        btn_rule_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Selections are checked again at click time, and the toast names the first group
                // still without a choice.
                for (int i = 0; i < tags.size(); i++) {
                    if (tags.get(i).getSelected() == -1) {
                        ToastUtil.shorts("请选择" + tags.get(i).getTitle() + "!");
                        return;
                    }
                }
                WholeSaleRuleEvent event = new WholeSaleRuleEvent();
                event.setSubmitType(state);
                event.setRuleStr(getAllTagContent());
                if (results.size() > 0) {
                    // This uses the index checkNum recorded when the selected codes matched a
                    // combination; with no match the button is off.
                    event.setCode(results.get(resultPos).getCode());
                    event.setPrice(results.get(resultPos).getPrice());
                } else {
                    event.setCode("");
                    event.setPrice(price);
                }
                EditText edit_count_num = (EditText) view.findViewById(R.id.edit_count_num);
                // The count is reread at click time, so edits made after construction are the ones
                // sent.
                event.setCount(NumberUtil.getIntFromString(edit_count_num.getText().toString()));
                event.setTags(tags);

                EventBus.getDefault().post(event);
                dismiss();
            }
        });
    }

    /**
     * txt_plus lowers the count but never below 1, while txt_add raises it with no upper bound.
     * Both write through setText, which fires the watcher and so re-runs checkNum.
     */
    private void initNumberCount() {
        TextView txt_plus = (TextView) view.findViewById(R.id.txt_plus);
        final EditText edit_count_num = (EditText) view.findViewById(R.id.edit_count_num);
        txt_plus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int num = NumberUtil.getIntFromString(edit_count_num.getText().toString());
                if (num > 1) {
                    num--;
                    edit_count_num.setText("" + num);
                }
            }
        });
        TextView txt_add = (TextView) view.findViewById(R.id.txt_add);
        txt_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int num = NumberUtil.getIntFromString(edit_count_num.getText().toString());
                num++;
                edit_count_num.setText("" + num);
            }
        });
        edit_count_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on typed edits as well as button presses, keeping the leak label and button
                // state in step with the count.
                checkNum();
            }
        });
    }

    /**
     * 规格选满后检查购买数量是否超出库存
     */
    private void checkNum() {
        // Until every group has a choice nothing changes, so the button keeps the state set by
        // initSure or the previous check.
        if (allSelected()) {
            String code = getTagCode();
            if (results.size() == 0) {
                EditText edit_count_num = (EditText) view.findViewById(R.id.edit_count_num);
                TextView txt_leak = (TextView) view.findViewById(R.id.txt_leak);
                Button btn_rule_sure = (Button) view.findViewById(R.id.btn_rule_sure);
                // Example: with stock 3 and count 4 the leak label shows and confirm is disabled;
                // with count 3 it is enabled.
                if (NumberUtil.getIntFromString(edit_count_num.getText().toString()) > stock) {
                    txt_leak.setVisibility(View.VISIBLE);
                    btn_rule_sure.setEnabled(false);
                } else {
                    txt_leak.setVisibility(View.GONE);
                    btn_rule_sure.setEnabled(true);
                }
            } else {
                // The first combination whose code equals the joined tag codes wins. If none
                // matches, resultPos is cleared and the button is off; the labels stay unchanged.
                resultPos = -1;
                ((Button) view.findViewById(R.id.btn_rule_sure)).setEnabled(false);
                for (int i = 0; i < results.size(); i++) {
                    if (results.get(i).getCode().equals(code)) {
                        TagCombineResult result = results.get(i);
                        EditText edit_count_num = (EditText) view.findViewById(R.id.edit_count_num);
                        TextView txt_leak = (TextView) view.findViewById(R.id.txt_leak);
                        Button btn_rule_sure = (Button) view.findViewById(R.id.btn_rule_sure);
                        TextView txt_commodity_price = (TextView) view.findViewById(R.id.txt_commodity_price);
                        TextView txt_commodity_store = (TextView) view.findViewById(R.id.txt_commodity_store);
                        // The limit here is the matched combination's own num, not the
                        // constructor's stock.
                        if (NumberUtil.getIntFromString(edit_count_num.getText().toString()) > result.getNum()) {
                            txt_leak.setVisibility(View.VISIBLE);
                            btn_rule_sure.setEnabled(false);
                        } else {
                            txt_leak.setVisibility(View.GONE);
                            btn_rule_sure.setEnabled(true);
                        }
                        // The labels switch to the combination's price and stock, replacing the
                        // fallback values set in the constructor.
                        txt_commodity_price.setText("¥ " + result.getPrice());
                        txt_commodity_store.setText("库存：" + result.getNum());
                        // The confirm click reads this index to take the code and price it sends.
                        resultPos = i;
                        return;
                    }
                }
            }
        }
    }

    /**
     * The adapter reads popWin.tags for its row count and content, so tags must be set before this
     * runs.
     */
    private void initRecycler() {
        if (view != null) {
            RecyclerView mRecycler = (RecyclerView) view.findViewById(R.id.recycler_rules);
            mRecycler.setHasFixedSize(true);
            mRecycler.setAdapter(mAdapter = new MyAdapter(this));
            LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
            manager.setAutoMeasureEnabled(true);    //允许RecyclerView的高宽被其子View设置,
            mRecycler.setLayoutManager(manager);
            // The adapter calls this only after storing the new selection, so checkNum sees the
            // updated choice.
            mAdapter.setOnTagClickListener(new FlowLayout.OnTagClickListener() {
                @Override
                public void onTagClick(FlowLayout mFlowLayout, int position) {
                    checkNum();
                }
            });
        }
    }

    /**
     * 获取组合code
     */
    private String getTagCode() {
        // Example: selected codes "A" and "B" give "A-B", since the trailing separator is removed.
        // checkNum calls this only after allSelected, so no selection index is -1 here.
        String s = "";
        if (results.size() == 0) {
            return s;
        } else {
            StringBuilder sb = new StringBuilder();
            SingleTag tag;
            FlowTag t;
            for (int i = 0; i < tags.size(); i++) {
                t = tags.get(i);
                tag = t.getTags().get(t.getSelected());
                sb.append(tag.getCode());
                sb.append("-");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
    }

    /**
     * 所有tag是否都被选择
     */
    private boolean allSelected() {
        // An empty tags list counts as fully selected.
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).getSelected() == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * An unrecognized state leaves the confirm label empty.
     */
    public String getSureButtonByState(int state) {
        String s = "";
        switch (state) {
            case NEXT_RULE:
                s = "确定";
                break;
            case NEXT_ADD_CART:
                s = "加入购物车";
                break;
            case NEXT_BUY:
                s = "立即下单";
                break;
        }
        return s;
    }

    /**
     * Unselected groups are skipped, and every selected content is followed by a full-width
     * semicolon, the last one included, for example "Red；XL；".
     */
    private String getAllTagContent() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            FlowTag singleTag = tags.get(i);
            if (singleTag.getSelected() != -1) {
                sb.append(singleTag.getTags().get(singleTag.getSelected()).getContent());
                sb.append("；");
            }
        }
        return sb.toString();
    }

    /**
     * Renders one row per FlowTag and holds the popup so it can read tags and write selections
     * back into them.
     */
    public static class MyAdapter extends BaseRecyclerAdapter<MyAdapter.MyViewHolder> {
        private FlowLayout.OnTagClickListener tagClickListener;
        private SuperProductLayout.ProductsAdapter.OnItemClickListener listener;
        private SelectProductRulePopupWindow popWin;

        public MyAdapter(SelectProductRulePopupWindow popWin) {
            this.popWin = popWin;
        }

        @Override
        public MyViewHolder getViewHolder(View view) {
            // Holders built here pass isItem false, so their title and tag views stay null.
            return new MyViewHolder(view, false);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_product_rule, parent, false);
            MyViewHolder vh = new MyViewHolder(v, true);
            return vh;
        }

        private FlowTag getItem(int pos) {
            return popWin.tags.get(pos);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position, boolean isItem) {
            final FlowTag flowTag = getItem(position);
            holder.layout_flow_title.setText(flowTag.getTitle());
            List<SingleTag> strTags = flowTag.getTags();
            // The existing layout params object is changed in place rather than set again on the
            // view.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.layout_flow_tags.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            holder.layout_flow_tags.addViews(strTags);
            holder.layout_flow_tags.setTagClickListener(new FlowLayout.OnTagClickListener() {
                @Override
                public void onTagClick(FlowLayout mFlowLayout, int position) {
                    // The row position comes from the tag set on this FlowLayout at bind time,
                    // while position is the option index inside the row.
                    int outterPos = (Integer) mFlowLayout.getTag();
                    // The selection is stored before the summary label updates and before the
                    // popup's listener runs, so both see the new choice.
                    popWin.tags.get(outterPos).setSelected(position);
                    TextView tv = (TextView) popWin.view.findViewById(R.id.txt_commodity_choosed);
                    // The summary text is rebuilt from every group's current selection, not only
                    // the row that was tapped.
                    tv.setText("已选：" + popWin.getAllTagContent());
                    if (tagClickListener != null) {
                        tagClickListener.onTagClick(mFlowLayout, position);
                    }
                }
            });
            holder.itemView.setTag(position);
            // These tags are read only when a click happens, so rebinding a recycled holder
            // updates the position the listeners use.
            holder.layout_flow_tags.setTag(position);
            // 设置点击事件
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (Integer) holder.itemView.getTag();
                        if (listener != null) {
                            listener.onItemClick(tag);
                        }
                    }
                });
            }
        }

        /**
         * The popup sets this in initRecycler so that tag taps reach checkNum.
         */
        public void setOnTagClickListener(FlowLayout.OnTagClickListener tagClickListener) {
            this.tagClickListener = tagClickListener;
        }

        public void setOnItemClickListener(SuperProductLayout.ProductsAdapter.OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getAdapterItemCount() {
            // Row count follows the popup's tags list, one row per spec group.
            return popWin.tags.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView layout_flow_title;
            FlowLayout layout_flow_tags;

            /**
             * Only holders made for real item rows look up the title and tag views.
             */
            public MyViewHolder(View view, boolean isItem) {
                super(view);
                if (isItem) {
                    layout_flow_title = (TextView) view.findViewById(R.id.txt_flow_title);
                    layout_flow_tags = (FlowLayout) view.findViewById(R.id.layout_flow_tags);
                }
            }
        }

        //自定义条目点击事件
        public interface OnItemClickListener {
            /**
             * Receives the row position stored in the item view's tag.
             */
            void onItemClick(int position);
        }
    }
}
