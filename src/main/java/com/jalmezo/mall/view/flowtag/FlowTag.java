/*
 * One specification group, such as colour, with its selectable SingleTag values and the index of
 * the chosen value.
 */
package com.jalmezo.mall.view.flowtag;

import java.util.List;

/**
 * 一类规格（如颜色）及其可选值，selected 为选中值的位置，-1 为未选
 */
public class FlowTag {

    private String title;
    private List<SingleTag> tags;
    /**
     * -1 until a value is picked; setTags does not reset it, so after the values are replaced the
     * old index stays.
     */
    private int selected = -1;

    public FlowTag(String title, List<SingleTag> tags) {
        this.title = title;
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SingleTag> getTags() {
        return tags;
    }

    public void setTags(List<SingleTag> tags) {
        this.tags = tags;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
