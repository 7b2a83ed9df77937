package com.ralnelia.game.ordering.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelia.game.ordering.Singletons;
import com.ralnelia.game.ordering.cc2d.GMain;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.SoundManager;
import com.ralnelia.game.ordering.util.TSResourceManager;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TSLanguageSelDialogTest {

	GMain main;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		main = Robolectric.buildActivity(GMain.class).setup().get();
	}

	int id(String name) {
		return TSResourceManager.r(main, "id", name);
	}

	@Test
	public void startStoresLanguagesAndRestartsGMain() throws Exception {
		TSLanguageSelDialog d = (TSLanguageSelDialog) ShadowDialog.getLatestDialog();
		((ListView) d.findViewById(id("myLangList"))).performItemClick(null, 2, 2);
		((ListView) d.findViewById(id("targetLangList"))).performItemClick(null, 4, 4);
		d.findViewById(id("btnLanguageStart")).performClick();
		shadowOf(getMainLooper()).idle();

		TSPreference p = TSPreference.getInstance(main);
		assertEquals(3, p.getMainLanguage());
		assertEquals(5, p.getTargetLanguage());
		Field f = SoundManager.class.getDeclaredField("soundPool");
		f.setAccessible(true);
		assertTrue(shadowOf((SoundPool) f.get(SoundManager.getInstance(main))).wasResourcePlayed(TSResourceManager.r(main, "raw", "sound_3")));
		assertFalse(d.isShowing());
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(GMain.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getBooleanExtra(GMain.INTENT_KEY_SCENE_REFRESH, false));
		assertEquals(1, i.getIntExtra(GMain.INTENT_KEY_SCENE_ID, 0));
	}

	@Test
	public void missingVoiceFileShowsNoticeByGameState() {
		for (int state : new int[] { 1001, 1000 }) {
			TSLanguageSelDialog d = new TSLanguageSelDialog(main, 995, state);
			d.show();
			d.currTargetLang = 11;
			d.findViewById(id("btnLanguageStart")).performClick();
			shadowOf(getMainLooper()).idle();

			Dialog n = ShadowDialog.getLatestDialog();
			assertEquals(MultiLangRcs.getString(main, state == 1001 ? "dialog_msg_no_voice_file_first" : "dialog_msg_no_voice_file"),
					((TextView) n.findViewById(id("dialogMessage"))).getText().toString());
			n.findViewById(id("dialogMiddleBtn")).performClick();
			assertFalse(n.isShowing());
			assertTrue(d.isShowing());
		}
	}
}
