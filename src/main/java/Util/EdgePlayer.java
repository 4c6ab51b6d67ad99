package Util;

/**
 * An edge "from to type": type 0 links a player to a team, type 1 a player to a teammate's copy.
 */
public class EdgePlayer {
	public int type;
	public int from;
	public int to;

	public EdgePlayer(int type, int from, int to) {
		this.type = type;
		this.from = from;
		this.to = to;
	}
}
