/*
 * Holds the fixed codes used by the in-app billing code: progress and dialog codes, purchase
 * command numbers, billing broadcast action names, purchase result codes, string keys and hint
 * item indices. It also has three static lookups that pick a license key string and product ID
 * lists for the running app. Each lookup first checks the package name from the given Context for
 * the substrings "test", "lite" and "pro". Only when none of them match does it read the target
 * language from TSPreference and switch on it for cases 1 to 10. No method keeps state, so each
 * call reflects the current package name and stored language setting.
 */
package com.ralnelia.inappbilling;

import android.content.Context;

import com.ralnelia.game.ordering.main.TSPreference;

/**
 * Has only static members, so no instance is needed, and no method caches a result, so a changed
 * target language takes effect on the next call.
 */
public class Consts {

	/**
	 * 다이얼로그 호출을 위한 변수
	 */
	// progress
	public static final int DIALOG_HIDE = 0;
	/**
	 * DIALOG_SHOW and DIALOG_PROGRESS below both equal 1, so the progress codes and the dialog
	 * codes are separate number spaces, and a value only has meaning alongside the group it came
	 * from.
	 */
	public static final int DIALOG_SHOW = 1;
	
	// dialog
	public static final int DIALOG_PROGRESS = 1;
	/**
	 * Dialog codes run from 1 to 5 without gaps, starting with DIALOG_PROGRESS at 1, so the next
	 * free dialog number is 6.
	 */
	public static final int DIALOG_PURCHASE_SUCCESS = 2;
	public static final int DIALOG_PURCHASE_ALREADY = 3;
	public static final int DIALOG_PURCHASE_ERROR = 4;
	public static final int DIALOG_PURCHASE_INFO = 5;
	
	
	// In-app Purchasing
	public static final int COMMAND_PURCHASE = 0;
	/**
	 * Each command has its own number from 0 to 8 with no repeats, so a new command would take 9.
	 */
	public static final int COMMAND_ITEM_AUTH = 1;
	public static final int COMMAND_WHOLE_ITEMS_AUTH = 2;
	public static final int COMMAND_ITEM_USE = 3;	// 아이템 사용.
	public static final int COMMAND_PURCHSED_ITEM_LIST = 4;
	public static final int COMMAND_REQUEST_PRODUCT_INFO = 5;
	public static final int COMMAND_REQUEST_PURCHASE_HISTORY = 6;
	public static final int COMMAND_CHANGE_PRODUCT_PROPERTIES = 7;
	public static final int COMMAND_REQUEST_PRODUCT_LIST = 8; // 제품의 리스트
	/**
	 * A string constant placed among the int command numbers; it is not itself a command number.
	 */
	public static final String COMMAND_STORE_KEY = "COMMAND_STORE_KEY";
	
	
	/**
	 * 구글 Intent 호출을 위한 변수
	 */
	// Broadcast intent
	public final static String ACTION_PURCHASE_STATE_CHANGED = "com.android.vending.billing.PURCHASE_STATE_CHANGED";
	/**
	 * These three broadcast action strings share one prefix, while the three internal action
	 * strings below share a different prefix.
	 */
	public final static String ACTION_NOTIFY = "com.android.vending.billing.IN_APP_NOTIFY";
	public final static String ACTION_RESPONSE_CODE = "com.android.vending.billing.RESPONSE_CODE";
	// Internal Services
	public static final String ACTION_GET_PURCHASE_INFORMATION = "com.example.dungeons.GET_PURCHASE_INFORMATION";
	public static final String ACTION_CONFIRM_NOTIFICATION = "com.example.dungeons.CONFIRM_NOTIFICATION";
	public static final String ACTION_RESTORE_TRANSACTIONS = "com.example.dungeons.RESTORE_TRANSACTIONS";
	
	/**
	 * In-app purchasing을 체크하기 위한 Response Code들..
	 */
	public static final int RESULT_OK = 0;	// 결제 완료
	/**
	 * RESULT_OK is 0 and RESULT_PURCHASED is -1, while the error results sit in a band from -9999
	 * to -9997, so a test such as result < RESULT_PURCHASED matches every error code here and
	 * neither of the two non-error values.
	 */
	public static final int RESULT_PURCHASED = -1;  // 이전에 결재가 이미 되어있음
	public static final int RESULT_ERR_VERIFY_FAILED_RECEIPT = -9998;	// 검증이 실패함
	public static final int RESULT_ERR_POINT_CHARGE_FAILED = -9997;	// 서버에서 실패했음
	public static final int RESULT_ERR_UNKNOWN = -9999;	// 알 수 없는 결과가 돌아왔음
	 
