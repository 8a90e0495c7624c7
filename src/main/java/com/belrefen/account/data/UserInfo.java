/*
 * Holds the account profile. getInstance returns the shared instance, while the JSON and field
 * constructors build separate records. save copies a given record into the receiver and persists
 * that record through UserPrefs, load copies the persisted record back in, and clear blanks the
 * identity fields and passes null to UserPrefs.saveUser. The downloaded-course id is kept in its
 * own preference, "yetDownCourseId", apart from the saved record. isLoggedIn always reads the
 * shared instance, whichever object it is called on.
 */
package com.belrefen.account.data;

import android.content.Context;
import android.text.TextUtils;

import com.belrefen.storage.PrefUtil;
import com.belrefen.storage.UserPrefs;

import org.json.JSONObject;

/**
 * <用户数据模型>
 */
public final class UserInfo {

	/** 单例 */
	private static UserInfo instance = null;

	private String phone;
	private String email;
	private String city;
	private String nickname;
	private String sessionId;
	private String avatarUrl;// 头像路径
	private String sex;
	private String birthday;
	private String workStatus;
	private String education;

	/** 登录类型 */
	private short loginType;
	/** 是否学生用户 */
	private boolean student;
	/** 是否vip用户 */
	private boolean vip;
	/** 提交信息是否校验成功 */
	private boolean verified;

	/** 会员ID */
	private int membersId;
	/** 学号 */
	private int studentId;
	/** 用户id */
	private int uid;
	/**
	 * Defaults to 8 in the no-argument constructor.
	 */
	private int projectId;
	/** 该用户级别 */
	private int vipLevel;
	/** 用户级别name */
	private String levelName;

	private String yqCode;
	/**
	 * Set to true by setLoginType as well as by setValid.
	 */
	private boolean valid;
	/**
	 * Cached copy of the "yetDownCourseId" preference, refreshed by loadDownCourseId and
	 * saveDownCourseId.
	 */
	private int downCourseId;

	public UserInfo() {
		projectId = 8;
	}

	/**
	 * Does not call this(), so projectId stays 0 here; copyFrom then keeps the receiver's
	 * projectId when copying from such a record.
	 */
	public UserInfo(int membersId, int studentId, String avatarUrl,
			String nickname, String sex, String birthday, String city,
			String workStatus, String education) {
		this.membersId = membersId;
		this.studentId = studentId;
		this.avatarUrl = avatarUrl;
		this.nickname = nickname;
		this.sex = sex;
		this.birthday = birthday;
		this.city = city;
		this.workStatus = workStatus;
		this.education = education;
	}

	public static final UserInfo getInstance() {
		// Locks on the class so that only one instance is created even if several threads call
		// this at once.
		synchronized (UserInfo.class) {
			if (instance == null) {
				instance = new UserInfo();
			}
		}

		return instance;
	}

	/**
	 * Missing keys give "" for strings and 0 for ints through optString and optInt; the avatar
	 * comes from "img" and the invite code from "yq_code".
	 */
	public UserInfo(JSONObject json) {
		this();
		yqCode = json.optString("yq_code");
		membersId = json.optInt("membersId");
		studentId = json.optInt("studentId");
		nickname = json.optString("nickname");
		sessionId = json.optString("sessionId");
		uid = json.optInt("uid");
		avatarUrl = json.optString("img");
		phone = json.optString("phone");
		email = json.optString("email");
		city = json.optString("city");
		sex = json.optString("sex");
		birthday = json.optString("birthday");
		workStatus = json.optString("workstatus");
		education = json.optString("education");
	}

