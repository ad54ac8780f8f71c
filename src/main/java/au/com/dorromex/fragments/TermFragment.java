/*
 * Shows the terms in a web view. onCreateView inflates the term layout and loads the
 * quavatix_terms_content string from the shared resource strings into its WebView.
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

public class TermFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ResourceModel resourceModel = ResourceStringManager.INSTANCE.getResource();
        View vTermView = inflater.inflate(R.layout.term_view, container, false);
        WebView webView = vTermView.findViewById(R.id.mWebView);
        // loadUrl treats the string as a URL. No WebView settings are changed here, so the
        // defaults apply, including JavaScript being off.
        webView.loadUrl(resourceModel.quavatix_terms_content);
        return vTermView;
    }
}
