/*
 * Serializable vote summary holding totals and a list of VoteItem options, each with its own
 * count, share and voted flag, all preset to zero or empty.
 */
package com.baidu.homework.common.net.model.v1.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoteInfo implements Serializable {
    public int voteType = 0; //投票类型
    public int isVoted = 0; //是否有投过
    public int voteNum = 0; //投票总数
    public int remainTime = 0; //剩余时间
    public int peopleNum = 0; //投票人数
    /**
     * Starts empty rather than null.
     */
    public List<VoteItem> vote = new ArrayList<VoteItem>(); //投票列表
	public static class VoteItem implements Serializable {
		public int optionId = 0; //投票选项ID
		public String content = ""; //投票选项名称
		public int optionVoteCount = 0; //选项投票数
		public int optionPercent = 0; //选项投票占比
		public int hasVote = 0; //是否投票
	}
}
