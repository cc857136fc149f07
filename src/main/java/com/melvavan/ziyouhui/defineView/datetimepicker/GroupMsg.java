/*
 * Holds one group chat message: sender, text, send time, direction, room, nickname, avatar and
 * whether to show the time. The full constructor parses the time string into a Date, and
 * getDisplaySendDate builds its display text lazily and caches it until setDisplaySendDate clears
 * it.
 */
package com.melvavan.ziyouhui.defineView.datetimepicker;

import android.graphics.Bitmap;

import com.melvavan.ziyouhui.util.DateUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * 消息实体类
 */
public class GroupMsg implements Serializable {

	/**
	 * Kept fixed so serialized messages stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 3013736216291550278L;
	
	private String username;// 发送人的用户名

	private String msg;// 消息

	private Date sendDate;// 发送消息日期
	private String inOrOut;// 进入或外出

	// 显示消息时，昵称的显示样式
	private String friend;// 信息发送人的id,与该群组的该id获取群昵称。
	private String friendUserName;// 发送消息的好友帐号
	private String room;// 信息接收群组的ID，发到该room,同时获取信息发送人id与该群组的该id获取群昵称。
	private String roomNickname;// 显示的群昵称，发送消息时不需要填写的
	private String displaySendDate;// 时间显示值
	
	private Bitmap imgHead;//头像
	
	//聊天界面是否显示时间
	private boolean isShowChatTime = false;	//默认为false;
	

	public GroupMsg() {
		super();
	}

	/**
	 * Watch the argument order: friendid and roomId come before friendUName and are stored in
	 * friend and room.
	 */
	public GroupMsg(String username, String msg, String sendDate2,
			String inOrOut, String friendid, String roomId, String friendUName) {
		super();
		this.username = username;
		this.msg = msg;
		// DateUtil parses the text time; the display cache stays null until first requested.
		this.sendDate = DateUtil.strToDateCN_yyyy_MM_dd_HH_mm_ss(sendDate2);
		this.inOrOut = inOrOut;
		this.room = roomId;
		this.friend = friendid;
		this.friendUserName = friendUName;
	}

	public String getFriendUserName() {
		return friendUserName;
	}

	public void setFriendUserName(String friendUserName) {
		this.friendUserName = friendUserName;
	}

	public Bitmap getImgHead() {
		return imgHead;
	}

	public void setImgHead(Bitmap imgHead) {
		this.imgHead = imgHead;
	}

	public String getDisplaySendDate() {
		// Null or empty means not yet computed, so the text is rebuilt from sendDate relative to
		// now and kept.
		if(displaySendDate==null || displaySendDate.equalsIgnoreCase("") ){
			displaySendDate = DateUtil.formatChatDateCompareNow(this.sendDate);
		}
		return displaySendDate;
	}

	/**
	 * Clears the cached text rather than setting it; call it after setSendDate, which leaves the
	 * old cache in place.
	 */
	public void setDisplaySendDate() {
		this.displaySendDate = null;
	}

	public String getRoomNickname() {
		return roomNickname;
	}

	public void setRoomNickname(String roomNickname) {
		this.roomNickname = roomNickname;
	}

	public String getFriend() {
		return friend;
	}

	public void setFriend(String friend) {
		this.friend = friend;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Date getSendDate() {
		return sendDate;
	}

	public void setSendDate(Date senddate) {
		this.sendDate = senddate;
	}

	public String getInOrOut() {
		return inOrOut;
	}

	public void setInOrOut(String inOrOut) {
		this.inOrOut = inOrOut;
	}

	public boolean isShowChatTime() {
		return isShowChatTime;
	}

	public void setShowChatTime(boolean isShowChatTime) {
		this.isShowChatTime = isShowChatTime;
	}

}
