/*
 * Simulates the device around the app under Robolectric. It keeps a stack of activity controllers
 * alongside the intents that started them. After every action, settle idles the main looper and
 * polls the background executor until three quiet rounds pass in a row. On each round, follow
 * turns a newly started in-app intent into a pushed activity and a finishing activity into a pop
 * that delivers its result to the screen beneath. The interaction methods find views by resource
 * entry name or exact text, searching the showing dialog first, and then settle, so each next call
 * sees a stable screen. startBackend must run before anything reads Constants.BASE_URL.
 */
package best.sometimes;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.androidannotations.api.BackgroundExecutor;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import best.sometimes.backend.BackendServer;
import best.sometimes.presentation.view.activity.LaunchActivity_;
import best.sometimes.presentation.view.activity.LoginActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a phone: starts activities the app asks for, hands results back when one
 * finishes, lets the main looper and the background calls settle. Used by the start and the tests.
 */
public class Phone {

    /**
     * Kept in step with requests: requests.get(i) is the intent that started stack.get(i), and
     * every push and pop changes both lists.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> requests = new ArrayList<>();
    /**
     * Intents that name no component or another package; they are recorded as text and never
     * started.
     */
    private final List<String> otherIntents = new ArrayList<>();
    /**
     * The toast text already reported, so settle prints only a changed toast.
     */
    private CharSequence lastToast;
    /**
     * When true, say prints each screen change, toast and unresolved tap to standard output.
     */
    public boolean verbose;

    /** The backend stand-in on the port of the setting that Constants.BASE_URL reads, with its seed data; before the app starts. */
    public static void startBackend() {
        String url = System.getProperty("sometimes.baseUrl");
        if (url == null) {
            // a free port for this run, read by Constants.BASE_URL
            System.setProperty("sometimes.baseUrl", "http://127.0.0.1:" + BackendServer.start(0).port());
        } else {
            // A configured URL keeps its port, so the backend listens where Constants.BASE_URL
            // points.
            BackendServer.start(URI.create(url).getPort());
        }
    }

