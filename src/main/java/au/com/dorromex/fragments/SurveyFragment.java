/*
 * Lists the surveys of a study and routes each tap by survey type. A survey opens its link in a
 * web view. A NEW or IN_PROGRESS diary opens either the card diary or the weekly block screen,
 * depending on its diary type. newInstance stores the study as JSON, and initView decodes it,
 * builds the list and makes a first request. While the fragment is resumed, a Timer repeats the
 * request every five seconds on the UI thread. A successful request replaces the adapter's list, a
 * failure that carries an error finishes the host activity, and the adapter can force a reload
 * through onRefreshItem.
 */
package au.com.dorromex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.dorromex.R;
import au.com.dorromex.Utils.Utils;
import au.com.dorromex.activities.DiaryActivity;
import au.com.dorromex.activities.WebViewActivity;
import au.com.dorromex.activities.WeeklyActivity;
import au.com.dorromex.adapters.SurveyAdapter;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.enums.EDairyType;
import au.com.dorromex.enums.ESurveyStatusType;
import au.com.dorromex.helper.ItemClickSupport;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.StudyItemModel;
import au.com.dorromex.model.SurveyModel;
import au.com.dorromex.networking.RestWrapper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment to lists survey
 */
public class SurveyFragment extends BaseFragment implements SurveyAdapter.OnRefreshItem {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The last list received from the server, used as the adapter's source.
     */
    private List<SurveyModel> lstSurvey;
    private SurveyAdapter mSurveyAdapter;
    private Context mContext = null;
    /**
     * Decoded in initView and read by every getSurvey call, so getSurvey relies on initView having
     * run.
     */
    private StudyItemModel studyItemModel = null;

    public static SurveyFragment newInstance(StudyItemModel studyItemModel) {
        Bundle args = new Bundle();
        args.putString("STUDY_ITEM", new Gson().toJson(studyItemModel));
        SurveyFragment fragment = new SurveyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        mContext = getActivity();
        String sStudyItemJson = getArguments().getString("STUDY_ITEM", "");
        Type type = new TypeToken<StudyItemModel>() {
        }.getType();
        this.studyItemModel = new Gson().fromJson(sStudyItemJson, type);

        this.mSwipeRefreshLayout = rootView.findViewById(R.id.mBaseSwipeRefreshLayout);
        this.mRecyclerView = rootView.findViewById(R.id.mBaseRecyclerView);
        // Pull-to-refresh is disabled, so a swipe never triggers the empty listener below. Reloads
        // come only from the timer, initView and onRefreshItem.
        this.mSwipeRefreshLayout.setEnabled(false);

        // The fragment passes itself to the adapter as the OnRefreshItem callback.
        this.mSurveyAdapter = new SurveyAdapter(mContext, this);
        this.mRecyclerView.setAdapter(this.mSurveyAdapter);

        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));

        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                SurveyModel surveyModel = mSurveyAdapter.getItem(position);

                if (surveyModel != null) {
                    // Survey types other than SURVEY and DIARY are ignored on tap.
                    switch (surveyModel.getSurvey_type()) {
                        case SURVEY:
                            WebViewActivity.openBrowser(getActivity(), surveyModel.getName(), surveyModel.getWsc_survey_link());
                            break;
                        case DIARY:
                            // Diaries in any other status, or with any other diary type, ignore
                            // the tap.
                            if (surveyModel.getStatus() == ESurveyStatusType.NEW || surveyModel.getStatus() == ESurveyStatusType.IN_PROGRESS) {
                                if (surveyModel.getSettings().getDiary_type() == EDairyType.CARDS_LIST) {
                                    DiaryActivity.open(getActivity(), surveyModel);
                                } else if (surveyModel.getSettings().getDiary_type() == EDairyType.BLOCKS_LIST) {
                                    WeeklyActivity.open(getActivity(), surveyModel);
                                }
                            }
                            break;
                    }
                }
            }
        });

        this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });

        // onResume's timer also requests at once, so opening the screen can send two requests
        // close together.
        getSurvey();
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

    /**
     * startTimer sets timer and task together, so checking timer alone covers both.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            task.cancel();
        }
    }

    /**
     * startTimer replaces both fields each time; they are only cancelled, never set back to null.
     */
    Timer timer;
    TimerTask task;

    public void startTimer() {
        stopTimer();
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Timer threads are background threads, so the adapter update and the dialog calls
                // are posted to the UI thread.
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getSurvey();
                    }
                });
            }
        };
        // Reload the surveys every 5 seconds
        timer.schedule(task, 0, 5000);
    }

    private void getSurvey() {
        Log.d("ALEX", "Reload study " + studyItemModel.getId());
        RestWrapper.getSurvey(mContext, studyItemModel.getId(), new IApiCallback<List<SurveyModel>>() {
            @Override
            public void onCompleted() {
                // Dismissal runs here and again in onSuccess, whether or not this fragment showed
                // a dialog.
                CommonDialog.dismissProgressDialog();
            }

            @Override
            public void onSuccess(List<SurveyModel> surveyModels) {
                CommonDialog.dismissProgressDialog();
                // A null list keeps the previous items on screen.
                if (surveyModels != null) {
                    lstSurvey = surveyModels;
                    mSurveyAdapter.setItems(lstSurvey);
                    mSurveyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(CommonErrorModel error) {
                // The activity is finished only when there is an error object and the fragment is
                // still attached. Otherwise the failure is ignored.
                if (error != null && getActivity() != null) {
                    CommonDialog.dismissProgressDialog();
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onRefreshItem(int position) {
        getSurvey();
    }
}
