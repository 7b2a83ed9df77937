/*
 * Starts GMain twice under Robolectric and checks the preference values the first start writes:
 * market 0, today's date as the first-launch date, a positive setup date and a cleared
 * first-launch flag. The second start must not overwrite them, which a hand-set first-launch date
 * surviving it shows. The texts on the screen and in the dialog are printed for inspection.
 */
package com.ralnelia.game.ordering.cc2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnelia.game.ordering.Singletons;
import com.ralnelia.game.ordering.main.TSPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GMainTest {

	@Before
	public void reset() throws Exception {
		Singletons.reset();
	}

	@Test
	public void firstStartStoresMarketAndDatesAndSecondKeepsThem() {
		GMain main = Robolectric.buildActivity(GMain.class).setup().get();
		print("GMain", main.getWindow().getDecorView());
		// Starting GMain also shows a dialog, and its texts are printed as well.
		print("dialog", ShadowDialog.getLatestDialog().getWindow().getDecorView());

		TSPreference preference = TSPreference.getInstance(main);
		assertEquals(0, preference.getMarket());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), preference.getFirstLaunchDate());
		long setupDate = preference.getSetupDate();
		assertTrue(setupDate > 0);
		assertFalse(preference.getIsFirstLaunch());

		// This date can't equal today, so a rewrite on the second start would be seen.
		preference.setFirstLaunchDate("2020-01-01");
		Robolectric.buildActivity(GMain.class).setup();
		assertEquals("2020-01-01", preference.getFirstLaunchDate());
		assertEquals(setupDate, preference.getSetupDate());
	}

	/** What the screen shows: every text in the view tree. */
	private static void print(String screen, View view) {
		// isShown skips text in hidden branches; views that are neither TextViews nor groups are
		// ignored.
		if (view instanceof TextView && view.isShown()) {
			System.out.println(screen + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(screen, ((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
