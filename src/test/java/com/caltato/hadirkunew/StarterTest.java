/*
 * Checks the starter service's local store directly. It covers what creating the service prepares
 * (process objects, the shared folder, every table and index), how params, areas and the activity
 * log are written, how a changed dbversion rebuilds the database, and that a failed table setup
 * leaves the connection usable. It also checks the day-name and minute helpers. Each test calls
 * startStarter before it touches starter.
 */
package com.caltato.hadirkunew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.keywords.DateTime;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StarterTest extends AppTestSupport {

	@Test
	public void serviceCreationSetsUpTheProcessAndTheDatabase() {
		startStarter();
		assertNotNull(starter._phone);
		assertNotNull(sched.sql);
		assertTrue(starter._gps.IsInitialized());
		File shared = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shared");
		assertEquals(shared.getPath(), starter._fileprovider._folderpath);
		assertTrue(shared.isDirectory());
		// sqlite_master lists tables and indexes alike, so one name list covers both, and each
		// missing name is reported in its own assert message.
		List<String> names = column("select name from sqlite_master order by name");
		for (String n : new String[] {"area", "area_idx_distance01", "dasharea", "dasharea_idx_nama01", "arealist", "arealist_idx_nama01",
				"pegawai", "pegawai_idx_nip01", "pegawai_idx_nama01", "pegawai_es2", "pegawai_es2_idx_nip01", "pegawai_es2_idx_nama01",
				"operator", "operator_idx_nama01", "absensi", "absensi_idx_areaid01", "absensi_idx_nama01", "pesan", "pesan_idx_read01",
				"pesan_idx_id01", "param", "param_idx_key01", "aktifitas", "aktifitas_idx_id01", "aktifitas_idx_tgl01"})
			assertTrue(n, names.contains(n));
		// SubscribeToTopics was handed on to the firebasemessaging receiver, which is started for it.
		assertNotNull(firebasemessaging.processBA);
	}

	@Test
	public void paramsAreasAndActivityLog() throws Exception {
		startStarter();
		// Reading a key that is not there gives "" and also leaves a row with an empty value, as
		// the next line shows.
		assertEquals("", starter._getparam("nama"));
		assertEquals(List.of(""), column("select value from param where key = 'nama'"));
		// Two writes to one key leave only the last value.
		starter._setparam("nama", "Budi");
		starter._setparam("nama", "Ani");
		assertEquals("Ani", starter._getparam("nama"));

		// Saving the same area id twice replaces the row instead of adding a second one.
		starter._areasave("A1", "Kantor", "1.5", "2.5", "100");
		starter._areasave("A1", "Kantor Baru", "1.6", "2.6", "150");
		assertEquals(List.of("Kantor Baru|1.6|2.6|150"), column("select nama || '|' || latt || '|' || lng || '|' || radius from area"));

		starter._activitylogaktifitas("CheckIn");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The row is matched by today's date in yyyy-MM-dd form and by a non-empty time, so the
		// log stamps both.
		assertEquals(List.of("CheckIn"), column("select act from aktifitas where tgl = ? and jam <> ''", today));

		assertTrue(starter._tableexists("pesan"));
		assertFalse(starter._tableexists("nothing"));
	}

	@Test
	public void aDifferentDbVersionRebuildsTheDatabase() throws Exception {
		startStarter();
		starter._setparam("dbversion", "old");
		starter._setparam("nama", "Budi");
		starter._cekdbversion();
		// After the rebuild the nama row is gone entirely rather than reset to an empty value, and
		// dbversion holds the current _dbversion.
		assertEquals(List.of(), column("select value from param where key = 'nama'"));
		assertEquals(starter._dbversion, starter._getparam("dbversion"));
		assertTrue(starter._tableexists("aktifitas"));
		// the same version keeps what is stored
		starter._setparam("nama", "Budi");
		starter._cekdbversion();
		assertEquals("Budi", starter._getparam("nama"));
	}

	@Test
	public void aFailedTableSetupIsUndoneAndLaterWritesLand() throws Exception {
		startStarter();
		// an older database whose index already holds a name that the setup gives
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getFilesDir() + "/main.db", null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("drop table area");
		// area_idx_distance01 now names an index on param, so the setup cannot create its own
		// index of that name.
		db.execSQL("create index area_idx_distance01 on param (value)");
		db.close();
		// the setup runs again on a closed connection, as _cekdbversion runs it
		starter._database.Close();
		starter._initdatabase();
		// area is still absent after the failed setup, yet param takes a write and reads it back,
		// so the connection keeps working.
		assertFalse(starter._tableexists("area"));
		starter._setparam("nama", "Budi");
		assertEquals(List.of("Budi"), column("select value from param where key = 'nama'"));
	}

	@Test
	public void dayNamesMinutesAndRoot() throws Exception {
		startStarter();
		assertEquals("Minggu", starter._daynamefromindex(0));
		assertEquals("Senin", starter._daynamefromindex(1));
		assertEquals("Sabtu", starter._daynamefromindex(6));
		// _daynamefromdayofweek counts from 1 for Minggu, one above _daynamefromindex, so 7 gives
		// Sabtu as index 6 does.
		assertEquals("Minggu", starter._daynamefromdayofweek(1));
		assertEquals("Sabtu", starter._daynamefromdayofweek(7));
		// 90 minutes comes out as 1 whole hour with 30 minutes left over.
		assertEquals("1 h 30 min", starter._formatminutes(90));
		// _checkisroot is a resumable sub; await takes the value it returns, which is false in
		// this test environment.
		assertEquals(false, await(starter._checkisroot()));
	}
}