    public Phone launch() {
        // ACTION_MAIN aimed at the launch activity, as a launcher would start the app.
        return start(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LaunchActivity_.class));
    }

    /** Starts an activity with the intent its caller gives, as the screen on top. */
    @SuppressWarnings("unchecked")
    public Phone start(Intent intent) {
        // A top activity that is already finishing is destroyed and dropped together with its
        // request, so it delivers no result; otherwise the top is paused and stopped but kept, as
        // a screen covered by another.
        if (!stack.isEmpty() && activity().isFinishing()) {
            requests.remove(requests.size() - 1);
            stack.remove(stack.size() - 1).pause().stop().destroy();
        } else if (!stack.isEmpty()) {
            top().pause().stop();
        }
        try {
            // The intent must be explicit: the activity class is loaded from the component's class
            // name.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup drives the new activity through create, start and resume, so it is visible
            // before the first settle.
            stack.add(Robolectric.buildActivity(type, intent).setup());
            requests.add(intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        say("-> " + activity().getClass().getSimpleName());
        // Settling lets the new screen's startup work, including background calls, finish before
        // the caller continues.
        return settle();
    }

    public Activity activity() {
        return stack.isEmpty() ? null : top().get();
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Runs the main looper and waits for the background calls until nothing more happens. */
    public Phone settle() {
        ThreadPoolExecutor background = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
        // The loop ends only after three quiet rounds in a row; a busy executor or a screen change
        // resets the count, so a chain such as background call, posted result, new activity is
        // followed to its end; it sleeps 20 ms while busy, 0 after a screen change and 5 ms when
        // quiet.
        for (int quiet = 0; quiet < 3; ) {
            ShadowLooper.idleMainLooper();
            boolean busy = background.getActiveCount() > 0 || !background.getQueue().isEmpty();
            if (busy || follow()) {
                quiet = 0;
                sleep(busy ? 20 : 0);
            } else {
                quiet++;
                sleep(5);
            }
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            say("toast: " + toast);
        }
        lastToast = toast;
        return this;
    }

    /** Follows started and finished activities; true when the screen changed. */
    private boolean follow() {
        if (stack.isEmpty()) {
            return false;
        }
        Activity current = activity();
        // getNextStartedActivity consumes the intent, so each started activity is handled once.
        Intent intent = shadowOf(current).getNextStartedActivity();
        if (intent != null) {
            ComponentName component = intent.getComponent();
            if (component == null || !component.getPackageName().equals(current.getPackageName())) {
                otherIntents.add(intent.toString());
                say("intent: " + intent);
                return true;
            }
            // With CLEAR_TOP, screens are popped, delivering their results, until the target class
            // is on top, never popping the last one; if found it receives the intent through
            // newIntent, otherwise the target starts on top of what remains.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                while (stack.size() > 1 && !activity().getClass().getName().equals(component.getClassName())) {
                    finishTop();
                }
                if (activity().getClass().getName().equals(component.getClassName())) {
                    top().newIntent(intent);
                    return true;
                }
            }
            start(intent);
            return true;
        }
        // An activity that called finish without starting anything is popped.
        if (current.isFinishing()) {
            finishTop();
            return true;
        }
        return false;
    }

    private void finishTop() {
        // The popped controller and its request are taken together, keeping the two lists aligned.
        ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
        Intent request = requests.remove(requests.size() - 1);
        ShadowActivity finished = shadowOf(done.get());
        done.pause().stop().destroy();
        if (stack.isEmpty()) {
            say("-> (app closed)");
            return;
        }
        try {
            // The finished activity's result code and data go to the one beneath, matched by the
            // intent that started it.
            shadowOf(activity()).receiveResult(request, finished.getResultCode(), finished.getResultIntent());
        } catch (NullPointerException startedWithoutRequestCode) {
            // started by the host or with startActivity: no result goes back
        }
        // The uncovered activity comes back through restart and resume, as after returning from
        // another screen.
        top().restart().resume();
        say("<- " + activity().getClass().getSimpleName());
    }

    public List<String> otherIntents() {
        return otherIntents;
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, and only while it is showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View root() {
        Dialog dialog = dialog();
        // Searching starts in the dialog's window whenever one shows.
        return dialog != null ? dialog.getWindow().getDecorView() : activity().getWindow().getDecorView();
    }

    /** The view with this id name or this text, in the open dialog first. */
    public View find(String key) {
        View found = find(root(), key);
        // Falls back to the activity's window when the dialog does not hold the key.
        if (found == null && dialog() != null) {
            found = find(activity().getWindow().getDecorView(), key);
        }
        return found;
    }

    private View find(View view, String key) {
        // Hidden views and everything under them are skipped, so only what a user could see is
        // matched.
        if (!view.isShown()) {
            return null;
        }
        // Id names are checked before text, text must match exactly, and the search is depth-first
        // in child order, so the first match wins.
        if (key.equals(idName(view)) || (view instanceof TextView && key.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public Phone tap(String key) {
        View view = find(key);
        if (view == null) {
            say("no view: " + key);
            return this;
        }
        // Climbing from the found view: a view with its own click listener takes an ordinary
        // click, while reaching a direct child of an AdapterView makes an item click at that row's
        // position, so tapping a label inside a list row selects the row.
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.hasOnClickListeners()) {
                break; // a view with its own click listener inside a row takes the tap
            }
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return settle();
            }
        }
        // Otherwise the tap goes to the nearest clickable ancestor, e.g. a label inside a
        // clickable row layout; the climb stops at the top of the view tree.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle();
    }

    /** A finger's short tap at the middle of the view with this id name or text, for views that read touches. */
    public Phone touch(String key) {
        View view = find(key);
        if (view == null) {
            say("no view: " + key);
            return this;
        }
        return touch(view);
    }

    public Phone touch(View view) {
        // A touch is a drag with equal start and end points, so no move events are sent.
        return drag(view, view.getWidth() / 2f, view.getHeight() / 2f, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A finger drawn across most of the view with this id name or text: left, right, up or down (a pull). */
    public Phone swipe(String key, String direction) {
        View view = find(key);
        if (view == null) {
            say("no view: " + key);
            return this;
        }
        float w = view.getWidth(), h = view.getHeight();
        switch (direction) {
            case "left": return drag(view, w * 0.9f, h / 2, w * 0.1f, h / 2);
            case "right": return drag(view, w * 0.1f, h / 2, w * 0.9f, h / 2);
            case "up": return drag(view, w / 2, h * 0.9f, w / 2, h * 0.1f);
            case "down": return drag(view, w / 2, h * 0.1f, w / 2, h * 0.9f);
            default: say("swipe directions: left, right, up, down"); return this;
        }
    }

    private Phone drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // A drag sends ten move events 10 ms apart and the up event at 110 ms, e.g. a left swipe
        // across a 100 px wide view moves x from 90 to 82, 74, and so on down to 10.
        int moves = x0 == x1 && y0 == y1 ? 0 : 10;
        for (int i = 1; i <= moves; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / moves, y0 + (y1 - y0) * i / moves, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
        // After a drag, 600 ms of looper time passes so any fling or scroll can finish.
        return moves == 0 ? settle() : waitMs(600); // what the finger set moving comes to rest
    }

    public Phone type(String id, String text) {
        View view = find(id);
        // Given a container id, the first EditText inside it, depth-first, receives the text.
        if (view instanceof ViewGroup) {
            view = firstEditText((ViewGroup) view);
        }
        if (view instanceof EditText) {
            ((EditText) view).setText(text);
        } else {
            say("no text field: " + id);
        }
        return settle();
    }

    private static EditText firstEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A child group without any EditText yields null, and the search moves on to the next
            // child.
            View found = child instanceof ViewGroup ? firstEditText((ViewGroup) child) : child;
            if (found instanceof EditText) {
                return (EditText) found;
            }
        }
        return null;
    }

    /** Logs in through LoginActivity, opened as a screen that needs a user opens it, and returns there. */
    public Phone logIn(String phoneNumber, String password) {
        start(LoginActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "Phone"));
        // The 300 ms wait gives the login call time to finish and the login screen time to close
        // and return.
        return type("phoneET", phoneNumber).type("passwordET", password).tap("loginBtn").waitMs(300);
    }

    public Phone back() {
        Dialog dialog = dialog();
        // An open dialog takes the back press before the activity does.
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            // the back key, as a phone sends it: onKeyDown/onKeyUp, then onBackPressed
            activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        return settle();
    }

    public Phone waitMs(long ms) {
        // idleFor advances the main looper's clock by ms, running the delayed messages that fall
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return settle();
    }

    /** The current screen, one visible view a line. */
    public String show() {
        // Lists the activity's views, then the dialog's, then the last toast.
        StringBuilder out = new StringBuilder(activity() == null ? "(no activity)\n" : activity().getClass().getSimpleName() + "\n");
        if (activity() != null) {
            describe(activity().getWindow().getDecorView(), "  ", out);
        }
        if (dialog() != null) {
            out.append("dialog:\n");
            describe(dialog().getWindow().getDecorView(), "  ", out);
        }
        if (lastToast != null) {
            out.append("last toast: ").append(lastToast).append('\n');
        }
        return out.toString();
    }

    private void describe(View view, String indent, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        // An empty field shows its hint in parentheses instead of nothing.
        if (view instanceof EditText && text.length() == 0) {
            text = "(" + ((EditText) view).getHint() + ")";
        }
        // Only views with an id name or text get a line, but their children are always visited;
        // the indent never deepens, so the output is flat.
        if (id != null || (text != null && text.length() > 0)) {
            out.append(indent).append(id == null ? "-" : id).append(' ').append(view.getClass().getSimpleName());
            if (text != null && text.length() > 0) {
                out.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
            }
            if (view instanceof CompoundButton) {
                out.append(((CompoundButton) view).isChecked() ? " [checked]" : " [unchecked]");
            }
            if (!view.isEnabled()) {
                out.append(" [disabled]");
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent, out);
            }
        }
    }

    private static String idName(View view) {
        // Only ids whose top byte is 0x7f, the app package's resource ids, are named; framework
        // ids and ids set at run time give null.
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) != 0x7f) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void say(String line) {
        if (verbose) {
            System.out.println(line);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, so a waiting caller still sees the interruption.
            Thread.currentThread().interrupt();
        }
    }
}