	/**
	 * Each key value is used exactly as written, so changing one of these strings changes what
	 * every user of the constant reads or writes under it.
	 */
	public static final String INAPP_RESPONSE_CODE = "response_code";
	public static final String INAPP_REQUEST_ID = "request_id";
	public static final String INAPP_SIGNED_DATA = "inapp_signed_data";
	public static final String INAPP_SIGNATURE = "inapp_signature";
	public static final String NOTIFICATION_ID = "notification_id";
	public static final String INAPP_SKU_KEY = "INAPP_SKU_KEY";
	public static final String INAPP_RESULT_KEY = "INAPP_RESULT_KEY";

	
	
	/**
	 * HINT_50 to HINT_600 are 0 to 3 and match the slot order of getInappHintItemIdArray, so
	 * arProduct[HINT_150] is the item_150 ID. getInappHintItemIdArray2 returns only three slots,
	 * so indexing its result with HINT_600 (3) throws ArrayIndexOutOfBoundsException.
	 */
	public static final int HINT_50 = 0;
	public static final int HINT_150 = 1;
	public static final int HINT_300 = 2;
	public static final int HINT_600 = 3;
	
	
	/**
	 * Google Play Store의 Application 별로 다른 License Key 값을 넣어 주어야 함.
	 */
	public static String getGoogleLicenseKey(Context context) {
		// Stays null unless a branch assigns it, so the caller gets null when the package matches
		// none of the substrings and the target language is outside 1 to 10.
		String strKey = null;
		String strPackageName = context.getPackageName();
		
		// Plain substring tests checked in the order test, lite, pro: a package name containing
		// both "test" and "pro" takes this first branch, and any name with "pro" anywhere in it
		// counts, not only one ending in it.
		if (strPackageName.contains("test")) {
			strKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
		} else if (strPackageName.contains("lite")) {
			strKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
		} else if (strPackageName.contains("pro")) {
			strKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
		} else {
			// Reached only for package names without the three substrings; the key then depends on
			// the stored target language, case 10 assigns a string different from the other cases,
			// and there is no default branch.
			switch (TSPreference.getInstance(context).getTargetLanguage()) {
				case 1:	// 한국어
					strKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
					break;

				case 2:	// 영어
					strKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
					break;
					
				case 3:	// 일본어
					strKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
					break;
					
				case 4:	// 중국어
					strKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
					break;
					
				case 5:	// 프랑스어
					strKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
					break;
					
				case 6:	// 독일어
					strKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
					break;
					
				case 7:	// 스페인어
					strKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
					break;
					
				case 8:	// 베트남어
					strKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
					break;
					
				case 9:	// 인도네시아어
					strKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
					break;
					
				case 10:	// 태국어
					strKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY_THA";
					break;
			}
		}
		return strKey;
	}
	
	
	/**
	 * Inapp item 들의 item id 정의. target lang 과 동일하게 설정
	 */
	public static String[] getInappItemIdArray(Context context) {
		// Null until a branch sets it, and returned as null for an unmatched language, so callers
		// must check it before reading its length.
		String[] arProduct = null;
		String strPackageName = context.getPackageName();
		
		// Unlike getGoogleLicenseKey, all three substrings share one branch here, so test, lite
		// and pro packages get the same three pro product IDs.
		if (strPackageName.contains("test") || strPackageName.contains("lite") || strPackageName.contains("pro")) {
			arProduct = new String[3];
			arProduct[0] = "com.ralnelia.talk.pro.ad";
			arProduct[1] = "com.ralnelia.talk.pro";
			arProduct[2] = "com.ralnelia.talk.pro30";
		} else {
			TSPreference p = TSPreference.getInstance(context);
			// Each language case builds the same three-slot layout from its language code: slot 0
			// ends in .ad, slot 1 is the bare code and slot 2 ends in 30. For example, target
			// language 2 gives com.ralnelia.talk.inapp.eng.ad, com.ralnelia.talk.inapp.eng and
			// com.ralnelia.talk.inapp.eng30.
			switch (p.getTargetLanguage()) {
				case 1:	// 한국어
					arProduct = new String[3];

					// 광고
					arProduct[0] = "com.ralnelia.talk.inapp.kor.ad";
					arProduct[1] = "com.ralnelia.talk.inapp.kor";
					arProduct[2] = "com.ralnelia.talk.inapp.kor30";
					break;

				case 2:	// 영어
					arProduct = new String[3];

					// 광고
					arProduct[0] = "com.ralnelia.talk.inapp.eng.ad";
					arProduct[1] = "com.ralnelia.talk.inapp.eng";
					arProduct[2] = "com.ralnelia.talk.inapp.eng30";
					break;
					
				case 3:	// 일본어
					arProduct = new String[3];

					// 광고
					arProduct[0] = "com.ralnelia.talk.inapp.jpn.ad";
					arProduct[1] = "com.ralnelia.talk.inapp.jpn";
					arProduct[2] = "com.ralnelia.talk.inapp.jpn30";
					break;
					
				case 4:	// 중국어
					arProduct = new String[3];

					// 광고
					arProduct[0] = "com.ralnelia.talk.inapp.chn.ad";
					arProduct[1] = "com.ralnelia.talk.inapp.chn";
					arProduct[2] = "com.ralnelia.talk.inapp.chn30";
					break;
					
				case 5:	// 프랑스어
					arProduct = new String[3];

					// 광고
					arProduct[0] = "com.ralnelia.talk.inapp.fra.ad";
					arProduct[1] = "com.ralnelia.talk.inapp.fra";
					arProduct[2] = "com.ralnelia.talk.inapp.fra30";
					break;
					
				case 6:	// 독일어
					arProduct = new String[3];

					// 광고
					arProduct[0] = "com.ralnelia.talk.inapp.deu.ad";
					arProduct[1] = "com.ralnelia.talk.inapp.deu";
					arProduct[2] = "com.ralnelia.talk.inapp.deu30";
					break;
					
				case 7:	// 스페인어
					arProduct = new String[3];

					// 광고
					arProduct[0] = "com.ralnelia.talk.inapp.spa.ad";
					arProduct[1] = "com.ralnelia.talk.inapp.spa";
					arProduct[2] = "com.ralnelia.talk.inapp.spa30";
					break;
					
				case 8:	// 베트남어
					arProduct = new String[3];

					// 광고
					arProduct[0] = "com.ralnelia.talk.inapp.vie.ad";
					arProduct[1] = "com.ralnelia.talk.inapp.vie";
					arProduct[2] = "com.ralnelia.talk.inapp.vie30";
					break;
					
				case 9:	// 인도네시아어
					arProduct = new String[3];

					// 광고
					arProduct[0] = "com.ralnelia.talk.inapp.ind.ad";
					arProduct[1] = "com.ralnelia.talk.inapp.ind";
					arProduct[2] = "com.ralnelia.talk.inapp.ind30";
					break;
					
				case 10:	// 태국어
					arProduct = new String[3];

					// 광고
					arProduct[0] = "com.ralnelia.talk.inapp.tha.ad";
					arProduct[1] = "com.ralnelia.talk.inapp.tha";
					arProduct[2] = "com.ralnelia.talk.inapp.tha30";
					break;
			}
		}
		// Every branch allocates a new array, so a caller that changes the returned array does not
		// affect later calls.
		return arProduct;
	}
	
	
	/**
	 * Inapp hint item 들의 item id 정의
	 */
	public static String[] getInappHintItemIdArray(Context context) {
		String[] arProduct = null;
		
		String strPackageName = context.getPackageName();
		// Uses the same package-name rule as getInappItemIdArray, and the four slots follow the
		// HINT_50 to HINT_600 index order.
		if (strPackageName.contains("test") ||
			strPackageName.contains("lite") ||
			strPackageName.contains("pro")) {
			// Hint product
			arProduct = new String[4];
			arProduct[0] = "com.ralnelia.talk.pro.item_50";
			arProduct[1] = "com.ralnelia.talk.pro.item_150";
			arProduct[2] = "com.ralnelia.talk.pro.item_300";
			arProduct[3] = "com.ralnelia.talk.pro.item_600";
		} else {
			TSPreference p = TSPreference.getInstance(context);
			// The language cases differ only in the three-letter code inside each ID. Target
			// language 10 yields com.ralnelia.talk.inapp.tha.item_50 through
			// com.ralnelia.talk.inapp.tha.item_600, and a value outside 1 to 10 leaves the result
			// null.
			switch (p.getTargetLanguage()) {
				case 1:	// 한국어
					// Hint product
					arProduct = new String[4];
					arProduct[0] = "com.ralnelia.talk.inapp.kor.item_50";
					arProduct[1] = "com.ralnelia.talk.inapp.kor.item_150";
					arProduct[2] = "com.ralnelia.talk.inapp.kor.item_300";
					arProduct[3] = "com.ralnelia.talk.inapp.kor.item_600";
					break;

				case 2:	// 영어
					// Hint product
					arProduct = new String[4];
					arProduct[0] = "com.ralnelia.talk.inapp.eng.item_50";
					arProduct[1] = "com.ralnelia.talk.inapp.eng.item_150";
					arProduct[2] = "com.ralnelia.talk.inapp.eng.item_300";
					arProduct[3] = "com.ralnelia.talk.inapp.eng.item_600";
					break;
					
				case 3:	// 일본어
					// Hint product
					arProduct = new String[4];
					arProduct[0] = "com.ralnelia.talk.inapp.jpn.item_50";
					arProduct[1] = "com.ralnelia.talk.inapp.jpn.item_150";
					arProduct[2] = "com.ralnelia.talk.inapp.jpn.item_300";
					arProduct[3] = "com.ralnelia.talk.inapp.jpn.item_600";
					break;
					
				case 4:	// 중국어
					// Hint product
					arProduct = new String[4];
					arProduct[0] = "com.ralnelia.talk.inapp.chn.item_50";
					arProduct[1] = "com.ralnelia.talk.inapp.chn.item_150";
					arProduct[2] = "com.ralnelia.talk.inapp.chn.item_300";
					arProduct[3] = "com.ralnelia.talk.inapp.chn.item_600";
					break;
					
				case 5:	// 프랑스어
					// Hint product
					arProduct = new String[4];
					arProduct[0] = "com.ralnelia.talk.inapp.fra.item_50";
					arProduct[1] = "com.ralnelia.talk.inapp.fra.item_150";
					arProduct[2] = "com.ralnelia.talk.inapp.fra.item_300";
					arProduct[3] = "com.ralnelia.talk.inapp.fra.item_600";
					break;
					
				case 6:	// 독일어
					// Hint product
					arProduct = new String[4];
					arProduct[0] = "com.ralnelia.talk.inapp.deu.item_50";
					arProduct[1] = "com.ralnelia.talk.inapp.deu.item_150";
					arProduct[2] = "com.ralnelia.talk.inapp.deu.item_300";
					arProduct[3] = "com.ralnelia.talk.inapp.deu.item_600";
					break;
					
				case 7:	// 스페인어
					// Hint product
					arProduct = new String[4];
					arProduct[0] = "com.ralnelia.talk.inapp.spa.item_50";
					arProduct[1] = "com.ralnelia.talk.inapp.spa.item_150";
					arProduct[2] = "com.ralnelia.talk.inapp.spa.item_300";
					arProduct[3] = "com.ralnelia.talk.inapp.spa.item_600";
					break;
					
				case 8:	// 베트남어
					// Hint product
					arProduct = new String[4];
					arProduct[0] = "com.ralnelia.talk.inapp.vie.item_50";
					arProduct[1] = "com.ralnelia.talk.inapp.vie.item_150";
					arProduct[2] = "com.ralnelia.talk.inapp.vie.item_300";
					arProduct[3] = "com.ralnelia.talk.inapp.vie.item_600";
					break;
					
				case 9:	// 인도네시아어
					// Hint product
					arProduct = new String[4];
					arProduct[0] = "com.ralnelia.talk.inapp.ind.item_50";
					arProduct[1] = "com.ralnelia.talk.inapp.ind.item_150";
					arProduct[2] = "com.ralnelia.talk.inapp.ind.item_300";
					arProduct[3] = "com.ralnelia.talk.inapp.ind.item_600";
					break;
					
				case 10:	// 태국어
					// Hint product
					arProduct = new String[4];
					arProduct[0] = "com.ralnelia.talk.inapp.tha.item_50";
					arProduct[1] = "com.ralnelia.talk.inapp.tha.item_150";
					arProduct[2] = "com.ralnelia.talk.inapp.tha.item_300";
					arProduct[3] = "com.ralnelia.talk.inapp.tha.item_600";
					break;
			}
		}
		return arProduct;
	}

