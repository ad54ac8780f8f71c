/*
 * Shows reward entries in a divided list, plus four totals (pending, approved, rejected and paid
 * out), fetched once from the server when the view is created. onCreateView inflates a data-bound
 * layout and binds the shared resource strings to it. onViewCreated sets up the list, reads the
 * isPoint flag from the arguments and passes it to RestWrapper.getReward. On success the entries
 * fill the adapter and the totals come from the response's meta block. Either outcome dismisses
 * the progress dialog that was shown before the request.
 */
package au.com.dorromex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dorromex.R;
import au.com.dorromex.adapters.RewardPointAdapter;
import au.com.dorromex.databinding.FragmentRewardPointBinding;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.RewardModel;
import au.com.dorromex.networking.RestWrapper;
import au.com.dorromex.stograte.ResourceStringManager;
import au.com.dorromex.stograte.UserInfoManager;

public class RewardFragment extends Fragment {
    /**
     * Created in onViewCreated and filled by the request callback.
     */
    RewardPointAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentRewardPointBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_reward_point, container, false);
        // The layout's text comes from the shared resource strings bound here.
        binding.setResource(ResourceStringManager.INSTANCE.getResource());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rvRewardPoint_listPoint);
        // The adapter and the divider get the application context rather than the activity.
        adapter = new RewardPointAdapter(getContext().getApplicationContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new DividerItemDecoration(getContext().getApplicationContext(), DividerItemDecoration.VERTICAL));

        final Bundle argument = getArguments();

        // Without arguments nothing is requested, so no progress dialog appears and the list stays
        // empty.
        if(argument == null) return;

        // A missing key reads as false.
        boolean isPoint = argument.getBoolean("isPoint");

        CommonDialog.showProgressDialog(getContext());
        View divider = view.findViewById(R.id.divider);
        // The divider colour is parsed from a string in the app settings. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        divider.setBackgroundColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor03()));

        RestWrapper.getReward(getContext().getApplicationContext(), new IApiCallback<RewardModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(RewardModel data) {
                CommonDialog.dismissProgressDialog();
                // The callback captures the final view so it can look up the TextViews for the
                // totals.
                adapter.setItems(data.getData());

                TextView tvPending = view.findViewById(R.id.tvRewardPoint_pendingPoint);
                TextView tvApproved = view.findViewById(R.id.tvRewardPoint_approvedPoint);
                TextView tvRejected = view.findViewById(R.id.tvRewardPoint_rejectedPoint);
                TextView tvPaid = view.findViewById(R.id.tvRewardPoint_paidOutPoint);

                // Appending "" turns each total into a string, whatever type the getter returns.
                tvPending.setText(data.getMeta().getPending() + "");
                tvApproved.setText(data.getMeta().getApproved() + "");
                tvRejected.setText(data.getMeta().getRejected() + "");
                tvPaid.setText(data.getMeta().getPaid() + "");
            }

            @Override
            public void onFailure(CommonErrorModel error) {
                // On failure the list and totals keep their layout defaults, and no message is
                // shown.
                CommonDialog.dismissProgressDialog();
            }
        }, isPoint);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * isPoint is passed straight through to getReward, which decides what it selects.
     */
    public static RewardFragment newInstance(boolean isPoint) {
        RewardFragment f = new RewardFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPoint", isPoint);
        f.setArguments(bundle);
        return f;
    }
}
