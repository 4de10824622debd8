package com.zenroren.device.agent;

import android.os.AsyncTask;

public final class CommandUploadTask extends AsyncTask {

    final CommandManager manager;

    public CommandUploadTask(CommandManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        // Expects commandId, result and status in that order. Fewer than three elements throws
        // ArrayIndexOutOfBoundsException.
        String[] params = (String[]) args;
        return Integer.valueOf(this.manager.uploadCommandResult(params[0], params[1], params[2]));
    }
}
