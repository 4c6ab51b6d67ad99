/*
 * Tests FindGED: main reads a vertex and an edge file and prints the attributes to adjust, while
 * findAtr followed by deduceAtr prints the attributes shared by every equal class, whether the
 * classes come from names in a vertex file or from a class-per-line file.
 */
package fenbevio;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import Util.Run;

public class FindGEDTest {
	@Test
	public void mainNamesTheAttributeNeighboursDisagreeOn() throws Exception {
		// 1 and 2 share the neighbour 0 and differ only on attribute 1, which the others share
		Run.Write("ged.v", "0 zed red q", "1 ann red x", "2 ann blue x", "3 kim red w", "4 lee red v");
		// Only the edges 0 1 and 0 2 give vertices 1 and 2 a shared neighbour; the edge 3 4 has
		// type 0.
		Run.Write("ged.e", "0 1 1", "0 2 1", "3 4 0");
		String out = Run.Out(() -> FindGED.main(new String[] { "ged.v", "ged.e" }));
		assertTrue(out, out.contains("shoule adjust : [1]"));
	}

	@Test
	public void gedIsWhatEveryClassOfOneNameAgreesOn() throws Exception {
		Run.Write("class.v", "0 ann red x", "1 ann red y", "2 bob blue x", "3 bob green x");
		FindGED fg = new FindGED();
		fg.loadV("class.v");
		// The ann rows agree on attributes 0 and 1 and the bob rows on 0 and 2, so only 0 is
		// common, hence "GED: [0]".
		fg.GetEqualFromVFile("class.v");
		String out = Run.Out(() -> {
			fg.findAtr(fg.playerClass);
			fg.deduceAtr();
		});
		assertTrue(out, out.contains("GED: [0]"));

		// three classes, each agreeing on another attribute alone, share none
		Run.Write("class.txt", "0", "0", "1", "1", "2", "2");
		// Each pair of rows agrees on one attribute only, 0 for the first, 2 for the second and 3
		// for the third, so no attribute is common.
		Run.Write("three.v", "0 a x p", "1 a y q", "2 b z r", "3 c z s", "4 d w t", "5 e v t");
		FindGED three = new FindGED();
		three.loadV("three.v");
		three.GetEqualFromFile("class.txt");
		out = Run.Out(() -> {
			three.findAtr(three.equalClass);
			three.deduceAtr();
		});
		assertTrue(out, out.contains("GED: []"));
	}
}
