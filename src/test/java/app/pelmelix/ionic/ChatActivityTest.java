/*
 * Robolectric tests of ChatActivity for event e1. setUp writes the event, starts the screen
 * through an ActivityController kept in fields, and idles. The tests then write chats under
 * events/e1/chats with Seed's helpers and read back the list, the header and the documents the
 * screen writes. One test covers which messages show and in what order, that a stop and restart
 * adds no listener, and a finished event without scores. The other covers sending, trimming and
 * the chatQueue entry written with each message.
 */
package app.pelmelix.ionic;

import static app.pelmelix.ionic.Seed.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.model.Chat;
import app.pelmelix.ionic.model.Event;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private static final String CHATS = "events/e1/chats";

    /**
     * Kept so a test can drive the same screen through pause, stop, restart and resume.
     */
    private ActivityController<ChatActivity> mController;
    private ChatActivity mActivity;

    @Before
    public void setUp() {
        TestSupport.reset("me");
        put("events", "e1", event("e1", true, NOW + DAY));
        mController = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("eventId", "e1")).setup();
        mActivity = mController.get();
        idle();
    }

    /**
     * Writes a chat from "other". approvedAt takes the value as epoch seconds with zero
     * nanoseconds, and only approved chats are expected on screen.
     */
    private static void chat(String id, String message, boolean approved, long approvedAt) {
        Chat chat = new Chat();
        chat.userId = "other";
        chat.userDisplayName = "Sam";
        chat.message = message;
        chat.approved = approved;
        chat.approvedAt = new Timestamp(approvedAt, 0);
        put(CHATS, id, chat);
    }

    /**
     * Counts the watches the FirebaseFirestore instance holds by reading its private mWatches list
     * through reflection. A listener left registered after a restart would show up as a larger
     * count.
     */
    private static int listeners() throws ReflectiveOperationException {
        Field watches = FirebaseFirestore.class.getDeclaredField("mWatches");
        watches.setAccessible(true);
        return ((List<?>) watches.get(FirebaseFirestore.getInstance())).size();
    }

    @Test
    public void showsApprovedMessagesNewestFirst() throws ReflectiveOperationException {
        View empty = mActivity.findViewById(R.id.chat_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // Approved at NOW - 600 and NOW - 60, so "newest" must come first. The unapproved chat at
        // NOW stays hidden even though it is the newest.
        chat("a", "older", true, NOW - 600);
        chat("b", "newest", true, NOW - 60);
        chat("c", "pending", false, NOW);
        RecyclerView list = laidOut(mActivity.getWindow().getDecorView(), R.id.chat_messages);

        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("newest", text(row(list, 0, R.id.chat_message_text)));
        assertEquals("older", text(row(list, 1, R.id.chat_message_text)));

        // A stop and start keeps one messages listener, and the header takes a finished event
        // without a scores map.
        int listening = listeners();
        mController.pause().stop().restart().resume();
        idle();
        assertEquals(listening, listeners());
        assertEquals(2, laidOut(mActivity.getWindow().getDecorView(), R.id.chat_messages).getAdapter().getItemCount());
        Event finished = event("e1", false, NOW);
        finished.scoresExist = true;
        put("events", "e1", finished);
        // The write reaches the open screen through its event listener, and the away score is left
        // blank.
        assertEquals("", text(mActivity.findViewById(R.id.scoreboard_away_team_score)));
    }

    @Test
    public void sendingWritesTheChatAndItsQueueEntryAndBlankWritesNothing() {
        EditText edit = mActivity.findViewById(R.id.chat_message_edit);
        View send = mActivity.findViewById(R.id.chat_send);

        // Whitespace alone leaves send enabled, but the click must write neither a chat nor a
        // queue entry.
        edit.setText("   ");
        assertTrue(send.isEnabled());
        send.performClick();
        idle();
        assertTrue(docs(CHATS).isEmpty());
        assertTrue(docs("chatQueue").isEmpty());

        // The sent text is trimmed and stored unapproved under the sender "me", with a chatQueue
        // entry whose chatId is the new chat's document id. The field is then cleared and send
        // disabled.
        edit.setText("  go team ");
        send.performClick();
        idle();

        List<DocumentSnapshot> chats = docs(CHATS);
        assertEquals(1, chats.size());
        Chat chat = chats.get(0).toObject(Chat.class);
        assertEquals("go team", chat.message);
        assertEquals("me", chat.userId);
        assertFalse(chat.approved);
        List<DocumentSnapshot> queue = docs("chatQueue");
        assertEquals(1, queue.size());
        assertEquals("e1", queue.get(0).getString("eventId"));
        assertEquals("me", queue.get(0).getString("userId"));
        assertEquals(chats.get(0).getId(), queue.get(0).getString("chatId"));
        assertEquals("", edit.getText().toString());
        assertFalse(send.isEnabled());
    }
}
