/*
 * Holds two strings, a category name and an ABCs value, set by the constructor and read or
 * replaced through plain getters and setters.
 */
package com.ValvoRo.ShimmerCamera.bean;

public class ABCBeans {
    String CategoryName ;
    String ABCs;

    public ABCBeans(String CategoryName,String ABCs) {
        this.CategoryName=CategoryName;
        this.ABCs=ABCs;
    }

    public String getABCs() {
        return ABCs;
    }

    public void setABCs(String ABCs) {
        this.ABCs = ABCs;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }
}
