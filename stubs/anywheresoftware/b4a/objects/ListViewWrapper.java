// Stand-in for B4A's ListView view wrapper: rows of two lines styled like the TwoLinesLayout labels.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * B4A's ListView can also add single-line and bitmap rows and clear them, and its TwoLinesLayout
 * has an ItemHeight; this stub only adds two-line rows.
 */
public class ListViewWrapper extends ViewWrapper<ListView> {
	public static class TwoLinesLayout {
		public LabelWrapper Label = new LabelWrapper();
		public LabelWrapper SecondLabel = new LabelWrapper();
	}

	private TwoLinesLayout twoLines;
	private ArrayAdapter<CharSequence[]> rows;

	public TwoLinesLayout getTwoLinesLayout() {
		if (twoLines == null) {
			twoLines = new TwoLinesLayout();
			twoLines.Label.setObject(new TextView(getObject().getContext()));
			twoLines.Label.getObject().setTextSize(18);
			twoLines.SecondLabel.setObject(new TextView(getObject().getContext()));
			rows = new ArrayAdapter<CharSequence[]>(getObject().getContext(), 0) {
				public View getView(int position, View convertView, ViewGroup parent) {
					LinearLayout row = new LinearLayout(parent.getContext());
					row.setOrientation(LinearLayout.VERTICAL);
					row.setPadding(16, 8, 16, 8);
					row.addView(line(twoLines.Label.getObject(), getItem(position)[0]));
					row.addView(line(twoLines.SecondLabel.getObject(), getItem(position)[1]));
					return row;
				}
			};
			getObject().setAdapter(rows);
		}
		return twoLines;
	}

	private static TextView line(TextView style, CharSequence text) {
		TextView t = new TextView(style.getContext());
		t.setTextColor(style.getTextColors());
		t.setTextSize(0, style.getTextSize());
		t.setSingleLine(style.getMaxLines() == 1);
		t.setEllipsize(style.getEllipsize());
		t.setText(text);
		return t;
	}

	public void AddTwoLines(CharSequence text1, CharSequence text2) {
		getTwoLinesLayout();
		rows.add(new CharSequence[] {text1, text2});
	}
}
