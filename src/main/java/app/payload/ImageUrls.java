package app.payload;

public class ImageUrls {
	public static String stripAtSuffix(String path) {
		// Keeps the text before the first '@', e.g. "a.jpg@2x" gives "a.jpg".
		return path.contains("@") ? path.substring(0, path.indexOf("@")): path;
	}

	/**
	 * Takes the first string inside a `:["..."]` array, or the whole input if that marker is
	 * absent. A null json is caught and leaves "", which fromUpload makes the bare upload address.
	 */
	public static String extractImageUrl(String json, boolean fromUpload) {
		String imageUrl = "";
		try {
			int startPos = json.indexOf(":[\"");
			int endPos = json.indexOf("\"]");
			if (startPos>=0 && endPos>startPos){
				json  = json.substring(startPos + 3, endPos);
			}
			imageUrl = json;
		} catch (Exception ignore) {
		}
		if (fromUpload) {
			imageUrl = toUploadUrl(imageUrl);
		}
		return imageUrl;
	}
	
	public static boolean isImageUrl(String path){
		return path.contains("#image#") || path.startsWith("http://")||path.startsWith("https://");
	}
	
	public static String extractImageUrl(String path){
		return extractImageUrl(path, true);
	}

	private static String toUploadUrl(String path) {
		String imageUrl = path.replace("\"", "");
		if (imageUrl.length() >= 1 && '\\' == imageUrl.charAt(0)) {
			imageUrl = imageUrl.substring(1, imageUrl.length());
		}
		if (!imageUrl.contains("http://") && !imageUrl.contains("https://")) {
			imageUrl = "http://marketplace.example:8080/upload/" + imageUrl;
		}
		return imageUrl;
	}

}
