package com.gn.android.common.controller;

/**
 * A enum value for the result codes of the {@link LicenseAgreementActivity}.
 */
public enum LicenseAgreementResultCode
{
	//constant values
	ACCEPTED(2), DECLINED(3);
	
	
	//members
	/**
	 * The internal id of the enum constant.
	 */
	final int id;
	
	
	/**
	 * Constructor.
	 * @param id The id of the enum constant.
	 */
	private LicenseAgreementResultCode(int id)
	{
		//check that the result number does not collide with an android default result constant
		boolean isIDValid=true;
		// The ids -1, 0 and 1 are the values of Activity.RESULT_OK, RESULT_CANCELED and
		// RESULT_FIRST_USER. A result code that reuses one could not be told apart from them.
		switch(id)
		{
			case -1:
			case 0:
			case 1:
				isIDValid=false;
			break;
			//all other numbers are valid
		}
		if(!isIDValid)
		{
			// Throwing in an enum constructor fails class initialization, so a bad id breaks the
			// first use of this enum.
			throw new RuntimeException("The result number could not be set, because the number is already used by an android default result constant");
		}
		
		//finally assign the field
		this.id=id;
	}
}
