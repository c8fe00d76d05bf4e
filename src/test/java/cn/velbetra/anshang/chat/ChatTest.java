/*
 * Shared setup for chat UI tests that run under Robolectric against a live server. Before each
 * test it grants the app's chat permissions and registers two fresh users, me and friend; after
 * each test it logs out. Helpers act for the other side over HTTP, sending texts or files and
 * fetching what reached the friend. Others fake the phone's contacts and media providers, drive
 * the main looper while background work finishes, and search the view tree for shown texts.
 * Subclasses log in as me, build the screens, then poll with waitFor until messages from the
 * server show up.
 */
package cn.velbetra.anshang.chat;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import cn.velbetra.anshang.R;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.event.ContactManager;
import cn.velbetra.land.ui.auth.AccountTest;
import cn.velbetra.land.ui.main.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the chat tests (phones 13816xxxxxx): two new users on the server, "me" logged in on this phone and a
 * friend who writes from his own phone through the chat server.
 */
public abstract class ChatTest extends AccountTest {

    /**
     * Seeded from the clock in microseconds modulo a million, so separate runs usually start at
     * different six-digit suffixes. It is static, so every test in the same JVM keeps counting
     * from where the last one stopped.
     */
    private static int next = (int) (System.nanoTime() / 1000 % 1000000);

    protected String me;
    protected String friend;
    /**
     * Chat-server tokens keyed by phone and filled lazily by token(). Each test instance gets a
     * new map, so each test logs each user in at most once.
     */
    private final Map<String, String> tokens = new HashMap<>();

    @Before
    public void twoUsers() throws Exception {
        // Granted before any screen is built, so the app finds contacts, microphone, camera and
        // storage already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both users are created fresh for each test, so their conversations and friend lists
        // start empty.
        me = newUser(phone());
        friend = newUser(phone());
    }

    @After
    public void leaveNoSession() {
        // Leaves the app as a guest, so the next test's login state does not depend on this one.
        UserManager.getInstance().logout();
    }

    protected static String phone() {
        // The modulo keeps six digits and %06d pads them, so next 42 gives 13816000042; after a
        // million calls the numbers repeat.
        return String.format("13816%06d", next++ % 1000000);
    }

    /** Makes the user a friend of the logged-in user on the server, under the remark name. */
    protected static void addFriend(String phone, String remarkName) throws Exception {
        get("friend/add?key=" + UserManager.getInstance().getKey() + "&phone=" + phone + "&remarkName=" + URLEncoder.encode(remarkName, "UTF-8"));
    }

    /** The phone's address book holds these names and numbers (name, phone, name, phone, ...). */
    protected static void phoneBook(String... namesAndPhones) {
        // Integer division pairs the arguments, so four arguments give two rows and a trailing
        // name without a number is ignored.
        Object[][] rows = new Object[namesAndPhones.length / 2][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new Object[]{namesAndPhones[2 * i + 1], namesAndPhones[2 * i]}; // the app asks for number, name
        }
        // The provider must be registered before the reload, because the reload reads the address
        // book through it.
        provide(ContactsContract.AUTHORITY, rows);
        ContactManager.getInstance().reloadContacts();
    }

    /** The phone's picture gallery holds these files. */
    protected static void gallery(File... pictures) {
        Object[][] rows = new Object[pictures.length][];
        for (int i = 0; i < rows.length; i++) {
            // One column per row, the file's absolute path, returned under whatever column name
            // the app asks for.
            rows[i] = new Object[]{pictures[i].getAbsolutePath()};
        }
        provide(MediaStore.AUTHORITY, rows);
    }

    /** The system's content provider of that authority answers every query with these rows. */
    private static void provide(String authority, Object[][] rows) {
        ContentProvider provider = new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                // Uses the caller's columns and ignores the URI, selection and order, so every
                // query gets the same rows. MatrixCursor throws if a row's length differs from the
                // column count.
                MatrixCursor cursor = new MatrixCursor(columns);
                for (Object[] row : rows) {
                    cursor.addRow(row);
                }
                return cursor;
            }

