/*
 * Holds the sales-attribute part of a product detail and converts it into a SellInfoBean. Scalar
 * fields are copied straight across and is_top becomes a boolean. The area_price list is turned
 * into a two-column table with a header row. The sale_area table parsed by SellInfoTableAdapter is
 * passed through unchanged. Both tables fall back to an empty list, so the bean never receives a
 * null table.
 */
package com.jalmezo.mall.bean.response;

import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.mall.mvp.m.layout.SellInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情-销售信息（opt=saleattr 返回数组的一项）
 */
public class NetSellInfo {
    private String sale_mode;//售卖方式
    /**
     * Kept as a string, as are the recommend slot and the three sdp levels; none of them is parsed
     * or checked here.
     */
    private String sort_order;//排序
    private String recommend;//推荐位
    private int is_top;//1 置顶
    //三级分销
    private String sdp_level_1;
    private String sdp_level_2;
    private String sdp_level_3;
    private List<AreaPrice> area_price;//区域价格
    private NetSellInfoTable sale_area;//销售区域，由SellInfoTableAdapter解析，解析失败时为null

    public String getSale_mode() {
        return sale_mode;
    }

    public void setSale_mode(String sale_mode) {
        this.sale_mode = sale_mode;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public String getSdp_level_1() {
        return sdp_level_1;
    }

    public void setSdp_level_1(String sdp_level_1) {
        this.sdp_level_1 = sdp_level_1;
    }

    public String getSdp_level_2() {
        return sdp_level_2;
    }

    public void setSdp_level_2(String sdp_level_2) {
        this.sdp_level_2 = sdp_level_2;
    }

    public String getSdp_level_3() {
        return sdp_level_3;
    }

    public void setSdp_level_3(String sdp_level_3) {
        this.sdp_level_3 = sdp_level_3;
    }

    public List<AreaPrice> getArea_price() {
        return area_price;
    }

    public void setArea_price(List<AreaPrice> area_price) {
        this.area_price = area_price;
    }

    public NetSellInfoTable getSale_area() {
        return sale_area;
    }

    public void setSale_area(NetSellInfoTable sale_area) {
        this.sale_area = sale_area;
    }

    public SellInfoBean getSellInfoBean() {
        SellInfoBean bean = new SellInfoBean();
        bean.setSellMode(sale_mode);
        bean.setSort(sort_order);
        bean.setRecommand(recommend);
        bean.setTop(is_top == 1);
        bean.setSellWayFirst(sdp_level_1);
        bean.setSellWaySecond(sdp_level_2);
        bean.setSellWayThird(sdp_level_3);
        List<String[]> areaPrices = new ArrayList<>();
        // The header is added only when at least one price exists, so a null or empty list gives
        // an empty table, not a lone header. Example: two entries give three rows, the header
        // followed by one row per area with its price formatted by NumberUtil.formatPrice.
        if (area_price != null && area_price.size() > 0) {
            areaPrices.add(new String[]{"区域", "价格"});
            for (int i = 0; i < area_price.size(); i++) {
                areaPrices.add(new String[]{area_price.get(i).getArea(), NumberUtil.formatPrice(area_price.get(i).getPrice())});
            }
        }
        bean.setTableAreaPrice(areaPrices);
        // A null sale_area or a null item list both become a new empty list. Otherwise the parsed
        // list instance itself, header row included, goes to the bean.
        bean.setTableSellArea(sale_area == null || sale_area.getItems() == null ? new ArrayList<String[]>() : sale_area.getItems());
        return bean;
    }

    //区域价格
    public static class AreaPrice {
        /**
         * The price stays a double until the area-price table turns it into text.
         */
        private String area;
        private double price;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
