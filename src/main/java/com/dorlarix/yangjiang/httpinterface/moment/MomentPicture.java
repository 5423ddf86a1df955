package com.dorlarix.yangjiang.httpinterface.moment;

/**
 * One picture or video of a moment or snapshot: the file URL in photo, its thumbnail, and the
 * type, 1 for a picture and 2 for a video.
 */
public class MomentPicture {
    private int type;    //1：图片，2：视频
    private String photo;    //文件url
    private String thumb;    //缩略图url

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
