/*
 * Checks that GetOrder.main prints a correctness of 1.0 with at least one arrow pair, and counts
 * the time orders GetOrderByMulTimeGroup builds.
 */
package currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import Util.Run;

public class GetOrderTest {
	@Test
	public void mainPrintsAnOrder() throws Exception {
		String out = Run.Out(() -> GetOrder.main(new String[0]));
		assertTrue(out, out.contains("correct is **** 1.0") && out.contains(" -> "));

		// three groups of two times, each in both orders
		GetOrder go = new GetOrder();
		go.GetOrderByMulTimeGroup();
		assertEquals(6, go.timeArray.size());
	}
}
