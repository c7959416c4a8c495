/*
 * Plain holder for a notification's title, message, date and data strings.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

public class NotificationItem extends BaseObject
{
    public String mTitle;
    public String mMsg;
    public String mDate;
    public String mData;
}
