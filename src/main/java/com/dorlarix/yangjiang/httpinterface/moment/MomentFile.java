package com.dorlarix.yangjiang.httpinterface.moment;

/**
 * One uploaded file of a new moment or snapshot: its URL, the URL of its thumbnail, and the type,
 * 1 for a picture and 2 for a video.
 */
public class MomentFile {
    private int type;    //1：图片，2：视频
    private String file;    //文件url
    private String thumb;    //缩略图url

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
