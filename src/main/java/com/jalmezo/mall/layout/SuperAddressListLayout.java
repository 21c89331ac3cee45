/*
 * Shows one level of an address picker as a RecyclerView of area items, where the view's tag, read
 * as an int, names its page: 0 for provinces, 1 for cities, 2 for districts. Each instance
 * registers on the default EventBus in its constructor and handles only events whose page equals
 * its tag. A load event fetches that level's list through AddressService and marks the preselected
 * item, while select and clear events move or remove the check mark. Tapping a row marks it and
 * posts a SelectAddressItemEvent carrying the item and this page. The layout owns the addresses
 * list and the nested adapter reads it directly, so each change to the list is followed by
 * notifyDataSetChanged.
 */
package com.jalmezo.mall.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.bean.event.list_address.ClearSelectBeforeListEvent;
import com.jalmezo.mall.bean.event.list_address.LoadAddressDataEvent;
import com.jalmezo.mall.bean.event.list_address.SelectAddressItemEvent;
import com.jalmezo.mall.bean.event.list_address.SelectBeforeInListEvent;
import com.jalmezo.mall.bean.response.NetAreaItem;
import com.jalmezo.mall.http.api.addressapi.AddressService;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.mvp.p.layout.AddressListPresenter;
import com.jalmezo.mall.mvp.v.layout.IAddressListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SuperAddressListLayout extends BaseLayout<IAddressListView,AddressListPresenter>
        implements IAddressListView {

    /**
     * Null until onFinishInflate runs initRecycler.
     */
    private AddressAdapter mAdapter;
    private AddressListPresenter mPresenter;
    /**
     * Backing list for the adapter. Each successful load clears and refills it in place rather
     * than replacing it, because the adapter reads this same instance.
     */
    private List<NetAreaItem> addresses = new ArrayList<>();
    /**
     * Every constructor registers with EventBus; the matching unregister is in
     * onDetachedFromWindow.
     */
    public SuperAddressListLayout(Context context) {
        super(context);
        EventBus.getDefault().register(this);
    }

    public SuperAddressListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        EventBus.getDefault().register(this);
    }

    public SuperAddressListLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SuperAddressListLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        EventBus.getDefault().register(this);
    }
    @Override
    public Activity getActivity() {
        return (Activity) getContext();
    }

    @Override
    public AddressListPresenter createPresenter() {
        if(mPresenter==null){
            mPresenter = new AddressListPresenter();
        }
        return mPresenter;
    }

    /**
     * The RecyclerView is a child of the inflated layout, so it can only be looked up once
     * inflation is finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initRecycler();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    private void initRecycler() {
        RecyclerView recycler_address = (RecyclerView) getViewById(R.id.recycler_address);
        // setHasFixedSize tells RecyclerView that item changes don't alter its own size. Nested
        // scrolling is off, so an enclosing scroll container does the scrolling.
        recycler_address.setHasFixedSize(true);
        recycler_address.setNestedScrollingEnabled(false);
        mAdapter = new AddressAdapter(this);
        recycler_address.setAdapter(mAdapter);
        recycler_address.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter.setOnItemClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SelectAddressItemEvent event = new SelectAddressItemEvent();
                // position is the row's bound position; it indexes addresses directly because the
                // adapter reads that same list.
                event.setmAddress(addresses.get(position));
                event.setPage(getMyTag());
                EventBus.getDefault().post(event);

            }
        });

    }

    /**
     * Reads the view's tag as a String and converts it with NumberUtil; a tag that is not a String
     * throws ClassCastException. The result is compared with each event's page.
     */
    private int getMyTag() {
        String  tag = (String) getTag();
        return NumberUtil.getIntFromString(tag);
    }

    /**
     * Loads the list for this page: page 0 asks for provinces with parent "0", and pages 1 and 2
     * ask for cities or districts under the event's pid. On success the list is replaced and the
     * item whose id equals the selected id is marked. The loop does not break, so with duplicate
     * ids the last match wins, and if nothing matches the earlier mark position is kept. On
     * failure the message is shown as a short toast and the list is left unchanged.
     */
    @Subscribe
    public void onEvent(final LoadAddressDataEvent event){
        if(event.getPage()==this.getMyTag()){
            if(event.getPage()==0){
                AddressService.getAreaList("province", "0", new ListCallback<NetAreaItem>() {

                    @Override
                    public void listOnSuccess(List<NetAreaItem> netAreaItems) {
                        addresses.clear();
                        addresses.addAll(netAreaItems);
                        for(int i = 0; i< addresses.size(); i++){
                            if(addresses.get(i).getId()==event.getSelectedId()){
                                mAdapter.setSelectedPos(i);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void listOnFailure(String message) {
                        ToastUtil.shorts(message);
                    }

                    @Override
                    public void listCancel() {

                    }
                });
            }
            // Page 0 is tested in its own if, and pages 1 and 2 in an if-else chain. A page holds
            // one value, so at most one request is sent, and any other page sends none.
            if(event.getPage()==1){
                AddressService.getAreaList("city", event.getPid()+"", new ListCallback<NetAreaItem>() {

                    @Override
                    public void listOnSuccess(List<NetAreaItem> netAreaItems) {
                        addresses.clear();
                        addresses.addAll(netAreaItems);
                        for(int i = 0; i< addresses.size(); i++){
                            if(addresses.get(i).getId()==event.getSelectedId()){
                                mAdapter.setSelectedPos(i);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void listOnFailure(String message) {
                        ToastUtil.shorts(message);
                    }

                    @Override
                    public void listCancel() {

                    }
                });
            }else if(event.getPage()==2){
                AddressService.getAreaList("district", event.getPid()+"", new ListCallback<NetAreaItem>() {

                    @Override
                    public void listOnSuccess(List<NetAreaItem> netAreaItems) {
                        addresses.clear();
                        addresses.addAll(netAreaItems);
                        for(int i = 0; i< addresses.size(); i++){
                            if(addresses.get(i).getId()==event.getSelectedId()){
                                mAdapter.setSelectedPos(i);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void listOnFailure(String message) {
                        ToastUtil.shorts(message);
                    }

                    @Override
                    public void listCancel() {

                    }
                });
            }
        }
    }

    /**
     * Marks the first item whose id equals the event's address id, then stops. If nothing matches
     * or the adapter is not built yet, the current mark stays.
     */
    @Subscribe
    public void onEvent(SelectBeforeInListEvent event) {
        if(event.getPage()==this.getMyTag()){
            for(int i = 0; i< addresses.size(); i++){
                if(addresses.get(i).getId()==event.getmAddress().getId()){
                    if(mAdapter!=null){
                        mAdapter.setSelectedPos(i);
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * -1 clears the mark, since no bound position equals -1.
     */
    @Subscribe
    public void onEvent(ClearSelectBeforeListEvent event){
        if(event.getPage()==this.getMyTag()){
            mAdapter.setSelectedPos(-1);
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Static nested adapter that keeps the layout to reach its addresses list. selectedPos is the
     * single marked row, or -1 for none.
     */
    public static class AddressAdapter extends BaseRecyclerAdapter<AddressAdapter.MyViewHolder> {

        private AddressAdapter.OnItemClickListener listener;
        private int selectedPos = -1;
        private SuperAddressListLayout mLayout;

        public AddressAdapter(SuperAddressListLayout layout) {
            this.mLayout = layout;
        }

        @Override
        public AddressAdapter.MyViewHolder getViewHolder(View view) {
            return new AddressAdapter.MyViewHolder(view, false);
        }

        @Override
        public AddressAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_select_address, parent, false);
            AddressAdapter.MyViewHolder vh = new AddressAdapter.MyViewHolder(v, true);
            return vh;
        }

        @Override
        public void onBindViewHolder(AddressAdapter.MyViewHolder holder, final int position, boolean isItem) {
            final NetAreaItem address = mLayout.addresses.get(position);//获取数据
            // The position is stored in the item view's tag so the holder's click handler can tell
            // which row was tapped.
            holder.itemView.setTag(position);
            holder.txt_address_name.setText(address.getTitle());
            // Only the row at selectedPos shows the check image and the rest are GONE, so at most
            // one row is marked.
            holder.img_address_selected.setVisibility(position==selectedPos?View.VISIBLE:View.GONE);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public void setSelectedPos(int pos) {
            this.selectedPos = pos;
        }

        /**
         * The count comes straight from the layout's list, which keeps it in step with the data
         * onBindViewHolder reads.
         */
        @Override
        public int getAdapterItemCount() {
            return mLayout.addresses.size();
        }


        /**
         * Inner, non-static class, so it reads and writes the enclosing adapter's selectedPos and
         * listener and can call its notifyDataSetChanged.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView txt_address_name;
            ImageView img_address_selected;

            public MyViewHolder(View view, boolean isItem) {
                super(view);
                txt_address_name = (TextView) view.findViewById(R.id.txt_address_name);
                img_address_selected = (ImageView) view.findViewById(R.id.img_address_selected);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Unboxes the Integer stored in onBindViewHolder. The mark moves before the
                // listener runs, and the full refresh afterwards redraws every row's image so the
                // old mark disappears.
                selectedPos = (int) v.getTag();

                if (listener != null) {
                    listener.onItemClick(selectedPos);
                }
                notifyDataSetChanged();

            }
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }
    }
}
