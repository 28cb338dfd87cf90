/*
 * Holds three strings for one shimmer entry: a directory name, a zip name and a small preview
 * value. Each is set by the constructor and has a getter and a setter.
 */
package com.ValvoRo.ShimmerCamera.bean;

public class ShimmerBean {
    String DirName;
    String ZipName;
    String Smallpreview;

    /**
     * Arguments map to fields in the same order they are declared.
     */
    public ShimmerBean(String DirName,String ZipName,String Smallpreview) {
        this.DirName=DirName;
        this.ZipName=ZipName;
        this.Smallpreview=Smallpreview;
    }

    public String getDirName() {
        return DirName;
    }

    public void setDirName(String DirName) {
        this.DirName = DirName;
    }

    public String getZipName() {
        return ZipName;
    }

    public void setZipName(String ZipName) {
        this.ZipName = ZipName;
    }

    public String getSmallpreview() {
        return Smallpreview;
    }

    public void setSmallpreview(String Smallpreview) {
        this.Smallpreview = Smallpreview;
    }
}
