// Stand-in for the B4A SQL library over android.database.sqlite.SQLiteDatabase.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
	private SQLiteDatabase db;

	public void Initialize(String dir, String file, boolean createIfNeeded) {
		db = SQLiteDatabase.openDatabase(new java.io.File(dir, file).getPath(), null,
				createIfNeeded ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
	}

	public boolean IsInitialized() {
		return db != null;
	}

	public void Close() {
		db.close();
		db = null;
	}

	// execSQL runs only the first statement of a string, so the statements are run one by one
	// (a ';' inside quotes does not split).
	public void ExecNonQuery(String statements) {
		// Splitting lets one call run a script of several statements, while B4A's SQL library
		// hands the whole string to a single execSQL call.
		for (String sql : statements.split(";(?=(?:[^']*'[^']*')*[^']*$)"))
			if (!sql.trim().isEmpty())
				db.execSQL(sql);
	}

	public void ExecNonQuery2(String sql, List args) {
		db.execSQL(sql, args.getObject().toArray());
	}

	public Cursor ExecQuery(String sql) {
		return db.rawQuery(sql, null);
	}

	public Cursor ExecQuery2(String sql, String[] args) {
		return db.rawQuery(sql, args);
	}

	// The first column of the first row, or null when there is no row.
	public String ExecQuerySingleResult2(String sql, String[] args) {
		try (Cursor c = db.rawQuery(sql, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	public void BeginTransaction() {
		db.beginTransaction();
	}

	public void TransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	public void EndTransaction() {
		db.endTransaction();
	}

	public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
		public int getRowCount() {
			return getObject().getCount();
		}

		public void setPosition(int position) {
			getObject().moveToPosition(position);
		}

		public String GetString(String column) {
			return getObject().getString(getObject().getColumnIndexOrThrow(column));
		}

		public int GetInt(String column) {
			return getObject().getInt(getObject().getColumnIndexOrThrow(column));
		}

		public double GetDouble(String column) {
			return getObject().getDouble(getObject().getColumnIndexOrThrow(column));
		}

		public void Close() {
			getObject().close();
		}
	}

	public static class ResultSetWrapper extends CursorWrapper {
		public boolean NextRow() {
			return getObject().moveToNext();
		}
	}
}
