/*
 * Builds the fixed list of four news categories, with ids 1 to 4 and their display titles in that
 * order. Each call returns a new list, so a caller that changes it does not affect other callers.
 */
package com.weldavia.ck.tool;

import java.util.ArrayList;

public class ServiceConstants {

	public static ArrayList<NewsClassify> getData() {
		ArrayList<NewsClassify> newsClassify = new ArrayList<NewsClassify>();
		NewsClassify mNewsClassify = new NewsClassify();
		mNewsClassify.setId(1);
		mNewsClassify.setTitle("IP库");
		newsClassify.add(mNewsClassify);
		// A new instance is needed for each entry. Reusing the previous object would only rename
		// an item that is already in the list.
		mNewsClassify = new NewsClassify();
		mNewsClassify.setId(2);
		mNewsClassify.setTitle("艺人通告");
		newsClassify.add(mNewsClassify);
		mNewsClassify = new NewsClassify();
		mNewsClassify.setId(3);
		mNewsClassify.setTitle("宣传推广");
		newsClassify.add(mNewsClassify);
		mNewsClassify = new NewsClassify();
		mNewsClassify.setId(4);
		mNewsClassify.setTitle("影视制作");
		newsClassify.add(mNewsClassify);
		return newsClassify;
	}

}
