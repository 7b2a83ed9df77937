/*
 * Reads activity.sentences and activity.addItemIds at the same position, so the two must match row
 * for row. ScoreHandler's notifyDataSetChanged redraws the list once the stage is saved.
 */
package com.ralnelia.game.ordering.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.game.ordering.vo.Sentence;

/**
 * The rows of the score list: the target text, the user-language text, and the X on a wrong row.
 */
class ScoreListAdapter extends BaseAdapter {

	final TSScoreActivity activity;

	ScoreListAdapter(TSScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.sentences.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.sentences.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// Rows are recycled, so every call sets every field, the X included; otherwise a reused
		// wrong row would keep its X.
		if (row == null) {
			row = activity.inflater.inflate(TSResourceManager.r(activity, "layout", "score_list_item"), parent, false);
		}
		Sentence sentence = activity.sentences.get(position);
		((TextView) row.findViewById(TSResourceManager.r(activity, "id", "targetText"))).setText(sentence.getTargetText());
		((TextView) row.findViewById(TSResourceManager.r(activity, "id", "userText"))).setText(sentence.getUserText());

		// With every answer right (wrongIds null) the slots stay null: no X.
		ImageView xMark = (ImageView) row.findViewById(TSResourceManager.r(activity, "id", "xMark"));
		// Indexed like sentences, so addItemIds needs at least as many slots as there are
		// sentences.
		AddItemIdVo item = activity.addItemIds[position];
		if (item != null && item.isWrong) {
			xMark.setImageDrawable(activity.closeDrawable);
			xMark.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the mark's space, so every row keeps the same
			// layout.
			xMark.setVisibility(View.INVISIBLE);
		}
		return row;
	}
}
