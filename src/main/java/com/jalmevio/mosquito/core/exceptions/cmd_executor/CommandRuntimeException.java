package com.jalmevio.mosquito.core.exceptions.cmd_executor;

/**
 * Error of a command, with the numeric code that BaseCommand.onError sends as "error_code".
 */
public class CommandRuntimeException extends RuntimeException {
    private final int code;

    public CommandRuntimeException(String msg) {
        this(msg, 0);
    }

    public CommandRuntimeException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public CommandRuntimeException(String msg, Throwable cause, int code) {
        super(msg, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
