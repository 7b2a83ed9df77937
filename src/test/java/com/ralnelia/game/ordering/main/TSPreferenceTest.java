package com.ralnelia.game.ordering.main;

import static org.junit.Assert.*;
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

	Application app;
	SharedPreferences prefs;
	TSPreference p;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("com.ralnelia.game.ordering.settings", Context.MODE_PRIVATE);
		p = TSPreference.getInstance(app);
	}

	@Test
	public void upgradeSendsPurchaseLogOnce() throws Exception {
		LogServer server = new LogServer(new URL(app.getString(R.string.log_server_url)).getPort());
		try {
			p.setFirstLaunchDate("2024-05-01");
			p.setMarket(8);
			TSStageDB db = TSStageDB.getInstance(app);
			db.open();
			db.setStageStar(1, 4, 2);
			db.setStageStar(2, 7, 1);
			db.setStageStar(3, 2, 3);
			db.close();
			p.setLiteVersion(false, true);
			for (int i = 0; i < 100 && server.logs.isEmpty(); i++) {
				Thread.sleep(50);
			}
			assertEquals(1, server.logs.size());
			Map<String, String> log = server.logs.get(0);
			assertEquals("com.ralnelia.game.ordering", log.get("packageName"));
			assertEquals("Naver", log.get("marketName"));
			assertEquals("1.0", log.get("versionName"));
			assertEquals("4|7|2", log.get("clearInfo"));
			assertEquals("2024-05-01", log.get("firstLaunchDate"));
			p.setLiteVersion(false, true);
			Thread.sleep(500);
			assertEquals(1, server.logs.size());
		} finally {
			server.stop();
		}
	}

	@Test
	public void hintsPerLanguageAndDaily() {
		p.setTargetLanguage(1);
		assertEquals(5, p.getNumberOfHint());
		p.setIncreseHint(3);
		assertEquals(8, p.getNumberOfHint());
		p.setTargetLanguage(11);
		assertEquals(0, p.getNumberOfHint());
		p.setTargetLanguage(2);
		assertEquals(5, p.getNumberOfHint());
		p.setLastUseDate();
		assertEquals(5, p.getNumberOfHint());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), p.getLastUseDate());
		prefs.edit().putString("last_use_date_value", "2000-01-01").commit();
		p.setLastUseDate();
		p.setLastUseDate();
		assertEquals(6, p.getNumberOfHint());
		p.setTargetLanguage(1);
		assertEquals(8, p.getNumberOfHint());
	}

	@Test
	public void rankingId() {
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowBuild.setModel("Galaxy S 3");
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("35 01");
		assertEquals("GalaxyS33501", p.makeAndGetUserId());
		shadowOf(tm).setDeviceId("99");
		assertEquals("GalaxyS33501", p.makeAndGetUserId());
		prefs.edit().clear().commit();
		shadowOf(tm).setDeviceId(null);
		WifiInfo wi = ShadowWifiInfo.newInstance();
		shadowOf(wi).setMacAddress("AA:BB");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wi);
		TSPreference.getInstance(new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "com.ralnelia.game.ordering.lite";
			}
		});
		assertEquals("GalaxyS3AA:BBLite", p.makeAndGetUserId());
	}

	@Test
	public void soundRankingPopupSpaces() {
		prefs.edit().putBoolean("sound_play_value", false).commit();
		assertEquals(0, p.getSoundValue());
		assertEquals(0, prefs.getInt("sound_play_value", 1));
		p.setSavedRanking(12, 2);
		assertEquals("{\"ranking\":\"12\", \"targetlang\":\"2\"}", p.getSavedRanking(2));
		assertNull(p.getSavedRanking(3));
		assertNull(p.getSavedRanking(11));
		assertTrue(p.isPopupEvent());
		p.setEventPopupDate();
		assertFalse(p.isPopupEvent());
		prefs.edit().putString("KEY_EVENT_POPUP_DATE", "2000-01-01").commit();
		assertTrue(p.isPopupEvent());
		assertNull(TSPreference.eliminateAllSpaces(null));
		assertEquals("a\tb", TSPreference.eliminateAllSpaces(" a \t b "));
	}
}
