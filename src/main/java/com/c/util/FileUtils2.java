/*
 * Reports whether the platform's file separator is a backslash.
 */
package com.c.util;

import java.io.File;

public final class FileUtils2 {
	
	private static final char fileSeparatorChar = File.separatorChar;

	static boolean isWindowsSeparator() {
		return fileSeparatorChar == '\\';
	}
}
