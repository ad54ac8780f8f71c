package au.com.dorromex.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import au.com.dorromex.R;
import au.com.dorromex.activities.LoginActivity;
import au.com.dorromex.animations.HeightAnimation;
import au.com.dorromex.app.MainApplication;
import au.com.dorromex.stograte.UserInfoManager;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Utils {
	/**
	 * Bound to the main looper, so every task posted through it runs on the UI thread, whatever
	 * thread posts it.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());

	public static boolean isAcceptPrivacy() {
		// The defaults apply until a value is stored: privacy not accepted, first launch true,
		// browser hidden.
		return AppPreferences.getInstance().getBooleanValue(
				"KEY_ACCEPT_PRIVACY", false);
	}

	public static void setAcceptPrivacy(boolean isAcceptPrivacy) {
		AppPreferences.getInstance().putBooleanValue(
				"KEY_ACCEPT_PRIVACY", isAcceptPrivacy);
	}

	public static boolean isFirst() {
		return AppPreferences.getInstance().getBooleanValue(
				"KEY_FIRST", true);
	}

	public static boolean isFirstInstall() {
		return AppPreferences.getInstance().getBooleanValue(
				"KEY_FIRST_INSTALL", true);
	}

	public static void setFirst(boolean isFirst) {
		AppPreferences.getInstance().putBooleanValue("KEY_FIRST",
				isFirst);
	}

	public static void setFirstInstall(boolean isFirst) {
		AppPreferences.getInstance().putBooleanValue(
				"KEY_FIRST_INSTALL", isFirst);
	}

	public static boolean isShowBrowser() {
		return AppPreferences.getInstance().getBooleanValue(
				"KEY_BROWSER", false);
	}

	public static void setShowBrowser(boolean isShow) {
		AppPreferences.getInstance().putBooleanValue(
				"KEY_BROWSER", isShow);
	}

	/**
	 * This always posts and never runs inline. Even when called from the main thread, the task
	 * runs only after the current message has finished.
	 */
	public static void runOnUiThread(Runnable task) {
		mHandler.post(task);
	}

	/**
	 * <p>Give a change to start activity from anywhere inside the application.
	 * <p>Check if intent or context null -> throw NullPointException.
	 *
	 *
	 * @param yourContext should be application context or activity.
	 * @param yourIntent  should be valid intent.
	 * @param data        optional extras added to the intent
	 */
	public static void startActivity(Context yourContext, Intent yourIntent, Bundle data) {
		// Null checks come first so that the extras are never put on a null intent.
		if (yourIntent == null) throw new NullPointerException("intent is null, so I can not start =)) ");
		if (yourContext == null) throw new NullPointerException("yourContext is null, so I can not start =)) ");

		if (data != null) {
			yourIntent.putExtras(data);
		}

		yourContext.startActivity(yourIntent);
	}


	public static void startActivityWithoutAnimation(Context yourContext, Intent yourIntent, Bundle data) {
		if (yourIntent == null) throw new NullPointerException("intent is null, so I can not start =)) ");
		if (yourContext == null) throw new NullPointerException("yourContext is null, so I can not start =)) ");

		if (data == null) {
			data = new Bundle();
		}
		// The started activity reads this extra to skip its transition. Any caller extras go into
		// the same Bundle, so a caller value for this key is overwritten.
		data.putBoolean("BUNDLE_NAVIGATE_DISABLE_ANIMATE", true);
		yourIntent.putExtras(data);
		yourContext.startActivity(yourIntent);
	}

	public static void startActivitySlideAnimation(Context yourContext, Intent yourIntent, Bundle data) {
		if (yourIntent == null) throw new NullPointerException("intent is null, so I can not start =)) ");
		if (yourContext == null) throw new NullPointerException("yourContext is null, so I can not start =)) ");

		if (data == null) {
			data = new Bundle();
		}
		data.putBoolean("BUNDLE_NAVIGATE_DISABLE_ANIMATE", true);
		// Both flags are set, which lets the started activity tell a slide entry apart from a
		// plain disabled animation.
		data.putBoolean("BUNDLE_NAVIGATE_SLIDE_ANIMATE", true);
		yourIntent.putExtras(data);
		yourContext.startActivity(yourIntent);
	}


	public static void startActivityWithClearAll(Context yourContext, Intent yourIntent, Bundle data) {
		if (yourIntent == null) throw new NullPointerException("intent is null, so I can not start =)) ");
		if (yourContext == null) throw new NullPointerException("yourContext is null, so I can not start =)) ");

		if (data == null) {
			data = new Bundle();
		}
		data.putBoolean("BUNDLE_NAVIGATE_DISABLE_ANIMATE", true);
		yourIntent.putExtras(data);
		// CLEAR_TASK takes effect only together with NEW_TASK. With both, the existing task is
		// cleared and the target becomes its only activity.
		yourIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		yourIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		yourContext.startActivity(yourIntent);
	}

	/*========================================================================================
										Fragment
	 ========================================================================================*/

	/**
	 * Access from activity return to with activity used with {@link Utils#toFragment(FragmentActivity, Fragment, int, boolean)} </br>
	 */
	public static void backToPreviousFragment(FragmentActivity context) {
		context.getSupportFragmentManager().popBackStackImmediate();
	}

	/**
	 * Pops every entry off the back stack of the given activity.
	 */
	public static void popAllFragmentOut(FragmentActivity context) {
		// The empty loop body is intended: popBackStackImmediate returns false once the stack is
		// empty, which ends the loop.
		if (context != null) {
			if (context.getSupportFragmentManager() != null) {
				while (context.getSupportFragmentManager().popBackStackImmediate()) ;
			}
		}
	}

	/**
	 * Replace fragment and add it to the backstack the first time it is shown.
	 *
	 * @param mContext
	 *            Host activity
	 * @param fragment
	 *            New fragment, if first add replace the old fragment else the existing fragment with the same tag is reused
	 * @param view
	 *            Id of the container view
	 * @param isAddToBackStack
	 * 			  If true use the slide animations and open transition. <br>
	 *            Fragment will be added into fragment manager with name (tag and backstack name) ==> class name (ex: SearchFragment.java) == > "SearchFragment"
	 */
	public static void toFragment(FragmentActivity mContext, Fragment fragment, int view, boolean isAddToBackStack) {
		try {
			FragmentManager fragmentManager = mContext.getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if (isAddToBackStack) {
				transaction.setCustomAnimations(
						R.anim.slide_in_right,
						R.anim.slide_out_left,
						android.R.anim.slide_in_left,
						android.R.anim.slide_out_right
				);
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			}

			// The tag is the simple class name, so every instance of a fragment class shares one
			// tag. A second call with a new instance of the same class reuses the first instance,
			// and the new instance and its arguments are dropped.
			String fragmentTag = fragment.getClass().getSimpleName();
			Fragment searchFragment = fragmentManager.findFragmentByTag(fragmentTag); //get current fragment in fragment manager

			// A back stack entry is added only the first time. When the tagged fragment is reused,
			// no entry is added, so Back does not return from that transition.
			if (searchFragment == null) {
				transaction.replace(view, fragment, fragmentTag);
				transaction.addToBackStack(fragmentTag);
			} else {
				transaction.replace(view, searchFragment); //will call onCreateView
			}
			// Allowing state loss lets this commit after onSaveInstanceState without throwing. The
			// transaction may then be missing after the activity is restored.
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			// Any failure, including a null activity or fragment, is printed and swallowed, so the
			// caller cannot tell whether navigation happened.
			e.printStackTrace();
		}
	}

	/**
	 * Replace fragment, add in backstack with slide animations
	 *
	 * @param mContext
	 *            Host activity
	 * @param fragment
	 *            New fragment, if first add replace the old fragment else the existing fragment with the same tag is reused
	 * @param fragmentView
	 *            Id of the container view
	 * @param tag
	 * 			  Used to save its position in backstack and find it easily in the fragmnet manager.
	 */
	public static void toFragment(FragmentActivity mContext, Fragment fragment, int fragmentView, String tag) {
		try {
			FragmentManager fragmentManager = mContext.getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.setCustomAnimations(
					R.anim.slide_in_right,
					R.anim.slide_out_left,
					android.R.anim.slide_in_left,
					android.R.anim.slide_out_right
			);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// Same rule as above, but keyed by the caller's tag rather than the class name. Two
			// calls with one tag reuse the first fragment.
			Fragment searchFragmentInManager = fragmentManager.findFragmentByTag(tag); //get current fragment in fragment manager
			if (searchFragmentInManager == null) {
				transaction.replace(fragmentView, fragment, tag);
				transaction.addToBackStack(tag);
			} else {
				transaction.replace(fragmentView, searchFragmentInManager); //will call onCreateView
			}
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replace fragment, add to fragment manager, return to previous will not recreate fragment if it was created.
	 * <p>Do not add in backstack with default transition. </p>
	 *
	 * @param fragmentActivity   Host activity
	 * @param newFragment  New fragment, if first add replace the old fragment else add(show) to the fragment manager
	 * @param currentFrgView     Id of the container view
	 */
	public static void toFragmentWithoutBackStackNotReplace(FragmentActivity fragmentActivity, Fragment newFragment, int currentFrgView) {
		try {
			FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			String fragmentTag = newFragment.getClass().getSimpleName();
			Fragment searchFragment = fragmentManager.findFragmentByTag(fragmentTag); //get current fragment in fragment manager
			if (searchFragment == null) {
				// No back stack entry is made on either branch, so Back leaves the activity rather
				// than this fragment.
				transaction.replace(currentFrgView, newFragment, fragmentTag);
			} else {
				// show only unhides the existing fragment. It does not put it into the container,
				// so whatever is in the container stays attached.
				transaction.show(searchFragment);
			}
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
		}
	}

	/**
	 * Replace fragment without adding it to the backstack.
	 * <p>The new fragment is tagged with its class name only if no fragment with that tag exists yet. </p>
	 *
	 * @param fragmentActivity   Host activity
	 * @param newFragment  New fragment that replaces the content of the container
	 * @param currentFrgView     Id of the container view
	 */
	public static void toFragmentWithoutBackstack(FragmentActivity fragmentActivity, Fragment newFragment, int currentFrgView) {
		try {
			FragmentManager fm = fragmentActivity.getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			String fragmentTag = newFragment.getClass().getSimpleName();
			Fragment searchFragment = fm.findFragmentByTag(fragmentTag); //get current fragment in fragment manager
			if (searchFragment == null) {
				transaction.replace(currentFrgView, newFragment, fragmentTag);
			} else {
				// When the tag is already taken, the new fragment is added with no tag, so
				// findFragmentByTag keeps returning the earlier instance.
				transaction.replace(currentFrgView, newFragment);
			}
			// A plain commit throws IllegalStateException once state is saved. The empty catch
			// drops that, and the transaction does not happen.
			transaction.commit();
		} catch (Exception e) {
		}
	}

	public static String getCurrentFragmentTag(FragmentActivity activity, int resId){
		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(resId);
		// Throws NullPointerException when no fragment sits in the container resId.
		return fragment.getTag();
	}

	public static Fragment getCurrentFragment(FragmentActivity activity, int resId){
		return activity.getSupportFragmentManager().findFragmentById(resId);
	}

	public static String updateFormatCurrency(String money){
		if (money == null || TextUtils.isEmpty(money)) {
			return money;
		}
		try {
			// The string's Latin-1 bytes are re-decoded with the platform default charset, which
			// is UTF-8 on Android. This turns UTF-8 text that was mis-read as Latin-1 back into
			// the intended text: "Ã©" becomes "é". Characters outside Latin-1 turn into '?' before
			// decoding.
			money = new String(money.getBytes("ISO-8859-1"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return money;
	}

	/*========================================================================================
										Animation
	 ========================================================================================*/

	/**
	 * Simple usage animation. Interpolator is default
	 */
	public static void startAnimation(Context context, View viewAnim, int animId, Animation.AnimationListener list){
		Animation anim = AnimationUtils.loadAnimation(context, animId);
		anim.setAnimationListener(list);
		viewAnim.startAnimation(anim);
	}

	public static void startAnimationShow(Context context, View viewAnim, int animId){
		// Made visible before animating, since a GONE view would not draw the animation.
		viewAnim.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(context, animId);
		viewAnim.startAnimation(anim);
	}

	public static void startAnimationHide(final Context context, final View viewAnim, int animId){
		Animation anim = AnimationUtils.loadAnimation(context, animId);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// GONE is set only when the animation ends, so the view stays visible and takes up
				// space while it animates.
				viewAnim.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		viewAnim.startAnimation(anim);
	}

	public static void startAnimationWithTranslationY(View viewAnim, float y) {
		// AccelerateInterpolator with factor 2 follows t^4, so the move starts very slowly and
		// speeds up sharply at the end.
		ViewCompat.animate(viewAnim).translationY(y).setInterpolator(new AccelerateInterpolator(2)).start();
	}

	/**
	 * X scale stays at 1 and the Y pivot is the bottom edge (1f), so the view grows or shrinks
	 * toward its bottom.
	 */
	public static void scaleView(View v, float startScale, float endScale) {
		Animation anim = new ScaleAnimation(
				1f, 1f, // Start and end values for the X axis scaling
				startScale, endScale, // Start and end values for the Y axis scaling
				Animation.RELATIVE_TO_SELF, 0f, // Pivot point of X scaling
				Animation.RELATIVE_TO_SELF, 1f); // Pivot point of Y scaling
		anim.setFillAfter(true); // Needed to keep the result of the animation
		v.startAnimation(anim);
	}

	public static void hideKeyboard(Context context) {
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// A non-Activity context, or no focused view, throws. The exception is swallowed, so
			// nothing happens.
			imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	public static void showKeyboard(Context context) {
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.showSoftInput(((Activity) context).getCurrentFocus(),
					InputMethodManager.SHOW_IMPLICIT);
		} catch (Exception e) {
		}
	}

	/*========================================================================================
                                        Common
	========================================================================================*/

	public static String replaceAccents (String input){
		if (input != null) {
			// Only the listed letters are mapped. Any other accented or non-Latin character passes
			// through unchanged. The classes do not overlap, so the order of the replacements does
			// not matter.
			input = input.replaceAll("[àáâãåä]", "a");
			input = input.replaceAll("[ç]", "c");
			input = input.replaceAll("[èéêë]", "e");
			input = input.replaceAll("[ìíîï]", "i");
			input = input.replaceAll("[ñ]", "n");
			input = input.replaceAll("[òóôõö]", "o");
			input = input.replaceAll("[ùúûü]", "u");
			input = input.replaceAll("[ÿý]", "y");
			input = input.replaceAll("[ÀÁÂÃÅÄ]", "A");
			input = input.replaceAll("[Ç]", "C");
			input = input.replaceAll("[ÈÉÊË]", "E");
			input = input.replaceAll("[ÌÍÎÏ]", "I");
			input = input.replaceAll("[Ñ]", "N");
			input = input.replaceAll("[ÒÓÔÕÖ]", "O");
			input = input.replaceAll("[ÙÚÛÜ]", "U");
			input = input.replaceAll("[Ý]", "Y");
			return input;
		} else return null;
	}

	/**
	 * Start Google Play Shop in App!
	 *
	 * @param context the actual context of your application
	 */
	public static void startGooglePlayStore(Context context) {

		try {
			// The market: scheme opens the store app. If no app handles it, the web URL is used
			// instead, and a failure there is not caught.
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.example.customerapp")));
		} catch (ActivityNotFoundException anfe) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.example.customerapp")));
		}
	}

	public static int getWidth(TextView view, String text) {
		Rect bounds = new Rect();
		TextPaint textPaint = view.getPaint();
		// These are the tight ink bounds of the glyphs, not the advance width used for layout.
		// Text made only of spaces gives 0. A null text throws.
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.width();
	}

	public static int getHeight(TextView view, String text) {
		Rect bounds = new Rect();
		TextPaint textPaint = view.getPaint();
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.height();
	}

	public static boolean hasPermission(Context context, String permission) {

		try {
			// Below M, permissions are granted at install time, so true is returned without
			// checking. Any exception leads to false.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
					return true;
				}
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	public static JSONObject parseMapToJsonObject(Bundle bundle) {
		HashMap<String, String> aHashMap = new HashMap<>();

		mapBundleToHashMap(bundle, aHashMap);

		// Every value ends up as a JSON string; numbers and booleans are not kept as their own
		// types.
		return new JSONObject(aHashMap);
	}


	public static void mapBundleToHashMap(Bundle bundle, Map<String, String> hashMap) {
		// Nested Bundles are flattened into the same map. An inner key that matches an outer key
		// overwrites it, and keySet order is unspecified, so the winner is not fixed. A null value
		// stays null.
		for (String key : bundle.keySet()) {
			Object object = bundle.get(key);

			if (object instanceof Bundle) {
				mapBundleToHashMap((Bundle) bundle.get(key), hashMap);
			} else {
				hashMap.put(key, object == null ? null : object.toString());
			}
		}
	}

	public static boolean isDestroyedOrFinishing(Activity activity){
		if (activity == null) {
			return true;
		}
		try {
			// isDestroyed exists only from API 17 (JELLY_BEAN_MR1). Older devices fall back to
			// isFinishing. An exception is treated as still alive.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())
					|| (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isFinishing())) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}

	public static String getFilePath(String name) {
		return Environment.getExternalStorageDirectory().toString()+ "/" + MainApplication.getInstance().getPackageName() + "/" + name;
	}


	public static void animateContent(final View ll_content, int toShow, Animation.AnimationListener listener) {
		// Animates from the view's current laid-out height to toShow pixels over 200 ms. The
		// height is 0 if the view has not been laid out yet.
		HeightAnimation anim = new HeightAnimation(ll_content, ll_content.getHeight(), toShow);
		anim.setAnimationListener(listener);
		anim.setDuration(200);
		ll_content.startAnimation(anim);

	}

	public static void signOutOrUnauthorization(Context context) {
		// User state is cleared before the login screen opens, so the login screen never sees the
		// old session.
		UserInfoManager.INSTANCE.onLogOut();
		LoginActivity.openLoginAgain(context);
	}

	public static void openSMS(Context context, String phone) {
		if(TextUtils.isEmpty(phone)) return;

		Uri uri = Uri.parse("tel:"+phone);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		intent.putExtra("address",phone);
		intent.putExtra("sms_body","");
		intent.setType("vnd.android-dir/mms-sms");
		context.startActivity(intent);
	}

	public static void openCallPhone(Context context, String phone){
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" + phone));
		// Without CALL_PHONE granted, this returns silently. It neither dials nor asks for the
		// permission.
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			context.startActivity(callIntent);
		}
	}

	public static boolean sdkLollipopAndLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean sdkOreoAndLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	public static boolean sdkMarshallAndLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	//Requests every missing runtime permission; returns true when all are already granted
	public static boolean checkAndRequestPermissions(final Activity activity) {
		int locPerm = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
		int sdcardPerm = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int camera = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
		int record = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
		int callphone = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);

		List<String> lst = new ArrayList<>();

		if (locPerm != PackageManager.PERMISSION_GRANTED) {
			lst.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}
		if (sdcardPerm != PackageManager.PERMISSION_GRANTED) {
			lst.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (camera != PackageManager.PERMISSION_GRANTED) {
			lst.add(Manifest.permission.CAMERA);
		}
		if (record != PackageManager.PERMISSION_GRANTED) {
			lst.add(Manifest.permission.RECORD_AUDIO);
		}
		if (callphone != PackageManager.PERMISSION_GRANTED) {
			lst.add(Manifest.permission.CALL_PHONE);
		}

		if (!lst.isEmpty()) {
			// Request code 1 comes back to the activity's onRequestPermissionsResult. Only
			// permissions still missing are asked for, and false is returned while that request is
			// pending.
			ActivityCompat.requestPermissions(activity, lst.toArray(new String[lst.size()]), 1);
			return false;
		}
		return true;
	}

	public static void loadImageFrescoFromInternet(SimpleDraweeView simpleDraweeView, String url) {
		if (url == null || url.isEmpty()) {
			// An empty or null url sets no image, so whatever the view showed before stays on
			// screen.
			simpleDraweeView.requestLayout();
		} else {
			Uri uri = Uri.parse(url);
			simpleDraweeView.setImageURI(uri);
		}
	}

	public static void loadImageFrescoFromDrawable(SimpleDraweeView simpleDraweeView, int id) {
		// Builds a Fresco resource URI whose path is the numeric resource id, decoded by Fresco
		// from the app's resources.
		Uri uri = (new Uri.Builder())
				.scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
				.path(String.valueOf(id))
				.build();
		simpleDraweeView.setImageURI(uri);
	}

	public static void loadImageFrescoFromLocalFile(SimpleDraweeView simpleDraweeView, String path) {
		Uri uri = (new Uri.Builder())
				.scheme(UriUtil.LOCAL_FILE_SCHEME)
				.path(path)
				.build();
		simpleDraweeView.setImageURI(uri);
	}

	/**
	 * This overload checks usage access, not a runtime permission. Before LOLLIPOP it is always
	 * false.
	 */
	public static boolean hasPermission(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return false;
		}

		AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		if (appOps == null) {
			return false;
		} else {
			int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
					android.os.Process.myUid(), context.getPackageName());
			// Usage access is granted only when the app op mode is MODE_ALLOWED. MODE_DEFAULT also
			// gives false here.
			if (mode != AppOpsManager.MODE_ALLOWED) {
				return false;
			}

			long now = System.currentTimeMillis();
			UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
			// Queries daily stats for the last 10 seconds (10000 ms). An empty result is treated
			// as no access, even when the op mode allowed it.
			List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 10000, now);
			if (stats == null || stats.isEmpty()) {
				return false;
			}
		}

		return true;
	}
}
