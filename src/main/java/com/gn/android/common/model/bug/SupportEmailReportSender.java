/*
 * Passes the label "Support", the message, address and context up, with three nulls.
 */
package com.gn.android.common.model.bug;

import android.content.Context;

public final class SupportEmailReportSender extends BugEmailReportSender
{
    public SupportEmailReportSender(String message, String emailAddress, Context context)
    {
        super("Support", message, emailAddress, null, null, null, context);
    }
}
