/*
 * Shows a bottom popup for picking a province, city and area through three tab buttons over a
 * three-page ViewPager, and returns the choice on the default EventBus. It registers on creation
 * and unregisters in dismiss(). List data is requested by posting LoadAddressDataEvent with a page
 * index, parent id and optional preselected id, and each pick comes back as
 * SelectAddressItemEvent. Picks move one page deeper, clear lower pages and fill a
 * SelectAddressEvent that is posted once an area is picked, closing the popup. While shown, the
 * host window is dimmed.
 */
package com.jalmezo.mall.dialog.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalmezo.mall.R;
import com.jalmezo.mall.adapter.NoScrollPagerAdapter;
import com.jalmezo.mall.bean.event.list_address.ClearSelectBeforeListEvent;
import com.jalmezo.mall.bean.event.list_address.LoadAddressDataEvent;
import com.jalmezo.mall.bean.event.list_address.SelectAddressItemEvent;
import com.jalmezo.mall.bean.event.popup_address.SelectAddressEvent;
import com.jalmezo.mall.bean.response.NetAreaItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectAddressAreaPopupWindow extends PopupWindow {

	private View view;
	private Context mContext;
	private ViewPager vp_address;
	private Button btn_select_province;
	private Button btn_select_city;
	private Button btn_select_area;
	private WindowManager.LayoutParams params;
	
	/**
	 * Result built up across picks: the province, city and area items plus a space-joined address
	 * string, posted when an area is chosen.
	 */
	private SelectAddressEvent event=new SelectAddressEvent();

	/**
	 * Any null among the three items starts a fresh selection; with all three given, tabs and
	 * pages are prefilled with that old address.
	 */
	public SelectAddressAreaPopupWindow(Context context,NetAreaItem province,NetAreaItem city,NetAreaItem area) {
		super();
		// Registration lasts until dismiss(), the only place it is undone; onEvent receives picks
		// from the list pages only while registered.
		EventBus.getDefault().register(this);

		view = LayoutInflater.from(context).inflate(R.layout.popup_area, null);
		
		initView(province, city, area);
		
		ImageView txt_commodity_close = (ImageView) view
				.findViewById(R.id.txt_commodity_close);
		txt_commodity_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 实例化一个半透明黑色的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.take_photo_anim);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		
		EventBus.getDefault().unregister(this);
	}
	
	private void initView(NetAreaItem province,NetAreaItem city,NetAreaItem area){
		
		//初始化Tab和ViewPager
		initTabs(province, city, area);
		// Tabs must exist before the pager is set up, because the prefilled branch of
		// initViewPager builds the address string from the tab buttons' texts.
		initViewPager(province, city, area);
		
	}

	private void initViewPager(NetAreaItem province, NetAreaItem city,
			NetAreaItem area) {
		vp_address = (ViewPager) view.findViewById(R.id.vp_address);// 省市县(区)滑动选择
		View view_address_list = LayoutInflater.from(view.getContext()).inflate(
				R.layout.view_address_list, null);
		View view_address_list2 = LayoutInflater.from(view.getContext()).inflate(
				R.layout.view_address_list2, null);
		View view_address_list3 = LayoutInflater.from(view.getContext()).inflate(
				R.layout.view_address_list3, null);

		// Page order matches the page indices used in every event: 0 province, 1 city, 2 area.
		List<View> views = new ArrayList<View>();
		views.add(view_address_list);
		views.add(view_address_list2);
		views.add(view_address_list3);
		
		//默认情况
		if(province==null||city==null||area==null){
			// Without a complete old address only the province list is requested, with nothing
			// preselected.
			LoadAddressDataEvent provinceEvent=new LoadAddressDataEvent();
			provinceEvent.setPage(0);
			EventBus.getDefault().post(provinceEvent);
		}else{//填充旧的收货地址数据
			
			//请求省份数据
			LoadAddressDataEvent provinceEvent=new LoadAddressDataEvent();
			provinceEvent.setPage(0);
			provinceEvent.setSelectedId(province.getId());
			EventBus.getDefault().post(provinceEvent);
			
			//请求市级数据
			LoadAddressDataEvent cityEvent=new LoadAddressDataEvent();
			// Each lower level is requested with its parent's id as pid and the old item's id as
			// selectedId, so all three lists can show the old address at once.
			cityEvent.setPage(1);
			cityEvent.setPid(province.getId());
			cityEvent.setSelectedId(city.getId());
			EventBus.getDefault().post(cityEvent);
			
			//请求县级数据
			LoadAddressDataEvent areaEvent=new LoadAddressDataEvent();
			areaEvent.setPage(2);
			areaEvent.setPid(city.getId());
			areaEvent.setSelectedId(area.getId());
			EventBus.getDefault().post(areaEvent);
			
			//设置事件数据
			event.setProvince(province);
			event.setCity(city);
			event.setArea(area);
			// Built from the tab texts initTabs just set; for example titles A, B and C give "A B
			// C".
			String str=btn_select_province.getText()+" "+btn_select_city.getText()+" "+btn_select_area.getText();
			event.setAddressStr(str);
		}

		vp_address.setAdapter(new NoScrollPagerAdapter(views));
		// A limit of 3 covers every other page from any of the three, so no page is destroyed and
		// each keeps its loaded list when tabs are switched.
		vp_address.setOffscreenPageLimit(3);
	}

	private void initTabs(NetAreaItem province, NetAreaItem city,
			NetAreaItem area) {
		btn_select_province = (Button) view
				.findViewById(R.id.btn_select_province);
		btn_select_city = (Button) view.findViewById(R.id.btn_select_city);
		btn_select_area = (Button) view.findViewById(R.id.btn_select_area);
		
		// For a new selection only the province tab gets set up here; the city and area tabs keep
		// whatever state the layout gives them.
		if(province==null||city==null||area==null){
			
		}else{
			//设置标题文字
			btn_select_province.setText(province.getTitle());
			btn_select_city.setText(city.getTitle());
			btn_select_area.setText(area.getTitle());
			
			//显示选中市和县的地址
			btn_select_city.setVisibility(View.VISIBLE);
			btn_select_area.setVisibility(View.VISIBLE);
			
			//地址列表切换事件
			btn_select_city.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectTab(btn_select_city);
					vp_address.setCurrentItem(1, false);
				}
			});
			btn_select_area.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectTab(btn_select_area);
					vp_address.setCurrentItem(2, false);
				}
			});
		}
				
		btn_select_province.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(btn_select_province);
				vp_address.setCurrentItem(0, false);
			}
		});
		// The province tab starts highlighted even when an old address is prefilled, matching the
		// pager's first page.
		selectTab(btn_select_province);
	}
	
	/**
	 * Clears all three tabs before marking one, so exactly one tab shows as selected.
	 */
	private void selectTab(Button selectBtn){
		btn_select_province.setSelected(false);
		btn_select_city.setSelected(false);
		btn_select_area.setSelected(false);
		
		selectBtn.setSelected(true);
	}
	
	/**
	 * Anchors the popup at the bottom of outterView's window, then dims the host activity window
	 * to 70% alpha; the dismiss listener set below brings it back to 1.
	 */
	public void show(View outterView) {
		showAtLocation(outterView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		params = getActivity().getWindow().getAttributes();
		params.alpha = 0.7f;
		getActivity().getWindow().setAttributes(params);
		// 添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
		this.setOnDismissListener(new poponDismissListener());
	}

	// 关闭时恢复屏幕的背景透明度
	class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			params = getActivity().getWindow().getAttributes();
			params.alpha = 1f;
			getActivity().getWindow().setAttributes(params);

		}

	}
	/**
	 * Casts the inflated root's context, so this throws ClassCastException if that context is not
	 * an Activity.
	 */
	public Activity getActivity() {
		return (Activity) view.getContext();
	}
	
	/**
	 * The parameter shadows the field: event is the pick just made, while this.event is the result
	 * being built up.
	 */
	@Subscribe
	public void onEvent(SelectAddressItemEvent event){
		switch (event.getPage()) {
		// Picking a province resets everything below it: the city tab becomes a prompt, the area
		// tab is hidden but keeps its space, pages 1 and 2 are cleared, then the city list for the
		// province id is requested.
		case 0:
			//省份查询市
			btn_select_province.setText(event.getmAddress().getTitle());
			btn_select_city.setVisibility(View.VISIBLE);
			btn_select_city.setText("请选择");
			btn_select_area.setVisibility(View.INVISIBLE);
			// Scrolls smoothly here, unlike the tab handlers, which jump with smoothScroll set to
			// false.
			vp_address.setCurrentItem(1);
			selectTab(btn_select_city);
			
			btn_select_city.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectTab(btn_select_city);
					vp_address.setCurrentItem(1, false);
				}
			});
			
			ClearSelectBeforeListEvent clearEvent=new ClearSelectBeforeListEvent();
			clearEvent.setPage(1);
			EventBus.getDefault().post(clearEvent);
			
			ClearSelectBeforeListEvent clearEvent2=new ClearSelectBeforeListEvent();
			clearEvent2.setPage(2);
			EventBus.getDefault().post(clearEvent2);
				
			LoadAddressDataEvent event2=new LoadAddressDataEvent();
			event2.setPage(1);
			event2.setPid(event.getmAddress().getId());
			EventBus.getDefault().post(event2);
			
			//设置省级的AREA
			this.event.setProvince(event.getmAddress());
			
			//去除县级的点击事件
			btn_select_area.setOnClickListener(null);
			break;
		// Picking a city shows and selects the area tab, clears page 2 and requests areas with the
		// city id as pid.
		case 1:
			//市级查询县级
			btn_select_city.setText(event.getmAddress().getTitle());
			btn_select_area.setVisibility(View.VISIBLE);
			btn_select_area.setText("请选择");
			vp_address.setCurrentItem(2);
			selectTab(btn_select_area);
			
			btn_select_area.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectTab(btn_select_area);
					vp_address.setCurrentItem(2, false);
				}
			});
			
			//设置市级的Area
			this.event.setCity(event.getmAddress());
			
			//请求下一级数据
			ClearSelectBeforeListEvent clearEvent3=new ClearSelectBeforeListEvent();
			clearEvent3.setPage(2);
			EventBus.getDefault().post(clearEvent3);
			
			LoadAddressDataEvent addressDataEvent=new LoadAddressDataEvent();
			addressDataEvent.setPage(2);
			addressDataEvent.setPid(event.getmAddress().getId());
			EventBus.getDefault().post(addressDataEvent);
			
			break;
		// Picking an area completes the address: the string joins the three tab texts with spaces,
		// the result event is posted, and dismiss() also unregisters this popup from the EventBus.
		case 2:
			btn_select_area.setText(event.getmAddress().getTitle());
			
			String str=btn_select_province.getText()+" "+btn_select_city.getText()+" "+btn_select_area.getText();
			this.event.setAddressStr(str);
			this.event.setArea(event.getmAddress());
			EventBus.getDefault().post(this.event);
			//关闭地址选择框
			dismiss();
			break;

		default:
			break;
		}
	}
}
