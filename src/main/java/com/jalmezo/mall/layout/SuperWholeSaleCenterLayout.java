/*
 * Runs a wholesale screen: a two-page ViewPager (a wholesale list and a promotion list), two tab
 * buttons kept in step with the pager, a category spinner and a search entry. On inflation it
 * registers on the default EventBus, wires the title bar, search and tabs, asks the presenter for
 * categories and then builds the pager. Categories delivered to initSpinnerData are stored as JSON
 * on the host activity's Intent and decoded again whenever the selected category id is needed. A
 * page settling, a spinner choice or a RefreshWholesaleEvent each post a RefreshWholeSaleListEvent
 * with the current page index and that category id.
 */
package com.jalmezo.mall.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmezo.mall.MainActivity;
import com.jalmezo.mall.Mall;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.wholesale.SearchWholesaleActivity;
import com.jalmezo.mall.adapter.NoScrollPagerAdapter;
import com.jalmezo.mall.adapter.SpinnerTextAdapter;
import com.jalmezo.mall.bean.event.list_wholesale.RefreshWholeSaleListEvent;
import com.jalmezo.mall.bean.event.main_wholesale.RefreshWholesaleEvent;
import com.jalmezo.mall.bean.response.NetCategory;
import com.jalmezo.mall.mvp.listener.MainListener;
import com.jalmezo.mall.mvp.p.layout.WholeSaleLayoutPresenter;
import com.jalmezo.mall.mvp.v.layout.IWholeSaleCenterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SuperWholeSaleCenterLayout extends BaseLayout<IWholeSaleCenterView, WholeSaleLayoutPresenter> implements
        IWholeSaleCenterView, View.OnClickListener {

    /**
     * Each constant is both a pager page index and a tab id: 0 maps to btn_wholesale_show and 1 to
     * btn_wholesale_hide.
     */
    public static final int WHOLE_SALE_POS = 0;
    public static final int PROMOTION_POS = 1;

    protected ViewPager vp_wholesale;
    private Button btn_wholesale_hide;
    private Button btn_wholesale_show;
    private Spinner spinner_type;
    /**
     * initTabs runs before initViewPager, so the first selectTab call finds no pager; this field
     * carries that choice until initViewPager opens on it.
     */
    private int selectedPos = 0;
    private WholeSaleLayoutPresenter mPresenter;

    public SuperWholeSaleCenterLayout(Context context) {
        super(context);
    }

    public SuperWholeSaleCenterLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperWholeSaleCenterLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SuperWholeSaleCenterLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public WholeSaleLayoutPresenter createPresenter() {
        // Repeat calls return the same cached presenter.
        if (mPresenter == null) {
            mPresenter = new WholeSaleLayoutPresenter();
        }
        return mPresenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Registers before the init calls, so events can arrive while the pager is still null.
        // onAttachedToWindow re-registers only if needed, and onDetachedFromWindow unregisters.
        EventBus.getDefault().register(this);
        // In the layout editor preview, the host-activity casts and the presenter call are
        // skipped.
        if (!isInEditMode()) {
            initTitleBar();
            initSearch();
            initTabs();
            initSpinner();
            initViewPager();
        }
    }

    private void initSearch() {
        TextView txt_search = (TextView) getViewById(R.id.txt_search);
        txt_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchWholesaleActivity.class);
                // The result goes to the host activity's onActivityResult under
                // MainActivity.WHOLESALE_LIST, not to this view.
                getActivity().startActivityForResult(intent, MainActivity.WHOLESALE_LIST);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attached again after a detach, the view takes events again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(RefreshWholesaleEvent event) {
        // The pager is null in edit mode or before initViewPager has run, so nothing is posted
        // then.
        if (vp_wholesale != null) {
            EventBus.getDefault().post(new RefreshWholeSaleListEvent(vp_wholesale.getCurrentItem(), getCid1()));
        }
    }

    private String getCid1() {
        // Returns "0" before categories have arrived. Otherwise it maps the spinner position onto
        // the stored list, which is index-aligned with the spinner items. For example, position 0
        // gives the empty id of the prepended entry, and position 2 gives the second loaded
        // category's id.
        return spinner_type == null ? "0" :
                getCategories().get(spinner_type.getSelectedItemPosition()).getId();
    }
    private View wholesale;
    private View promotion;

    private void initViewPager() {
        vp_wholesale = (ViewPager) getViewById(R.id.vp_wholesale);
        // With only two pages, a limit of 2 keeps both page views alive, so switching never
        // recreates them.
        vp_wholesale.setOffscreenPageLimit(2);
        // Inflated without a parent because the adapter adds each page view to the pager itself.
        wholesale = LayoutInflater.from(getActivity()).inflate(R.layout.view_wholesale_list, null);
        promotion = LayoutInflater.from(getActivity()).inflate(R.layout.view_wholesale_list2, null);
        List<View> pages = new ArrayList<>();
        pages.add(wholesale);
        pages.add(promotion);
        vp_wholesale.setAdapter(new NoScrollPagerAdapter(pages));
        int tab = getSelectedPos();
        vp_wholesale.setCurrentItem(tab, false);
        vp_wholesale.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of exactly 0 means the pager rests on a page. This callback, not
                // onPageSelected, is used to refresh the list and sync the tab highlight.
                if (positionOffset == 0) {
                    EventBus.getDefault().post(new RefreshWholeSaleListEvent(vp_wholesale.getCurrentItem(), getCid1()));
                    switch (position) {
                        case WHOLE_SALE_POS:
                            // Only for user type 2, setRightCornerTxt is called; here it is an
                            // empty hook for subclasses.
                            if (Mall.getSuperApp().getUserType() == 2) {
                                setRightCornerTxt();
                            }
                            // Only the highlight is changed here. selectedPos stays at its last
                            // value from selectTab(int).
                            selectTab(btn_wholesale_show);
                            break;
                        case PROMOTION_POS:
                            if (Mall.getSuperApp().getUserType() == 2) {
                                setRightCornerTxt();
                            }
                            selectTab(btn_wholesale_hide);
                            break;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected void setRightCornerTxt() {

    }

    @Override
    public void initSpinnerData(List<NetCategory> netCategories) {
        // Mutates the caller's list by inserting an entry with an empty id at index 0. The adapter
        // items and the saved list are both built after this insert, so spinner positions equal
        // list indices.
        netCategories.add(0, new NetCategory("", "\u5168\u90e8"));
        ImageView img_type = (ImageView) getViewById(R.id.img_product_type);
        spinner_type = (Spinner) getViewById(R.id.spinner_type);
        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                clickSpinner();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        img_type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the type icon opens the spinner's dropdown.
                spinner_type.performClick();
            }
        });
        SpinnerTextAdapter adapter = new SpinnerTextAdapter(getActivity(), android.R.layout.simple_spinner_item);
        for (int i = 0; i < netCategories.size(); i++) {
            adapter.add(netCategories.get(i).getName());
        }
        // The list is saved before the adapter is set, so getCid1 can decode it once selection
        // callbacks start.
        saveCategories(netCategories);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_type.setAdapter(adapter);
    }

    private void saveCategories(List<NetCategory> netCategories) {
        Gson gson = new Gson();
        String jsonCategory = gson.toJson(netCategories);
        // The list lives on the activity's Intent under "jsonCategory2", so it is shared with
        // anything reading that Intent, and it is overwritten on each load.
        getActivity().getIntent().putExtra("jsonCategory2", jsonCategory);
    }

    public void clickSpinner() {
        String cid1 = getCid1();
        // Posts even when the current page is unchanged, so the visible list reloads for the new
        // category.
        EventBus.getDefault().post(new RefreshWholeSaleListEvent(vp_wholesale.getCurrentItem(), cid1));
    }

    private List<NetCategory> getCategories() {
        Gson gson = new Gson();
        String category = getActivity().getIntent().getStringExtra("jsonCategory2");
        // The TypeToken keeps the generic element type, so Gson builds NetCategory objects rather
        // than generic maps.
        List<NetCategory> categories = gson.fromJson(category, new TypeToken<List<NetCategory>>() {
        }.getType());
        return categories;
    }

    private void initSpinner() {
        // Goes through createPresenter so the cached presenter is created if it does not exist
        // yet.
        createPresenter().loadCategory();
    }

    private void initTabs() {
        btn_wholesale_show = (Button) getViewById(R.id.btn_wholesale_show);
        btn_wholesale_hide = (Button) getViewById(R.id.btn_wholesale_hide);
        btn_wholesale_show.setOnClickListener(this);
        btn_wholesale_hide.setOnClickListener(this);
        // The pager does not exist yet, so this call only records position 0 and highlights the
        // first tab.
        selectTab(WHOLE_SALE_POS);
    }

    private int getSelectedPos() {
        return selectedPos;
    }

    /**
     * Keeps three things in step: selectedPos, the pager page (switched without animation once
     * built) and the tab highlight.
     */
    public void selectTab(int pos) {
        selectedPos = pos;
        if (vp_wholesale != null) {
            vp_wholesale.setCurrentItem(pos, false);
        }
        selectTab(getViewByPos(pos));
    }

    private Button getViewByPos(int pos) {
        Button btn;
        switch (pos) {
            case WHOLE_SALE_POS:
                btn = btn_wholesale_show;
                break;
            case PROMOTION_POS:
                btn = btn_wholesale_hide;
                break;
            default:
                // For any position other than 0 or 1, a detached Button is highlighted instead,
                // which leaves both real tabs unselected and gray.
                btn = new Button(getActivity());
                break;
        }
        return btn;
    }

    /**
     * Clears both tabs first, so exactly the passed button ends up selected and blue.
     */
    private void selectTab(Button selectBtn) {
        btn_wholesale_show.setSelected(false);
        btn_wholesale_hide.setSelected(false);
        btn_wholesale_show.setTextColor(getResources().getColor(R.color.tab_gray));
        btn_wholesale_hide.setTextColor(getResources().getColor(R.color.tab_gray));
        selectBtn.setSelected(true);
        selectBtn.setTextColor(getResources().getColor(R.color.btn_more_blue));
    }

    protected void initTitleBar() {
        TextView txt_left = (TextView) getViewById(R.id.txt_left);
        // The host must be a MainActivity, or this cast throws.
        txt_left.setOnClickListener(MainListener.getInstance((MainActivity) getActivity()).getOnClickListener());
    }

    @Override
    public Activity getActivity() {
        // The view's context must itself be an Activity, not a wrapper, or this cast throws.
        return (Activity) getContext();
    }

    @Override
    public void onClick(View v) {
        // Tab clicks route through selectTab(int), so the pager, selectedPos and the highlight all
        // change together.
        switch (v.getId()) {
            case R.id.btn_wholesale_hide:
                selectTab(PROMOTION_POS);
                break;
            case R.id.btn_wholesale_show:
                selectTab(WHOLE_SALE_POS);
                break;
        }
    }
}
