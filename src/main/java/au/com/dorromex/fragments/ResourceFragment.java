/*
 * Shows the resources of one study in a list and reloads them from the server every five seconds
 * while the fragment is resumed. onViewCreated builds the adapter and list. onResume starts a
 * Timer whose task posts each reload to the UI thread, and onPause cancels it, so polling only
 * runs between those two calls. Each reload passes the study id from the arguments to RestWrapper.
 * On success the adapter's items are replaced, and on failure the error text is shown as a long
 * toast.
 */
package au.com.dorromex.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dorromex.R;
import au.com.dorromex.Utils.Utils;
import au.com.dorromex.adapters.StudyResourceAdapter;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.StudyResourceModel;
import au.com.dorromex.networking.RestWrapper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ResourceFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the study id that each timer tick reads back.
     */
    private static final String STUDY_ID = "study_id";
    RecyclerView mRecyclerView;
    private StudyResourceAdapter mAdapter;
    /**
     * Callbacks dismiss the progress dialog only while this flag is true, and clear it after
     * dismissing.
     */
    private boolean mIsShowProgress = false;

    /**
     * startTimer recreates both fields together, so stopTimer checks timer alone before cancelling
     * both.
     */
    Timer timer;
    TimerTask task;

    /**
     * The views are built in onViewCreated instead, so this hook has nothing to do.
     */
    @Override
    protected void initView(View rootView) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new StudyResourceAdapter(getContext());
        mRecyclerView = view.findViewById(R.id.rvListResource);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    private void stopTimer() {
        // A null timer means startTimer has not run yet. Cancelling the Timer stops future runs,
        // purge drops cancelled tasks from its queue, and cancelling the task marks it as done.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            task.cancel();
        }
    }

    public void startTimer() {
        // Stopping first means a repeated call never leaves an older Timer running alongside the
        // new one.
        stopTimer();
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Timer runs its tasks on a background thread, so the request and the adapter
                // update are posted to the UI thread.
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no arguments, the request is sent with an empty study id.
                        if (getArguments() != null) {
                            getResource(getArguments().getString(STUDY_ID));
                        } else {
                            getResource("");
                        }
                    }
                });
            }
        };
        // Reload the resources every 5 seconds
        timer.schedule(task, 0, 5000);
    }

    public static ResourceFragment newInstance(String studyId) {
        Bundle args = new Bundle();
        args.putString(STUDY_ID, studyId);
        ResourceFragment fragment = new ResourceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void getResource(String studyId) {
        RestWrapper.getStudyResource(getContext(), studyId, new IApiCallback<List<StudyResourceModel>>() {
            @Override
            public void onCompleted() {
                if (mIsShowProgress) {
                    CommonDialog.dismissProgressDialog();
                    mIsShowProgress = false;
                }
            }

            @Override
            public void onSuccess(List<StudyResourceModel> studyResourceModels) {
                // The new list replaces the old one as a whole, and notifyDataSetChanged redraws
                // every row.
                mAdapter.setItems(studyResourceModels);
                mAdapter.notifyDataSetChanged();
                if (mIsShowProgress) {
                    CommonDialog.dismissProgressDialog();
                    mIsShowProgress = false;
                }
            }

            @Override
            public void onFailure(CommonErrorModel error) {
                if (mIsShowProgress) {
                    CommonDialog.dismissProgressDialog();
                    mIsShowProgress = false;
                }
                CommonDialog.showToastLong(getActivity(), error.getError());
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_study_resource;
    }

}
