/*
 * Sends one account-binding call and reads back the bound social accounts. A caller constructs the
 * request and calls setParams; the base JsonStatusThread then drives buildParams and onResult.
 * buildParams turns bindType and snsType into the "type" and "sns_type" values, and onResult
 * stores status and message and, for a list request, the three open ids the getters return. Those
 * getters return null until a list reply with status 3 has been parsed.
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
 * 账号绑定请求
 * 
 */
public class AccountBindRequest extends JsonStatusThread
{
	final private String actName = "accountbind";
	private HashMap params;
	private String openId;// 新浪，腾讯openid
	private String unionId;// 微信unionid
	/**
	 * Only 1, 2 and 3 are mapped; any other value leaves the "type" key out of the request.
	 */
	private short bindType; // 请求绑定类型 1：获取绑定列表 2:增加绑定 3:删除绑定
	private int snsType; // 1：新浪 2:腾讯 3:微信
	private String qqOpenId; // QQopen_id
	private String weiboOpenId; // 微博open_id
	private String weixinOpenId; // 微信open_id
	private Context context;

	public AccountBindRequest( ResultListener listener, short requestCode )
	{
		super( listener, requestCode );
		url = ApiConfig.url;
		disableDelay();
	}

	public int getSnsType( )
	{
		return snsType;
	}

	public void setParams( Context context, short bindType, String openId,
			String unionId, int snsType )
	{
		this.context = context;
		this.bindType = bindType;
		this.openId = openId;
		this.unionId = unionId;
		this.snsType = snsType;
	}

	@Override
	protected boolean onResult( String result ) throws RemoteException,
			UnsupportedEncodingException, JSONException
	{
		// buildParams runs again here only so the log shows the request beside its reply; it
		// rebuilds and re-signs the map.
		Logger.logRequest( buildParams( ), url, result );
		if ( CommonUtils.isEmpty( result ) )
		{
			CommonUtils.getToast( context ).show( R.string.msg_req_error );
		}
		else
		{
			JSONObject jobj;
			jobj = new JSONObject( result );
			// getInt and getString throw JSONException when "status" or "ret" is missing, so such
			// a reply never reaches setResult.
			status = jobj.getInt( "status" );
			message = jobj.getString( "ret" );
			setResult( status, message );
			if ( status == 3 )
			{
				// "data" is fetched for every bind type once status is 3, so the reply must carry
				// it even for set and unset.
				jobj = jobj.getJSONObject( "data" );
				if ( bindType == 1 )
				{
					// optString yields an empty string for an absent key, so an unbound platform
					// reads as "" rather than null.
					qqOpenId = jobj.optString( "qq_openid" );
					weiboOpenId = jobj.optString( "weibo_openid" );
					weixinOpenId = jobj.optString( "weixin_openid" );
				}
			}
		}
		return super.onResult( result );
	}

	public short getBindType( )
	{
		return bindType;
	}

	public String getQqOpenId( )
	{
		return qqOpenId;
	}

	public String getWeiboOpenId( )
	{
		return weiboOpenId;
	}

	public String getWeixinOpenId( )
	{
		return weixinOpenId;
	}

	@Override
	protected Map buildParams( )
	{
		params = new HashMap( );
		params.put( "act", actName );

		if ( bindType == 1 )
		{
			params.put( "type", "list" );
		}
		if ( bindType == 2 )
		{
			params.put( "type", "set" );
		}
		if ( bindType == 3 )
		{
			params.put( "type", "unset" );
		}
		params.put( "openid", openId );

		if ( this.snsType == 1 )
		{
			params.put( "sns_type", "weibo" );
		}
		if ( this.snsType == 2 )
		{
			params.put( "sns_type", "qq" );
		}
		// For snsType 3 the union id is sent too, e.g. bindType 2 with snsType 3 gives
		// act=accountbind, type=set, openid, sns_type=wx and union_id.
		if ( this.snsType == 3 )
		{
			params.put( "sns_type", "wx" );
			params.put( "union_id", unionId );
		}
		ApiConfig.sign( params, actName );
		return params;
	}

}
