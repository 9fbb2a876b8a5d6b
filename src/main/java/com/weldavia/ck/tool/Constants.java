package com.weldavia.ck.tool;

import java.util.ArrayList;

public class Constants {

    /**
     * Builds a new list on every call, so callers may change it freely. Ids 1 to 5 appear in this
     * order.
     */
    public static ArrayList<NewsClassify> getData(){

        ArrayList<NewsClassify> data = new ArrayList<NewsClassify>();

        NewsClassify item = new NewsClassify();
        item.setId(1);
        item.setTitle("招聘");
        data.add(item);

        item = new NewsClassify();
        item.setId(2);
        item.setTitle("IP库");
        data.add(item);

        item = new NewsClassify();
        item.setId(3);
        item.setTitle("艺人通告");
        data.add(item);

        item = new NewsClassify();
        item.setId(4);
        item.setTitle("宣传推广");
        data.add(item);

        item = new NewsClassify();
        item.setId(5);
        item.setTitle("影视制作");
        data.add(item);

        return data;
    }
}
