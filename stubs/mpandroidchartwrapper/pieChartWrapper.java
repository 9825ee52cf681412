// Stand-in for the MPAndroidChart pie chart wrapper (not on Maven Central): a view that draws the pie, its values, legend and centre text.
package mpandroidchartwrapper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

public class pieChartWrapper implements PanelWrapper.CustomView {
	public static final String LP_RIGHT_OF_CHART_CENTER = "RIGHT_OF_CHART_CENTER";
	private View view;
	private boolean hole, holeTransparent, percent, sliceText;
	private int legendColor = Color.BLACK, valueColor = Color.WHITE, count;
	private String centerText = "";
	private int[] colors = {Color.GRAY};
	private String[] legend = {};
	private float[] data = {};

	public void _designercreateview(BA ba, String eventName, ViewGroup base) {
		view = new View(base.getContext()) {
			protected void onDraw(Canvas c) {
				drawPie(this, c);
			}
		};
		base.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setDrawHoleEnabled(boolean enabled) {
		hole = enabled;
	}

	public void setHoleColorTransparent(boolean transparent) {
		holeTransparent = transparent;
	}

	public void setUsePercentValues(boolean enabled) {
		percent = enabled;
	}

	/** The legend is drawn right of the chart centre, the one position the app uses. */
	public void setTheLegendPosition(String position) {
	}

	public void setTheLegendColor(int color) {
		legendColor = color;
	}

	public void setValueTextColor(int color) {
		valueColor = color;
	}

	public void setCenterText(String text) {
		centerText = text;
	}

	public void setDrawSliceText(boolean enabled) {
		sliceText = enabled;
	}

	public void setPieColors(int[] colors) {
		this.colors = colors;
	}

	public void setLegendText(String[] text) {
		legend = text;
	}

	public void setChartData(float[] data) {
		this.data = data;
	}

	/** Shows the first count values of the chart data. */
	public void setPieData(int count) {
		this.count = count;
		view.invalidate();
	}

	private void drawPie(View v, Canvas c) {
		float dp = v.getResources().getDisplayMetrics().density;
		float r = Math.min(v.getHeight(), v.getWidth() * 0.6f) / 2 - 4 * dp, cx = r + 4 * dp, cy = v.getHeight() / 2f;
		float inner = hole ? r / 2 : 0, ring = (r + inner) / 2, total = 0, start = -90;
		for (int i = 0; i < count; i++)
			total += data[i];
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(11 * dp);
		p.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < count && total > 0; i++) {
			float sweep = 360 * data[i] / total;
			p.setColor(colors[i % colors.length]);
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(r - inner);
			c.drawArc(new RectF(cx - ring, cy - ring, cx + ring, cy + ring), start, sweep, false, p);
			String value = percent ? String.format(BA.cul, "%.1f %%", 100 * data[i] / total) : BA.NumberToString(data[i]);
			double mid = Math.toRadians(start + sweep / 2);
			p.setStyle(Paint.Style.FILL);
			p.setColor(valueColor);
			c.drawText(sliceText && i < legend.length ? legend[i] + " " + value : value, cx + (float) Math.cos(mid) * ring, cy + (float) Math.sin(mid) * ring + 4 * dp, p);
			start += sweep;
		}
		if (hole && !holeTransparent) {
			p.setColor(Color.WHITE);
			c.drawCircle(cx, cy, inner, p);
		}
		p.setColor(legendColor);
		c.drawText(centerText, cx, cy + 4 * dp, p);
		p.setTextAlign(Paint.Align.LEFT);
		for (int i = 0; i < legend.length; i++) {
			float y = cy + (i - legend.length / 2f) * 18 * dp;
			p.setColor(colors[i % colors.length]);
			c.drawRect(cx + r + 12 * dp, y, cx + r + 22 * dp, y + 10 * dp, p);
			p.setColor(legendColor);
			c.drawText(legend[i], cx + r + 26 * dp, y + 10 * dp, p);
		}
	}
}
