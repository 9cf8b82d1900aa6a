/*
 * Opens one screen of the app under Robolectric and prints what it shows. Without a route property
 * it starts the first launcher activity. Otherwise it dispatches the route from a bare host
 * activity and starts the activity that the route asked for. It then runs the main looper and
 * forces the window through visibility and layout so that list rows and images load. It prints
 * every visible non-empty text in tree order and saves a 1080x1920 PNG of the window, with system
 * properties supplying every input.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the program and shows one screen (README: "Start"): the launcher activity, or the screen
 * that a route opens. Not part of the default test run.
 * -Droute=name, -Dextras=key=value,key=value (a value like -1L is a long), -Dscreenshot=file.png, -Dcloud.seed=seed.json
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowScreen {

    @Test
    public void show() throws Exception {
        // An empty or absent route selects the launcher path.
        String route = System.getProperty("route", "");
        Intent intent;
        if (route.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            if (launchers.isEmpty()) {
                throw new IllegalStateException("no launcher activity yet: give -Droute=...");
            }
            // The first launcher found is used, and its class name is set on the intent, so the
            // code below can load the class by name.
            intent = main.setClassName(main.getPackage(), launchers.get(0).activityInfo.name);
        } else {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            RouteEvent event = EventDispatcher.buildEvent(host, route);
            // For example, -Dextras=homeId=-1L,name=Den puts homeId as the long -1 and name as the
            // string param "Den". A pair with no '=' or with '=' first is skipped. An absent
            // property splits into one empty pair, which is also skipped.
            for (String pair : System.getProperty("extras", "").split(",")) {
                int eq = pair.indexOf('=');
                String value = pair.substring(eq + 1);
                // Only a trailing L makes a long: "12" stays a string, while "12L" becomes 12L. A
                // number too large for a long makes parseLong throw.
                if (eq > 0 && value.matches("-?\\d+L")) {
                    Bundle number = new Bundle();
                    number.putLong(pair.substring(0, eq), Long.parseLong(value.substring(0, value.length() - 1)));
                    event.putExtras(number);
                } else if (eq > 0) {
                    event.withParam(pair.substring(0, eq), value);
                }
            }
            EventDispatcher.dispatch(event);
            // A route that started nothing leaves null here, and the check below turns that into a
            // clear failure.
            intent = shadowOf(host).getNextStartedActivity();
            if (intent == null) {
                throw new IllegalStateException("route " + route + " opened no screen");
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Robolectric does not tell the window that the app is shown (a device's window manager
        // does), and Fresco's image views load only when shown.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "handleAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // The 3000 ms run as 30 steps of 100 ms on the main looper, with a short sleep after each
        // step for background threads.
        Screens.settle(3000);
        // a first layout makes the list rows, whose images then load
        Screens.texts(activity);
        // The second wait gives the images of the rows created by the first layout time to load.
        Screens.settle(2000);

        View root = activity.getWindow().getDecorView();
        // The window is measured again because settling may have changed the content since the
        // last layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("== " + screen.getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // the first draw starts the images' fade-in, the second shows them
        root.draw(new Canvas(bitmap));
        // A second of looper time between the two draws lets the fade-in finish.
        Screens.settle(1000);
        root.draw(new Canvas(bitmap));
        // The default path is relative to the working directory of the test run.
        String file = System.getProperty("screenshot", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file);
    }

    private static void printTexts(View view) {
        // A view that is GONE or INVISIBLE hides its whole subtree, so none of its texts are
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
