package com.dorlarix.yangjiang.httpinterface.moment;

import java.util.List;

/**
 * Body of a new moment (POST moments) or snapshot report (POST snapshots): the text, the place,
 * whether it is anonymous and the uploaded files.
 */
public class MomentCreateRequest {
    private boolean anonymous;    //是否匿名
    private String area;    //位置
    private String content;    //内容
    private List<MomentFile> photos;    //图片/视频

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<MomentFile> getPhotos() {
        return photos;
    }

    public void setPhotos(List<MomentFile> photos) {
        this.photos = photos;
    }
}
