package au.com.dorromex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import au.com.dorromex.Utils.AppPreferences;
import au.com.dorromex.activities.MainActivity;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.UserModel;
import au.com.dorromex.networking.RestWrapper;
import au.com.dorromex.stograte.UserInfoManager;
import com.quavatix.usagemonitor.android.settings.InternalSettings;
import com.quavatix.usagemonitor.android.settings.PassiveSettings;
import stubs.chatserver.ChatServer;
import stubs.diaryserver.DiaryServer;
import stubs.sdkserver.SdkServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user would under Robolectric: the stand-in servers on loopback, the launcher
 * from the manifest, each activity the app opens followed, and steps typed, tapped and waited.
 */
public class AppDriver {
    public DiaryServer diaryServer;
    public SdkServer sdkServer;
    public ChatServer chatServer;
    /**
     * Controllers of the open activities in the order they were opened. The last one is in front,
     * and follow() and stopServers() rely on that order.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final File shots;
    private int shotCount;
    /**
     * The text of the screen printed last. "" forces the next screen to print, and "closed" marks
     * an empty stack.
     */
    private String lastShown = "";
    public boolean print;

    public AppDriver(boolean print) {
        this.print = print;
        // The path is relative to the working directory. mkdirs leaves an existing folder as it
        // is.
        shots = new File("target/screens");
        shots.mkdirs();
    }

    /** Starts the stand-in servers and points the app and the SDK at them through their settings. */
    public void startServers() throws Exception {
        // Port 0 lets the system pick a free port, so the URLs below carry whichever port was
        // chosen.
        diaryServer = DiaryServer.start(0);
        chatServer = ChatServer.start(diaryServer);
        sdkServer = SdkServer.start(0);
        System.setProperty("diary.config.url", diaryServer.url());
        System.setProperty("umsdk.host", sdkServer.host());
    }

    /**
     * Starts the servers with the user signed out. App and SDK settings objects outlive a test in
     * this JVM, so they are reset, with the SDK's defaults pointing at this test's servers.
     */
    public void startSignedOut() throws Exception {
        // The servers start first, so umsdk.host already names this test's server when the SDK's
        // defaults are reset below.
        startServers();
        AppPreferences.getInstance().removeAll();
        createProviders();
        PassiveSettings.INSTANCE.resetToDefaults();
        InternalSettings.INSTANCE.resetToDefaults();
    }

    /**
     * Starts the SDK stand-in alone, with the SDK's settings (which outlive a test in this JVM) back
     * at their defaults pointing at it: unregistered and inactive.
     */
    public static SdkServer startSdkServer() throws Exception {
        SdkServer server = SdkServer.start(0);
        // The property is set before the reset, so the defaults are taken from this server's host.
        System.setProperty("umsdk.host", server.host());
        createProviders();
        PassiveSettings.INSTANCE.resetToDefaults();
        InternalSettings.INSTANCE.resetToDefaults();
        return server;
    }

    /** Signs member@example.com in through the app's own call and opens the main screen as the app does. */
    public void signInToMain() throws Exception {
        startServers();
        launch();
        RestWrapper.onSignIn(top(), "member@example.com", "123456", new Callback<UserModel>() {
            @Override
            public void onSuccess(UserModel user) {
                // The user is saved before the main screen is opened.
                UserInfoManager.INSTANCE.saveUserInfo(user);
                MainActivity.open(top(), null, true);
            }
        });
        // Gives the sign-in request and the main screen's start 3 s to finish.
        settle(3000);
    }

    /** A server call made by a test: a failure fails the test. */
    public abstract static class Callback<T> implements IApiCallback<T> {
        @Override
        public void onFailure(CommonErrorModel error) {
            // Throwing here ends the test with the server's error text.
            throw new AssertionError(error.getError());
        }

        @Override
        public void onCompleted() {
        }
    }

