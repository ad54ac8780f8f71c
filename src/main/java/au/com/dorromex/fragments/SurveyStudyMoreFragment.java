/*
 * Shows extra details of a study and lets the user leave it. onCreate reads the study from a
 * Serializable argument. inflateView inflates the binding and wires the leave button to this
 * fragment. initView binds the study and sets the button text from the host activity's resource
 * strings. A tap shows a progress dialog and asks RestWrapper to leave the study. On success the
 * host activity finishes, and on failure the error is shown in an alert.
 */
package au.com.dorromex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import au.com.dorromex.R;
import au.com.dorromex.activities.BaseActivity;
import au.com.dorromex.databinding.FragmentSurveyStudyMoreBinding;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.DataResult;
import au.com.dorromex.model.StudyItemModel;
import au.com.dorromex.networking.RestWrapper;

public class SurveyStudyMoreFragment extends BaseDataBindingFragment implements View.OnClickListener {

    private StudyItemModel mStudyItemModel;
    private FragmentSurveyStudyMoreBinding mBinding;

    public static SurveyStudyMoreFragment newInstance(StudyItemModel studyItemModel) {
        Bundle args = new Bundle();
        // Unlike the list fragments, this one passes the study as a Serializable, so
        // StudyItemModel must implement Serializable.
        args.putSerializable("STUDY_ITEM", studyItemModel);
        SurveyStudyMoreFragment fragment = new SurveyStudyMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, before any view exists, so later lifecycle steps find the study
        // already set.
        mStudyItemModel = (StudyItemModel) getArguments().getSerializable("STUDY_ITEM");
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        mBinding = FragmentSurveyStudyMoreBinding.inflate(inflater, container, false);
        mBinding.btnLeaveStudy.setOnClickListener(this);
        return mBinding.getRoot();
    }

    @Override
    protected void initView() {
        mBinding.setResource(mStudyItemModel);
        // The cast requires the host activity to be a BaseActivity.
        mBinding.btnLeaveStudy.setText((((BaseActivity) getActivity()).mResourceModel).surveysLeaveStudyButtonNormal);
    }

    @Override
    public void onClick(View v) {
        // The leave button is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.btnLeaveStudy:
                onLeaveStudy();
                break;
        }
    }

    private void onLeaveStudy() {
        CommonDialog.showProgressDialog(getActivity());
        RestWrapper.leaveStudy(getActivity(), mStudyItemModel.getId(), new IApiCallback<DataResult>() {
            @Override
            public void onSuccess(DataResult result) {
                // Finish activity
                getActivity().finish();
            }

            @Override
            public void onFailure(CommonErrorModel error) {
                CommonDialog.showAlertDialog(getActivity(), error.getError());
            }

            @Override
            public void onCompleted() {
                // The progress dialog is dismissed here, once, instead of separately in onSuccess
                // and onFailure.
                CommonDialog.dismissProgressDialog();
            }
        });
    }
}
