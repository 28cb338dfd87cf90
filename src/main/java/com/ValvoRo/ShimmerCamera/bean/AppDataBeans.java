/*
 * Holds the string fields describing one app entry, each with a plain getter and setter and no
 * checks. SettingAdapter reads the icon path, app name and package name of each entry to fill a
 * row and to build the store link.
 */
package com.ValvoRo.ShimmerCamera.bean;

public class AppDataBeans {

    String AMID;
    String DAID;
    String PackageName;
    String AppName;
    String IconPath;
    String FullScreenPath;
    String Category;
    String Status;
    /**
     * The one field the constructor leaves out, so it stays null until setTTID is called.
     */
    String TTID;

    /**
     * Arguments are assigned by position. All eight are Strings, so a swapped pair still compiles
     * and callers must keep this order.
     */
    public AppDataBeans(String AMID, String DAID, String PackageName, String AppName, String IconPath, String FullScreenPath, String Category, String Status) {
        this.AMID = AMID;
        this.DAID = DAID;
        this.PackageName = PackageName;
        this.AppName = AppName;
        this.IconPath = IconPath;
        this.FullScreenPath = FullScreenPath;
        this.Category = Category;
        this.Status = Status;
    }

    public String getAMID() {
        return AMID;
    }

    public void setAMID(String AMID) {
        this.AMID = AMID;
    }

    public String getDAID() {
        return DAID;
    }

    public void setDAID(String DAID) {
        this.DAID = DAID;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String PackageName) {
        this.PackageName = PackageName;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }


    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String IconPath) {
        this.IconPath = IconPath;
    }

    public String getFullScreenPath() {
        return FullScreenPath;
    }

    public void setFullScreenPath(String FullScreenPath) {
        this.FullScreenPath = FullScreenPath;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getTTID() {
        return TTID;
    }

    public void setTTID(String TTID) {
        this.TTID = TTID;
    }
}
