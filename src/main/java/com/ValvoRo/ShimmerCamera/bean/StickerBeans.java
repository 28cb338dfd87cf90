/*
 * Holds a Sticker string and an Images string, set together by the constructor, each with a getter
 * and a setter.
 */
package com.ValvoRo.ShimmerCamera.bean;

public class StickerBeans {
    String Sticker;
    String Images;

    public StickerBeans(String Sticker, String Images) {
        this.Sticker = Sticker;
        this.Images = Images;
    }

    public String getSticker() {
        return Sticker;
    }

    public void setSticker(String Sticker) {
        this.Sticker = Sticker;
    }

    public String getImages() {
        return Images;
    }

    public void setImages(String Images) {
        this.Images = Images;
    }
}
