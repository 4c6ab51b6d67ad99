package Util;

import org.apache.commons.text.similarity.JaroWinklerSimilarity;

/**
 * Jaro-Winkler similarity of two strings: 1.0 when equal, lower when less alike.
 */
public class JaroWinklerDistance {
	JaroWinklerSimilarity similarity = new JaroWinklerSimilarity();

	public double getJaroWinklerDistance(String s1, String s2) {
		return similarity.apply(s1, s2);
	}
}
