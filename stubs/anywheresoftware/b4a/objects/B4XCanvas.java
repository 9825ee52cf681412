// Stand-in for B4A's XUI B4XCanvas: draws on a bitmap that is the view's background.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class B4XCanvas {
	private View view;
	private Bitmap bitmap;
	private Canvas canvas;
	private B4XRect target;

	/**
	 * XUI's B4XRect can be initialized and gives Left, Top, Right, Bottom and Height; this one
	 * gives only its center and width.
	 */
	public static class B4XRect {
		final RectF rect;

		B4XRect(RectF rect) {
			this.rect = rect;
		}

		public float getCenterX() {
			return rect.centerX();
		}

		public float getCenterY() {
			return rect.centerY();
		}

		public float getWidth() {
			return rect.width();
		}
	}

	/**
	 * XUI's B4XPath also builds lines and arcs; this stub only builds an oval.
	 */
	public static class B4XPath {
		final Path path = new Path();

		public void InitializeOval(B4XRect rect) {
			path.addOval(rect.rect, Path.Direction.CW);
		}
	}

	public void Initialize(B4XViewWrapper view) {
		this.view = view.getObject();
		bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		target = new B4XRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));
		this.view.setBackground(new BitmapDrawable(this.view.getResources(), bitmap));
	}

	public B4XRect getTargetRect() {
		return target;
	}

	public void ClipPath(B4XPath path) {
		canvas.save();
		canvas.clipPath(path.path);
	}

	public void RemoveClip() {
		canvas.restore();
	}

	public void DrawBitmap(Bitmap bmp, B4XRect dest) {
		canvas.drawBitmap(bmp, null, dest.rect, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
	}

	public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		p.setStrokeWidth(strokeWidth);
		canvas.drawCircle(x, y, radius, p);
	}

	public void Invalidate() {
		view.invalidate();
	}

	public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
		return B4XViewWrapper.B4XBitmapWrapper.of(bitmap.copy(Bitmap.Config.ARGB_8888, false));
	}

	public void Release() {
		canvas = null;
		bitmap = null;
	}
}
