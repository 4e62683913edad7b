/*
 * Holds one image URL string with a plain getter and setter.
 */
package com.synolor.zhidianbao.model;

/**
 * 上传头像返回的图片地址
 */
public class ImageModel {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
