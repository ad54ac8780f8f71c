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
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final File shots;
    private int shotCount;
    private String lastShown = "";
    public boolean print;

    public AppDriver(boolean print) {
        this.print = print;
        shots = new File("target/screens");
        shots.mkdirs();
    }

    /** Starts the stand-in servers and points the app and the SDK at them through their settings. */
    public void startServers() throws Exception {
        diaryServer = DiaryServer.start(0);
        sdkServer = SdkServer.start(0);
        System.setProperty("diary.config.url", diaryServer.url());
        System.setProperty("umsdk.host", sdkServer.host());
    }

    /** Points the app at a port where nothing listens. */
    public void serversDown() {
        System.setProperty("diary.config.url", "http://127.0.0.1:9");
        System.setProperty("umsdk.host", "127.0.0.1:9");
    }

    public void stopServers() {
        if (diaryServer != null) diaryServer.stop();
        if (sdkServer != null) sdkServer.stop();
    }

    /** Creates the manifest's content providers, as a device does before the app runs (Robolectric doesn't). */
    @SuppressWarnings("unchecked")
    public static void createProviders() throws Exception {
        android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS);
        if (info.providers == null) return;
        for (android.content.pm.ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider((Class<android.content.ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    /** Starts the activity that the manifest names as MAIN/LAUNCHER. */
    public void launch() throws Exception {
        createProviders();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        open(main);
        settle(3000);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) c.get().finish();
        }
        if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).pause().stop();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets time pass for the given milliseconds, running posted work and following new activities. */
    public void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            show();
        } while (System.currentTimeMillis() < end);
    }

    private void follow() throws Exception {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Intent next = shadowOf(stack.get(i).get()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
                return;
            }
        }
        Intent fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (fromApp != null && fromApp.getComponent() != null) {
            open(fromApp);
            return;
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).restart().resume();
        }
    }

    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** Prints the screen in front (activity, dialog and texts) and writes its picture, once per change. */
    public void show() throws Exception {
        if (top() == null) {
            if (!lastShown.equals("closed") && print) System.out.println("== the app closed");
            lastShown = "closed";
            return;
        }
        String text = describe();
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
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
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
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }

    private void write(View view, String name) throws Exception {
        if (view.getWidth() == 0 || view.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(shots, String.format("%02d-%s.png", ++shotCount, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }

    /** Finds a view by its id name, or else by its text. */
    public View find(String what) {
        View root = root();
        int id = root.getResources().getIdentifier(what, "id", top().getPackageName());
        View v = id != 0 ? root.findViewById(id) : null;
        if (v == null && id == 0) v = byText(root, what);
        if (v == null) throw new IllegalArgumentException("no view '" + what + "' on " + top().getClass().getSimpleName());
        return v;
    }

    private View byText(View v, String text) {
        if (!v.isShown()) return null;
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
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.scrollToPosition(n);
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            rv.findViewHolderForAdapterPosition(n).itemView.performClick();
        } else {
            AdapterView<?> av = (AdapterView<?>) v;
            av.performItemClick(av.getChildAt(n), n, av.getItemIdAtPosition(n));
        }
        settle(1500);
    }

    public void back() throws Exception {
        Dialog d = dialog();
        if (d != null) d.onBackPressed();
        else top().onBackPressed();
        settle(1500);
    }

    /** Runs steps such as "type:edtEmail=a@b.c;tap:btnSubmit;row:list=0;back;wait:2000". */
    public void run(String steps) throws Exception {
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            if (print) System.out.println(">> " + step);
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("type:")) type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            else if (step.startsWith("tap:")) tap(arg);
            else if (step.startsWith("row:")) row(arg.substring(0, arg.indexOf('=')), Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
            else if (step.equals("back")) back();
            else if (step.startsWith("wait:")) settle(Long.parseLong(arg));
            else throw new IllegalArgumentException("unknown step: " + step);
        }
    }
}
