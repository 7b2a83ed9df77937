/*
 * Wraps one app-private SharedPreferences file in a lazily created singleton that holds game
 * settings, per-language hint counts, ranking flags, cached rankings, and launch and purchase
 * state. getInstance must run before any accessor: it loads prefs and one shared Editor into
 * static fields that every method uses, and each setter puts its value and then commits that same
 * editor synchronously. Per-language values are chosen by the stored target language code (1 to
 * 10), so changing it changes which hint count and ranking flag the hint and ranking-info methods
 * read and write. setLastUseDate grants a daily hint, and setLiteVersion can send a purchase log
 * built from market, stage-database and launch-date data.
 */
package com.ralnelia.game.ordering.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ralnelia.game.ordering.database.TSStageDB;
import com.ralnelia.netapi.api.util.API_SaveLogData;
import com.ralnelia.netapi.api.util.PurchaseData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TSPreference {

	/**
	 * Holds today's date as a yyyy-MM-dd string written by setLastUseDate; its absence marks a
	 * first use, which earns no bonus hint.
	 */
	final private static String lastUseDateKey = "last_use_date_value";
	final private static String dbVersionKey = "db_version_value";
	final private static String soundPlayKey = "sound_play_value";

	final private static String nicknameKey = "nickname_value";
	final private static String mainLanguageKey = "main_language_value";
	final private static String targetLanguageKey = "target_language_value";
	final public static String BACK_MUSIC_SET_KEY = "back_music_value";
	final public static String OTHER_SOUND_SET_KEY = "other_sound_value";
	final public static String VIBRATION_SET_KEY = "vibration_value";
	final private static String hintNumKey = "hint_num_value";
	

	final private static String hasInfoKoreanKey = "has_info_value_kor";
	final private static String hasInfoEnglishKey = "has_info_value_eng";
	final private static String hasInfoJapaneseKey = "has_info_value_jan";
	final private static String hasInfoChineseKey = "has_info_value_chi";
	final private static String hasInfoGermanKey = "has_info_value_deu";
	final private static String hasInfoFrenchKey = "has_info_value_fra";
	final private static String hasInfoSpanishKey = "has_info_value_esp";
	final private static String hasInfoIndonesianKey = "has_info_value_idn";
	final private static String hasInfoVietnamKey = "has_info_value_vnm";
	final private static String hasInfoThaiKey = "has_info_value_tha";
	
	// 사전 별 Hint개수 저장.
	final private static String hintNumKoreanKey = "hint_num_value_kor";
	final private static String hintNumEnglishKey = "hint_num_value_eng";
	final private static String hintNumJapaneseKey = "hint_num_value_jan";
	final private static String hintNumChineseKey = "hint_num_value_chi";
	final private static String hintNumGermanKey = "hint_num_value_deu";
	final private static String hintNumSpanishKey = "hint_num_value_esp";
	final private static String hintNumFrenchKey = "hint_num_value_fra";
	final private static String hintNumIndonesianKey = "hint_num_value_idn";
	final private static String hintNumVietnamKey = "hint_num_value_vnm";
	final private static String hintNumThaiKey = "hint_num_value_tha";
	
	// Ranking을 위한 Shared Preference
	final private static String userIdKey = "user_id_value";
	
	// Market
	
	// 1 : TStore
	// 4 : JMarket
	// 5 : SamsungApps
	// 7 : Olleh Appfree
	// 8 : Naver
	// 9 : Amos
	// else : Google
	final private static String marketKey = "KEY_MARKET";
	
	
	final private static String eventPopupDateKey = "KEY_EVENT_POPUP_DATE";
	final private static String setupDateKey = "KEY_SETUP_DATE";
	
	
	
	final private static String gameTypeKey = "KEY_GAME_TYPE";
	final private static String firstLaunchDateKey = "KEY_FIRST_LAUNCH_DATE";
	final private static String firstLaunchKey = "KEY_FIRST_LAUNCH_VALUE";
	final private static String currentCategoryKey = "KEY_CURRENT_CATEGORY_VALUE";

	final private static String nextStageKey = "KEY_NEXT_STAGE";

	/**
	 * Name of the single preferences file that backs every key in this class.
	 */
	private static String prefsName = "com.ralnelia.game.ordering.settings";
	
	final private static String rankingNotiKey = "KEY_RANKING_NOTI";

	final private static String savedRankingKoreanKey = "KEY_SAVED_RANKING_KOREAN";
	final private static String savedRankingEnglishKey = "KEY_SAVED_RANKING_ENGLISH";
	final private static String savedRankingJapaneseKey = "KEY_SAVED_RANKING_JAPANESE";
	final private static String savedRankingChineseKey = "KEY_SAVED_RANKING_CHINESE";
	final private static String savedRankingFrenchKey = "KEY_SAVED_RANKING_FRENCH";
	final private static String savedRankingGermanKey = "KEY_SAVED_RANKING_GERMAN";
	final private static String savedRankingSpanishKey = "KEY_SAVED_RANKING_SPANISH";
	final private static String savedRankingIndonesianKey = "KEY_SAVED_RANKING_INDONESIAN";
	final private static String savedRankingVietnamKey = "KEY_SAVED_RANKING_VIETNAM";
	final private static String savedRankingThaiKey = "KEY_SAVED_RANKING_THAI";
	
	final private static String shortcutInstalledKey = "KEY_SHORTCUT_INSTALLED";
	
	final private static int constZero = 0;
	final private static int constOne = 1;
	final private static int constTwo = 2;
	final private static int constThree = 3;

	
	final private static String liteVersionKey = "lite_version_value";
	
	/**
	 * Field names inside the JSON-like text that setSavedRanking stores per language.
	 */
	public final static String COLUMN_RANKING = "ranking";
	public final static String COLUMN_TARGETLANG = "targetlang";

	final private static String upgradeNotiKey = "GAME_UPGRADE_KEY";
	
	final private static String shareUrlKey = "KEY_SHARE_URL";
	final private static String adCountKey = "KEY_AD_COUNT";
	

	/**
	 * Loaded once by the first getInstance call and shared by all accessors.
	 */
	private static SharedPreferences prefs;
	/**
	 * One editor shared by every setter, so each commit also writes any edits other callers have
	 * put but not yet committed.
	 */
	private static SharedPreferences.Editor editor;
	private static TSPreference instance = null;
	/**
	 * Replaced on every getInstance call; makeRankingId and sendPurchaseLog use whichever context
	 * was passed last.
	 */
	private static Context appContext;
	/**
	 * Default hint count for a language with no stored count; the constructor raises it to 1000 in
	 * debug builds, but only once the first instance is created.
	 */
	public static int BASIC_HINT_NUMBER = 5;
	private TSPreference() {

		if (GameManager.DEBUG) {
			BASIC_HINT_NUMBER = 1000;
		}

	}

	/**
	 * prefs and editor are created only while they are still null, so later contexts never reload
	 * the file; a null context on the first call fails at getSharedPreferences.
	 */
	public static TSPreference getInstance(Context context) {
		appContext = context;
		if (instance == null) {
			instance = new TSPreference();
		}
		if (prefs == null) {
			// Settings shared preferences
			GameManager.d("TSPreference.getInstance context == null?? "
					+ (context == null));
			prefs = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
		}
		if (editor == null) {
			editor = prefs.edit();
		}
		return instance;
	}

	/**
	 * Returns 1 when no value is stored; the catch path converts a boolean stored under the same
	 * key into 1 or 0 and rewrites it as an int.
	 */
	public int getSoundValue() {

		int soundValue = 0;
		try {
			soundValue = prefs.getInt(soundPlayKey, 1);
		} catch (ClassCastException e) {
			// 이전 버젼에서 boolean으로 저장되어 있으면, 초기화를 해줌
			GameManager.e("getSoundValue() : ClassCastException");
			boolean isOn = prefs.getBoolean(soundPlayKey, false);
			if(isOn)
				soundValue = 1;
			else
				soundValue = 0;
			
			// The remove and the put done by setSoundValue go through the shared editor and are
			// committed together, so the key is replaced with an int; the re-read then returns
			// that int.
			editor.remove(soundPlayKey);
			setSoundValue(soundValue);
			soundValue = prefs.getInt(soundPlayKey, 1);
		}

		return soundValue;
	}

	public boolean setSoundValue(int value) {
		editor.putInt(soundPlayKey, value);
		return editor.commit();
	}

	/**
	 * Returns 0 until a version has been stored.
	 */
	public int getDBVersion() {
		return prefs.getInt(dbVersionKey, 0);
	}

	public boolean setDBVersion(int version) {
		editor.putInt(dbVersionKey, version);
		return editor.commit();
	}

	/**
	 * Returns null when no nickname has been stored.
	 */
	public String getNickname() {
		return prefs.getString(nicknameKey, null);
	}

	public boolean setNickname(String nickname) {
		editor.putString(nicknameKey, nickname);
		return editor.commit();
	}

	// 1 : 한국어, 2 : 영어, 3 일어, 4 간체 , 5 프랑스어 , 6독일어 , 7스페인어 , 8 베트남어 9 인도네시아어, 10 태국어
	public int getTargetLanguage() {
		// Defaults to 2 when unset; the same code selects the per-language keys in the hint and
		// ranking methods.
		return prefs.getInt(targetLanguageKey, 2);
	}

	public boolean setTargetLanguage(int lang) {
		editor.putInt(targetLanguageKey, lang);
		return editor.commit();
	}

	public int getMainLanguage() {
		// Defaults to 0, which is outside the 1 to 10 range the target language uses.
		return prefs.getInt(mainLanguageKey, 0);
	}

	public boolean setMaintLanguage(int lang) {
		editor.putInt(mainLanguageKey, lang);
		return editor.commit();
	}

	public boolean isOnBackMusic() {
		// 기본값 true : 음악 켬
		return prefs.getBoolean(BACK_MUSIC_SET_KEY, true);
	}

	public boolean setOnBackMusic(boolean isOn) {
		editor.putBoolean(BACK_MUSIC_SET_KEY, isOn);
		return editor.commit();
	}

	public boolean isOnSound() {
		// 기본값 true : 켬
		return prefs.getBoolean(OTHER_SOUND_SET_KEY, true);
	}
	public boolean setOnSound(boolean isOn) {
		editor.putBoolean(OTHER_SOUND_SET_KEY, isOn);
		return editor.commit();
	}

	public boolean isOnVibration() {
		// 기본값 true : 켬
		return prefs.getBoolean(VIBRATION_SET_KEY, true);
	}
	public boolean setOnVibration(boolean isOn) {
		editor.putBoolean(VIBRATION_SET_KEY, isOn);
		return editor.commit();
	}	

	
	/**
	 * Reads the hint count for the current target language, falling back to BASIC_HINT_NUMBER when
	 * that language has none stored; a code outside 1 to 10 matches no case and returns 0.
	 */
	public int getNumberOfHint() {

		
		int currentLang = getTargetLanguage();
		
		int numberOfHint = 0;
		switch (currentLang) {

		case 1:
			numberOfHint = prefs.getInt(hintNumKoreanKey, BASIC_HINT_NUMBER);
			break;
		case 2:
			numberOfHint = prefs.getInt(hintNumEnglishKey, BASIC_HINT_NUMBER);
			break;
		case 3:
			numberOfHint = prefs.getInt(hintNumJapaneseKey, BASIC_HINT_NUMBER);
			break;
		case 4:
			numberOfHint = prefs.getInt(hintNumChineseKey, BASIC_HINT_NUMBER);
			break;
		case 5:
			numberOfHint = prefs.getInt(hintNumFrenchKey, BASIC_HINT_NUMBER);
			break;
		case 6:
			numberOfHint = prefs.getInt(hintNumGermanKey, BASIC_HINT_NUMBER);
			break;
		case 7:
			numberOfHint = prefs.getInt(hintNumSpanishKey, BASIC_HINT_NUMBER);
			break;
		case 8:
			numberOfHint = prefs.getInt(hintNumVietnamKey, BASIC_HINT_NUMBER);
			break;
		case 9:
			numberOfHint = prefs.getInt(hintNumIndonesianKey, BASIC_HINT_NUMBER);		
			break;
			
		case 10:
			numberOfHint = prefs.getInt(hintNumThaiKey, BASIC_HINT_NUMBER);
			break;
		}
		return numberOfHint;
	}

	/**
	 * Reads the current count through getNumberOfHint and stores the sum, so a fresh English
	 * profile with the default of 5 and an increment of 1 stores 6; a negative increment lowers
	 * it, and an unmatched language code puts nothing but still commits.
	 */
	public boolean setIncreseHint(int increseNum) {
		int currentLang = getTargetLanguage();

		int hintNum = getNumberOfHint();
		
		switch (currentLang) {

		case 1:
			editor.putInt(hintNumKoreanKey, hintNum + increseNum);
			break;
		case 2:
			editor.putInt(hintNumEnglishKey, hintNum + increseNum);
			break;
		case 3:
			editor.putInt(hintNumJapaneseKey, hintNum + increseNum);
			break;
		case 4:
			editor.putInt(hintNumChineseKey, hintNum + increseNum);
			break;
		case 5:
			editor.putInt(hintNumFrenchKey, hintNum + increseNum);
			break;
		case 6:
			editor.putInt(hintNumGermanKey, hintNum + increseNum);
			break;
		case 7:
			editor.putInt(hintNumSpanishKey, hintNum + increseNum);
			break;
		case 8:
			editor.putInt(hintNumVietnamKey, hintNum + increseNum);
			break;
		case 9:
			editor.putInt(hintNumIndonesianKey, hintNum + increseNum);
			break;
			
		case 10:
			editor.putInt(hintNumThaiKey, hintNum + increseNum);
			break;
		}
		return editor.commit();
	}

	public boolean setLastUseDate() {
		// 마지막으로 사용한 날짜를 가져옴.
		String lastUseDateStr = getLastUseDate();

		Date currentDate = new Date();

		// 현재 날짜를 문자열로 만듦
		SimpleDateFormat targetSdf = new SimpleDateFormat("yyyy-MM-dd");
		// The date string uses the device's default time zone and locale, so "today" follows local
		// midnight.
		String currentDateStr = targetSdf.format(currentDate);

		// 마지막으로 사용한 날이 있고, 오늘과 날짜가 다를 경우, 해당언어의 Hint를 1개
		// 추가시켜줌
		if (lastUseDateStr != null && lastUseDateStr.equals(currentDateStr) == false) {
			// Only one hint is added however many days have passed since the stored date, and it
			// goes to whichever language is the current target.
			setIncreseHint(1);
		}
		// 현재 날짜를 Preference에 집어넣어줌
		editor.putString(lastUseDateKey, currentDateStr);
		// The date is written even on the first use, so the bonus check above starts working from
		// the next day.
		return editor.commit();
	}

	public String getLastUseDate() {

		return prefs.getString(lastUseDateKey, null);
	}

	/**
	 * The purchase log is sent before the flag is written because sendPurchaseLog only acts while
	 * the stored flag still reads lite; writing first would stop the log being sent. It needs a
	 * stored first-launch date.
	 */
	public boolean setLiteVersion(boolean isLite, boolean isReal) {
		if (!isLite && isReal){
			// lite -> addFree 버젼으로 바뀔때
			if( getFirstLaunchDate() != null)
				sendPurchaseLog();
		}
		// In debug builds nothing is stored and true is returned, so getLiteVersion keeps its
		// earlier value.
		if (GameManager.DEBUG) {
			// 디버그 모드일때는 저장하지 않음
			return true;
		} else {

			editor.putBoolean(liteVersionKey, isLite);
			return editor.commit();
		}
	}

	/**
	 * Returns true when no value has been stored.
	 */
	public boolean getLiteVersion() {
		return prefs.getBoolean(liteVersionKey, true);
	}

	public boolean setUpgradeNoti(boolean isTRUE) {
		editor.putBoolean(upgradeNotiKey, isTRUE);
		return editor.commit();
	}

	public boolean getUpgradeNoti() {
		// Returns true until the notice has been turned off.
		return prefs.getBoolean(upgradeNotiKey, true);
	}

	// userId를 만든다. 이를 기초로 랭킹 집계에 사용된다.
		public boolean makeRankingId() {
			// 저장된 값이 없을경우, 값을 생성하고 리턴한다.
			if (getUserId() == null) {
	
				// The id is built once and kept. It is the device model, then the telephony device
				// id, or the Wi-Fi MAC address when that id is null or empty, then "Lite" when the package
				// name contains ".lite". Spaces are removed before storing. When an id already
				// exists, this returns true without writing.
				StringBuffer idBuffer = new StringBuffer();
	
				// 기종을 붙임
				idBuffer.append(android.os.Build.MODEL);
	
				// 전화기 일련번호 또는 WIFI MAC
				final TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
				// Either id source may be unavailable; if the MAC address is null too,
				// StringBuffer appends the text "null".
				String deviceId = tm.getDeviceId();
				if (deviceId == null || deviceId.length() < 1) {
					// 전화기 번호로 아이디를 만들 수 없는 경우 Wifi의 맥주소 대체를 시도함
					WifiManager wimanager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
					String macAddress = wimanager.getConnectionInfo().getMacAddress();
					deviceId = macAddress;
				}
				idBuffer.append(deviceId);
	
				// lite 인지, full 인지 구별한다.
				String tmpPackageName = appContext.getPackageName();
	
				// Matches ".lite" anywhere in the package name, not only as a suffix.
				int liteIntex = tmpPackageName.indexOf(".lite");
				if (liteIntex >= 0) {
					idBuffer.append("Lite");
				}
				editor.putString(userIdKey, eliminateAllSpaces(idBuffer.toString()));
				return editor.commit();
			}
			return true;
		}
	
		/**
		 * Strips spaces again on read and returns null when no id has been stored.
		 */
		public String getUserId() {
			return eliminateAllSpaces(prefs.getString(userIdKey, null));
		}
		
		/**
		 * Stores the flag under the current target language's key; for a code outside 1 to 10
		 * nothing is put, but the shared editor is still committed.
		 */
		public boolean setHasRnkingInfo(boolean isTrue){
			switch (getTargetLanguage()) {
			case 1:
				editor.putBoolean(hasInfoKoreanKey, isTrue);
				break;
			case 2:
				editor.putBoolean(hasInfoEnglishKey, isTrue);
				break;
			case 3:
				editor.putBoolean(hasInfoJapaneseKey, isTrue);
				break;
			case 4:
				editor.putBoolean(hasInfoChineseKey, isTrue);
				break;
			case 5:
				editor.putBoolean(hasInfoFrenchKey, isTrue);
				break;
			case 6:
				editor.putBoolean(hasInfoGermanKey, isTrue);
				break;
			case 7:
				editor.putBoolean(hasInfoSpanishKey, isTrue);
				break;

			case 8:
				editor.putBoolean(hasInfoVietnamKey,isTrue);
				break;
			case 9:
				editor.putBoolean(hasInfoIndonesianKey, isTrue);
				break;
				
			case 10:
				editor.putBoolean(hasInfoThaiKey,isTrue);
				break;
			
		}
		return editor.commit();
	}
	
		/**
		 * Returns false when the flag for the current target language was never set or the
		 * language code is outside 1 to 10.
		 */
		public boolean isHasRankingInfo(){
			boolean ret = false;
			switch (getTargetLanguage()) {
			case 1:
				ret = prefs.getBoolean(hasInfoKoreanKey, false);
				break;
			case 2:
				ret = prefs.getBoolean(hasInfoEnglishKey, false);
				break;
			case 3:
				ret = prefs.getBoolean(hasInfoJapaneseKey, false);
				break;
			case 4:
				ret = prefs.getBoolean(hasInfoChineseKey, false);
				break;
			case 5:
				ret = prefs.getBoolean(hasInfoFrenchKey, false);
				break;
			case 6:
				ret = prefs.getBoolean(hasInfoGermanKey, false);
				break;
			case 7:
				ret = prefs.getBoolean(hasInfoSpanishKey, false);
				break;

			case 8:
				ret = prefs.getBoolean(hasInfoVietnamKey, false);
				break;
			case 9:
				ret = prefs.getBoolean(hasInfoIndonesianKey, false);
				break;
				
			case 10:
				ret = prefs.getBoolean(hasInfoThaiKey, false);
				break;
			
		}
		
		return ret;
	}
		
	/**
	 * Creates the id first if needed; if that commit fails, the read that follows can still return
	 * null.
	 */
	public String makeAndGetUserId() {
		makeRankingId();
		return getUserId();
	}
	
	/**
	 * 문자열에서 모든 공백을 제거 한다
	 * 
	 * @param str
	 *            파라미터가 되는 문자열
	 * @return 공백이 제거된 스트링
	 */
	public static String eliminateAllSpaces(String str) {
		// Only the plain space character is removed, not tabs or other whitespace; a null input
		// returns null.
		String _retVal = null;
		if (str != null) {
			char[] chrs = str.toCharArray();
			int _count = 0;
			for (int i = 0; i < chrs.length; i++) {
				if (chrs[i] == ' ')
					_count++;
			}
			// The first pass counts spaces so the copy array is sized exactly, so "a b c" with two
			// spaces becomes a 3-char array holding "abc".
			char[] _chr = new char[chrs.length - _count];
			int point = 0;
			for (int i = 0; i < chrs.length; i++) {
				if (chrs[i] != ' ') {
					_chr[point] = chrs[i];
					point++;
				}
			}
			_retVal = String.valueOf(_chr);
		}

		return _retVal;
	}

	public boolean getShortcutInstalled() {
		return prefs.getBoolean(shortcutInstalledKey, false);
	}

	public boolean setShortcutInstalled(boolean isTrue) {
		editor.putBoolean(shortcutInstalledKey, isTrue);
		return editor.commit();
	}

	/**
	 * The key comes from rankingKeyFor; when no ranking is cached, or the read throws (for example
	 * a non-string value under the key), null is returned.
	 */
	public String getSavedRanking(int targetLangId) {
		String saved = null;
		String savedRankingKey = null;

		savedRankingKey = rankingKeyFor(targetLangId);

		try {
			saved = prefs.getString(savedRankingKey, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return saved;
	}

	/**
	 * Maps a language code from 1 to 10 to its cached-ranking key and returns null for any other
	 * code.
	 */
	private String rankingKeyFor(int targetLangId) {
		String savedRankingKey = null;
		switch (targetLangId) {
		case 1:
			savedRankingKey = savedRankingKoreanKey;
			break;
		case 2:
			savedRankingKey = savedRankingEnglishKey;
			break;
		case 3:
			savedRankingKey = savedRankingJapaneseKey;
			break;
		case 4:
			savedRankingKey = savedRankingChineseKey;
			break;
		case 5:
			savedRankingKey = savedRankingFrenchKey;
			break;
		case 6:
			savedRankingKey = savedRankingGermanKey;
			break;
		case 7:
			savedRankingKey = savedRankingSpanishKey;
			break;
		case 8:
			savedRankingKey = savedRankingVietnamKey;
			break;
		case 9:
			savedRankingKey = savedRankingIndonesianKey;
			break;
		case 10:
			savedRankingKey = savedRankingThaiKey;
			break;
		}
		return savedRankingKey;
	}

	/**
	 * Both numbers are stored as quoted strings, so ranking 12 for language 2 becomes
	 * {"ranking":"12", "targetlang":"2"} under the English key.
	 */
	public boolean setSavedRanking(int ranking, int targetLangId) {
		StringBuffer json = new StringBuffer();
		json.append("{");
		json.append("\"").append(COLUMN_RANKING).append("\":\"").append(ranking).append("\", ");
		json.append("\"").append(COLUMN_TARGETLANG).append("\":\"").append(targetLangId).append("\"");
		json.append("}");

		String savedRankingKey = rankingKeyFor(targetLangId);

		editor.putString(savedRankingKey, json.toString());
		return editor.commit();
	}

	public boolean getRankingNoti() {
		return prefs.getBoolean(rankingNotiKey, true);
	}

	public boolean setRankingNoti(boolean isTRUE) {
		editor.putBoolean(rankingNotiKey, isTRUE);
		return editor.commit();
	}

	/**
	 * Returns false until set.
	 */
	public boolean getGoNextStage() {
		return prefs.getBoolean(nextStageKey, false);
	}

	public boolean setGoNextStage(boolean isTRUE) {
		editor.putBoolean(nextStageKey, isTRUE);
		return editor.commit();
	}

	/**
	 * Returns 0 when no category has been stored.
	 */
	public int getCurrentCategory() {
		return prefs.getInt(currentCategoryKey, 0);
	}

	public boolean setCurrentCategory(int category) {

		editor.putInt(currentCategoryKey, category);
		return editor.commit();
	}

	/**
	 * Returns true until the flag has been cleared.
	 */
	public boolean getIsFirstLaunch() {
		return prefs.getBoolean(firstLaunchKey, true);
	}

	public boolean setIsFirstLaunch(boolean isTRUE) {
		editor.putBoolean(firstLaunchKey, isTRUE);
		return editor.commit();
	}

	/**
	 * Returns null until a date is stored; setLiteVersion sends a purchase log only when this is
	 * non-null.
	 */
	public String getFirstLaunchDate() {
		return prefs.getString(firstLaunchDateKey, null);
	}

	public boolean setFirstLaunchDate(String date) {
		editor.putString(firstLaunchDateKey, date);
		return editor.commit();
	}

	/**
	 * Returns -1 when no game type has been stored.
	 */
	public int getGameType() {

		return prefs.getInt(gameTypeKey, -1);
	}

	public boolean setGameType(int gameType) {
		editor.putInt(gameTypeKey, gameType);
		return editor.commit();
	}

	/**
	 * Returns -1 when unset; sendPurchaseLog maps any code without a listed name, -1 included, to
	 * its default market name.
	 */
	public int getMarket() {
		return prefs.getInt(marketKey, -1);
	}

	public boolean setMarket(int marketType) {
		editor.putInt(marketKey, marketType);
		return editor.commit();
	}

	
	/**
	 * Records today as a yyyy-MM-dd string in the default time zone, which isPopupEvent compares
	 * against.
	 */
	public boolean setEventPopupDate() {
		Date currentDate = new Date();

		// 현재 날짜를 문자열로 만듦
		SimpleDateFormat targetSdf = new SimpleDateFormat("yyyy-MM-dd");
		String currentDateStr = targetSdf.format(currentDate);
		editor.putString(eventPopupDateKey, currentDateStr);
		return editor.commit();
	}
	public String getEventPopupeDate() {
		return prefs.getString(eventPopupDateKey, null);
		
	}
	/**
	 * Returns true when no popup date is stored or the stored one is not today, so a caller that
	 * calls setEventPopupDate after showing the popup gets at most one per calendar day.
	 */
	public boolean isPopupEvent(){
		
		boolean popupEvent = true;
		String poupupDate = getEventPopupeDate();
		if(poupupDate != null){
			Date currentDate = new Date();

			// 현재 날짜를 문자열로 만듦
			SimpleDateFormat targetSdf = new SimpleDateFormat("yyyy-MM-dd");
			String currentDateStr = targetSdf.format(currentDate);
	
			popupEvent = !poupupDate.equals(currentDateStr);
		}
		
		return popupEvent;
	}
	/**
	 * Overwrites the stored value on each call with local midnight of the current day in epoch
	 * milliseconds.
	 */
	public boolean setSetupDate(){

		// 오늘 0시 0분 0초
		Calendar cal = Calendar.getInstance();
		
		cal.set(Calendar.HOUR_OF_DAY,0);
		cal.set(Calendar.MINUTE,00);
		cal.set(Calendar.SECOND,00);
		cal.set(Calendar.MILLISECOND,0);
		long millisVal = cal.getTimeInMillis();

		editor.putLong(setupDateKey, millisVal);
		return editor.commit();
	}
	
	/**
	 * Returns 0 when setSetupDate has never run.
	 */
	public long getSetupDate(){
		long retDate = prefs.getLong(setupDateKey, 0);
		return retDate;
	}
	
	/**
	 * Any failure inside the outer try is printed and nothing is sent; if the package lookup
	 * fails, pi stays null and reading pi.packageName ends in that catch.
	 */
	private void sendPurchaseLog(){
		
		// Does nothing unless the stored flag still reads lite; setLiteVersion relies on calling
		// this before it stores the new value.
		if(getLiteVersion()){
			try{
				PackageInfo pi = null;
				try {
					pi = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// 마켓을 알아낸다.
				
				int market = getMarket(); 
				String marketName = "Google";
				// Turns the stored market code into a name using the codes listed at the market
				// key declaration.
				if(market == 1){
					marketName = "TStore";
				} else if(market == 8){
					marketName = "Naver";
				} else if(market == 7){
					marketName = "Olleh Appfree";
				} else if(market == 4){
					marketName = "JMarket";
				} else if(market == 5){
					marketName = "SamsungApps";
				}else if(market == 9){
					marketName = "Amos";
				}
				// 언어별 클리어스테이지를 알아낸다.
				TSStageDB stageDB = TSStageDB.getInstance(appContext);
				String clearInfo = "";
				StringBuffer buffer = new StringBuffer();
				// The stage database is opened only for these three reads and closed before the
				// network call.
				stageDB.open();
				int korean = stageDB.getLastClearStage(1);
				// Stages are read for language codes 1, 2 and 3 only and joined with "|", so
				// clears of 12, 5 and 0 give "12|5|0".
				int english = stageDB.getLastClearStage(2);
				int japanese = stageDB.getLastClearStage(3);
				
				buffer.append(korean);
				buffer.append("|");
				buffer.append(english);
				buffer.append("|");
				buffer.append(japanese);
				clearInfo = buffer.toString();
				stageDB.close();
				String packageName = pi.packageName;
				
				PurchaseData data = new PurchaseData(packageName, 
						marketName, pi.versionName, 
						clearInfo, getFirstLaunchDate());
					
                // The log is passed to the API with a SaveLogCallback that receives its result;
                // this method does not wait for it.
                API_SaveLogData saveLogData = new API_SaveLogData(appContext, new SaveLogCallback());
                saveLogData.callAPI(null, data);
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	
	public String getShareURL(){
		return prefs.getString(shareUrlKey, null);
	}
	public boolean setShareURL(String uri){

		editor.putString(shareUrlKey, uri);
		return editor.commit();
	}
	/**
	 * Returns 0 until a count has been stored.
	 */
	public int getAdCount(){
		
		return prefs.getInt(adCountKey, 0);	
	}
	public boolean setAdCount(int cnt){
		editor.putInt(adCountKey, cnt);
		return editor.commit();
	}
	
}
