/*
 * A holder for one scan finding: a file path, a package name and a status text.
 * ScannerUI.recordInfection fills it, and ScanReportAdapter displays it, showing the status in the
 * package field when the name is null.
 */
package com.zenroren.device.antivirus;

public final class ScanResult {

    private String fileName;
    private String packageName;
    private String status;

    public final String getFileName() {
        return this.fileName;
    }

    public final void setFileName(final String file) {
        this.fileName = file;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final void setPackageName(final String pkg) {
        this.packageName = pkg;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(final String stat) {
        this.status = stat;
    }
}
