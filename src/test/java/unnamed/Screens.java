package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test support: opens screens the way the program does and lets their work finish. */
public final class Screens {
    private Screens() {
    }

    /** Dispatches the route from a plain activity and starts the screen it opens. */
    public static Activity open(String route, Bundle extras) {
        // A plain activity hosts the dispatch so the intent the route starts can be read from its
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EventDispatcher.dispatch(EventDispatcher.buildEvent(host, route).putExtras(extras));
        // This is null when the route starts no screen, and start then fails on
        // intent.getComponent().
        Intent intent = shadowOf(host).getNextStartedActivity();
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // With 3000 ms, settle runs 30 steps of 100 ms.
            settle(3000);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for the given time, giving background work a moment each step. */
    public static void settle(long millis) {
        // Each step advances the main looper clock by 100 ms, then sleeps 5 ms of real time so
        // work on other threads can post back. The step count rounds up: 150 ms gives steps at 0
        // and 100, so the clock moves 200 ms.
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lays the screen out at phone size and returns the texts it shows, in order. */
    public static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A fixed, exact 1080x1920 size makes the layout, and so the collected texts, independent
        // of the test's display settings.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The shown view with this id whose row shows the text. */
    public static View rowView(Activity activity, String text, int id) {
        // Lays the screen out first so that list rows exist before the search.
        texts(activity);
        return find(activity.getWindow().getDecorView(), text, id);
    }

    /** The same, inside one part of a screen that is laid out already. */
    public static View find(View view, String text, int id) {
        // Only a visible view with the id counts, and only if its own subtree shows the text.
        // Otherwise the search goes on depth first into its children and returns the first match,
        // or null if there is none.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            List<String> inside = new ArrayList<>();
            collect(view, inside);
            if (inside.contains(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree. Empty texts are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Takes a service that a test registered out of the registry again (it has no remove). */
    public static void unregisterService(String name) {
        try {
            // Reads the private map by its field name "services"; if that field is renamed, this
            // throws AssertionError.
            Field services = ServiceLocator.class.getDeclaredField("services");
            services.setAccessible(true);
            ((Map<?, ?>) services.get(ServiceLocator.getInstance())).remove(name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
