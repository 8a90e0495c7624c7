/*
 * Logs in through a third-party account identified by platform and open id, sending its nickname
 * and avatar, and builds a UserInfo from a reply with status 3. setParams fills the fields.
 * buildParams maps platform 1 to 3 onto the "platfrom" key and signs the map. onResult parses
 * status and message and, for status 3, data.userInfo, also setting
 * AccountActivity.isPageThreeShown.
 */
package com.belrefen.account;

import android.os.RemoteException;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.Logger;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.ixberix.weikecpa.AccountActivity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherLoginRequest extends JsonStatusThread
{

	final private String actName = "otherLogin";
	/**
	 * Only 1, 2 and 3 are mapped; any other value sends neither a platfrom key nor a union id.
	 */
	private int platform;// 1 新浪微博，2 腾讯，3 微信
	private String openId;// 用户的openid
	private String imageUrl;// 用户的头像
	private String nickname;// 用户的昵称
	private String unionId;// 微信unionid
	private String deviceCode;// 设备唯一码
	private UserInfo user;

	public OtherLoginRequest( ResultListener listener, short requestCode )
	{
		super( listener, requestCode );
		url = ApiConfig.url;
		disableDelay( );
	}

	/**
	 * Returns null until a reply with status 3 has been parsed; a later reply with another status
	 * leaves the earlier user in place.
	 */
	public UserInfo getUser( )
	{
		return user;
	}

	public void setParams( int flatform, String openid, String imageUrl,
			String nickname, String unionId, String deviceCode )
	{

		this.platform = flatform;
		this.openId = openid;
		this.imageUrl = imageUrl;
		this.nickname = nickname;
		this.unionId = unionId;
		this.deviceCode = deviceCode;

	}

	@Override
	protected boolean onResult( String result ) throws RemoteException,
			UnsupportedEncodingException, JSONException
	{
		// The map is rebuilt and re-signed here only so the log shows the request beside its
		// reply.
		Logger.logRequest( buildParams( ), url, result );
		Logger.log( result );
		if ( !CommonUtils.isEmpty( result ) )
		{
			JSONObject jobj;
			jobj = new JSONObject( result );
			status = jobj.getInt( "status" );
			message = jobj.getString( "ret" );
			setResult( status, message );
			if ( status == 3 )
			{
				jobj = jobj.getJSONObject( "data" );
				jobj = jobj.getJSONObject( "userInfo" );
				user = new UserInfo( jobj );

				AccountActivity.isPageThreeShown = true;
			}
		}
		return super.onResult( result );
	}

	@Override
	protected Map buildParams( )
	{
		Map params = new HashMap( );

		params.put( "act", actName );
		params.put( "open_id", openId );
		if ( platform == 1 )
			params.put( "platfrom", "1" );
		if ( platform == 2 )
			params.put( "platfrom", "2" );
		if ( platform == 3 )
		{
			params.put( "platfrom", "3" );
			// The union id goes out only for platform 3; for 1 and 2 it is dropped even if one was
			// set.
			params.put( "union_id", unionId );
		}

		params.put( "other_nickname", nickname );
		params.put( "other_img", imageUrl );
		params.put( "device_type", "1" );
		params.put( "device_code", deviceCode );
		params.put( "device_info", android.os.Build.MODEL );
		params.put( "device_address", "" );
		ApiConfig.sign( params, actName );
		return params;
	}
}
