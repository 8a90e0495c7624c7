/*
 * Registers a new account from a phone number, password, verification code, the code's session id
 * and an invitation code, and builds a UserInfo from a reply with status 3. setParams must run
 * first, because buildParams reads the stored context to get the device id. onResult parses status
 * and message and, for status 3, data.userInfo, then sets AccountActivity.isPageThreeShown.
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
 * 注册请求
 * 
 * 
 */

public class RegisterRequest extends JsonStatusThread
{

	final private String actName = "register";
	// 注册账号
	private String phone;
	// 密码
	private String password;
	// 验证码
	private String code;
	private Context context;
	// 验证码sessionId
	private String appSessionId;
	private UserInfo user;
	// 邀请码
	private String inviteCode;

	public RegisterRequest( ResultListener listener, short requestCode )
	{
		super( listener, requestCode );
		url = ApiConfig.url;
		disableDelay();
	}

	public UserInfo getUser( )
	{
		return user;
	}

	/**
	 * Arguments arrive as phone, code, password, so the code comes before the password.
	 */
	public void setParams( Context context, String phone, String code,
			String password, String appSessionId , String yq_code)
	{
		this.context = context;
		this.phone = phone;
		this.password = password;
		this.code = code;
		this.appSessionId = appSessionId;
		this.inviteCode = yq_code;
	}

	@Override
	protected boolean onResult( String result ) throws RemoteException,
			UnsupportedEncodingException, JSONException
	{
		// buildParams is called again only for logging, which repeats the device id lookup and the
		// signing.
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
		params.put( "phone", phone );
		params.put( "password", password );
		params.put( "code", code );
		// The invitation code is put as setParams stored it, null or empty included.
		params.put( "yq_code", inviteCode );
		params.put( "app_session_id", appSessionId );

		String model = android.os.Build.MODEL;
		params.put( "device_tokens", MainActivity.pushToken );
		params.put( "device_type", "1" );

		// Unlike login, the device code here comes from CommonUtils.getDeviceId on the stored
		// context, not from a caller argument.
		params.put( "device_code", CommonUtils.getDeviceId( context ) );

		params.put( "device_info", model );
		params.put( "device_address", "" );
		ApiConfig.sign( params, actName );
		return params;
	}

}
