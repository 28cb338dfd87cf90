/*
 * Holds an Overlay string, an Images string and an optional Favicon string, each with a getter and
 * a setter.
 */
package com.ValvoRo.ShimmerCamera.bean;

public class OverlayBeans {
    String Overlay;
    String Images;
    String Favicon;

    /**
     * This constructor leaves Favicon null.
     */
    public OverlayBeans(String Overlay, String Images) {
        this.Overlay = Overlay;
        this.Images = Images;
    }
    /**
     * Favicon comes second here, before Images, unlike the field order.
     */
    public OverlayBeans(String Overlay, String Favicon,String Images) {
        this.Overlay = Overlay;
        this.Favicon=Favicon;
        this.Images = Images;
    }

    public String getOverlay() {
        return Overlay;
    }
    public void setOverlay(String Overlay) {
        this.Overlay = Overlay;
    }

    public String getFavicon() { return Favicon; }
    public void setFavicon(String Favicon) { this.Favicon = Favicon; }

    public String getImages() {
        return Images;
    }

    public void setImages(String Images) {
        this.Images = Images;
    }
}
