package com.zenroren.device.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.zenroren.device.agent.MDMContentprovider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared-policy provider, the name/value stores and the event-log store. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
	final Context context = RuntimeEnvironment.getApplication();
	final ContentResolver resolver = context.getContentResolver();

	/** The provider, keeping the last cursor it handed out. */
	public static class WatchedProvider extends MDMContentprovider {
		static Cursor last;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return last = super.query(uri, projection, selection, selectionArgs, sortOrder);
		}
	}

	@Test
	public void savingAPolicyAgainReplacesItsValue() {
		Robolectric.setupContentProvider(WatchedProvider.class, MDMContentprovider.CONTENT_URI.getAuthority());
		MDMContentprovider.savePolicyString(context, "EnableCamera", "1");
		// each save closes the cursor of its look-up
		assertTrue(WatchedProvider.last.isClosed());
		MDMContentprovider.savePolicyBoolean(context, "EnableCamera", false);
		assertTrue(WatchedProvider.last.isClosed());

		Cursor c = resolver.query(MDMContentprovider.CONTENT_URI, null, "name = ?", new String[]{"EnableCamera"}, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("0", c.getString(c.getColumnIndex("value")));
		c.close();
		// other apps read the shared policies
		assertTrue(context.getPackageManager().resolveContentProvider(MDMContentprovider.CONTENT_URI.getAuthority(), 0).exported);
	}

	@Test
	public void policyRowsAreReadUpdatedAndDeletedById() {
		ContentValues values = new ContentValues();
		values.put("name", "MDMUnlockCode");
		values.put("value", "1234");
		Uri row = resolver.insert(MDMContentprovider.CONTENT_URI, values);

		values.put("value", "9876");
		assertEquals(1, resolver.update(row, values, null, null));
		Cursor c = resolver.query(row, null, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals("9876", c.getString(c.getColumnIndex("value")));
		c.close();

		assertEquals(1, resolver.delete(row, null, null));
		c = resolver.query(MDMContentprovider.CONTENT_URI, null, null, null, null);
		assertEquals(0, c.getCount());
		c.close();
	}

	@Test
	public void unknownAddressesAreRefused() {
		try {
			resolver.query(Uri.parse("content://com.zenroren.mdm.agent.Contentprovider/other"), null, null, null, null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			resolver.insert(Uri.withAppendedPath(MDMContentprovider.CONTENT_URI, "5"), new ContentValues());
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void nameValueStoresKeepPairsUntilUpgraded() {
		SQLiteOpenHelper[] helpers = {new BlockListDbHelper(context), new DeviceAdminDbHelper(context),
				new DeviceIdentityDbHelper(context), new DeviceInfoDbHelper(context), new InstalledAppsDbHelper(context),
				new RunningServicesDbHelper(context), new SharedPolicyDbHelper(context)};
		String[] tables = {"blocklist", "deviceadmin", "deviceidentity", "deviceinfo", "installedapps",
				"runningservices", "tbSharedPolicy"};

		for (int i = 0; i < helpers.length; i++) {
			SQLiteDatabase db = helpers[i].getWritableDatabase();
			ContentValues pair = new ContentValues();
			pair.put("name", "key");
			assertEquals(tables[i], -1, db.insert(tables[i], null, pair)); // the value is required
			pair.put("value", "text");
			assertTrue(tables[i], db.insert(tables[i], null, pair) > 0);
			Cursor c = db.query(tables[i], new String[]{"value"}, "name = ?", new String[]{"key"}, null, null, null);
			assertTrue(c.moveToFirst());
			assertEquals("text", c.getString(0));
			c.close();

			helpers[i].onUpgrade(db, 1, 2);
			assertEquals(tables[i], 0, db.query(tables[i], null, null, null, null, null, null).getCount());
			helpers[i].close();
		}
	}

	@Test
	public void eventLogKeepsEntriesWithTheirTime() {
		EventLogStore store = new EventLogStore(context).open();
		long first = store.insertLog("first");
		store.insertLog("second");

		Cursor c = store.queryLogs("_id asc");
		assertEquals(2, c.getCount());
		c.moveToLast();
		assertEquals("second", c.getString(c.getColumnIndex("log_text")));
		assertTrue(c.getString(c.getColumnIndex("log_date")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d (AM|PM)"));
		c.close();

		store.deleteLog(first);
		c = store.queryLogs(null);
		assertEquals(1, c.getCount());
		c.close();
		store.close();
	}
}
