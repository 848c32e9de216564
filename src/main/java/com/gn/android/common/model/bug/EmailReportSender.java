/*
 * Hands an email report to whichever app the user picks from a chooser. The constructor checks and
 * keeps the recipients, subject, text and optional attachment URIs, and send() packs them into one
 * send intent. createSubject builds a subject line from the app's label, or its package name, plus
 * its version name, and formatDate turns a date into fixed English text.
 */
package com.gn.android.common.model.bug;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.gn.common.exception.ArgumentNullException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class EmailReportSender
{
    /**
     * Used only by send() to start the chooser activity.
     */
    final Context context;
    final String[] recipients;
    final String subject;
    final String text;
    /**
     * May be null or empty; in both cases send() builds a plain ACTION_SEND with no stream extra.
     */
    final ArrayList<Uri> attachments;

    public EmailReportSender(Context context, String[] recipients, String subject, String text, ArrayList<Uri> attachments)
    {
        super();
        if(context == null) {throw new ArgumentNullException();}
        // attachments is the only argument left unchecked, because null means there are no
        // attachments.
        if(recipients == null) {throw new ArgumentNullException();}
        if(subject == null) {throw new ArgumentNullException();}
        if(text == null) {throw new ArgumentNullException();}

        this.context = context;
        this.recipients = recipients;
        this.subject = subject;
        this.text = text;
        this.attachments = attachments;
    }

    /**
     * Example: label "Torch", version name "1.2" and postfix "Crash" give "Torch 1.2: Crash"; an
     * empty postfix gives "Torch 1.2:", because trim drops the trailing space.
     */
    protected static String createSubject(Context context, String subjectPostfix)
    {
        if(context == null) {throw new ArgumentNullException();}
        if(subjectPostfix == null) {throw new ArgumentNullException();}

        // create subject
        final String packageName = context.getPackageName();
        final PackageManager packageManager = context.getPackageManager();
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        final CharSequence labelCharSequence = packageManager.getApplicationLabel(applicationInfo);
        String name = labelCharSequence == null ? null : labelCharSequence.toString();
        // An empty or missing label falls back to the package name, and then to a fixed text, so
        // the subject never starts with "null".
        if(name == null || name.length() == 0) {name = packageName;}
        if(name == null || name.length() == 0) {name = "Unknown App";}

        final PackageInfo packageInfo;
        try{packageInfo = packageManager.getPackageInfo(packageName, 0);}
        catch (final PackageManager.NameNotFoundException exception){throw new RuntimeException(exception.getMessage(), exception);}
        // A null version name is concatenated as the text "null".
        final String versionName = packageInfo.versionName;

        final String finalSubject = (name + " " + versionName + ": " + subjectPostfix).trim();

        return finalSubject;
    }

    public static String formatDate(Date date)
    {
        // A null date yields the word "none" instead of an exception.
        if(date == null) {return "none";}
        // The time comes first, then year.month.day, the full weekday name and the time zone;
        // Locale.ENGLISH keeps weekday names English whatever the device language.
        final String pattern = "HH:mm:ss yyyy.MM.dd EEEE z";
        final SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return dateFormat.format(date);
    }

    /**
     * Hands the email to the user's email app: a send intent with the recipients, the subject, the text and the
     * attachments, in a chooser.
     */
    public void send()
    {
        final boolean hasAttachments = attachments != null && !attachments.isEmpty();
        // ACTION_SEND_MULTIPLE is used only when there is something for the EXTRA_STREAM list.
        final Intent intent = new Intent(hasAttachments ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        // The email message MIME type limits the chooser mostly to mail apps.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if(hasAttachments) {intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);}

        final Intent chooser = Intent.createChooser(intent, "Send email");
        // Needed because the context may not be an activity, and starting an activity from a
        // non-activity context requires a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
