/*
 * Shows a product's description images as a vertical list of pictures loaded with Glide. Each
 * ProductDescrptionEvent replaces the URL list and rebuilds the RecyclerView with a new
 * DescriptionAdapter. The adapter reads descriptionUrls directly from the layout, so its item
 * count and bindings follow that one shared list. EventBus registration starts after inflation,
 * stops on detach and starts again on reattach.
 */
package com.jalmezo.mall.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalmezo.mall.R;
import com.jalmezo.mall.bean.event.productdetail_descrption.ProductDescrptionEvent;
import com.jalmezo.mall.mvp.p.layout.ProductDescriptionLayoutPresenter;
import com.jalmezo.mall.mvp.v.layout.IProductDescriptionLayoutView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductDescriptionLayout extends BaseLayout<IProductDescriptionLayoutView, ProductDescriptionLayoutPresenter> implements IProductDescriptionLayoutView {

    /**
     * Changed in place by updateImgs and read directly by DescriptionAdapter, so both always see
     * the same contents.
     */
    private List<String> descriptionUrls = new ArrayList<>();
    private RecyclerView recyclerDescription;
    private DescriptionAdapter adapter;

    public ProductDescriptionLayout(Context context) {
        super(context);
    }

    public ProductDescriptionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductDescriptionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProductDescriptionLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public Activity getActivity() {
        // Assumes the Context is an Activity; any other Context makes the cast throw.
        return (Activity) getContext();
    }

    private ProductDescriptionLayoutPresenter mPresenter;

    @Override
    public ProductDescriptionLayoutPresenter createPresenter() {
        if (mPresenter == null) {
            mPresenter = new ProductDescriptionLayoutPresenter();
        }
        return mPresenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (!isInEditMode()) {
            // Registered early so that images posted before attachment still arrive.
            EventBus.getDefault().register(this);/* Register */
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attached again after a detach, the view takes events again.
        if (!isInEditMode() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Events posted while the view is detached are not received and are not replayed after
        // reattachment.
        EventBus.getDefault().unregister(this);/* UnRegister */
    }

    /**
     * 显示图片事件
     */
    @Subscribe
    public void updateImgs(ProductDescrptionEvent event){
        // The list is cleared and refilled rather than replaced, because the adapter reads this
        // same field.
        descriptionUrls.clear();
        descriptionUrls.addAll(event.getImgUrls());
        initDescription();
    }

    /**
     * 初始化描述RecyclerView
     */
    private void initDescription(){
        // The view, adapter, layout manager and animator are set up again on every event, so each
        // event starts a new adapter over the current URLs.
        recyclerDescription = (RecyclerView) getViewById(R.id.recycler_description);

        recyclerDescription.setHasFixedSize(true);
        recyclerDescription.setNestedScrollingEnabled(false);
        recyclerDescription.setAdapter(adapter = new DescriptionAdapter(this));
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // Auto-measure lets the list size itself to its content, which together with disabled
        // nested scrolling lets all images take their full height.
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        recyclerDescription.setLayoutManager(mLinearLayoutManager);
        recyclerDescription.setItemAnimator(new DefaultItemAnimator());

        adapter.notifyDataSetChanged();
    }

    /**
     * Binds each description URL to an image row. BaseRecyclerAdapter reports through the isItem
     * flag whether a holder is a list item or another view.
     */
    public static class DescriptionAdapter extends BaseRecyclerAdapter<DescriptionAdapter.MyViewHolder> {

        private OnItemClickListener listener;
        private ProductDescriptionLayout mProductDescriptionLayout;

        public DescriptionAdapter(ProductDescriptionLayout mProductDescriptionLayout){
            this.mProductDescriptionLayout = mProductDescriptionLayout;
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView txt_image_description;

            /**
             * Only item views look up the ImageView and take clicks, so non-item holders have a
             * null image field.
             */
            public MyViewHolder(View view,boolean isItem) {
                super(view);
                if(isItem){
                    txt_image_description = (ImageView) view.findViewById(R.id.txt_image_description);
                    view.setOnClickListener(this);
                }
            }

            @Override
            public void onClick(View v) {
                // The click listener is optional. The reported position can be
                // RecyclerView.NO_POSITION (-1) while the list is being laid out again.
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }

        //非列表项的view不绑定控件
        @Override
        public MyViewHolder getViewHolder(View view) {
            return new MyViewHolder(view,false);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_description, parent, false);
            MyViewHolder vh = new MyViewHolder(v,true);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, boolean isItem) {
            String imgUrl = mProductDescriptionLayout.descriptionUrls.get(position);
            // A null or empty URL skips loading and shows the placeholder, not what the recycled
            // ImageView held before.
            if(imgUrl !=null && imgUrl.length() > 0){
                Glide.with(mProductDescriptionLayout.getContext()).
                        load(mProductDescriptionLayout.descriptionUrls.get(position)).
                        diskCacheStrategy(DiskCacheStrategy.SOURCE).
                        placeholder(R.drawable.img_big_place).
                        into(holder.txt_image_description);
            }else{
                Glide.clear(holder.txt_image_description);
                holder.txt_image_description.setImageResource(R.drawable.img_big_place);
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getAdapterItemCount() {
            // The count follows the shared list, so an event with no URLs gives an empty list.
            return mProductDescriptionLayout.descriptionUrls.size();
        }
    }
}
