/*
 * Lets the user pick the app language from a list that is either passed in by the caller as JSON
 * or fetched from the server. The bSendBack flag is set in onCreate only when the "LANGUAGE" extra
 * exists, and it decides both how the list is loaded and what a tap does. When the list is passed
 * in, a tap posts an EventBus event, saves the language and closes the screen. Otherwise onRefresh
 * loads the list and auto-selects a language matching the system locale, falling back to English.
 * callApiGetTranslations then requests translations for that language and, on success, opens the
 * e-mail check screen and finishes.
 */
package au.com.dorromex.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.adapters.ChooseLanguageAdapter;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.events.EventPost;
import au.com.dorromex.helper.ItemClickSupport;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.LanguageModel;
import au.com.dorromex.model.TranslationModel;
import au.com.dorromex.networking.RestWrapper;
import au.com.dorromex.stograte.UserInfoManager;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * onRefresh from the listener interface is called directly from onCreate to do the server load.
 */
public class ChooseLanguageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Request code used by both open() overloads.
     */
    public static final int REQUEST_CODE = 100;

    private RecyclerView mRecyclerView;
    private ChooseLanguageAdapter mAdapter;
    private ImageView mBGImageView;

    /**
     * Decoded from the "LANGUAGE" extra; stays null when the extra is missing or empty.
     */
    private List<LanguageModel> lstLanguage;
    /**
     * True only when the second open() overload was used; switches the click handler from
     * requesting translations to reporting the choice back.
     */
    private boolean bSendBack = false;

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, ChooseLanguageActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The list travels as a single JSON string extra, which onCreate decodes with a TypeToken.
     */
    public static void open(Activity activity, List<LanguageModel> languages) {
        Intent intent = new Intent(activity, ChooseLanguageActivity.class);
        intent.putExtra("LANGUAGE", new Gson().toJson(languages));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPushTop(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);

        setupActionBar();
        String json = "";
        if (getIntent().hasExtra("LANGUAGE")) {
            bSendBack = true;
            json = getIntent().getExtras().getString("LANGUAGE");
        }

        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken subclass keeps the generic type List<LanguageModel>, so Gson
            // builds LanguageModel elements rather than generic maps.
            lstLanguage = new Gson().fromJson(json,
                    new TypeToken<List<LanguageModel>>() {
                    }.getType());
        }

        mBGImageView            = findViewById(R.id.mChooseLanguageBackgroundView);
        mRecyclerView           = findViewById(R.id.mChooseLanguageRecyclerView);

        IBImageLoader.safeGlideImageLoad(this, UserInfoManager.INSTANCE.getAppSettings().getBgImg02(), mBGImageView);
        setEnableBackButton(true);

        // Falls back to the bundled string resource when the server-provided title is missing or
        // empty.
        if (mResourceModel != null && !TextUtils.isEmpty(mResourceModel.select_language_title)) {
            setTitle(mResourceModel.select_language_title);
        } else {
            setTitle(R.string.select_language);
        }

        mAdapter = new ChooseLanguageAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                LanguageModel language = mAdapter.getItem(position);
                // The checked state flips on every tap, so in the non-send-back path only a tap
                // that makes an item checked fetches translations; tapping a checked item just
                // unchecks it.
                language.setChecked(!language.isChecked());
                mAdapter.notifyItemChanged(position);

                // Opened with a language list: report the choice back and close
                if (bSendBack) {
                    EventPost.OnLanguageSelected event = new EventPost.OnLanguageSelected();
                    event.languageModel = language;
                    EventBus.getDefault().post(event);
                    UserInfoManager.INSTANCE.saveLanguage(language);
                    finish();
                } else {
                    if (language.isChecked()) {
                        callApiGetTranslations(language.getId());
                        UserInfoManager.INSTANCE.saveLanguage(language);
                    }
                }
            }
        });

        // In send-back mode the passed list is shown with no network call; otherwise the list
        // comes from the server.
        if (bSendBack) {
            mAdapter.setItems(lstLanguage);
            mAdapter.notifyDataSetChanged();
        } else {
            onRefresh();
        }
    }

    /**
     * Shows a progress dialog, which onCompleted dismisses. On success it opens CheckEmailActivity
     * and finishes this screen; on failure it shows the error and the list stays open for another
     * try.
     */
    private void callApiGetTranslations(String languageId) {
        CommonDialog.showProgressDialog(this);

        RestWrapper.getTranslations(this, languageId, new IApiCallback<TranslationModel>() {
            @Override
            public void onCompleted() {
                CommonDialog.dismissProgressDialog();
            }

            @Override
            public void onSuccess(TranslationModel resourceModel) {
               CheckEmailActivity.open(getActivity());
               finish();
            }

            @Override
            public void onFailure(CommonErrorModel errorModel) {
                CommonDialog.showAlertDialog(getActivity(), errorModel.getError());
            }
        });

    }

    @Override
    public void onRefresh() {
        CommonDialog.showProgressDialog(this);
        RestWrapper.getLanguages(this, new IApiCallback<List<LanguageModel>>() {
            @Override
            public void onCompleted() {
                CommonDialog.dismissProgressDialog();
            }

            @Override
            public void onSuccess(List<LanguageModel> languageModels) {
                mAdapter.setItems(languageModels);
                mAdapter.notifyDataSetChanged();

                // Matching is a substring test on the lowercased server code. With system language
                // "de", codes "de" and "de-at" both match, and the first loop stops at the first
                // hit.
                String languageSys = Resources.getSystem().getConfiguration().locale.getLanguage();
                Log.d("TAG", "onSuccess system language: " + languageSys);
                boolean check = false;

                for (LanguageModel language : languageModels) {
                    if (language.getCode().toLowerCase().contains(languageSys)) {
                        Log.d("TAG", "onSuccess: selected language" + language.getName());
                        check = true;
                        break;
                    }
                }

                // Example: system "fr" with codes "en" and "de" finds no match, so languageSys
                // becomes "en" and the second loop selects the "en" entry.
                if (!check) {
                    // Use English if the system language is not on the available languages list
                    languageSys = "en";
                }

                // The first match in server order wins. If not even "en" matches, nothing is saved
                // or fetched and the list simply stays on screen.
                for (LanguageModel language : languageModels) {
                    if (language.getCode().toLowerCase().contains(languageSys)) {
                        callApiGetTranslations(language.getId());
                        UserInfoManager.INSTANCE.saveLanguage(language);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(CommonErrorModel errorModel) {
                CommonDialog.showToastLong(getActivity(), errorModel.getError());
            }
        });
    }
}
