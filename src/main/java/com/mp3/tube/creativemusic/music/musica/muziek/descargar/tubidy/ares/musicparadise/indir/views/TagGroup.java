package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lays its tags out left to right, starting a new row whenever the next tag would not fit the
 * width.
 */
public class TagGroup extends ViewGroup {

	private final int mHorizontalSpacing;
	private final int mVerticalSpacing;
	/**
	 * Text and border colour of tags created after it is set.
	 */
	private int mBrightColor;

	/**
	 * Both gaps are 8dp, turned into pixels once from the display density, so they do not follow
	 * later density changes.
	 */
	public TagGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHorizontalSpacing = dp(8);
		mVerticalSpacing = dp(8);
	}

	public void setBrightColor(int color) {
		mBrightColor = color;
	}

	/**
	 * Tags are appended in call order and never de-duplicated; their order is the order they flow
	 * in.
	 */
	public void setCustomTag(TagView tag) {
		addView(tag);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// An unspecified width puts every tag on one row.
		int maxRowWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

		int width = 0;
		int height = 0;
		int rowWidth = 0;
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The rowWidth > 0 guard keeps the first tag of each row on that row even when it is
			// wider than maxRowWidth, so no row is ever empty. With 300px rows, an 8px gap and
			// 120px tags, rows grow 120, then 248, and the third tag would make 376, so it starts
			// a new row.
			if (rowWidth > 0 && rowWidth + mHorizontalSpacing + w > maxRowWidth) {
				height += rowHeight + mVerticalSpacing;
				rowWidth = w;
				rowHeight = h;
			} else {
				rowWidth += rowWidth > 0 ? mHorizontalSpacing + w : w;
				rowHeight = Math.max(rowHeight, h);
			}
			width = Math.max(width, rowWidth);
		}
		// The last row is only added here. With no visible children, both sizes come out as
		// padding only.
		height += rowHeight;

		setMeasuredDimension(
				resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int right = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// This is the same wrap rule as onMeasure. x already holds the gap after the previous
			// tag, so the rows match the measured ones when the laid-out width equals the measured
			// width.
			if (x > getPaddingLeft() && x + w > right) {
				x = getPaddingLeft();
				y += rowHeight + mVerticalSpacing;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + mHorizontalSpacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}

	private int dp(int value) {
		// Rounds to the nearest pixel. At density 1.5, dp(1) is 1.5 + 0.5 = 2.0, so 2px.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * One tag: its text in the group's bright colour inside a thin border of the same colour.
	 * Callers only create normal tags (state 1), so state does not change how it is drawn.
	 */
	public class TagView extends TextView {

		/**
		 * The colour is read once here, so setBrightColor must be called before the tags it should
		 * affect are created. As an inner class, it also needs its group for dp.
		 */
		public TagView(Context context, int state, CharSequence text) {
			super(context);
			setText(text);
			setSingleLine();
			setGravity(Gravity.CENTER);
			setTextColor(mBrightColor);
			setPadding(dp(12), dp(6), dp(12), dp(6));

			GradientDrawable border = new GradientDrawable();
			border.setStroke(dp(1), mBrightColor);
			border.setCornerRadius(dp(4));
			setBackground(border);
		}
	}
}
