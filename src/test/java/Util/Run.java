/*
 * Test helpers shared by the suites: Out captures what a job prints, and Write and Read handle
 * text files relative to the working folder.
 */
package Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

/**
 * Test helper: runs a job and gives what it printed; writes and reads files of the working folder.
 */
public class Run {
	public interface Job {
		void run() throws Exception;
	}

	public static String Out(Job job) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			job.run();
		} finally {
			// Restoring in finally puts System.out back even when the job throws, so later tests
			// still print normally.
			System.setOut(old);
		}
		return out.toString("UTF-8");
	}

	public static void Write(String filename, String... lines) throws IOException {
		File file = new File(filename);
		// A bare file name has no parent, so no folder is made for it.
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		// Passing false overwrites any earlier content, and each line ends with "\n" whatever the
		// platform.
		FileWriter writer = new FileWriter(file, false);
		for (String line : lines)
			writer.write(line + "\n");
		writer.close();
	}

	public static String Read(String filename) throws IOException {
		return new String(Files.readAllBytes(new File(filename).toPath()), "UTF-8");
	}
}
