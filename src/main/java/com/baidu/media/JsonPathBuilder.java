package com.baidu.media;

/** Builds a JSON path string such as $.name[0] from the nesting stack. */
public final class JsonPathBuilder {

	static String buildJsonPath(int length, int[] segmentType, String[] segmentToken, int[] segmentIndex) {
		StringBuilder builder = new StringBuilder();
		builder.append('$');

		// Types 1 and 2 add an index and types 3 to 5 add a name; any other type adds nothing.
		// Types {3,1} with token "name" and index 0 give "$.name[0]".
		for (int i = 0; i < length; i++) {
			int type = segmentType[i];
			switch (type) {
				// array levels: append the element index
				case 1:
				case 2:
					builder
							.append('[')
							.append(segmentIndex[i])
							.append(']');
					break;

				// object levels: append the member name, if any
				case 3:
				case 4:
				case 5:
					String token = segmentToken[i];
					builder
							.append('.');
					if (token != null) {
						builder.append(token);
					}
					break;
			}
		}

		return builder.toString();
	}

}
