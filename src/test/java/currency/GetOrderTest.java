package currency;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import Util.Run;

public class GetOrderTest {
	@Test
	public void mainPrintsAnOrder() throws Exception {
		String out = Run.Out(() -> GetOrder.main(new String[0]));
		assertTrue(out, out.contains("correct is **** 1.0") && out.contains(" -> "));
	}
}
