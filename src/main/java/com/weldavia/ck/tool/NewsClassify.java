package com.weldavia.ck.tool;

/**
 * One channel tab: its id and the title shown on the tab.
 */
public class NewsClassify {
    private int id;
    private String title;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
