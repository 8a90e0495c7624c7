/*
 * Uploads a compressed avatar image as a multipart form and, when the reply has status 3, records
 * the returned image address on the shared UserInfo. buildBody writes the file part first, then
 * the identity fields and a token made from the student id, session id and action name.
 * checkResult parses the reply, saves the user to preferences, marks it invalid and sets the
 * AccountActivity flag. checkResult returns true whatever the reply holds.
 */
package com.belrefen.account;

import android.content.Context;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.ImageUtil;
import com.belrefen.common.util.Logger;
import com.belrefen.storage.UserPrefs;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.http.StatusTask;
import com.ixberix.weikecpa.AccountActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarUploadRequest extends StatusTask
{
	private Context context;

	public AvatarUploadRequest( ResultListener listener, short requestCode, String filePath,
			Context context )
	{
		super( listener, (short) 17 );
		this.filePath = filePath;
		url = ApiConfig.url;
		this.context = context;
	}

	@Override
	protected final boolean checkResult( String result ) throws JSONException
	{
		Logger.log( result );
		if ( result != null )
		{
			JSONObject jobj = new JSONObject( result );
			message = jobj.optString( "ret" );
			status = jobj.optInt( "status" );
			setResult( status, message );
			if ( status == 3 )
			{
				jobj = jobj.getJSONObject( "data" );

				// The current time in milliseconds is appended as a query string, so the stored
				// URL differs on every upload even when the server returns the same path: "img" +
				// "?" + the millis value.
				String imgUrl = jobj.getString( "img" ) + "?"
						+ System.currentTimeMillis( );

				UserInfo.getInstance( ).setAvatarUrl( imgUrl );

				Logger.log( "上传成功后" + imgUrl );
				UserPrefs.saveUser( context, UserInfo.getInstance( ) );
				UserInfo.getInstance( ).setValid( false );
				AccountActivity.isPageThreeShown = true;
				Logger.log( "AccountActivity.isAvatarRefresh=="
						+ AccountActivity.isPageThreeShown );

			}
		}
		return true;
	}

	private String filePath;

	@Override
	protected byte[] buildBody( )
	{
		byte[] data = null;
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream( );
			byte[] imgData = ImageUtil.compress( filePath, 1024, 1024 );
			// When compression returns null the body still holds all the form fields, so the
			// request goes out without an image part.
			if ( null != imgData )
			{
				baos.write( buildFilePart( "avatr_name", imgData, "files" ) );
			}
			String studentId = "" + UserInfo.getInstance( ).getStudentId( );
			String sessionId = "" + UserInfo.getInstance( ).getSessionId( );
			String membersId = "" + UserInfo.getInstance( ).getMembersId( );
			String uid = "" + UserInfo.getInstance( ).getUid( );
			baos.write( buildFormField( "act", "uploadAvatar" ) );
			baos.write( buildFormField( "student_id", studentId ) );
			baos.write( buildFormField( "session_id", sessionId ) );
			baos.write( buildFormField( "members_id", membersId ) );
			// The token uses the same student and session id strings sent in the fields above,
			// plus the act value "uploadAvatar".
			baos.write( buildFormField( "token", ApiConfig.makeToken( studentId,
					sessionId, "uploadAvatar" ) ) );
			baos.write( buildFormField( "uid", uid ) );
			baos.write( buildFormField( "source", String.valueOf( 86 ) ) );

			data = baos.toByteArray( );
			Logger.log( data.toString( ) + "--上传头像地址==" + filePath );

		}
		catch ( IOException e )
		{
			// body stays null on failure
		}

		return data;
	}
}
