/*
 * Static helpers that return device identifiers and device properties, each cached in a static
 * field after the first successful lookup so later calls in the process reuse it. getUniqueId
 * combines IMEI, OAID and Android ID. It reads an encrypted JSON record from prefs, keyed by the
 * MD5 of the package name, fills any empty field from the live getters, and writes the record back
 * only when a field was newly filled. The remaining checks look for listed files, for "test-keys"
 * in the build tags and for "panguite Build/" in the default user agent.
 */
package com.smart.system.commonlib;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.smart.system.commonlib.bean.UniqueId;
import com.smart.system.commonlib.util.LogUtil;
import com.smart.system.commonlib.util.SecretUtils;
import com.smart.system.commonlib.util.oaid.OAIdUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtils {
	/**
	 * A null cache means not yet fetched or not found. Because each getter tests for null, a
	 * failed lookup is tried again on the next call.
	 */
	@Nullable
	private static String IMEI;
	@Nullable
	private static String ANDROID_ID;
	@Nullable
	private static String USER_AGENT;

	@Nullable
	@Keep
	public static String getAndroidId(Context mContext) {
		return getAndroidId(mContext, null);
	}

	@Keep
	public static String getDefaultUserAgent(Context mContext) {
		// Only a non-null user agent ends up cached for good.
		if (USER_AGENT == null) {
			USER_AGENT = WebSettings.getDefaultUserAgent(mContext);
		}
		return USER_AGENT;
	}

	@Nullable
	@Keep
	public static String getAndroidId(Context mContext, @Nullable String defaultValue) {
		if (ANDROID_ID == null) {
			try {
				ANDROID_ID = Settings.System.getString(mContext.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
				// On an exception the cache stays null, so the next call tries again.
				Log.e("DeviceUtils", "getAndroidId error", e);
			}
		}
		// The default is returned without being cached, so each caller can pass its own.
		return ANDROID_ID == null ? defaultValue : ANDROID_ID;
	}

	@Nullable
	@Keep
	public static String getImei(Context mContext) {
		if (IMEI == null) {
			IMEI = ImeiUtils.getImei(mContext);
		}
		return IMEI;
	}

	/**
	 * 用于区分用户的唯一Id标识。
	 *
	 * @return 唯一ID
	 */
	@NonNull
	public static UniqueId getUniqueId(Context context) {
		LogUtil.d("DeviceUtils", "getUniqueId <start>");
		// The stored record is decrypted with a key taken from the package name, so it can only be
		// read back under the same package name.
		final String encryptedIds = Prefs.get().getStringPrefs(context, "unique_id", null);
		String deIds = SecretUtils.decrypt(encryptedIds, DataCache.getMd5PackageName(context));
		boolean isChange = false;
		final UniqueId uniqueId = new UniqueId();
		// A missing record or bad JSON leaves all three fields empty, and the steps below then
		// fill them. optString gives an empty string for a missing key.
		if (!TextUtils.isEmpty(deIds)) {
			try {
				JSONObject idsJson = new JSONObject(deIds);
				uniqueId.imei = idsJson.optString("imei");
				uniqueId.oaid = idsJson.optString("oaid");
				uniqueId.androidId = idsJson.optString("androidId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// A stored value always wins over a live one, which keeps the ID stable once it has been
		// saved.
		if (TextUtils.isEmpty(uniqueId.imei)) {
			uniqueId.imei = DeviceUtils.getImei(context);
			if (!TextUtils.isEmpty(uniqueId.imei)) {
				// The flag is set only when the fetched value is non-empty, so failed lookups
				// never rewrite prefs.
				isChange = true;
			}
		}
		if (TextUtils.isEmpty(uniqueId.oaid)) {
			uniqueId.oaid = OAIdUtils.getOaid();
			if (!TextUtils.isEmpty(uniqueId.oaid)) {
				isChange = true;
			}
		}
		if (TextUtils.isEmpty(uniqueId.androidId)) {
			uniqueId.androidId = DeviceUtils.getAndroidId(context);
			if (!TextUtils.isEmpty(uniqueId.androidId)) {
				isChange = true;
			}
		}
		if (isChange) {
			// With org.json, putting a null value removes the key, so a field that is still null
			// is left out of the saved record.
			JSONObject idsJson=new JSONObject();
			try {
				idsJson.put("imei", uniqueId.imei);
				idsJson.put("oaid",  uniqueId.oaid);
				idsJson.put("androidId",  uniqueId.androidId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String enIds = SecretUtils.encrypt(idsJson.toString(), DataCache.getMd5PackageName(context));
			Prefs.get().setStringPrefs(context, "unique_id", enIds);
		}
		LogUtil.d("DeviceUtils", "getUniqueId <end> %s", uniqueId);
		return uniqueId;
	}

	private static final String[] ROOT_RELATED_FILES = new String[]{
			"/su",
			"/su/bin/su",
			"/sbin/su",
			"/data/local/xbin/su",
			"/data/local/bin/su",
			"/data/local/su",
			"/system/xbin/su",
			"/system/bin/su",
			"/system/sd/xbin/su",
			"/system/bin/failsafe/su",
			"/system/bin/cufsdosck",
			"/system/xbin/cufsdosck",
			"/system/bin/cufsmgr",
			"/system/xbin/cufsmgr",
			"/system/bin/cufaevdd",
			"/system/xbin/cufaevdd",
			"/system/bin/conbb",
			"/system/xbin/conbb"
	};

	private static Boolean HAS_ROOT_PRIVILEGE;

	@Keep
	public static boolean hasRootPrivilege() {
		if (HAS_ROOT_PRIVILEGE != null) {
			return HAS_ROOT_PRIVILEGE;
		}

		boolean has = false;
		// Stops at the first listed path that exists; a missing file counts as no match.
		for (String file : ROOT_RELATED_FILES) {
			if (new File(file).exists()) {
				has = true;
				break;
			}
		}
		// Assigns and returns in one step, so only the first call scans the file system.
		return HAS_ROOT_PRIVILEGE = has;
	}

	private static Boolean IS_DEBUGGABLE;

	@Keep
	public static boolean isDebuggable() {
		if (IS_DEBUGGABLE == null) {
			String tags = Build.TAGS;
			// Build.TAGS can be null, and null counts as not debuggable.
			IS_DEBUGGABLE = tags != null && tags.contains("test-keys");
		}
		return IS_DEBUGGABLE;
	}

	private static Boolean IS_PANGUITE_DEVICE;

	@Keep
	public static boolean isPanguiteDevice(Context context) {
		if (IS_PANGUITE_DEVICE == null) {
			String userAgent = getDefaultUserAgent(context);
			// Uses the cached user agent; a null one gives false, and that false is cached.
			IS_PANGUITE_DEVICE = userAgent != null && userAgent.contains("panguite Build/");
		}
		return IS_PANGUITE_DEVICE;
	}

}
