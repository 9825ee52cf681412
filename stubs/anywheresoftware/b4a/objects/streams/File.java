// Stand-in for the B4A File keyword: the app's files folder, its assets (behind a marker folder name) and plain files.
package anywheresoftware.b4a.objects.streams;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().getAbsolutePath();
	}

	public static String getDirAssets() {
		return ASSETS;
	}

	public static boolean getExternalWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String Combine(String dir, String file) {
		return new java.io.File(dir, file).getPath();
	}

	public static void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}

	public static boolean Delete(String dir, String file) {
		return new java.io.File(dir, file).delete();
	}

	public static boolean Exists(String dir, String file) {
		if (!ASSETS.equals(dir))
			return new java.io.File(dir, file).exists();
		try (InputStream in = openInput(dir, file)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Gives a plain InputStream, where B4A's File.OpenInput returns an InputStreamWrapper.
	 */
	public static InputStream openInput(String dir, String file) throws IOException {
		if (ASSETS.equals(dir))
			return BA.applicationContext.getAssets().open(file);
		return new FileInputStream(new java.io.File(dir, file));
	}

	public static OutputStreamWrapper OpenOutput(String dir, String file, boolean append) throws IOException {
		return (OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new OutputStreamWrapper(),
				new FileOutputStream(new java.io.File(dir, file), append));
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}
}
