package com.belrefen.support;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PinyinCombiner {

	public static Set toHashSet(Object[] values) {

		Set set = new HashSet(Arrays.asList(values));

		return set;
	}

	// e.g. new String[][]{{"1A", "1B"}, {"2C", "2D", "2E"}}
	// ==> new String[]{"1A2C", "1A2D", "1A2E", "1B2C", "1B2D", "1B2E"}
	private String[] cartesianProduct(String[][] source) {
		// The result count is the product of all set sizes, so an empty source gives one empty
		// string and any empty set gives no results.
		int solutions = 1;

		// Get the total number of solutions
		for (int i = 0; i < source.length; i++) {
			solutions = solutions * source[i].length;
		}

		String[] results = new String[solutions];

		// Loop through each solution
		for (int solutionNum = 0; solutionNum < solutions; solutionNum++) {
			// Set k cycles with period solutions / num. For the 2x3 example, solution 4 picks
			// 4/3%2=1 ("1B") and then 4/1%3=1 ("2D").
			int num = 1;
			String solution = "";

			// Loop through each set
			for (int setNum = 0; setNum < source.length; setNum++) {
				// Calculate the size of the current total subset
				num = num * source[setNum].length;

				// Select a number out of the current set and add the value to
				// the solution
				solution = solution
						+ source[setNum][solutionNum / (solutions / num)
								% source[setNum].length];
			}

			results[solutionNum] = solution;
		}

		return (results);
	}

	/**
	 * Each character becomes a list of options. A character in U+4E00–U+9FA5 gives the first
	 * letter of each of its dictionary readings. ASCII letters, digits and '*' stay as they are,
	 * and anything else becomes "null!". The set drops repeated combinations, such as two readings
	 * that share an initial.
	 */
	public Set getCombinations(String text) {

		char[] array = text.toCharArray();

		String[][] data = new String[text.length()][];

		for (int i = 0; i < array.length; i++) {
			if (String.valueOf(array[i]).matches("[\\u4E00-\\u9FA5]+")) {
				String[] result = PinyinDictionary.getPinyin(array[i]);
				data[i] = new String[result.length];
				for (int j = 0; j < result.length; j++) {
					// Only the initial letter of each reading is used
					String pinyin = result[j].substring(0, 1);
					data[i][j] = pinyin;
				}
			} else if ((array[i] >= 'A' && array[i] <= 'Z')
					|| (array[i] >= 'a' && array[i] <= 'z')
					|| (array[i] >= '0' && array[i] <= '9') || array[i] == '*') {
				data[i] = new String[] { String.valueOf(array[i]) };
			} else {
				data[i] = new String[] { "null!" };

			}
		}
		
		return toHashSet(cartesianProduct(data));
	}

}
