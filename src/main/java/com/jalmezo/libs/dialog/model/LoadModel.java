/*
 * Holds two resource ids for LoadingDialog: the ProgressBar view to look up and the drawable to
 * set as its indeterminate image. Zero means unset.
 */
package com.jalmezo.libs.dialog.model;

/**
 * 进度条Modle
 */
public class LoadModel extends BaseModel {
    private int drawableId;

    public int getProgressbarId() {
        return progressbarId;
    }

    public void setProgressbarId(int progressbarId) {
        this.progressbarId = progressbarId;
    }

    private int progressbarId;

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

}
