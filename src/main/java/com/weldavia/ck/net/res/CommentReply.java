package com.weldavia.ck.net.res;

import java.io.Serializable;

/**
 * Serializable: user must also be serializable when this is written out, or
 * NotSerializableException is thrown.
 */
public class CommentReply implements Serializable {

	public String id;

	public CommentReplyUser user;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public CommentReplyUser getUser() {
		return user;
	}

	public void setUser(CommentReplyUser user) {
		this.user = user;
	}

	@Override
	public String toString() {
		return "Reply{" + "id='" + id + '\'' + ", user=" + user + '}';
	}
}
