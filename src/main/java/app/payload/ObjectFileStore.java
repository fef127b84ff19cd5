/*
 * Converts objects to and from JSON through one shared Jackson ObjectMapper, using files, paths or
 * strings, with the generic target type given by a TypeReference. The file readers and writers
 * pass exceptions on to the caller. parseOrNull turns any failure into null, and toJson prints the
 * stack trace and returns null.
 */
package app.payload;

import java.io.File;
import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.type.TypeReference;

public class ObjectFileStore {
	/**
	 * Static and shared by every method, so a setting changed in one method applies to all the
	 * others.
	 */
	static ObjectMapper mapper = new ObjectMapper();

	public static <T> T readFile(File filePath, TypeReference<T> reference)
			throws Exception {
		return mapper.readValue(filePath, reference);
	}

	/**
	 * Malformed or mismatched input gives null, and so does the JSON literal null, so callers
	 * cannot tell the two apart.
	 */
	public static <T> T parseOrNull(String src, TypeReference<T> reference) {
		try {
			return mapper.readValue(src, reference);
		} catch (Exception e) {
		}
		return null;
	}

	public static String toJson(Object obj) {
		// Set on the shared mapper, so null fields are left out here and in every later write.
		mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
		String result = null;
		try {
			result = mapper.writeValueAsString(obj);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void writeFile(Object obj, File filePath) throws Exception {
		// Writes obj as JSON into the file; any serialization or I/O failure is thrown to the
		// caller.
		mapper.writeValue(filePath, obj);
	}

	public static void writeFileToPath(Object obj, String path)
			throws Exception {
		File filePath = new File(path);
		mapper.writeValue(filePath, obj);
	}

	public static <T> T readFileFromPath(String path,
			TypeReference<T> reference) throws Exception {
		File filePath = new File(path);
		return mapper.readValue(filePath, reference);
	}

}
