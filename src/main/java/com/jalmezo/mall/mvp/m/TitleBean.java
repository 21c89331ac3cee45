/*
 * Describes a title bar: the centre title, the text for each side, flags for whether each side
 * shows an image or text, and an int id per side. It only stores these values.
 */
package com.jalmezo.mall.mvp.m;

public class TitleBean
{
    private String leftTxt;
    private String rightTxt;
    private String title;
    /**
     * All four show flags start false and are independent of whether the matching text or id has
     * been set.
     */
    private boolean showLeftImg = false;
    private boolean showRightImg = false;
    /**
     * leftID and rightID default to 0 when never set.
     */
    private int leftID;
    private int rightID;
    private boolean showLeftTxt = false;
    private boolean showRightTxt = false;

    public String getLeftTxt()
    {
        return leftTxt;
    }

    public void setLeftTxt(String leftTxt)
    {
        this.leftTxt = leftTxt;
    }

    public String getRightTxt()
    {
        return rightTxt;
    }

    public void setRightTxt(String rightTxt)
    {
        this.rightTxt = rightTxt;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public boolean isShowLeftImg()
    {
        return showLeftImg;
    }

    public void setShowLeftImg(boolean showLeftImg)
    {
        this.showLeftImg = showLeftImg;
    }

    public boolean isShowRightImg()
    {
        return showRightImg;
    }

    public void setShowRightImg(boolean showRightImg)
    {
        this.showRightImg = showRightImg;
    }

    public boolean isShowLeftTxt()
    {
        return showLeftTxt;
    }

    public void setShowLeftTxt(boolean showLeftTxt)
    {
        this.showLeftTxt = showLeftTxt;
    }

    public boolean isShowRightTxt()
    {
        return showRightTxt;
    }

    public void setShowRightTxt(boolean showRightTxt)
    {
        this.showRightTxt = showRightTxt;
    }

    public int getLeftID() {
        return leftID;
    }

    public void setLeftID(int leftID) {
        this.leftID = leftID;
    }

    public int getRightID() {
        return rightID;
    }

    public void setRightID(int rightID) {
        this.rightID = rightID;
    }
}