	/**
	 * Inapp hint item 들의 item id 정의
     * 50,150,300만 리턴
	 */
	public static String[] getInappHintItemIdArray2(Context context) {
		// Null unless a branch below fills it.
		String[] arProduct = null;

		String strPackageName = context.getPackageName();
		// Makes the same selection as getInappHintItemIdArray, but every branch allocates three
		// slots and leaves out the item_600 ID, so only indices 0 to 2, that is HINT_50 to
		// HINT_300, are valid.
		if (strPackageName.contains("test") ||
				strPackageName.contains("lite") ||
				strPackageName.contains("pro")) {
			// Hint product
			arProduct = new String[3];
			arProduct[0] = "com.ralnelia.talk.pro.item_50";
			arProduct[1] = "com.ralnelia.talk.pro.item_150";
			arProduct[2] = "com.ralnelia.talk.pro.item_300";
		} else {
			TSPreference p = TSPreference.getInstance(context);
			// For example, target language 5 returns the fra item_50, item_150 and item_300 IDs.
			// Each lookup method has its own switch, so a language added to one of them is not
			// picked up by the others.
			switch (p.getTargetLanguage()) {
				case 1:	// 한국어
					// Hint product
					arProduct = new String[3];
					arProduct[0] = "com.ralnelia.talk.inapp.kor.item_50";
					arProduct[1] = "com.ralnelia.talk.inapp.kor.item_150";
					arProduct[2] = "com.ralnelia.talk.inapp.kor.item_300";
					break;

				case 2:	// 영어
					// Hint product
					arProduct = new String[3];
					arProduct[0] = "com.ralnelia.talk.inapp.eng.item_50";
					arProduct[1] = "com.ralnelia.talk.inapp.eng.item_150";
					arProduct[2] = "com.ralnelia.talk.inapp.eng.item_300";
					break;

				case 3:	// 일본어
					// Hint product
					arProduct = new String[3];
					arProduct[0] = "com.ralnelia.talk.inapp.jpn.item_50";
					arProduct[1] = "com.ralnelia.talk.inapp.jpn.item_150";
					arProduct[2] = "com.ralnelia.talk.inapp.jpn.item_300";
					break;

				case 4:	// 중국어
					// Hint product
					arProduct = new String[3];
					arProduct[0] = "com.ralnelia.talk.inapp.chn.item_50";
					arProduct[1] = "com.ralnelia.talk.inapp.chn.item_150";
					arProduct[2] = "com.ralnelia.talk.inapp.chn.item_300";
					break;

				case 5:	// 프랑스어
					// Hint product
					arProduct = new String[3];
					arProduct[0] = "com.ralnelia.talk.inapp.fra.item_50";
					arProduct[1] = "com.ralnelia.talk.inapp.fra.item_150";
					arProduct[2] = "com.ralnelia.talk.inapp.fra.item_300";
					break;

				case 6:	// 독일어
					// Hint product
					arProduct = new String[3];
					arProduct[0] = "com.ralnelia.talk.inapp.deu.item_50";
					arProduct[1] = "com.ralnelia.talk.inapp.deu.item_150";
					arProduct[2] = "com.ralnelia.talk.inapp.deu.item_300";
					break;

				case 7:	// 스페인어
					// Hint product
					arProduct = new String[3];
					arProduct[0] = "com.ralnelia.talk.inapp.spa.item_50";
					arProduct[1] = "com.ralnelia.talk.inapp.spa.item_150";
					arProduct[2] = "com.ralnelia.talk.inapp.spa.item_300";
					break;

				case 8:	// 베트남어
					// Hint product
					arProduct = new String[3];
					arProduct[0] = "com.ralnelia.talk.inapp.vie.item_50";
					arProduct[1] = "com.ralnelia.talk.inapp.vie.item_150";
					arProduct[2] = "com.ralnelia.talk.inapp.vie.item_300";
					break;

				case 9:	// 인도네시아어
					// Hint product
					arProduct = new String[3];
					arProduct[0] = "com.ralnelia.talk.inapp.ind.item_50";
					arProduct[1] = "com.ralnelia.talk.inapp.ind.item_150";
					arProduct[2] = "com.ralnelia.talk.inapp.ind.item_300";
					break;

				case 10:	// 태국어
					// Hint product
					arProduct = new String[3];
					arProduct[0] = "com.ralnelia.talk.inapp.tha.item_50";
					arProduct[1] = "com.ralnelia.talk.inapp.tha.item_150";
					arProduct[2] = "com.ralnelia.talk.inapp.tha.item_300";
					break;
			}
		}
		// Returns null for a target language outside 1 to 10, as the other lookups do.
		return arProduct;
	}
}
