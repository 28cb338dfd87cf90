package com.ValvoRo.ShimmerCamera.bean;

/**
 * Holds a drawable id, such as a brush preview.
 */
public class Data_Model {
    int image;

    public Data_Model(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
