package com.dorlarix.yangjiang.httpinterface.moment;

/**
 * The banner above the moments feed (GET moments/getMomentHead): an image and a line of text.
 */
public class MomentHeader {
    private String image;    //背景图url
    private String text;    //文字

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
