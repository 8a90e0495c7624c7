/*
 * Asks the server to send a verification code to a phone number and keeps the session id it
 * returns. setParams supplies the phone, a tag for the kind of request and a context for the error
 * toast. buildParams signs act, phone and tag, and onResult reads data.sessionId when status is 3.
 */
package com.belrefen.account;

import android.content.Context;
import android.os.RemoteException;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.Logger;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.ixberix.weikecpa.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送验证码平台请求类
 */
public class SendMessageRequest extends JsonStatusThread
{

	/**
	 * 当前接口的参数
	 */
	private short tag;
	private String phone;

	final private String actName = "sendMessage";
	private Context context;
	private String sessionId;

	/**
	 * 构造函数
	 * 
	 * @param listener
	 *            操作结果监听器
	 * @param requestCode
	 *            请求码
	 */
	public SendMessageRequest( ResultListener listener, short requestCode )
	{
		super( listener, requestCode );
		url = ApiConfig.url;
		disableDelay();
	}

	/**
	 * Null until a reply with status 3 has been parsed; a later reply with another status keeps
	 * the previous value.
	 */
	public String getSessionId( )
	{
		return sessionId;
	}

	/**
	 * 
	 * @param context
	 *            用于提示的上下文
	 * @param phone
	 *            用户的手机号码
	 * @param tag
	 *            请求的类型
	 */
	public void setParams( Context context, String phone, short tag )
	{
		this.context = context;
		this.phone = phone;
		this.tag = tag;

	}

	@Override
	protected boolean onResult( String result ) throws RemoteException,
			UnsupportedEncodingException, JSONException
	{
		Logger.logRequest( buildParams( ), url, result );
		JSONObject jobj;
		// An empty reply shows the error toast, which needs the context from setParams.
		if ( CommonUtils.isEmpty( result ) )
		{
			CommonUtils.getToast( context ).show( R.string.msg_req_error );
		}
		else
		{

			jobj = new JSONObject( result );
			status = jobj.getInt( "status" );
			message = jobj.getString( "ret" );
			setResult( status, message );
			if ( status == 3 )
			{
				jobj = jobj.getJSONObject( "data" );
				// getString throws JSONException when sessionId is absent, after setResult has
				// already run, leaving sessionId unchanged.
				sessionId = jobj.getString( "sessionId" );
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
		// The short tag is sent as its decimal text, e.g. 2 becomes "2".
		params.put( "tag", String.valueOf( tag ) );
		ApiConfig.sign( params, actName );
		return params;
	}

}
