/*
 * Carries the selected big and small category beans from the left menu, as a pair, to whichever
 * subscriber refreshes the product center list.
 */
package com.jalmezo.mall.bean.event.main_productcenter;

import com.jalmezo.mall.mvp.m.layout.LeftMenuBigTypeBean;
import com.jalmezo.mall.mvp.m.layout.LeftMenuSmallTypeBean;

public class RefreshCenterListEvent {

    /**
     * These fields are package-private, so classes in this package can read them directly without
     * the getters.
     */
    LeftMenuBigTypeBean bigTypeBean; //大分类
    LeftMenuSmallTypeBean smallTypeBean; //小分类

    /**
     * This form leaves both beans null, and the two-argument constructor also accepts null for
     * either one.
     */
    public RefreshCenterListEvent() {
    }

    public RefreshCenterListEvent(LeftMenuBigTypeBean bigTypeBean, LeftMenuSmallTypeBean smallTypeBean) {
        this.bigTypeBean = bigTypeBean;
        this.smallTypeBean = smallTypeBean;
    }

    public LeftMenuBigTypeBean getBigTypeBean() {
        return bigTypeBean;
    }

    public void setBigTypeBean(LeftMenuBigTypeBean bigTypeBean) {
        this.bigTypeBean = bigTypeBean;
    }

    public LeftMenuSmallTypeBean getSmallTypeBean() {
        return smallTypeBean;
    }

    public void setSmallTypeBean(LeftMenuSmallTypeBean smallTypeBean) {
        this.smallTypeBean = smallTypeBean;
    }
}
