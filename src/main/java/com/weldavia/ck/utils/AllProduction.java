package com.weldavia.ck.utils;

import android.graphics.Bitmap;

/**
 * One work on the production editor: either picked on this screen (bitmap and the saved file in
 * path, plus video for a video work) or loaded from the stored user (id, uid, cover, video).
 */
public class AllProduction {
    private Bitmap bitmap;
    private String path;
    private String video;
    private String cover;
    private String id;
    private String uid;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "AllProduction{" +
                "path='" + path + '\'' +
                ", video='" + video + '\'' +
                ", cover='" + cover + '\'' +
                ", id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
