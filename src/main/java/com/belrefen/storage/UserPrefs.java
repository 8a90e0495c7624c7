/*
 * Persists the logged-in user as key/value pairs in the private "user" SharedPreferences file and
 * rebuilds a UserInfo from them on load. The presence of the "memberid" key marks a saved login.
 * saveUser(null) clears the file except the phone number, after which loadUser returns null while
 * getPhone still returns the last number. Keys written by saveUser must match those read by
 * loadUser one for one, because a renamed key silently falls back to its default.
 */
package com.belrefen.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.R;
import com.belrefen.common.util.Logger;

public final class UserPrefs {

	public static UserInfo loadUser(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// A missing key means no saved login, so null is returned rather than a user filled with
		// defaults, and callers must handle null.
		if (sp.contains("memberid")) {
			Logger.log("是否登录了");
			UserInfo user = new UserInfo();
			user.setCity(sp.getString("city", ""));
			user.setMembersId(sp.getInt("memberid", 0));
			user.setSessionId(sp.getString("sessionid", ""));
			user.setStudentId(sp.getInt("studentId", 0));
			user.setUid(sp.getInt("uid", 0));
			user.setAvatarUrl(sp.getString("img", ""));
			user.setEmail(sp.getString("email", ""));
			user.setNickname(sp.getString("nickname", ""));
			user.setPhone(sp.getString("phone", ""));
			user.setSex(sp.getString("sex", ""));
			user.setBirthday(sp.getString("birthday", ""));
			user.setEducation(sp.getString("education", ""));
			user.setWorkStatus(sp.getString("workstatus", ""));
			// default subject id 36, default project id 8
			user.setVipLevel(sp.getInt("subjectId", 36));
			user.setProjectId(sp.getInt("projectId", 8));
			// When no subject name was saved, the name comes from the app's string resource rather
			// than an empty string.
			user.setLevelName(sp.getString("subjectName", context
					.getResources().getString(R.string.gen_default_subject_name)));
			// The three boolean fields are read from the same keys saveUser writes them to: vip
			// from "isBindQQ", student from "isBindWx" and verified from "isBindSina".
			user.setVip(sp.getBoolean("isBindQQ", false));
			user.setStudent(sp.getBoolean("isBindWx", false));
			user.setVerified(sp.getBoolean("isBindSina", false));
			user.setYqCode(sp.getString("yq_code", ""));
			return user;
		}
		return null;
	}

	public static boolean saveUser(Context context, UserInfo user) {
		SharedPreferences.Editor editor = context.getSharedPreferences("user",
				Context.MODE_PRIVATE).edit();
		if (user == null) {
			// no user: clear everything but keep the stored phone number
			SharedPreferences sp = context.getSharedPreferences(
					"user", Context.MODE_PRIVATE);
			String phone = sp.getString("phone", "");
			// commit writes synchronously and returns whether the write succeeded, which is passed
			// back to the caller. Keeping "phone" means getPhone still returns the last number
			// after the user is cleared.
			return editor.clear().putString("phone", phone).commit();
		}

		Logger.log("put" + user.getAvatarUrl());
		// All fields go through a single editor and one commit, so they are written together, and
		// the boolean result reports whether that write succeeded.
		return editor
				.putInt("memberid", user.getMembersId())
				.putString("sessionid", user.getSessionId())
				.putInt("uid", user.getUid())
				.putString("img", user.getAvatarUrl())
				.putString("nickname", user.getNickname())
				.putString("email", user.getEmail())
				.putInt("studentId", user.getStudentId())
				.putString("city", user.getCity())
				.putString("phone", user.getPhone())
				.putInt("projectId", user.getProjectId())
				.putInt("subjectId", user.getVipLevel())
				.putString("subjectName", user.getLevelName())
				.putString("sex", user.getSex())
				.putString("birthday", user.getBirthday())
				.putString("workstatus", user.getWorkStatus())
				.putString("education", user.getEducation())
				.putBoolean("isBindQQ", user.isVip())
				.putBoolean("isBindWx", user.isStudent())
				.putBoolean("isBindSina", user.isVerified())
				.putString("yq_code", user.getYqCode())
				.commit();
	}

	public static String getPhone(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Returns an empty string when no phone number has been stored.
		return sp.getString("phone", "");
	}
}
