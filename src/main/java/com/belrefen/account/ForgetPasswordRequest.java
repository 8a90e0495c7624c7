/*
 * Resets a forgotten password using a phone number, a verification code and the session id issued
 * with that code. Callers fill the fields through setParams before the request runs. buildParams
 * assembles them with device details and signs them, and onResult records status and message for
 * the base class. An empty reply is left unparsed and passed straight to super.onResult.
 */
package com.belrefen.account;

import android.os.RemoteException;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.Logger;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码请求
 * 
 * 
 */

public class ForgetPasswordRequest extends JsonStatusThread
{

	final private String actName = "forgetPassword";
	private String phone;

	private String newPassword;
	// 验证码
	private String code;
	// 验证码sessionId
	private String appSessionId;
	// 设备唯一码
	private String deviceCode;

	public ForgetPasswordRequest( ResultListener listener, short requestCode )
	{
		super( listener, requestCode );
		url = ApiConfig.url;
		disableDelay();
	}

	/**
	 * The second argument is the verification code and the third the new password.
	 */
	public void setParams( String phone, String vcode, String password,
			String appSessionId, String deviceCode )
	{
		this.phone = phone;
		this.newPassword = password;
		this.code = vcode;
		this.appSessionId = appSessionId;
		this.deviceCode = deviceCode;

	}

	@Override
	protected boolean onResult( String result ) throws RemoteException,
			UnsupportedEncodingException, JSONException
	{
		// The map is rebuilt and re-signed here only so the log shows the request beside its
		// reply.
		Logger.logRequest( buildParams( ), url, result );
		if ( !CommonUtils.isEmpty( result ) )
		{
			JSONObject jobj;
			jobj = new JSONObject( result );
			status = jobj.getInt( "status" );
			message = jobj.getString( "ret" );
			setResult( status, message );
		}
		return super.onResult( result );
	}

	@Override
	protected Map buildParams( )
	{
		Map params = new HashMap( );

		params.put( "act", actName );
		params.put( "phone", phone );
		params.put( "new_password", newPassword );
		params.put( "code", code );
		params.put( "app_session_id", appSessionId );
		String model = android.os.Build.MODEL;
		params.put( "device_type", "1" );

		params.put( "device_code", deviceCode );
		params.put( "device_info", model );
		// sign receives the map only after every field, the device fields included, has been
		// added.
		ApiConfig.sign( params, actName );
		return params;
	}

}