    /** Points the app at a port where nothing listens. */
    public void serversDown() {
        // These are the keys startServers sets. The app takes a full URL and the SDK takes
        // host:port without a scheme.
        System.setProperty("diary.config.url", "http://127.0.0.1:9");
        System.setProperty("umsdk.host", "127.0.0.1:9");
    }

    public void stopServers() {
        // The app's screens go too, so that none stays registered on the app's static bus for the next test.
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                stack.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already paused, stopped or destroyed
            }
        }
        stack.clear();
        // The app keeps one chat socket per process, with the address and sign-in it was made with.
        if (UserInfoManager.INSTANCE.hasLoggedIn()) au.com.dorromex.app.SocketManager.getInstance().disConnect();
        // These checks cover servers that never started: serversDown, or startSdkServer alone.
        if (chatServer != null) chatServer.stop();
        if (diaryServer != null) diaryServer.stop();
        if (sdkServer != null) sdkServer.stop();
    }

    /** Creates the manifest's content providers, as a device does before the app runs (Robolectric doesn't). */
    @SuppressWarnings("unchecked")
    public static void createProviders() throws Exception {
        // GET_PROVIDERS fills info.providers. The field is null when the manifest declares no
        // provider.
        android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS);
        if (info.providers == null) return;
        for (android.content.pm.ProviderInfo provider : info.providers) {
            // Passing the ProviderInfo keeps each provider's declared authority.
            Robolectric.buildContentProvider((Class<android.content.ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    /** Starts the activity that the manifest names as MAIN/LAUNCHER. */
    public void launch() throws Exception {
        // Robolectric gives each test a new application but keeps statics: the preferences singleton
        // would still hold an earlier test's preferences (user, mobile config).
        java.lang.reflect.Field prefs = AppPreferences.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        createProviders();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws if no launcher is declared. With several launchers, the first match is
        // taken.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        // Clearing lastShown makes the first screen print even if it matches the last one shown.
        lastShown = "";
        open(main);
        settle(3000);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        // The intent must name its component: the class is loaded by that name.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // Under CLEAR_TASK every open screen is finished here. follow() later destroys them
            // and drops them from the stack.
            for (ActivityController<? extends Activity> c : stack) c.get().finish();
        }
        // When the user is away, home() has already stopped the screen in front, so it is not
        // stopped twice.
        if (!stack.isEmpty() && !away) stack.get(stack.size() - 1).pause().stop();
        away = false;
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets time pass for the given milliseconds, running posted work and following new activities. */
    public void settle(long millis) throws Exception {
        // Time is real wall time. Each 50 ms sleep lets the server threads answer, while the main
        // looper moves 50 ms of its own clock. Every call runs at least one step, so settle(3000)
        // is about 60 steps.
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            show();
        } while (System.currentTimeMillis() < end);
    }

    /** Lets time pass until the given screen is in front, at most maxMillis (a busy machine is slow). */
    public void settleUntil(Class<? extends Activity> screen, long maxMillis) throws Exception {
        long end = System.currentTimeMillis() + maxMillis;
        while ((stack.isEmpty() || top().getClass() != screen) && System.currentTimeMillis() < end) settle(100);
    }

    private void follow() throws Exception {
        // Only the first started activity found, from the top down, is opened per call. Any other
        // waits for the next step.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Intent next = shadowOf(stack.get(i).get()).getNextStartedActivity();
            // An intent with no component is a screen outside the app. It is kept for file() and
            // allow().
            if (next != null && next.getComponent() == null) systemScreen(next);
            if (next != null && next.getComponent() != null) {
                open(next);
                return;
            }
        }
        // This catches activities started from the application context rather than from an
        // activity.
        Intent fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (fromApp != null && fromApp.getComponent() != null) {
            open(fromApp);
            return;
        }
        // Finished screens are popped from the top. The one below is resumed unless it is
        // finishing too.
        while (!stack.isEmpty() && top().isFinishing()) {
            Activity done = stack.remove(stack.size() - 1).pause().stop().destroy().get();
            // A screen that set a result hands it to the one below that started it, as the system does.
            if (!stack.isEmpty() && shadowOf(done).getResultIntent() != null) {
                shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
            // restart().resume() undoes the pause().stop() done in open().
            if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).restart().resume();
        }
        // A screen that finished under another is destroyed too, as the system does: a launcher left
        // alive would stay on the app's bus and answer the next launcher's events.
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) stack.remove(i).destroy();
        }
    }

    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none.
        return d != null && d.isShowing() ? d : null;
    }

    private View root() {
        Dialog d = dialog();
        // A showing dialog comes first, so find() and text search reach it before the activity
        // behind it.
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** Prints the screen in front (activity, dialog and texts) and writes its picture, once per change. */
    public void show() throws Exception {
        if (top() == null) {
            // "closed" prints once, until a screen appears again.
            if (!lastShown.equals("closed") && print) System.out.println("== the app closed");
            lastShown = "closed";
            return;
        }
        String text = describe();
        // lastShown is updated even when print is off, so a screen is printed and pictured only
        // when its text changes.
        if (text.equals(lastShown)) return;
        lastShown = text;
        if (!print) return;
        System.out.println(text);
        View decor = top().getWindow().getDecorView();
        write(decor, top().getClass().getSimpleName());
        if (dialog() != null) write(dialog().getWindow().getDecorView(), top().getClass().getSimpleName() + "-dialog");
    }

    public String describe() {
        StringBuilder sb = new StringBuilder("== " + top().getClass().getSimpleName() + "\n");
        texts(top().getWindow().getDecorView(), sb);
        if (dialog() != null) {
            sb.append("  -- dialog\n");
            texts(dialog().getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private void texts(View v, StringBuilder sb) {
        // Hidden views are skipped, and so are their children.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Views without a positive id are listed without a name.
            String id = v.getId() > 0 ? "[" + idName(v) + "] " : "";
            if (t.getText().length() > 0) sb.append("  ").append(id).append(t.getText()).append('\n');
            else if (v instanceof EditText && t.getHint() != null) sb.append("  ").append(id).append("(").append(t.getHint()).append(")\n");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private String idName(View v) {
        try {
            // Ids that are not resource entries throw here, and the number is printed instead.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }

    private void write(View view, String name) throws Exception {
        // A view that is not laid out has zero size, and createBitmap throws for a zero width or
        // height.
        if (view.getWidth() == 0 || view.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Files are numbered in the order taken, over the driver's life: 01-LauncherActivity.png,
        // 02-..., and so on.
        File file = new File(shots, String.format("%02d-%s.png", ++shotCount, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }

    /** Finds a view by its id name, or else by its text. */
    public View find(String what) {
        View root = root();
        // getIdentifier returns 0 when no id has that name, and only then is the text tried. An id
        // that exists but is not on screen fails without a text search.
        int id = root.getResources().getIdentifier(what, "id", top().getPackageName());
        View v = id != 0 ? root.findViewById(id) : null;
        if (v == null && id == 0) v = byText(root, what);
        if (v == null) throw new IllegalArgumentException("no view '" + what + "' on " + top().getClass().getSimpleName());
        return v;
    }

    private View byText(View v, String text) {
        if (!v.isShown()) return null;
        // The match is on the exact text. The first match in depth-first order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public void type(String id, String text) {
        ((TextView) find(id)).setText(text);
    }

    public void tap(String what) throws Exception {
        View v = find(what);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle(1500);
    }

    /** Taps row n (from 0) of the list with the given id name. */
    public void row(String list, int n) throws Exception {
        View v = find(list);
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            // Scroll first: the scroll requests a layout, which the measure then makes the layout do.
            rv.scrollToPosition(n);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            // This throws if position n has no row after the layout.
            rv.findViewHolderForAdapterPosition(n).itemView.performClick();
        } else {
            AdapterView<?> av = (AdapterView<?>) v;
            av.performItemClick(av.getChildAt(n), n, av.getItemIdAtPosition(n));
        }
        settle(1500);
    }

    /** Starts an activity of the app by class name (a simple name is one of au.com.dorromex.activities), as `am start` does. */
    public void start(String name) throws Exception {
        // A name containing a dot is taken as a full class name.
        start(new Intent().setClassName(RuntimeEnvironment.getApplication(), name.contains(".") ? name : "au.com.dorromex.activities." + name));
    }

    public void start(Intent intent) throws Exception {
        open(intent);
        settle(1500);
    }

    public void back() throws Exception {
        Dialog d = dialog();
        // The dialog gets back before the activity, as on a device.
        if (d != null) d.onBackPressed();
        else top().onBackPressed();
        settle(1500);
    }

    /** Runs steps such as "type:edtEmail=a@b.c;tap:btnSubmit;row:list=0;back;wait:2000". */
    public void run(String steps) throws Exception {
        // Steps are split on ";", so no argument can contain ";". Empty steps are skipped.
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            if (print) System.out.println(">> " + step);
            // The argument is everything after the first ":", so it may contain more colons. type:
            // and row: split their argument at the first "=".
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("type:")) type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            else if (step.startsWith("tap:")) tap(arg);
            else if (step.startsWith("row:")) row(arg.substring(0, arg.indexOf('=')), Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
            else if (step.equals("back")) back();
            else if (step.startsWith("wait:")) settle(Long.parseLong(arg));
            else if (step.equals("home")) home();
            else if (step.equals("launch")) launch();
            else if (step.startsWith("push:")) push(arg);
            else if (step.startsWith("token:")) token(arg);
            else if (step.startsWith("notification:")) tapNotification(Integer.parseInt(arg));
            else if (step.startsWith("referrer:")) referrer(arg);
            else if (step.startsWith("allow:")) allow(arg);
            else if (step.startsWith("start:")) start(arg);
            else if (step.startsWith("file:")) file(arg);
            else throw new IllegalArgumentException("unknown step: " + step);
            // Toasts are compared by identity, so each new toast prints once.
            android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
            if (toast != null && toast != lastToast && print) System.out.println("  -- toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            lastToast = toast;
        }
    }

    // ---------------------------------------------------------------- the system's side: home, push, referrer, permissions

    /** True while the user has left the app with home (its top activity stopped). */
    private boolean away;
    /** The last system screen (an intent outside the app) that the app opened. */
    private Intent systemScreen;
    /** The last toast printed. */
    private android.widget.Toast lastToast;
    /** The notifications posted so far, in the order they were seen. */
    private final List<android.app.Notification> posted = new ArrayList<>();

    private void systemScreen(Intent intent) {
        systemScreen = intent;
        if (print) System.out.println("== system screen: " + (intent.getAction() != null ? intent.getAction() : intent));
    }

    /** The user leaves the app with the home button: the activity in front is paused and stopped. */
    public void home() throws Exception {
        // Only the screen in front is stopped. Setting away makes open() and home() skip a second
        // stop.
        if (!away && top() != null && !top().isFinishing()) stack.get(stack.size() - 1).pause().stop();
        away = true;
        if (print) System.out.println("== home screen (the app is in the background)");
        settle(500);
    }

    /**
     * Delivers a push as the system does: starts the service that the manifest registers for
     * com.google.firebase.MESSAGING_EVENT, with the message's fields (query form, e.g.
     * "gcm.notification.title=Hi&gcm.notification.body=Hello&chat_conversation_id=7") as extras.
     */
    public void push(String fields) throws Exception {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (String pair : fields.split("&")) {
            // Each pair is split at its first "=". Values are not URL-decoded, and a pair without
            // "=" throws.
            intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        startMessagingService(intent);
    }

    /** A new Firebase token, delivered to the messaging service as the system does. */
    public void token(String token) throws Exception {
        startMessagingService(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("token", token));
    }

    @SuppressWarnings("unchecked")
    private void startMessagingService(Intent intent) throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        intent.setPackage(app.getPackageName());
        // The service is found by the MESSAGING_EVENT action and the app's package. The result is
        // null if none is registered.
        ResolveInfo service = app.getPackageManager().resolveService(intent, 0);
        // The action changes only after resolving: the token service is found by MESSAGING_EVENT
        // but receives NEW_TOKEN.
        if (intent.hasExtra("token")) intent.setAction("com.google.firebase.messaging.NEW_TOKEN");
        Robolectric.buildService((Class<android.app.Service>) Class.forName(service.serviceInfo.name), intent)
                .create().startCommand(0, 1);
        settle(1500);
        for (android.app.Notification n : notifications()) {
            // Notifications already seen are skipped. Each new one's index is its place in posted,
            // which tapNotification uses.
            if (posted.contains(n)) continue;
            posted.add(n);
            if (print) System.out.println("  -- notification " + (posted.size() - 1) + ": " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                    + " | " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        }
    }

    public List<android.app.Notification> notifications() {
        android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    /** Taps notification n (from 0, in the order they were posted): its content intent is sent. */
    public void tapNotification(int n) throws Exception {
        posted.get(n).contentIntent.send();
        // Clearing lastShown forces the screen the notification opens to print.
        lastShown = "";
        settle(3000);
    }

    /** The INSTALL_REFERRER broadcast with the given (encoded) referrer, as the store sends it. */
    public void referrer(String referrer) throws Exception {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        settle(3000);
    }

    /**
     * The system screen that the app opened for a result (camera, video or sound recorder, picture
     * picker) returns the file at path: its bytes go to the EXTRA_OUTPUT Uri the app passed, or,
     * for a picker, its Uri is returned.
     */
    public void file(String path) throws Exception {
        // A system screen must have been opened first: systemScreen is null until then.
        android.net.Uri output = systemScreen.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        Intent data = new Intent();
        if (output != null) {
            // The bytes go through the app's own content resolver to the app's Uri, as the
            // recording app would write them.
            try (java.io.OutputStream out = top().getContentResolver().openOutputStream(output)) {
                out.write(java.nio.file.Files.readAllBytes(new File(path).toPath()));
            }
        } else {
            data.setData(android.net.Uri.fromFile(new File(path).getAbsoluteFile()));
        }
        // The result is delivered with the intent the app started, so its request is matched.
        shadowOf(top()).receiveResult(systemScreen, Activity.RESULT_OK, data);
        settle(1500);
    }

    /**
     * The user allows on a system screen and comes back: "accessibility" turns on the SDK's
     * accessibility service; "vpn" gives the VPN consent the app asked for; otherwise the Android
     * permissions (separated by ",") are granted and the activity's pending permission request is
     * answered once.
     */
    public void allow(String what) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        if (what.equals("accessibility")) {
            android.provider.Settings.Secure.putString(app.getContentResolver(),
                    android.provider.Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                    new android.content.ComponentName(app, com.quavatix.usagemonitor.android.UMAccessibilityService.class).flattenToString());
            // Pause and resume stand in for coming back from the settings screen.
            stack.get(stack.size() - 1).pause().resume();
        } else if (what.equals("vpn")) {
            // With a null prepare result, VpnService.prepare reports consent as already given.
            org.robolectric.shadows.ShadowVpnService.setPrepareResult(null);
            shadowOf(top()).receiveResult(systemScreen, Activity.RESULT_OK, null);
        } else {
            shadowOf(app).grantPermissions(what.split(","));
            org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
            if (request != null) {
                int[] results = new int[request.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    // Each permission is answered with its real state, so any permission not
                    // granted is reported denied.
                    results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
                }
                top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
        }
        settle(1500);
    }
}
