package com.weldavia.ck.net.res;

import java.io.Serializable;

/**
 * Author of the comment that a reply answers; only the name is shown.
 */
public class CommentReplyUser implements Serializable {
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
