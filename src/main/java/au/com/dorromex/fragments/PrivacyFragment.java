/*
 * Inflates the term_view layout and loads the privacy content of the shared ResourceModel into its
 * WebView with loadUrl, so that field is treated as a URL or page to load. The resource is read
 * again each time the view is created.
 */
package au.com.dorromex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import au.com.dorromex.R;
import au.com.dorromex.model.ResourceModel;
import au.com.dorromex.stograte.ResourceStringManager;

/**
 * Shows the privacy text from the shared resource strings in a WebView, like TermFragment.
 */
public class PrivacyFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The model must be present here, because a null ResourceModel throws as soon as its
        // privacy field is read.
        ResourceModel resourceModel = ResourceStringManager.INSTANCE.getResource();
        View vPrivacyView = inflater.inflate(R.layout.term_view, container, false);
        WebView webView = vPrivacyView.findViewById(R.id.mWebView);
        webView.loadUrl(resourceModel.quavatix_privacy_content);
        return vPrivacyView;
    }
}
