/*
 * Base for detail screens that lets a subclass open a user's profile, send a like request and
 * start a private RongIM chat. userService and the zan field are set in onActivityCreated, so
 * every helper here assumes that callback has already run. The zan field starts at 1 and flips
 * between 1 and -1 after each successful like request, while the status actually sent is the zan
 * argument the caller passes. Starting a chat checks login first, then uses the token cached in
 * HomeActivity_.token, fetching one and connecting when it is null.
 */
package com.weldavia.ck.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.activity.LoginActivity_;
import com.weldavia.ck.activity.UseCenterActivity_;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.GetTokensObject;
import com.weldavia.ck.net.req.ZanObject;
import com.weldavia.ck.net.res.GetTokensResponseObject;
import com.weldavia.ck.utils.UrlsUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public abstract class DetailBaseFragment extends Fragment {

    /**
     * Null until onActivityCreated, so calling zan, toSiXin or getToken earlier throws a
     * NullPointerException.
     */
    UserService userService;
    protected int zan;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userService = new UserService(getActivity());
        // Reset to 1 on every onActivityCreated, so a recreated fragment starts again from the
        // first toast branch.
        zan = 1;

    }

    protected void openUserCenter(String uid) {
        // The target id reaches the profile screen through a static field on SearchFragment, not
        // the intent; a non-numeric uid throws NumberFormatException here.
        SearchFragment.useCenter_id = Integer.valueOf(uid);
        Intent intent = new Intent();
        intent.putExtra("isCV", false);
        intent.setClass(getActivity(), UseCenterActivity_.class);
        getActivity().startActivity(intent);
    }

    protected void toUser() {

    }

    protected void toComment(String id) {

    }

    /**
     * The type argument is sent as the item id, the request type is always "document", and the zan
     * argument becomes the status.
     */
    protected void zan(int type, int zan) {
        String type1 = "document";
        ZanObject zanObject = new ZanObject();
        // Needs a stored user whose uid is numeric; otherwise parseInt or getUser's result throws
        // before any request is made.
        zanObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        zanObject.id = type;
        zanObject.type = type1;
        zanObject.status = zan;
        HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Api/comment/like", zanObject, String.class) {
            @Override
            public void requestSuccess(String obj) {
                // Branches on the field, not on the status that was sent: with the field at 1 the
                // first toast shows and the field becomes -1, and the next success shows the other
                // toast and sets it back to 1.
                if (DetailBaseFragment.this.zan == 1) {
                    Toast.makeText(DetailBaseFragment.this.getActivity(), "点赞成功", Toast.LENGTH_SHORT).show();
                    DetailBaseFragment.this.zan = -1;
                } else {
                    Toast.makeText(DetailBaseFragment.this.getActivity(), "取消点赞", Toast.LENGTH_SHORT).show();
                    DetailBaseFragment.this.zan = 1;
                }
            }
        };

        httpRequest.get();

    }

    protected void toSiXin(final String uid, final String nickName) {

        // A logged-out user is sent to login and no chat is opened.
        if (!userService.isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity_.class);
            getActivity().startActivity(intent);
        } else {
            // With no cached token, getToken connects and then opens the chat with nickName as
            // title; with a token, the chat opens at once with an empty title.
            if (HomeActivity_.token == null) {
                getToken(uid, nickName);
            } else {
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(getActivity(), uid, "");
                }
            }
        }

    }

    private void getToken(final String uid, final String nickName) {

        GetTokensObject getTokensObject = new GetTokensObject();
        getTokensObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());

        HttpRequest<GetTokensResponseObject> getTokensHttpRequest = new HttpRequest<GetTokensResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Api/RongCloud/getToken", getTokensObject, GetTokensResponseObject.class) {

            @Override
            public void requestSuccess(GetTokensResponseObject obj) {
                Log.e("TOKEN", obj.toString());

                // The code is compared as the string "200"; any other code does nothing and leaves
                // the token null.
                if (obj.getCode().equals("200")) {
                    // The token is cached statically before the connect result arrives, so later
                    // calls skip the fetch and open the chat directly, unless the connect fails.
                    HomeActivity_.token = obj.getData().getToken();

                    RongIM.connect(HomeActivity_.token, new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {
                            // Clearing the cache makes the next toSiXin fetch a fresh token
                            // instead of reusing one that failed.
                            HomeActivity_.token = null;
                        }

                        @Override
                        public void onSuccess(String s) {
                            Log.e("ppppppkkk", "链接融云成功");

                            if (RongIM.getInstance() != null) {
                                RongIM.getInstance().startPrivateChat(DetailBaseFragment.this.getActivity(), uid, nickName);

                            }

                        }

                        @Override
                        public void onError(final RongIMClient.ErrorCode errorCode) {
                            HomeActivity_.token = null;
                        }
                    });
                }
            }
        };

        getTokensHttpRequest.get();
    }
}
