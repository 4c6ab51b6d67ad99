/*
 * Checks that AjustAtrWeight.main writes the input path plus "_adjust.v", with the column named by
 * its second argument repeated three times.
 */
package fileOperate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;

import Util.Run;

public class AjustAtrWeightTest {
	@Test
	public void columnIsWrittenThreeTimesBesideTheInput() throws Exception {
		new File("in.v_adjust.v").delete();
		Run.Write("data/in.v", "1 x y", "2 p q");

		AjustAtrWeight.main(new String[] { "data/in.v", "1" });
		assertEquals("1 x x x y\r\n2 p p p q\r\n", Run.Read("data/in.v_adjust.v"));
		// The output sits beside the input in data/, not in the working folder.
		assertFalse(new File("in.v_adjust.v").exists());

		AjustAtrWeight.main(new String[] { "data/in.v", "2" });
		assertEquals("1 x y y y\r\n2 p q q q\r\n", Run.Read("data/in.v_adjust.v"));
	}
}
