/*
 * Runs FindCO.main on a six-vertex graph written to player.v, team.e and res_adjust2.txt, then
 * checks the currency order it writes to player.co and what it prints.
 */
package fenbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import Util.Run;

public class FindCOTest {
	// class 0 is 0,1,2 with edges to class 1, 3,4,5; attribute 9 of each vertex is given
	static String Run(String... values) throws Exception {
		return Run(new String[] { "0 3 1", "1 4 1", "2 5 1" }, values);
	}

	static String Run(String[] edges, String... values) throws Exception {
		// hasEn is static, so it is reset before every run to keep one test's value from carrying
		// into the next.
		FindCO.hasEn = false;
		// One line per vertex id gives the class, 0 for vertices 0 to 2 and 1 for 3 to 5.
		Run.Write("res_adjust2.txt", "0", "0", "0", "1", "1", "1");
		String[] v = new String[6];
		for (int i = 0; i < 6; i++)
			v[i] = i + " n" + i + " p r s t u v w x " + values[i];
		Run.Write("player.v", v);
		Run.Write("team.e", edges);
		return Run.Out(() -> FindCO.main(new String[0]));
	}

	@Test
	public void mainWritesTheCurrencyOrderOfTheGraph() throws Exception {
		Run("A", "A", "B", "B", "B", "B");
		// Class 0 holds A, A and class 1 only B, which gives A -> B in both CRLF-ended sections.
		assertEquals("final res 1:\r\nA -> B\r\nfinal res 2:\r\nA -> B\r\n", Util.Run.Read("player.co"));
	}

	@Test
	public void noGroupPassingWritesNoPair() throws Exception {
		String out = Run("A", "B", "C", "D", "E", "F");
		assertTrue(out.contains("[wrong] no entity"));
		assertEquals("final res 1:\r\nfinal res 2:\r\n", Util.Run.Read("player.co"));

		// both groups pass the variety check, but neither time order of them is consistent
		out = Run("A", "B", "A", "B", "A", "B");
		assertTrue(out.contains("[wrong] no entity"));
		assertEquals("final res 1:\r\nfinal res 2:\r\n", Util.Run.Read("player.co"));
	}

	@Test
	public void edgesInACycleOutsideTheClassAreFollowedOnce() throws Exception {
		// Edges 3 4 and 4 3 form a cycle among class-1 vertices; the test only needs the run to
		// finish and write its header.
		Run(new String[] { "0 3 1", "1 4 1", "2 5 1", "3 4 1", "4 3 1" }, "A", "A", "B", "B", "B", "B");
		assertTrue(Util.Run.Read("player.co").startsWith("final res 1:"));
	}
}
