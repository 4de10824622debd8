package com.zenroren.device.agent;

/**
 * Holds one command's id and name and the result and status to upload.
 */
public final class CommandRecord {
    public String commandId;
    final CommandManager owner;
    public String name;
    public String result;
    public String status;
    public String reserved1;
    public String reserved2;

    public CommandRecord(CommandManager owner) {
        super();
        this.owner = owner;
    }
}
