/*
 * Holds three strings for one directory entry: a category name, a directory name and a small
 * preview value. Each is set by the constructor and exposed through a getter and a setter.
 */
package com.ValvoRo.ShimmerCamera.bean;

public class Directories {
    String CategoryName ;
    String DirName;
    String Smallpreview;

    /**
     * Argument order matches the field order: category, then directory name, then preview.
     */
    public Directories(String CategoryName,String DirName,String Smallpreview) {
        this.CategoryName=CategoryName;
        this.DirName=DirName;
        this.Smallpreview=Smallpreview;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getDirName() {
        return DirName;
    }

    public void setDirName(String DirName) {
        this.DirName = DirName;
    }

    public String getSmallpreview() {
        return Smallpreview;
    }

    public void setSmallpreview(String Smallpreview) {
        this.Smallpreview = Smallpreview;
    }
}
