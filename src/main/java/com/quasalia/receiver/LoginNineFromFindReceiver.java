/*
 * Handles the NINE_FROM_FIND broadcast. It takes the BottomTip extra, rewrites its link with user
 * parameters chosen by the tip's source mall and channel, then opens the product page through
 * ActivityNavigator. Three source-mall values use the unid route: the stored user mark plus a
 * platform code goes into the link's unid query parameter. If no user mark is stored, it requests
 * one and stops without navigating. Other tips either get their UserID placeholder replaced or get
 * basic parameters appended. The rewritten link is written back into the same BottomTip before
 * navigation.
 */
package com.quasalia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quasalia.QuasaliaApplication;
import com.quasalia.entity.BottomTip;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.UrlUtils;
import com.quasalia.utils.ImageCacheUtil;
import com.quasalia.utils.PlatformCodes;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.AppSettings;

/**
 * 发现item跳转商城 
 */

public class LoginNineFromFindReceiver extends BroadcastReceiver {
	/**
	 * Holds the last rewritten link; each branch copies it straight back into the tip.
	 */
	private String urlRedirect;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if ("com.quasalia.android.NINE_FROM_FIND".equals(intent.getAction())) {
			BottomTip bottomTip = (BottomTip) intent
					.getSerializableExtra("BottomTip");
			if (bottomTip != null) {
				
				/********************************************
				填充返利规则信息 
				********************************************/
				if(StringUtils.isValid(bottomTip.getSourceMall())){
					// These three mall names take the unid route. For example, a user mark "abc"
					// and a resolved code "x" set unid to "abcx".
					if(	"天猫".equals(bottomTip.getSourceMall())||
							"淘宝".equals(bottomTip.getSourceMall())||
							"淘宝网".equals(bottomTip.getSourceMall()))
					{
						//unid+unid参数值
						if (!StringUtils.isValid(AppSettings.getInstance(context).getUserMark())) {
							// Without a user mark no unid can be built, so a unid request is
							// started and this broadcast ends without opening any page.
							ImageCacheUtil.requestUnid(context, 1, null);
							return;
						}else{
							// The typeOne code is resolved from the tip's channel and appended
							// directly after the user mark.
							String code=PlatformCodes.resolveCode(bottomTip.getChannel(), PlatformCodes.typeOne);
							urlRedirect = UrlUtils.updateQueryParam(bottomTip.getLink(), "unid",AppSettings.getInstance(context).getUserMark()+code);
							bottomTip.setLink(urlRedirect);
						}
						
					}else{
						String channel=bottomTip.getChannel();
						if(StringUtils.isValid(channel)){
							String link=bottomTip.getLink();
							// With a channel and a UserID placeholder, the placeholder is replaced
							// by the user id combined with the channel's typeThree code.
							if (link.contains("UserID")) {
								String appendePlatform = UrlUtils.appendUserId(
										PlatformCodes.resolveCode(channel, PlatformCodes.typeThree),
										AppSettings.getInstance(context).getUserId());
								urlRedirect = UrlUtils.replaceUserId(bottomTip.getLink(), appendePlatform);
								bottomTip.setLink(urlRedirect);
							}else if(link != null && (link.contains("rebate.example") || link.contains("outlet.example"))){
								urlRedirect = UrlUtils.appendBasic(QuasaliaApplication.mContext, bottomTip.getLink());
								bottomTip.setLink(urlRedirect);
							}
						}else if (bottomTip.getLink().contains("UserID")) {
							String appendePlatform = UrlUtils.appendUserId(
									PlatformCodes.resolveCode(channel, PlatformCodes.typeThree),
									AppSettings.getInstance(context).getUserId());
							urlRedirect = UrlUtils.replaceUserId(bottomTip.getLink(), appendePlatform);
							bottomTip.setLink(urlRedirect);
						}else{
							// With no channel and no placeholder, basic parameters are appended
							// using the application-wide context rather than the receiver's
							// context.
							urlRedirect = UrlUtils.appendBasic(QuasaliaApplication.mContext, bottomTip.getLink());
							bottomTip.setLink(urlRedirect);
						}
					}
				}else{
					
					
					// An empty source mall skips the unid route; the channel is still passed to
					// resolveCode even when it is not valid.
					String channel=bottomTip.getChannel();
					if (bottomTip.getLink().contains(
							"UserID")) {
						//如果链接中包含'UserID'，则将其替换成userId
						String appendePlatform = UrlUtils.appendUserId(
								PlatformCodes.resolveCode(channel, PlatformCodes.typeThree),
								AppSettings.getInstance(context).getUserId());
						urlRedirect = UrlUtils.replaceUserId(bottomTip.getLink(), appendePlatform);
						
						bottomTip.setLink(urlRedirect);
						
					}else{
						
						urlRedirect = UrlUtils.appendBasic(QuasaliaApplication.mContext, bottomTip.getLink());

						
						bottomTip.setLink(urlRedirect);
						
					}
					
					
				}
				
				/********************************************
				打开商品页面 
				********************************************/
				ActivityNavigator.openCommonProduct(context, bottomTip,null,"come_from_h5","","");
			}
		} 
	}

}
