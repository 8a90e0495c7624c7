/*
 * Changes the signed-in member's password, given the old and new ones. setPasswords stores both,
 * buildParams adds the members id from the shared UserInfo and signs the map, and onResult records
 * status and message.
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
 * 修改密码请求
 * 
 * 
 */

public class ModifyPasswordRequest extends JsonStatusThread
{

	/**
	 * Holds the map from the latest buildParams call; onResult logs this field rather than
	 * rebuilding it.
	 */
	private HashMap params;
	final private String actName = "modifyPassword";
	private String oldPassword;
	private String newPassword;

	public ModifyPasswordRequest( ResultListener listener, short requestCode )
	{
		super( listener, requestCode );
		url = ApiConfig.url;
		disableDelay();
	}

	public void setPasswords( String oldPassword, String newPassword )
	{
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	protected boolean onResult( String result ) throws RemoteException,
			UnsupportedEncodingException, JSONException
	{
		Logger.logRequest( params, url, result );
		if ( !CommonUtils.isEmpty( result ) )
		{
			JSONObject jobj;
			jobj = new JSONObject( result );
			// optString and optInt fall back to "" and 0, so a reply missing either key still
			// reaches setResult.
			message = jobj.optString( "ret" );
			status = jobj.optInt( "status" );
			setResult( status, message );
		}
		return super.onResult( result );
	}

	@Override
	protected Map buildParams( )
	{
		params = new HashMap( );
		params.put( "act", actName );

		params.put( "old_password", oldPassword );
		params.put( "new_password", newPassword );
		// The members id is turned into a string by concatenating it onto "".
		params.put( "members_id", ""
				+ UserInfo.getInstance( ).getMembersId( ) );
		ApiConfig.sign( params, actName );
		return params;
	}
}
