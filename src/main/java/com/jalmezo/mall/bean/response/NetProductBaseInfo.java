/*
 * Holds the basic-info part of a product detail and converts it into a ProductBaseBean for the
 * detail layout. getProductBaseBean copies prices, stock, category names and tags, derives an
 * action status from stock and status, and prefixes each relative image path with the wholesale or
 * large-image host. It also builds the spec table through getTableRule, which uses getValueName to
 * turn each row's rule_00..rule_02 ids into names from spc's dictionary. The dictionary and the
 * price-quantity rows must therefore list the dimensions in the same order.
 */
package com.jalmezo.mall.bean.response;

import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.mall.UrlConfig;
import com.jalmezo.mall.mvp.m.layout.ProductBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情-基本信息（opt=basic 返回数组的一项）
 */
public class NetProductBaseInfo {
    private String id;
    private String name;
    private int status;//1 上架，0 下架，2 删除
    private int quantity;//库存
    private double price;//本店价
    private double market_price;//指导价
    private double weight;//重量（KG）
    //三级分类名，没有时为false
    private String cid_1_name;
    private String cid_2_name;
    private String cid_3_name;
    private String shop_type;//生产方式
    private String brief;//简介
    private List<String> tags;
    private List<String> images;//商品图片（相对地址）
    private NetSpc spc;//规格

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getMarket_price() {
        return market_price;
    }

    public void setMarket_price(double market_price) {
        this.market_price = market_price;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getCid_1_name() {
        return cid_1_name;
    }

    public void setCid_1_name(String cid_1_name) {
        this.cid_1_name = cid_1_name;
    }

    public String getCid_2_name() {
        return cid_2_name;
    }

    public void setCid_2_name(String cid_2_name) {
        this.cid_2_name = cid_2_name;
    }

    public String getCid_3_name() {
        return cid_3_name;
    }

    public void setCid_3_name(String cid_3_name) {
        this.cid_3_name = cid_3_name;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public NetSpc getSpc() {
        return spc;
    }

    public void setSpc(NetSpc spc) {
        this.spc = spc;
    }

    public ProductBaseBean getProductBaseBean(boolean isWholesale) {
        ProductBaseBean bean = new ProductBaseBean();
        // 与商品列表一致：无库存或已删除的不能上下架(2)，在售的可下架(0)，其余可上架(1)
        bean.setStatus(quantity == 0 || status == 2 ? 2 : status == 1 ? 0 : 1);
        bean.setStore(quantity);
        bean.setPrice(price);
        bean.setMprice(market_price);
        bean.setWeight(weight);
        bean.setProductTypeBig(cid_1_name);
        bean.setProductTypeMiddle(cid_2_name);
        bean.setProductTypeLow(cid_3_name);
        bean.setShopType(shop_type);
        bean.setProductDescription(brief);
        bean.setTags(tags);
        // 批发商品的图片在批发商城
        String urlHead = isWholesale ? UrlConfig.getSuperMarketUrl() : UrlConfig.getBigImgUrl();
        List<String> imgs = new ArrayList<>();
        // A null image list gives an empty list, never null. Each entry is concatenated to the
        // host with no separator added.
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                imgs.add(urlHead + images.get(i));
            }
        }
        bean.setLittleImgPath(imgs);
        bean.setTableRule(getTableRule());
        return bean;
    }

    /**
     * 规格表：平台规格名（最多三个，对应rule_00..rule_02；没有时为规格名）、价格、库存，最后一列为规格id，表头"spc"。
     * 没有规格时为空表。
     */
    private List<String[]> getTableRule() {
        List<String[]> table = new ArrayList<>();
        // With no spec rows there is no header either, so callers get an empty list rather than a
        // table with only a header.
        if (spc == null || spc.getSpcPriceQuantity() == null || spc.getSpcPriceQuantity().size() == 0) {
            return table;
        }
        List<NetDictItem> dict = spc.getDict() == null ? new ArrayList<NetDictItem>() : spc.getDict();
        // At most the first three dictionary entries become columns, because a row carries only
        // rule_00..rule_02. With no dictionary, a single name column holds each row's own name.
        // Example: two entries give a five-column header of dimension 1, dimension 2, 价格, 库存 and
        // spc.
        int dictCount = Math.min(dict.size(), 3);
        int nameCount = dictCount == 0 ? 1 : dictCount;
        String[] head = new String[nameCount + 3];
        for (int i = 0; i < nameCount; i++) {
            head[i] = dictCount == 0 ? "规格" : dict.get(i).getName();
        }
        head[nameCount] = "价格";
        head[nameCount + 1] = "库存";
        head[nameCount + 2] = "spc";
        table.add(head);
        for (int j = 0; j < spc.getSpcPriceQuantity().size(); j++) {
            NetSpcPriceQuantityItem item = spc.getSpcPriceQuantity().get(j);
            String[] line = new String[head.length];
            String[] rules = {item.getRule_00(), item.getRule_01(), item.getRule_02()};
            for (int i = 0; i < nameCount; i++) {
                // Dictionary entry i is paired with rule slot i, so the i-th dictionary item must
                // describe the value held in rule_0i.
                line[i] = dictCount == 0 ? item.getName() : getValueName(dict.get(i), rules[i]);
            }
            // The price text comes from NumberUtil.formatPrice, stock is turned into plain text,
            // and the last column carries the spec row id.
            line[nameCount] = NumberUtil.formatPrice(item.getPrice());
            line[nameCount + 1] = item.getQuantity() + "";
            line[nameCount + 2] = item.getId();
            table.add(line);
        }
        return table;
    }

    /**
     * Searches the dimension's values one by one for a matching sdv_id. A null id, a null value
     * list or no match, for example an unselected "0" that has no value, all return the
     * placeholder 无.
     */
    private String getValueName(NetDictItem dictItem, String sdvId) {
        if (dictItem.getValue() != null) {
            for (int i = 0; i < dictItem.getValue().size(); i++) {
                if (sdvId != null && sdvId.equals(dictItem.getValue().get(i).getSdv_id())) {
                    return dictItem.getValue().get(i).getName();
                }
            }
        }
        return "无";
    }
}
