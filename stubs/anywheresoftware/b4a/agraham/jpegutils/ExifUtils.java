// Stand-in for the ExifUtils library over android.media.ExifInterface.
package anywheresoftware.b4a.agraham.jpegutils;

import java.io.IOException;

import android.media.ExifInterface;

public class ExifUtils {
	private ExifInterface exif;

	public void Initialize(String dir, String file) throws IOException {
		exif = new ExifInterface(new java.io.File(dir, file).getPath());
	}

	public String getAttribute(String tag) {
		return exif.getAttribute(tag);
	}
}
