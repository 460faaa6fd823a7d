/*
 * Wraps a list of InvitationInfoTo under invitationInfoTos so several invitation records travel in
 * one body.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请表集合
 */
public class InvitationInfoTos implements Serializable {


    private static final long serialVersionUID = 1L;

	/**
	 * 集合
	 */
	@JSONField(name = "invitationInfoTos")
	public List<InvitationInfoTo> invitationInfoTos;

}
