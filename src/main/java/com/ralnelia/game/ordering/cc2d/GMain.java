package com.ralnelia.game.ordering.cc2d;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.game.ordering.view.TSLanguageSelDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The start of the game. The cocos2d engine and its scenes are not rebuilt here: the content is a
 * plain placeholder view, in place of the engine's surface, that names the scene asked for.
 */
public class GMain extends Activity {

	public static final String INTENT_KEY_SCENE_REFRESH = "INTENT_KEY_SCENE_REFRESH";
	public static final String INTENT_KEY_SCENE_ID = "INTENT_KEY_SCENE_ID";
	public static final String INTENT_KEY_STAGE_CHANGE = "INTENT_KEY_STAGE_CHANGE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameManager.setScreenSize(this);

		TSPreference preference = TSPreference.getInstance(this);
		preference.setMarket(getResources().getInteger(TSResourceManager.r(this, "integer", "market")));
		if (preference.getIsFirstLaunch()) {
			preference.setFirstLaunchDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			preference.setSetupDate();
			preference.setIsFirstLaunch(false);
		}
		// A new day adds the daily hint.
		preference.setLastUseDate();

		TextView sceneView = new TextView(this);
		sceneView.setText(MultiLangRcs.getString(this, "app_name") + " - scene " + getIntent().getIntExtra(INTENT_KEY_SCENE_ID, 1));
		setContentView(sceneView);

		if (preference.getMainLanguage() == 0) {
			new TSLanguageSelDialog(this, 994, 1001).show();
		}
	}
}
