/*
 * Wraps a runtime permission request in an RxJava Observable. request() checks every permission
 * with ContextCompat and answers true at once when all are held. Otherwise it finds or adds a
 * PermissionsFragment under one tag on a FragmentActivity, gives it a fresh PublishSubject and
 * asks through it. The fragment's onRequestPermissionsResult pushes one boolean into that subject
 * and completes it, which ends the Observable the caller got.
 */
package au.com.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions as an Observable: request(...) emits true once every permission is granted,
 * false otherwise. The answer comes through a headless fragment added to the activity.
 */
public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsFragment";
    /**
     * The fragment ignores results that carry any other code.
     */
    private static final int REQUEST_CODE = 42;

    private final Activity mActivity;

    private RxPermissions(Activity activity) {
        this.mActivity = activity;
    }

    public static RxPermissions newInstance(Activity activity) {
        return new RxPermissions(activity);
    }

    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public Observable<Boolean> request(final String... permissions) {
        // With no permissions passed the loop finds nothing denied, so the answer is true.
        if (allGranted(permissions)) {
            return Observable.just(true);
        }
        if (!(mActivity instanceof FragmentActivity)) {
            // The system dialog still shows, but its answer goes to the activity's own callback
            // and not to this Observable, which emits false at once.
            ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_CODE);
            return Observable.just(false);
        }
        FragmentManager fm = ((FragmentActivity) mActivity).getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            // commitNow attaches the fragment before the next lines run, because
            // Fragment.requestPermissions throws when the fragment has no host.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        PublishSubject<Boolean> subject = PublishSubject.create();
        fragment.subject = subject;
        fragment.requestPermissions(permissions, REQUEST_CODE);
        return subject.take(1);
    }

    public static class PermissionsFragment extends Fragment {
        PublishSubject<Boolean> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || subject == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                // One denial makes granted false. For example, results [GRANTED, DENIED] give
                // false, and an empty array from a cancelled request also gives false.
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
