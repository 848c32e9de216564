package com.gn.common.exception;

/**
 * This exception is thrown when a method receives <code>null</code> for an argument that must not be <code>null</code>.
 */
public class ArgumentNullException extends IllegalArgumentException
{
	private static final long serialVersionUID = 1L;

	public ArgumentNullException()
	{
		super("An argument is null.");
	}

	public ArgumentNullException(String message)
	{
		super(message);
	}
}
