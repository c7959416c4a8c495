/*
 * Models a guest conversation received as JSON, with helpers that summarise it for display. Each
 * date, time and snippet helper reads only the first element of messages. Each returns an empty
 * string or zero when that list, its first message or the needed field is missing. The unread
 * count, by contrast, walks every message.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.utils.TranslationUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Conversation
{

    @SerializedName("code")
    public String code = null;

    @SerializedName("subject")
    public String subject = null;

    @SerializedName("outletCode")
    public String outletCode = null;

    @SerializedName("orderCode")
    public String orderCode = null;

    @SerializedName("outletName")
    public String outletName = null;

    @SerializedName("propertyCode")
    public String propertyCode = null;

    @SerializedName("roomNumber")
    public String roomNumber = null;

    @SerializedName("guestFirstName")
    public String guestFirstName = null;

    @SerializedName("guestLastName")
    public String guestLastName = null;

    @SerializedName("guestLanguageCode")
    public String guestLanguageCode = null;

    @SerializedName("conversationStatus")
    public String conversationStatus = null;

    @SerializedName("conversationType")
    public String conversationType = null;

    @SerializedName("messages")
    public ArrayList<HotelMessage> messages = null;

    /**
     * selected and orderDetails have no SerializedName, so Gson maps them under the field names
     * themselves.
     */
    public boolean selected = false;
    public OrderHistoryItem orderDetails;

    public Conversation() {
    }

    public Conversation(String outletName) {
        this.outletName = outletName;
    }

    /**
     * Counts messages whose messageType is set, is not exactly "guest" and that are not yet read.
     * For example, a guest message, an unread message of another type and one with a null type
     * give 1.
     */
    public int getUnreadMessages() {
        int unread = 0;
        if (messages!=null && messages.size()>0) {
            for (HotelMessage m : messages) {
                if (m.messageType!=null && !m.messageType.equals("guest") && !m.isRead) {
                    unread++;
                }
            }
        }
        return unread;
    }

    /**
     * Parses the first message's createDate as UTC, first with milliseconds and then without. The
     * result is epoch milliseconds, or 0 when there is no date or both patterns fail.
     * DateFormat.parse does not need to consume the whole string, so trailing text after the
     * matched pattern is ignored.
     */
    public long getEpochDatetime() {
        long value = 0;
        if (messages != null && messages.size() > 0 && messages.get(0) != null && messages.get(0).createDate != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS",Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            try{
                Date conversationDate = sdf.parse(messages.get(0).createDate);
                value = conversationDate.getTime();
            }
            catch(ParseException ex){
                //Fall back to the format without milliseconds
                sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                try{
                    Date conversationDate = sdf.parse(messages.get(0).createDate);
                    value = conversationDate.getTime();
                }
                catch(ParseException ex1){
                    ex1.printStackTrace();
                }
            }
        }

        return value;
    }

    /**
     * Returns the first message's createDate string exactly as received, without parsing.
     */
    public String getDatetime() {
        String value = "";
        if (messages != null && messages.size() > 0 && messages.get(0) != null && messages.get(0).createDate != null) {
                value = messages.get(0).createDate;
        }
        return value;
    }

    public String getHumanReadableTime() {
        String value = "";
        if (messages != null && messages.size() > 0 && messages.get(0) != null && messages.get(0).createDate != null) {
            value = messages.get(0).getHumanReadableTime();
        }
        return value;
    }

    /**
     * The text is the first message's content after it passes through
     * TranslationUtils.parseTokenizedValues.
     */
    public String getSnippet() {
        String value = "";
        if (messages != null && messages.size() > 0 && messages.get(0) != null && messages.get(0).content != null) {
            value = TranslationUtils.parseTokenizedValues(messages.get(0).content);
        }
        return value;
    }
}