            @Override
            public Bundle call(String method, String arg, Bundle extras) {
                Bundle out = new Bundle(); // the media scanner, asked for the camera's output file, keeps it as it is
                // The method name is never checked, so any call returns a file URI built from its
                // argument path.
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
                return out;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        // attachInfo runs onCreate and records the authority before registration; the resolver
        // then routes that authority to this provider.
        provider.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(authority, provider);
    }

    /** The friend writes a text to me from his own phone. */
    protected void friendSays(String text) throws Exception {
        says(friend, text);
    }

    /** The user writes a text to me from his own phone, through the chat server. */
    protected void says(String user, String text) throws Exception {
        get("easemob/send?token=" + token(user) + "&msgId=" + System.nanoTime() + "&to=" + me + "&type=TXT&time="
                + System.currentTimeMillis() + "&text=" + URLEncoder.encode(text, "UTF-8"));
    }

    /** The friend sends me a picture or a voice (type IMAGE or VOICE) from his phone, with the fields of its kind. */
    protected void friendSendsFile(String type, File file, String... fields) throws Exception {
        // Sends the same fields as says() as multipart parts, followed by the file itself.
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", token(friend))
                .addFormDataPart("msgId", String.valueOf(System.nanoTime())).addFormDataPart("to", me).addFormDataPart("type", type)
                .addFormDataPart("time", String.valueOf(System.currentTimeMillis()))
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // Extra fields come as name, value pairs and the loop steps by two, so width 64 and height
        // 48 become two parts.
        for (int i = 0; i < fields.length; i += 2) {
            form.addFormDataPart(fields[i], fields[i + 1]);
        }
        // The response is closed unread; whether the send arrived shows up only through the app or
        // friendReceives.
        new OkHttpClient().newCall(new Request.Builder().url(SERVER + "easemob/send").post(form.build()).build()).execute().close();
    }

    /** What reached the friend's phone since the last call: the chat server's reply. */
    protected String friendReceives() throws Exception {
        return get("easemob/fetch?token=" + token(friend));
    }

    /** The user's chat session on his own phone. */
    private String token(String user) throws Exception {
        // The first use logs the user in as the app would. The datas field of user/login is itself
        // a JSON string, so it is parsed a second time to get easemobPwd, which then buys a chat
        // token from easemob/login.
        if (!tokens.containsKey(user)) {
            JsonObject bean = new JsonParser().parse(new JsonParser().parse(get("user/login?phone=" + user + "&password=" + PASSWORD))
                    .getAsJsonObject().get("datas").getAsString()).getAsJsonObject();
            tokens.put(user, new JsonParser().parse(get("easemob/login?username=" + user + "&password=" + bean.get("easemobPwd").getAsString()))
                    .getAsJsonObject().get("token").getAsString());
        }
        return tokens.get(user);
    }

    /**
     * Like waitUntil, but the main looper's clock moves on between single tasks: the lists' pull-to-refresh header
     * re-posts its scroll checker until the clock passes the end of its animation, so idling would never end.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Ten seconds of real time, not of the emulated clock. Each round sleeps at least 5 ms, so
        // at most about 2000 rounds and 40 s of emulated time pass before it gives up.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked only after a round has run, so pending main-thread work always
        // runs once, even when the condition is already true.
        do {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // Moves the emulated clock 20 ms per round, so delayed tasks come due a small batch at
            // a time.
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            // At most 500 tasks per round, so a task that keeps re-posting itself cannot trap the
            // loop.
            for (int i = 0; i < 500 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            // Gives background threads, such as network replies, real time to make progress
            // between rounds.
            Thread.sleep(5);
        } while (!condition.call());
    }

    /** The main screen on its chat tab. */
    protected static MainActivity chatTab() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // tab click acts on laid-out views.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabChat).performClick();
        return main;
    }

    /** How many shown text views under root read the text. */
    protected static int countTexts(View root, String text) {
        // A view counts only if it is a TextView, is shown (it and its ancestors visible and
        // attached) and its text equals the given text exactly; a match inside a longer text does
        // not count.
        int count = root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText()) ? 1 : 0;
        // Recurses into every child of a group; hidden subtrees are walked too but add nothing
        // because isShown fails for them.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            count += countTexts(((ViewGroup) root).getChildAt(i), text);
        }
        return count;
    }
}
