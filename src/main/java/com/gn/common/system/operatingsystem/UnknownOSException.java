package com.gn.common.system.operatingsystem;

/**
 * This class represents an exception which will be thrown if the operating system couldn't be determined.
 */
public class UnknownOSException extends OSException
{
	/**
	 * Constants
	 */
	private static final long serialVersionUID = -3845095719263263399L;

	/**
	 * Constructors
	 */
	public UnknownOSException()
	{
		// All four constructors only pass their arguments on to OSException. Both discovery
		// helpers throw this when os.name is not recognised.
		super();
	}

	public UnknownOSException(String message)
	{
		super(message);
	}

	public UnknownOSException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public UnknownOSException(Throwable cause)
	{
		super(cause);
	}
}
