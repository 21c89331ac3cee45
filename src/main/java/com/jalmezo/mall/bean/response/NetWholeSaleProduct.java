/*
 * Converts a wholesale product detail into a WholeSaleProductDetailBean for the detail page.
 * getDetailBean copies the scalar fields, builds the thumbnail and gallery URLs on the wholesale
 * host, and adds the spec selector data. getFlowTags turns each dictionary dimension into a
 * FlowTag of SingleTags, and getCombineResults turns each price-quantity row into a
 * TagCombineResult keyed by its joined rule ids. Tag order and rule order must agree, because the
 * buyer's selection is matched against those codes.
 */
package com.jalmezo.mall.bean.response;

import com.jalmezo.mall.UrlConfig;
import com.jalmezo.mall.mvp.m.WholeSaleProductDetailBean;
import com.jalmezo.mall.view.flowtag.FlowTag;
import com.jalmezo.mall.view.flowtag.SingleTag;
import com.jalmezo.mall.view.flowtag.TagCombineResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 批发商品详情（/homeapi/item opt=basic）。thumb_path、images 是相对批发地址的图片路径；
 * spc.dict 为各类规格，spc.spcPriceQuantity 的 rule_00..rule_02 依次为各类规格所选值的 sdv_id
 */
public class NetWholeSaleProduct {
    private String id;
    private String name;
    private double price;
    private int stock;
    private int sales;
    private String thumb_path;
    private List<String> images;
    private String store_id;
    private String store_name;
    private int is_promote;
    private NetSpc spc;

    public WholeSaleProductDetailBean getDetailBean() {
        WholeSaleProductDetailBean bean = new WholeSaleProductDetailBean();
        bean.setId(id);
        bean.setName(name);
        bean.setPrice(price);
        bean.setStock(stock);
        bean.setSellNum(sales);
        bean.setStoreId(store_id);
        bean.setStoreName(store_name);
        // Only a value of exactly 1 marks the product as promoted.
        bean.setPromote(is_promote == 1);
        // A null or empty thumb_path yields "" rather than a bare host. The gallery fallback below
        // relies on that to skip adding a thumbnail.
        String thumb = thumb_path == null || thumb_path.length() == 0 ? "" : UrlConfig.getSuperMarketUrl() + thumb_path;
        bean.setImgUrl(thumb);
        List<String> urls = new ArrayList<>();
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                // Each gallery path is appended to the wholesale host, in list order.
                urls.add(UrlConfig.getSuperMarketUrl() + images.get(i));
            }
        }
        // 没有图集时显示缩略图
        if (urls.size() == 0 && thumb.length() > 0)
            urls.add(thumb);
        bean.setImgUrls(urls);
        bean.setTags(getFlowTags());
        bean.setResults(getCombineResults());
        return bean;
    }

    /**
     * Builds one FlowTag per dictionary dimension in list order, each holding its values as
     * SingleTags of sdv_id and name. A dimension with a null value list still gets a tag with no
     * choices. A missing spc or dictionary gives an empty list.
     */
    private List<FlowTag> getFlowTags() {
        List<FlowTag> tags = new ArrayList<>();
        if (spc == null || spc.getDict() == null)
            return tags;
        for (int i = 0; i < spc.getDict().size(); i++) {
            NetDictItem dict = spc.getDict().get(i);
            List<SingleTag> values = new ArrayList<>();
            if (dict.getValue() != null) {
                for (int j = 0; j < dict.getValue().size(); j++) {
                    NetDictItem.Value value = dict.getValue().get(j);
                    values.add(new SingleTag(value.getSdv_id(), value.getName()));
                }
            }
            tags.add(new FlowTag(dict.getName(), values));
        }
        return tags;
    }

    /**
     * 组合code为前 dict.size() 个 rule_0x 以"-"相连，与选择规格时的 code 一致
     */
    private List<TagCombineResult> getCombineResults() {
        List<TagCombineResult> results = new ArrayList<>();
        // With no dimensions there is nothing to select, so no results are built even when price
        // rows exist.
        if (spc == null || spc.getDict() == null || spc.getDict().size() == 0 || spc.getSpcPriceQuantity() == null)
            return results;
        int size = spc.getDict().size();
        for (int i = 0; i < spc.getSpcPriceQuantity().size(); i++) {
            NetSpcPriceQuantityItem item = spc.getSpcPriceQuantity().get(i);
            String[] rules = {item.getRule_00(), item.getRule_01(), item.getRule_02()};
            StringBuilder sb = new StringBuilder();
            // Only the first dict.size() slots are used, capped at three. For example, two
            // dimensions with rules 5, 9 and 0 give the code 5-9. A null rule is appended as the
            // text null.
            for (int j = 0; j < size && j < rules.length; j++) {
                if (j > 0)
                    sb.append("-");
                sb.append(rules[j]);
            }
            // Each result carries the row's price and quantity. Rows with the same code are all
            // kept, in row order.
            results.add(new TagCombineResult(sb.toString(), item.getPrice(), item.getQuantity()));
        }
        return results;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public String getThumb_path() {
        return thumb_path;
    }

    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public int getIs_promote() {
        return is_promote;
    }

    public void setIs_promote(int is_promote) {
        this.is_promote = is_promote;
    }

    public NetSpc getSpc() {
        return spc;
    }

    public void setSpc(NetSpc spc) {
        this.spc = spc;
    }
}
