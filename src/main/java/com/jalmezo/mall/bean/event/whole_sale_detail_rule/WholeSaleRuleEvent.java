/*
 * Result of the rule popup, posted as an event. WholeSaleDetailActivity acts on it only when
 * submitType is NEXT_ADD_CART. It then uses code for the cart lookup, ruleStr as the stored spec
 * text, price as the unit price and count as the quantity added.
 */
package com.jalmezo.mall.bean.event.whole_sale_detail_rule;

import com.jalmezo.mall.view.flowtag.FlowTag;

import java.util.List;

/**
 * 批发商品选择规格后的结果：submitType 见 SelectProductRulePopupWindow.NEXT_*，
 * ruleStr 如 "红色；大；"，code 为组合规格code（无规格为""）
 */
public class WholeSaleRuleEvent {

    private int submitType;
    private String ruleStr;
    private String code;
    private double price;
    private int count;
    /**
     * The selected FlowTag list; the detail activity's handler does not read it.
     */
    private List<FlowTag> tags;

    public int getSubmitType() {
        return submitType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public String getRuleStr() {
        return ruleStr;
    }

    public void setRuleStr(String ruleStr) {
        this.ruleStr = ruleStr;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<FlowTag> getTags() {
        return tags;
    }

    public void setTags(List<FlowTag> tags) {
        this.tags = tags;
    }
}
