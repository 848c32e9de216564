package com.gn.common.system.operatingsystem;

/**
 * This class represents an exception regarding the operating system.
 */
public class OSException extends RuntimeException
{
	/**
	 * Constants
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructors
	 */
	public OSException()
	{
		super();
	}

	public OSException(String message)
	{
		super(message);
	}

	public OSException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public OSException(Throwable cause)
	{
		super(cause);
	}
}
