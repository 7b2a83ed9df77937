/*
 * Starts GMain, which shows TSLanguageSelDialog, and drives that dialog with clicks. Picking
 * languages and pressing start stores them, plays a sound, closes the dialog and restarts GMain. A
 * target language with no voice file instead shows a notice whose text depends on the game state,
 * and closing it leaves the language dialog open.
 */
package com.ralnelia.game.ordering.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
		// Ids are looked up by name through TSResourceManager rather than through R.
		return TSResourceManager.r(main, "id", name);
	}

	@Test
	public void startStoresLanguagesAndRestartsGMain() throws Exception {
		// Positions 2 and 4 are clicked in the two lists and are stored below as languages 3 and
		// 5.
		TSLanguageSelDialog dialog = (TSLanguageSelDialog) ShadowDialog.getLatestDialog();
		((ListView) dialog.findViewById(id("myLangList"))).performItemClick(null, 2, 2);
		((ListView) dialog.findViewById(id("targetLangList"))).performItemClick(null, 4, 4);
		dialog.findViewById(id("btnLanguageStart")).performClick();
		// Runs what the start click posted to the main looper before anything is checked.
		shadowOf(getMainLooper()).idle();

		TSPreference preference = TSPreference.getInstance(main);
		assertEquals(3, preference.getMainLanguage());
		assertEquals(5, preference.getTargetLanguage());
		// soundPool is private, so reflection reaches it to confirm that sound_3 was played.
		Field soundPoolField = SoundManager.class.getDeclaredField("soundPool");
		soundPoolField.setAccessible(true);
		assertTrue(shadowOf((SoundPool) soundPoolField.get(SoundManager.getInstance(main))).wasResourcePlayed(TSResourceManager.r(main, "raw", "sound_3")));
		assertFalse(dialog.isShowing());
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(GMain.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra(GMain.INTENT_KEY_SCENE_REFRESH, false));
		assertEquals(1, intent.getIntExtra(GMain.INTENT_KEY_SCENE_ID, 0));
	}

	@Test
	public void missingVoiceFileShowsNoticeByGameState() {
		// Each state gets a new dialog, and the expected notice text is chosen by state: 1001 uses
		// the "first" message.
		for (int state : new int[] { 1001, 1000 }) {
			TSLanguageSelDialog dialog = new TSLanguageSelDialog(main, 995, state);
			dialog.show();
			// The target language is set directly to 11, bypassing the list.
			dialog.currTargetLang = 11;
			dialog.findViewById(id("btnLanguageStart")).performClick();
			shadowOf(getMainLooper()).idle();

			Dialog notice = ShadowDialog.getLatestDialog();
			assertEquals(MultiLangRcs.getString(main, state == 1001 ? "dialog_msg_no_voice_file_first" : "dialog_msg_no_voice_file"),
					((TextView) notice.findViewById(id("dialogMessage"))).getText().toString());
			// Closing the notice leaves the language dialog showing.
			notice.findViewById(id("dialogMiddleBtn")).performClick();
			assertFalse(notice.isShowing());
			assertTrue(dialog.isShowing());
		}
	}
}
