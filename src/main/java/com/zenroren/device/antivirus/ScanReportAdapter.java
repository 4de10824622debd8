/*
 * Renders each ScanResult in the report list as a scanreportrow, reusing a recycled row view when
 * the list supplies one. Rows that have a package show file, package and status on three lines.
 * Rows without a package put the status on the package line and blank the third line.
 */
package com.zenroren.device.antivirus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenroren.samsung.security.R;

import java.util.ArrayList;

final class ScanReportAdapter extends ArrayAdapter<ScanResult> {

    private ArrayList<ScanResult> results;
    final ScanReportUI activity;

    /**
     * getView reads rows from this same list, so it must hold ScanResult objects and stay in step
     * with the adapter's count.
     */
    public ScanReportAdapter(ScanReportUI scanReportActivity, Context context, ArrayList items) {
        super(context, R.layout.scanreportrow, items);
        activity = scanReportActivity;
        this.results = items;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            v = vi.inflate(R.layout.scanreportrow, null);
        }

        ScanResult result = results.get(position);

        if (result != null) {
            TextView filenameTxt = (TextView) v.findViewById(R.id.filename);
            TextView packageTxt = (TextView) v.findViewById(R.id.packagename);
            TextView statusTxt = (TextView) v.findViewById(R.id.actiontaken);

            if (filenameTxt != null)
                filenameTxt.setText("File: " + result.getFileName());

            if (result.getPackageName() == null) {
                if (packageTxt != null)
                    packageTxt.setText("Status: " + result.getStatus());
                // Cleared explicitly because a recycled row may still show the status of an
                // earlier item.
                if (statusTxt != null)
                    statusTxt.setText("");
            } else {
                if (packageTxt != null)
                    packageTxt.setText("Package: " + result.getPackageName());

                if (statusTxt != null)
                    statusTxt.setText("Status: " + result.getStatus());
            }
        }

        return v;
    }
}
