/*
 * Exercises the starter's server calls one at a time against the test server that startServer
 * brings up, with startStarter run first so that starter, its database and the HTTP client exist.
 * Each call returns a pending result that await resolves. These tests expect 2 when the server
 * supplied data, 1 when it answered without it, and 0 when the request failed. The effects are
 * then read back from the param store, starter fields, local tables through rows, the client's
 * cookie jar and the server's own records.
 */
package com.caltato.hadirkunew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Map;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** starter's calls to the attendance server, against its stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest extends AppTestSupport {
	/**
	 * Session id that the test server accepts; setparam or logIn hands it to the starter as the
	 * session.
	 */
	private static final String ANDI = "5e55-andi-0001";

	/** One row a line, the columns joined by '|', in key order. */
	private static String rows(String columns, String table) {
		// Turns "a,b" into the SQL expression a || '|' || b, sorts the rows by that joined value
		// and joins them with ';', so "areaid,nama" over two rows gives "PL01|x;PL02|y".
		return starter._database.ExecQuerySingleResult2("select group_concat(r, ';') from (select " + columns.replace(",", " || '|' || ")
				+ " as r from " + table + " order by 1)", new String[0]);
	}

	@Test
	public void checkSessionStoresTheProfileOfAKnownSession() throws Exception {
		startServer();
		startStarter();
		starter._setparam("session_id", ANDI);
		// Setting session_id alone is enough; checksession fetches the profile and stores each
		// field as a param, checked below key by key.
		assertEquals(2, await(starter._checksession()));
		String[] keys = {"userid", "nip", "nama", "nick", "jabatan", "areaid", "areanama", "arealatt", "arealng", "freetap", "radius", "isadmin", "samplepic"};
		String[] values = {"1001", "198503122010011001", "Andi Saputra", "Andi", "Staf Umum", "PL01", "Kantor Walikota Palu", "-0.896", "119.87", "0", "100", "0", "1"};
		for (int i = 0; i < keys.length; i++)
			assertEquals(keys[i], values[i], starter._getparam(keys[i]));
		assertTrue(starter._is_logged_in);
		assertEquals(100, starter._arearadius);
	}

	@Test
	public void checkUpdateOffersANewerVersion() throws Exception {
		startServer().data.setProperty("version", "2");
		startStarter();
		assertEquals(2, await(starter._checkupdate()));
		assertEquals(server.data.getProperty("download"), starter._downloadurl);
	}

	@Test
	public void checkUpdateOffersNothingUnlessTheServerIsNewer() throws Exception {
		startServer();
		startStarter();
		assertEquals(1, await(starter._checkupdate()));
		server.data.setProperty("version", "0");
		assertEquals(1, await(starter._checkupdate()));
	}

	@Test
	public void getAreaListStoresTheOfficesAndTheUsersOwnArea() throws Exception {
		startServer();
		startStarter();
		logIn(ANDI);
		// With PL01 gone from the server's office list, its row can only come from the user's own
		// area stored at login, which is why the expected table still starts with PL01.
		server.data.remove("area.PL01");
		assertEquals(2, await(starter._getarealist()));
		assertEquals("PL01|Kantor Walikota Palu|-0.896|119.87|100;PL02|Dinas Kominfo Palu|-0.89|119.86|75;"
				+ "PL03|Kantor Kecamatan Palu Barat|-0.8905|119.8505|150", rows("areaid,nama,latt,lng,radius", "area"));
	}

	@Test
	public void getOperListDecidesWhetherThePhoneIsAnEmulator() throws Exception {
		startServer();
		startStarter();
		starter._setparam("session_id", ANDI);
		assertEquals(2, await(starter._getoperlist()));
		// The expected names are the server's comma list with duplicates dropped and sorted, which
		// matches the order rows produces.
		assertEquals(String.join(";", new java.util.TreeSet<>(java.util.List.of(server.data.getProperty("operators").split(",")))), rows("nama", "operator"));
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// Only the SIM operator code changes between the two checks, and that change alone flips
		// the answer.
		shadowOf(tm).setSimOperator("51010");
		assertEquals(false, await(starter._checkisemu()));
		shadowOf(tm).setSimOperator("310260");
		assertEquals(true, await(starter._checkisemu()));
	}

	@Test
	public void sendDebugLeavesTheRecordOnTheServer() throws Exception {
		startServer();
		startStarter();
		starter._senddebug("login", "no gps", "1001", "tok");
		runUntil(() -> server.debugLogs.size() == 1);
		Map<String, Object> log = server.debugLogs.get(0);
		assertEquals("login", log.get("event"));
		assertEquals("no gps", log.get("msg"));
		assertEquals("1001", log.get("userid"));
		assertEquals("tok", log.get("token"));
		assertEquals(Build.MANUFACTURER, log.get("manufacturer"));
		assertEquals(Build.MODEL, log.get("model"));
		// The server's log holds whole numbers as long, so the int is widened before comparing.
		assertEquals((long) Build.VERSION.SDK_INT, log.get("sdk"));
		// These fields are only checked for presence, since their values depend on the host.
		assertTrue(log.keySet().containsAll(java.util.List.of("product", "operator", "simoperator", "nettype", "datastate")));
	}

	@Test
	public void clearCookiesEmptiesTheCookieStore() throws Exception {
		startServer();
		startStarter();
		logIn(ANDI);
		HttpUrl url = HttpUrl.get(starter._ws_endpoint + "/updatedata");
		// Logging in must have left a cookie for the endpoint; clearcookies then has to empty the
		// same client's jar.
		assertFalse(httputils2service._httpclient.client.cookieJar().loadForRequest(url).isEmpty());
		starter._clearcookies();
		assertTrue(httputils2service._httpclient.client.cookieJar().loadForRequest(url).isEmpty());
	}

	@Test
	public void fixConnectionCompletes() throws Exception {
		// No server is started here, yet the call still resolves to true.
		startStarter();
		assertEquals(true, await(starter._fixconnection()));
	}

	@Test
	public void anUnknownSessionIsRefused() throws Exception {
		startServer();
		startStarter();
		// Starts logged in with an area already saved, so the test can show that a refusal logs
		// out and keeps the old area rows.
		starter._is_logged_in = true;
		starter._areasave("PL09", "Kantor Lama", "1", "2", "50");
		assertEquals(1, logIn("5e55-nobody"));
		assertFalse(starter._is_logged_in);
		// After the refusal the area list call answers 1 and the table still holds only PL09.
		assertEquals(1, await(starter._getarealist()));
		assertEquals("PL09", rows("areaid", "area"));
	}

	@Test
	public void callsAnswerZeroWhenTheServerFails() throws Exception {
		startServer();
		startStarter();
		starter._setparam("session_id", ANDI);
		String base = starter._ws_endpoint;
		starter._ws_endpoint = base + "/nothing"; // the server answers 404
		// An HTTP error status yields 0, just as a connection that nobody answers does below.
		assertEquals(0, await(starter._checkupdate()));
		server.stop(); // nothing answers
		starter._ws_endpoint = base;
		assertEquals(0, await(starter._checksession()));
	}
}
