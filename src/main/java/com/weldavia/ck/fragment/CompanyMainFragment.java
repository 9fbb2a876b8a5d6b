/*
 * Fetches a company's profile text by uid, taken from the "C_UID" string argument, and shows it in
 * a list. The response is read as raw JSON. When data.content is a non-empty string, main_tv is
 * shown and a new CompanyMainAdapter built from that text is bound to main_list; otherwise main_tv
 * is hidden. JSON errors are only printed, leaving the views as they were.
 */
package com.weldavia.ck.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.adapter.CompanyMainAdapter;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.TokenObject;
import com.weldavia.ck.utils.UrlsUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment
public class CompanyMainFragment extends Fragment {
    private View view;
    private View footView;
    private String c_uid;
    private CompanyMainAdapter companyMainAdapter;
    @ViewById
    protected ListView main_list;
    @ViewById
    protected TextView main_tv;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.company_main_fragment,container,false);
        return view;

    }
    @AfterViews
    protected void init(){
        Bundle bundle = getArguments();
        // The uid comes in as a String and is parsed to an int; a non-numeric value throws
        // NumberFormatException.
        c_uid =bundle.getString("C_UID");
        Log.e("lkjhhmj",c_uid);
        getData(Integer.parseInt(c_uid));
    }

    private void getData(int uid){
        TokenObject tokenObject=new TokenObject();
        tokenObject.uid=uid;
        HttpRequest<String> httpRequest=new HttpRequest<String>(getActivity(),UrlsUtils.BASEURL+"/Api/Job/authInfo",tokenObject,String.class) {
            @Override
            public void requestSuccess(String obj) {
                Log.e("JKJKJKJDFVC",obj.toString());
                try {
                    JSONObject jsonObject=new JSONObject(obj);
                    // JSONObject.get throws JSONException when the response has no "data" key, and
                    // the catch below handles it.
                    Object object=jsonObject.get("data");
                    // A "data" value whose text is empty, such as "", is treated as "no profile"
                    // and hides main_tv.
                    if(!object.toString().isEmpty()){
                        // getJSONObject throws JSONException when "data" is not an object, and
                        // getString does the same when "content" is missing; both end in the
                        // catch.
                        String contents=jsonObject.getJSONObject("data").getString("content");
                        if(!TextUtils.isEmpty(contents)){
                            main_tv.setVisibility(View.VISIBLE);
                            //填充数据
                            if(companyMainAdapter==null){
                                // Both branches build a new adapter from the latest text and
                                // rebind it, so each response replaces what the list showed.
                                companyMainAdapter=new CompanyMainAdapter(getActivity(),contents);
                                main_list.setAdapter(companyMainAdapter);
                            }else{
                                companyMainAdapter=new CompanyMainAdapter(getActivity(),contents);
                                main_list.setAdapter(companyMainAdapter);
                            }
                        }else{
                            main_tv.setVisibility(View.GONE);
                        }

                    }else{
                        main_tv.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // On a parse failure the stack trace is printed and the views keep their
                    // previous state.
                    e.printStackTrace();
                }

            }
        };
        // The request runs without the loading style.
        httpRequest.noLoadingStyle();
        httpRequest.get();
    }
}
