/*
 * Lists the findings collected during scans by handing the static ScannerUI.scanResults list to a
 * ScanReportAdapter when the activity is created. Item clicks do nothing.
 */
package com.zenroren.device.antivirus;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenroren.samsung.security.R;

/**
 * List View of the virus scan reports
 */
public class ScanReportUI extends ListActivity {

    private ScanReportAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scanreport);

        this.adapter = new ScanReportAdapter(this, this, ScannerUI.scanResults);

        this.setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    }
}
