/*
 * Builds a plain-text bug report and hands it to EmailReportSender with an empty attachment list.
 * The constructors chain to the last one, which formats both dates and builds the subject prefix
 * through EmailReportSender's static helpers. send builds the body, then the subject: the prefix
 * followed by ": " and the device manufacturer and model from BuildInformation. The body has
 * separator-headed sections for the subject with user comment and dates, the stack trace, and
 * device properties from Information printed by PropertiesPrinter. The subject is recomputed on
 * every call, so body and subject reflect the current build properties.
 */
package com.gn.android.model.bug;

import android.content.Context;
import android.net.Uri;

import com.gn.android.model.information.BuildInformation;
import com.gn.android.model.information.Information;
import com.gn.common.exception.ArgumentNullException;
import com.gn.common.utility.PropertiesPrinter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 * Sends a report to the developer in order to fix a bug.
 */
public class BugEmailReportSender
{
	private final String[] recipients;
	private final String userComment;
	private final String appStartDate;
	private final String crashDate;
	private final Throwable exception;
	private final Context context;
	/**
	 * Holds the prefix returned by EmailReportSender.createSubject, not the raw subjectPart
	 * argument; createSubject() appends the device model to it.
	 */
	private final String subjectPart;
	
	private final static String HEADER_SEPARATOR = "===========================";
	
	
	
	public BugEmailReportSender(
			String userComment,
			String supportEmailAddress,
			Throwable exception,
			Date appStartDate,
			Date crashDate,
			Context context)
	{
		// Uses "Bug Report" as the subject part when the caller gives none.
		this("Bug Report", userComment, supportEmailAddress, exception, appStartDate, crashDate, context);
	}

	public BugEmailReportSender(
			String subjectPart,
			String userComment,
			String supportEmailAddress,
			Throwable exception,
			Date appStartDate,
			Date crashDate,
			Context context)
	{
		// Wraps the single support address in a one-element recipient array.
		this(
			subjectPart,
			userComment,
			new String[] { supportEmailAddress },
			exception,
			appStartDate,
			crashDate,
			context);
	}

	public BugEmailReportSender(
			String subjectPart,
			String userComment,
			String[] recipients,
			Throwable exception,
			Date appStartDate,
			Date crashDate,
			Context context)
	{
		// Only context, recipients and userComment are checked. The exception may be null, and
		// createBody then writes "null" in the stack trace section.
		if(context == null) { throw new ArgumentNullException(); }
		if(recipients == null) { throw new ArgumentNullException(); }
		if(userComment == null) { throw new ArgumentNullException(); }

		this.context = context;
		this.recipients = recipients;

		this.appStartDate = EmailReportSender.formatDate(appStartDate);
		this.crashDate = EmailReportSender.formatDate(crashDate);
		this.userComment = userComment;
		this.exception = exception;
		
		this.subjectPart = EmailReportSender.createSubject(context, subjectPart);
	}



	public Context getContext()
	{
		return this.context;
	}

	public String[] getRecipients()
	{
		return this.recipients;
	}	

	public String getAppStartDate()
	{
		return this.appStartDate;
	}
	
	public String getCrashDate()
	{
		return this.crashDate;
	}

	public String getUserComment()
	{
		return this.userComment;
	}
	
	/**
	 * Manufacturer is skipped when null, empty or "unknown" in any case. Model falls back to the
	 * product property when it is missing or "unknown". A space goes between the two only when
	 * both are present. Example: manufacturer "unknown", model "", product "X1" gives prefix + ":
	 * X1". With nothing usable the subject ends in ": ".
	 */
	public String createSubject()
	{
		StringBuilder deviceModelStringBuilder = new StringBuilder();

		BuildInformation infoRetriever = new BuildInformation();
		Properties infos = infoRetriever.getBuildInformationProperties();

		String manufacturer = infos.getProperty("manufacturer");
		if(manufacturer != null && manufacturer.length() != 0 && manufacturer.toLowerCase(Locale.ENGLISH).equals("unknown") == false)
		{
			deviceModelStringBuilder.append(manufacturer);
		}

		String model = infos.getProperty("model");
		if(model == null || model.length() == 0 || model.toLowerCase(Locale.ENGLISH).equals("unknown") == true)
		{
			model = infos.getProperty("product");
		}
		if(model != null && model.length() != 0 && model.toLowerCase(Locale.ENGLISH).equals("unknown") == false)
		{
			if(deviceModelStringBuilder.length() != 0)
			{
				deviceModelStringBuilder.append(" ");
			}

			deviceModelStringBuilder.append(model);
		}

		String subject = this.subjectPart + ": " + deviceModelStringBuilder.toString();

		return subject;
	}

