/*
 * Wraps cash-withdrawal history. `toCashBeanList` turns the raw NetCashItem list into CashBean
 * view objects. Along the way it formats the time, parses amount and fee to doubles, and maps the
 * status code to a Chinese result label.
 */
package com.jalmezo.mall.bean.response;

import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.TimeUtils;
import com.jalmezo.mall.mvp.m.CashBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desction ：自定义的：提现历史记录
 */
public class NetCashBean {
    private List<NetCashItem> list;

    public List<NetCashItem> getList() {
        return list;
    }

    public void setList(List<NetCashItem> list) {
        this.list = list;
    }

    /**
     * Returns a new list on every call. A null or empty list gives an empty list, never null. The
     * item's memo goes to `remark`, while the item's remark goes to `refuseCause`.
     */
    public List<CashBean> toCashBeanList() {
        List<CashBean> cashBeanList = new ArrayList<>();
        if (list == null || list.size() == 0)
            return cashBeanList;
        for (int i = 0; i < list.size(); i++) {
            NetCashItem item = list.get(i);
            CashBean cashBean = new CashBean();
            cashBean.setCashTime(TimeUtils.getStrTime(item.getCtime()));
            cashBean.setCashID(item.getBank_account());
            cashBean.setCashPrice(NumberUtil.getDoubleFromString(item.getAmount()));
            cashBean.setFee(NumberUtil.getDoubleFromString(item.getFee()));
            cashBean.setRemark(item.getMemo());
            cashBean.setRefuseCause(item.getRemark());
            cashBean.setCashResult(getCashResultByStatus(item.getStatus()));
            cashBeanList.add(cashBean);
        }
        return cashBeanList;
    }

    /**
     * Maps codes "1" to "5" to their labels, for example "3" gives the submitted-to-bank label.
     * Any other code gives an empty string. `status` must be non-null, because `equals` is called
     * on it.
     */
    private String getCashResultByStatus(String status) {
        String result;
        if (status.equals("1")) {
            result = "等待管理员审核";
        } else if (status.equals("2")) {
            result = "管理员拒绝";
        } else if (status.equals("3")) {
            result = "已提交银行处理";
        } else if (status.equals("4")) {
            result = "银行拒绝";
        } else if (status.equals("5")) {
            result = "提现成功";
        } else {
            result = "";
        }
        return result;
    }
}
