// Stand-in for the B4X BCToast class: a toast view over the parent showing [b] and [img FileName=...] markup for Duration ms.
package com.caltato.hadirkunew;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class bctoast {
	/**
	 * Only [b], [/b] and [img FileName=... width=.../] are read here, and any other tag, such as
	 * [color], stays in the text as written; BCToast itself renders its markup through
	 * BCTextEngine, which reads those tags.
	 */
	private static final Pattern TAG = Pattern.compile("\\[img FileName=([^\\s\\]]+)(?: width=(\\d+))?[^\\]]*/\\]|\\[b\\]|\\[/b\\]");
	public int Duration = 2000;
	public int TextColor = 0xFFFFFFFF;
	public B4XViewWrapper ToastView;
	private TextView text;
	private final Runnable hide = new Runnable() {
		public void run() {
			ToastView.getObject().setVisibility(View.GONE);
		}
	};

	public String _initialize(BA ba, B4XViewWrapper parent) {
		FrameLayout box = new FrameLayout(parent.getObject().getContext());
		text = new TextView(box.getContext());
		int pad = Math.round(12 * box.getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		box.addView(text);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = lp.leftMargin = lp.rightMargin = 4 * pad;
		box.setVisibility(View.GONE);
		((ViewGroup) parent.getObject()).addView(box, lp);
		ToastView = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), box);
		return "";
	}

	public String _show(String markup) throws java.io.IOException {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		float dp = text.getResources().getDisplayMetrics().density;
		int bold = -1, last = 0;
		Matcher m = TAG.matcher(markup);
		while (m.find()) {
			sb.append(markup, last, m.start());
			last = m.end();
			if (m.group(1) != null) {
				Bitmap b;
				try (InputStream in = text.getContext().getAssets().open(m.group(1))) {
					b = BitmapFactory.decodeStream(in);
				}
				int w = Math.round((m.group(2) == null ? 30 : Integer.parseInt(m.group(2))) * dp);
				sb.append("\uFFFC");
				sb.setSpan(new ImageSpan(text.getContext(), Bitmap.createScaledBitmap(b, w, w * b.getHeight() / b.getWidth(), true)), sb.length() - 1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (m.group().equals("[b]")) {
				bold = sb.length();
			} else if (bold >= 0) {
				sb.setSpan(new StyleSpan(Typeface.BOLD), bold, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				bold = -1;
			}
		}
		sb.append(markup, last, markup.length());
		text.setText(sb);
		text.setTextColor(TextColor);
		View box = ToastView.getObject();
		box.setVisibility(View.VISIBLE);
		box.bringToFront();
		box.removeCallbacks(hide);
		box.postDelayed(hide, Duration);
		return "";
	}
}
