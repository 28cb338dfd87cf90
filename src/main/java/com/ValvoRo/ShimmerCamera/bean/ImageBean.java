/*
 * Groups a category name, a PipName string and an int imgName, each with a getter and a setter.
 */
package com.ValvoRo.ShimmerCamera.bean;

public class ImageBean {

    String PipName;
    int imgName;
    String CategoryName;

    /**
     * The constructor takes the category first and the PipName before the int, an order that
     * differs from the field declarations.
     */
    public ImageBean(String CategoryName, String PipName, int imgName) {
        this.CategoryName = CategoryName;
        this.PipName = PipName;
        this.imgName = imgName;
    }

    public int getImgName() {
        return imgName;
    }

    public void setImgName(int imgName) {
        this.imgName = imgName;
    }

    public String getPipName() {
        return PipName;
    }

    public void setPipName(String PipName) {
        this.PipName = PipName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }
}
