/*
 * Reads a whole text asset through the application's global context and returns it as one string.
 * A read failure throws an exception rather than returning partial or empty text.
 */
package com.weldavia.ck.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.weldavia.ck.application.MyApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetsReader {
	/**
	 * 根据给定的文件名，读取assets中与此文件名相对应的文件内容
	 * @param fileName：须读的文件名
	 */
	public static String readFromfile(String fileName) {
		Context context = MyApplication.globalContext;
		StringBuilder returnString = new StringBuilder();
		InputStream in = null;
		BufferedReader br = null;
		InputStreamReader isr = null;
		try {
			in = context.getResources().getAssets().open(fileName, AssetManager.ACCESS_UNKNOWN);
			// No charset is given, so the platform default is used, which on Android is UTF-8.
			isr = new InputStreamReader(in);
			br = new BufferedReader(isr);
			String line = "";
			// readLine strips the line terminators and nothing is added back, so lines are joined
			// directly: "a\nb" comes back as "ab".
			while ((line = br.readLine()) != null) {
				returnString.append(line);
			}
		}
		catch (Exception e) {
			// Any failure, such as a missing asset, is rethrown with the file name, and the
			// partial text is discarded.
			throw new IllegalStateException("Failed to read asset: " + fileName, e);
		}
		finally {
			// Errors while closing are swallowed, so they never replace the result or the
			// exception already thrown.
			try {
				if (isr != null) {
					isr.close();
				}
				if (in != null) {
					in.close();
				}
				if (br != null) {
					br.close();
				}
			}
			catch(Exception e) {
				 e.getMessage();
			}
		}
		return returnString.toString();
	}
}
