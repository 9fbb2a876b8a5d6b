/*
 * Shows a job's detail page in a WebView. The job id passed to the activity as the "data" extra
 * becomes the page URL, which is loaded with a user agent built by ApplicationUtils. Each time a
 * page finishes loading, a URL containing #chat calls toSiXin with the uid and nickname from its
 * query. A URL containing #userinfo opens that uid's user center instead. Both methods come from
 * DetailBaseFragment.
 */
package com.weldavia.ck.fragment;

import android.util.Log;
import android.webkit.WebView;

import com.weldavia.ck.R;
import com.weldavia.ck.data.Analysis;
import com.weldavia.ck.net.res.JobListResponseObject;
import com.weldavia.ck.other.FQWebViewClient;
import com.weldavia.ck.utils.ApplicationUtils;
import com.weldavia.ck.utils.UrlParamUtils;
import com.weldavia.ck.utils.UrlsUtils;

import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_job_detail)
public class JobDetailFragment extends DetailBaseFragment {
    String id;
    JobListResponseObject.JobListData jobListData;
    @ViewById WebView webView;
    String url;

    @AfterViews protected void init() {
        id = getActivity().getIntent().getStringExtra("data");
        url = UrlsUtils.detailWebUrl(id);
        // The custom user agent is derived from the WebView's default string and must be set
        // before loadUrl so the first request carries it.
        webView.getSettings().setUserAgentString(ApplicationUtils.userAgent(webView.getSettings().getUserAgentString()));
        webView.loadUrl(url);
        addWebViewListener();

        Analysis.logDetail(getActivity(), 999, id);
    }

    @Click(R.id.back_iv) protected void back() {
        getActivity().finish();
    }

    private void addWebViewListener() {
        webView.setWebViewClient(new FQWebViewClient(getActivity()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("urlurl", url.toString());
                // #chat is checked first, so a URL with both markers is handled as chat. A missing
                // parameter reaches the handler as null from the map.
                if (url.contains("#chat")) {
                    Map<String, String> map = UrlParamUtils.paramsFromUrl( url.replace("#chat",""));
                    JobDetailFragment.this.toSiXin(map.get("uid"), map.get("nickname"));
                } else if (url.contains("#userinfo")) {
                    Map<String, String> map = UrlParamUtils.paramsFromUrl( url.replace("#userinfo",""));
                    JobDetailFragment.this.openUserCenter(map.get("uid"));
                }
            }
        });
    }
}
