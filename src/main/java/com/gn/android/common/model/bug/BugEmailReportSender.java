/*
 * Builds a plain-text bug report email from a user comment, an optional throwable, optional app
 * start and crash dates, and device information, then hands it to EmailReportSender to send. The
 * public constructors check the context and comment, wrap the single support address into a
 * recipient array, and resolve the subject prefix once through EmailReportSender.createSubject.
 * send() assembles the body in a fixed order: a header with the subject, comment and dates, then
 * the trimmed stack trace, then key-sorted device properties. Those properties come from
 * BuildInformation, OSInformation and an Information instance built on the stored context.
 */
package com.gn.android.common.model.bug;

import android.content.Context;
import android.net.Uri;

import com.gn.android.common.model.information.BuildInformation;
import com.gn.android.common.model.information.Information;
import com.gn.android.common.model.information.MapConverter;
import com.gn.android.common.model.information.OSInformation;
import com.gn.common.exception.ArgumentNullException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class BugEmailReportSender {


    // private const members
    private final Context context;
    /**
     * Always a one-element array when built through the public constructors; its element is not
     * checked for null here.
     */
    private final String[] recipients;
    private final String subjectPart;
    private final Date appStartDate;
    private final Date crashDate;
    private final String userComment;
    /**
     * May be null; send() then writes the placeholder "null" as the stack trace and createSubject
     * leaves out the exception type.
     */
    private final Throwable exception;


    // constructors
    public BugEmailReportSender(String userComment, String supportEmailAddress, Throwable exception, Date appStartDate, Date crashDate, Context context) {
        // Supplies "Bug Report" as the subject part for callers that do not choose one.
        this("Bug Report", userComment, supportEmailAddress, exception, appStartDate, crashDate, context);
    }
    public BugEmailReportSender(String subjectPart, String userComment, String supportEmailAddress, Throwable exception, Date appStartDate, Date crashDate, Context context) {
        this(subjectPart, userComment, new String[]{supportEmailAddress}, exception, appStartDate, crashDate, context);
    }
    private BugEmailReportSender(String subjectPart, String userComment, String[] recipients, Throwable exception, Date appStartDate, Date crashDate, Context context) {
        // Only context and userComment are required; exception and both dates may be null because
        // send() substitutes placeholders for them.
        if (context == null) {
            throw new ArgumentNullException();
        }
        if (userComment == null) {
            throw new ArgumentNullException();
        }

        this.context = context;
        this.recipients = recipients;
        this.appStartDate = appStartDate;
        this.crashDate = crashDate;
        this.userComment = userComment;
        this.exception = exception;

        // The stored subject part is whatever EmailReportSender.createSubject returns for the
        // context and raw text, not the raw argument.
        this.subjectPart = EmailReportSender.createSubject(context, subjectPart);
    }


    // private methods
    /**
     * @return The subject for this bug report email.
     */
    private String createSubject() {
        // Builds a device label from the manufacturer, followed by the model or, failing that, the
        // product.
        StringBuilder stringBuilder = new StringBuilder(100);

        Properties buildProperties = MapConverter.convertMap(BuildInformation.getBuildInformation());
        String manufacturer = buildProperties.getProperty("manufacturer");
        // Null, empty or "unknown" values in any letter case are dropped; lowercasing with
        // Locale.ENGLISH keeps this match independent of the device locale.
        if ((manufacturer != null) && (manufacturer.length() != 0) && !manufacturer.toLowerCase(Locale.ENGLISH).equals("unknown")) {
            stringBuilder.append(manufacturer);
        }
        String modelOrProduct = buildProperties.getProperty("model");
        // The product is read only when the model is unusable, for example manufacturer "Acme",
        // model "Unknown" and product "x1" give the label "Acme x1".
        if ((modelOrProduct == null) || modelOrProduct.length() == 0 || modelOrProduct.toLowerCase(Locale.ENGLISH).equals("unknown")) {
            modelOrProduct = buildProperties.getProperty("product");
        }
        if ((modelOrProduct != null) && (modelOrProduct.length() != 0) && !modelOrProduct.toLowerCase(Locale.ENGLISH).equals("unknown")) {
            // The separator is added only after a manufacturer, so a label with just a model has
            // no leading space.
            if (stringBuilder.length() != 0) {
                stringBuilder.append(" ");
            }
            stringBuilder.append(modelOrProduct);
        }
        String subject;
        // With subject part P and a NullPointerException this yields "P: Acme x1,
        // NullPointerException"; with no usable build values the label is empty, giving "P: ,
        // NullPointerException".
        if (exception != null) {
            String exceptionType = exception.getClass().getSimpleName();
            subject = (subjectPart + ": " + stringBuilder + ", " + exceptionType);
        } else {
            subject = (subjectPart + ": " + stringBuilder);
        }

        return subject;
    }

    /**
     * Creates the body header.
     *
     * @param headerText The text of this header.
     * @return The body header.
     */
    private static String createBodyHeader(String headerText) {
        if (headerText == null) {
            throw new ArgumentNullException();
        }
        return ("===========================\n" + headerText + "\n===========================");
    }

    /**
     * @param properties The properties from which to create the String. Not null.
     * @return The String representation of the given {@link java.util.Properties}, sorted by key.
     */
    private static String createString(Properties properties) {
        if (properties == null) {
            throw new ArgumentNullException();
        }
        // The TreeMap orders entries by the keys' natural ordering, so all keys must be mutually
        // comparable, as the String keys built in send() are.
        TreeMap<Object, Object> sortedProperties = new TreeMap<>(properties);
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<Object, Object> property : sortedProperties.entrySet()) {
            stringBuilder.append(property.getKey() + "=" + property.getValue());
            stringBuilder.append("\n");
        }
        // Drops the final newline, so the caller controls line endings; empty properties yield "".
        if (stringBuilder.length() > 0) {
            stringBuilder.setLength(stringBuilder.length() - 1);
        }

        return stringBuilder.toString();
    }

    /**
     * WARNING: The Email's text could become very large.
     */
    public final void send() {
        /* Create Text. */
        String appStartDateString = ((appStartDate == null) ? ("") : EmailReportSender.formatDate(appStartDate));
        String crashDateString = ((crashDate == null) ? ("") : EmailReportSender.formatDate(crashDate));
        String textString = (userComment == null) ? ("") : (userComment);
        String subjectString = createSubject();


        // Only an initial capacity; the builder grows if the device dump is larger.
        StringBuilder stringBuilder = new StringBuilder(21000);
        stringBuilder.append(createBodyHeader(subjectString) + "\n");
        stringBuilder.append("user comment = " + textString + "\n");
        stringBuilder.append("app start date = " + appStartDateString + "\n");
        stringBuilder.append("crash date = " + crashDateString + "\n");
        stringBuilder.append("\n");
        stringBuilder.append(createBodyHeader("Stack Trace") + "\n");

        // The placeholder "null" also covers a printed trace that is blank or literally "null".
        String stackTraceString = "null";
        if (exception != null) {
            // printStackTrace writes the full trace, including any causes, into the in-memory
            // writer.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);

            exception.printStackTrace(printWriter);
            String unprocessedStackTraceString = stringWriter.toString();
            if ((unprocessedStackTraceString == null) ||
                    unprocessedStackTraceString.equals("null") ||
                    unprocessedStackTraceString.trim().isEmpty()) {
                stackTraceString = "null";
            } else {
                // Trimming removes the trailing line break so exactly one newline follows the
                // trace.
                stackTraceString = unprocessedStackTraceString.trim();
            }
        }
        stringBuilder.append(stackTraceString + "\n");

        stringBuilder.append("\n");

        Information information = new Information(context);


        HashMap<String, Object> informationProperties;


        // Each source is prefixed with its own section name so equal keys from different sources
        // do not overwrite each other; a later put with an identical key does replace the earlier
        // value.
        informationProperties = new HashMap<>();
        informationProperties.putAll(Information.prefixInformation("build infos", BuildInformation.getBuildInformation()));
        informationProperties.put("camera infos", "no camera infos");
        informationProperties.putAll(Information.prefixInformation("os infos", OSInformation.getOsInformation()));
        informationProperties.putAll(Information.prefixInformation("system available features", information.getAvailableSystemFeatures()));
        informationProperties.putAll(Information.prefixInformation("app infos", information.getAppInformation()));
        informationProperties.putAll(Information.prefixInformation("display infos", information.getDisplayInformation()));
        informationProperties.putAll(Information.prefixInformation("environment infos", information.getEnvironmentInformation()));
        // The available system features are added a second time under a different prefix, so they
        // appear in two groups of the output.
        informationProperties.putAll(Information.prefixInformation("features infos", information.getAvailableSystemFeatures()));
        informationProperties.putAll(Information.prefixInformation("secure settings", information.getSecureSettings()));
        informationProperties.putAll(Information.prefixInformation("system settings", information.getSystemSettings()));
        informationProperties.putAll(Information.prefixInformation("runtime information", information.getRuntimeInformation()));
        informationProperties.putAll(Information.prefixInformation("memory information", information.getMemoryInformation()));
        informationProperties.putAll(Information.prefixInformation("sensor information", information.getSensorInformation()));
        informationProperties.put("camera infos", "no camera infos");

        // After conversion the entries are sorted by key, which clusters each section's properties
        // together in alphabetical order of the prefixes.
        String deviceInformationString = createString(MapConverter.convertMap(informationProperties));
        stringBuilder.append(createBodyHeader("Device Information") + "\n");
        stringBuilder.append(deviceInformationString + "\n");

        stringBuilder.append("\n");

        // Trimming removes the blank lines left after the last section.
        String textBody = stringBuilder.toString().trim();

        /* Create and send Email Intent. */
        EmailReportSender emailSender = new EmailReportSender(context, recipients, createSubject(), textBody, new ArrayList<Uri>());
        emailSender.send();
    }
}
