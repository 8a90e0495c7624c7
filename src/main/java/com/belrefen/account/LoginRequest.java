/*
 * Logs a user in with account and password and, when the reply has status 3, builds a UserInfo
 * from it. setParams fills the credentials and device code. buildParams adds device details and
 * the push token held in MainActivity, then signs the map. onResult parses the reply and sets
 * AccountActivity.isPageThreeShown. getUser returns null until a reply with status 3 has been
 * parsed.
 */
package com.belrefen.account;

import android.content.Context;
import android.os.RemoteException;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.Logger;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.ixberix.weikecpa.AccountActivity;
import com.ixberix.weikecpa.MainActivity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录请求
 * 
 * 
 */
public class LoginRequest extends JsonStatusThread
{

	final private String actName = "login";
	// 登录账号
	private String account;
	// 密码
	private String password;
	// 登录后的用户信息
	private UserInfo user;

	private String deviceCode;// 设备唯一码

	public LoginRequest( ResultListener listener, short requestCode )
	{
		super( listener, requestCode );
		url = ApiConfig.url;
		disableDelay();
	}

	public UserInfo getUser( )
	{
		return user;
	}

	public void setParams( Context context, String account, String password,
			String deviceCode )
	{
		this.account = account;
		this.password = password;
		this.deviceCode = deviceCode;
	}

	@Override
	protected boolean onResult( String result ) throws RemoteException,
			UnsupportedEncodingException, JSONException
	{
		Logger.logRequest( buildParams( ), url, result );
		if ( !CommonUtils.isEmpty( result ) )
		{
			JSONObject jobj;
			jobj = new JSONObject( result );
			status = jobj.getInt( "status" );
			message = jobj.getString( "ret" );
			setResult( status, message );
			if ( status == 3 )
			{
				// A status 3 reply must nest the user under data.userInfo; getJSONObject throws
				// JSONException if either level is missing, and user stays unchanged.
				jobj = jobj.getJSONObject( "data" );
				jobj = jobj.getJSONObject( "userInfo" );
				user = new UserInfo( jobj );

				AccountActivity.isPageThreeShown = true;
			}
		}
		return super.onResult( result );
	}

	@SuppressWarnings( "unchecked" )
	@Override
	protected Map buildParams( )
	{
		Map params = new HashMap( );

		params.put( "act", actName );
		params.put( "account", account );
		params.put( "password", password );
		String model = android.os.Build.MODEL;
		// The push token is read from MainActivity's static field when the map is built, so it is
		// whatever value that field holds at that moment.
		params.put( "device_tokens", MainActivity.pushToken );
		Logger.log( "MainActivity.deviceToken-------"
				+ MainActivity.pushToken );
		params.put( "device_type", "1" );

		params.put( "device_code", deviceCode );
		params.put( "device_info", model );
		// device_address is always sent, as an empty string.
		params.put( "device_address", "" );
		ApiConfig.sign( params, actName );
		return params;
	}

}
