/*
 * Event holding the list level, the parent id and an optional preselected id for one address list
 * load.
 */
package com.jalmezo.mall.bean.event.list_address;

/**
 * 加载某一级地址列表：page 0省 1市 2县，pid 上一级id，selectedId 需选中的id（-1为不选）
 */
public class LoadAddressDataEvent {

    private int page;
    private int pid;
    /**
     * Starts at -1, so an event posted without setSelectedId asks for no preselection.
     */
    private int selectedId = -1;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }
}
