/*
 * Lists stored event log entries, newest first, showing a date and text in each row. onCreate
 * opens EventLogStore and fills the list. onResume queries again, so the list is rebuilt each time
 * the screen comes back. onDestroy closes the store after calling super.onDestroy.
 */
package com.zenroren.device.security;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.zenroren.device.database.EventLogStore;
import com.zenroren.samsung.security.R;

public class EventLogUI extends ListActivity
{
	private EventLogStore eventLog;
	private Cursor cursor;

	private SimpleCursorAdapter adapter;

	private void refreshLog()
	{
		// Newest entries come first by descending _id. The activity manages the cursor's
		// lifecycle; the previous cursor is released first.
		if (cursor != null)
		{
			stopManagingCursor(cursor);
			cursor.close();
		}
		cursor = eventLog.queryLogs("_id desc");
		startManagingCursor(cursor);

		// The columns log_date and log_text map in order to the date and log views of each
		// eventlogview row.
		String[] items = new String[]{"log_date", "log_text"};

		int[] layouts = new int[]{R.id.date, R.id.log};

		adapter = new SimpleCursorAdapter(this, R.layout.eventlogview, cursor, items, layouts);

		setListAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		eventLog = new EventLogStore(this);
		eventLog.open();

		refreshLog();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		eventLog.close();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// On first start this runs right after the call in onCreate, so the first cursor is closed
		// and replaced at once.
		refreshLog();
	}
}
