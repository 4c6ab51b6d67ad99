/*
 * Runs GenerateUnsortedTimeStamp.main and checks that the timestamps of its printed lines, read in
 * order, run 0,0,0,1,1,1,2,2,2.
 */
package Util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GenerateUnsortedTimeStampTest {
	@Test
	public void mainRenumbersByFirstAppearanceOfNode() throws Exception {
		String out = Run.Out(() -> GenerateUnsortedTimeStamp.main(new String[0]));
		StringBuilder times = new StringBuilder();
		// Keeps only the digits after "timestamp: ", which matches the TimeEntity.toString format.
		for (String line : out.split("\n"))
			times.append(line.replaceAll("timestamp: (\\d+) .*", "$1").trim());
		assertEquals("000111222", times.toString());
	}
}
