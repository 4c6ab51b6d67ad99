package fileOperate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import Util.Run;

public class AddEdgeTest {
	static String[] Graph(String... records) throws Exception {
		for (String name : new String[] { "player.v", "team.v", "team.e" })
			new File(name).delete();
		Run.Write("IdeaProjects/数据集文件/playerwordALL", records);
		AddEdge.main(new String[0]);
		return new String[] { Run.Read("player.v"), Run.Read("team.v"), Run.Read("team.e") };
	}

	@Test
	public void teammatesAreLinkedBothWays() throws Exception {
		String[] g = Graph("Cy forward 200 90 CA none r3 s3 x Bulls 7 2002-01-01",
				"Ann guard 180 75 US Duke r1 s1 x Hawks 5 2002-01-01",
				"Bob center 210 110 FR none r2 s2 x Hawks 9 2002-01-01");
		// Ann: vertex 0 with team 0 and the copy of Bob 1; Bob: vertex 2 with team 1 and the copy of Ann 3
		assertEquals("0 0 0\r\n0 1 1\r\n2 1 0\r\n2 3 1\r\n", g[2]);
		assertEquals("0 Hawks\r\n1 Hawks\r\n", g[1]);
		assertTrue(g[0].contains("1 Bob center") && g[0].contains("3 Ann guard"));
		assertFalse(g[0].contains("Cy"));
	}

	@Test
	public void recordOutsideTeammateWindowGetsNoEdge() throws Exception {
		String[] g = Graph("Ann guard 180 75 US Duke r1 s1 x Hawks 6 2004-01-01",
				"Ann guard 180 75 US Duke r1 s1 x Hawks 5 2003-01-01",
				"Bob center 210 110 FR none r2 s2 x Hawks 9 2005-01-01",
				"Cy forward 200 90 CA none r3 s3 x Hawks 7 2003-06-01");
		// Cy falls in Ann's 2003-2004 window and takes her 2003 record at his own date; Bob is after it
		assertEquals("0 0 0\r\n0 1 1\r\n", g[2]);
		assertEquals("0 Cy forward 200 90 CA none r3 s3 x Hawks 7 2003-06-01\r\n"
				+ "1 Ann guard 180 75 US Duke r1 s1 x Hawks 5 2003-06-01\r\n", g[0]);
	}
}
