/*
 * Sends AppsFlyer tracking events for three event names, and only when FrameworkHelper reports
 * AppsFlyer as enabled. The "event" entry picks the branch: login is sent with no values,
 * registration carries the login method, and purchase builds a revenue map. Any other event name
 * sends nothing.
 */
package com.alritra.libs.sdk;

import com.appsflyer.AppsFlyerLib;
import com.alritra.framework.util.Log;
import com.alritra.main.FrameworkHelper;

import java.util.HashMap;
import java.util.Map;

class AppFlyerTraceEventCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		if(FrameworkHelper.isAppFlyerEnabled()){
			
			// A missing "event" key makes this call throw NullPointerException, and so does a
			// missing "loginType" or purchase field in the branches below.
			String eventName = map.get("event").toString();
			if("af_login".equals(eventName)){
				AppsFlyerLib.getInstance().trackEvent(FrameworkHelper.getApplicationContext(), "af_login", null);
			}else if("af_complete_registration".equals(eventName)){
				String loginType = map.get("loginType").toString();
				Map<String, Object> eventValue = new HashMap<String, Object>();
				eventValue.put("af_registration_method", loginType);
				AppsFlyerLib.getInstance().trackEvent(FrameworkHelper.getApplicationContext(), "af_complete_registration", eventValue);
				
			}else if("af_purchase".equals(eventName)){
//			 	{cmd:"AFTraceEvent", event:"af_purchase", orderId:"", prodId:"", prodPrice:""}
				int prodPrice = Integer.valueOf(map.get("prodPrice").toString());
				String prodId = map.get("prodId").toString();
				String orderId = map.get("orderId").toString();
				Map<String, Object> eventValue = new HashMap<String, Object>();
				// prodPrice has to arrive as integer text, because Integer.valueOf throws
				// NumberFormatException on a decimal string such as "6.0".
				eventValue.put("af_revenue", prodPrice);
				// Currency is fixed to CNY and quantity to 1, so a single call reports one item.
				eventValue.put("af_currency", "CNY");
				eventValue.put("af_quantity", 1);
				eventValue.put("af_content_id", prodId);
				eventValue.put("order_id", orderId);
				// The same orderId fills both order_id and af_receipt_id.
				eventValue.put("af_receipt_id", orderId);
				AppsFlyerLib.getInstance().trackEvent(FrameworkHelper.getApplicationContext(), "af_purchase", eventValue);
			}
			
			
		}
		
	}
}
