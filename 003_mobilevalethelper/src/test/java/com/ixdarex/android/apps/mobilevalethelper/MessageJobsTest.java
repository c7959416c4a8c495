/*
 * Covers messages and order history for the guest Garcia in room 102, with both refused when no
 * guest is signed in. There is no @Before here: the two positive tests build their own state
 * through Host.downloadContent and Host.signIn, while the refusal test sets up only a server and a
 * signed-out library. Each GuestManager call starts services that Host.runServices drains. The
 * results then show up in app.events, in ContentManager, and in the database read through
 * DataCacheHelper.
 */
package com.ixdarex.android.apps.mobilevalethelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixdarex.android.apps.mobilevalethelper.database.DataCacheHelper;
import com.ixdarex.android.apps.mobilevalethelper.object.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Messages and order history for the guest Garcia, room 102, signed in after a content
 * download against the stand-in server; both refused when no guest is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    private final TestApp app = Host.app();

    @Test
    public void messagesJob() throws Exception {
        // Content has to be downloaded before the sign-in; Host.signIn throws if sign-in fails and
        // clears the events it produced.
        Host.downloadContent();
        Host.signIn("Garcia", "102");

        // CONV-5001 holds one hotel message she has not read, MSG-5001-2.
        GuestManager.getConversations();
        Host.runServices();
        assertTrue(app.events.toString(), app.events.contains("onGuestConversationsSuccess"));
        assertTrue(app.events.toString(), app.events.contains("notifyNewMessages:1"));
        assertEquals(1, GuestManager.getNumberOfUnreadMessages());

        GuestManager.sendMessage("IRD", null, "Two more towels, please.");
        Host.runServices();
        assertTrue(app.events.toString(), app.events.contains("onCreateConversationSuccess"));
        // Sending with a null conversation code opens a new conversation, so the count goes from
        // one to two, both in memory and in the database cache.
        assertEquals(2, ContentManager.getGuestConversations().size());
        assertEquals(2, new DataCacheHelper(app).getGuestConversations().size());

        // Replying under CONV-5001 adds to that conversation instead of opening another, bringing
        // its messages to three.
        GuestManager.sendMessage("IRD", "CONV-5001", "Thank you!");
        Host.runServices();
        assertTrue(app.events.toString(), app.events.contains("onSendMessageSuccess"));
        assertEquals(3, conversation("CONV-5001").messages.size());

        // Marking the one unread hotel message brings the unread count from one to zero.
        GuestManager.markMessageAsRead("MSG-5001-2");
        Host.runServices();
        assertEquals(0, GuestManager.getNumberOfUnreadMessages());
    }

    @Test
    public void orderHistoryJob() throws Exception {
        Host.downloadContent();
        Host.signIn("Garcia", "102");

        GuestManager.getOrderHistory();
        Host.runServices();
        // The list's string form is compared whole, so no other callback may fire.
        assertEquals("[onGuestOrderHistorySuccess]", app.events.toString());
        assertEquals(1, ContentManager.getGuestOrderHistory().size());
        assertEquals("ORD-5001", ContentManager.getGuestOrderHistory().get(0).code);
    }

    @Test
    public void notSignedInIsRefused() throws Exception {
        Host.freshServer();
        Host.initialize(false);
        GuestManager.signOut();
        app.clear();

        // Both calls fail for lack of a guest, and the list shows their events in call order.
        GuestManager.sendMessage("IRD", null, "Hello");
        GuestManager.getOrderHistory();
        Host.runServices();
        assertEquals("[onSendMessageFailed:Guest not logged in, onGuestOrderHistoryFailed:Guest not logged in]",
                app.events.toString());
    }

    /**
     * Linear search by code; throwing AssertionError makes a missing conversation fail the test
     * with its code in the message.
     */
    private Conversation conversation(String code) {
        for (Conversation conversation : ContentManager.getGuestConversations()) {
            if (code.equals(conversation.code)) {
                return conversation;
            }
        }
        throw new AssertionError("no conversation " + code);
    }
}
