/*
 * Shows the about page: it reads a raw text resource into a string and loads it into a WebView
 * with an asset folder as base, so relative links there resolve. The controller comes through the
 * arguments as in the menu fragment, and hide asks it to close this page, passing back the
 * fragment value stored by setPreviewFragment, so that setter must run before hide.
 */
package ego.emy.fertilization.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ego.emy.fertilization.GameController;
import ego.emy.fertilization.MainActivity;
import ego.emy.fertilization.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;

public class WebViewFragment extends Fragment {

    //Controller
    private GameController gameController;

    //View (About)
    private WebView webView;

    //Current layer
    private GameController.CurrentFragment currentFragment;

    //Inits fragment
    public static WebViewFragment newInstance(GameController gameController) {
        WebViewFragment f = new WebViewFragment();
        Bundle b = new Bundle();
        b.putParcelable(MainActivity.CONTROLLER, gameController);
        f.setArguments(b);

        return f;
    }

    //call when fragment creates
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            gameController = getArguments().getParcelable(MainActivity.CONTROLLER);
        }
    }

    //This method inflate view, creating web view
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_fragment, null);

        initWebView(view);

        return view;
    }

    //Init WebView
    private void initWebView(View view) {
        webView = view.findViewById(R.id.webView);
        loadDataWebView("about");
    }

    //Load data to WebView
    private void loadDataWebView(String fileName) {
        // getIdentifier looks the resource up by name and type in this package and returns 0 if
        // none exists, which makes openRawResource throw; requireNonNull throws if the fragment
        // has no context.
        String data = readRawTextFile(
                Objects.requireNonNull(getContext()),
                getResources().getIdentifier(
                        fileName,
                        "raw",
                        "ego.emy.fertilization"
                )
        );
        // Relative references in the page resolve under the assets web folder; no history URL is
        // given.
        webView.loadDataWithBaseURL(
                "file:///android_asset/web/",
                data,
                "text/html",
                "en_US",
                null
        );
    }

    //Read raw file, contents data
    private String readRawTextFile(Context ctx, int resId) {
        InputStream inputStream = ctx.getResources().openRawResource(resId);
        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        StringBuilder text = new StringBuilder();
        try {
            // readLine strips line endings, so each line gets a newline appended back; the reader
            // uses the platform default charset.
            while ((line = buffreader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (IOException e) {
            // A read error yields null instead of partial text; the finally block still closes the
            // reader.
            return null;
        } finally {
            try {
                // Closing the buffered reader also closes the wrapped raw resource stream.
                buffreader.close();
            } catch (IOException ignored) {
            }
        }
        return text.toString();
    }

    //Setter previews layers
    public void setPreviewFragment(GameController.CurrentFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    //Close fragment
    public void hide() {
        gameController.hideWebFragment(currentFragment);
    }
}
