/*
 * Changes or binds the member's phone number using a new number, a verification code, the code's
 * session id and an optional password. setParams must be called before buildParams, which reads
 * the password to choose the is_password flag. onResult records status and message.
 */
package com.belrefen.account;

import android.os.RemoteException;

import com.belrefen.account.data.UserInfo;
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
 * 修改申请&绑定手机号码请求
 * 
 * 
 */

public class ModifyPhoneRequest extends JsonStatusThread
{

	final private String actName = "modifyPhone";
	String newPhone;
	String code;
	String appSessionId;
	String password;

	public ModifyPhoneRequest( ResultListener listener, short requestCode )
	{
		super( listener, requestCode );
		url = ApiConfig.url;
		disableDelay();
	}

	/**
	 * The password must not be null, because buildParams calls equals on it; pass "" to send no
	 * password.
	 */
	public void setParams( String newPhone, String code, String appSessionId,
			String pasword )
	{
		this.newPhone = newPhone;
		this.code = code;
		this.appSessionId = appSessionId;
		password = pasword;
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
			// Missing keys fall back to 0 and "" through optInt and optString.
			status = jobj.optInt( "status" );
			message = jobj.optString( "ret" );
			setResult( status, message );
		}
		
		return super.onResult( result );
	}

	@Override
	protected Map buildParams( )
	{
		Map params = new HashMap( );
		params.put( "act", actName );
		params.put( "new_phone", newPhone );
		params.put( "members_id", "" + UserInfo.getInstance( ).getMembersId( ) );
		params.put( "code", code );
		params.put( "password", password );
		params.put( "app_session_id", appSessionId );
		// A non-empty password sends is_password "0" and an empty one sends "1", e.g. "abc" gives
		// "0".
		if ( !password.equals( "" ) )
		{
			params.put( "is_password", "0" );
		}
		else
		{
			params.put( "is_password", "1" );
		}
		ApiConfig.sign( params, actName );
		return params;
	}

}
