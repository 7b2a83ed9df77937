/*
 * Checks TSPreference against its shared preferences file under Robolectric. One test sends a
 * purchase log once on upgrade to a local LogServer. Others cover hint counts per target language
 * with the daily bonus, the ranking user id, and several small settings. setUp resets the
 * singletons before it takes the application, the prefs and a TSPreference, so each test gets a
 * new instance.
 */
package com.ralnelia.game.ordering.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.ralnelia.game.ordering.R;
import com.ralnelia.game.ordering.Singletons;
import com.ralnelia.game.ordering.database.TSStageDB;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import logserver.LogServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class TSPreferenceTest {

	Application application;
	SharedPreferences prefs;
	TSPreference preference;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		application = RuntimeEnvironment.getApplication();
		// The same file TSPreference writes, used to plant or inspect raw values.
		prefs = application.getSharedPreferences("com.ralnelia.game.ordering.settings", Context.MODE_PRIVATE);
		preference = TSPreference.getInstance(application);
	}

	@Test
	public void upgradeSendsPurchaseLogOnce() throws Exception {
		// The server listens on the port taken from the configured log URL, so the app's request
		// reaches it.
		LogServer server = new LogServer(new URL(application.getString(R.string.log_server_url)).getPort());
		try {
			preference.setFirstLaunchDate("2024-05-01");
			preference.setMarket(8);
			TSStageDB db = TSStageDB.getInstance(application);
			db.open();
			// One starred stage in each of categories 1 to 3, stages 4, 7 and 2, which the log
			// reports as clearInfo 4|7|2.
			db.setStageStar(1, 4, 2);
			db.setStageStar(2, 7, 1);
			db.setStageStar(3, 2, 3);
			db.close();
			preference.setLiteVersion(false, true);
			// The log arrives on another thread, so the loop polls up to 100 times 50 ms, about 5
			// seconds.
			for (int i = 0; i < 100 && server.logs.isEmpty(); i++) {
				Thread.sleep(50);
			}
			assertEquals(1, server.logs.size());
			Map<String, String> log = server.logs.get(0);
			assertEquals("com.ralnelia.game.ordering", log.get("packageName"));
			// Market 8, set above, is reported as Naver.
			assertEquals("Naver", log.get("marketName"));
			assertEquals("1.0", log.get("versionName"));
			assertEquals("4|7|2", log.get("clearInfo"));
			assertEquals("2024-05-01", log.get("firstLaunchDate"));
			// A second identical upgrade call must add no log within half a second.
			preference.setLiteVersion(false, true);
			Thread.sleep(500);
			assertEquals(1, server.logs.size());
		} finally {
			// Stopped in finally, so the port is freed even when an assertion fails.
			server.stop();
		}
	}

	@Test
	public void hintsPerLanguageAndDaily() {
		preference.setTargetLanguage(1);
		// Language 1 starts with 5 hints, and adding 3 gives 8.
		assertEquals(5, preference.getNumberOfHint());
		preference.setIncreseHint(3);
		assertEquals(8, preference.getNumberOfHint());
		preference.setTargetLanguage(11);
		// Language 11 gives 0, while language 2 has its own count of 5, so counts are kept per
		// language.
		assertEquals(0, preference.getNumberOfHint());
		preference.setTargetLanguage(2);
		assertEquals(5, preference.getNumberOfHint());
		preference.setLastUseDate();
		// Use on the same day adds nothing.
		assertEquals(5, preference.getNumberOfHint());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), preference.getLastUseDate());
		// A past last-use date makes the next setLastUseDate add one hint; the second call, now on
		// the same day, adds none, giving 6.
		prefs.edit().putString("last_use_date_value", "2000-01-01").commit();
		preference.setLastUseDate();
		preference.setLastUseDate();
		assertEquals(6, preference.getNumberOfHint());
		preference.setTargetLanguage(1);
		// Language 1 still has 8, so the daily hint went only to the current language.
		assertEquals(8, preference.getNumberOfHint());
	}

	@Test
	public void rankingId() {
		shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowBuild.setModel("Galaxy S 3");
		TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephonyManager).setDeviceId("35 01");
		// The id joins model and device id with spaces removed: "Galaxy S 3" and "35 01" give
		// GalaxyS33501.
		assertEquals("GalaxyS33501", preference.makeAndGetUserId());
		shadowOf(telephonyManager).setDeviceId("99");
		// Once made, the id is stored and returned again even though the device id changed.
		assertEquals("GalaxyS33501", preference.makeAndGetUserId());
		prefs.edit().clear().commit();
		// With prefs cleared and no device id, the wifi MAC is used instead.
		shadowOf(telephonyManager).setDeviceId(null);
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("AA:BB");
		shadowOf((WifiManager) application.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
		// The result of getInstance with a lite package name is unused, yet the existing
		// preference then ends the id with Lite.
		TSPreference.getInstance(new ContextWrapper(application) {
			@Override
			public String getPackageName() {
				return "com.ralnelia.game.ordering.lite";
			}
		});
		assertEquals("GalaxyS3AA:BBLite", preference.makeAndGetUserId());
	}

	@Test
	public void soundRankingPopupSpaces() {
		prefs.edit().putBoolean("sound_play_value", false).commit();
		// A boolean stored under the sound key reads as 0 and is rewritten as an int.
		assertEquals(0, preference.getSoundValue());
		assertEquals(0, prefs.getInt("sound_play_value", 1));
		preference.setSavedRanking(12, 2);
		// The saved ranking is JSON tied to the language it was saved under; languages 3 and 11
		// give null.
		assertEquals("{\"ranking\":\"12\", \"targetlang\":\"2\"}", preference.getSavedRanking(2));
		assertNull(preference.getSavedRanking(3));
		assertNull(preference.getSavedRanking(11));
		// The event popup shows until setEventPopupDate stores today, and a past stored date makes
		// it show again.
		assertTrue(preference.isPopupEvent());
		preference.setEventPopupDate();
		assertFalse(preference.isPopupEvent());
		prefs.edit().putString("KEY_EVENT_POPUP_DATE", "2000-01-01").commit();
		assertTrue(preference.isPopupEvent());
		assertNull(TSPreference.eliminateAllSpaces(null));
		// Spaces go, including inner ones, but the tab stays.
		assertEquals("a\tb", TSPreference.eliminateAllSpaces(" a \t b "));
	}
}
