package Util;

/**
 * One season record of a player on a team, or a player's time window on a team.
 */
public class TeamRecord {
	public String teamName;
	public String playerName;
	public String allInfo;
	public Timestamp startTime;
	public Timestamp endTime;

	public TeamRecord(String teamName, String playerName, Timestamp startTime, String allInfo) {
		this.teamName = teamName;
		this.playerName = playerName;
		this.startTime = startTime;
		this.allInfo = allInfo;
	}

	public TeamRecord(String teamName, String playerName, Timestamp startTime, Timestamp endTime) {
		this.teamName = teamName;
		this.playerName = playerName;
		this.startTime = startTime;
		this.endTime = endTime;
	}
}