	/**
	 * projectId, vipLevel and levelName are overwritten only when src has a non-zero or non-empty
	 * value. The booleans are always copied. loginType, valid and downCourseId are never copied.
	 */
	private void copyFrom(UserInfo src) {
		city = src.city;
		email = src.email;
		avatarUrl = src.avatarUrl;
		yqCode = src.yqCode;
		membersId = src.membersId;
		nickname = src.nickname;
		phone = src.phone;
		sessionId = src.sessionId;
		studentId = src.studentId;
		uid = src.uid;
		sex = src.sex;
		birthday = src.birthday;
		workStatus = src.workStatus;
		education = src.education;
		if(src.projectId != 0){
			projectId = src.projectId;
		}
		if(src.vipLevel != 0){
			vipLevel = src.vipLevel;
		}
		if(!TextUtils.isEmpty(src.levelName)){
			levelName = src.levelName;
		}
		student = src.student;
		vip = src.vip;
		verified = src.verified;
	}

	public void setStudentId(int studentId) {
		this.studentId = studentId;
	}

	/**
	 * Only identity fields are blanked; sex, birthday, workStatus, education, the flags,
	 * projectId, vipLevel and levelName keep their values. With studentId at 0, isLoggedIn returns
	 * false afterwards.
	 */
	public void clear(Context context) {
		city = "";
		email = "";
		avatarUrl = "";
		membersId = 0;
		nickname = "";
		phone = "";
		sessionId = "";
		studentId = 0;
		uid = 0;
		yqCode = "";
		downCourseId = 0;

		UserPrefs.saveUser(context, null);
	}

	public void saveDownCourseId(Context context, int dcId) {
		// Writes the preference first so a later loadDownCourseId returns the same id.
		PrefUtil.putInt(context, "yetDownCourseId", dcId);
		downCourseId = dcId;
	}

	public void save(Context context, UserInfo info) {
		copyFrom(info);

		// Persists the passed record itself, so fields that copyFrom skips, such as loginType, are
		// stored with the source's values.
		UserPrefs.saveUser(context, info);
	}

	public void setNickname(String name) {
		nickname = name;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setLoginType(short type) {
		loginType = type;
		valid = true;
	}

	public void setMembersId(int id) {
		membersId = id;
	}

	public void setEmail(String mail) {
		email = mail;
	}

	public void setStudent(boolean isStudent) {
		student = isStudent;
	}

	public void setSessionId(String id) {
		sessionId = id;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	/** 从本地加载数据 */
	public void load(Context context) {
		UserInfo info = UserPrefs.loadUser(context);
		// With no stored record, the current fields are left as they are.
		if (info != null) {
			copyFrom(info);
		}
	}

	/** 用户是否登录 */
	public boolean isLoggedIn() {
		UserInfo ui = UserInfo.getInstance();
		// Needs both a positive studentId and a non-empty sessionId: studentId 12 with sessionId
		// "" gives false.
		return ui.studentId > 0 && !TextUtils.isEmpty(ui.sessionId);
	}

	/** 加载已经下载的目录的ID */
	public int loadDownCourseId(Context context) {
		// Returns 0 when nothing was saved and overwrites the cached field with what it read.
		downCourseId = PrefUtil.getInt(context, "yetDownCourseId", 0);
		return downCourseId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public int getStudentId() {
		return studentId;
	}

	public void setVipLevel(int level) {
		vipLevel = level;
	}

	/** 路径封装成url形式 */
	public String toFileUrl(String path) {
		return ("file://" + path);
	}

	public String getSessionId() {
		return sessionId;
	}

	public int getUid() {
		return uid;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getEmail() {
		return email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCity() {
		return city;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getMembersId() {
		return membersId;
	}

	public void setWorkStatus(String workStatus) {
		this.workStatus = workStatus;
	}

	public String getPhone() {
		return phone;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getSex() {
		return sex;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setYqCode(String code) {
		this.yqCode = code;
	}

	public String getWorkStatus() {
		return workStatus;
	}

	public String getEducation() {
		return education;
	}

	public int getProjectId() {
		return projectId;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public String getLevelName() {
		return levelName;
	}

	public boolean isValid() {
		return valid;
	}

	public short getLoginType() {
		return loginType;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();

		return sb.toString();
	}

	/** 提交信息是否校验成功 */
	public boolean isVerified() {
		return verified;
	}

	public boolean isStudent() {
		return student;
	}

	public boolean isVip() {
		return vip;
	}

	public String getYqCode() {
		return yqCode;
	}
}
