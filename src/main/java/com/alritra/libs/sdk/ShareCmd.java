/*
 * Picks one of three WeChat share calls by which keys the map holds, always passing the parsed
 * type.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 微信分享
 */

class ShareCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		int type = (int)Double.parseDouble(map.get("type").toString());
		
		// An image path takes precedence: title, msg and url are then not read at all.
		if(map.containsKey("path")){
			String path = map.get("path").toString();
			SNSDelegate.getInstance().weixinShareWithPic(path, type);
		}else{
			String title = map.get("title").toString();
			String msg = map.get("msg").toString();
			String url = map.get("url").toString();
			// Link shares include an icon file only when iconPath is present.
			if(map.containsKey("iconPath")){
				String iconPath = map.get("iconPath").toString();
				SNSDelegate.getInstance().weixinShareWithIconFile(title, msg, url, iconPath, type);
			}else{
				SNSDelegate.getInstance().weixinShare(title, msg, url, type);
			}
		}
	}
}
