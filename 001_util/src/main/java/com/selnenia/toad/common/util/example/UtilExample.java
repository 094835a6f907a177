package com.selnenia.toad.common.util.example;

import com.selnenia.toad.common.util.io.FileContentIdentifier;
import com.selnenia.toad.common.util.string.Str;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The example of the utilities: for each argument that names a file it prints the extension that
 * {@link FileContentIdentifier} guesses from the file's content; any other argument is taken as an
 * SQL argument list and printed split into its arguments, without comments.
 */
public class UtilExample {

	public static void main(String[] args) throws IOException {
		for (String arg : args) {
			if (new File(arg).isFile()) {
				String extension = FileContentIdentifier.getFileContentIdentifier().guessExtension(arg);
				System.out.println(arg + ": " + (extension == null ? "unknown" : extension));
			} else {
				List<String> arguments = Str.splitArgumentList(arg);
				System.out.println(arg + ": " + arguments.size() + " argument(s)");
				for (int i = 0; i < arguments.size(); i++) {
					System.out.println("  " + (i + 1) + ": " + arguments.get(i));
				}
			}
		}
	}
}
