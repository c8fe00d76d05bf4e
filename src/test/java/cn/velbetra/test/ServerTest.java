package cn.velbetra.test;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;

import static org.robolectric.Shadows.shadowOf;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Base of the tests that run the app against the replacement server: starts it in-process once and sets the
 * app's server setting before any class that reads a base URL loads.
 */
public abstract class ServerTest {

    protected static final String SERVER = startServer();

    private static String startServer() {
        try {
            String base = StubServer.start();
            System.setProperty("app.server", base);
            return base;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ButterKnife's click listeners ignore clicks until a runnable they post turns them on again; a test that ends
     * right after a click leaves them off for the next test in the same sandbox, so each test starts with them on.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * The support FileProvider keeps the folders it read per authority in a static cache; each test has its own data
     * folder, so each test starts with that cache empty.
     */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The server's data, as its back office keeps it. */
    protected static Store store() throws Exception {
        Field running = StubServer.class.getDeclaredField("running");
        Field store = StubServer.class.getDeclaredField("store");
        running.setAccessible(true);
        store.setAccessible(true);
        return (Store) store.get(running.get(null));
    }

    /** A GET on the server, e.g. {@code get("_stub/sms?phone=13800000000")} for the last SMS code sent. */
    protected static String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /**
     * Runs the paused main looper until the condition holds: the app's requests run on real background threads
     * and hand their results to the main thread.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /** The texts under the view, in order, each followed by a line break. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The first view under root showing that text. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view under root of that type. */
    protected static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
