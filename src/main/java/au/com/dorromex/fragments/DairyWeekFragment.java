/*
 * Shows the weeks of a diary survey as a vertical list and opens a week's link in a web view when
 * the user taps a row whose status is NEW. newInstance writes the survey as JSON into the
 * arguments, together with the current-week flag. initView reads both back and hands them to the
 * adapter. It then wires the click handler and loads a background image from the app settings. The
 * click handler reads surveyModel, which initView fills, so a tap can only reach it after initView
 * has run.
 */
package au.com.dorromex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.activities.WebViewActivity;
import au.com.dorromex.adapters.BlockListAdapter;
import au.com.dorromex.enums.EDiaryStatusType;
import au.com.dorromex.helper.ItemClickSupport;
import au.com.dorromex.model.DiaryStatusModel;
import au.com.dorromex.model.SurveyModel;
import au.com.dorromex.stograte.UserInfoManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Class lists Weekly dairy data
 */

public class DairyWeekFragment extends BaseFragment {

    /**
     * Argument key for the current-week flag, handed on to the adapter in initView.
     */
    private final static String IS_CURRENT_KEY = "isCurrent";

    RecyclerView mRecyclerView;
    private BlockListAdapter mBlockListAdapter;
    private Context mContext = null;
    private SurveyModel surveyModel = null;

    /**
     * Create new instance for fragment
     */
    public static DairyWeekFragment newInstance(SurveyModel surveyModel, boolean isCurrent) {
        // The survey is stored as a JSON string, so the argument Bundle only carries a String. A
        // null survey leaves the key out, and initView then falls back to its empty-string
        // default.
        Bundle args = new Bundle();
        if (surveyModel != null) {
            args.putString("STUDY_ITEM", new Gson().toJson(surveyModel));
        }
        args.putBoolean(DairyWeekFragment.IS_CURRENT_KEY, isCurrent);
        DairyWeekFragment fragment = new DairyWeekFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.weekly_layout;
    }

    @Override
    protected void initView(View rootView) {
        mContext = getActivity();
        String sStudyItemJson = getArguments().getString("STUDY_ITEM", "");
        // The TypeToken gives Gson the SurveyModel type to build from the JSON string.
        Type type = new TypeToken<SurveyModel>() {}.getType();
        // Empty or missing JSON gives null here; the adapter is then left empty, so no row reaches
        // the click handler below.
        this.surveyModel = new Gson().fromJson(sStudyItemJson, type);

        this.mRecyclerView = rootView.findViewById(R.id.mBaseRecyclerView);
        this.mBlockListAdapter = new BlockListAdapter(this.mContext);
        this.mRecyclerView.setAdapter(this.mBlockListAdapter);
        // Without a survey the adapter gets no data, and the current-week flag is never read.
        if (this.surveyModel != null)
            this.mBlockListAdapter.setSurveyModel(this.surveyModel, getArguments().getBoolean(IS_CURRENT_KEY));

        LinearLayoutManager llm = new LinearLayoutManager(this.mContext);
        llm.setOrientation(RecyclerView.VERTICAL);
        this.mRecyclerView.setLayoutManager(llm);

        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Rows with any other status do nothing on tap. The page title comes from the
                // survey's name and the URL from the tapped row's link.
                DiaryStatusModel dairyStatusModel = mBlockListAdapter.getItem(position);
                if (dairyStatusModel != null) {
                    if (dairyStatusModel.getStatus() == EDiaryStatusType.NEW) {
                        WebViewActivity.openBrowser(getActivity(), surveyModel.getName(), dairyStatusModel.getLink());
                    }
                }
            }
        });

        ImageView backgroundView = rootView.findViewById(R.id.mBackgroundView);
        // The background image URL comes from the shared app settings, not from the survey.
        IBImageLoader.safeGlideImageLoad(getContext(), UserInfoManager.INSTANCE.getAppSettings().getBgImg02(), backgroundView);
    }
}
