/*
 * Posts a caller-built parameter map to the API URL and records the reply's status and message. It
 * adds no fields and does not sign, so the map is sent exactly as the constructor received it.
 */
package com.belrefen.account;

import android.content.Context;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.Logger;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.ixberix.weikecpa.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GenericPostRequest extends JsonStatusThread
{

	private HashMap params;
	private Context context;

	public GenericPostRequest( ResultListener listener, short requestCode,
			HashMap params, Context context )
	{
		super( listener, (short) 16 );
		this.params = params;
		this.context = context;

	}

	@Override
	protected boolean onResult( String result )
	{

		Logger.logRequest( buildParams( ), url, result );
		try
		{
			// A null reply shows the error toast; an empty or malformed one makes JSONObject
			// throw, and the catch below swallows it.
			if ( result != null )
			{
				JSONObject jobj;
				jobj = new JSONObject( result );
				Logger.log( result );
				status = jobj.getInt( "status" );
				message = jobj.getString( "ret" );
				setResult( status, message );
				if ( status == 3 )
				{
					UserInfo.getInstance( ).setValid( false );
				}
			} else
			{
				CommonUtils.getToast( context )
						.show( R.string.msg_req_error );
			}
		} catch ( Exception e )
		{
			e.printStackTrace( );
		}

		// Returns true on every path, including parse failures.
		return true;
	}

	@Override
	protected Map buildParams( )
	{

		// url is assigned here rather than in the constructor, so it is set just before the map is
		// used.
		url = ApiConfig.url;
		return params;
	}

}
