// Stand-in for B4A's XUI B4XView wrapper (any view), with XUI (bitmaps, panels) and B4XBitmap.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class B4XViewWrapper extends ViewWrapper<View> {
	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	/**
	 * Duration is ignored here and the view jumps to its new layout, unlike B4A, which animates
	 * the change.
	 */
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		lp.leftMargin = left;
		lp.topMargin = top;
		getObject().setLayoutParams(lp);
	}

	public void SetBitmap(Bitmap bitmap) {
		if (getObject() instanceof ImageView)
			((ImageView) getObject()).setImageBitmap(bitmap);
		else
			getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
	}

	public static class XUI {
		public B4XBitmapWrapper LoadBitmap(String dir, String file) throws java.io.IOException {
			try (InputStream in = File.openInput(dir, file)) {
				return B4XBitmapWrapper.of(BitmapFactory.decodeStream(in));
			}
		}

		/**
		 * eventName is ignored here, so the panel raises no events, unlike B4A.
		 */
		public B4XViewWrapper CreatePanel(BA ba, String eventName) {
			return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), new FrameLayout(ba.context));
		}
	}

	public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
		static B4XBitmapWrapper of(Bitmap b) {
			return (B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XBitmapWrapper(), b);
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}

		public B4XBitmapWrapper Crop(int left, int top, int width, int height) {
			return of(Bitmap.createBitmap(getObject(), left, top, width, height));
		}

		public B4XBitmapWrapper Resize(int width, int height, boolean keepRatio) {
			if (keepRatio) {
				float scale = Math.min(width / (float) getWidth(), height / (float) getHeight());
				width = Math.max(1, Math.round(getWidth() * scale));
				height = Math.max(1, Math.round(getHeight() * scale));
			}
			return of(Bitmap.createScaledBitmap(getObject(), width, height, true));
		}

		public B4XBitmapWrapper Rotate(int degrees) {
			Matrix m = new Matrix();
			m.postRotate(degrees);
			return of(Bitmap.createBitmap(getObject(), 0, 0, getWidth(), getHeight(), m, true));
		}

		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
			getObject().compress(format, quality, out);
		}
	}
}
