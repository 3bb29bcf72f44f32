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

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private static final String CHATS = "events/e1/chats";

    private ChatActivity mActivity;

    @Before
    public void setUp() {
        TestSupport.reset("me");
        put("events", "e1", event("e1", true, NOW + DAY));
        mActivity = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("eventId", "e1")).setup().get();
        idle();
    }

    private static void chat(String id, String message, boolean approved, long approvedAt) {
        Chat chat = new Chat();
        chat.userId = "other";
        chat.userDisplayName = "Sam";
        chat.message = message;
        chat.approved = approved;
        chat.approvedAt = new Timestamp(approvedAt, 0);
        put(CHATS, id, chat);
    }

    @Test
    public void showsApprovedMessagesNewestFirst() {
        View empty = mActivity.findViewById(R.id.chat_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());

        chat("a", "older", true, NOW - 600);
        chat("b", "newest", true, NOW - 60);
        chat("c", "pending", false, NOW);
        RecyclerView list = laidOut(mActivity.getWindow().getDecorView(), R.id.chat_messages);

        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("newest", text(row(list, 0, R.id.chat_message_text)));
        assertEquals("older", text(row(list, 1, R.id.chat_message_text)));
    }

    @Test
    public void sendingWritesTheChatAndItsQueueEntryAndBlankWritesNothing() {
        EditText edit = mActivity.findViewById(R.id.chat_message_edit);
        View send = mActivity.findViewById(R.id.chat_send);

        edit.setText("   ");
        assertTrue(send.isEnabled());
        send.performClick();
        idle();
        assertTrue(docs(CHATS).isEmpty());
        assertTrue(docs("chatQueue").isEmpty());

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
