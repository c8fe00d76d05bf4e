package cn.velbetra.anshang.chat.singlechat;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.ChatTest;
import cn.velbetra.land.ui.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ChatActivityTest extends ChatTest {

    @Test
    public void job97ChatSendsAndReceivesText() throws Exception {
        logIn(me);
        addFriend(friend, "老王");
        friendSays("在吗");
        MainActivity main = chatTab();
        View screen = main.getWindow().getDecorView();
        waitFor(() -> findText(screen, "在吗") != null);
        findText(screen, "在吗").performClick();
        // tap the row
        android.widget.ListView list = screen.findViewById(R.id.chat_index_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        View chatScreen = chat.getWindow().getDecorView();
        waitFor(() -> findText(chatScreen, "在吗") != null);
        ((EditText) chat.findViewById(R.id.sendEditTv)).setText("有带鱼");
        chat.findViewById(R.id.sendBtn).performClick();
        waitFor(() -> findText(chatScreen, "有带鱼") != null && findText(chatScreen, "有带鱼").isShown());
        waitFor(() -> friendReceives().contains("有带鱼"));
        friendSays("好的");
        waitFor(() -> countTexts(chatScreen, "好的") == 1);
        assertEquals(1, countTexts(chatScreen, "在吗"));
    }
}
