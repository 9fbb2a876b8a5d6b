/*
 * Builds ShareSDK Platform.ShareParams for one target, chosen by platform name. Each builder
 * starts with a web-page share carrying a title, url and text, then adjusts it by name. Names
 * starting with "Wechat" get an image. "SinaWeibo" switches to share type 2, clears the url and
 * appends the link to the text. "QQ" gets a title link and an image. Other names keep the plain
 * web-page params with no image. appShareParams uses fixed app text and a bundled drawable; the
 * two shareParams overloads take their content from arguments or from a ShareInfoParams.
 */
package com.weldavia.ck.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.dialog.ShareDialogFragment;

public class ShareParamsUtils {

	public static Platform.ShareParams appShareParams(Context context, String name) {
		String title = "来自星河传媒";
		String content = "21世界最值钱的是什么，是IP。有了IP就可以迎娶白富美，走向人生巅峰。星河传媒，"
				+ "中国最大的互联网IP共享平台";
		String shareUrl = "http://app-host.example/app/apphtml/share.html";
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setTitle(title);
		sp.setUrl(shareUrl);
		sp.setText(content);
		// The prefix test covers every name that begins with "Wechat". The later checks use exact,
		// case-sensitive equals.
		if (name.startsWith("Wechat")) {
			// Decodes the drawable into a new Bitmap on every call.
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.binary_code);
			sp.setImageData(bitmap);
		}
		if (name.equals("SinaWeibo")) {
			// Replaces the web-page type set above. Clearing the url stops the link from also
			// being sent as a separate field.
			sp.setShareType(2);
			sp.setUrl(null);
			sp.setText(content + shareUrl);// 微博地址算在文字里面
			sp.setImageUrl("http://app-host.example/Public/Home/images/binary_code.png");
		}
		if (name.equals("QQ")) {
			sp.setTitleUrl(shareUrl);
			sp.setImageUrl("http://app-host.example/Public/Home/images/binary_code.png");
		}
		return sp;
	}

	/**
	 * The same shareImgUrl is used for every recognised platform. For an unrecognised name, no
	 * image is set at all.
	 */
	public static Platform.ShareParams shareParams(Context context, String name,
			String title, String content, String shareUrl,
			String shareImgUrl) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setTitle(title);
		sp.setUrl(shareUrl);
		sp.setText(content);
		if (name.startsWith("Wechat")) {
			sp.setImageUrl(shareImgUrl);
		}
		if (name.equals("SinaWeibo")) {
			sp.setShareType(2);
			sp.setUrl(null);
			sp.setText(content + shareUrl);// 微博地址算在文字里面
			sp.setImageUrl(shareImgUrl);
		}
		if (name.equals("QQ")) {
			sp.setTitleUrl(shareUrl);
			sp.setImageUrl(shareImgUrl);
		}
		return sp;
	}

	/**
	 * Same rules as the overload above, with title, url, message and image read from info.
	 */
	public static Platform.ShareParams shareParams(Context context, String name,
			ShareDialogFragment.ShareInfoParams info) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setTitle(info.getTitle());
		sp.setUrl(info.getUrl());
		sp.setText(info.getMessage());
		if (name.startsWith("Wechat")) {
			sp.setImageUrl(info.getImageUrl());
		}
		if (name.equals("SinaWeibo")) {
			sp.setShareType(2);
			sp.setUrl(null);
			sp.setText(info.getMessage() + info.getUrl());// 微博地址算在文字里面
			sp.setImageUrl(info.getImageUrl());
		}
		if (name.equals("QQ")) {
			sp.setTitleUrl(info.getUrl());
			sp.setImageUrl(info.getImageUrl());
		}
		return sp;
	}
}
