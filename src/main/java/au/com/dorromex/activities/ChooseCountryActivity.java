/*
 * Shows a selectable country list and reports the tapped country through an EventBus event, then
 * closes. The list comes either from a JSON extra written by open(Activity, List) or, when that is
 * missing or empty, from the server through onRefresh. Tapping a row toggles its checked flag,
 * posts OnCountrySelected carrying that model, and finishes at once.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.adapters.ChooseCountryAdapter;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.events.EventPost;
import au.com.dorromex.helper.ItemClickSupport;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.CountryModel;
import au.com.dorromex.networking.RestWrapper;
import au.com.dorromex.stograte.UserInfoManager;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ChooseCountryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final int REQUEST_CODE = 100;

    private ImageView mBGImageView;
    private RecyclerView mRecyclerView;
    private ChooseCountryAdapter mAdapter;

    private List<CountryModel> lstCountry;

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, ChooseCountryActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The list is passed as a Gson JSON string under the "LANGUAGE" key, and onCreate turns it
     * back into CountryModel objects.
     */
    public static void open(Activity activity, List<CountryModel> list) {
        Intent intent = new Intent(activity, ChooseCountryActivity.class);
        intent.putExtra("LANGUAGE", new Gson().toJson(list));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place while the base class's
        // onCreate runs.
        setPushTop(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);

        setupActionBar();
        setEnableBackButton(true);

        String listStr = "";
        if (getIntent().hasExtra("LANGUAGE")) {
            listStr = getIntent().getExtras().getString("LANGUAGE");
        }
        // A TypeToken subclass captures the generic List<CountryModel> type, which Gson needs to
        // build typed elements. With no extra, listStr stays empty and lstCountry stays null.
        if (!TextUtils.isEmpty(listStr))
            lstCountry = new Gson().fromJson(listStr, new TypeToken<List<CountryModel>>() {
            }.getType());

        /** Setup View **/
        mBGImageView = findViewById(R.id.mChooseLanguageBackgroundView);
        mRecyclerView = findViewById(R.id.mChooseLanguageRecyclerView);

        IBImageLoader.safeGlideImageLoad(this, UserInfoManager.INSTANCE.getAppSettings().getBgImg02(), mBGImageView);

        setEnableBackButton(true);
        setTitle(mResourceModel.registerCountryPlaceholder);

        mAdapter = new ChooseCountryAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The selection is delivered only through the posted event, and the activity
                // finishes straight after posting it.
                CountryModel item = mAdapter.getItem(position);
                item.setChecked(!item.isChecked());
                mAdapter.notifyItemChanged(position);
                EventPost.OnCountrySelected countrySelected = new EventPost.OnCountrySelected();
                countrySelected.countryModel = item;
                EventBus.getDefault().post(countrySelected);
                finish();
            }
        });

        // A null or empty passed-in list falls back to loading countries from the server.
        if (lstCountry == null || lstCountry.size() <= 0) {
            onRefresh();
        } else {
            mAdapter.setItems(lstCountry);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        CommonDialog.showProgressDialog(this);
        RestWrapper.getCountries(this, new IApiCallback<List<CountryModel>>() {
            @Override
            public void onCompleted() {
                CommonDialog.dismissProgressDialog();
            }

            @Override
            public void onSuccess(List<CountryModel> result) {
                mAdapter.setItems(result);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(CommonErrorModel result) {
                CommonDialog.showToastLong(getActivity(), result.getError());
            }
        });
    }
}
