/*
 * Runs FindGEDbyCO.main on a generated itam_train_magellan.csv, checking the printed column
 * similarities and that a label which is not a number throws NumberFormatException.
 */
package currency;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import Util.Run;

public class FindGEDbyCOTest {
	/**
	 * Builds three rows of twenty comma-ended cells: headers c0 to c19 first, then two equal rows
	 * of v(i mod 7) values with abc in column 4, xyz in 11 and the label in 19.
	 */
	static String[] Rows(String label) {
		String[] rows = new String[3];
		for (int r = 0; r < 3; r++) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < 20; i++)
				row.append(r == 0 ? "c" + i : i == 4 ? "abc" : i == 11 ? "xyz" : i == 19 ? label : "v" + (i % 7)).append(",");
			rows[r] = row.toString();
		}
		return rows;
	}

	@Test
	public void mainGivesMeanSimilarityOfEachColumnWithItsPartner() throws Exception {
		Run.Write("itam_train_magellan.csv", Rows("1"));
		String out = Run.Out(() -> FindGEDbyCO.main(new String[0]));
		assertTrue(out, out.contains("verse pair  size: 2"));
		assertTrue(out, out.contains(" atr : c3  sim :1.0"));
		assertTrue(out, out.contains(" atr : c4  sim :0.0"));
	}

	@Test(expected = NumberFormatException.class)
	public void labelThatIsNoNumberStopsTheRun() throws Exception {
		Run.Write("itam_train_magellan.csv", Rows("yes"));
		FindGEDbyCO.main(new String[0]);
	}
}
