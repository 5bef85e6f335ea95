/*
 * Unchecked exception carrying an app-defined int code, so it can pass through request chains
 * without being declared.
 */
package com.brirolin.pi.v2.exception;

/**
 * Unchecked error thrown inside request chains to stop them with a code of the app's own:
 * 0 identify log not saved, 1 no upload token, 2 upload failed, 3 no translate token.
 * {@link com.brirolin.pi.v2.helper.ErrorHelper} turns the code into a message.
 */
public class UException extends RuntimeException {

    private final int code;

    public UException(int code) {
        // The code is also put into the message, so code 2 gives "UException code 2" and logs show
        // it without a call to getCode().
        super("UException code " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