	public Throwable getException()
	{
		return this.exception;
	}
	
	

	public void send()
	{
		String body = this.createBody();
		EmailReportSender sender = new EmailReportSender(
			this.getContext(),
			this.getRecipients(),
			this.createSubject(),
			body,
			new ArrayList<Uri>());
		sender.send();
	}



	private String createBody()
	{
		String exceptionString;
		// Tries three descriptions in turn: the full stack trace, then the exception message, then
		// the canonical class name, taking the first that is non-empty.
		if(this.getException() == null)
		{
			exceptionString = "null";
		}
		else
		{
			// Application has created a stack trace to the reason of the crash.
			exceptionString = this.createStackTrace(this.getException());

			if(exceptionString == null || exceptionString == "null" || exceptionString.length() == 0)
			{
				// Application has at least a message to the reason of the crash.
				exceptionString = this.getException().getMessage();
			}

			if(exceptionString == null || exceptionString == "null" || exceptionString.length() == 0)
			{
				// Application has at least the class name of the reason of the crash.
				exceptionString = this.getException().getClass().getCanonicalName();
			}
		}
		
		// A null date or comment becomes an empty string, and other values are trimmed, so every
		// "key = value" line is always written.
		String appStartDate;
		if(this.getAppStartDate() == null)
		{
			appStartDate = "";
		}
		else
		{
			appStartDate = this.getAppStartDate().trim();
		}

		String crashDate;
		if(this.getCrashDate() == null)
		{
			crashDate = "";
		}
		else
		{
			crashDate = this.getCrashDate().trim();
		}

		String userComment;
		if(this.getUserComment() == null)
		{
			userComment = "";
		}
		else
		{
			userComment = this.getUserComment().trim();
		}

		// Built again here rather than reused from send, so the header line matches the subject
		// the same send passes on.
		String subject = this.createSubject();
		String subjectHeader = BugEmailReportSender.createBodyHeader(subject);
		String stackTraceHeader = BugEmailReportSender.createBodyHeader("Stack Trace");
		PropertiesPrinter printer = new PropertiesPrinter();
		Information information = new Information(this.getContext());
		Properties deviceInformationProperties = information.getInformationProperties();
		String deviceInformationString = printer.createString(deviceInformationProperties);

		// Sections, in order: the subject header with comment and dates, the stack trace header
		// and text, then the device information header and property listing, separated by blank
		// lines.
		String body =
			subjectHeader + "\n" +
			"user comment = " + userComment + "\n" +
			"app start date = " + appStartDate + "\n" + 
			"crash date = " + crashDate + "\n" + 
			"\n" +
			stackTraceHeader + "\n" +
			exceptionString + "\n" +
			"\n" +
			BugEmailReportSender.createBodyHeader("Device Information") + "\n" +
			deviceInformationString +
			"\n" +
			"\n";

		// Trimming drops the trailing blank lines after the device information.
		return body.trim();
	}
	
	private static String createBodyHeader(String header)
	{
		if(header == null) { throw new ArgumentNullException(); }

		// Example: createBodyHeader("Stack Trace") gives three lines, the separator, "Stack Trace"
		// and the separator again.
		return HEADER_SEPARATOR + "\n" + header + "\n" + HEADER_SEPARATOR;
	}
	
	private String createStackTrace(Throwable exception)
	{
		String result;
		
		if(exception == null)
		{
			result = "null";
		}
		else
		{
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			// Prints the full trace, including any causes, into the StringWriter so it can be
			// returned as text.
			exception.printStackTrace(printWriter);
			result = stringWriter.toString();
		}
		
		return result;
	}
}
