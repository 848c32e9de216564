package com.gn.android.common.model.setting;

/**
 * <p>An exception, which indicates a settings error.</p>
 */
public final class SettingsException extends RuntimeException {


	/*
	 * Constructors
	 */

    /**
     * Creates a new exception.
     */
    public SettingsException() {
    }

    /**
	 * Creates a new exception with a custom exception message, which can then be retrieved using
	 * {@link #getMessage()}.
	 *
	 * @param message
     * A user-friendly message that describes the exception in details.
	 */
	public SettingsException(String message) {
		// The message goes to RuntimeException, so getMessage returns it. As an unchecked
		// exception it needs no throws clause.
		super(message);
	}
}
