/*
 * Grid adapter for one emotion group: one cell per emotion, then one trailing cell showing a
 * delete icon. Each emotion's drawable is loaded from assets through EmotionUtil the first time it
 * is shown. It is then cached on the Emotion object, so later cells reuse it. Every cell is
 * inflated fresh, and the recycled view is ignored.
 */
package com.eldatro.gamecenter.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.model.emotion.Emotion;
import com.eldatro.gamecenter.model.emotion.EmotionGroup;
import com.eldatro.gamecenter.util.EmotionUtil;

public class EmotionGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private EmotionGroup emotionGroup;
	private boolean shouldDecode = false;

	public EmotionGridAdapter(EmotionGroup emotionGroup,
			Activity context, boolean shouldDecode) {
		inflater = context.getLayoutInflater();
		this.emotionGroup = emotionGroup;
		this.shouldDecode = shouldDecode;
	}

	@Override
	public int getCount() {
		// The extra cell is the delete button after the last emotion.
		return emotionGroup.getChildEmotions().size() + 1;
	}

	@Override
	public Object getItem(int position) {

		// The delete cell has no Emotion behind it, so its position yields null.
		return position == getCount() - 1 ? null : emotionGroup.getChildEmotions().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ImageViewHolder holder = new ImageViewHolder();

		view = inflater.inflate( R.layout.gallery_item, null);

		holder.image = (ImageView) view.findViewById(R.id.iv_photo);
		// setup image

		if (position == getCount() - 1) {

			holder.image.setImageResource(R.drawable.ic_delete);

		} else {
			Emotion emotion = (Emotion) getItem(position);

            // The drawable is cached on the model, so assets are read only once per emotion;
            // shouldDecode is passed through unchanged.
            if(emotion.getEmotionDrawable() == null) {
                Drawable drawable = EmotionUtil.getDrawableFromAssets(emotion.getEmotionFile(), shouldDecode);
                emotion.setEmotionDrawable(drawable);
            }

            holder.image.setImageDrawable(emotion.getEmotionDrawable());

			ViewGroup.LayoutParams ll = holder.image
					.getLayoutParams();

			// Emotion cells are forced to a fixed square size, while the delete cell keeps its
			// layout's own size.
			int size = AppContent.getInstance().getResources().getDimensionPixelSize(R.dimen.icon_emotion_item_without_label_size);
            ll.width = size;
            ll.height = size;
		}

		return view;
	}

}
